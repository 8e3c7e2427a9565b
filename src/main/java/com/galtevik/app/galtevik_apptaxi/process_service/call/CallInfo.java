package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.AppConfig;

/**
 * State of one call. Every accessor locks the instance, and the constructor runs reset() so all
 * strings start as empty rather than null.
 */
public class CallInfo {
	
	private byte    status         = 0;
	private byte    subStatus      = 0;
	private String  callId         = "";
	private boolean assigned       = false;
	private boolean arrived       = false;
	private String  callCode       = "";
	private int     nWaitMinutes   = 0;
	private int     nDriveMinutes  = 0;
	private String  memo           = "";	
	private int     extraFee       = 0;
	private int     totalFee       = 0;
	private String  start          = "";
	private String  end            = "";
	private String  startAddress   = "";
	private String  endAddress     = "";
	private String  name           = "";
	private String  phone          = "";
	private String  memoText       = "";
	
	/**
	 * Also clears phone and memoText, which CallManager uses as the start and complete timestamps.
	 */
	public synchronized void    reset()        { setStatus((byte)0); setSubStatus((byte) 0); setCallId(""); setAssigned(false); setArrived(false); setCallCode(""); setWaitMinutes(0); setDriveMinutes(0); setMemo(""); setExtraFee(0);setTotalFee(0); setStart(""); setEnd(""); setStartAddress(""); setEndAddress(""); setName(""); setPhone(""); setMemoText("");
	}
	   
	public synchronized void     setStatus(byte s)                    { this.status = s; }
	/**
	 * There is no phone or memo-text parameter. Both are always cleared, so after an update
	 * CallManager's startCall will stamp and record the call again.
	 */
	public synchronized void     update(byte nStatus, byte nSubStatus, String sCallId,  boolean assigned,  boolean arrived,  String sCallCode,  int nWaitMinutes, int nDriveMinutes,  String sMemo, int nExtra, int nTotal,  String sStart, String sEnd, String sStartAddr, String sEndAddr,  String sName) { 
		
		setStatus(nStatus);
		setSubStatus(nSubStatus);
		setCallId(sCallId);
		
		setAssigned(assigned);
		setArrived(arrived);
		
		setCallCode(sCallCode);		
		setWaitMinutes(nWaitMinutes);
		setDriveMinutes(nDriveMinutes);
		setMemo(sMemo);
		
		setExtraFee(nExtra);
		setTotalFee(nTotal);
		
		setStart(sStart);
		setEnd(sEnd);
		setStartAddress(sStartAddr);
		setEndAddress(sEndAddr);
		setName(sName);
		
		setPhone("");
		setMemoText("");
	}
	
	public synchronized void     setWaitMinutes(int n)                { this.nWaitMinutes = n; }
	public synchronized void     setCallId(String str)                { this.callId = str; }
	public synchronized void     setAssigned(boolean b)               { this.assigned = b; }
	public synchronized byte     getStatus()                          { return this.status; }
	
	public synchronized void     setSubStatus(byte status)            { this.subStatus = status; }
	public synchronized void     setDriveMinutes(int n)               { this.nDriveMinutes = n; }
	public synchronized void     setCallCode(String str)              { this.callCode = str; }
	public synchronized void     setArrived(boolean b)                { this.arrived = b; }
	public synchronized byte     getSubStatus()                       { return this.subStatus; }
	
	public synchronized void     setExtraFee(int n)                   { this.extraFee = n; }
	public synchronized void     setMemo(String str)                  { this.memo = str; }
	public synchronized String   getCallId()                          { return this.callId; }
	public synchronized void     setTotalFee(int n)                   { this.totalFee = n; }
	public synchronized void     setStart(String str)                 { this.start = str; }
	public synchronized boolean  isAssigned()                         { return this.assigned; }
	public synchronized void     setEnd(String str)                   { this.end = str; }
	public synchronized boolean  isArrived()                          { return this.arrived; }
		
	public synchronized void     setStartAddress(String str)          { this.startAddress = str; }
	public synchronized void     setEndAddress(String str)            { this.endAddress = str; }
	public synchronized void     setName(String str)                  { this.name = str; }
	public synchronized void     setPhone(String str)                 { this.phone = str; }
	public synchronized void     setMemoText(String str)              { this.memoText = str; } 
	
	public synchronized int      getWaitMinutes()                     { return this.nWaitMinutes; }
	public synchronized int      getDriveMinutes()                    { return this.nDriveMinutes; }
	public synchronized String   getMemo()                            { return this.memo; }
	public synchronized int      getExtraFee()                        { return this.extraFee; }	
	public synchronized int      getTotalFee()                        { return this.totalFee; }
	public synchronized String   getStart()                           { return this.start; }
	public synchronized String   getEnd()                             { return this.end; }
	public synchronized String   getStartAddress()                    { return this.startAddress; }
	public synchronized String   getEndAddress()                      { return this.endAddress; }
	public synchronized String   getName()                            { return this.name; }
	public synchronized String   getPhone()                           { return this.phone; }
	public synchronized String   getMemoText()                        { return this.memoText; }
	
	/**
	 * The first matching prefix wins. An empty or unknown code falls back to the brand name, the
	 * same as [A].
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
	
	/**
	 * Every known prefix is exactly three chars, including the single non-ASCII char between
	 * brackets, so substring(3) strips only the prefix, e.g. "[T]1234" gives "1234". An unknown
	 * code is returned unchanged.
	 */
	public synchronized String   getCallCodeValue()                   { 
		if(true == this.callCode.startsWith("[T]"))       return callCode.substring(3);
		else if(true == this.callCode.startsWith("[A]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uC911]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[H]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[V]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uAC15]"))  return callCode.substring(3);
		else if(true == this.callCode.startsWith("[\uD6C4]"))  return callCode.substring(3);
		
		return this.callCode;
	}	
	
	public synchronized boolean  isLateCall() 	{ return (true == this.callCode.startsWith("[\uD6C4]")) ? true : false; }
	/**
	 * Lists the same seven prefixes as getCallTypeName and getCallCodeValue. Adding a call type
	 * means editing all three.
	 */
	public synchronized boolean  hasKnownCallType() 	{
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
	 * Only sub-statuses 2, 7, 8, 9, 11 and 13 count as busy. The reset value 0 does not.
	 */
	public boolean isBusyStatus()                                    {
	    synchronized(this) { return (subStatus == 2 || subStatus == 7 || subStatus == 8 || subStatus == 9 || subStatus == 11 || subStatus == 13) ? true : false; } 		
	}
	
	/**
	 * Package-private, so instances are created only inside this package, e.g. by CallManager.
	 */
	CallInfo() {
		reset();
	}
}
