package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

/**
 * A car number with a choice flag that the old car list adapter shows as a check image.
 */
public class CarSelectContent
{
    private String m_strCarNo;
    private boolean m_bChoice;

    public CarSelectContent(String strCarNo, boolean bChoice)
    {
        this.m_strCarNo = strCarNo;
        this.m_bChoice = bChoice;
    }

    public String getCarNo() {return m_strCarNo;}
    public boolean isChoice(){return m_bChoice;}

    public void setCarNo(String strCarNo) {this.m_strCarNo = strCarNo;}
    public void setChoice(boolean bChoice){this.m_bChoice = bChoice;}
}
