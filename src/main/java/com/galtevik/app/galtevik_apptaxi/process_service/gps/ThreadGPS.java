/*
 * Background loop that publishes a position to GPSMgr about once a second. In test mode it sends
 * the configured coordinates. Otherwise it sends GPSHelper's last fix as scaled Bessel integers
 * with its time in seconds, or an invalid all-zero record when there is no fresh fix or GPS is
 * off. Speed is always 0, and setExit(true) from another thread ends the loop within about 50 ms.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.gps;

import android.location.Location;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class ThreadGPS extends Thread {

	long lCurTime = GalteVikUtil.getCurTime();

	private volatile boolean m_bExit = false;

	public ThreadGPS() {
		m_bExit = false;
	}

	public void setExit(boolean bExit) {
		m_bExit = bExit;
	}

	public void run() {

		GalteVikLog.d("ThreadGPS run()");

		while (m_bExit != true) {
			lCurTime = GalteVikUtil.getCurTime();

			if (true == GalteVikConfig.isTestGps()) {
				GPSMgr.getInstance().setGPSData(true,
						GalteVikUtil.getCurTime() / 1000,
						GalteVikConfig.getTestLongitude(),
						GalteVikConfig.getTestLatitude(), 0);
			} else {
				Location location_gps = GPSHelper.getInstance()
						.getLastLocation();
				if ((location_gps != null)
						&& GPSHelper.getInstance().isGpsEnable()) {
					int[] bessel = GPSHelper.getSKBessel(
							location_gps.getLongitude(),
							location_gps.getLatitude());
					
					GPSMgr.getInstance().setGPSData(true,
							location_gps.getTime()/1000,
							bessel[0],
							bessel[1],
							0);
				} 
				else {
					GPSMgr.getInstance().setGPSData(false,
							GalteVikUtil.getCurTime() / 1000, 0, 0, 0);
				}
			}

			// Waits up to 20 × 50 ms; because lCurTime was taken before publishing, the time spent
			// publishing counts toward the one-second period.
			for (int nWPSWindow = 0; nWPSWindow < 20; nWPSWindow++) {
				if (true == m_bExit)
					break;

				GalteVikUtil.sleep(50);

				// 1초가 지나면 break
				if (GalteVikUtil.getCurTime() - lCurTime > 1000)
					break;
			}

		}

		GalteVikLog.d("ThreadGPS End");
	}
}
