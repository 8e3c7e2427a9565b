package com.galtevik.app.galtevik_apptaxi.process_service;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CallManager;
import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.call.CarState;
import com.galtevik.app.galtevik_apptaxi.process_service.packet.CallRequests;
import com.galtevik.app.galtevik_apptaxi.process_service.socket.SocketClient;
import com.galtevik.app.galtevik_apptaxi.process_service.voice.VoiceManager;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

/**
 * Worker loop that runs until setExit(true). Other threads set the flag fields below through
 * ThreadManager, and the loop reads them on its 100 ms polls.
 */
public class ThreadCall extends Thread
{
	private volatile boolean m_bExit = false;
	private long m_lCycleTime = 0;
	private Context m_Context = null;
	
	private volatile byte m_byCallRequest;
	
	//콜 결과 사용자 입력
	private volatile byte m_byCallResult;
	
	private boolean m_bEnterWaitArea;
	private boolean m_bPushMessage;
	private boolean m_bSendToken;
	
	private SocketClient m_socketClient;
	
	public ThreadCall(Context context) 
	{
		m_Context = context;
		
		m_bExit = false;
		m_byCallRequest = 0;
		m_byCallResult = 0;
		m_bEnterWaitArea = false;
		m_bPushMessage = false;
		m_bSendToken = true;
		
		m_socketClient = null;
	}
	
	public synchronized void createSocketClient()
	{
		m_socketClient = new SocketClient();
	}
	
	public synchronized void setCallBreak()
	{
		if(null != m_socketClient)
		{
			m_socketClient.setCancelled(true);
		}
	}
	
	public synchronized void closeSocketClient()
	{
		m_socketClient = null;
	}
	
	public void setExit(boolean bExit)
	{
		m_bExit = bExit;
	}
	
	public void setCallRequest(byte byCallRequest)
	{
		m_byCallRequest = byCallRequest;
	}
	
	public void setCallResult(boolean bCallResult)
	{
		// Only the first result is kept until it is cleared: true maps to ride success and false
		// to ride failure. Later calls are ignored while one is pending.
		if(0 == m_byCallResult)
		{
			if(true == bCallResult)
			{
				m_byCallResult = Call_Packet_Header.BODYKIND_CALLRESULT_SUCCESS;
			}
			else
			{
				m_byCallResult = Call_Packet_Header.BODYKIND_CALLRESULT_FAIL;
			}
		}
	}
	
	public void setEnterWaitArea()
	{
		m_bEnterWaitArea = true;
	}
	
	public void setPushMessage()
	{
		m_bPushMessage = true;
	}
	
	private void setCycleTime(long lCycleTime)
	{
		Logger.log("setCycleTime[%d]", lCycleTime);
		m_lCycleTime = lCycleTime;
	}
	
