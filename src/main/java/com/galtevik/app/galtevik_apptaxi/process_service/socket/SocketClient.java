/*
 * Manages one non-blocking NIO socket channel. connect opens it to either the voice server or the
 * normal socket server within about 15 seconds. sendAndReceive writes a request and collects a
 * reply whose length comes from its 4-byte header, within about 60 seconds. The volatile cancelled
 * flag lets another thread stop either wait, each at its next one-second or 200 ms poll, and
 * nothing here clears it again. sendAndReceive fails at once while no channel is held.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.socket;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class SocketClient {
	
	/**
	 * Holds the channel from the moment it is opened, before the connection completes.
	 */
	private            java.nio.channels.SocketChannel socket = null;
	private volatile   boolean                         cancelled = false;
	
	/**
	 * The field is cleared only when close does not throw.
	 */
	public void closeSocket(String sTrace) { try { if(null != socket)socket.close(); socket = null;    } catch(java.io.IOException ex) { Logger.log("%s closeSocketChannel Exception %s", sTrace, ex.toString()); } }
	public void setCancelled(boolean cancelled)  { this.cancelled = cancelled; }

	public boolean connect(String sTrace, boolean useVoiceServer) { 
		java.nio.channels.SocketChannel sc = null;
		java.nio.channels.Selector selector = null;
		java.net.InetSocketAddress isa = null;
		// The voice server has its own host and port. The normal path uses the socket host and
		// port.
		isa = true == useVoiceServer ?  new java.net.InetSocketAddress(AppConfig.getVoiceServerHost(), AppConfig.getVoiceServerPort()) :  new java.net.InetSocketAddress(AppConfig.getSocketHost(), AppConfig.getSocketPort());
		
		try { 
			sc = java.nio.channels.SocketChannel.open(); socket = sc;
			        sc.configureBlocking(false);
				    sc.connect(isa); 
				    
				    selector = java.nio.channels.Selector.open();
				    sc.register(selector, java.nio.channels.SelectionKey.OP_CONNECT);
                    
                    // Each round waits up to one second for connect readiness, then calls
                    // finishConnect. Cancellation is checked only in rounds where the connection
                    // has not yet finished.
                    for(int i = 0; i < 15; ++i) {                                 /* 15 == 15 sec */
		    			selector.select(1000);
		    			if(true == sc.finishConnect()) break;
		    			
		    			if(true == cancelled)	{
		    				selector.close();
		    				
		    				sc.close(); sc = null; socket = null;    		    		        
		    				Logger.log("%s connectSocketChannel break", sTrace);
		    				return false;
		    			}
		    		} selector.close();
		    		
		    		// A final finishConnect after the 15 rounds decides between success and
		    		// failure.
		    		if(false == sc.finishConnect()) { 
		    			sc.close(); 
		    		    Logger.log("%s connectSocketChannel fail", sTrace); 
		    			return false; 
		    		}
		    		
				  	 return true;
		} catch(Exception ex) {
			Logger.log("%s connectSocketChannel Exception %s", sTrace, ex.toString());
			// A refused connection throws from finishConnect: the selector and the channel are closed here.
			try { if(null != selector) selector.close(); if(null != sc) sc.close(); } catch(java.io.IOException e) {}
			return false;
		}
	}
			
	/**
	 * receiveBuffer must be large enough for the whole reply, because reading always fills it from
	 * index 0. The request is sent with a single write call.
	 */
	public boolean sendAndReceive(String sTrace, boolean isText, byte[] pack, int offset, int nLen, byte[] receiveBuffer){ 
		if(null == socket) { Logger.log("%s sendreceiveSocketChannel socketChannel is null", sTrace);  return false;  }
		
		int 	 nReadTotal    = 0;
		int      nMsgLen       = 0;
		java.nio.channels.Selector selector = null;
		
		try {
			  java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(pack, offset, nLen);
		      socket.write(buffer);
		      
		      //  Receive
		      java.nio.ByteBuffer receive     = java.nio.ByteBuffer.wrap(receiveBuffer);
		      selector = java.nio.channels.Selector.open(); 
		      
		      socket.register(selector, java.nio.channels.SelectionKey.OP_READ);
		      
		      for(int i = 0;  i < 300; ++i) {  /* 300 * 200 ms == 60 sec */
		    	  long begin = Utils.currentTimeMillis();
	    		  int  nRead = selector.select(200); /* 200 ms timeout */
		    	  long delta = Utils.currentTimeMillis() - begin;
		    		    		  
		    	  // Pads any round in which select did not report one ready key to about 200 ms,
		    	  // so 300 rounds still last about a minute. For example, an empty select that
		    	  // returns after 50 ms is followed by a 150 ms sleep.
		    	  if(1 != nRead && 0 <= delta && delta < 200) Utils.sleep(200 - delta);

		    	  // On this non-blocking channel, read returns 0 when no data has arrived.
		    	  nRead = socket.read(receive);
		    		if(0 < nRead) { 
		    			nReadTotal += nRead;
		    			
		    			// The length is read once, after the first 4 bytes arrive. A text header
		    			// is four EUC-KR digits giving the body length, so "0012" yields 16 bytes
		    			// in total. A binary header's int is used as the total length as it
		    			// stands.
		    			if(0 == nMsgLen && 4 <= nReadTotal) {
		    				if(true == isText) nMsgLen                = Utils.toIntOrZero(Utils.decodeString(receiveBuffer, 0, 4, "EUC-KR")) + 4;
		    				else               nMsgLen                = Utils.readInt(receiveBuffer, 0); 
		    			}
		    			
		    			// Bytes beyond nMsgLen stay in the buffer and are not checked.
		    			if(0 != nMsgLen && nReadTotal >= nMsgLen) { 
		    				selector.close();
		    				return true;
		    			}
		    		}
		    		else if(-1 == nRead)  {
		    			  Logger.log("%s sendreceiveSocketChannel nReceive -1[%d/%d]", sTrace, nReadTotal, nMsgLen); 
		        		  selector.close();
		        		  return false;
		        	  }
		    		
		    		if(true == cancelled)	{
		    			Logger.log("%s sendreceiveSocketChannel break[%d/%d]", sTrace, nReadTotal, nMsgLen); 
		        		selector.close();
		        		return false;
		        	}		    		
	    	   } 		    			
		      selector.close();
		}
		catch(Exception ex) { Logger.log("%s sendreceiveSocket Exception %s", sTrace, ex.toString()); try { if(null != selector) selector.close(); } catch(java.io.IOException e) {} }
		
		// Reached when the 300 rounds pass without a complete reply, or after an exception.
		return false;
	}
	
}
