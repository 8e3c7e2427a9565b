/*
 * Holds the details of one taxi call (status, type, caller number, start and arrival coordinates
 * and names, id, times, memo and fee) behind accessors that all lock the instance, so a thread
 * reading through the getters never sees an update half applied. The first characters of callCode
 * carry a bracketed category prefix. getCallTypeName, getStartName, isDeferredPaymentCall and
 * hasKnownCallType each read only that prefix to classify the call or strip it off. Instances
 * start in the reset state, and update replaces every field at once.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.AppConfig;

public class CallInfo {
	
	/**
	 * Starts at 0. setStatus stores any byte without checking it.
	 */
	private byte    status         = 0;
	private byte    callType        = 0;
	private String  callNumber      = "";
	private boolean viewNumber      = false;
	private boolean voiceCall       = false;
	/**
	 * Must not be null, because the prefix methods call startsWith on it. Each recognized prefix
	 * is exactly three characters: an opening bracket, one character and a closing bracket.
	 */
	private String  callCode       = "";
	/**
	 * Start and arrival coordinates are plain ints, and 0 is their reset value.
	 */
	private int     nStartLongitude = 0;
	private int     nStartLatitude  = 0;
	private String  arriveName      = "";	
	private int     arriveLongitude = 0;
	private int     arriveLatitude  = 0;
	private String  callId         = "";
	/**
	 * Each time and text field uses the empty string for "not set". null is never assigned here
	 * unless a caller passes it.
	 */
	private String  rcvCallTime     = "";
	private String  reservationTime = "";
	private String  memo           = "";	
	private String  additionalFee   = "";
	private String  takeOnTime      = "";
	private String  takeOffTime     = "";
	
	/**
	 * Also clears takeOnTime and takeOffTime, which CallManager stamps when the passenger gets on
	 * and off.
	 */
	public synchronized void    reset()                                  { setStatus((byte)0); setCallType((byte) 0); setCallNumber(""); setViewNumber(false); setVoiceCall(false); setCallCode(""); setStartLongitude(0); setStartLatitude(0); setArriveName(""); setArriveLongitude(0);setArriveLatitude(0); setCallId(""); setRcvCallTime(""); setReservationTime(""); setMemo(""); setAdditionalFee(""); setTakeOnTime(""); setTakeOffTime("");
	}
	   
	public synchronized void     setStatus(byte s)                    { this.status = s; }
	/**
	 * There is no take-on or take-off time parameter. Both are always cleared, so after an update
	 * CallManager's startCall will stamp and record the call again.
	 */
	public synchronized void     update(byte nStatus, byte nCallType, String sCallNumber,  boolean viewNumber,  boolean voiceCall,  String sCallCode,  int nStartLongitude, int nStartLatitude,  String sArriveName, int nArriveLongitude, int nArriveLatitude,  String sCallId, String sRcvCallTime, String sReservationTime, String sMemo,  String sAdditionalFee) { 
		
		// The setters lock the same monitor this method already holds, which is allowed because
		// the lock is reentrant. Other threads reading through the getters therefore see either
		// the old call or the new one in full.
		setStatus(nStatus);
		setCallType(nCallType);
		setCallNumber(sCallNumber);
		
		setViewNumber(viewNumber);
		setVoiceCall(voiceCall);
		
		setCallCode(sCallCode);		
		setStartLongitude(nStartLongitude);
		setStartLatitude(nStartLatitude);
		setArriveName(sArriveName);
		
		setArriveLongitude(nArriveLongitude);
		setArriveLatitude(nArriveLatitude);
		
		setCallId(sCallId);
		setRcvCallTime(sRcvCallTime);
		setReservationTime(sReservationTime);
		setMemo(sMemo);
		setAdditionalFee(sAdditionalFee);
		
		// Clearing both times makes the call count as not yet started for whatever checks for an
		// empty take-on time.
		setTakeOnTime("");
		setTakeOffTime("");
	}
	
	public synchronized void     setStartLongitude(int n)                { this.nStartLongitude = n; }
	public synchronized void     setCallNumber(String str)               { this.callNumber = str; }
	public synchronized void     setViewNumber(boolean b)                { this.viewNumber = b; }
	public synchronized byte     getStatus()                          { return this.status; }
	
	public synchronized void     setCallType(byte type)                  { this.callType = type; }
	public synchronized void     setStartLatitude(int n)                 { this.nStartLatitude = n; }
	public synchronized void     setCallCode(String str)              { this.callCode = str; }
	public synchronized void     setVoiceCall(boolean b)                 { this.voiceCall = b; }
	public synchronized byte     getCallType()                           { return this.callType; }
	
	public synchronized void     setArriveLongitude(int n)               { this.arriveLongitude = n; }
	public synchronized void     setArriveName(String str)               { this.arriveName = str; }
	public synchronized String   getCallNumber()                         { return this.callNumber; }
	public synchronized void     setArriveLatitude(int n)                { this.arriveLatitude = n; }
	public synchronized void     setCallId(String str)                { this.callId = str; }
	public synchronized boolean  isViewNumber()                          { return this.viewNumber; }
	public synchronized void     setRcvCallTime(String str)              { this.rcvCallTime = str; }
	public synchronized boolean  isVoiceCall()                           { return this.voiceCall; }
		
	public synchronized void     setReservationTime(String str)          { this.reservationTime = str; }
	public synchronized void     setMemo(String str)                  { this.memo = str; }
	public synchronized void     setAdditionalFee(String str)            { this.additionalFee = str; }
	public synchronized void     setTakeOnTime(String str)               { this.takeOnTime = str; }
	public synchronized void     setTakeOffTime(String str)              { this.takeOffTime = str; } 
	
	public synchronized int      getStartLongitude()                     { return this.nStartLongitude; }
	public synchronized int      getStartLatitude()                      { return this.nStartLatitude; }
	public synchronized String   getArriveName()                         { return this.arriveName; }
	public synchronized int      getArriveLongitude()                    { return this.arriveLongitude; }	
	public synchronized int      getArriveLatitude()                     { return this.arriveLatitude; }
	public synchronized String   getCallId()                          { return this.callId; }
	public synchronized String   getRcvCallTime()                        { return this.rcvCallTime; }
	public synchronized String   getReservationTime()                    { return this.reservationTime; }
	public synchronized String   getMemo()                            { return this.memo; }
	public synchronized String   getAdditionalFee()                      { return this.additionalFee; }
	public synchronized String   getTakeOnTime()                         { return this.takeOnTime; }
	public synchronized String   getTakeOffTime()                        { return this.takeOffTime; }
	
	/**
	 * Prefixes are tested in order and the first match wins. Any code without a listed prefix
	 * falls back to the brand name, the same result as "[A]". This includes the empty code after
	 * reset and an unlisted prefix such as "[X]".
	 */
	public synchronized String   getCallTypeName()                    {
		if(true == this.callCode.startsWith("[T]"))        return "\uD2F0\uB9F5\uD0DD\uC2DC\uCF5C";  
		else if(true == this.callCode.startsWith("[A]"))   return AppConfig.getBrandName();
		else if(true == this.callCode.startsWith("[\uC911]"))   return "\uC911\uAD6D\uC778 \uAD00\uAD11\uCF5C"; 
		else if(true == this.callCode.startsWith("[H]"))   return "\uC5B4\uB2C8\uC2A4\uD2B8 \uD2F0\uCF13\uCF5C";
		else if(true == this.callCode.startsWith("[V]"))   return "\uBC14\uC6B0\uCC98\uCF5C"; 
		else if(true == this.callCode.startsWith("[\uAC15]"))   return "\uAC15\uC11C\uAD6C\uCF5C";
		else if(true == this.callCode.startsWith("[\uD6C4]"))   return "\uD6C4\uBD88\uC815\uC0B0\uCF5C";
		else return AppConfig.getBrandName();
	}
	
	public synchronized String   getStartName()                          { 
		// Every listed prefix is three characters long, so substring(3) removes exactly the
		// prefix. For example, "[T]City Hall" gives "City Hall".
		if(true == this.callCode.startsWith("[T]"))       return callCode.substring(3);
		else if(true == this.callCode.startsWith("[A]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uC911]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[H]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[V]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uAC15]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uD6C4]"))  return callCode.substring(3);
		
		// A code with no listed prefix, including the empty reset value, is returned unchanged.
		return this.callCode;
	}	
	
	/**
	 * Only one prefix counts here. The empty code after reset gives false.
	 */
	public synchronized boolean  isDeferredPaymentCall()                 { return (true == this.callCode.startsWith("[\uD6C4]")) ? true : false; }
	/**
	 * Lists the same seven prefixes as getCallTypeName and getStartName. Adding a call type
	 * means editing all three.
	 */
	public synchronized boolean  hasKnownCallType() 	{
		// The checks run in a different order from getCallTypeName. The seven prefixes are all
		// distinct, so the order does not change the result.
		if(true == this.callCode.startsWith("[T]"))                            return true;
		else if(true == this.callCode.startsWith("[A]"))                       return true;
		else if(true == this.callCode.startsWith("[\uC911]"))                  return true;
		else if(true == this.callCode.startsWith("[H]"))                       return true;
		else if(true == this.callCode.startsWith("[V]"))                       return true;
		else if(true == this.callCode.startsWith("[\uD6C4]"))                  return true;
		else if(true == this.callCode.startsWith("[\uAC15]"))                  return true;
		else                                                                   return false;
	}

	/**
	 * Only call types 2, 7, 8, 9, 11 and 13 are requests the driver must accept. The reset value 0
	 * is not.
	 */
	public boolean isRequestCall()                                    {
	    // This block locks the same monitor as the synchronized methods, so it cannot read
	    // callType in the middle of update.
	    synchronized(this) { return (callType == 2 || callType == 7 || callType == 8 || callType == 9 || callType == 11 || callType == 13) ? true : false; } 		
	}
	
	/**
	 * The constructor is package-private, so only classes in this package can create one. reset
	 * assigns the same defaults as the field initializers.
	 */
	CallInfo() {
		reset();
	}
}
