/*
 * Stores the tile service base URL, built as host plus "/tms/".
 */
package com.calvovan.config;

public class TmsEndpoint {
	private static String tmsBaseUrl;

	public static void setTmsBaseUrl(String tmsHost) {
		tmsBaseUrl = tmsHost + "/tms/";
	}
}
