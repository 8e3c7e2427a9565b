/*
 * Holds one car number with a removal mark that always starts unmarked and changes only through
 * setRemove.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class CarSelectRemoveContent
{
    private String m_strCarNo;
    private boolean m_bRemove;

    public CarSelectRemoveContent(String strCarNo)
    {
        this.m_strCarNo = strCarNo;
        this.m_bRemove = false;
    }

    public String getCarNo(){return m_strCarNo;}
    public boolean isRemove(){return m_bRemove;}

    public void setCarNo(String strCarNo) {this.m_strCarNo = strCarNo;}
    public void setRemove(boolean bRemove){this.m_bRemove = bRemove;}
}
