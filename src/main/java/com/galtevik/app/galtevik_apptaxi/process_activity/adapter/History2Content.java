/*
 * Pairs a date key with a count. getMonth and getDay cut the key to its first 6 or 8 characters
 * and throw StringIndexOutOfBoundsException when the key is shorter than that.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class History2Content
{
    private String m_strDateTime;
    private int m_nCount;

    public History2Content(String strDateTime, int nCount)
    {
        this.m_strDateTime = strDateTime;
        this.m_nCount = nCount;
    }

    public void setDateTime(String strDateTime) {this.m_strDateTime = strDateTime;}
    public void setCount(int nCount) {this.m_nCount = nCount;}

    public String getMonth(){return m_strDateTime.substring(0, 6);}
    public String getDay(){return m_strDateTime.substring(0, 8);}
    public String getName(){return m_strDateTime;}
    public int getCount(){return m_nCount;}
}
