package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.ThreadManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.call.WaitArea;
import com.galtevik.app.galtevik_apptaxi.process_service.socket.SocketClient;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class CallRequests
{
    public static byte sendGps(SocketClient socketClient)
    {
        Logger.log("reqCallSendGps start");

        DispatchPackets dispatchPackets = new DispatchPackets();
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[2048];

        dispatchPackets.getAckRequest().setUserId(AppConfig.getInstance().getToken());
        dispatchPackets.getAckRequest().setType((byte) 0);//기사의 승차 상태
        dispatchPackets.getAckRequest().setPayload(CallManager.getInstance().getPersistedValue());//단말 아이디
        dispatchPackets.getAckRequest().encodeBody(_buffer);
        dispatchPackets.getAckRequest().readHeader(_buffer,dispatchPackets.getAckRequest().getHeaderSize());

        Logger.log("reqCallSendGps send SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,dispatchPackets.getAckRequest().getPayload(),dispatchPackets.getAckRequest().getBodyLength(),
                dispatchPackets.getAckRequest().getTitle(),
                dispatchPackets.getAckRequest().getType(),
                dispatchPackets.getAckRequest().getExtra());


        if(true == socketClient.sendAndReceive("reqCallSendGps", false, _buffer, 0, dispatchPackets.getAckRequest().getSize(), _rcvBuffer ) )
        {
            if(true == dispatchPackets.getAckRequest().isReplyCommand(_rcvBuffer))
            {
                dispatchPackets.getDetailResponse().parseBody(_rcvBuffer);

                CallManager.getInstance().setCallInfo(dispatchPackets.getDetailResponse().getCode(),
                        dispatchPackets.getDetailResponse().getKind(), dispatchPackets.getDetailResponse().getCustomerName() , dispatchPackets.getDetailResponse().isActive()
                        ,dispatchPackets.getDetailResponse().isConfirmed(), dispatchPackets.getDetailResponse().getPickupAddress() ,
                        dispatchPackets.getDetailResponse().getSendTime(), dispatchPackets.getDetailResponse().getReceiveTime(),
                        dispatchPackets.getDetailResponse().getMemo(), dispatchPackets.getDetailResponse().getAmount(),
                        dispatchPackets.getDetailResponse().getTip(), dispatchPackets.getDetailResponse().getTitle(),
                        dispatchPackets.getDetailResponse().getPlaceholder(),
                        dispatchPackets.getDetailResponse().getSubName(), dispatchPackets.getDetailResponse().getSubMemo() );
                logCallStatus();

                WaitArea.getInstance().reset();

                return dispatchPackets.getDetailResponse().getCommand();
            }
            else
            {
                dispatchPackets.getStatusResponse().parseBody(_rcvBuffer);

                Logger.log("reqCallSendGps rcv ServerSmsDate[%s]",dispatchPackets.getStatusResponse().getSender());
                Logger.log("WaitArea[%s, %d] 등록여부[%s]", dispatchPackets.getStatusResponse().getMessage(),dispatchPackets.getStatusResponse().getType2(),dispatchPackets.getStatusResponse().isEnabled()?"":"" );

                if(dispatchPackets.getStatusResponse().getSender().length() > 0 )
                {
                    {
                        if(true==handleCallMessage(dispatchPackets.getStatusResponse().getSender(), dispatchPackets.getStatusResponse().getText() ) )
                        {
                            ThreadManager.getInstance().sendMessage(10000,1,0);
                        }
                    }
                }

                if(true==WaitArea.getInstance().setWaitArea(dispatchPackets.getStatusResponse().getCount(), dispatchPackets.getStatusResponse().isEnabled(), dispatchPackets.getStatusResponse().getType2(),dispatchPackets.getStatusResponse().getMessage()))
                    ThreadManager.getInstance().sendMessage(10000,14,0);

                return dispatchPackets.getStatusResponse().getCommand();
            }
        }

        return 0;
    }

    static public byte sendCallResult(SocketClient socketClient, byte nCallResult )
    {
        Logger.log("reqCallResult start[%s]",describeCallResult(nCallResult));

        DispatchPackets dispatchPackets = new DispatchPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        dispatchPackets.getDispatchRequest().setUserId(AppConfig.getInstance().getToken());
        dispatchPackets.getDispatchRequest().setType((byte) 0);
        dispatchPackets.getDispatchRequest().setResult(nCallResult);//Call result
        dispatchPackets.getDispatchRequest().setPayload(CallManager.getInstance().getPersistedValue());
        dispatchPackets.getDispatchRequest().setTitle(CallManager.getInstance().getStart());

        dispatchPackets.getDispatchRequest().encodeBody(buffer);
        dispatchPackets.getDispatchRequest().readHeader(buffer,dispatchPackets.getAckRequest().getHeaderSize());

        Logger.log("reqCallInfo send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,describeCallResult(dispatchPackets.getDispatchRequest().getResult()),dispatchPackets.getDispatchRequest().getBodyLength(),
                dispatchPackets.getDispatchRequest().getTitle(),
                dispatchPackets.getDispatchRequest().getType(),
                dispatchPackets.getAckRequest().getExtra());
        if(true == socketClient.sendAndReceive("reqCallInfo", false, buffer, 0, dispatchPackets.getDispatchRequest().getSize(), rcvBuffer ) )
        {
            if(true == dispatchPackets.getAckRequest().isReplyCommand(rcvBuffer))
            {
                dispatchPackets.getDetailResponse().parseBody(rcvBuffer);

                CallManager.getInstance().setCallInfo(dispatchPackets.getDetailResponse().getCode(),
                        dispatchPackets.getDetailResponse().getKind(), dispatchPackets.getDetailResponse().getCustomerName() , dispatchPackets.getDetailResponse().isActive()
                        ,dispatchPackets.getDetailResponse().isConfirmed(), dispatchPackets.getDetailResponse().getPickupAddress() ,
                        dispatchPackets.getDetailResponse().getSendTime(), dispatchPackets.getDetailResponse().getReceiveTime(),dispatchPackets.getDetailResponse().getMemo(),
                        dispatchPackets.getDetailResponse().getAmount(),
                        dispatchPackets.getDetailResponse().getTip(), dispatchPackets.getDetailResponse().getTitle(),
                        dispatchPackets.getDetailResponse().getPlaceholder(),
                        dispatchPackets.getDetailResponse().getSubName(), dispatchPackets.getDetailResponse().getSubMemo() );
                logCallStatus();
                return dispatchPackets.getDetailResponse().getCode();
            }
            else
            {
                Logger.log("reqCallInfo isBufferCallInfo is false");
            }
        }
        return 0;
    }

    static public String describeCallResult(byte nCallResult )
    {
        if(1 == nCallResult)
            return "";

        if(2 == nCallResult)
            return "";

        if(3 == nCallResult)
            return "콜접수자동취소";

        if(6 == nCallResult)
            return "콜접수확인실패";

        if(8 == nCallResult)
            return "";

        if(4 == nCallResult)
            return "";

        if(5 == nCallResult)
            return "";

        return ""+nCallResult;
    }

    static public void  logCallStatus()
    {
        Logger.log("");
        Logger.log((1== CallManager.getInstance().getStatus())?"":(2== CallManager.getInstance().getStatus())?"":(3== CallManager.getInstance().getStatus())?"":"");
        Logger.log("",CallManager.getInstance().getStart(),
        CallManager.getInstance().isBusyStatus()?"":"",
        CallManager.getInstance().getSubStatus());
        Logger.log("",CallManager.getInstance().getCallId(),
        CallManager.getInstance().isAssigned()?"":"",
        CallManager.getInstance().isArrived()?"":"");
        Logger.log("출발지 이름[%s] 경도[%d] 위도[%d]",CallManager.getInstance().getCallCodeName() ,CallManager.getInstance().getWaitMinutes(),CallManager.getInstance().getDriveMinutes());
        Logger.log("목적지 이름[%s] 경도[%d] 위도[%d]",CallManager.getInstance().getMemo() ,CallManager.getInstance().getExtraFee(),CallManager.getInstance().getTotalFee());
        Logger.log("추가요금[%s] 메모[%s]",CallManager.getInstance().getName() ,CallManager.getInstance().getEndAddress());
        Logger.log("");
    }

    static public boolean requestCarState(byte nCarState, boolean bSendToken)
    {
        Logger.log("reqCallCarState start[%s]",describeCarState(nCarState));

        LoginPackets loginPackets = new LoginPackets();
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[1024];

        loginPackets.getRequest().setUserId(AppConfig.getInstance().getToken());
        loginPackets.getRequest().setTitle(CallManager.getInstance().getStart());//Call ID
        loginPackets.getRequest().setPayload( CallManager.getInstance().getPersistedValue() );

        byte  nCarState_save = CarState.getInstance().getTakeOnState();
        if((1 == CallManager.getInstance().getStatus()) && (1 == nCarState_save))
        {
            Logger.log("reqCallCarState return 탑승성공");
            return false;
        }

        byte nTempCarState = nCarState;

        if( 1 == nTempCarState)
            if( true == CarState.getInstance().isPaymentDone() )
                nTempCarState = 4;

        loginPackets.getRequest().setResult(nTempCarState);
        loginPackets.getRequest().setType(nCarState_save);

        if(true == bSendToken )
        {
            loginPackets.getRequest().enablePush();
            Logger.log("reqCallCarState setSendToken");
        }

        loginPackets.getRequest().encodeBody(_buffer);
        loginPackets.getRequest().readHeader(_buffer,loginPackets.getRequest().getHeaderSize());

        Logger.log("reqCallCarState send[%s] SMS[%s] GPS Count[%d] Call ID[%s] Ride Code[%d]"
                ,describeCarState(loginPackets.getRequest().getResult()),
                loginPackets.getRequest().getPayload(),loginPackets.getRequest().getBodyLength(),
                loginPackets.getRequest().getTitle(),loginPackets.getRequest().getType());

        boolean _bReply = false;
        boolean _bConnect = false;
        SocketClient socketClient = new SocketClient();
        for( int i =0;i<3;i++ )
        {
            if(true == socketClient.connect("reqCallCarState",false))
            {
                if(true == socketClient.sendAndReceive("reqCallCarState", false, _buffer, 0, loginPackets.getRequest().getSize(), _rcvBuffer ) )
                {
                    loginPackets.getResponse().parseBody(_rcvBuffer);

                    Logger.log("reqCallCarState rcv SmsDate[%s]",loginPackets.getResponse().getMemo());
                    Logger.log("CallLock[%d] CarState[%d] GpsCycle[%d] GpsInterval[%d] GpsControl[%s] ServerTime[%s] CompanyID[%s] LengthReserved[%d]",
                            loginPackets.getResponse().getCode(), loginPackets.getResponse().getLevel(), loginPackets.getResponse().getGrade() , loginPackets.getResponse().getKind()
                            ,(true == loginPackets.getResponse().isEnabled())?"true":"false", loginPackets.getResponse().getName() , loginPackets.getResponse().getPhone(), loginPackets.getResponse().getPoints());
                    CarState.getInstance().setCallState(loginPackets.getResponse().getCode());
                    CarState.getInstance().setPayState(loginPackets.getResponse().getLevel());
                    CarState.getInstance().setInterval(loginPackets.getResponse().getGrade());
                    CarState.getInstance().setMapState(loginPackets.getResponse().getKind());
                    CarState.getInstance().setServiceOn(loginPackets.getResponse().isEnabled());
                    CarState.getInstance().setMessage(loginPackets.getResponse().getPhone());

                    boolean _bServing = CarState.getInstance().isServing();

                    if(true==_bServing)
                    {
                        if(loginPackets.getResponse().getMemo().length() > 0 )
                        {
                            {
                                if(true==handleCallMessage(loginPackets.getResponse().getMemo(), loginPackets.getResponse().getMemoText() ) )
                                {
                                    ThreadManager.getInstance().sendMessage(10000,1,0);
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

            Utils.sleep(10000*i);//재시도 전 대기 (10초 * 시도 횟수)
        }

        if(true == _bConnect)
            CarState.getInstance().setTransferState(nCarState_save);

        if(2 == nCarState_save)
            CallManager.getInstance().resetCall(false);

        return _bReply;
    }

    static public String describeCarState(byte nCarState )
    {
        if(1 == nCarState)
            return "";

        if(2 == nCarState)
            return "배차대기 변경";

        if(3 == nCarState)
            return "";

        if(4 == nCarState)
            return "";

        if(5 == nCarState)
            return "";

        return ""+nCarState;
    }

    static public boolean requestWaitAreaList()
    {
        Logger.log("reqCallWaitAreaList start");

        ListPackets listPackets = new ListPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[4096];

        listPackets.getRequest().setUserId(AppConfig.getInstance().getToken());
        listPackets.getRequest().setPayload(CallManager.getInstance().getPersistedValue());
        listPackets.getRequest().encodeBody(buffer);
        listPackets.getRequest().readHeader(buffer,listPackets.getRequest().getHeaderSize());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        if(true == socketClient.connect("reqCallWaitAreaList",false))
        {
            if(true == socketClient.sendAndReceive("reqCallWaitAreaList", false, buffer, 0, listPackets.getRequest().getSize(), rcvBuffer ) )
            {
                listPackets.getResponse().parseBody(rcvBuffer);

                WaitArea.getInstance().setAreas(listPackets.getResponse().getItems());
                _bReply = true;
            }
            socketClient.closeSocket("reqCallWaitAreaList");
        }

        return _bReply;
    }

    static public boolean requestWaitArea()
    {
        Logger.log("reqCallWaitArea start");

        MessagePackets messagePackets = new MessagePackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        messagePackets.getRequest().setUserId(AppConfig.getInstance().getToken());
        messagePackets.getRequest().setPayload(CallManager.getInstance().getPersistedValue());
        messagePackets.getRequest().setCount(WaitArea.getInstance().getCode());
        messagePackets.getRequest().encodeBody(buffer);
        messagePackets.getRequest().readHeader(buffer,messagePackets.getRequest().getHeaderSize());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        if(true == socketClient.connect("reqCallWaitArea",false))
        {
            if(true == socketClient.sendAndReceive("reqCallWaitArea", false, buffer, 0, messagePackets.getRequest().getSize(), rcvBuffer ) )
            {
                messagePackets.getResponse().parseBody(rcvBuffer);

                Logger.log("WaitArea[%s, %d] 등록여부[%s]", messagePackets.getResponse().getMessage(),messagePackets.getResponse().getType3(),messagePackets.getResponse().isEnabled()?"":"" );

                if(true==WaitArea.getInstance().setWaitArea(messagePackets.getResponse().getCount(),messagePackets.getResponse().isEnabled(), messagePackets.getResponse().getType3(),messagePackets.getResponse().getMessage()))
                    ThreadManager.getInstance().sendMessage(10000,14,0);

                _bReply = true;
            }
            socketClient.closeSocket("reqCallWaitArea");
        }

        return _bReply;
    }

    public static boolean handleCallMessage(String nSenderNumber,  String messageBody)
    {
        CallManager.getInstance().setPersistedValue(nSenderNumber);
        String nameData = messageBody.toUpperCase();

        if( (-1 != nameData.indexOf("#NAVIUP#"))||
                (-1 != nameData.indexOf("#HIDEUP#"))||
                (-1 != nameData.indexOf(""))||
                (-1 != nameData.indexOf(""))||
                (-1 != nameData.indexOf(""))||
                (-1 != nameData.indexOf(""))||
                (-1 != nameData.indexOf("")))
        {
            //제어 메시지는 콜 메시지로 저장하지 않음
        }
        else if(-1 != nameData.indexOf("#STOP#"))
        {
        }
        else if(-1 != nameData.indexOf("#CALL_CANCEL#"))
        {
            if(true == CallManager.getInstance().matchExtraInfo(messageBody))
            {
                ThreadManager.getInstance().sendMessage(10000,27,0);
            }
        }
        else if(-1 != nameData.indexOf("#CMD#"))
        {
        }
        else if(-1 != nameData.indexOf("#LOG#"))
        {
        }
        else if(-1 != nameData.indexOf(""))
        {
        }
        else
        {
            CallManager.getInstance().setReport(nSenderNumber, messageBody);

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
        Logger.log("reqCallResult start[%s]", describeCallResult(reqCallResult));

        DispatchPackets dispatchPackets = new DispatchPackets();
        byte [] _buffer = new byte[1024];
        byte [] _rcvBuffer = new byte[2048];

        dispatchPackets.getDispatchRequest().setUserId(AppConfig.getInstance().getToken());

        dispatchPackets.getDispatchRequest().setResult(reqCallResult);//Call result
        dispatchPackets.getDispatchRequest().setPayload(CallManager.getInstance().getPersistedValue());
        dispatchPackets.getDispatchRequest().setTitle(CallManager.getInstance().getStart());

        byte nDeviceState;

        if(4 == reqCallResult )
        {
            dispatchPackets.getDispatchRequest().setType((byte) 1);
            nDeviceState = 1;
        }
        else
        {
            dispatchPackets.getDispatchRequest().setType((byte) 0);
            nDeviceState = 0;
        }

        dispatchPackets.getDispatchRequest().encodeBody(_buffer);
        dispatchPackets.getDispatchRequest().readHeader(_buffer,dispatchPackets.getDispatchRequest().getHeaderSize());

        Logger.log("reqCallResult send Call[%s] GPS Count[%d] Call ID[%s] Ride Code[%d] DriverID[%d]"
                ,describeCallResult(dispatchPackets.getDispatchRequest().getResult()),dispatchPackets.getDispatchRequest().getBodyLength(),
                dispatchPackets.getDispatchRequest().getTitle(),
                dispatchPackets.getDispatchRequest().getType(),
                dispatchPackets.getAckRequest().getExtra());

        boolean _bReply = false;
        SocketClient socketClient = new SocketClient();
        for( int i =0;i<3;i++ )
        {
            if(true == socketClient.connect("reqCallResult",false))
            {
                if(true == socketClient.sendAndReceive("reqCallResult", false, _buffer, 0, dispatchPackets.getDispatchRequest().getSize(), _rcvBuffer ) )
                {
                    if(true == dispatchPackets.getDispatchRequest().isReplyCommand(_rcvBuffer))
                    {
                        dispatchPackets.getDetailResponse().parseBody(_rcvBuffer);

                        CarState.getInstance().setTransferState(nDeviceState);

                        if(4==reqCallResult)
                            CallManager.getInstance().incrementRequestCount();
                        else
                        {
                            CallManager.getInstance().incrementErrorCount();
                            CallManager.getInstance().resetCall(true);
                        }

                        _bReply = true;
                    }
                }

                socketClient.closeSocket("reqCallResult");
            }


            if(true == _bReply)
                break;

            Utils.sleep(10000*i);//재시도 전 대기 (10초 * 시도 횟수)
        }


        return _bReply;
    }

    static public boolean requestDeferredPayment(String tid, int amount, int type )
    {
        Logger.log("reqDeferredPayment start");

        StatusPackets statusPackets = new StatusPackets();
        byte [] buffer = new byte[1024];
        byte [] rcvBuffer = new byte[2048];

        statusPackets.getRequest().setUserId(AppConfig.getInstance().getToken());
        statusPackets.getRequest().setPayload(CallManager.getInstance().getPersistedValue());
        statusPackets.getRequest().setTitle(tid);
        statusPackets.getRequest().setFirstValue(amount);
        statusPackets.getRequest().setSecondValue(type);

        statusPackets.getRequest().encodeBody(buffer);

        boolean _bSuccess = false;

        SocketClient socketClient = new SocketClient();

        if(true == socketClient.connect("reqDeferredPayment",false))
        {
            if(true == socketClient.sendAndReceive("reqDeferredPayment", false, buffer, 0, statusPackets.getRequest().getSize(), rcvBuffer))
            {
                statusPackets.getResponse().parseBody(rcvBuffer);

                if(true == statusPackets.getResponse().isSuccess())
                {
                    _bSuccess = true;
                }
            }

            socketClient.closeSocket("reqDeferredPayment");
        }

        if(true == _bSuccess) Logger.log("reqDeferredPayment success[%s][%d][%d]",tid,amount,type);
        return _bSuccess;
    }
}
