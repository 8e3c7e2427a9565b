/*
 * Pairs a display name with a value string, both changeable after construction; SystemInfoAdapter
 * binds the name and the value to two text views of one row.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class InfoItem
{
   private String m_strName = "";
   private String m_strValue = "";
   
   public InfoItem(String strName, String strValue)
   {
      m_strName = strName;
      m_strValue = strValue;
   }
   
   public String getName()
   {
      return m_strName;
   }
   
   public String getValue()
   {
      return m_strValue;
   }

   public void setName(String strName)
   {
      m_strName = strName;
   }
   
   public void setValue(String strValue)
   {
      m_strValue = strValue;
   }
}
