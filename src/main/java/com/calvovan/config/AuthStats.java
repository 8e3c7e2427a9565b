/*
 * Sends app-key authentication and usage-statistics requests over HTTP to the REST host that
 * setRestUrl configures. TmapConfig.initialize calls setRestUrl, so it has to run before either
 * request; until then statsUrl is null and concatenation puts the text "null" at the start of the
 * URL. authenticate is asynchronous and reports through a Callback on its own worker thread.
 * sendStatistics blocks the caller until its worker thread ends, then returns the shared static
 * flag that thread wrote.
 */
package com.calvovan.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AuthStats {
	/**
	 * Written by the sendStatistics worker thread and read after the join; reset to false at the
	 * start of each call so an earlier success is not reported again.
	 */
	private static boolean statSuccess = false;
	private static String restUrl;
	private static String statsUrl;
	private static Map<String, Object> pendingParams = new LinkedHashMap<String, Object>();
	/**
	 * Called on the worker thread, not the caller's thread, with "OK" on HTTP 200, otherwise with
	 * a server or fallback error message or an exception message.
	 */
	protected static interface Callback {
		public void onResult(String result);
	}

	protected static void authenticate(final Callback callback){
		Thread thread = new Thread(){
			public void run(){
				StringBuilder sb = new StringBuilder();
				// Only OP and Pickat builds contact the server; for any other SDK type the thread
				// ends without ever calling the callback.
				if (TmapConfig.opSdk || TmapConfig.pickatSdk) {
					sb.append(statsUrl)
					.append("auth/android?")
					.append("format=json&appKey=")
					.append(TmapConfig.appKey);

					HttpURLConnection conn = null;
					try {
						URL url = new URL(sb.toString());
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						// On a non-200 reply the error body is expected to be JSON shaped like
						// {"error":{"message":...}}; any parse failure leaves msg null, which the
						// fallback below replaces.
						if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(conn.getErrorStream()));
							StringBuffer buffer = new StringBuffer();
							String line = "";
							while((line = reader.readLine()) != null) {
								buffer.append(line);
							}
							reader.close();

							String msg = null;
							try {
								JSONObject resultMsg = new JSONObject(buffer.toString());
								msg = resultMsg.getJSONObject("error").getString("message");
							} catch (Exception e) {}

							
							if (msg == null || msg.equals("")) {
								// Invalid AppKey
								msg = "ApiKey 인증에 실패 했습니다.";
							}
							callback.onResult(msg);
						}
						else {
							// A successful check also sets defaultSdk, alongside the OP or Pickat
							// flag set by TmapConfig.
							TmapConfig.defaultSdk = true;
							callback.onResult("OK");
						}
						return;
					}
					catch(Exception e) {
						callback.onResult(e.getMessage());
						return;
					}
					finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}
		};
		thread.start();
	}


	public static void setRestUrl(String host) {
		restUrl = host;
		statsUrl = restUrl + "/tmap/";
	}

	/**
	 * Blocks until the worker thread finishes, and synchronized stops concurrent calls from
	 * overwriting each other's statSuccess. If the join is interrupted, the method returns
	 * whatever the flag holds at that moment, which is false if the worker has not finished yet.
	 */
	public static synchronized boolean sendStatistics(String category, boolean success) {
		statSuccess = false;
		Thread thread = new Thread(){
			public void run(){

				// category goes into the query string exactly as given, and success maps to "su"
				// or "fa".
				String status = success ? "su" : "fa";
				StringBuilder sb = new StringBuilder();
				sb.append(statsUrl)
				.append("invokeStatistics?")
				.append("version=1")
				.append("&format=xml&")
				.append("invokeCate=" + category)
				.append("&invokeResult=" + status);
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL url = new URL(sb.toString());
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// Appkey 는 해더에 싣어 보낸다.
					conn.setRequestProperty("appKey", TmapConfig.appKey);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						is = conn.getInputStream();
						DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
						// Refuse DOCTYPE declarations where the parser supports it
						try {
							factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch (ParserConfigurationException e) {
						}
						DocumentBuilder builder = factory.newDocumentBuilder();
						Document doc = builder.parse(is);
						NodeList result = doc.getElementsByTagName("result");
						// Reads the text of the first <result> element; if it is missing, the
						// resulting exception is caught below and the result stays false.
						String resultStatus = result.item(0).getFirstChild().getNodeValue();
						if (resultStatus.equals("success")){
							statSuccess = true;
						}
						TmapConfig.closeQuietly(is);
					} else {
						statSuccess = false;
					}
				} catch (SAXException e) {
					statSuccess = false;
				} catch (Exception e) {
					statSuccess = false;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		};
		thread.start();
		try {
		  thread.join();
		} catch (InterruptedException e){}
		return statSuccess;
	}

}
