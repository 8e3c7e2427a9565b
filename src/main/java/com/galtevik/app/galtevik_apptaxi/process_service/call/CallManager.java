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
	
	
	public synchronized String   getPhone()             { return this.callInfo.getPhone(); }
	public synchronized String   getMemoText()          { return this.callInfo.getMemoText(); }	
	public synchronized String   getEtc()               { return this.etc; }
	public synchronized boolean  hasKnownCallType()     { return this.callInfo.hasKnownCallType(); }
	public synchronized boolean  isLateCall()           { return this.callInfo.isLateCall(); }
	public synchronized boolean  isBusyStatus()         { return this.callInfo.isBusyStatus(); }
	
	/**
	 * key is set only by saveCallInfo for late calls, by loadDriverInfo, or cleared by
	 * clearDriverInfo.
	 */
	public synchronized boolean hasDriverInfo() { return 0 < this.key.length() ? true : false; }
	/**
	 * An empty phone marks a call not yet started. The first call stores the time (yyyyMMddHHmmss)
	 * in phone, records it and persists it; repeated calls do nothing.
	 */
	public synchronized void  startCall() {
		if(0 == callInfo.getPhone().length())  {
			callInfo.setPhone(Utils.getCurrentTime("yyyyMMddHHmmss"));
			reportCall();   
			saveCallInfo();
		}
	}
	/**
	 * Acts once per started call: it needs a start stamp in phone and an empty memoText. Unlike
	 * startCall, it does not persist the call info.
	 */
	public synchronized void  completeCall() {
		if(0 == callInfo.getMemoText().length() && 0 != callInfo.getPhone().length() )  {
			callInfo.setMemoText(Utils.getCurrentTime("yyyyMMddHHmmss"));
			reportCall();   
		}
	}
	
	public synchronized void reportCall() {
		// getInstance() returns this same object once created, and the monitor is reentrant, so
		// these calls do not block.
		CallRecordManager.getInstance().saveCall(CallManager.getInstance().getStart(), CallManager.getInstance().getCallCodeValue(),  CallManager.getInstance().getPhone(),
									             "" + CallManager.getInstance().getWaitMinutes(), "" + CallManager.getInstance().getDriveMinutes(),  CallManager.getInstance().getMemo(),
                                                 CallManager.getInstance().getMemoText(),         "" + CallManager.getInstance().getExtraFee(),    "" + CallManager.getInstance().getTotalFee(), 
                                                 this.reportKey,   
                                                 DriverState.getInstance().getCarModel(), DriverState.getInstance().getDrvNm(),  "");
	}
	
	// 콜 진행 중  데이터 저장	
	public synchronized void saveCallInfo()   {
		// Stores getCallCodeValue(), the code with its type prefix removed, not the raw callCode.
		CallPreferences.saveCallInfo(context, 
				callInfo.getStatus(),               callInfo.getSubStatus(),     callInfo.getCallId(),  
				callInfo.isAssigned(),              callInfo.isArrived(),        callInfo.getCallCodeValue(),
				callInfo.getWaitMinutes(),          callInfo.getDriveMinutes(),  callInfo.getMemo(),  
				callInfo.getExtraFee(),             callInfo.getTotalFee(),      callInfo.getStart(),  callInfo.getEnd(),
				callInfo.getStartAddress(),         callInfo.getEndAddress(),    callInfo.getName(), callInfo.getPhone());
		
		// For late calls, start, code value and memo are copied into the dispatch fields and
		// stored separately, so they survive resetCall(false).
		if(true == isLateCall()) {
			this.key      = callInfo.getStart();
			this.startName = callInfo.getCallCodeValue();
			this.arriveName  = callInfo.getMemo();			
			CallPreferences.saveDispatchInfo(context, this.key, this.startName, this.arriveName);
		}
	}	
	
	public synchronized void loadDriverInfo() {
		// Needs context set first. Loads into the existing callInfo object.
		CallPreferences.loadCallInfo(context, this.callInfo);

		this.key      = CallPreferences.getDispatchCallId(context);
		this.startName = CallPreferences.getDispatchStartName(context);
		this.arriveName  = CallPreferences.getDispatchArriveName(context);		
	}
	
	public synchronized void clearDriverInfo(){
		this.key     = "";
		this.startName = "";
		this.arriveName  = "";
		CallPreferences.saveDispatchInfo(context, this.key, this.startName, this.arriveName);
	}	
	
	/**
	 * The same timestamp is kept as noticeTime and used as the insertNotice key.
	 */
	public synchronized void setCallNumber(String notice)                    { this.noticeTime = Utils.getCurrentTime("yyyyMMddHHmmss"); this.notice = notice; DatabaseHelper.getInstance().insertNotice(this.noticeTime, notice); }
	public synchronized String   getCallTimestamp()                     { return this.noticeTime; }
		
	public synchronized void setReport(String reportKey, String reportNotice) { DatabaseHelper.getInstance().insertNotice(reportKey, reportNotice); this.report = reportNotice; }
	/**
	 * Not synchronized. Every preferences call below uses context, so set it before them.
	 */
	public        void           setContext(Context context) { 
		this.context = context; 
	}
	
	public synchronized void     setPersistedValue(String value)           { CallPreferences.saveSmsDate(context, value); this.persistedValue = value; }
	// Loaded from preferences on first use
	public synchronized String   getPersistedValue()                       {
		// An empty string means not loaded, so a stored empty value is read again on every call.
		if(0 == this.persistedValue.length()) this.persistedValue = CallPreferences.getSmsDate(context);
		return this.persistedValue;
	}
	public synchronized void     setReportKey(String reportKey)            { this.reportKey = reportKey; }
	
	/**
	 * Persists the emptied state as well. Dispatch fields are cleared only when bResetDriver is
	 * true.
	 */
	public synchronized void resetCall(boolean bResetDriver)                      { this.callInfo.reset(); saveCallInfo(); if(true == bResetDriver) clearDriverInfo(); }
	public synchronized void setCallInfo(byte    nStatus, byte      nSubStatus, String  sCallId, boolean  assigned,  boolean arrived,  String  sCallCode,  int nWaitMinutes, int nDriveMinutes,  String  sMemo, int nExtra, int nTotal,  String  sStart, String  sStartAddr, String  sEndAddr, String sName) {
		// The end field always receives the current time; callers cannot pass it.
		callInfo.update(nStatus,    nSubStatus, sCallId, assigned, arrived,    sCallCode,    nWaitMinutes, nDriveMinutes, sMemo, nExtra,          nTotal, sStart,        Utils.getCurrentTime("yyyyMMddHHmmss"), sStartAddr, sEndAddr, sName );  
	}
	
	/**
	 * Order matters. History and payment use key, startName and arriveName before clearDriverInfo
	 * empties them. History stores the sum, e.g. 12000 + 1000 gives "13000", while the queue keeps
	 * the two amounts apart.
	 */
	public synchronized void submitFare(int nFare, int nWinTax) {
		String now = Utils.getCurrentTime("yyyyMMddHHmmss");
		DatabaseHelper.getInstance().insertDPHistory(now, this.startName, this.arriveName, "" + (nFare + nWinTax));
		
		PaymentQueue.getInstance().savePayment(this.key, "" + nFare, "" + nWinTax);
		
		clearDriverInfo();
		
		PaymentQueue.getInstance().flushPayments();
    	PaymentQueue.getInstance().startDeferredThread();
	}
	
	public synchronized String   getReport()                                 { return this.report; }
	
	public boolean matchExtraInfo(String pattern) {
		synchronized (this) {
			// Matches when the start string occurs anywhere in pattern. etc becomes the text from
			// the first space on, space included, e.g. "A1 extra" gives " extra"; with no space it
			// becomes empty.
			if(0 < getStart().length() && -1 != pattern.indexOf(getStart())) {
				int nIndex = pattern.indexOf(" ");
				this.etc = -1 == nIndex ? "" : pattern.substring(nIndex); 
				
				return true;
			} else return false;
		} 
	}
	
	public synchronized String   getReportKey()                              { return this.reportKey; }
	public synchronized String   getNotice()                                 { return this.notice; }
	
	public synchronized void     resetCounters() {
		this.lastRequest      = Utils.getCurrentTime("yyyyMMddHHmmss");
		this.nRequestCount    = 0;
		this.nErrorCount      = 0;
	}      
	
	public synchronized void     incrementRequestCount()  { ++this.nRequestCount; }
	public synchronized void     incrementErrorCount()    { ++this.nErrorCount; }

	public synchronized boolean  hasStart() { return 0 < callInfo.getStart().length() ? true : false; }
	public synchronized boolean  isDispatched() { return 1 == callInfo.getStatus() ? true : false; }		
	public synchronized boolean  isPickedUp()   { return 3 == callInfo.getStatus() ? true : false; }
	public synchronized byte     getStatus()    { return callInfo.getStatus(); }    
    public synchronized byte     getSubStatus() { return callInfo.getSubStatus(); }
    
	/**
	 * While unassigned, the call id reads as empty and arrived as false, whatever callInfo holds.
	 */
	public synchronized String   getCallId()    { return (false == isAssigned()) ? "" : this.callInfo.getCallId(); }
	public synchronized boolean  isAssigned()   { return this.callInfo.isAssigned(); } 
	public synchronized boolean  isArrived()    { return (false == isAssigned()) ? false : this.callInfo.isArrived(); }
	
	public synchronized String   getCallCodeName()   { return callInfo.getCallTypeName(); }		
	public synchronized String   getCallCodeValue()  { return callInfo.getCallCodeValue(); }
	
	public synchronized int      getWaitMinutes() { return callInfo.getWaitMinutes(); }	
	public synchronized int      getDriveMinutes() { return callInfo.getDriveMinutes(); }
	public synchronized String   getMemo() { return callInfo.getMemo(); }
	public synchronized int      getExtraFee() { return callInfo.getExtraFee(); }
	public synchronized int      getTotalFee() { return callInfo.getTotalFee(); }
	
	public synchronized String   getStart()         { return callInfo.getStart(); }	
	public synchronized String   getEndAddress()    { return callInfo.getEndAddress(); }
	
	public synchronized String   getName()	  { return callInfo.getName(); }
	
	private String    lastRequest             = "";
	private int       nRequestCount           = 0;
	private int       nErrorCount             = 0;
	
	private String    notice                  = "";
	private String    noticeTime              = "";
	private String    report                  = "";
	private String    reportKey               = "";
	private String    persistedValue          = "";
	private String    etc                  = "";
	
	private String    key                  = "";
	private String    startName                  = "";
	private String    arriveName                  = "";
	
	// 배차상태 등
	private CallInfo callInfo     = new CallInfo();

	public static CallManager getInstance() {
		synchronized(CallManager.class){ 
			if(instance == null)   instance = new CallManager();
		} 

		return instance;		
	}
	
}
