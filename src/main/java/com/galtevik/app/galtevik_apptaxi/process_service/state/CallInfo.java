/*
 * Holds one taxi call's details. Every getter and setter is synchronized on the instance, so
 * threads share one consistent copy. clearCallInfo resets every field to zero, false or an empty
 * string. setCallInfo fills all fields in one locked step, except the take-on and take-off times,
 * which it blanks. The start name may begin with a bracketed flag that marks where the call came
 * from: getTitle maps that flag to a display title, getStartName strips it, and isAppCall,
 * isTmapCall and isVoucherCall test for it.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.state;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;

public class CallInfo {
	/**
	 * Values for m_byCallSuccess; the 0 left by clearCallInfo is none of these.
	 */
	public static final byte CALLSUCCESS_FAIL = 2;
	public static final byte CALLSUCCESS_ING = 3;
	public static final byte CALLSUCCESS_NOINFO = 4;
	public static final byte CALLSUCCESS_SUCCESS = 1;
	/**
	 * Matched with startsWith against the raw start name. No flag is a prefix of another, so the
	 * order of the tests below does not change the result.
	 */
	public static final String FLAG_APPCALL = "[A]";
	public static final String FLAG_HTCALL = "[H]";
	public static final String FLAG_PMCALL = "[중]";
	public static final String FLAG_TMAPCALL = "[T]";
	public static final String FLAG_VOUCHERCALL = "[V]";
	private boolean m_bVoiceCall = false;
	private boolean m_bViewNumber = false;
	private byte m_byCallSuccess = 0;
	private byte m_byCallType = 0;
	/**
	 * Coordinates are held as ints and are 0 after a clear.
	 */
	private int m_nArriveLatitude = 0;
	private int m_nArriveLongitude = 0;
	private int m_nStartLatitude = 0;
	private int m_nStartLongitude = 0;
	private String m_strAdditionalFee = "";
	private String m_strArriveName = "";
	private String m_strCallID = "";
	private String m_strCallNumber = "";
	private String m_strMemo = "";
	private String m_strRcvCallTime = "";
	private String m_strReservationTime = "";
	private String m_strStartName = "";
	private String m_strTakeOffTime = "";
	private String m_strTakeOnTime = "";

	/**
	 * Package-private, so instances are created only inside this package.
	 */
	CallInfo() {
		clearCallInfo();
	}

	/**
	 * Synchronized methods are reentrant, so the whole reset runs under one hold of the lock and
	 * no other thread sees a half-cleared call.
	 */
	public synchronized void clearCallInfo() {
		setCallSuccess((byte) 0);
		setCallType((byte) 0);
		setCallNumber("");
		setViewNumber(false);
		setVoiceCall(false);
		setStartName("");
		setStartLongitude(0);
		setStartLatitude(0);
		setArriveName("");
		setArriveLongitude(0);
		setArriveLatitude(0);
		setCallID("");
		setRcvCallTime("");
		setReservationTime("");
		setMemo("");
		setAdditionalFee("");
		setTakeOnTime("");
		setTakeOffTime("");
	}
	
	public synchronized byte getCallSuccess() {
		return this.m_byCallSuccess;
	}
	public synchronized byte getCallType() {
		return this.m_byCallType;
	}
	public synchronized String getCallNumber() {
		return this.m_strCallNumber;
	}
	public synchronized boolean isViewNumber() {
		return this.m_bViewNumber;
	}
	public synchronized boolean isVoiceCall() {
		return this.m_bVoiceCall;
	}
	/**
	 * A start name with no flag, including an empty one, gets the configured call brand, the same
	 * title as "[A]". Example: "[T]Station" gives "티맵택시콜". A null start name makes startsWith
	 * throw NullPointerException here and in every other flag test.
	 */
	public synchronized String getTitle() {
		return ( ( true == this.m_strStartName.startsWith( FLAG_TMAPCALL ) ) ? "티맵택시콜" :
				 ( true == this.m_strStartName.startsWith( FLAG_APPCALL ) ) ? GalteVikConfig.getInstance().getCallBrand() :
                 ( true == this.m_strStartName.startsWith( FLAG_PMCALL ) ) ? "중국인 관광콜" :
                 ( true == this.m_strStartName.startsWith( FLAG_HTCALL ) ) ? "어니스트 티켓콜" :
                 ( true == this.m_strStartName.startsWith( FLAG_VOUCHERCALL ) ) ? "바우처콜" : GalteVikConfig.getInstance().getCallBrand() );
	}
	/**
	 * Example: "[V]Airport" returns "Airport". No getter returns the raw name with its flag.
	 */
	public synchronized String getStartName() {
		// 특정 접두사 제거
		return ( ( true == this.m_strStartName.startsWith( FLAG_TMAPCALL ) ) ? this.m_strStartName.substring(FLAG_TMAPCALL.length()) : 
			     ( true == this.m_strStartName.startsWith( FLAG_APPCALL ) ) ? this.m_strStartName.substring(FLAG_APPCALL.length()) :
                 ( true == this.m_strStartName.startsWith( FLAG_PMCALL ) ) ? this.m_strStartName.substring(FLAG_PMCALL.length()) :
                 ( true == this.m_strStartName.startsWith( FLAG_HTCALL ) ) ? this.m_strStartName.substring(FLAG_HTCALL.length()) :
                 ( true == this.m_strStartName.startsWith( FLAG_VOUCHERCALL ) ) ? this.m_strStartName.substring(FLAG_VOUCHERCALL.length()) : this.m_strStartName);
	}	
	public synchronized int getStartLongitude() {
		return this.m_nStartLongitude;
	}
	public synchronized int getStartLatitude() {
		return this.m_nStartLatitude;
	}
	public synchronized String getArriveName() {
		return this.m_strArriveName;
	}
	public synchronized int getArriveLongitude() {
		return this.m_nArriveLongitude;
	}
	public synchronized int getArriveLatitude() {
		return this.m_nArriveLatitude;
	}
	public synchronized String getCallID() {
		return this.m_strCallID;
	}
	public synchronized String getRcvCallTime() {
		return this.m_strRcvCallTime;
	}
	public synchronized String getReservationTime() {
		return this.m_strReservationTime;
	}
	public synchronized String getMemo() {
		return this.m_strMemo;
	}
	public synchronized String getAdditionalFee() {
		return this.m_strAdditionalFee;
	}
	public synchronized String getTakeOnTime() {
		return this.m_strTakeOnTime;
	}
	public synchronized String getTakeOffTime() {
		return this.m_strTakeOffTime;
	}
	public synchronized boolean isVoucherCall()
	{
		return ( true == this.m_strStartName.startsWith( FLAG_VOUCHERCALL ) ) ? true : false;
	}
	public synchronized boolean isTmapCall()
	{
		return ( true == this.m_strStartName.startsWith( FLAG_TMAPCALL ) ) ? true : false;
	}
	/**
	 * True for any of the five flags; a start name without a flag returns false.
	 */
	public synchronized boolean isAppCall()
	{
		// 출발지명에 앱 접수 플래그가 붙은 콜이면 true
		return ( ( ( true == this.m_strStartName.startsWith( FLAG_TMAPCALL ) )
				|| ( true == this.m_strStartName.startsWith( FLAG_APPCALL ) )
				|| ( true == this.m_strStartName.startsWith( FLAG_PMCALL ) )
				|| ( true == this.m_strStartName.startsWith( FLAG_HTCALL ) )
				|| ( true == this.m_strStartName.startsWith( FLAG_VOUCHERCALL ) ) ) ? true : false);
	}	
	/**
	 * True only for call types 2, 7, 8, 9, 11 and 13. Any other value, including the 0 left by a
	 * clear, returns false.
	 */
	public synchronized boolean isRequestCall()
	{
		return 	( ( this.m_byCallType == 2 ) || ( this.m_byCallType == 7 ) 
				|| ( this.m_byCallType == 8 ) || ( this.m_byCallType == 9 ) 
				|| ( this.m_byCallType == 11 ) || ( this.m_byCallType == 13 ) ? true : false );					
	}
	/**
	 * The setters store values as given, without range or null checks.
	 */
	public synchronized void setCallSuccess(byte nCallSuccess) {
		this.m_byCallSuccess = nCallSuccess;
	}	
	public synchronized void setCallType(byte byCallType) {
		this.m_byCallType = byCallType;
	}
	public synchronized void setCallNumber(String strCallNumber) {
		this.m_strCallNumber = strCallNumber;
	}
	public synchronized void setViewNumber(boolean nViewNumber) {
		this.m_bViewNumber = nViewNumber;
	}	
	public synchronized void setVoiceCall(boolean bVoiceCall ) {
		this.m_bVoiceCall = bVoiceCall;
	}
	public synchronized void setStartName(String strStartName) {
		this.m_strStartName = strStartName;
	}
	public synchronized void setStartLongitude(int nStartLongitude) {
		this.m_nStartLongitude = nStartLongitude;
	}
	public synchronized void setStartLatitude(int nStartLatitude) {
		this.m_nStartLatitude = nStartLatitude;
	}
	public synchronized void setArriveName(String strArriveName) {	
		this.m_strArriveName = strArriveName;
	}
	public synchronized void setArriveLongitude(int nArriveLongitude) {
		this.m_nArriveLongitude = nArriveLongitude;
	}
	public synchronized void setArriveLatitude(int nArriveLatitude) {
		this.m_nArriveLatitude = nArriveLatitude;
	}
	public synchronized void setCallID(String strCallID) {
		this.m_strCallID = strCallID;
	}
	public synchronized void setRcvCallTime(String strRcvCallTime) {
		this.m_strRcvCallTime = strRcvCallTime;
	}
	public synchronized void setReservationTime(String strReservationTime) {
		this.m_strReservationTime = strReservationTime;
	}
	public synchronized void setMemo(String strMemo) {
		this.m_strMemo = strMemo;
	}
	public synchronized void setAdditionalFee(String strAdditionalFee) {
		this.m_strAdditionalFee = strAdditionalFee;
	}
	/**
	 * setCallInfo does not take the take-on and take-off times, so they must be set with these
	 * setters after it runs.
	 */
	public synchronized void setTakeOnTime(String strTakeOnTime) {
		this.m_strTakeOnTime = strTakeOnTime;
	}
	public synchronized void setTakeOffTime(String strTakeOffTime) {
		this.m_strTakeOffTime = strTakeOffTime;
	}

	/**
	 * The setters take the same lock again. A reader therefore sees either the old call or the new
	 * one, with the take-on and take-off times blanked.
	 */
	public synchronized void setCallInfo(byte nCallSuccess, byte byCallType, String strCallNumber,
			boolean nViewNumber, boolean bVoiceCall, String strStartName, int nStartLongitude,
			int nStartLatitude, String strArriveName, int nArriveLongitude, int nArriveLatitude,
			String strCallID, String strRcvCallTime, String strReservationTime, String strMemo, String strAdditionalFee ) {
		setCallSuccess(nCallSuccess);
		setCallType(byCallType);
		setCallNumber(strCallNumber);
		setViewNumber(nViewNumber);
		setVoiceCall(bVoiceCall);
		setStartName(strStartName);
		setStartLongitude(nStartLongitude);
		setStartLatitude(nStartLatitude);
		setArriveName(strArriveName);
		setArriveLongitude(nArriveLongitude);
		setArriveLatitude(nArriveLatitude);
		setCallID(strCallID);
		setRcvCallTime(strRcvCallTime);
		setReservationTime(strReservationTime);
		setMemo(strMemo);
		setAdditionalFee(strAdditionalFee);
		setTakeOnTime("");
		setTakeOffTime("");
	}
}
