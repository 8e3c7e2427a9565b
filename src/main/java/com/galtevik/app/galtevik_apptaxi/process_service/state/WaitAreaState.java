/*
 * Process-wide singleton for the list of waiting areas and this car's current registration in one
 * of them. Indexed getters read the list safely, returning "" or 0 when it is unset or too short.
 * setWaitArea replaces the registration and reports whether it changed, and clearWaitArea resets
 * it but keeps the list.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.state;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaContent;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;

import java.util.ArrayList;

//대기장소 상태를 저장.
public class WaitAreaState {
    private static WaitAreaState waitAreaState = null;        // static객체생성.

    /**
     * Holds the caller's list reference as given, and stays null until setWaitAreaContent runs.
     */
    private ArrayList<WaitAreaContent> m_arrWaitAreaContent = null;
    private short m_sWaitArea = 0;                            // 대기장소.
    private boolean m_bWaitRegister = false;                  // 대기신청여부.
    private byte m_byWaitNumber = 0;                          // 대기순번.
    private String m_strWaitAreaName = "";

    /**
     * Package-private, so code outside this package goes through getInstance.
     */
    WaitAreaState() {
    }

    public synchronized void setWaitAreaContent(ArrayList<WaitAreaContent> arrWaitAreaContent) {
        m_arrWaitAreaContent = arrWaitAreaContent;
    }

    public synchronized int getWaitArea_Count() {
        return (m_arrWaitAreaContent != null) ? m_arrWaitAreaContent.size() : 0;
    }
    public synchronized String getWaitArea_Name(int nPos) {
        // A position at or past the end gives "", just as the longitude and latitude getters below
        // give 0.
        return (m_arrWaitAreaContent != null && m_arrWaitAreaContent.size() > nPos) ? m_arrWaitAreaContent.get(nPos).getName() : "";
    }
    public synchronized int getWaitArea_Longitude(int nPos) {
        return (m_arrWaitAreaContent != null  && m_arrWaitAreaContent.size() > nPos) ? m_arrWaitAreaContent.get(nPos).getLongitude() : 0;
    }
    public synchronized int getWaitArea_Latitude(int nPos) {
        return (m_arrWaitAreaContent != null  && m_arrWaitAreaContent.size() > nPos) ? m_arrWaitAreaContent.get(nPos).getLatitude() : 0;
    }

    public synchronized short getWaitArea() {
        return m_sWaitArea;
    }

    public synchronized boolean isWaitRegister() {
        return m_bWaitRegister;
    }

    public synchronized byte getWaitNumber() {
        return m_byWaitNumber;
    }

    public synchronized String getWaitAreaName() {
        return m_strWaitAreaName;
    }


    public synchronized boolean setWaitArea(short sWaitArea, boolean bWaitRegister, byte byWaitNumber, String strWaitAreaName) {

        // Change detection compares area, registration and number but not the name. A call that
        // only renames returns false and logs nothing, yet still stores the new name.
        boolean bReturn = (m_sWaitArea != sWaitArea || m_bWaitRegister != bWaitRegister || m_byWaitNumber != byWaitNumber) ? true : false;

        m_sWaitArea = sWaitArea;
        m_bWaitRegister = bWaitRegister;
        m_byWaitNumber = byWaitNumber;
        m_strWaitAreaName = strWaitAreaName;

        if(true == bReturn) GalteVikLog.d("setWaitArea [%s,%d,%s]", this.m_strWaitAreaName, this.m_byWaitNumber, this.m_bWaitRegister);

        return bReturn;

    }

    /**
     * Resets only the registration fields; the area list set earlier is left in place.
     */
    public synchronized void clearWaitArea() {
        m_sWaitArea = 0;
        m_bWaitRegister = false;
        m_byWaitNumber = 0;
        m_strWaitAreaName = "";
    }

    /**
     * Class-locked lazy creation, so every caller gets one shared instance.
     */
    public static WaitAreaState getInstance() {
        synchronized(WaitAreaState.class) {
            if(waitAreaState == null) {
                waitAreaState = new WaitAreaState();
            }
        }
        return waitAreaState;
    }
}
