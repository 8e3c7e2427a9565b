/*
 * Holds a name with integer longitude and latitude, built through the setters as VoiceContent is,
 * so setter rules also cover construction.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class WaitAreaContent
{
   private String m_strName = "";
   private int m_nLongitude = 0;
   private int m_nLatitude = 0;
  
   /**
    * Arguments run name, longitude, latitude; swapping the two ints still compiles, so the order
    * must be checked by eye.
    */
   public WaitAreaContent(String strName, int nLongitude, int nLatitude)
   {
     setName(strName);
     setLongitude(nLongitude);
     setLatitude(nLatitude);
   }
   
   public String getName()
   {
      return m_strName;
   }
   
   public int getLongitude()
   {
      return m_nLongitude;
   }
   
   public int getLatitude()
   {
      return m_nLatitude;
   }
   
   public void setName(String strName)
   {
      m_strName = strName;
   }
   
   public void setLongitude(int nLongitude)
   {
      m_nLongitude = nLongitude;
   }
   
   public void setLatitude(int nLatitude)
   {
      m_nLatitude = nLatitude;
   }
}
