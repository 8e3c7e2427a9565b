/*
 * Keeps the latest fixes from the Android GPS and network location providers, and converts
 * coordinates between the WGS84 and Bessel datums. initLocation must run first: it gets the
 * LocationManager once, seeds each stored fix from a last-known location no more than 90 000 ms
 * from now, and registers mLocationListener, which passes every update to setLoctaion.
 * getLastLocation then returns the GPS fix if it is fresh, or else the network fix. The static
 * conversion methods share no state with the location part.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.galtevik.app.galtevik_apptaxi.permission.PermissionMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class GPSHelper {
	/**
	 * Bessel semi-major axis in metres and inverse flattening; BESSEL_B = a(1 - 1/rf) works out to
	 * about 6356079 m.
	 */
	static final double BESSEL_A  = 6377397.155;
	static final double BESSEL_RF = 299.1528128;
	static final double BESSEL_B = (BESSEL_A *(1-(1/BESSEL_RF)));


	
	private static GPSHelper gpsHelper = null;

	private LocationManager m_locationManager = null;
	/**
	 * One slot per provider, created once and overwritten in place with set(), so getLastLocation
	 * returns these same objects, not copies.
	 */
	private Location m_locationGps;
	private Location m_locationNetwork;

	private boolean m_bGpsEnable = false;

	private Context mContext = null;

	public GPSHelper() {
		m_bGpsEnable = false;
		m_locationGps = new Location(LocationManager.GPS_PROVIDER);
		m_locationNetwork = new Location(LocationManager.NETWORK_PROVIDER);
	}

	public synchronized void setGpsEnable(boolean bGpsEnable) {
		m_bGpsEnable = bGpsEnable;
	}

	public synchronized boolean isGpsEnable() {
		if (m_locationManager == null)
			return false;

		// True only when the manager exists, the system GPS provider is switched on, and a fix
		// from either provider has set the flag, which this class never clears.
		boolean isGPSSystemEnable = m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return (isGPSSystemEnable ? m_bGpsEnable : false);
	}

	public static GPSHelper getInstance() {
		synchronized (GPSHelper.class) {
			if (gpsHelper == null) {
				gpsHelper = new GPSHelper();
				GalteVikLog.d("new GPSHelper()");
			}
		}
		return gpsHelper;
	}

	/**
	 * Setup runs only while m_locationManager is null, so later calls just replace mContext;
	 * without permission nothing is assigned and a later call can try again.
	 */
	public synchronized void initLocation(Context context) {
		mContext = context;
		if( true ==  PermissionMgr.isUseGps(mContext) )
		{
			try {
				if (m_locationManager == null) {
					long lCurTime = GalteVikUtil.getCurTime();

					m_locationManager = (LocationManager) context
							.getSystemService(Context.LOCATION_SERVICE);
					if (m_locationManager != null) // 객체를 성공적으로 생성하면..
					{
						// A last-known fix is kept only if its time lies strictly inside now ± 90
						// 000 ms; with now = 1 000 000, a fix at 950 000 is kept and one at 900
						// 000 is dropped.
						int nGapTime = 90 * 1000;
						final Location locationGps = m_locationManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (locationGps != null) {
							long lGpsTime = locationGps.getTime();
							if (((lCurTime - nGapTime) < lGpsTime)
									&& (lGpsTime < (lCurTime + nGapTime)))
								setLoctaion(locationGps);
						}

						final Location locationNetwork = m_locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (locationNetwork != null) {
							long lNetTime = locationNetwork.getTime();
							if (((lCurTime - nGapTime) < lNetTime)
									&& (lNetTime < (lCurTime + nGapTime)))
								setLoctaion(locationNetwork);
						}

						// Updates come at most every 1000 ms and after at least 1 m of movement.
						m_locationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 1000, 1,
								mLocationListener);
						m_locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
					}
				}
			}
			catch (SecurityException e)
			{
				GalteVikLog.d("initLocation Exception %s", e.toString());
			}
		}
	}

	/**
	 * Copies the fix into the slot for its provider; fixes from other providers are ignored, and
	 * nothing is stored if the permission check fails.
	 */
	public synchronized void setLoctaion(Location location) {
		if( true ==  PermissionMgr.isUseGps(mContext) ){
			if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				m_locationGps.set(location);
				setGpsEnable(true);
			} else if (location.getProvider().equals(
					LocationManager.NETWORK_PROVIDER)) {
				m_locationNetwork.set(location);
				setGpsEnable(true);
			}
		}
	}

	public synchronized Location getLastLocation() {
		Location location = null;
		if( true ==  PermissionMgr.isUseGps(mContext) )
		{
			long lCurTime = GalteVikUtil.getCurTime();
			int nGapTime = 90 * 1000; // 90초 이내..

			// GPS wins: the network fix is used only when the GPS fix is outside the window, and
			// null is returned when both are stale or permission is missing.
			if (((lCurTime - nGapTime) < m_locationGps.getTime()) && (m_locationGps.getTime() < (lCurTime + nGapTime)))
				location = m_locationGps;
			else if (((lCurTime - nGapTime) < m_locationNetwork.getTime()) && (m_locationNetwork.getTime() < (lCurTime + nGapTime)))
				location = m_locationNetwork;
		}

		return location;
	}

	/**
	 * The provider callbacks do nothing, so a disabled provider's last fix stays until it ages out
	 * of the 90 s window.
	 */
	LocationListener mLocationListener = new LocationListener() {

		public void onLocationChanged(Location location) {
			setLoctaion(location);
			GalteVikLog.d("setLoctaion : %s", location.getProvider());
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};


	/**
	 * Converts WGS84 degrees (fX longitude, fY latitude) to Bessel, then multiplies each by 36000
	 * and truncates toward zero; a Bessel longitude of 127.0 becomes 4 572 000, which MapHelper
	 * divides by 36000 to undo.
	 */
	public static int[] getSKBessel(double fX, double fY)
    {
        double[] wgs84 = {0.0f, 0.0f};
        int[] skbessel = {0, 0};
    	double[] bessel = GPSHelper.wgs2bessel(fX, fY);


        skbessel[0] = (int) (bessel[0]*36000);
        skbessel[1] = (int) (bessel[1]*36000);
        return skbessel;

    }

	/* Transfer wgs84 to bessel (Molodensky) */
	private static double[] wgs2bessel(double wx, double wy){
		// PI and LAMDA are the latitude and longitude corrections in arc seconds, got by dividing
		// metre offsets by radius times sin(one arc second); they are divided by 3600 and added to
		// the input degrees, with index 0 as longitude and index 1 as latitude.
		double[] coord = new double[2] ;
		double h        = 0.0;                       // entheight (fixed value)
		coord[0] = wx;
		coord[1] = wy;

		double a        = 6378137.0;                 // semi-major axis (6378137.0 m)
		double b        = 6356752.314245179;         // semi-minor axis (WGS84)
		double E2       = 0.0066943799901413165;     // Eccentricity square
		double MAD2GRAD = 4.84813681109536e-06;      // Arc second change to rad (1/3600)/180*pi
		double GRAD2RAD = 0.017453292519943295;      // Degree change to radian  2*pi/360

		// Datum shift and ellipsoid differences (Bessel - WGS84)
		double dX = -128.0, dY = -481.0, dZ = -664.0;
		double da = -739.845;
		double df = -1.0037483e-05;

		double lon_rad = wx*GRAD2RAD;   // Longitude in radian
		double lat_rad = wy*GRAD2RAD;   // Latitude in radian

		double N = a/Math.sqrt(1-E2*Math.pow(Math.sin(lat_rad), 2));    // Prime vertical radius of curvature
		double M = (a*(1-E2))/Math.pow(Math.sqrt(1-E2*Math.pow(Math.sin(lat_rad), 2)), 3);    // Meridian's radius of curvature

		double PI = (dX*Math.sin(lat_rad)*Math.cos(lon_rad) - dY*Math.sin(lat_rad)*Math.sin(lon_rad) + dZ*Math.cos(lat_rad)
				+ da*(E2*N*Math.sin(lat_rad)*Math.cos(lat_rad))/a + df
				* (a*M/b + b*N/a)*Math.sin(lat_rad)
				* Math.cos(lat_rad)) / ((M+h)*Math.sin(MAD2GRAD));
		double LAMDA = (dX*Math.sin(lon_rad) + dY*Math.cos(lon_rad))
				/ ((N+h)*Math.cos(lat_rad)*Math.sin(MAD2GRAD));

		// arc second -> degree
		coord[0] += LAMDA/3600;
		coord[1] += PI/3600;

		return coord;
	}

	/**
	 * Bessel degrees at height 0 become Earth-centred X, Y, Z, are shifted by fixed metre offsets,
	 * and go back to WGS84 latitude with Bowring's one-step formula and to longitude with atan2;
	 * the height is dropped and the result is [longitude, latitude] in degrees.
	 */
	public static double[] bessel2wgs(double bx, double by){
		double hei=0.0;
		double[] bessel84_coord = new double[2];

		double lon_r = Math.PI * bx/180;
		double lat_r = Math.PI * by/180;


		double f = 0.0033427731821747686;//(BESSEL_A - BESSEL_B)/BESSEL_A;
		double sqre = 2*f - f*f;
		double N = BESSEL_A/Math.sqrt(1-Math.sin(lat_r)*sqre*Math.sin(lat_r));

		double X = (N+hei)*Math.cos(lat_r)*Math.cos(lon_r);
		double Y = (N+hei)*Math.cos(lat_r)*Math.sin(lon_r);
		double Z = ((1-sqre)*N+hei)*Math.sin(lat_r);

		X += -146.44;
		Y += 507.89;
		Z += 681.46;

		//WGS84
		double a = 6378137.000000000000;
		double b = 6356752.314245179500;

		double p = Math.sqrt(X*X+Y*Y);
		double theta = Math.atan((a*Z)/(b*p));

		double sqrep = (Math.pow(a,2)-Math.pow(b,2))/Math.pow(b,2);
		f = 0.0033528106647475126;//(a-b)/a
		sqre = 2*f - f*f;

		lat_r = Math.atan( (b*sqrep*Math.sin(theta)*Math.sin(theta)*Math.sin(theta)+Z) / (p-a*sqre*Math.cos(theta)*Math.cos(theta)*Math.cos(theta)));
		lon_r = Math.atan2(Y,X);
		bessel84_coord[0] = 180*lon_r/Math.PI;
		bessel84_coord[1] = 180*lat_r/Math.PI;

		return bessel84_coord;
	}
}
