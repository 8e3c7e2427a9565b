package com.galtevik.app.galtevik_apptaxi.process_service.call;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.database.CallRecordManager;
import com.galtevik.app.galtevik_apptaxi.database.DatabaseHelper;
import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;
import com.galtevik.app.galtevik_apptaxi.process_activity.driver.DriverState;
import com.galtevik.app.galtevik_apptaxi.process_service.payment.PaymentQueue;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

/**
 * Singleton for the current call and its dispatch data. Most methods lock this instance and then
 * callInfo, which never calls back, so the lock order is always CallManager then CallInfo.
 */
public class CallManager {
	
	private static CallManager instance     = null;
	private Context context = null;
	
	
	public synchronized String   getTakeOnTime()             { return this.callInfo.getTakeOnTime(); }
	public synchronized String   getTakeOffTime()          { return this.callInfo.getTakeOffTime(); }	
	public synchronized String   getCallCancelMessage()               { return this.callCancelMessage; }
	public synchronized boolean  hasKnownCallType()     { return this.callInfo.hasKnownCallType(); }
	public synchronized boolean  isDeferredPaymentCall()           { return this.callInfo.isDeferredPaymentCall(); }
	public synchronized boolean  isRequestCall()         { return this.callInfo.isRequestCall(); }
	
	/**
	 * dpCallId is set only by saveCallInfo for deferred-payment calls, by loadCallInfo, or cleared
	 * by clearDeferredPaymentCall.
	 */
	public synchronized boolean hasDeferredPaymentCall() { return 0 < this.dpCallId.length() ? true : false; }
	/**
	 * An empty take-on time marks a call not yet started. The first call stores the time
	 * (yyyyMMddHHmmss) as take-on time, records it and persists it; repeated calls do nothing.
	 */
	public synchronized void  startCall() {
		if(0 == callInfo.getTakeOnTime().length())  {
			callInfo.setTakeOnTime(Utils.getCurrentTime("yyyyMMddHHmmss"));
			saveCallHistory();   
			saveCallInfo();
		}
	}
	/**
	 * Acts once per started call: it needs a take-on time and an empty take-off time. Unlike
	 * startCall, it does not persist the call info.
	 */
	public synchronized void  completeCall() {
		if(0 == callInfo.getTakeOffTime().length() && 0 != callInfo.getTakeOnTime().length() )  {
			callInfo.setTakeOffTime(Utils.getCurrentTime("yyyyMMddHHmmss"));
			saveCallHistory();   
		}
	}
	
	public synchronized void saveCallHistory() {
		// getInstance() returns this same object once created, and the monitor is reentrant, so
		// these calls do not block.
		CallRecordManager.getInstance().saveCall(CallManager.getInstance().getCallId(), CallManager.getInstance().getStartName(),  CallManager.getInstance().getTakeOnTime(),
									             "" + CallManager.getInstance().getStartLongitude(), "" + CallManager.getInstance().getStartLatitude(),  CallManager.getInstance().getArriveName(),
                                                 CallManager.getInstance().getTakeOffTime(),         "" + CallManager.getInstance().getArriveLongitude(),    "" + CallManager.getInstance().getArriveLatitude(), 
                                                 this.carNo,   
                                                 DriverState.getInstance().getCarModel(), DriverState.getInstance().getDrvNm(),  "");
	}
	
	// 콜 진행 중  데이터 저장	
	public synchronized void saveCallInfo()   {
		// Stores getStartName(), the start name with its type prefix removed, not the raw callCode.
		CallPreferences.saveCallInfo(context, 
				callInfo.getStatus(),               callInfo.getCallType(),     callInfo.getCallNumber(),  
				callInfo.isViewNumber(),              callInfo.isVoiceCall(),        callInfo.getStartName(),
				callInfo.getStartLongitude(),          callInfo.getStartLatitude(),  callInfo.getArriveName(),  
				callInfo.getArriveLongitude(),             callInfo.getArriveLatitude(),      callInfo.getCallId(),  callInfo.getRcvCallTime(),
				callInfo.getReservationTime(),         callInfo.getMemo(),    callInfo.getAdditionalFee(), callInfo.getTakeOnTime());
		
		// For late calls, start, code value and memo are copied into the dispatch fields and
		// stored separately, so they survive resetCall(false).
		if(true == isDeferredPaymentCall()) {
			this.dpCallId      = callInfo.getCallId();
			this.dpStartName = callInfo.getStartName();
			this.dpArriveName  = callInfo.getArriveName();			
			CallPreferences.saveDeferredPaymentCall(context, this.dpCallId, this.dpStartName, this.dpArriveName);
		}
	}	
	
