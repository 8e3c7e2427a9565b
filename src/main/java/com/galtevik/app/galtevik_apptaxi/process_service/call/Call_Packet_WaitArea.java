/*
 * Sends the device's GPS data to request the current wait area (body type 0x03) and parses the
 * reply. The reply gives the area code, whether registered there, how many are waiting and the
 * area name. The outer object creates one request and one reply and returns the same instances
 * from its getters.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class Call_Packet_WaitArea {
	
	private Call_Packet_WaitArea_Req	m_req				= new Call_Packet_WaitArea_Req();
	private Call_Packet_WaitArea_Res	m_res				= new Call_Packet_WaitArea_Res();
	
	public Call_Packet_WaitArea_Req getReq(){ return this.m_req; }
	public Call_Packet_WaitArea_Res getRes(){ return this.m_res; }
	
	public class Call_Packet_WaitArea_Req extends Call_Packet_Header
	{
		private int 	m_nLengthReserved;
		
		public int getLengthReserved(){ return m_nLengthReserved; }
		
		public void setLengthReserved(int nLengthReserved){ m_nLengthReserved = nLengthReserved; }
		
		/**
		 * The body is the GPS bytes from GPSMgr plus the four-byte reserved length. With a header
		 * of H bytes and G GPS bytes, the total written to offset 0 is H+G+4.
		 */
		public void makeBuffer( byte[] bufferWrite )
		{
			this.setBodyType( (byte)0x03 );
			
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
	 * Layout after the header: code (2), registration flag (1), waiting count (1), name (32), and
	 * the reserved length (4) at offset 36.
	 */
	public class Call_Packet_WaitArea_Res extends Call_Packet_Header
	{
		private short		m_sWaitArea;							//대기지점코드
		private byte		m_byWaitRegister;						//대기지점등록여부				: 1이면 등록되어 있음
		private byte		m_byWaitNumber;							//대기자수
		private String		m_strWaitAreaName; 						//대기지점명(32바이트)
		private int			m_nLengthReserved;						//예비공간길이
		
		@Override
		public short getWaitArea(){ return this.m_sWaitArea; }
		/**
		 * Only the byte value 1 counts as registered.
		 */
		public boolean isWaitRegister(){ return (m_byWaitRegister == 1); }
		public byte getWaitNumber(){ return this.m_byWaitNumber; }
		public String getWaitAreaName(){ return this.m_strWaitAreaName; }
		public int getLengthReserved( ){ return this.m_nLengthReserved; }
		
		public Call_Packet_WaitArea_Res()
		{
			this.m_sWaitArea		= 0;						//대기지점코드
			this.m_byWaitRegister	= 0;						//대기지점등록여부
			this.m_byWaitNumber		= 0;						//대기자수
			this.m_strWaitAreaName	= "";						//대기지점명
			this.m_nLengthReserved 	= 0;
		}
		
		/**
		 * All fields are fixed-width and read without bounds checks, so bufferRead must hold the
		 * header plus 40 bytes. nPos is not advanced after the reserved length because nothing is
		 * read after it.
		 */
		public void parseBuffer( byte[] bufferRead )
		{
			int nPos;
			nPos = 0;
					
			parseHeader( bufferRead );
			nPos += this.getLengthHeader();
			
			//대기지점코드
			this.m_sWaitArea = GalteVikUtil.byteToShort( bufferRead, nPos );
			nPos += 2;
			
			//대기지점등록여부
			this.m_byWaitRegister = bufferRead[nPos];
			nPos += 1; 
			
			//대기자수
			this.m_byWaitNumber = bufferRead[nPos];
			nPos += 1; 
			
			//대기지점명(32바이트)
			this.m_strWaitAreaName = GalteVikUtil.byteToString( bufferRead, nPos, 32, "EUC-KR" );
			nPos 			  	  += 32;
			
			//예비공간길이
			this.m_nLengthReserved = GalteVikUtil.byteToInt( bufferRead, nPos );
		}
	}
}
