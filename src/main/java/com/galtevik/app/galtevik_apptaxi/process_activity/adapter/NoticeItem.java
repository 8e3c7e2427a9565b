/*
 * Stores a date string and a text string for one notice message; both can be replaced through
 * setters, and the getters return them exactly as stored.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class NoticeItem
{
   private String m_strSmsDate = "";
   private String m_strSmsText = "";
  
   public NoticeItem(String strSmsDate, String strSmsText)
   {
      m_strSmsDate = strSmsDate;
      m_strSmsText = strSmsText;
   }
   
   public String getDate()
   {
      return m_strSmsDate;
   }
   
   public String getText()
   {
      return m_strSmsText;
   }
   
   public void setSmsDate(String strSmsDate)
   {
      m_strSmsDate = strSmsDate;
   }

   public void setSmsText(String strSmsText)
   {
      m_strSmsText = strSmsText;
   }
}
