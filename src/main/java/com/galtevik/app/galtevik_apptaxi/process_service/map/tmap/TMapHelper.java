package com.galtevik.app.galtevik_apptaxi.process_service.map.tmap;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;
import com.skt.Tmap.TMapTapi;

/**
 * Single shared wrapper around TMapTapi. Get it through getInstance() and call init() before any
 * guidance call.
 */
public class TMapHelper {
	
	public static String m_strPackageName = "com.skt.tmap.ku";
	
	public static String getPackageName()
	{
		return m_strPackageName;
	}
			
	/**
	 * TMapHelper객체
	 */
	private static TMapHelper tMapHelper = null;
	
	private TMapTapi m_tMapTapi = null;
	
	private boolean m_bTMapAuth = false;
	
	private Context m_context = null;

	/**
	 * 생성자<br>
	 * 외부에서 객체 생성시 getInstance()를 사용
	 */
	TMapHelper() {
	}
	
	/**
	 * Only the first call after construction or after finish() does anything. Later calls keep the
	 * first Context and TMapTapi.
	 */
	public synchronized void init(Context context) {
		if (null == m_tMapTapi ) {
			m_context = context;
			m_tMapTapi = new TMapTapi(context);
			m_tMapTapi.setOnAuthenticationListener(new TMapTapi.OnAuthenticationListenerCallback() {
				public void SKTMapApikeySucceed() {
					m_bTMapAuth = true;
					GalteVikLog.d("TMapTapi SKTMapApikeySucceed");
				}
				public void SKTMapApikeyFailed(String error) {
					GalteVikLog.d("TMapTapi SKTMapApikeyFailed[%s]", error);
				}	
			});
			// Authentication runs off the calling thread once the listener is registered, and
			// m_bTMapAuth turns true only in the success callback. Until then isTMapInstall,
			// roadGuide and pointView return false.
			new Thread() {
				public void run() {
					m_tMapTapi.setSKTMapAuthentication("YOUR_TMAP_API_KEY");
				}
			}.start();
		}
	}
	
	/**
	 * m_bTMapAuth keeps its value, and the next init() builds a new TMapTapi.
	 */
	public synchronized void finish() {
		m_tMapTapi = null;
	}
	
	/**
	 * OS state에 따라 TMap이 설치 여부를 반환
	 * */
	public synchronized boolean isTMapInstall2() {
		// Asks the OS by package name, so this works without TMap authentication, but it returns
		// false before init().
		if ( null == m_context ) return false;
		return GalteVikUtil.isInstall(TMapHelper.getPackageName() ,m_context);
	}
	
	/**
	 * TMapAPI를 통한 설치 여부를 반환
	 * */
	public synchronized boolean isTMapInstall() {
		// Needs both init() and a completed authentication, otherwise false even when TMap is
		// installed.
		return ( ( null != m_tMapTapi ) && ( true == m_bTMapAuth ) ? m_tMapTapi.isTmapApplicationInstalled() : false );
	}

	/**
	 * 지정한 웨이포인트 길찾기
	 * @param strName Way Point 별칭
     * @param fLongitude 경도
     * @param fLatitude 위도
	 * @return 길안내 실행 성공 여부
	 */
	public synchronized boolean roadGuide(String strName,float fLongitude,float fLatitude) {
		// Nothing is invoked unless init() ran, authentication succeeded and TMap is installed.
		// Otherwise the result is false.
		return ( ( null != m_tMapTapi ) && ( true == m_bTMapAuth ) && ( true == isTMapInstall() ) ? 
				 m_tMapTapi.invokeRoute(strName, fLongitude, fLatitude)
			     : false );
	}

	/**
	 * 지정한 위치 표시
     * @param strName 별칭
     * @param fLongitude 경도
     * @param fLatitude 위도
	 * @return 위치 표시 실행 성공 여부
	 */
	public synchronized boolean pointView(String strName,float fLongitude,float fLatitude) {
		return ( ( null != m_tMapTapi ) && ( true == m_bTMapAuth ) && ( true == isTMapInstall() ) ? 
				 m_tMapTapi.invokeSetLocation(strName, fLongitude, fLatitude)
			     : false );
	}

	/**
	 * TMapHelper를 반환
	 * @return TMapHelper
	 */
    public static TMapHelper getInstance() {
        // Created lazily under the class lock, so concurrent first callers share one instance.
        synchronized (TMapHelper.class) {
            if ( tMapHelper == null ) {
            	tMapHelper = new TMapHelper();
            }
        }
        return tMapHelper;
    }

}
