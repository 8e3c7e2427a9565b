/*
 * Stores a title and a URL string for one entry; ItemAdapter shows only the title, and getTitle
 * returns whatever setStipulation last stored.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class StipulationItem
{
   private String m_strStipulation = "";
   private String m_strUrl = "";
   
   public StipulationItem(String strStipulation, String strUrl)
   {
      m_strStipulation = strStipulation;
      m_strUrl = strUrl;
   }
   
   public String getTitle()
   {
      return m_strStipulation;
   }
   
   public String getUrl()
   {
      return m_strUrl;
   }
   
   public void setStipulation(String strStipulation)
   {
      m_strStipulation = strStipulation;
   }

   public void setUrl(String strUrl)
   {
      m_strUrl = strUrl;
   }
}
