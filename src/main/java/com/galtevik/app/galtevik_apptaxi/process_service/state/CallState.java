/*
 * Process-wide singleton that holds the call currently assigned to this car, along with session
 * counters, the latest notice SMS and the car number. The call's fields live in one CallInfo
 * object, and every getter reads it under this instance's lock. setCallInfo fills that object;
 * setTakeOn and setTakeOff stamp the boarding times and write history rows through HistoryMgr.
 * saveCall and loadCall copy the record to and from GalteVikSharedData. The SMS date, saveCall and
 * loadCall all pass m_Context, so setContext has to run before them.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.state;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.db.DBHelper;
import com.galtevik.app.galtevik_apptaxi.db.HistoryMgr;
import com.galtevik.app.galtevik_apptaxi.process_activity.json.JSONState;
import com.galtevik.app.galtevik_apptaxi.shareddata.GalteVikSharedData;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// 콜 정보. 접수된 콜정보가 여기에 저장.
public class CallState {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static CallState callState = null;        // static객체생성

    /**
     * Only the SMS-date and call-record methods use this context, passing it to
     * GalteVikSharedData; it stays null until setContext is called.
     */
    private Context m_Context = null;

    /**
     * Holds a yyyyMMddHHmmss stamp. It stays empty until setCallServiceStartTime runs, and while
     * empty getCallServiceTime returns "".
     */
    private String m_strCallServiceStartTime = "";
    private int m_nCallSuccessCount = 0;
    private int m_nCallFailCount = 0;

    private String m_strCarNo = "";
    private String m_strSmsDate = "";
    private String m_strSmsText = "";

    private CallInfo callInfo = new CallInfo();

    /**
     * The date goes to shared data and the notice row goes to DBHelper, but the text is kept only
     * in this field. A fresh instance therefore starts with getSmsText returning "", while
     * getSmsDate can still be reloaded.
     */
    public synchronized void saveSms(String strSmsDate, String strSmsText) {
        saveSmsDate(strSmsDate);
        DBHelper.getInstance().insertNotice(strSmsDate, strSmsText);
        m_strSmsText = strSmsText;
    }

    public synchronized void saveSmsDate(String strSmsDate) {
        GalteVikSharedData.saveSmsDate(m_Context, strSmsDate);
        m_strSmsDate = strSmsDate;
    }

    public synchronized String getSmsDate() {
        // Reloads lazily from shared data when the cached value is empty. If the stored value is
        // also empty, the lookup repeats on every call.
        if (m_strSmsDate.length() == 0) m_strSmsDate = GalteVikSharedData.getSmsDate(m_Context);
        return m_strSmsDate;
    }

    public synchronized String getSmsText() {
        return m_strSmsText;
    }


    public synchronized void setCarNo(String strCarNo) {
        m_strCarNo = strCarNo;
    }

    public synchronized String getCarNo() {
        return m_strCarNo;
    }

    /**
     * Unlike the other setters this one is not synchronized, so callers should set it before other
     * threads start using the singleton.
     */
    public void setContext(Context context){
        this.m_Context = context;
    }

    public synchronized String getCallServiceStartTime() {
        return m_strCallServiceStartTime;
    }

    /**
     * Elapsed time since the service start, formatted HH:MM:SS. For example, a start of 09:58:30
     * on the same day with a current time of 11:00:05 gives 3,695,000 ms, which formats as
     * 01:01:35.
     */
    public synchronized String getCallServiceTime() {
        String strCurTime = GalteVikUtil.getCurTime("yyyyMMddHHmmss");
        // The current time is formatted and then parsed back with the same pattern, so both dates
        // carry whole-second precision before they are subtracted.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strCallServiceTime = "";
        try {
            Date strStartDate = dataFormat.parse(m_strCallServiceStartTime);
            Date strCurDate = dataFormat.parse(strCurTime);

            long duration = strCurDate.getTime() - strStartDate.getTime();
            long lSecond = (duration / 1000) % 60;
            long lMinute = (duration / (60 * 1000)) % 60;
            // Hours are taken modulo 100 so they fit two digits; 101 elapsed hours would show as
            // 01.
            long lHour = (duration / (60 * 60 * 1000)) % 100;

            strCallServiceTime = String.format("%02d:%02d:%02d", lHour, lMinute, lSecond);

        } catch (ParseException e) {
        }

        // An unparsable or empty start stamp throws ParseException, which is swallowed, so the
        // result is "".
        return strCallServiceTime;
    }

    /**
     * Starting a new service session also zeroes both counters, so the counts always refer to the
     * current start time.
     */
    public synchronized void setCallServiceStartTime() {
        m_strCallServiceStartTime = GalteVikUtil.getCurTime("yyyyMMddHHmmss");
        m_nCallSuccessCount = 0;
        m_nCallFailCount = 0;
    }

    public synchronized int getCallSuccessCount() {
        return m_nCallSuccessCount;
    }

    public synchronized int getCallFailCount() {
        return m_nCallFailCount;
    }

    public synchronized void increaseCallSuccessCount() {
        m_nCallSuccessCount++;
    }

    public synchronized void increaseCallFailCount() {
        m_nCallFailCount++;
    }

    /**
     * The cleared record is persisted straight away, so a later loadCall will not bring back the
     * old call.
     */
    public synchronized void clearCallInfo() {
        callInfo.clearCallInfo();
        saveCall();
    }

    /**
     * Only status code 1 counts as success, and isCallIng below accepts only 3. Every other code
     * makes both methods return false.
     */
    public synchronized boolean isCallSuccess() {
        return (1 == callInfo.getCallSuccess()) ? true : false;
    }

    public synchronized boolean isCallIng() {
        return (3 == callInfo.getCallSuccess()) ? true : false;
    }

    public synchronized byte getCallSuccess() {
        return callInfo.getCallSuccess();
    }

    public synchronized byte getCallType() {
        return callInfo.getCallType();
    }

    /**
     * When the view-number flag is off, the number is masked as "" and isVoiceCall reports false,
     * whatever is stored.
     */
    public synchronized String getCallNumber() {
        return (false == isViewNumber()) ? "" : callInfo.getCallNumber();
    }

    public synchronized boolean isViewNumber() {
        return callInfo.isViewNumber();
    }

    public synchronized boolean isVoiceCall() {
        return (false == isViewNumber()) ? false : callInfo.isVoiceCall();
    }

    public synchronized String getTitle() {
        return callInfo.getTitle();
    }

    public synchronized String getStartName() {
        return callInfo.getStartName();
    }

    public synchronized int getStartLongitude() {
        return callInfo.getStartLongitude();
    }

    public synchronized int getStartLatitude() {
        return callInfo.getStartLatitude();
    }

    public synchronized String getArriveName() {
        return callInfo.getArriveName();
    }

    public synchronized int getArriveLongitude() {
        return callInfo.getArriveLongitude();
    }

    public synchronized int getArriveLatitude() {
        return callInfo.getArriveLatitude();
    }

    public synchronized String getCallID() {
        return callInfo.getCallID();
    }

    public synchronized String getRcvCallTime() {
        return callInfo.getRcvCallTime();
    }

    public synchronized String getReservationTime() {
        return callInfo.getReservationTime();
    }

    public synchronized String getMemo() {
        return callInfo.getMemo();
    }

    public synchronized String getAdditionalFee() {
        return callInfo.getAdditionalFee();
    }

    public synchronized String getTakeOnTime() {
        return callInfo.getTakeOnTime();
    }

    public synchronized String getTakeOffTime() {
        return callInfo.getTakeOffTime();
    }

    public synchronized boolean isVoucherCall() {
        return callInfo.isVoucherCall();
    }
    public synchronized boolean isTmapCall() {
        return callInfo.isTmapCall();
    }        // tmap콜유무
    public synchronized boolean isAppCall() {
        return callInfo.isAppCall();
    }         // 어플콜 유무
    public synchronized boolean isRequestCall() {
        return callInfo.isRequestCall();
    }

    /**
     * The caller does not supply the receive time; it is stamped here with the current time.
     * Nothing is written to shared data until saveCall runs.
     */
    public synchronized void setCallInfo(
            byte byCallSuccess
            , byte byCallType
            , String strCallNumber
            , boolean bViewNumber
            , boolean bVoiceCall
            , String strStartName
            , int nStartLongitude
            , int nStartLatitude
            , String strArriveName
            , int nArriveLongitude
            , int nArriveLatitude
            , String strCallID
            , String strReservationTime
            , String strMemo
            , String strAdditionalFee
    ) {

        callInfo.setCallInfo(
                byCallSuccess
                , byCallType
                , strCallNumber
                , bViewNumber
                , bVoiceCall
                , strStartName
                , nStartLongitude
                , nStartLatitude
                , strArriveName
                , nArriveLongitude
                , nArriveLatitude
                , strCallID
                , GalteVikUtil.getCurTime("yyyyMMddHHmmss")
                , strReservationTime
                , strMemo
                , strAdditionalFee
        );
    }

    /**
     * Only the first call stamps a boarding time, so later calls do nothing. On that first call it
     * writes a history row and then persists the record with the new time.
     */
    public synchronized void setTakeOn() {
        if(callInfo.getTakeOnTime().length() == 0) {
            callInfo.setTakeOnTime(GalteVikUtil.getCurTime("yyyyMMddHHmmss"));
            saveCallHistory();
            saveCall();
        }
    }
    /**
     * This needs an existing take-on time and no take-off time yet, so it works at most once per
     * call. It writes history but does not call saveCall, and saveCall's field list has no
     * take-off time anyway.
     */
    public synchronized void setTakeOff() {
        if(callInfo.getTakeOffTime().length() == 0 && callInfo.getTakeOnTime().length() != 0) {
            callInfo.setTakeOffTime(GalteVikUtil.getCurTime("yyyyMMddHHmmss"));
            saveCallHistory();
        }
    }

    /**
     * The fields are read through the singleton's synchronized getters. The lock is reentrant, so
     * nesting them here does not block. Car model and driver name come from JSONState, and the
     * last argument is always "".
     */
    public synchronized void saveCallHistory() {
        HistoryMgr.getInstance().saveHistory(
                getInstance().getCallID()
                , getInstance().getStartName()
                , getInstance().getTakeOnTime()
                , ""+getInstance().getStartLongitude()
                , ""+getInstance().getStartLatitude()
                , getInstance().getArriveName()
                , getInstance().getTakeOffTime()
                , ""+getInstance().getArriveLongitude()
                , ""+getInstance().getArriveLatitude()
                , m_strCarNo
                , JSONState.getInstance().getCarModel()
                , JSONState.getInstance().getDrvNm()
                , ""
        );
    }

    /**
     * Persists every CallInfo field except the take-off time, so a reloaded call never has one.
     */
    public synchronized void saveCall() {
        GalteVikSharedData.saveCall(
                m_Context
                , callInfo.getCallSuccess()        // 1 콜배차
                , callInfo.getCallType()             // 콜종류
                , callInfo.getCallNumber()           // 콜번호
                , callInfo.isViewNumber()          // 전화번호표시여부
                , callInfo.isVoiceCall()           // 음성콜콜여부
                , callInfo.getStartName()         // 출발지명
                , callInfo.getStartLongitude()     // 출발지경도
                , callInfo.getStartLatitude()      // 출발지위도
                , callInfo.getArriveName()              // 도착지명
                , callInfo.getArriveLongitude()     // 도착지경도
                , callInfo.getArriveLatitude()      // 도착지위도
                , callInfo.getCallID()             // 콜ID
                , callInfo.getRcvCallTime()          // 콜수신시간
                , callInfo.getReservationTime()      // 예약시간
                , callInfo.getMemo()            // 메모
                , callInfo.getAdditionalFee()      // 추가요금
                , callInfo.getTakeOnTime()      // 콜탑승시간
        );
    }

    /**
     * Overwrites the fields of the existing callInfo object in place, rather than replacing the
     * object.
     */
    public synchronized void loadCall() {
        GalteVikSharedData.loadCall(m_Context, callInfo);
    }


    /**
     * Creation is guarded by the class lock, so concurrent first calls produce one instance.
     */
    public static CallState getInstance() {
        synchronized(CallState.class) {
            if(callState == null) {
                callState = new CallState();
            }
        }
        return callState;
    }
}
