/*
 * Loads properties/config.properties from the app's assets and passes tileUrl to TmsEndpoint and
 * restUrl to AuthStats. It also stores version and sets exactly one SDK-type flag. The public
 * static fields are shared state that AuthStats reads, and appKey is never assigned here.
 */
package com.calvovan.config;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class TmapConfig {
	private static boolean initialized;

	public static String appKey;
	public static String version;
	public static boolean opSdk;
	public static boolean pickatSdk;
	/**
	 * Set here when sdkType is neither OP nor Pickat, and also set by AuthStats after a successful
	 * authentication.
	 */
	protected static boolean defaultSdk;

	private static double extentWidth = 157.5;
	private static double extentHeight = 112.5;
	private static double originLon = 55.776573;
	private static double originLat = 21.943045;
	public static String tileBaseUrl;

	public static void initialize(Context context) {
		// The flag is set once the properties are loaded, so the body runs at most once per
		// process; a failed load is tried again on the next call.
		if(!initialized) {
			Properties p = loadProperties(context);
			if(p == null) return;
			initialized = true;

			String tileUrl = p.getProperty("tileUrl");
			String host = p.getProperty("restUrl");
			String sdktype = p.getProperty("sdkType");
			String version = p.getProperty("version");

			TmsEndpoint.setTmsBaseUrl(tileUrl);
			AuthStats.setRestUrl(host);
			TmapConfig.version = version;

			// The literal is the receiver, so a missing sdkType (null) falls through to
			// defaultSdk. A value such as "op" matches regardless of case.
			if("OP".equalsIgnoreCase(sdktype)) {
				opSdk = true;
			}
			else if("Pickat".equalsIgnoreCase(sdktype)) {
				pickatSdk = true;
			}
			else {
				defaultSdk = true;
			}
		}
	}


	/**
	 * Ignores null and swallows IOException from close.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Returns null when the asset is missing or unreadable, which initialize treats as not loaded.
	 */
	private static Properties loadProperties(Context c)
	{
		Properties properties = null;
		InputStream is = null;
		try {
			is = c.getAssets().open("properties/config.properties");
			properties = new Properties();
			properties.load(is);
		}
		catch (IOException e) {
			Log.e("IOException occur", e.toString());
			properties = null;
		}
		finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					Log.e("IOException occur", ioe.toString());
				}
			}
		}
		return properties;
	}


}
