/*
 * Defines the login packet pair. The request writes a header, the current GPS data and a reserved
 * length field. The response reads a driver ID, a confirm flag and a reserved length that follow
 * the header.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class Call_Packet_CallLogin {
	private Call_Packet_CallLogin_Req m_req;
	private Call_Packet_CallLogin_Res m_res;
	
	/**
	 * The request and response are inner (non-static) classes, so they are created here with this
	 * instance as their outer object.
	 */
	public Call_Packet_CallLogin() {
		m_req = new Call_Packet_CallLogin_Req();
		m_res = new Call_Packet_CallLogin_Res();
	}
	
	public Call_Packet_CallLogin_Req getReq() {
		return m_req;
	}
	public Call_Packet_CallLogin_Res getRes() {
		return m_res;
	}

	/********************************************************************************************
	 * 요청 패킷
	 */
	public class Call_Packet_CallLogin_Req extends Call_Packet_Header {
		private int m_nLengthReserved;

		public Call_Packet_CallLogin_Req() {
			super();
			m_nLengthReserved = 0;
		}
		
		public int getLengthReserved() { return m_nLengthReserved; }
		public void setLengthReserved(int nLengthReserved) {
			m_nLengthReserved = nLengthReserved;
		}
		
		/**
		 * The layout is the header, then GPS bytes whose length GPSMgr returns, then a 4-byte
		 * reserved int. The total length is written at offset 0 after makeHeader, so the header
		 * cannot overwrite it. With a 20-byte header and 30 GPS bytes, the length is 54.
		 */
		public void makeBuffer(byte[] bufferWrite){
			setBodyType((byte) 4);
			
			int nPos = 0;
			makeHeader(bufferWrite);
			nPos += getLengthHeader();
			
			int nGpsLength = GPSMgr.getInstance().getGPSData(bufferWrite, nPos);
			nPos += nGpsLength;
			
			GalteVikUtil.setInt(bufferWrite, nPos, m_nLengthReserved);
			nPos += 4;
			
			setLengthPacket(nPos);
			GalteVikUtil.setInt(bufferWrite, 0, nPos);
		}
	}

	/********************************************************************************************
	 * 응답 패킷
	 */
	public class Call_Packet_CallLogin_Res extends Call_Packet_Header{
		private short 	m_sDriverID;
		private byte 	m_byConfirm;
		private int 	m_nLengthReserved;
		
		public Call_Packet_CallLogin_Res() {
			super();
			m_sDriverID = 0;
			m_byConfirm = 0;
			m_nLengthReserved = 0;
		}
		
		public boolean isConfirm() {
			// Only a confirm byte of exactly 1 counts as confirmed.
			return (m_byConfirm == 1) ? true : false; 
		}
		public int getLengthReserved() { return m_nLengthReserved; }

		/**
		 * Reads fixed-width fields after the header: a 2-byte driver ID, a 1-byte confirm flag and
		 * a 4-byte reserved length, 7 bytes in all.
		 */
		public void parseBuffer(byte[] bufferRead){
			int nPos = 0;
			parseHeader(bufferRead);
			nPos += getLengthHeader();
			
			m_sDriverID = GalteVikUtil.byteToShort(bufferRead, nPos);
			nPos += 2;
			
			m_byConfirm = bufferRead[nPos];
			nPos += 1;

			m_nLengthReserved = GalteVikUtil.byteToInt(bufferRead, nPos);
			nPos += 4;
		}
	}
}
