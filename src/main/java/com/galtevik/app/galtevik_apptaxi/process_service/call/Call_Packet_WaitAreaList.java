/*
 * Sends the device's GPS data to request a list of wait areas (body type 0x08) and parses the
 * reply into WaitAreaContent entries of name, longitude and latitude. The outer object creates one
 * request and one reply and returns the same instances from its getters.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaContent;
import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.util.ArrayList;

public class Call_Packet_WaitAreaList {
	
	private Call_Packet_WaitAreaList_Req	m_req			= new Call_Packet_WaitAreaList_Req();
	private Call_Packet_WaitAreaList_Res	m_res			= new Call_Packet_WaitAreaList_Res();
	
	public Call_Packet_WaitAreaList_Req getReq(){ return this.m_req; }
	public Call_Packet_WaitAreaList_Res getRes(){ return this.m_res; }
	
	public class Call_Packet_WaitAreaList_Req extends Call_Packet_Header
	{
		private int 	m_nLengthReserved;
		
		public int getLengthReserved(){ return m_nLengthReserved; }
		
		public void setLengthReserved(int nLengthReserved){ m_nLengthReserved = nLengthReserved; }
		
		/**
		 * Same body as the other GPS requests: GPS bytes plus the reserved length, with the total
		 * length written at offset 0 last.
		 */
		public void makeBuffer( byte[] bufferWrite )
		{
			this.setBodyType( (byte)0x08 );
			
			int nPos;
			nPos 				= 0;
					
			makeHeader( bufferWrite );
			nPos 			   += this.getLengthHeader();
					
			int nGpsLength = GPSMgr.getInstance().getGPSData( bufferWrite, nPos );
			nPos += nGpsLength;
			
			GalteVikUtil.setInt( bufferWrite, nPos, this.m_nLengthReserved );
			nPos += 4;
			
			//전체 패킷 길이를 버퍼 맨 앞에 기록
			this.setLengthPacket( nPos );
			GalteVikUtil.setInt( bufferWrite, 0, nPos );
		}
	}
	
	/**
	 * The constructor leaves m_arrWaitAreaContent null, and it is created only when a reply
	 * reports a positive count. So getWaitAreaContent returns null before that, and a later reply
	 * with a count of zero leaves the earlier list in place.
	 */
	public class Call_Packet_WaitAreaList_Res extends Call_Packet_Header
	{
		private short				m_sDataCount;							//데이터개수		: 대기지점개수
		private int					m_nLengthReserved;							//예비공간길이
		ArrayList m_arrWaitAreaContent;
		
		public int getLengthReserved( ){ return this.m_nLengthReserved; }
		public ArrayList<WaitAreaContent> getWaitAreaContent( ){ return this.m_arrWaitAreaContent; }
		
		public Call_Packet_WaitAreaList_Res()
		{
			this.m_sDataCount				= 0;
			this.m_nLengthReserved					= 0;
		}
		
		public void parseBuffer( byte[] bufferRead )
		{
			int nPos = 0;
					
			parseHeader( bufferRead );
			nPos += this.getLengthHeader();
			
			m_sDataCount = GalteVikUtil.byteToShort( bufferRead, nPos );
			nPos += 2;
			
			if( m_sDataCount > 0)
			{
				this.m_arrWaitAreaContent = new ArrayList<WaitAreaContent>();
				
				//대기지점마다 대기지점명(25바이트), 경도, 위도
				for( short i = 0; i < m_sDataCount && nPos + 33 <= bufferRead.length; i++ )
				{
					String strWaitAreaName = GalteVikUtil.byteToString( bufferRead, nPos, 25, "EUC-KR" );
					nPos += 25;
					
					int nLongitude = GalteVikUtil.byteToInt( bufferRead, nPos );
					nPos += 4;
					
					int nLatitude = GalteVikUtil.byteToInt( bufferRead, nPos );
					nPos += 4;
					
					m_arrWaitAreaContent.add( new WaitAreaContent( strWaitAreaName, nLongitude, nLatitude ) );
				}
			}
			
			// This is read right after the last entry parsed, so if the loop stopped early it
			// comes from where the next entry would have begun. With a count of zero or less, it
			// directly follows the count field.
			m_nLengthReserved = GalteVikUtil.byteToInt( bufferRead, nPos );
		}
	}
}