	public synchronized void loadCallInfo() {
		// Needs context set first. Loads into the existing callInfo object.
		CallPreferences.loadCallInfo(context, this.callInfo);

		this.dpCallId      = CallPreferences.getDeferredPaymentCallId(context);
		this.dpStartName = CallPreferences.getDeferredPaymentStartName(context);
		this.dpArriveName  = CallPreferences.getDeferredPaymentArriveName(context);		
	}
	
	public synchronized void clearDeferredPaymentCall(){
		this.dpCallId     = "";
		this.dpStartName = "";
		this.dpArriveName  = "";
		CallPreferences.saveDeferredPaymentCall(context, this.dpCallId, this.dpStartName, this.dpArriveName);
	}	
	
	/**
	 * The same timestamp is kept as pushMessageTime and used as the insertNotice key.
	 */
	public synchronized void setPushMessage(String pushMessage)                    { this.pushMessageTime = Utils.getCurrentTime("yyyyMMddHHmmss"); this.pushMessage = pushMessage; DatabaseHelper.getInstance().insertNotice(this.pushMessageTime, pushMessage); }
	public synchronized String   getPushMessageTime()                     { return this.pushMessageTime; }
		
	public synchronized void saveSmsText(String strSmsDate, String strSmsText) { DatabaseHelper.getInstance().insertNotice(strSmsDate, strSmsText); this.smsText = strSmsText; }
	/**
	 * Not synchronized. Every preferences call below uses context, so set it before them.
	 */
	public        void           setContext(Context context) { 
		this.context = context; 
	}
	
	public synchronized void     setSmsDate(String value)           { CallPreferences.saveSmsDate(context, value); this.smsDate = value; }
	// Loaded from preferences on first use
	public synchronized String   getSmsDate()                       {
		// An empty string means not loaded, so a stored empty value is read again on every call.
		if(0 == this.smsDate.length()) this.smsDate = CallPreferences.getSmsDate(context);
		return this.smsDate;
	}
	public synchronized void     setCarNo(String carNo)            { this.carNo = carNo; }
	
	/**
	 * Persists the emptied state as well. The deferred-payment call is cleared only when
	 * bClearDeferredPayment is true.
	 */
	public synchronized void resetCall(boolean bClearDeferredPayment)                      { this.callInfo.reset(); saveCallInfo(); if(true == bClearDeferredPayment) clearDeferredPaymentCall(); }
	public synchronized void setCallInfo(byte    nStatus, byte      nCallType, String  sCallNumber, boolean  viewNumber,  boolean voiceCall,  String  sStartName,  int nStartLongitude, int nStartLatitude,  String  sArriveName, int nArriveLongitude, int nArriveLatitude,  String  sCallId, String  sReservationTime, String  sMemo, String sAdditionalFee) {
		// The receive time is always the current time; callers cannot pass it.
		callInfo.update(nStatus,    nCallType, sCallNumber, viewNumber, voiceCall,    sStartName,    nStartLongitude, nStartLatitude, sArriveName, nArriveLongitude,          nArriveLatitude, sCallId,        Utils.getCurrentTime("yyyyMMddHHmmss"), sReservationTime, sMemo, sAdditionalFee );  
	}
	
	/**
	 * Order matters. History and payment use the deferred-payment call before
	 * clearDeferredPaymentCall empties it. History stores the sum, e.g. 12000 + 1000 gives "13000",
	 * while the queue keeps the two amounts apart.
	 */
	public synchronized void submitFare(int nCharge, int nAddAmount) {
		String now = Utils.getCurrentTime("yyyyMMddHHmmss");
		DatabaseHelper.getInstance().insertDPHistory(now, this.dpStartName, this.dpArriveName, "" + (nCharge + nAddAmount));
		
		PaymentQueue.getInstance().savePayment(this.dpCallId, "" + nCharge, "" + nAddAmount);
		
		clearDeferredPaymentCall();
		
		PaymentQueue.getInstance().flushPayments();
    	PaymentQueue.getInstance().startDeferredThread();
	}
	
