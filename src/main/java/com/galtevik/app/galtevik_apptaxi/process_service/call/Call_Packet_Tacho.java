/*
 * Sends a block of bytes labelled with a company ID, file name, total file size and sequence
 * number (body type 0x06), and parses the server's reply, which carries the same descriptive
 * fields. The caller fills the request through its setters, including the data array and how many
 * of its bytes to send, then calls makeBuffer. The outer object creates one request and one reply
 * and returns the same instances from its getters.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.nio.charset.Charset;

public class Call_Packet_Tacho {
	
	private Call_Packet_Tacho_Req		m_req		= new Call_Packet_Tacho_Req();
	private Call_Packet_Tacho_Res		m_res		= new Call_Packet_Tacho_Res();
	
	public Call_Packet_Tacho_Req getReq(){ return this.m_req; }
	public Call_Packet_Tacho_Res getRes(){ return this.m_res; }
	
	public class Call_Packet_Tacho_Req extends Call_Packet_Header
	{
		private String m_strCompanyID = "";				//회사코드(12바이트)
		private String m_strFileName = "";				//파일이름(64바이트)
		private int m_nTotalFileSize = 0;				//전체파일사이즈
		private short m_sDataSequence = 0;				//데이터시퀀스
		
		private int m_nDataSize = 0;
		private byte[] m_bufferData = null;
		
		public void setCompanyID(String strCompanyID){ this.m_strCompanyID = strCompanyID; }
		public void setFileName(String strFileName){ this.m_strFileName = strFileName; }
		public void setTotalFileSize(int nTotalFileSize){ this.m_nTotalFileSize = nTotalFileSize; }
		public void setDataSequence(short sDataSequence){ this.m_sDataSequence = sDataSequence; }
		public void setBufferData(byte[] bufferData){ this.m_bufferData = bufferData; }
		public void setDataSize(int nDataSize){ this.m_nDataSize = nDataSize; }
		
		public String getCompanyID(){ return this.m_strCompanyID; }
		public String getFileName(){ return this.m_strFileName; }
		public int getTotalFileSize(){ return this.m_nTotalFileSize; }
		public short getDataSequence(){ return this.m_sDataSequence; }
		public int getDataSize(){ return this.m_nDataSize; }
		
		/**
		 * The body is the company ID in a 12-byte slot, the file name in a 64-byte slot, then
		 * total size (4), sequence (2), data size (4) and the data. The packet is therefore the
		 * header plus 86 plus the data size in bytes. m_bufferData must be set and hold at least
		 * m_nDataSize bytes, or the copy fails.
		 */
		public void makeBuffer( byte[] bufferWrite )
		{
			this.setBodyType( (byte)0x06 );
			
			int nPos;
			nPos 		= 0;
					
			makeHeader( bufferWrite );
			nPos 	   += this.getLengthHeader();
			
			byte[] bufCompanyID = this.m_strCompanyID.getBytes(Charset.forName(CHARSET_SERVER));
			// Longer IDs are cut at 12 bytes. Shorter ones fill only the start of the slot and
			// leave the rest of bufferWrite as it was, yet nPos still advances the full 12; a
			// 5-byte ID, for example, writes only slot bytes 0 to 4.
			System.arraycopy( bufCompanyID, 0, bufferWrite, nPos, (bufCompanyID.length <= 12) ? bufCompanyID.length : 12 );
			nPos += 12;
			
			byte[] bufFileName = this.m_strFileName.getBytes(Charset.forName(CHARSET_SERVER));	//파일이름은 64바이트까지만 기록
			// Same fixed-slot rule as the company ID, with 64 bytes.
			System.arraycopy( bufFileName, 0, bufferWrite, nPos, (bufFileName.length > 64) ? 64 : bufFileName.length );
			nPos += 64;
			
			GalteVikUtil.setInt( bufferWrite, nPos, this.m_nTotalFileSize );
			nPos += 4;
			
			GalteVikUtil.setShort( bufferWrite, nPos, this.m_sDataSequence );
			nPos += 2;
			
			GalteVikUtil.setInt( bufferWrite, nPos, this.m_nDataSize );
			nPos += 4;
			
			System.arraycopy( this.m_bufferData, 0, bufferWrite, nPos, this.m_nDataSize );
			nPos += this.m_nDataSize;
			
			//전체 패킷 길이를 버퍼 맨 앞에 기록
			this.setLengthPacket( nPos );
			GalteVikUtil.setInt( bufferWrite, 0, nPos );
		}
	}
	
	/**
	 * Reply: the same 86 bytes of descriptive fields as the request, read after the header. The
	 * parser stops after the data size and reads no data bytes.
	 */
	public class Call_Packet_Tacho_Res extends Call_Packet_Header
	{
		private String m_strCompanyID;					//회사코드(12바이트)
		private String m_strFileName;					//파일이름(64바이트)
		private int m_nTotalFileSize;					//전체파일사이즈
		private short m_sDataSequence;					//데이터시퀀스
		private int m_nDataSize;						//데이터크기
		
		public String getCompanyID(){ return this.m_strCompanyID; }
		public String getFileName(){ return this.m_strFileName; }
		public int getTotalFileSize(){ return this.m_nTotalFileSize; }
		public short getDataSequence(){ return this.m_sDataSequence; }
		public int getDataSize(){ return this.m_nDataSize; }
		
		public Call_Packet_Tacho_Res()
		{
			this.m_strCompanyID		= "";
			this.m_strFileName		= "";
			this.m_nTotalFileSize	= 0;
			this.m_sDataSequence	= 0;
			this.m_nDataSize		= 0;
		}
		
		public void parseBuffer( byte[] bufferRead )
		{
			int nPos;
			nPos = 0;
					
			parseHeader( bufferRead );
			nPos += this.getLengthHeader();

			//회사코드(12바이트)
			this.m_strCompanyID = GalteVikUtil.byteToString( bufferRead, nPos, 12, "EUC-KR" );
			nPos 			 	+= 12;

			//파일이름(64바이트)
			this.m_strFileName = GalteVikUtil.byteToString( bufferRead, nPos, 64, "EUC-KR" );
			nPos 			 	+= 64;

			//전체파일사이즈
			this.m_nTotalFileSize = GalteVikUtil.byteToInt(bufferRead, nPos);
			nPos 				+= 4;

			//데이터시퀀스
			this.m_sDataSequence = GalteVikUtil.byteToShort(bufferRead, nPos);
			nPos 				+= 2;
			
			//데이터크기(4)			: 데이터 Byte 크기
			this.m_nDataSize = GalteVikUtil.byteToInt( bufferRead, nPos );
			nPos += 4;
		}
	}
}