	public void run()
	{
		long lCurTime = 0;

		Logger.log("ThreadCall run()");
		Utils.currentTimeMillis();
		
		Logger.deleteOldLogs();
		
		// Polls once a second until the network is up. Exit set here also skips the main loop.
		while(false == Utils.isNetworkAvailable(m_Context))
		{
			Utils.currentTimeMillis();
			if(true == m_bExit)
			{
				break;
			}
			
			Utils.sleep(1000);
		}

		while(false == m_bExit)
		{
			//로그인 하지 않았을때
			if(false == CarState.getInstance().isServing())
			{
				//로그인 시도 주기 타이머 설정 및 대기
				lCurTime = Utils.currentTimeMillis();
				
				//차량상태 조회 
				CallRequests.requestCarState(Call_Packet_Header.BODYKIND_CARSTATE_CHECK, m_bSendToken);
				// The token flag is true only for the first car-state query this thread makes, and
				// false on every later one.
				m_bSendToken = false;
				
				//서버에서 설정한 전송주기 설정
				setCycleTime(CarState.getInstance().getGpsCycle()*1000);
				
				//로그인 했을때
				if(true == CarState.getInstance().isServing()) 
				{
					VoiceManager.getInstance().speak("\ucf5c\uc601\uc5c5\uc744 \uc2dc\uc791\ud569\ub2c8\ub2e4.");
					
					//콜 서비스 시작 시간 설정
					//콜 서비스 시작 시간을 설정하여 위치 전송 주기 설정에 사용.
					CallManager.getInstance().resetCounters();
					
					//진입로지점 리스트 요청
					CallRequests.requestWaitAreaList();
				
					//트레이 작업
					ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_LOGIN_SUCCESS, 0);
					
					//콜 상태 설정[화면작업]
					ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
					// Pauses 3 s after login before the first logged-in pass.
					Utils.sleep(3000);
				}
				else
				{
					while(false == m_bExit)
					{
						//100 밀리초 마다 로그인 시도 여부 확인
						Utils.sleep(100);
						if((Utils.currentTimeMillis()-lCurTime) > m_lCycleTime)
						{
							Logger.log("lCycleTime break %d" , m_lCycleTime);
							break;
						}
					}
				}
			}
			else
			{
				//현재 작업이 입차, 출발등이 머리로 정확히 파악이 안됨.
				//거의 맞다고 생각하고 코딩해 놓고 동작상 문제가 발생하면 바꾸자.

				//콜 주기 타이머
				lCurTime = Utils.currentTimeMillis();
				
				//콜이 매칭된 상태일때
				if(true == CallManager.getInstance().isDispatched())
				{
					//콜 결과가 있을때
					if(0 != m_byCallResult)
					{
						//콜 결과 전송
						if(true == CallRequests.requestCallResult(m_byCallResult))
						{
							if(Call_Packet_Header.BODYKIND_CALLRESULT_SUCCESS == m_byCallResult)
							{
								VoiceManager.getInstance().speak("\ucf5c\uace0\uac1d\uc774 \ud0d1\uc2b9\ud558\uc600\uc2b5\ub2c8\ub2e4.");
							}
							else
							{
								VoiceManager.getInstance().speak("\ud0d1\uc2b9\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
							}

							m_byCallResult = 0;
						}
						
						// Retry and follow-up cycle of 6 s, whether or not the result send
						// succeeded.
						setCycleTime(6*1000);
					}
					//콜 결과가 없을때
					else
					{
						boolean bConnect = false;
						//이전의 상태가 매칭 상태인 경우
						if(true == CarState.getInstance().hasTakeOnChange())
						{
							bConnect = true;
						}
						
						// When take-on changed, the car-state query is wrapped between screen
						// messages 1 and 2.
						if(true == bConnect)
						{
							//콜 상태 설정[화면작업]
							ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, GalteVikDefine.ARG1_WAIT_START, 0);
						}

						//차량상태 조회
						CallRequests.requestCarState(Call_Packet_Header.BODYKIND_CARSTATE_CHECK, m_bSendToken);
						m_bSendToken = false;
							
						if(true == CarState.getInstance().isTakeOn())
						{
							//주기 설정
							setCycleTime(CarState.getInstance().getCarStateCycle()*1000);
						}
						else
						{
							//매칭상태로 변경됬던 상태일때
							if(true == CallManager.getInstance().isDispatched())
							{
								//콜 주기 설정
								if(true == CallManager.getInstance().hasKnownCallType())
								{
									//앱콜일 경우 12초 주기
									setCycleTime(12*1000);
								}
								else
								{
									//프로토콜로만 콜 상태를 판단할경우 프로토콜로 콜 변경 여부를 판별해야 하므로 사용자옵션즉 GPS 주기로 설정.
									setCycleTime(CarState.getInstance().getGpsCycle()*1000);
								}
							}
							else
							{
								setCycleTime(6*1000);
							}
						}

						if(true == bConnect)
						{
							//콜 상태 설정[화면작업]
							ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, GalteVikDefine.ARG1_WAIT_END, 0);
						}
					}

					//콜 상태 설정[화면작업]
					ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
				}
				//아직 매칭전일때
				else
				{
					//입차상태에서 출발이 된경우[상태조회 창에서 출발이 된경우 포함]
					if(true == CarState.getInstance().hasTakeOnChange())
					{
						//차량상태 조회
						CallRequests.requestCarState(Call_Packet_Header.BODYKIND_CARSTATE_CHECK, m_bSendToken);
						m_bSendToken = false;

						//배차중이 아닐때 즉 출발 및 완료가 되었을떄.
						if(false == CarState.getInstance().isTakeOn())
						{
							setCycleTime(6*1000);
						}
						else
						{
							//O.B 가 된경우
							setCycleTime(CarState.getInstance().getCarStateCycle()*1000);
						}
					}
					else if(true == CarState.getInstance().isCarRest() ||
							true == CarState.getInstance().isCallLock() ||
							true == CarState.getInstance().isTakeOn())
					{
						//휴식, 콜락일때 위치전송 하지 않는다.
						
						//차량상태 조회
						CallRequests.requestCarState(Call_Packet_Header.BODYKIND_CARSTATE_CHECK, m_bSendToken);
						m_bSendToken = false;

						setCycleTime(CarState.getInstance().getCarStateCycle()*1000);
					}
					else
					{
						//입차
						if(true == m_bEnterWaitArea)
						{
							//입차시 콜이 진행되면 안되는 조건 
							if(false == CarState.getInstance().isTakeOn() &&
									false == CallManager.getInstance().isDispatched() &&
									false == CallManager.getInstance().isCallInProgress() &&
									false == CarState.getInstance().isCarRest() &&
									false == CarState.getInstance().isAcsCall())
							{
								CallRequests.requestWaitArea();
								
								//콜 상태 설정[화면작업]
								ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
							}
							
							// Cleared even when the conditions block the request, so one entry
							// triggers at most one attempt.
							m_bEnterWaitArea = false;
						}
						else
						{
							// The channel lives in the field only for this cycle, so setCallBreak
							// on another thread can interrupt it. Once it is cleared, setCallBreak
							// does nothing.
							createSocketClient();
							if(null != m_socketClient)
							{
								m_socketClient.setCancelled(false);
								//주기적 콜위치 전송을 위한 연결
								if(true == m_socketClient.connect("socketCall",false))
								{
									//위치전송이 정상적으로 이루어졌을때
									if(Call_Packet_Header.BODYTYPE_CALLINFO == CallRequests.sendGps(m_socketClient))
									{
										// Set before the two checks below, which read
										// isTakeOnDone while they wait.
										CarState.getInstance().clearTakeOnLatch();
										
										//콜 진행 중일때 옵저버
										if(true == CallManager.getInstance().isCallInProgress())
										{
											waitRunCallRequestActivity(m_socketClient);
										}
										
										//콜이 매칭이 됬을때 
										if(true == CallManager.getInstance().isDispatched())
										{
											checkCallRequest(m_socketClient);
										}
										
										//매칭이 된경우에 작업이다.
										if(true == CallManager.getInstance().isDispatched())
										{
											//콜 매칭에 따른 위치 전송 서비스이므로 
											if(true == CallManager.getInstance().hasKnownCallType())
											{
												setCycleTime(12*1000);
											}
											else
											{
												setCycleTime(CarState.getInstance().getGpsCycle()*1000);
											}
											
											m_bEnterWaitArea = false;
										}
										//매칭이 되지 않으면
										else
										{
											if(false == CarState.getInstance().isTakeOn())
											{
												setCycleTime(6*1000);	
											}
											else
											{
												setCycleTime(CarState.getInstance().getCarStateCycle()*1000);
											}
										}
									}
									//위치전송 오류 일때
									else
									{
										//GPS 전송 오류 이면
										setCycleTime(CarState.getInstance().getGpsCycle()*1000);
									}
									
									//연결 종료
									m_socketClient.closeSocket("socketCall");
								}
								
								//콜 연결 종료
								closeSocketClient();
							}

							//콜 상태 설정[화면작업]
							ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
						}
					}
				}

				//콜 주기동안 대기
				while(false == m_bExit)
				{
					//100 밀리초 마다 주기 경과 여부 확인
					Utils.sleep(100);
					// Uses a strict "greater than" and 100 ms polls, so a 6000 ms cycle ends after
					// 6100 ms at the earliest. A cycle of 0 ends after the first sleep.
					if((Utils.currentTimeMillis()-lCurTime) > m_lCycleTime)
					{
						Logger.log("lCycleTime break %d" , m_lCycleTime);
						break;
					}
					
					//로그인 중에 입차 상태에서 출발이 된경우
					//입차상태에서 출발이 된경우[상태조회 창에서 출발이 된경우 포함]
					if(true == CarState.getInstance().hasTakeOnChange())
					{
						Logger.log("isChangeTakeOn break");
						break;
					}
					
					//콜 결과가 입력된 경우
					if(0 != m_byCallResult)
					{
						Logger.log("m_byCallResult break %d", m_byCallResult);
						break;
					}
					
					//입차에 의해서 루프를 다시 설정해야 하는 경우
					if(true == m_bEnterWaitArea)
					{
						Logger.log("m_bEnterWaitArea true break ");
						break;
					}
					
					//콜 진행중이나 매칭중일때 메시지에 따른 다시 루프 설정
					if(true == m_bPushMessage)
					{
						Logger.log("m_bPushMessage true break ");
						m_bPushMessage = false;
						break;
					}
				}
			}
		}
		
		Logger.log("ThreadCall End");
	}
	
	private void waitRunCallRequestActivity(SocketClient socketClient)
	{
		// Auto-cancel stands while the driver has not answered. ThreadManager.setCallRequest
		// replaces it with accept or cancel, which ends the wait.
		m_byCallRequest = Call_Packet_Header.BODYKIND_CALLREQUEST_AUTOCANCEL;
		
		//콜 요청 액티비티가 구동되있을때
		if(true == CallManager.getInstance().isRequestCall())
		{
			VoiceManager.getInstance().speak(" " + CallManager.getInstance().getCallTypeName() + " \ubc30\ucc28\uc811\uc218 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
	
			//응답 거절 + 전송을 위한 응답 액티비티 실행
			ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_RUN_REQUEST_CALLINFO, 0);
	
			//13초간 사용자 입력 대기
			for(int i = 0 ; i < 130 ; i++)
			{
				Utils.sleep(100);
				
				//옵저버 도중에 출발이 된경우
				if(true == CarState.getInstance().isTakeOnDone())
				{
					// A take-on change forces auto-cancel even if the user has already answered.
					m_byCallRequest = Call_Packet_Header.BODYKIND_CALLREQUEST_AUTOCANCEL;
					break;
				}

				//사용자 입력이 있으면 break
				if(Call_Packet_Header.BODYKIND_CALLREQUEST_AUTOCANCEL != m_byCallRequest)
				{
					break;
				}
			}
		}
		else
		{
			// If the request screen is not showing, the request is accepted without asking.
			m_byCallRequest = Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPT;
		}
		
		// Sent on every path, whatever the outcome of the wait.
		ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_CLOSE_REQUEST_CALLINFO, 0);

		if(Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPT == m_byCallRequest)
		{
			ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_UI, 0, 0);
			
			// Only a return of 1 from reqCallInfo leads to the follow-up ride failure sent when
			// take-on changed meanwhile.
			if(1 == CallRequests.sendCallResult(socketClient, Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPT))
			{
				//사용자가 입력중에 출발 상태로 변경된 경우
				if(true == CarState.getInstance().isTakeOnDone())
				{
					CallRequests.sendCallResult(socketClient, Call_Packet_Header.BODYKIND_CALLRESULT_FAIL);
				}
			}	
		}
		else
		{
			CallRequests.sendCallResult(socketClient, m_byCallRequest);
		}
	}
	
	private void checkCallRequest(SocketClient socketClient)
	{
		// On a return of 1, a take-on change gets a ride failure and nothing else. Otherwise any
		// stale call result is reset before the new call is announced and saved.
		if(1 == CallRequests.sendCallResult(socketClient, Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPTSUCCESS))
		{
			//상태창 조회에 출발이 된경우
			if(true == CarState.getInstance().isTakeOnDone())
			{
				CallRequests.sendCallResult(socketClient, Call_Packet_Header.BODYKIND_CALLRESULT_FAIL);
			}
			else
			{
				m_byCallResult = 0;
				
				VoiceManager.getInstance().speak(CallManager.getInstance().getCallTypeName() + " \uc694\uccad\uc785\ub2c8\ub2e4.");
				
				//콜 상태 설정[화면창 설정]
				ThreadManager.getInstance().sendMessage(GalteVikDefine.MSGWHAT_CALL, GalteVikDefine.ARG1_RUN_CONFIRMATION_CALLINFO, GalteVikDefine.ARG2_RUN_FIRST);
				
				CallManager.getInstance().saveCallInfo();
			}
		}
	}
}