	public synchronized String   getSmsText()                                 { return this.smsText; }
	
	public boolean matchCallCancel(String pattern) {
		synchronized (this) {
			// Matches when the call id occurs anywhere in pattern. callCancelMessage becomes the text
			// from the first space on, space included, e.g. "A1 extra" gives " extra"; with no space it
			// becomes empty.
			if(0 < getCallId().length() && -1 != pattern.indexOf(getCallId())) {
				int nIndex = pattern.indexOf(" ");
				this.callCancelMessage = -1 == nIndex ? "" : pattern.substring(nIndex); 
				
				return true;
			} else return false;
		} 
	}
	
	public synchronized String   getCarNo()                              { return this.carNo; }
	public synchronized String   getPushMessage()                                 { return this.pushMessage; }
	
	public synchronized void     resetCounters() {
		this.callServiceStartTime      = Utils.getCurrentTime("yyyyMMddHHmmss");
		this.nCallSuccessCount    = 0;
		this.nCallFailCount      = 0;
	}      
	
	public synchronized void     incrementCallSuccessCount()  { ++this.nCallSuccessCount; }
	public synchronized void     incrementCallFailCount()    { ++this.nCallFailCount; }

	public synchronized boolean  hasCallId() { return 0 < callInfo.getCallId().length() ? true : false; }
	public synchronized boolean  isDispatched() { return 1 == callInfo.getStatus() ? true : false; }		
	public synchronized boolean  isCallInProgress()   { return 3 == callInfo.getStatus() ? true : false; }
	public synchronized byte     getStatus()    { return callInfo.getStatus(); }    
    public synchronized byte     getCallType() { return callInfo.getCallType(); }
    
	/**
	 * While the number is not to be shown, the call number reads as empty and voiceCall as false,
	 * whatever callInfo holds.
	 */
	public synchronized String   getCallNumber()    { return (false == isViewNumber()) ? "" : this.callInfo.getCallNumber(); }
	public synchronized boolean  isViewNumber()   { return this.callInfo.isViewNumber(); } 
	public synchronized boolean  isVoiceCall()    { return (false == isViewNumber()) ? false : this.callInfo.isVoiceCall(); }
	
	public synchronized String   getCallTypeName()   { return callInfo.getCallTypeName(); }		
	public synchronized String   getStartName()  { return callInfo.getStartName(); }
	
	public synchronized int      getStartLongitude() { return callInfo.getStartLongitude(); }	
	public synchronized int      getStartLatitude() { return callInfo.getStartLatitude(); }
	public synchronized String   getArriveName() { return callInfo.getArriveName(); }
	public synchronized int      getArriveLongitude() { return callInfo.getArriveLongitude(); }
	public synchronized int      getArriveLatitude() { return callInfo.getArriveLatitude(); }
	
	public synchronized String   getCallId()         { return callInfo.getCallId(); }	
	public synchronized String   getMemo() { return callInfo.getMemo(); }
	
	public synchronized String   getAdditionalFee()	  { return callInfo.getAdditionalFee(); }
	
	private String    callServiceStartTime             = "";
	private int       nCallSuccessCount           = 0;
	private int       nCallFailCount             = 0;
	
	private String    pushMessage                  = "";
	private String    pushMessageTime              = "";
	private String    smsText                  = "";
	private String    carNo               = "";
	private String    smsDate          = "";
	private String    callCancelMessage                  = "";
	
	private String    dpCallId                  = "";
	private String    dpStartName                  = "";
	private String    dpArriveName                  = "";
	
	// 배차상태 등
	private CallInfo callInfo     = new CallInfo();

	public static CallManager getInstance() {
		synchronized(CallManager.class){ 
			if(instance == null)   instance = new CallManager();
		} 

		return instance;		
	}
	
}
