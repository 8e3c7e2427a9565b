package com.galtevik.app.galtevik_apptaxi.process_service.route;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.location.GpsHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.map.tmap.TmapManager;

/**
 * Process-wide singleton that turns received position pairs into Tmap route points. Every point
 * method returns false until setContext has been called.
 */
public class RouteManager {
	
	private static RouteManager instance = null;
	private Context context = null;
	private String userId = ""; 
	
	public synchronized   String getUserId() 		{ return this.userId;	} 
	/**
	 * Not synchronized. When Tmap is enabled, it also initializes TmapManager with the same
	 * context.
	 */
	public                void   setContext(Context context)  {
		this.context = context;
		if(true == AppConfig.useTmap()) TmapManager.getInstance().init(this.context);
	}
	public synchronized   void   setUserId(String id)  { this.userId = id; }

	public static RouteManager getInstance() {
		synchronized(RouteManager.class){
			if(instance == null) 
				instance = new RouteManager();
		}
		
		return instance;
	}
	
	RouteManager() { 
	}

	public boolean setStartPoint(int nRotate, int nSpeed) {
		if(null == context) return false;
		// Zero or 8888888 in either argument returns false without converting or sending anything.
		if(0 == nRotate || 0 == nSpeed || 8888888 == nRotate || 8888888 == nSpeed ) return false;
		
        // 도쿄 좌표계를 WGS84 좌표계로 변경하여 리턴 [0] 은 위도, [1]은 경도 값이다  
		double[] wgs84 = {0,0};
		// Both inputs are divided by 36000 first, e.g. 4536000 becomes 126.0, before the
		// conversion.
		wgs84 = GpsHelper.tokyoToWgs84((double)nRotate / 36000.0d, (double)nSpeed / 36000.0d);
				
		// Coordinates are narrowed to float here. With Tmap disabled in AppConfig the result is
		// always false.
		if(true == AppConfig.useTmap()) return TmapManager.getInstance().addPoint(getUserId(), (float)wgs84[0], (float)wgs84[1]);
		return false;
	}

	public void clearRoute() {
		if(true == AppConfig.useTmap()) TmapManager.getInstance().release();
	}
	
	public boolean setEndPoint(int nRotate, int nSpeed) {
		if(null == context) return false;
		if(0 == nRotate || 0 == nSpeed || 8888888 == nRotate || 8888888 == nSpeed ) return false;
		
        // 도쿄 좌표계를 WGS84 좌표계로 변경하여 리턴 [0] 은 위도, [1]은 경도 값이다  
		double[] wgs84 = {0,0};
		wgs84 = GpsHelper.tokyoToWgs84((double)nRotate / 36000.0d, (double)nSpeed / 36000.0d);
				
		if(true == AppConfig.useTmap()) return TmapManager.getInstance().addWaypoint(getUserId(), (float)wgs84[0], (float)wgs84[1]);
		return false;
	}
}
