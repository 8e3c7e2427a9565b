/*
 * Builds, sends and interprets the taxi client's call-related request packets, and copies the
 * server's replies into the shared singletons CallState, CarState and WaitAreaState. Each request
 * method fills a packet object from GalteVikConfig and CallState, serialises it into a fixed-size
 * write buffer, runs one send/receive exchange, and parses the reply into the same packet object
 * before copying its fields into state. reqCallSendGps and reqCallInfo use a socket the caller has
 * already opened. The other request methods open, use and close their own SocketChannelGalteVik.
 * When a reply changes SMS or wait-area state, a message is posted through ThreadMgr so that other
 * parts of the service can react.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadMgr;
import com.galtevik.app.galtevik_apptaxi.process_service.socket.SocketChannelGalteVik;
import com.galtevik.app.galtevik_apptaxi.process_service.state.CallState;
import com.galtevik.app.galtevik_apptaxi.process_service.state.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.state.WaitAreaState;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class CallHelper {
	
	/**
	 * Writes the current CallState snapshot to the debug log. callSuccess values 1, 2 and 3 each
	 * get their own label, and any other value, including 0, is logged as having no call
	 * information.
	 */
	public static void logCallInfo() {
		GalteVikLog.d("########################### 콜정보 ###########################");
		if(1 == CallState.getInstance().getCallSuccess())
			GalteVikLog.d("콜진행상황[배차성공]");
		else if(2 == CallState.getInstance().getCallSuccess())
			GalteVikLog.d("콜진행상황[배차탈락]");
		else if(3 == CallState.getInstance().getCallSuccess())
			GalteVikLog.d("콜진행상황[배차중]");
		else
			GalteVikLog.d("콜진행상황[콜정보없음]");
		// isRequestCall chooses between the received and forced labels, and the raw call type
		// number is logged beside that label.
		GalteVikLog.d("콜ID[%s] 콜타입[%s][%d]", CallState.getInstance().getCallID(), (CallState.getInstance().isRequestCall() ? "접수" : "강제"), CallState.getInstance().getCallType());
		GalteVikLog.d("전화번호[%s] 표출여부[%s] 음성통화[%s]", CallState.getInstance().getCallNumber(), (CallState.getInstance().isViewNumber() ? "표출" : "비표출"), (CallState.getInstance().isVoiceCall()?"가능":"불가능"));
		GalteVikLog.d("출발지 이름[%s] 경도[%d] 위도[%d]", CallState.getInstance().getStartName(), CallState.getInstance().getStartLongitude(), CallState.getInstance().getStartLatitude());
		GalteVikLog.d("목적지 이름[%s] 경도[%d] 위도[%d]", CallState.getInstance().getArriveName(), CallState.getInstance().getArriveLongitude(), CallState.getInstance().getArriveLatitude());
		GalteVikLog.d("추가요금[%s] 메모[%s]", CallState.getInstance().getAdditionalFee(), CallState.getInstance().getMemo());
		GalteVikLog.d("########################### 콜정보 ###########################");
	}
	
	//콜본문종류별 스트링정의
	public static String getCallBodyKind(byte byBodyKind) {
		// The body kinds are tested out of numeric order, but each value matches at most one
		// branch. An unlisted kind such as 7 falls through to its decimal text, so the method
		// returns "7".
		if(1 == byBodyKind)
			return "콜접수수락";
		else if(2 == byBodyKind)
			return "콜접수취소";
		else if(3 == byBodyKind)
			return "콜접수자동취소";
		else if(6 == byBodyKind)
			return "콜접수확인실패";
		else if(8 == byBodyKind)
			return "콜접수확인";
		else if(4 == byBodyKind)
			return "콜탑승성공";	
		else if(5 == byBodyKind)
			return "콜탑승실패";	
		else
			return ""+byBodyKind;
	}
	/**
	 * Returns the log label for a car-state request kind. Kinds 4 and 5 are the ACS On and ACS Off
	 * kinds, and any value outside 1 to 5 is returned as its decimal text.
	 */
	public static String getCarStateKind(byte byBodyKind) {
		if(1 == byBodyKind)
			return "차량상태조회";
		else if(2 == byBodyKind)
			return "배차대기 변경";	
		else if(3 == byBodyKind)
			return "휴식 변경";	
		else if(4 == byBodyKind)
			return "ACS On";	
		else if(5 == byBodyKind)
			return "ACS Off";	
		else
			return ""+byBodyKind;
	}
	
	//GPS콜정보
	public static byte reqCallSendGps(SocketChannelGalteVik socketChannelGaltevik) {
		// Sends the periodic GPS packet over the caller's already connected channel. This method
		// neither connects nor closes that channel. It returns the reply's body type, or 0 if the
		// exchange failed.
		GalteVikLog.d("reqCallSendGps start");
		Call_Packet_SendGps callPacket = new Call_Packet_SendGps();
		
		// The write buffer holds the whole request, and the read buffer sets the limit on the
		// largest reply this exchange can take in.
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[2048];
		
		callPacket.getReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getReq().setRideCode((byte) 0);
		callPacket.getReq().setSmsDate(CallState.getInstance().getSmsDate());
		
		callPacket.getReq().makeBuffer(bufferWrite);
		// parseGPS is given the finished buffer, with the header length as its offset, so it must
		// run after makeBuffer.
		callPacket.getReq().parseGPS(bufferWrite, callPacket.getReq().getLengthHeader());
		
		GalteVikLog.d("reqCallSendGps send SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]", callPacket.getReq().getSmsDate(), callPacket.getReq().getCountGPS(), callPacket.getReq().getCallID(), callPacket.getReq().getRideCode(), callPacket.getReq().getDriverID());
		
		byte byReturn = 0;
		// Only the first getLengthPacket bytes are sent, not the whole 1024-byte buffer.
		if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallSendGps", false, bufferWrite, 0, callPacket.getReq().getLengthPacket(), bufferRead)) {
			// The reply carries either full call information or a plain acknowledgement, and
			// isBufferCallInfo decides which parser reads the buffer.
			if (true == callPacket.getReq().isBufferCallInfo(bufferRead)) {
				callPacket.getCallRes().parseBuffer(bufferRead);
				// Replaces the stored call with the dispatched one, including the success code
				// that logCallInfo reports next.
				CallState.getInstance().setCallInfo(
						callPacket.getCallRes().getCallSuccess(),
						callPacket.getCallRes().getCallType(),
						callPacket.getCallRes().getCallNumber(),
						callPacket.getCallRes().isViewNumber(),
						callPacket.getCallRes().isVoiceCall(),
						callPacket.getCallRes().getStartName(),
						callPacket.getCallRes().getStartLongitude(),
						callPacket.getCallRes().getStartLatitude(),
						callPacket.getCallRes().getArriveName(),
						callPacket.getCallRes().getArriveLongitude(),
						callPacket.getCallRes().getArriveLatitude(),
						callPacket.getCallRes().getCallID(),
						callPacket.getCallRes().getReservationTIme(),
						callPacket.getCallRes().getMemo(),
						callPacket.getCallRes().getAdditionalFee());
				CallHelper.logCallInfo();
				// The local wait-area state is cleared as soon as a reply carries call
				// information.
				WaitAreaState.getInstance().clearWaitArea();
				byReturn = callPacket.getCallRes().getBodyType();
			} else {
				callPacket.getRes().parseBuffer(bufferRead);
				
				GalteVikLog.d("reqCallSendGps rcv ServerSmsDate[%s] SmsText[%s]", callPacket.getRes().getServerSmsDate(), callPacket.getRes().getServerSmsText());		
				GalteVikLog.d("WaitArea[%s, %d] 등록여부[%s]", callPacket.getRes().getWaitAreaName(), callPacket.getRes().getWaitNumber(), (callPacket.getRes().isWaitRegister()?"등록":"미등록"));		
				
				// An empty server SMS date means there is no new message. Otherwise the message is
				// saved and the service is notified.
				if(callPacket.getRes().getServerSmsDate().length() > 0) {
					CallState.getInstance().saveSms(callPacket.getRes().getServerSmsDate(), callPacket.getRes().getServerSmsText());
					ThreadMgr.getInstance().sendMessageService(10000, 1, 0);
				}
				
				// The wait-area notification is posted only when setWaitArea returns true.
				if(true == WaitAreaState.getInstance().setWaitArea(
						callPacket.getRes().getWaitArea(), 
						callPacket.getRes().isWaitRegister(), 
						callPacket.getRes().getWaitNumber(), 
						callPacket.getRes().getWaitAreaName())) {
					ThreadMgr.getInstance().sendMessageService(10000, 14, 0);
				}
				// Returns the acknowledgement's body type, which lets the caller tell this reply
				// apart from the call-information case above.
				byReturn = callPacket.getRes().getBodyType();
			}
		}	
		
		return byReturn;
	}
	
	//콜 조회
	public static byte reqCallInfo(SocketChannelGalteVik socketChannelGaltevik, byte byCallBodyKind) {
		// Reports a call event to the server over the caller's open channel. It returns the
		// reply's callSuccess, or 0 when the exchange fails or the reply has no call information.
		GalteVikLog.d("reqCallResult start[%s]", CallHelper.getCallBodyKind(byCallBodyKind));
		Call_Packet_SendGps callPacket = new Call_Packet_SendGps();
		
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[2048];
		
		callPacket.getCallReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getCallReq().setRideCode((byte) 0);
		callPacket.getCallReq().setBodyKind(byCallBodyKind);
		callPacket.getCallReq().setSmsDate(CallState.getInstance().getSmsDate());
		// The current call ID ties this event to the call that is already stored in CallState.
		callPacket.getCallReq().setCallID(CallState.getInstance().getCallID());

		callPacket.getCallReq().makeBuffer(bufferWrite);
		callPacket.getCallReq().parseGPS(bufferWrite, callPacket.getReq().getLengthHeader());
		
		GalteVikLog.d("reqCallInfo send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]", getCallBodyKind(callPacket.getCallReq().getBodyKind()), callPacket.getCallReq().getCountGPS(), callPacket.getCallReq().getCallID(), callPacket.getCallReq().getRideCode(), callPacket.getReq().getDriverID());

		byte byReturn = 0;
		if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallInfo", false, bufferWrite, 0, callPacket.getCallReq().getLengthPacket(), bufferRead)) {
			//콜정보
			if(true == callPacket.getReq().isBufferCallInfo(bufferRead)){
				callPacket.getCallRes().parseBuffer(bufferRead);
				CallState.getInstance().setCallInfo(
						callPacket.getCallRes().getCallSuccess(),
						callPacket.getCallRes().getCallType(),
						callPacket.getCallRes().getCallNumber(),
						callPacket.getCallRes().isViewNumber(),
						callPacket.getCallRes().isVoiceCall(),
						callPacket.getCallRes().getStartName(),
						callPacket.getCallRes().getStartLongitude(),
						callPacket.getCallRes().getStartLatitude(),
						callPacket.getCallRes().getArriveName(),
						callPacket.getCallRes().getArriveLongitude(),
						callPacket.getCallRes().getArriveLatitude(),
						callPacket.getCallRes().getCallID(),
						callPacket.getCallRes().getReservationTIme(),
						callPacket.getCallRes().getMemo(),
						callPacket.getCallRes().getAdditionalFee());
				logCallInfo();
				// Returns the server's success code, which logCallInfo labels as 1 dispatched, 2
				// dropped and 3 still dispatching.
				byReturn = callPacket.getCallRes().getCallSuccess();
				
			}
			else
				GalteVikLog.d("reqCallInfo isBufferCallInfo is false");
			
			//클리어할 수 있는 경우
			if(2 == byCallBodyKind || 
					3 == byCallBodyKind || 
					5 == byCallBodyKind) {
				// Cancel (2), auto-cancel (3) and boarding failure (5) clear the stored call after
				// any successful exchange, even when call information was stored just above. For
				// example, kind 2 returns the reply's success code yet leaves CallState cleared.
				CallState.getInstance().clearCallInfo();
			}
		}
		
		return byReturn;
	}
	
	//콜결과(승차성공, 승차실패)
	public static boolean reqCallResult(byte byCallResult) {
		// Reports the result of the current call on a fresh connection, with up to three tries. It
		// returns true only when a reply with call information arrives.
		GalteVikLog.d("reqCallResult start[%s]", CallHelper.getCallBodyKind(byCallResult));
		Call_Packet_SendGps callPacket = new Call_Packet_SendGps();
		
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[2048];
		
		callPacket.getCallReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getCallReq().setBodyKind(byCallResult);
		callPacket.getCallReq().setSmsDate(CallState.getInstance().getSmsDate());
		callPacket.getCallReq().setCallID(CallState.getInstance().getCallID());
		// 승차성공일 경우에만
		byte bySendRideCode = 0;
		// Only kind 4 sends ride code 1, and every other result sends 0. The same value is later
		// passed to CarState.checkRideCode.
		if (4 == byCallResult) // 콜 승차 성공
			bySendRideCode = 1; // 운행
		
		callPacket.getCallReq().setRideCode(bySendRideCode);
		
		callPacket.getCallReq().makeBuffer(bufferWrite);
		callPacket.getCallReq().parseGPS(bufferWrite, callPacket.getCallReq().getLengthHeader());
		
		GalteVikLog.d("reqCallResult send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]", getCallBodyKind(callPacket.getCallReq().getBodyKind()), callPacket.getCallReq().getCountGPS(), callPacket.getCallReq().getCallID(), callPacket.getCallReq().getRideCode(), callPacket.getReq().getDriverID());
		
		boolean bReturn = false;
		SocketChannelGalteVik socketChannelGaltevik = new SocketChannelGalteVik();
		
		// Each try opens a new connection and closes it after the exchange. The waits after failed
		// tries grow as 0, 10000 and 20000, and the last wait is still taken after the third
		// failed try.
		for(int j=0; j<3; j++){
			if(true == socketChannelGaltevik.connectSocketChannel("reqCallResult", false)) {
				if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallResult", false, bufferWrite, 0, callPacket.getCallReq().getLengthPacket(), bufferRead)) {
					//콜정보
					if(true == callPacket.getCallReq().isBufferCallInfo(bufferRead)){
						callPacket.getCallRes().parseBuffer(bufferRead);
						
						// State is updated only after a reply with call information, so a failed
						// report leaves the ride code and the counters unchanged.
						CarState.getInstance().checkRideCode(bySendRideCode);
						if(4 == byCallResult)
							CallState.getInstance().increaseCallSuccessCount();
						else{
							// A result other than 4 increases the fail count and clears the stored
							// call. On success, the call information is kept.
							CallState.getInstance().increaseCallFailCount();
							CallState.getInstance().clearCallInfo();
						}
						
						bReturn = true;
					}
				}
				
				// The close is placed outside the send check, so the connection is released even
				// when send/receive fails.
				socketChannelGaltevik.closeSocketChannel("reqCallResult");
			}
			
			if(true == bReturn) break;
			GalteVikUtil.sleep(j * 10000);
		}
		
		return bReturn;
	}
	
	//차량상태
	public static boolean reqCallCarState(byte byReqCarState, boolean bSendToken) {
		// Queries or changes the car state, with up to three tries. It returns true when a reply
		// is received, and false on failure or when the request is skipped below.
		GalteVikLog.d("reqCallCarState start[%s]", CallHelper.getCarStateKind(byReqCarState));
		Call_Packet_CarState callPacket = new Call_Packet_CarState();
		
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[1024];
		
		callPacket.getReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getReq().setCallID(CallState.getInstance().getCallID());
		callPacket.getReq().setSmsDate(CallState.getInstance().getSmsDate());
		
		// The ride code is read from CarState here, whereas reqCallResult derives it from the call
		// result.
		byte bySendRideCode = CarState.getInstance().getRideCode();
		// When the stored call has success 1 and the ride code is 1, no packet is sent. The method
		// returns false before doing any socket work.
		if(1 == CallState.getInstance().getCallSuccess() && 1 == bySendRideCode) {
			GalteVikLog.d("reqCallCarState return 탑승성공");
			return false;
		}
		
		byte byCarState = byReqCarState;
		// A status query (1) is sent as kind 4, the ACS On label, when CarState reports an ACS
		// call. Other kinds are sent unchanged.
		if (1 == byReqCarState && true == CarState.getInstance().isACSCall()) {
			byCarState = 4;
		}
		
		callPacket.getReq().setBodyKind(byCarState);
		callPacket.getReq().setRideCode(bySendRideCode);
		
		// setSendToken is called before makeBuffer, so any change it makes is included in the
		// serialised bytes.
		if(true == bSendToken) {
			callPacket.getReq().setSendToken();
			GalteVikLog.d("reqCallCarState setSendToken");
		}
		
		callPacket.getReq().makeBuffer(bufferWrite);
		callPacket.getReq().parseGPS(bufferWrite, callPacket.getReq().getLengthHeader());
		
		GalteVikLog.d("reqCallCarState send[%s] SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d]", getCarStateKind(callPacket.getReq().getBodyKind()), callPacket.getReq().getSmsDate(), callPacket.getReq().getCountGPS(), callPacket.getReq().getCallID(), callPacket.getReq().getRideCode());
		
		boolean bReturn = false;
		// bConnect records whether any try connected, even if that try's exchange then failed.
		boolean bConnect = false;
		SocketChannelGalteVik socketChannelGaltevik = new SocketChannelGalteVik();
		
		for(int j=0; j<3; j++){
			if(true == socketChannelGaltevik.connectSocketChannel("reqCallCarState", false)) {
				bConnect = true;
				if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallCarState", false, bufferWrite, 0, callPacket.getReq().getLengthPacket(), bufferRead)) {
					callPacket.getRes().parseBuffer(bufferRead);
					
					GalteVikLog.d("reqCallCarState rcv SmsDate[%s] SmsText[%s]", callPacket.getRes().getServerSmsDate(), callPacket.getRes().getServerSmsText());
					GalteVikLog.d(
							"CallLock[%d] CarState[%d] GpsCycle[%d] GpsInterval[%d] GpsControl[%s] ServerTime[%s] CompanyID[%s] LengthReserved[%d]",
							callPacket.getRes().getCallLock(),
							callPacket.getRes().getCarState(),
							callPacket.getRes().getGpsCycle(),
							callPacket.getRes().getGpsInterval(),
							callPacket.getRes().isGpsControl() ? "true" : "false",
							callPacket.getRes().getServerTime(), 
							callPacket.getRes().getCompanyID(), 
							callPacket.getRes().getLengthReserved());
					
					// Every successful reply overwrites the server-controlled CarState settings,
					// such as the GPS cycle, the GPS interval and the call lock.
					CarState.getInstance().setVoiceDestination(callPacket.getRes().isVoiceDestination());
					CarState.getInstance().setCallLock(callPacket.getRes().getCallLock());
					CarState.getInstance().setCarState(callPacket.getRes().getCarState());
					CarState.getInstance().setGpsCycle(callPacket.getRes().getGpsCycle());
					CarState.getInstance().setGpsInterval(callPacket.getRes().getGpsInterval());
					CarState.getInstance().setGpsControl(callPacket.getRes().isGpsControl());
					CarState.getInstance().setCompanyID(callPacket.getRes().getCompanyID());
					
					// SMS from this reply is stored only while the car is logged in and only when
					// the SMS date is non-empty.
					if (true == CarState.getInstance().isLogin() && callPacket.getRes().getServerSmsDate().length() > 0) {
						CallState.getInstance().saveSms(callPacket.getRes().getServerSmsDate(), callPacket.getRes().getServerSmsText());
						ThreadMgr.getInstance().sendMessageService(10000, 1, 0);
					}
					
					bReturn = true;
				}
				
				socketChannelGaltevik.closeSocketChannel("reqCallCarState");
			}
			
			if(true == bReturn) break;
			GalteVikUtil.sleep(j * 10000);
		}
		
		// checkRideCode runs once after the loop, only if some try connected, and it is given the
		// ride code that was sent.
		if(true == bConnect)
			CarState.getInstance().checkRideCode(bySendRideCode);

		// Ride code 2 clears the stored call whether or not the exchange succeeded.
		if(2 == bySendRideCode)
			CallState.getInstance().clearCallInfo();

		return bReturn;
	}
	
	//대기지역 목록
	public static boolean reqCallWaitAreaList() {
		// Fetches the wait-area list in a single try, using a 4096-byte read buffer, which is
		// twice the size used for the other replies. Returns true once a reply has been parsed.
		GalteVikLog.d("reqCallWaitAreaList start");
		Call_Packet_WaitAreaList callPacket = new Call_Packet_WaitAreaList();
		
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[4096];
		
		callPacket.getReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getReq().setSmsDate(CallState.getInstance().getSmsDate());
		
		callPacket.getReq().makeBuffer(bufferWrite);
		callPacket.getReq().parseGPS(bufferWrite, callPacket.getReq().getLengthHeader());
		
		boolean bReturn = false;
		SocketChannelGalteVik socketChannelGaltevik = new SocketChannelGalteVik();
		
		if(true == socketChannelGaltevik.connectSocketChannel("reqCallWaitAreaList", false)) {
			if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallWaitAreaList", false, bufferWrite, 0, callPacket.getReq().getLengthPacket(), bufferRead)) {
				callPacket.getRes().parseBuffer(bufferRead);
				
				WaitAreaState.getInstance().setWaitAreaContent(callPacket.getRes().getWaitAreaContent());
						
				bReturn = true;
			}
			
			socketChannelGaltevik.closeSocketChannel("reqCallWaitAreaList");
		}
		
		return bReturn;
	}

	//대기등록
	public static boolean reqCallWaitArea() {
		// Registers the car at the wait area currently chosen in WaitAreaState, in a single try,
		// and applies the server's answer through setWaitArea.
		GalteVikLog.d("reqCallWaitArea start");
		Call_Packet_WaitArea callPacket = new Call_Packet_WaitArea();
		
		byte[] bufferWrite = new byte[1024];
		byte[] bufferRead = new byte[2048];
		
		callPacket.getReq().setPhoneNumber(GalteVikConfig.getInstance().getTelNo());
		callPacket.getReq().setSmsDate(CallState.getInstance().getSmsDate());
		// The requested area is read from WaitAreaState, so it must be set there before this
		// method is called.
		callPacket.getReq().setWaitArea(WaitAreaState.getInstance().getWaitArea());
		
		callPacket.getReq().makeBuffer(bufferWrite);
		callPacket.getReq().parseGPS(bufferWrite, callPacket.getReq().getLengthHeader());
		
		boolean bReturn = false;
		SocketChannelGalteVik socketChannelGaltevik = new SocketChannelGalteVik();
		
		if(true == socketChannelGaltevik.connectSocketChannel("reqCallWaitArea", false)) {
			if(true == socketChannelGaltevik.sendreceiveSocketChannel("reqCallWaitArea", false, bufferWrite, 0, callPacket.getReq().getLengthPacket(), bufferRead)) {
				callPacket.getRes().parseBuffer(bufferRead);
				
				if(true == WaitAreaState.getInstance().setWaitArea(
						callPacket.getRes().getWaitArea(), 
						callPacket.getRes().isWaitRegister(), 
						callPacket.getRes().getWaitNumber(), 
						callPacket.getRes().getWaitAreaName())) {
					ThreadMgr.getInstance().sendMessageService(10000, 14, 0);
				}
						
				// True means a reply was parsed, not that registration was granted. The reply's
				// isWaitRegister value carries that answer.
				bReturn = true;
			}
			
			socketChannelGaltevik.closeSocketChannel("reqCallWaitArea");
		}
		
		return bReturn;
	}
}
