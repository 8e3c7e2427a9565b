/*
 * Turns integer call coordinates into WGS84 degrees and passes them, together with the stored
 * destination name, to TmapManager for route guidance or a point display. setContext must run
 * first, because both requests return false while the context is null. When AppConfig turns Tmap
 * off, every request returns false after the checks and conversion.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.route;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.location.GpsHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.map.tmap.TmapManager;

public class RouteManager {
	
	private static RouteManager instance = null;
	private Context context = null;
	private String destName = ""; 
	
	public synchronized   String getDestName() 		{ return this.destName;	} 
	/**
	 * This is not synchronized. Calling it again re-runs TmapManager.init, which acts only while
	 * that manager holds no API object, for example after clearRoute released it.
	 */
	public                void   setContext(Context context)  {
		this.context = context;
		if(true == AppConfig.useTmap()) TmapManager.getInstance().init(this.context);
	}
	public synchronized   void   setDestName(String destName)  { this.destName = destName; }

	public static RouteManager getInstance() {
		synchronized(RouteManager.class){
			if(instance == null) 
				instance = new RouteManager();
		}
		
		return instance;
	}
	
	RouteManager() { 
	}

	public boolean roadGuide(int nLongitude, int nLatitude) {
		if(null == context) return false;
		// A coordinate of 0 in either position is rejected before any conversion, and so is
		// 8888888.
		if(0 == nLongitude || 0 == nLatitude || 8888888 == nLongitude || 8888888 == nLatitude ) return false;
		
        // 도쿄 좌표계를 WGS84 좌표계로 변경하여 리턴 [0] 은 경도, [1]은 위도 값이다  
		// Both inputs are divided by 36000 first, e.g. 4536000 becomes 126.0, before the
		// conversion.
		double[] wgs84 = GpsHelper.tokyoToWgs84(nLongitude / 36000.0d, nLatitude / 36000.0d);
				
		if(true == AppConfig.useTmap()) return TmapManager.getInstance().roadGuide(getDestName(), (float)wgs84[0], (float)wgs84[1]);
		return false;
	}

	/**
	 * After release, TmapManager's requests return false until setContext initializes it again.
	 */
	public void clearRoute() {
		if(true == AppConfig.useTmap()) TmapManager.getInstance().release();
	}
	
	/**
	 * Applies the same checks and conversion as roadGuide, but asks Tmap to show the point instead
	 * of routing to it.
	 */
	public boolean pointView(int nLongitude, int nLatitude) {
		if(null == context) return false;
		if(0 == nLongitude || 0 == nLatitude || 8888888 == nLongitude || 8888888 == nLatitude ) return false;
		
        // 도쿄 좌표계를 WGS84 좌표계로 변경하여 리턴 [0] 은 경도, [1]은 위도 값이다  
		double[] wgs84 = GpsHelper.tokyoToWgs84(nLongitude / 36000.0d, nLatitude / 36000.0d);
				
		if(true == AppConfig.useTmap()) return TmapManager.getInstance().pointView(getDestName(), (float)wgs84[0], (float)wgs84[1]);
		return false;
	}
}
