/*
 * Process-wide singleton for the car's service-lock mode, state code, GPS settings, company ID and
 * boarding status. The lock mode byte is read by the navigation, call and card checks and by
 * getCallStopMsg. Boarding uses three flags in a fixed order: setTakeOn records the current
 * status, getRideCode combines it with the last status sent into a code from 0 to 3, and
 * checkRideCode then stores what was sent as the new previous status. A watch flag stays set after
 * any boarding until setWatchChangeTakeOn clears it.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.state;

import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;

public class CarState {
    /**
     * getCallStopMsg picks one of these per lock mode; mode 0 and any unlisted mode give "".
     */
    static final String STRING_CALLLOCK1 = "콜서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
    static final String STRING_CALLLOCK2 = "카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
    static final String STRING_CALLLOCK3 = "콜과 카드결제 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";
    static final String STRING_CALLLOCK4 = "카드결제 서비스만 가능합니다. 콜 센터로 문의바랍니다.";
    static final String STRING_CALLLOCK5 = "콜과 카드결제 서비스가 시작되었습니다.";
    static final String STRING_CALLLOCK9 = "콜과 지도 서비스가 정지되었습니다. 콜 센터로 문의바랍니다.";

    private static CarState carState = null;        // static객체생성

    private byte m_byCallLock = 0;                  // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
    /**
     * Codes 1 to 6 count as registered, but only while GPS control is on. Codes 3 and 5 are rest,
     * and 6 is the ACS call state.
     */
    private byte m_byCarState = 0;
    /**
     * This is the raw value; getGpsCycle raises anything below 20 to 20, so the default of 3 reads
     * as 20.
     */
    private byte m_byGpsCycle = 3;
    private byte m_byGpsInterval = 0;
    private boolean m_bGpsControl = false;
    private String m_strCompanyID = "";

    private boolean m_bVoiceDestination = false;
    private boolean m_bTakeOn = false;
    private boolean m_bPrevTakeOn = false;
    private boolean m_bWatchChangeTakeOn = false;

    /**
     * Login is true exactly when isCarRegister is true.
     */
    public synchronized boolean isLogin() {
        return (true == isCarRegister());
    }

    /**
     * The navigation lock applies only in modes 3 and 9.
     */
    public synchronized boolean isNaviLock() {
        return ((3 == m_byCallLock) || (9 == m_byCallLock)); // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
    }

    /**
     * Calls are blocked in modes 1, 3, 4, 5 and 9. Mode 2 and mode 0 leave calls open.
     */
    public synchronized boolean isCallLock() {
        return ((1 == m_byCallLock) || (3 == m_byCallLock) || (4 == m_byCallLock) || (5 == m_byCallLock) || (9 ==  m_byCallLock)); // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
    }

    /**
     * Card payment is blocked in modes 2, 3 and 5.
     */
    public synchronized boolean isCardLock() {
        return ((2 == m_byCallLock) || (3 == m_byCallLock) || (5 == m_byCallLock)); // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
    }

    public synchronized String getCallStopMsg() {
        return (1 == m_byCallLock) ? STRING_CALLLOCK1 : // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
                (2 == m_byCallLock) ? STRING_CALLLOCK2 : // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
                (3 == m_byCallLock) ? STRING_CALLLOCK3 : // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
                (4 == m_byCallLock) ? STRING_CALLLOCK4 : // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
                (5 == m_byCallLock) ? STRING_CALLLOCK5 : // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
                (9 == m_byCallLock) ? STRING_CALLLOCK9 : ""; // 콜정지 모드. 0: 운영모드, 1: 콜정지모드, 2: 콜정지모드(결제서비스가능), 3:콜정지모드(결제서비스불가능), 4: 결제서비스만가능, 5:콜과 결제서비스시작, 9:지도정지모드.
    }

    public synchronized void setCallLock(byte byCallLock) {
        m_byCallLock = byCallLock;
        // A message is logged only for modes 1 to 9. Modes 6 to 8 log an empty message, and
        // negative byte values are not logged.
        if((1 <= m_byCallLock) && (m_byCallLock <= 9)) GalteVikLog.d("CarState setCallLock() %s", getCallStopMsg());
    }

    public synchronized boolean isACSCall() {
        return (6 == m_byCarState);
    }

    public synchronized boolean isCarRest() {
        return (3 == m_byCarState || 5 == m_byCarState);
    }

    public synchronized boolean isCarRegister() {
        // Both conditions must hold. For example, state 3 with GPS control off gives false, and
        // state 7 with control on also gives false.
        return ((1 <= m_byCarState) && (m_byCarState <= 6) && (m_bGpsControl == true));
    }

    public synchronized void setCarState(byte byCarState) {
        m_byCarState = byCarState;
    }

    public synchronized void setGpsControl(boolean bGpsControl) {
        m_bGpsControl = bGpsControl;
    }

    public synchronized boolean isGpsControl() {
        return m_bGpsControl;
    }

    public synchronized void setGpsCycle(byte byGpsCycle) {
        m_byGpsCycle = byGpsCycle;
    }

    /**
     * For example, a stored 15 returns 20 and 30 returns 30. Negative byte values also return 20.
     */
    public synchronized int getGpsCycle() {
        // 최소 20
        return (m_byGpsCycle >= 20) ? m_byGpsCycle : 20;
    }

    /**
     * Fixed at 300 regardless of any stored setting.
     */
    public synchronized int getCarStateCycle() {
        return 300;
    }

    public synchronized void setGpsInterval(byte byGpsInterval) {
        m_byGpsInterval = byGpsInterval;
    }

    public synchronized byte getGpsInterval() {
        return m_byGpsInterval;
    }

    public synchronized void setVoiceDestination(boolean bVoiceDestination) {
        m_bVoiceDestination = bVoiceDestination;
    }

    public synchronized boolean isVoiceDestination() {
        return m_bVoiceDestination;
    }

    public synchronized void setCompanyID(String strCompanyID) {
        m_strCompanyID = strCompanyID;
    }

    public synchronized String getCompanyID() {
        return m_strCompanyID;
    }

    public synchronized void setWatchChangeTakeOn()
    {
        // Despite the name, this clears the boarding latch that setTakeOn(true) sets.
        m_bWatchChangeTakeOn = false;
    }

    public synchronized boolean isWatchChangeTakeOn()
    {
        // True while a passenger is on board. Otherwise it stays true after any boarding until
        // setWatchChangeTakeOn clears the latch.
        return (true == m_bTakeOn) ? true : m_bWatchChangeTakeOn;
    }

    public synchronized boolean isChangeTakeOn()
    {
        // Compares the current status with the last status recorded by checkRideCode or
        // setPrevTakeOn.
        return (m_bTakeOn == m_bPrevTakeOn) ? false : true;
    }

    public synchronized void setPrevTakeOn(boolean bTakeOn)
    {
        m_bPrevTakeOn = bTakeOn;
    }

    public synchronized boolean isTakeOn()
    {
        return m_bTakeOn;
    }

    public synchronized boolean setTakeOn(boolean bTakeOn)
    {
        // The result only reports whether the value differs. Every boarding, even a repeated one,
        // sets the latch, and the transition is logged either way.
        boolean bChange = (m_bTakeOn == bTakeOn) ? false : true;

        if((true == bTakeOn) && (false == m_bWatchChangeTakeOn)) m_bWatchChangeTakeOn = true;

        GalteVikLog.d("CarState setTakeOn()[%s->%s]", m_bTakeOn?"승차":"빈차", bTakeOn?"승차":"빈차");
        m_bTakeOn = bTakeOn;

        return bChange;
    }

    /*빈차 -> 빈차 : 0
    빈차 -> 승차 : 1
    승차 -> 빈차 : 2
    승차 -> 승차 : 3*/
    public synchronized byte getRideCode() {
        // Previous status selects the pair and current status selects within it. For example,
        // previously empty and now on board gives 1, and on board then empty gives 2.
        byte byRideCode = 0;

        if(true == m_bPrevTakeOn) {
            byRideCode = (true == m_bTakeOn) ? (byte)3 : (byte)2;
        } else {
            byRideCode = (true == m_bTakeOn) ? (byte)1 : (byte)0;
        }

        return byRideCode;
    }

    public synchronized void checkRideCode(byte byRideCode) {
        if(0 == byRideCode) { // 승빈차 전송상태0
            GalteVikLog.d("승빈차 전송상태0 [@@@@@ 빈차 -> 빈차 @@@@@]");
        } else if(1 == byRideCode) { // 승빈차 전송상태1
            GalteVikLog.d("승빈차 전송상태1 [@@@@@ 빈차 -> 승차 @@@@@]");
        } else if(2 == byRideCode) { // 승빈차 전송상태2
            GalteVikLog.d("승빈차 전송상태2 [@@@@@ 승차 -> 빈차 @@@@@]");
        } else if(3 == byRideCode) { // 승빈차 전송상태3
            GalteVikLog.d("승빈차 전송상태3 [@@@@@ 승차 -> 승차 @@@@@]");
        } else {
            GalteVikLog.d("승빈차 전송오류 [@@@@@ %d @@@@@]", byRideCode);
        }

        // Call this after the code from getRideCode has been sent. Codes 1 and 3 mark the previous
        // status as on board, while 0, 2 and any out-of-range code mark it empty.
        if((1 == byRideCode) || (3 == byRideCode)) { // 승차인 상태로 전송했다면.
            m_bPrevTakeOn = true;
        } else { // 승차인 상태가 아니면.
            m_bPrevTakeOn = false;
        }
    }

    /**
     * Same class-locked lazy creation as the other state singletons.
     */
    public static CarState getInstance() {
        synchronized(CarState.class) {
            if(carState == null) {
                carState = new CarState();
            }
        }
        return carState;
    }
}
