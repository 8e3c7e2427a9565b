/*
 * Singleton that turns integer Bessel coordinates into WGS84 degrees and passes them, with the
 * stored destination name, to TMapHelper for route guidance or a point view. init must be called
 * first, because startMap, roadGuide and pointView return false until a context is stored. With
 * TMap mode off those three calls also return false.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.map;

import android.content.Context;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.gps.GPSHelper;
import com.galtevik.app.galtevik_apptaxi.process_service.map.tmap.TMapHelper;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

public class MapHelper 
{
	private static MapHelper mapHelper = null;

	private Context m_context = null;
	private String m_strDestName = "";

	MapHelper() 
	{
	}

	public synchronized void setDestName(String strDestName)
	{
		m_strDestName= strDestName;
	}

	public synchronized String getDestName()
	{
		return m_strDestName;
	}

	public boolean startMap()
	{
		boolean bRet = false;

		if( m_context == null )
			return bRet;

		if( GalteVikConfig.getInstance().isTMapMode())
		{
			// The result is whatever GalteVikUtil.startPackage reports for the TMap package.
			bRet =  GalteVikUtil.startPackage(TMapHelper.getPackageName(), m_context, false);
		}

        return bRet;
	}
	
	public boolean   roadGuide(int nLongitude, int nLatitude)
	{
		boolean bRet = false;
		if(m_context == null )
			return bRet;		

		// A value of 0 or 8888888 on either axis is refused before any conversion.
		if( 8888888 == nLongitude ||
		    8888888 == nLatitude ||
		    0 == nLongitude ||
		    0 == nLatitude )
		    return bRet;

        double[] xyTmp =  {0.0f, 0.0f};
        // Inputs are in 1/36000-degree units, the scale GPSHelper.getSKBessel produces; 4 572 000
        // becomes 127.0 degrees before bessel2wgs.
        double x = (double)nLongitude/36000.0f;
        double y = (double)nLatitude /36000.0f;

        double[] destWGS84 = GPSHelper.bessel2wgs(x, y);
        
    	if ( true == GalteVikConfig.getInstance().isTMapMode())
    		bRet = TMapHelper.getInstance().roadGuide(getDestName(), (float)destWGS84[0], (float)destWGS84[1]);

        return bRet;
	}

	public boolean 	pointView(int nLongitude, int nLatitude)
	{
		boolean bRet = false;
		if(m_context == null )
			return bRet;		

		// Same checks and conversion as roadGuide; only the final TMapHelper call differs.
		if( 8888888 == nLongitude ||
		    8888888 == nLatitude ||
		    0 == nLongitude ||
		    0 == nLatitude )
		    return bRet;
        
		double[] xyTmp =  {0.0f, 0.0f};
        double x = (double)nLongitude/36000.0f;
        double y = (double)nLatitude /36000.0f;

        double[] destWGS84 = GPSHelper.bessel2wgs(x, y);

    	if ( true == GalteVikConfig.getInstance().isTMapMode())
    		bRet = TMapHelper.getInstance().pointView(getDestName(),(float)destWGS84[0], (float)destWGS84[1]);
        
        return bRet;
	}
	
	public void init(Context context)
	{
		m_context = context;
		if ( true == GalteVikConfig.getInstance().isTMapMode())
   			TMapHelper.getInstance().init(m_context);		
	}
	
	public void finish()
	{
		if ( true == GalteVikConfig.getInstance().isTMapMode())
			TMapHelper.getInstance().finish();
	}

	public static MapHelper getInstance()
	{
		synchronized (MapHelper.class) 
		{
			if(mapHelper== null)
				mapHelper= new MapHelper();
		}

		return mapHelper;
	}

}
