package com.galtevik.app.galtevik_apptaxi.process_service.map.tmap;

import android.content.Context;

import com.skt.Tmap.TMapTapi;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

/**
 * Process-wide singleton. The point methods and isTMapInstalled return false until apiKeyReady
 * has been set by the registered callback.
 */
public class TmapManager {
	
	public static        String    TMAP_PACKAGE_NAME = "com.skt.tmap.ku";
	
	private static      TmapManager instance   = null;
	private       TMapTapi tmapApi   = null;
	private volatile    boolean   apiKeyReady = false;
	private             Context   context = null;
	
	static public       TmapManager getInstance() {
		synchronized(TmapManager.class){ 
			if(instance == null)  
				instance = new TmapManager();
		} 
		
		return instance;
	}
	
	TmapManager()      { this.tmapApi   = null;}
	public synchronized void  release()       { this.tmapApi   = null; this.apiKeyReady = false;} 	
	public synchronized void  init(Context context)           { 
		// Only takes effect while tmapApi is null. After release() the next init builds a new
		// instance and starts a new retry thread.
		if(null == tmapApi) {
			this.context = context;
			this.tmapApi = new TMapTapi(this.context);

			// KEY 받았는지 체크
			Thread setApiKeyApiCheckThread = new Thread() {
				public void run() {
					// Retries until the flag is set or the instance is released, with no attempt
					// limit. After each attempt it checks once a second for up to 10 seconds, so
					// attempts come about every 10 seconds.
					while(false == apiKeyReady) {
						synchronized(TmapManager.this) { if(null == tmapApi) break; tmapApi.setSKTMapAuthentication("YOUR_TMAP_API_KEY"); }
						
						for(int i = 0; i < 10; ++i) { if(true == apiKeyReady) break;  Utils.sleep(1000); }	
					}
					
					Logger.log("TMapTapi SKTMapApikeySucceed break");
				}
			}; setApiKeyApiCheckThread.start();
			

			// Only the no-argument callback sets apiKeyReady. The String variant only logs, so the
			// retry thread keeps going.
			tmapApi.setOnAuthenticationListener(new TMapTapi.OnAuthenticationListenerCallback() {
				@Override
				public void SKTMapApikeySucceed()           { apiKeyReady = true; Logger.log("TMapTapi SKTMapApikeySucceed", new Object[0]); }
				@Override
				public void SKTMapApikeyFailed(String arg0) { Logger.log("TMapTapi SKTMapApikeyFailed[%s]",arg0); }
			});
		}
	}

	public synchronized boolean roadGuide(String strName, float fLongitude, float fLatitude)   { 
		// isTMapInstalled repeats the null and flag checks. Calling it here is fine because the
		// monitor is reentrant.
		if(null != tmapApi && true == apiKeyReady && true == isTMapInstalled()) return tmapApi.invokeRoute(strName, fLongitude, fLatitude); 
		else return false;
	}
	
	public synchronized boolean isTMapInstalled()  {
		if(null != tmapApi && true == apiKeyReady) return tmapApi.isTmapApplicationInstalled(); 
		else return false;
	}	
	
	public synchronized boolean pointView(String strName, float fLongitude, float fLatitude)   { 
		if(null != tmapApi && true == apiKeyReady && true == isTMapInstalled()) return tmapApi.invokeSetLocation(strName, fLongitude, fLatitude); 
		else return false;
	}		
	
}
