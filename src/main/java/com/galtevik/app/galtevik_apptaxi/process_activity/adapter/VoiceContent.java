/*
 * Holds an address with integer longitude and latitude. The constructor goes through the setters,
 * so any rule added to a setter also applies at construction.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class VoiceContent
{
   private String m_strAddress = "";
   private int m_nLongitude = 0;
   private int m_nLatitude = 0;
  
   /**
    * Longitude comes before latitude in the argument order, so callers must not swap them.
    */
   public VoiceContent(String strAddress, int nLongitude, int nLatitude)
   {
      setAddress(strAddress);
      setLongitude(nLongitude);
      setLatitude(nLatitude);
   }
   
   public String getAddress()
   {
      return m_strAddress;
   }
   
   public int getLongitude()
   {
      return m_nLongitude;
   }
   
   public int getLatitude()
   {
      return m_nLatitude;
   }
   
   public void setAddress(String strAddress)
   {
      m_strAddress = strAddress;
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
