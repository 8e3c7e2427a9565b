/*
 * Shared holder, reached through getInstance, for the call worker thread and the GPS poll thread.
 * UI and service input reaches the call thread only through the setters here, which set flags it
 * polls. Its status messages go back through sendMessage to the service Handler. start creates
 * each thread only when none is held, and stop signals them and forgets them. Messages are dropped
 * until setHandler supplies a handler.
 */
package com.galtevik.app.galtevik_apptaxi.process_service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.location.GpsPollThread;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class ThreadManager 
{			
	private static ThreadManager threadMgr = null;
	
	private ThreadCall m_ThreadCall = null;
	private GpsPollThread m_ThreadGpsPoll = null;
	
	private Handler m_serviceHandler = null;
	
	public ThreadManager() 
	{
	}
	
	public synchronized void setHandler(Handler serviceHandler)
	{
		this.m_serviceHandler = serviceHandler;
	}
			
	public synchronized void sendMessage(int messageID,int arg1,int arg2)
	{
		if(null != m_serviceHandler)
		{
	     	// Message.obtain reuses a pooled Message and targets this handler, so what, arg1 and
	     	// arg2 arrive on the handler's own thread.
	     	Message msg =  Message.obtain(m_serviceHandler,messageID, arg1, arg2);
			m_serviceHandler.sendMessage(msg);
		}
	}

	public synchronized void start(Context context)
	{
		if(null == m_ThreadCall)
		{
			m_ThreadCall = new ThreadCall(context);
			m_ThreadCall.start();
		}
		
		if(null == m_ThreadGpsPoll)
		{
			m_ThreadGpsPoll = new GpsPollThread();
			m_ThreadGpsPoll.start();
		}
	}
	
	public synchronized void cancelCall()
	{
		if(null != m_ThreadCall)
		{
			// If the call thread holds no socket client at this moment, nothing is cancelled.
			m_ThreadCall.setCallBreak();
		}
	}
	
	/**
	 * Any value other than 1 (accept) becomes a cancel.
	 */
	public synchronized void setCallRequest(int callRequest)
	{
		if(1 == callRequest)
		{
			if(null != m_ThreadCall)
			{
				m_ThreadCall.setCallRequest(Call_Packet_Header.BODYKIND_CALLREQUEST_ACCEPT);
			}
		}
		else
		{
			if(null != m_ThreadCall)
			{
				m_ThreadCall.setCallRequest(Call_Packet_Header.BODYKIND_CALLREQUEST_CANCEL);
			}
		}
	}
	
	public synchronized void setCallResult(int callResult)
	{
		// A value of 1 becomes ride success and any other value ride failure.
		if(1 == callResult)
		{
			if(null != m_ThreadCall)
			{
				m_ThreadCall.setCallResult(true);
			}
		}
		else
		{
			if(null != m_ThreadCall)
			{
				m_ThreadCall.setCallResult(false);
			}
		}
	}
	
	public synchronized void setWaitAreaEntered()
	{
		if(null != m_ThreadCall)
		{
			// This makes the call thread's cycle wait end early so the wait-area request runs on
			// its next pass.
			m_ThreadCall.setEnterWaitArea();
		}
	}
	
	public synchronized void setPushMessage()
	{
		if(null != m_ThreadCall)
		{
			// The call thread clears this flag itself when its cycle wait breaks on it.
			m_ThreadCall.setPushMessage();
		}
	}
	
	/**
	 * Only signals exit and does not wait. Dropping the references lets a later start() start
	 * new threads while the old ones are still finishing.
	 */
	public synchronized void stop()
	{
		if(null != m_ThreadCall)
		{
			m_ThreadCall.setExit(true);
			m_ThreadCall = null;
		}
		
		if(null != m_ThreadGpsPoll)
		{
			m_ThreadGpsPoll.setStopRequested(true);
			m_ThreadGpsPoll = null;
		}
	}
	
	public static ThreadManager getInstance()
	{
		synchronized (ThreadManager.class) 
		{
			// Creation happens under the class lock so concurrent first callers share one
			// instance.
			if(null == threadMgr )
			{
				threadMgr = new ThreadManager(); 
				Logger.log("new ThreadManager");
			}
		}
		
		return threadMgr;
	}
}
