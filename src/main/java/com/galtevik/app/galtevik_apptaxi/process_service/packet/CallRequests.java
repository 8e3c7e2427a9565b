/*
 * Builds request packets from shared singletons (AppConfig phone number, CallManager SMS date and
 * call id, CarState ride code, WaitArea code), sends each over a SocketClient and writes what the
 * server returns back into those same singletons. sendGps and sendCallResult reuse a socket the
 * caller has already connected, while the other request methods open, use and close their own.
 * Replies that carry a server message go through handleCallMessage, and changes the UI should see
 * are posted through ThreadManager as MSGWHAT_CALL messages. Every method encodes the body first
 * and then calls readTrackHeader on the same buffer, so that the logged track count matches what
 * is sent.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.call.WaitArea;
import com.galtevik.app.galtevik_apptaxi.process_service.socket.SocketClient;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallRequests
{
    /**
     * Sends the periodic GPS packet on an already connected socket and returns the command byte of
     * whichever reply arrives, or 0 if sendAndReceive fails. The socket is neither connected nor
     * closed here, so the caller owns its lifetime.
     */
    public static byte sendGps(SocketClient socketClient)
    {
        Logger.log("reqCallSendGps start");

        DispatchPackets dispatchPackets = new DispatchPackets();
        // A fixed 1024-byte send buffer and 2048-byte receive buffer; encodeBody and parseBody
        // work directly on these arrays.
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[2048];

        dispatchPackets.getGpsRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        // The ride code is fixed to TAKEOFF_TAKEOFF here and does not come from CarState, unlike
        // requestCarState.
        dispatchPackets.getGpsRequest().setRideCode(Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF);//기사의 승차 상태
        dispatchPackets.getGpsRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        dispatchPackets.getGpsRequest().encodeBody(_buffer);
        // Reads back from the bytes encodeBody just wrote, starting at getHeaderSize(), so it has
        // to come after encodeBody; getTrackCount in the log below depends on it.
        dispatchPackets.getGpsRequest().readTrackHeader(_buffer,dispatchPackets.getGpsRequest().getHeaderSize());

        Logger.log("reqCallSendGps send SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,dispatchPackets.getGpsRequest().getSmsDate(),dispatchPackets.getGpsRequest().getTrackCount(),
                dispatchPackets.getGpsRequest().getCallId(),
                dispatchPackets.getGpsRequest().getRideCode(),
                dispatchPackets.getGpsRequest().getDriverId());


        if(true == socketClient.sendAndReceive("reqCallSendGps", false, _buffer, 0, dispatchPackets.getGpsRequest().getSize(), _rcvBuffer ) )
        {
            // The same reply slot carries either full call information or a status packet, and
            // isCallInfoReply decides which parser applies to the buffer.
            if(true == dispatchPackets.getGpsRequest().isCallInfoReply(_rcvBuffer))
            {
                dispatchPackets.getCallInfoResponse().parseBody(_rcvBuffer);

                // Overwrites the whole current call in CallManager with the parsed fields,
                // including the call id that later requests send back.
                CallManager.getInstance().setCallInfo(dispatchPackets.getCallInfoResponse().getCallSuccess(),
                        dispatchPackets.getCallInfoResponse().getCallType(), dispatchPackets.getCallInfoResponse().getCallNumber() , dispatchPackets.getCallInfoResponse().isViewNumber()
                        ,dispatchPackets.getCallInfoResponse().isVoiceCall(), dispatchPackets.getCallInfoResponse().getStartName() ,
                        dispatchPackets.getCallInfoResponse().getStartLongitude(), dispatchPackets.getCallInfoResponse().getStartLatitude(),
                        dispatchPackets.getCallInfoResponse().getArriveName(), dispatchPackets.getCallInfoResponse().getArriveLongitude(),
                        dispatchPackets.getCallInfoResponse().getArriveLatitude(), dispatchPackets.getCallInfoResponse().getCallId(),
                        dispatchPackets.getCallInfoResponse().getReservationTime(),
                        dispatchPackets.getCallInfoResponse().getMemo(), dispatchPackets.getCallInfoResponse().getAdditionalFee() );
                logCallStatus();

                // A call-info reply clears the wait-area state, because the status branch that
                // would refresh it is not taken on this path.
                WaitArea.getInstance().reset();

                return dispatchPackets.getCallInfoResponse().getCommand();
            }
            else
            {
                dispatchPackets.getStatusResponse().parseBody(_rcvBuffer);

                Logger.log("reqCallSendGps rcv ServerSmsDate[%s]",dispatchPackets.getStatusResponse().getServerSmsDate());
                Logger.log("WaitArea[%s, %d] 등록여부[%s]", dispatchPackets.getStatusResponse().getWaitAreaName(),dispatchPackets.getStatusResponse().getWaitNumber(),dispatchPackets.getStatusResponse().isWaitRegistered()?"":"" );

                // An empty server SMS date means the status reply carries no message, so
                // handleCallMessage and the SMS date update are skipped.
                if(dispatchPackets.getStatusResponse().getServerSmsDate().length() > 0 )
                {
                    {
                        // handleCallMessage returns true only when it stored the text as a normal
                        // message, and only then is a notice message posted.
                        if(true==handleCallMessage(dispatchPackets.getStatusResponse().getServerSmsDate(), dispatchPackets.getStatusResponse().getServerSmsText() ) )
                        {
                            ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL,GalteVikDefine.ARG1_RECEIVE_NOTICE,0);
                        }
                    }
                }

                // setWaitArea returns true when it reports a change, and only in that case is
                // ARG1_RECEIVE_WAITAREA posted, so an unchanged area causes no UI message.
                if(true==WaitArea.getInstance().setWaitArea(dispatchPackets.getStatusResponse().getWaitAreaCode(), dispatchPackets.getStatusResponse().isWaitRegistered(), dispatchPackets.getStatusResponse().getWaitNumber(),dispatchPackets.getStatusResponse().getWaitAreaName()))
                    ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL,GalteVikDefine.ARG1_RECEIVE_WAITAREA,0);

                return dispatchPackets.getStatusResponse().getCommand();
            }
        }

        return 0;
    }

    /**
     * Reports nCallResult for the current CallManager call id on a caller-connected socket. It
     * returns the callSuccess byte of a call-info reply, or 0 when the exchange fails or the reply
     * is not call info.
     */
    static public byte sendCallResult(SocketClient socketClient, byte nCallResult )
    {
        Logger.log("reqCallResult start[%s]",describeCallResult(nCallResult));

        DispatchPackets dispatchPackets = new DispatchPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        dispatchPackets.getDispatchRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        dispatchPackets.getDispatchRequest().setRideCode(Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF);
        dispatchPackets.getDispatchRequest().setKind(nCallResult);//Call result
        dispatchPackets.getDispatchRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        dispatchPackets.getDispatchRequest().setCallId(CallManager.getInstance().getCallId());

        dispatchPackets.getDispatchRequest().encodeBody(buffer);
        // Uses the GPS request's header size as the offset for reading back the dispatch request's
        // track header.
        dispatchPackets.getDispatchRequest().readTrackHeader(buffer,dispatchPackets.getGpsRequest().getHeaderSize());

        Logger.log("reqCallInfo send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,describeCallResult(dispatchPackets.getDispatchRequest().getKind()),dispatchPackets.getDispatchRequest().getTrackCount(),
                dispatchPackets.getDispatchRequest().getCallId(),
                dispatchPackets.getDispatchRequest().getRideCode(),
                dispatchPackets.getGpsRequest().getDriverId());
        if(true == socketClient.sendAndReceive("reqCallInfo", false, buffer, 0, dispatchPackets.getDispatchRequest().getSize(), rcvBuffer ) )
        {
            // Whether the reply is call info is checked through the GPS request object, although
            // the dispatch request was the one sent.
            if(true == dispatchPackets.getGpsRequest().isCallInfoReply(rcvBuffer))
            {
                dispatchPackets.getCallInfoResponse().parseBody(rcvBuffer);

                CallManager.getInstance().setCallInfo(dispatchPackets.getCallInfoResponse().getCallSuccess(),
                        dispatchPackets.getCallInfoResponse().getCallType(), dispatchPackets.getCallInfoResponse().getCallNumber() , dispatchPackets.getCallInfoResponse().isViewNumber()
                        ,dispatchPackets.getCallInfoResponse().isVoiceCall(), dispatchPackets.getCallInfoResponse().getStartName() ,
                        dispatchPackets.getCallInfoResponse().getStartLongitude(), dispatchPackets.getCallInfoResponse().getStartLatitude(),dispatchPackets.getCallInfoResponse().getArriveName(),
                        dispatchPackets.getCallInfoResponse().getArriveLongitude(),
                        dispatchPackets.getCallInfoResponse().getArriveLatitude(), dispatchPackets.getCallInfoResponse().getCallId(),
                        dispatchPackets.getCallInfoResponse().getReservationTime(),
                        dispatchPackets.getCallInfoResponse().getMemo(), dispatchPackets.getCallInfoResponse().getAdditionalFee() );
                logCallStatus();
                return dispatchPackets.getCallInfoResponse().getCallSuccess();
            }
            else
            {
                // A non-call-info reply is only logged; CallManager keeps its previous call and
                // the method falls through to return 0.
                Logger.log("reqCallInfo isBufferCallInfo is false");
            }
        }
        return 0;
    }

    /**
     * Turns a call-result code into a log label by comparing it against each BODYKIND constant in
     * turn. A code matching none of them comes back as its decimal value, so a byte of 9 yields
     * "9" and a negative byte yields for example "-3".
     */
    static public String describeCallResult(byte nCallResult )
    {
        if(Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPT == nCallResult)
            return "";

        if(Call_Packet_Header.BODYKIND_CALLREQUEST_CANCEL == nCallResult)
            return "";

        if(Call_Packet_Header.BODYKIND_CALLREQUEST_AUTOCANCEL == nCallResult)
            return "콜접수자동취소";

        if(Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPTFAIL == nCallResult)
            return "콜접수확인실패";

        if(Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPTSUCCESS == nCallResult)
            return "";

        if(Call_Packet_Header.BODYKIND_CALLRESULT_SUCCESS == nCallResult)
            return "";

        if(Call_Packet_Header.BODYKIND_CALLRESULT_FAIL == nCallResult)
            return "";

        return ""+nCallResult;
    }

    /**
     * Writes a snapshot of the current CallManager call to the log for tracing, reading every
     * value fresh from the singleton. It has no side effects.
     */
    static public void  logCallStatus()
    {
        Logger.log("");
        // Picks a label from the numeric call status, with separate cases for 1, 2 and 3 and one
        // shared label for any other value.
        Logger.log((1== CallManager.getInstance().getStatus())?"":(2== CallManager.getInstance().getStatus())?"":(3== CallManager.getInstance().getStatus())?"":"");
        Logger.log("",CallManager.getInstance().getCallId(),
        CallManager.getInstance().isRequestCall()?"":"",
        CallManager.getInstance().getCallType());
        Logger.log("",CallManager.getInstance().getCallNumber(),
        CallManager.getInstance().isViewNumber()?"":"",
        CallManager.getInstance().isVoiceCall()?"":"");
        Logger.log("출발지 이름[%s] 경도[%d] 위도[%d]",CallManager.getInstance().getCallTypeName() ,CallManager.getInstance().getStartLongitude(),CallManager.getInstance().getStartLatitude());
        Logger.log("목적지 이름[%s] 경도[%d] 위도[%d]",CallManager.getInstance().getArriveName() ,CallManager.getInstance().getArriveLongitude(),CallManager.getInstance().getArriveLatitude());
        Logger.log("추가요금[%s] 메모[%s]",CallManager.getInstance().getAdditionalFee() ,CallManager.getInstance().getMemo());
        Logger.log("");
    }

    /**
     * Sends the car state to the server on a socket it opens itself, retrying up to three times,
     * and applies the returned lock, state, GPS timing and company id to CarState. It returns true
     * only when some attempt got a reply. When bSendToken is true, enablePush is set on the
     * request.
     */
    static public boolean requestCarState(byte nCarState, boolean bSendToken)
    {
        Logger.log("reqCallCarState start[%s]",describeCarState(nCarState));

        LoginPackets loginPackets = new LoginPackets();
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[1024];

        loginPackets.getRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        loginPackets.getRequest().setCallId(CallManager.getInstance().getCallId());//Call ID
        loginPackets.getRequest().setSmsDate( CallManager.getInstance().getSmsDate() );

        byte  nRideCode = CarState.getInstance().getRideCode();
        // While the call status is 1 and the ride code is TAKEOFF_TAKEON, nothing is sent and
        // false is returned, so no transfer state or call reset takes place.
        if((1 == CallManager.getInstance().getStatus()) && (Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON == nRideCode))
        {
            Logger.log("reqCallCarState return 탑승성공");
            return false;
        }

        byte nTempCarState = nCarState;

        // A plain CHECK is sent as ACS when CarState reports an ACS call. Any other requested
        // state is sent unchanged.
        if( Call_Packet_Header.BODYKIND_CARSTATE_CHECK == nTempCarState)
            if( true == CarState.getInstance().isAcsCall() )
                nTempCarState = Call_Packet_Header.BODYKIND_CARSTATE_ACS;

        loginPackets.getRequest().setKind(nTempCarState);
        loginPackets.getRequest().setRideCode(nRideCode);

        if(true == bSendToken )
        {
            loginPackets.getRequest().enablePush();
            Logger.log("reqCallCarState setSendToken");
        }

        loginPackets.getRequest().encodeBody(_buffer);
        loginPackets.getRequest().readTrackHeader(_buffer,loginPackets.getRequest().getHeaderSize());

        Logger.log("reqCallCarState send[%s] SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d]"
                ,describeCarState(loginPackets.getRequest().getKind()),
                loginPackets.getRequest().getSmsDate(),loginPackets.getRequest().getTrackCount(),
                loginPackets.getRequest().getCallId(),loginPackets.getRequest().getRideCode());

        boolean _bReply = false;
        // Tracks whether any attempt connected, separately from whether a reply arrived; the
        // transfer state below is recorded even if every exchange after connecting failed.
        boolean _bConnect = false;
        // One SocketClient object is reused across attempts and is closed after each successful
        // connect, whatever the exchange result was.
        SocketClient socketClient = new SocketClient();
        for( int i =0;i<3;i++ )
        {
            if(true == socketClient.connect("reqCallCarState",false))
            {
                if(true == socketClient.sendAndReceive("reqCallCarState", false, _buffer, 0, loginPackets.getRequest().getSize(), _rcvBuffer ) )
                {
                    loginPackets.getResponse().parseBody(_rcvBuffer);

                    Logger.log("reqCallCarState rcv SmsDate[%s]",loginPackets.getResponse().getServerSmsDate());
                    Logger.log("CallLock[%d] CarState[%d] GpsCycle[%d] GpsInterval[%d] GpsControl[%s] ServerTime[%s] CompanyID[%s] LengthReserved[%d]",
                            loginPackets.getResponse().getCallLock(), loginPackets.getResponse().getCarState(), loginPackets.getResponse().getGpsCycle() , loginPackets.getResponse().getGpsInterval()
                            ,(true == loginPackets.getResponse().isGpsControl())?"true":"false", loginPackets.getResponse().getServerTime() , loginPackets.getResponse().getCompanyId(), loginPackets.getResponse().getLengthReserved());
                    CarState.getInstance().setCallLock(loginPackets.getResponse().getCallLock());
                    CarState.getInstance().setCarState(loginPackets.getResponse().getCarState());
                    CarState.getInstance().setGpsCycle(loginPackets.getResponse().getGpsCycle());
                    CarState.getInstance().setGpsInterval(loginPackets.getResponse().getGpsInterval());
                    CarState.getInstance().setGpsControl(loginPackets.getResponse().isGpsControl());
                    CarState.getInstance().setCompanyId(loginPackets.getResponse().getCompanyId());

                    boolean _bServing = CarState.getInstance().isServing();

                    // Server messages in the reply are handled only while CarState reports
                    // serving; otherwise the SMS date and text in the reply are ignored.
                    if(true==_bServing)
                    {
                        if(loginPackets.getResponse().getServerSmsDate().length() > 0 )
                        {
                            {
                                if(true==handleCallMessage(loginPackets.getResponse().getServerSmsDate(), loginPackets.getResponse().getServerSmsText() ) )
                                {
                                    ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL,GalteVikDefine.ARG1_RECEIVE_NOTICE,0);
                                }
                            }
                        }
                    }
                    _bReply = true;
                }

                socketClient.closeSocket("reqCallCarState");
                _bConnect=true;
            }

            if(true == _bReply)
                break;

            // Waits 10000*i before the next try, so the waits are 0, 10000 and 20000 for i = 0, 1,
            // 2. The last wait also runs when the third attempt fails, before the loop ends.
            Utils.sleep(10000*i);//재시도 전 대기 (10초 * 시도 횟수)
        }

        if(true == _bConnect)
            CarState.getInstance().setTransferState(nRideCode);

        // Leaving the takeon state resets the current call with false, whether or not the server
        // replied.
        if(Call_Packet_Header.RIDECODE_TAKEON_TAKEOFF == nRideCode)
            CallManager.getInstance().resetCall(false);

        return _bReply;
    }

    /**
     * Maps a car-state code to a log label. Unknown codes fall back to their decimal string, as in
     * describeCallResult.
     */
    static public String describeCarState(byte nCarState )
    {
        if(Call_Packet_Header.BODYKIND_CARSTATE_CHECK == nCarState)
            return "";

        if(Call_Packet_Header.BODYKIND_CARSTATE_WAITCALL == nCarState)
            return "배차대기 변경";

        if(Call_Packet_Header.BODYKIND_CARSTATE_REST == nCarState)
            return "";

        if(Call_Packet_Header.BODYKIND_CARSTATE_ACS == nCarState)
            return "";

        if(Call_Packet_Header.BODYKIND_CARSTATE_TERMINAL == nCarState)
            return "";

        return ""+nCarState;
    }

    /**
     * Fetches the list of wait areas in one attempt on its own socket and hands the parsed items
     * to WaitArea.setAreas. It returns true when a reply was received and parsed.
     */
    static public boolean requestWaitAreaList()
    {
        Logger.log("reqCallWaitAreaList start");

        ListPackets listPackets = new ListPackets();
        byte [] buffer = new byte[1024];
        // The receive buffer is 4096 bytes, twice the other replies, since this reply carries a
        // list of items.
        byte [] rcvBuffer = new byte[4096];

        listPackets.getRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        listPackets.getRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        listPackets.getRequest().encodeBody(buffer);
        listPackets.getRequest().readTrackHeader(buffer,listPackets.getRequest().getHeaderSize());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        if(true == socketClient.connect("reqCallWaitAreaList",false))
        {
            if(true == socketClient.sendAndReceive("reqCallWaitAreaList", false, buffer, 0, listPackets.getRequest().getSize(), rcvBuffer ) )
            {
                // The reply type is not checked before parsing, so any successful exchange is
                // treated as a list response.
                listPackets.getResponse().parseBody(rcvBuffer);

                WaitArea.getInstance().setAreas(listPackets.getResponse().getItems());
                _bReply = true;
            }
            socketClient.closeSocket("reqCallWaitAreaList");
        }

        return _bReply;
    }

    /**
     * Asks for the state of the wait area whose code WaitArea currently holds, using one attempt
     * on its own socket. It updates WaitArea and posts ARG1_RECEIVE_WAITAREA when setWaitArea
     * reports a change.
     */
    static public boolean requestWaitArea()
    {
        Logger.log("reqCallWaitArea start");

        WaitAreaPackets waitAreaPackets = new WaitAreaPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        waitAreaPackets.getRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        waitAreaPackets.getRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        waitAreaPackets.getRequest().setWaitAreaCode(WaitArea.getInstance().getCode());
        waitAreaPackets.getRequest().encodeBody(buffer);
        waitAreaPackets.getRequest().readTrackHeader(buffer,waitAreaPackets.getRequest().getHeaderSize());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        if(true == socketClient.connect("reqCallWaitArea",false))
        {
            if(true == socketClient.sendAndReceive("reqCallWaitArea", false, buffer, 0, waitAreaPackets.getRequest().getSize(), rcvBuffer ) )
            {
                waitAreaPackets.getResponse().parseBody(rcvBuffer);

                Logger.log("WaitArea[%s, %d] 등록여부[%s]", waitAreaPackets.getResponse().getWaitAreaName(),waitAreaPackets.getResponse().getWaitNumber(),waitAreaPackets.getResponse().isWaitRegistered()?"":"" );

                if(true==WaitArea.getInstance().setWaitArea(waitAreaPackets.getResponse().getWaitAreaCode(),waitAreaPackets.getResponse().isWaitRegistered(), waitAreaPackets.getResponse().getWaitNumber(),waitAreaPackets.getResponse().getWaitAreaName()))
                    ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL,GalteVikDefine.ARG1_RECEIVE_WAITAREA,0);

                // true means a reply was parsed, not that the wait area changed.
                _bReply = true;
            }
            socketClient.closeSocket("reqCallWaitArea");
        }

        return _bReply;
    }

    /**
     * Classifies a server message by tag and returns true only when it was saved as an ordinary
     * message through saveSmsText. Callers use that result to decide whether to post a notice.
     */
    public static boolean handleCallMessage(String strSmsDate,  String strSmsText)
    {
        // The SMS date is stored before classification, so the next request acknowledges this
        // message even when the text is not saved.
        CallManager.getInstance().setSmsDate(strSmsDate);
        // Tags are matched on an upper-case copy, so "#call_cancel#" matches like "#CALL_CANCEL#".
        // matchCallCancel and saveSmsText still receive the original text.
        String strUpperText = strSmsText.toUpperCase();

        // The branches are tested in order and only the first match runs, so a text containing
        // both a control tag and "#CALL_CANCEL#" is handled as the control tag.
        if( (-1 != strUpperText.indexOf("#NAVIUP#"))||
                (-1 != strUpperText.indexOf("#HIDEUP#"))||
                (-1 != strUpperText.indexOf(""))||
                (-1 != strUpperText.indexOf(""))||
                (-1 != strUpperText.indexOf(""))||
                (-1 != strUpperText.indexOf(""))||
                (-1 != strUpperText.indexOf("")))
        {
            //제어 메시지는 콜 메시지로 저장하지 않음
        }
        else if(-1 != strUpperText.indexOf("#STOP#"))
        {
        }
        else if(-1 != strUpperText.indexOf("#CALL_CANCEL#"))
        {
            // matchCallCancel compares the original text against the current call. Only a match
            // posts MSGWHAT_CALL with arg1 27; otherwise the cancel is ignored.
            if(true == CallManager.getInstance().matchCallCancel(strSmsText))
            {
                ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL,27,0);
            }
        }
        else if(-1 != strUpperText.indexOf("#CMD#"))
        {
        }
        else if(-1 != strUpperText.indexOf("#LOG#"))
        {
        }
        else if(-1 != strUpperText.indexOf(""))
        {
        }
        else
        {
            CallManager.getInstance().saveSmsText(strSmsDate, strSmsText);

            return true;
        }

        return false;
    }


    /**
     * 콜 처리결과 전송
     * @param reqCallResult 콜 처리결과
     */
    public static boolean requestCallResult(byte reqCallResult)
    {
        // Up to three attempts on its own socket. The ride code sent follows the result:
        // TAKEOFF_TAKEON for CALLRESULT_SUCCESS and TAKEOFF_TAKEOFF for any other code.
        Logger.log("reqCallResult start[%s]", describeCallResult(reqCallResult));

        DispatchPackets dispatchPackets = new DispatchPackets();
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[2048];

        dispatchPackets.getDispatchRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());

        dispatchPackets.getDispatchRequest().setKind(reqCallResult);//Call result
        dispatchPackets.getDispatchRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        dispatchPackets.getDispatchRequest().setCallId(CallManager.getInstance().getCallId());

        // Kept in a local so that the same ride code sent in the packet is written to CarState
        // once a reply arrives.
        byte nRideCode;

        if(Call_Packet_Header.BODYKIND_CALLRESULT_SUCCESS == reqCallResult )
        {
            dispatchPackets.getDispatchRequest().setRideCode(Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON);
            nRideCode = Call_Packet_Header.RIDECODE_TAKEOFF_TAKEON;
        }
        else
        {
            dispatchPackets.getDispatchRequest().setRideCode(Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF);
            nRideCode = Call_Packet_Header.RIDECODE_TAKEOFF_TAKEOFF;
        }

        dispatchPackets.getDispatchRequest().encodeBody(_buffer);
        dispatchPackets.getDispatchRequest().readTrackHeader(_buffer,dispatchPackets.getDispatchRequest().getHeaderSize());

        Logger.log("reqCallResult send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,describeCallResult(dispatchPackets.getDispatchRequest().getKind()),dispatchPackets.getDispatchRequest().getTrackCount(),
                dispatchPackets.getDispatchRequest().getCallId(),
                dispatchPackets.getDispatchRequest().getRideCode(),
                dispatchPackets.getGpsRequest().getDriverId());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        for( int i =0;i<3;i++ )
        {
            if(true == socketClient.connect("reqCallResult",false))
            {
                if(true == socketClient.sendAndReceive("reqCallResult", false, _buffer, 0, dispatchPackets.getDispatchRequest().getSize(), _rcvBuffer ) )
                {
                    // Only a call-info reply counts as acknowledged. Any other reply leaves
                    // _bReply false, and the loop retries after the wait.
                    if(true == dispatchPackets.getDispatchRequest().isCallInfoReply(_rcvBuffer))
                    {
                        dispatchPackets.getCallInfoResponse().parseBody(_rcvBuffer);

                        // Transfer state, counters and the call reset are applied only here, after
                        // the server has acknowledged, so a failed send leaves CarState and
                        // CallManager as they were.
                        CarState.getInstance().setTransferState(nRideCode);

                        if(Call_Packet_Header.BODYKIND_CALLRESULT_SUCCESS==reqCallResult)
                            CallManager.getInstance().incrementCallSuccessCount();
                        else
                        {
                            CallManager.getInstance().incrementCallFailCount();
                            // A non-success result counts as a failure and resets the call with
                            // true, unlike the false passed from requestCarState.
                            CallManager.getInstance().resetCall(true);
                        }

                        _bReply = true;
                    }
                }

                socketClient.closeSocket("reqCallResult");
            }


            if(true == _bReply)
                break;

            // Same wait schedule as requestCarState: 0, 10000 and then 20000 after the three
            // attempts.
            Utils.sleep(10000*i);//재시도 전 대기 (10초 * 시도 횟수)
        }


        return _bReply;
    }

    /**
     * Sends a deferred-payment request for callId with charge and addAmount in one attempt on its
     * own socket. It returns true only when a reply arrives and the parsed response reports
     * isSuccess.
     */
    static public boolean requestDeferredPayment(String callId, int charge, int addAmount )
    {
        Logger.log("reqDeferredPayment start");

        PaymentPackets paymentPackets = new PaymentPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        paymentPackets.getRequest().setPhoneNumber(AppConfig.getInstance().getTelNo());
        paymentPackets.getRequest().setSmsDate(CallManager.getInstance().getSmsDate());
        paymentPackets.getRequest().setCallId(callId);
        paymentPackets.getRequest().setCharge(charge);
        paymentPackets.getRequest().setAddAmount(addAmount);

        // Unlike the other requests, readTrackHeader is not called after encoding, since the track
        // count is not logged here.
        paymentPackets.getRequest().encodeBody(buffer);

        boolean _bSuccess = false;

        SocketClient socketClient = new SocketClient();

        if(true == socketClient.connect("reqDeferredPayment",false))
        {
            if(true == socketClient.sendAndReceive("reqDeferredPayment", false, buffer, 0, paymentPackets.getRequest().getSize(), rcvBuffer))
            {
                paymentPackets.getResponse().parseBody(rcvBuffer);

                if(true == paymentPackets.getResponse().isSuccess())
                {
                    _bSuccess = true;
                }
            }

            socketClient.closeSocket("reqDeferredPayment");
        }

        // Only success is logged; a failed connect, a failed exchange or a refusal from the server
        // all return false with no log.
        if(true == _bSuccess) Logger.log("reqDeferredPayment success[%s][%d][%d]",callId,charge,addAmount);
        return _bSuccess;
    }
}
