/*
 * Mutable record of one position report: a validity flag, a time, integer longitude and latitude,
 * and a speed. The constructor and setters store each value exactly as given, with no range
 * checks, so isValid reflects only what the caller passed in.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.gps;

/**
 * GPS 정보
 *
 */
public class GPSInfo {

	private long m_lGpsTime;
	private int m_nLongitude;
	private int m_nLatitude;
	private int m_nSpeedKm;
	private boolean m_bValid;

	public GPSInfo(boolean bValid, long lGpsTime, int nLongitude, int nLatitude, int nSpeedKm) {
		m_bValid = bValid;
		m_lGpsTime = lGpsTime;
		m_nLongitude = nLongitude;
		m_nLatitude = nLatitude;
		m_nSpeedKm = nSpeedKm;
	}

	public long getGpsTime() {
		return m_lGpsTime;
	}

	public int getLongitude() {
		return m_nLongitude;
	}

	public int getLatitude() {
		return m_nLatitude;
	}

	public int getSpeedKm() {
		return m_nSpeedKm;
	}

	public boolean isValid() {
		return m_bValid;
	}

	public void setGpsTime(long m_lGpsTime) {
		this.m_lGpsTime = m_lGpsTime;
	}

	public void setLongitude(int m_nLongitude) {
		this.m_nLongitude = m_nLongitude;
	}

	public void setLatitude(int m_nLatitude) {
		this.m_nLatitude = m_nLatitude;
	}

	public void setSpeedKm(int m_nSpeedKm) {
		this.m_nSpeedKm = m_nSpeedKm;
	}

	public void setValid(boolean m_bValid) {
		this.m_bValid = m_bValid;
	}
}
