/*
 * Opens a non-blocking TCP connection to either the voice server or the relay server, whose
 * address and port come from GalteVikConfig, then sends one request and reads one length-framed
 * reply into a buffer the caller supplies. connectSocketChannel must succeed before
 * sendreceiveSocketChannel, which otherwise logs and returns false, and closeSocketChannel
 * releases the shared channel. Each waiting loop opens its own Selector and closes it before
 * returning. The break flag, which another thread may set through setBreak, ends either loop at
 * its next check.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.socket;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketChannelGalteVik {
	
	private SocketChannel m_socketChannel = null;
	/**
	 * Volatile so that a setBreak from another thread is seen by the polling loops. This class
	 * never sets it back to false, so a caller must clear it before reusing the object.
	 */
	private volatile boolean m_bBreak = false;
	
	public boolean isBreak() {
		return m_bBreak;
	}

	public void setBreak(boolean bBreak) {
		this.m_bBreak = bBreak;
	}

	/**
	 * Returns true only when the connection completes within 15 waits of up to one second each. A
	 * break, a timeout or an exception returns false.
	 */
	public boolean connectSocketChannel(String strLog, boolean bVoiceServer ) {
		
		boolean bResult = false;
		
		InetSocketAddress remote;
		if ( true == bVoiceServer ) {
			String strVoiceServerIP = GalteVikConfig.getInstance().getVoiceServerIP();
			short sVoiceServerPort = GalteVikConfig.getInstance().getVoiceServerPort();
			remote = new InetSocketAddress(strVoiceServerIP, sVoiceServerPort); // 음성 서버
		} else {
			String strServerIP = GalteVikConfig.getInstance().getRelayServerIP();
			short sServerPort = GalteVikConfig.getInstance().getRelayServerPort();
			remote = new InetSocketAddress(strServerIP, sServerPort); // 콜 릴레이 서버
		}

		Selector selector = null;
		try {		       
			m_socketChannel = SocketChannel.open();
			m_socketChannel.configureBlocking(false);
			m_socketChannel.connect(remote);
	
			selector = Selector.open();
			m_socketChannel.register(selector, SelectionKey.OP_CONNECT);
			
			// About 15 seconds in all; select can return early once the connect is ready.
			for ( int nLoop = 0; nLoop < 15; nLoop++ ) {
			
				selector.select(1000);
				// finishConnect returns false while the connect is still pending and true once it
				// is established.
				if (true == m_socketChannel.finishConnect()) {
					break;
				}
				
				// Checked only after a wait, so a stop request takes effect within about one
				// second.
				if ( true == m_bBreak ) {
					selector.close();
					m_socketChannel.close();
					m_socketChannel = null;
					GalteVikLog.d("%s connectSocketChannel break", strLog);
					return bResult;
				}
			}
			selector.close();
			
			if ( false == m_socketChannel.finishConnect() ) {
				m_socketChannel.close();
				GalteVikLog.d("%s connectSocketChannel fail", strLog);
				return bResult;
			}
			bResult = true;
		} catch (Exception e) {
			GalteVikLog.d("%s connectSocketChannel Exception %s", strLog, e.toString());
			// A refused connection throws from finishConnect: the selector and the channel are
			// closed here.
			try {
				if ( null != selector ) selector.close();
				if ( null != m_socketChannel ) m_socketChannel.close();
			} catch (IOException ioe) {}
		}

		return bResult;
	}
	
	public void closeSocketChannel(String strLog) {
		try {
			if ( null != m_socketChannel ) {
				m_socketChannel.close();
			}
			m_socketChannel = null;
		} catch (IOException e) {
			GalteVikLog.d("%s closeSocketChannel Exception %s", strLog, e.toString());
		}
	}

	/**
	 * Writes the request, then reads until the frame length is reached. For the voice server the
	 * first 4 bytes are decimal text giving the body length, and the 4 header bytes are added to
	 * it: "0012" means 16 bytes in all. For the relay server byteToInt on the first 4 bytes gives
	 * the total directly. Returns false on end of stream, break, timeout or exception.
	 */
	public boolean sendreceiveSocketChannel( String strLog, boolean bVoiceServer, byte[] byteSendData, int nSendOffset, int nSendLength, byte[] byteReceiveData ) {
		boolean bResult = false;
		if ( null == m_socketChannel ) {
			GalteVikLog.d("%s sendreceiveSocketChannel socketChannel is null", strLog);
		} else {
			Selector selector = null;
			try {	       
		        ByteBuffer byteBuffer = ByteBuffer.wrap(byteSendData, nSendOffset, nSendLength);
				m_socketChannel.write(byteBuffer);
				
				selector = Selector.open();
				m_socketChannel.register(selector, SelectionKey.OP_READ);

				final long nWaitTime = 200L;
				ByteBuffer buffer = ByteBuffer.wrap(byteReceiveData);
				
				int nRcvTotal = 0;
				int nRcvBodyLength = 0;
				final int nSocketTimeout = 60*1000;
				// 60000 / 200 = 300 iterations, about 60 seconds.
				int nForcount = nSocketTimeout / (int)nWaitTime;
				for ( int nLoop = 0; nLoop < nForcount; nLoop++ ) {
				
					long lStartTime = GalteVikUtil.getCurTime();
					int nCount = selector.select(nWaitTime);
					long lLeadTime = GalteVikUtil.getCurTime() - lStartTime;
					// Pads an early return so that each iteration lasts about 200 ms and the
					// iteration count keeps measuring time. Example: select returns 0 after 50 ms,
					// so the loop sleeps 150 ms.
					if ( ( 1 != nCount) && ( 0 <= lLeadTime ) && ( lLeadTime < nWaitTime ) ) {
						GalteVikUtil.sleep(nWaitTime - lLeadTime);
					}

                    // A non-blocking read returns 0 when nothing is waiting. The buffer position
                    // advances, so the bytes pile up from index 0 of byteReceiveData.
                    int nRcvCount = m_socketChannel.read(buffer);
					if ( nRcvCount > 0 ) {
						// 수신
						nRcvTotal = nRcvTotal + nRcvCount;
						// The length is decoded once, as soon as the 4 header bytes have arrived;
						// 0 means not yet known.
						if ( ( 0 == nRcvBodyLength ) && ( nRcvTotal >= 4 ) ) {
							if ( true == bVoiceServer ) {
								// 음성 데이터 방어로직, 데이터는 길이 4자리 수신 후 body 바로 수신됨.
								String strTemp = GalteVikUtil.byteToString(byteReceiveData, 0, 4, "EUC-KR");
								nRcvBodyLength = GalteVikUtil.getInt(strTemp);	
								nRcvBodyLength += 4;  // 길이 헤더 4자리 포함
							} else {
								nRcvBodyLength = GalteVikUtil.byteToInt(byteReceiveData, 0);
							}						
						}
						if ( ( 0 != nRcvBodyLength ) && ( nRcvTotal >= nRcvBodyLength ) ) {
							bResult = true;
							break;
						}
					} else if ( -1 == nRcvCount ){
						GalteVikLog.d("%s sendreceiveSocketChannel nReceive -1[%d/%d]", strLog, nRcvTotal, nRcvBodyLength);
						break;
					}
					
					if ( true == m_bBreak ) {
						GalteVikLog.d("%s sendreceiveSocketChannel break[%d/%d]", strLog, nRcvTotal, nRcvBodyLength);
						break;
					}
				}
						
				// Only the selector is closed; the channel stays open for closeSocketChannel.
				selector.close();
			} catch (Exception e) {
				GalteVikLog.d("%s sendreceiveSocket Exception %s", strLog, e.toString());
				bResult = false;
				try { if ( null != selector ) selector.close(); } catch (IOException ioe) {}
			}
		}

		return bResult;
	}
	
}
