/*
 * Builds the two request packets that carry the device's GPS data and parses their replies. The
 * GPS report uses body type 0x02 and its reply carries wait-area and server SMS data; the
 * call-information request uses 0x05 and its reply carries the call assignment. The outer object
 * creates one request and one response of each kind up front and returns the same instances from
 * its getters, so each parse overwrites the previous values. Requests write the header, the GPS
 * bytes and a four-byte reserved length, then put the total length at offset 0. Responses read
 * fixed-width fields after the header, then optional length-guarded tails.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class Call_Packet_SendGps {
	
	/**
	 * These inner classes are not static, so they can only be created through this outer object;
	 * the four built here are reused for every exchange.
	 */
	private Call_Packet_SendGps_Req						m_req						= new Call_Packet_SendGps_Req();
	private Call_Packet_SendGps_Res						m_res						= new Call_Packet_SendGps_Res();
	private Call_Packet_CallInfo_Req					m_callreq					= new Call_Packet_CallInfo_Req();
	private Call_Packet_CallInfo_Res					m_callres					= new Call_Packet_CallInfo_Res();
	
	public Call_Packet_SendGps_Req getReq(){ return this.m_req; }
	public Call_Packet_SendGps_Res getRes(){ return this.m_res; }
	public Call_Packet_CallInfo_Req getCallReq(){ return this.m_callreq; }
	public Call_Packet_CallInfo_Res getCallRes(){ return this.m_callres; }
	
	public class Call_Packet_SendGps_Req extends Call_Packet_Header
	{
		private int 	m_nLengthReserved			= 0;
		
		public int getLengthReserved(){ return m_nLengthReserved; }
		
		public void setLengthReserved(int nLengthReserved){ m_nLengthReserved = nLengthReserved; }
		
		/**
		 * The body is the GPS bytes followed by the reserved length as a four-byte int. With a
		 * header of H bytes and G GPS bytes, the packet is H+G+4 bytes long, and that total goes
		 * both to setLengthPacket and to the first four bytes of bufferWrite. The caller must pass
		 * a buffer large enough for all of it.
		 */
		public void makeBuffer( byte[] bufferWrite )
		{
			this.setBodyType( (byte)0x02 );
			
			int nPos;
			nPos 				= 0;
					
			makeHeader( bufferWrite );
			nPos 			   += this.getLengthHeader();
					
			// getGPSData writes at nPos and returns how many bytes it wrote; that count, not a
			// fixed size, moves the position on.
			int nGpsLength = GPSMgr.getInstance().getGPSData( bufferWrite, nPos );
			nPos += nGpsLength;
			
			GalteVikUtil.setInt( bufferWrite, nPos, this.m_nLengthReserved );
			nPos += 4;
			
			//전체 패킷 길이를 버퍼 맨 앞에 기록
			this.setLengthPacket( nPos );
			// This is written last because the total is only known once the body is complete.
			GalteVikUtil.setInt( bufferWrite, 0, nPos );
		}
	}
	
	/**
	 * Reply to the GPS report. After the header come the wait area code (2), registration flag
	 * (1), waiting count (1), wait area name (32), SMS date (15), SMS text length (2), SMS image
	 * size (4) and reserved length (4). The SMS text therefore starts 61 bytes past the header.
	 */
	public class Call_Packet_SendGps_Res extends Call_Packet_Header
	{
		private short				m_sWaitArea;						//대기지점코드
		private byte				m_byWaitRegister;					//대기지점등록여부				: 1이면 등록되어 있음
		private byte				m_byWaitNumber;						//대기자수
		private String				m_strWaitAreaName;					//대기지점명(32바이트)
		private int					m_nSmsImageSize;					//SMS서버이미지데이터크기
		private int					m_nLengthReserved;					//예비공간길이
		
		
		private short				m_sServerSmsTextSize;				//SMS서버메시지길이
		private String				m_strServerSmsDate;					//SMS서버메시지작성일자(15바이트)
		private String				m_strServerSmsText;					//SMS서버메시지내용
		
		/**
		 * Because this is an override, code holding the object as Call_Packet_Header also reaches
		 * this reply's area code.
		 */
		@Override
		public short getWaitArea(){ return this.m_sWaitArea; }
		/**
		 * Only the byte value 1 counts as registered; 0 and every other value read as not
		 * registered.
		 */
		public boolean isWaitRegister(){ return (m_byWaitRegister == 1); }
		public byte getWaitNumber(){ return this.m_byWaitNumber; }
		public String getWaitAreaName(){ return this.m_strWaitAreaName; }
		public String getServerSmsDate(){ return this.m_strServerSmsDate; }
		public short getServerSmsTextSize( ){ return this.m_sServerSmsTextSize; }
		public String getServerSmsText(){ return m_strServerSmsText; }
		public int getSmsImageSize( ){ return this.m_nSmsImageSize; }
		public int getLengthReserved( ){ return this.m_nLengthReserved; }
		
		public Call_Packet_SendGps_Res()
		{
			m_sWaitArea 			= 0;
			m_byWaitRegister 		= 0;
			m_byWaitNumber 			= 0;
			m_strWaitAreaName		= "";
			m_nSmsImageSize			= 0;
			m_nLengthReserved 		= 0;
			m_sServerSmsTextSize	= 0;
			m_strServerSmsDate		= "";
			m_strServerSmsText		= "";
		}
		
		/**
		 * The fixed fields are read without bounds checks, so bufferRead must hold at least the
		 * header plus 61 bytes; only the SMS text is guarded.
		 */
		public void parseBuffer( byte[] bufferRead )
		{		
			int nPos;
			nPos = 0;
					
			parseHeader( bufferRead );
			nPos += this.getLengthHeader();
			
			//대기지점코드
			m_sWaitArea = GalteVikUtil.byteToShort( bufferRead, nPos );
			nPos += 2;
			
			//대기지점등록여부
			m_byWaitRegister = bufferRead[nPos];
			nPos += 1; 
			
			//대기자수
			m_byWaitNumber = bufferRead[nPos];
			nPos += 1; 
			
			//대기지점명(32바이트)
			m_strWaitAreaName = GalteVikUtil.byteToString( bufferRead, nPos, 32, "EUC-KR" );
			nPos 			 += 32;
			
			//SMS서버메시지작성일자(15바이트)
			m_strServerSmsDate = GalteVikUtil.byteToString( bufferRead, nPos, 15, "EUC-KR" );
			nPos 			 += 15;
			
			//SMS서버메시지길이
			m_sServerSmsTextSize = GalteVikUtil.byteToShort( bufferRead, nPos );
			nPos += 2;
			
			//SMS서버이미지데이터크기
			m_nSmsImageSize = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//예비공간길이
			m_nLengthReserved = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//SMS서버메시지내용			: SMS서버메시지길이 만큼
			if( m_sServerSmsTextSize > 0 && nPos + m_sServerSmsTextSize <= bufferRead.length )
			{
				m_strServerSmsText = GalteVikUtil.byteToString( bufferRead, nPos, m_sServerSmsTextSize, "EUC-KR" ); 
				nPos += m_sServerSmsTextSize;
			}
			else
			{
				m_strServerSmsText = "";
			}
			
		}
	}
	
	
	/**
	 * Same body as the GPS report (GPS bytes plus the reserved length), sent with body type 0x05.
	 */
	public class Call_Packet_CallInfo_Req extends Call_Packet_Header
	{
		private int 	m_nLengthReserved;
		
		public Call_Packet_CallInfo_Req()
		{
			m_nLengthReserved 		= 0;
		}
		
		public int getLengthReserved(){ return m_nLengthReserved; }
		
		public void setLengthReserved(int nLengthReserved){ m_nLengthReserved = nLengthReserved; }
		
		public void makeBuffer( byte[] bufferWrite )
		{
			this.setBodyType( (byte)0x05 );
			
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
	 * Reply to the call-information request. The fixed part after the header is 113 bytes:
	 * success, type, call number (15), view flag, start name (30), start X/Y, arrive name (30),
	 * arrive X/Y, call ID (15) and reserved length. An optional extension with longer names may
	 * follow, and inside it an optional memo block.
	 */
	public class Call_Packet_CallInfo_Res extends Call_Packet_Header
	{
		private byte				m_byCallSuccess;					//호출성공여부
		private byte				m_byCallType;						//호출타입
		private String				m_strCallNumber;					//호출번호(15바이트)
		private byte				m_byViewNumber;						//콜번호보기여부			: 1,3이면 번호보기, 1,2이면 음성호출
		private String				m_strStartName;						//출발지명(30바이트)
		private int					m_nStartLongitude;					//출발지좌표X
		private int					m_nStartLatitude;					//출발지좌표Y
		private String				m_strArriveName;					//도착지명(30바이트)
		private int					m_nArriveLongitude;					//도착지좌표X
		private int					m_nArriveLatitude;					//도착지좌표Y
		private String				m_strCallID;						//콜아이디(15바이트)
		private int					m_nLengthReserved;					//예비공간길이
		
		private byte				m_byLengthStartName2;				//출발지명길이			: 출발지명의 길이
		private byte				m_byLengthArriveName2;				//도착지명길이			: 도착지명의 길이
		private int					m_nLengthReserved2;					//예비공간길이
		
		private byte				m_byLengthMemo;						//메모길이				: 메모의 길이
		private byte				m_byLengthAdditionalFee;			//추가요금길이			: 추가요금의 길이
		
		private String				m_strMemo;
		private String				m_strAdditionalFee;
		
		private int					m_nLengthReserved3;					//예비공간길이
		
		public byte getCallSuccess( ){ return this.m_byCallSuccess; }
		public byte getCallType( ){ return this.m_byCallType; }
		public String getCallNumber(){ return this.m_strCallNumber; }
		/**
		 * One byte drives both flags: 1 means the number is shown and it is a voice call, 3 means
		 * number only, 2 means voice only, and any other value means neither.
		 */
		public boolean isViewNumber(){ return ((m_byViewNumber == 1) || (m_byViewNumber == 3)); }
		public boolean isVoiceCall(){ return ((m_byViewNumber == 1) || (m_byViewNumber == 2)); }
		public String getStartName(){ return this.m_strStartName; }
		@Override
		public int getStartLongitude( ){ return this.m_nStartLongitude; }
		@Override
		public int getStartLatitude( ){ return this.m_nStartLatitude; }
		public int getArriveLongitude( ){ return this.m_nArriveLongitude; }
		public int getArriveLatitude( ){ return this.m_nArriveLatitude; }
		@Override
		public String getCallID(){ return this.m_strCallID; }
		public String getMemo(){ return this.m_strMemo; }
		public String getAdditionalFee(){ return this.m_strAdditionalFee;}
		public int getLengthReserved( ){ return this.m_nLengthReserved; }
		
		
		public int getLengthReserved2( ){ return this.m_nLengthReserved2; }
		public int getLengthReserved3( ){ return this.m_nLengthReserved3; }
		
		public Call_Packet_CallInfo_Res()
		{
			m_byCallSuccess		= 0;					//호출성공여부
			m_byCallType		= 0;					//호출타입
			m_strCallNumber		= "";					//호출번호
			m_byViewNumber		= 0;					//콜번호보기여부
			m_strStartName		= "";					//출발지명
			m_nStartLongitude	= 0;					//출발지좌표X
			m_nStartLatitude	= 0;					//출발지좌표Y
			m_strArriveName		= "";					//도착지명
			m_nArriveLongitude	= 0;					//도착지좌표X
			m_nArriveLatitude	= 0;					//도착지좌표Y
			m_strCallID			= "";					//콜아이디
			m_nLengthReserved	= 0;					//예비공간길이
			
			m_byLengthStartName2 	= 0;				//출발지명길이		: 출발지명의 길이
			m_byLengthArriveName2	= 0;				//도착지명길이		: 도착지명의 길이
			m_nLengthReserved2 		= 0;				//예비공간길이
			
			m_byLengthMemo 			= 0;				//메모길이			: 메모의 길이
			m_byLengthAdditionalFee = 0;				//추가요금길이		: 추가요금의 길이
			m_strMemo 				= "";
			m_strAdditionalFee 		= "";
			m_nLengthReserved3 		= 0;
		}
		
		public String getArriveName(){ return m_strArriveName; }
		
		public String getReservationTIme(){
			return "";	//현재 사용하지 않음
		}
		
		/**
		 * The optional blocks are chained. The long names are read only when the reserved length
		 * is at least 6, and the memo block only when the second reserved length inside that
		 * extension is also at least 6. Nothing is reset here, so fields that are absent keep
		 * their constructor values or the values from an earlier parse.
		 */
		public void parseBuffer( byte[] bufferRead )
		{
			int nPos;
			nPos = 0;
					
			parseHeader( bufferRead );
			nPos += this.getLengthHeader();
			
			//호출성공여부
			m_byCallSuccess = bufferRead[nPos];
			nPos += 1; 
			
			//호출타입
			m_byCallType = bufferRead[nPos];
			nPos += 1; 
			
			//호출번호(15바이트)
			m_strCallNumber = GalteVikUtil.byteToString( bufferRead, nPos, 15, "EUC-KR" );
			nPos 			 += 15;
			
			//콜번호보기여부
			m_byViewNumber = bufferRead[nPos];
			nPos += 1; 
			
			//출발지명(30바이트)
			m_strStartName = GalteVikUtil.byteToString( bufferRead, nPos, 30, "EUC-KR" );
			nPos 			 += 30;
			
			//출발지좌표X
			m_nStartLongitude = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//출발지좌표Y
			m_nStartLatitude = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//도착지명(30바이트)
			m_strArriveName = GalteVikUtil.byteToString( bufferRead, nPos, 30, "EUC-KR" );
			nPos 			 += 30;
			
			//도착지좌표X
			m_nArriveLongitude = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//도착지좌표Y
			m_nArriveLatitude = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//콜아이디(15바이트)
			m_strCallID = GalteVikUtil.byteToString( bufferRead, nPos, 15, "EUC-KR" );
			nPos 			 += 15;
			
			m_nLengthReserved = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
			
			//Long 버전 명칭 추가설정으로 인해 데이터가 들어간 경우 그 값을 취한다
			if( m_nLengthReserved >= 6 )
			{
				m_byLengthStartName2 = bufferRead[nPos];					//출발지명길이		: 출발지명의 길이
				nPos += 1; 
				
				m_byLengthArriveName2 = bufferRead[nPos];					//도착지명길이		: 도착지명의 길이
				nPos += 1; 
				
				//출발지명				: 출발지명의 Long버전
				if( m_byLengthStartName2 > 0 && nPos + m_byLengthStartName2 <= bufferRead.length )
				{
					m_strStartName = GalteVikUtil.byteToString( bufferRead, nPos, m_byLengthStartName2, "EUC-KR" );
					nPos 			+= m_byLengthStartName2;
				}
				
				//도착지명				: 도착지명의 Long버전
				if( m_byLengthArriveName2 > 0 && nPos + m_byLengthArriveName2 <= bufferRead.length )
				{
					m_strArriveName = GalteVikUtil.byteToString( bufferRead, nPos, m_byLengthArriveName2, "EUC-KR" );
					nPos 			+= m_byLengthArriveName2;
				}
				
				// This is read right after whichever names were present; for example, with a
				// 10-byte start name and no arrive name it begins 12 bytes into the extension.
				m_nLengthReserved2 = GalteVikUtil.byteToInt( bufferRead, nPos );
				nPos += 4;
				
				//메모길이				: 메모의 길이
				//메모, 추가요금 데이터가 들어간 경우 그 값을 취한다
				if( m_nLengthReserved2 >= 6 )
				{
					m_byLengthMemo = bufferRead[nPos];								
					nPos += 1; 
					
					//추가요금길이			: 추가요금의 길이
					m_byLengthAdditionalFee = bufferRead[nPos];					
					nPos += 1;
					
					//메모
					if( m_byLengthMemo > 0 && nPos + m_byLengthMemo <= bufferRead.length )	
					{
						m_strMemo = GalteVikUtil.byteToString( bufferRead, nPos, m_byLengthMemo, "EUC-KR" );	
						nPos += m_byLengthMemo;	
					}
					
					//추가요금
					if( m_byLengthAdditionalFee > 0 && nPos + m_byLengthAdditionalFee <= bufferRead.length )	
					{
						m_strAdditionalFee =  GalteVikUtil.byteToString( bufferRead, nPos, m_byLengthAdditionalFee, "EUC-KR" ); 
						nPos += m_byLengthAdditionalFee;
					}
					
					// The trailing reserved length belongs to the memo block and comes only with it.
					m_nLengthReserved3 = GalteVikUtil.byteToInt( bufferRead, nPos );
					nPos += 4;
				}
			}
		}
	}
}
