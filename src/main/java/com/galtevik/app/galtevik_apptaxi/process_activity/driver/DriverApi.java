/*
 * Sends requests to a JSON gateway on AsyncTask background threads and reports each outcome to
 * handlers kept in DriverState. Each public method that starts a task gathers its arguments from
 * AppConfig, DriverState or its caller, and the task's doInBackground calls one blocking method.
 * The gateway methods wrap their fields in a header.reqHeader plus body envelope and post it
 * through postJson. A reply counts as success only when header.resHeader.resultMsg equals a fixed
 * text, and on success requestRegInfo and searchCarNo copy the returned fields into DriverState.
 * Outcomes reach listeners as Messages whose what, arg1 and arg2 carry kind, category and status;
 * the version check reads a separate page instead of the gateway.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.driver;

import android.os.AsyncTask;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.util.Logger;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state of their own; results land in the DriverState
 * singleton, which every task and screen shares.
 */
public class DriverApi {

    public static void requestRegInfoAsync() {
        RegInfoTask cmdTask = new RegInfoTask();
        cmdTask.execute(AppConfig.getBrandCode(),
                	    AppConfig.getInstance().getTelNo());
    }
    
    /**
     * The same what, arg1 and arg2 go to both the main and the map handler; DriverState skips
     * whichever is not registered, so with neither set the message is lost.
     */
    public static void sendStatusMessages(int msg, int category, int status) {
        DriverState.getInstance().sendToMain(msg, category, status);
        DriverState.getInstance().sendToMap(msg, category, status);
    }
    
    /**
     * Returns the raw reply body only for HTTP 200 with at least one byte; any other status, a
     * missing stream, an empty body or an IOException gives null, which each caller treats as no
     * response.
     */
    private static String postJson(JSONObject jsonObj, String url) {
    	String response = "";
    	try {
            Logger.log("Url = " + url);
    		HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
    		// Each timeout is 20 seconds; hitting either surfaces as an IOException, caught below,
    		// so the caller simply gets null.
    		httpURLConnection.setConnectTimeout(20000);
    		httpURLConnection.setReadTimeout(20000);
    		httpURLConnection.setRequestMethod("POST");
    		httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
    		httpURLConnection.setRequestProperty("Accept", "application/json");
    		httpURLConnection.setRequestProperty("reqAppCode", AppConfig.getCallAppCode());
    		httpURLConnection.setDoOutput(true);
    		httpURLConnection.setDoInput(true);

    		OutputStream outputStream = httpURLConnection.getOutputStream();
            Logger.log("outputStream = " + outputStream);
    		if (null != outputStream) {
    			// getBytes() uses the platform default charset, which on Android is UTF-8 and so
    			// matches the Content-Type header.
    			outputStream.write(jsonObj.toString().getBytes());
    			outputStream.flush();
    			outputStream.close();
    			// getResponseCode sends the request and waits for the status line; the second call
    			// just below returns the stored code instead of asking again.
    			Logger.log("httpURLConnection.getResponseCode() = " + httpURLConnection.getResponseCode());

    			if (HttpURLConnection.HTTP_OK == httpURLConnection.getResponseCode()) {
    				InputStream inputStream = httpURLConnection.getInputStream();
    				if (null != inputStream) {
    				    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				    int read = 0;
    				    byte[] bytes = new byte[512];
    				    // Copies the body in 512-byte chunks until read returns -1; for example a
    				    // 1200-byte reply is read as 512, 512 and 176 bytes.
    				    while (-1 != (read = inputStream.read(bytes,0,bytes.length))) {
    				        bos.write(bytes, 0, read);
    				    }
    				    inputStream.close();
    				    
    				    if (0 < bos.size()) {
    				        // Decoded with the default charset; a 200 reply with zero bytes skips
    				        // this and falls through to the null return.
    				        response = new String(bos.toByteArray());
	    				    return response;
    				    }
	    	        }
	    	    }
	    	}
		} catch (IOException ioe) {
            ioe.printStackTrace();
            Logger.log("e = " + ioe);
		}
        // Reached for a non-200 status, a null stream, an empty body or a caught IOException.
        return null;
    }

    // Returns 0 on success, 1 on error or failure, 2 when the server gave no response
    private static int requestRegInfo(String areaCd, String telNo) {
        // Starts at 1 so that a JSONException, swallowed by the empty catch below, returns the
        // failure code; 0 is set only after every body field has been stored.
        int result = 1;
        
        try {
            JSONObject requestJsonObj = new JSONObject();
            
            // reqHeader
            JSONObject headerJsonObj = new JSONObject();
            JSONObject headerJsonObjReqHeader = new JSONObject();
            {
                headerJsonObjReqHeader.put("areaCd", areaCd);
                headerJsonObjReqHeader.put("telNo", telNo);
                
                headerJsonObj.put("reqHeader", headerJsonObjReqHeader);
            }
            requestJsonObj.put("header", headerJsonObj);

            // body
            requestJsonObj.put("body", new JSONObject());
            
            Logger.log("appDrvRegInfo = " + requestJsonObj);
            // Blocks on network I/O, so it has to run off the main thread, as it does inside
            // RegInfoTask.
            String responseString = postJson(requestJsonObj, AppConfig.getApiUrl() + "/callappgw/AppDrvRegInfo");
            Logger.log("appDrvRegInfo response = " + responseString);
            
            if (null != responseString) {
                // response
                JSONObject responseJsonObj = new JSONObject(responseString);
                // getJSONObject throws JSONException when the key is absent, so a reply missing
                // header, body or resHeader ends in the catch and returns 1.
                JSONObject headerJsonObjAll = responseJsonObj.getJSONObject("header");
                JSONObject bodyJsonObjAll = responseJsonObj.getJSONObject("body");

                // resHeader
                JSONObject headerJsonObjResHeader = headerJsonObjAll.getJSONObject("resHeader");
                // The resultCd value is discarded, but getString still throws when the key is
                // absent, which sends the reply to the catch.
                headerJsonObjResHeader.getString("resultCd");
                String headerJsonObjResHeaderResMsg = headerJsonObjResHeader.getString("resultMsg");
                // Success is judged by comparing resultMsg with a fixed text, not by resultCd; any
                // other message is kept as the DriverState error text.
                if (true == "\uc131\uacf5".equals(headerJsonObjResHeaderResMsg)) {
                    JSONObject bodyJsonObjResAppDrvRegInfo = bodyJsonObjAll.getJSONObject("resAppDrvRegInfo");
                    {
                        // Fields are stored one at a time, so if a later getString throws, the
                        // earlier ones stay set in DriverState although the method returns 1.
                        DriverState.getInstance().setCoId(bodyJsonObjResAppDrvRegInfo.getString("coId"));
                        DriverState.getInstance().setCoNm(bodyJsonObjResAppDrvRegInfo.getString("coNm"));
                        DriverState.getInstance().setCarType(bodyJsonObjResAppDrvRegInfo.getString("carType"));
                        DriverState.getInstance().setCarModel(bodyJsonObjResAppDrvRegInfo.getString("carModel"));
                        DriverState.getInstance().setDrvNm(bodyJsonObjResAppDrvRegInfo.getString("drvNm"));
                        DriverState.getInstance().setPrnTaxYn(bodyJsonObjResAppDrvRegInfo.getString("prnTaxYn"));
                        String carNo = bodyJsonObjResAppDrvRegInfo.getString("carNo");
                        DriverState.getInstance().setCarNo(carNo);
                        // The car number is also made the current selection in SelectionManager
                        // and saved there, so both places hold the same value.
                        SelectionManager.getInstance().setSelected(carNo);
                        SelectionManager.getInstance().saveSelected(carNo);
                    }
                    result = 0;
                } else {
                    DriverState.getInstance().setErrorMessage(headerJsonObjResHeaderResMsg);
                    result = 1;
                }
            } else {
                // Only a null reply from postJson, such as a non-200 status or a timeout, gives 2;
                // RegInfoTask passes it on as the message status.
                result = 2;
            }
        } catch (JSONException e) {
        }
        
        return result;
    }
    
    /**
     * Returns 0 only when the server reports success and the found car number is stored, and 1
     * otherwise. The result is always sent as MSGWHAT_JSON with
     * ARG1_RESULT_APPDRVSEARCHCARNO, including after a null response or a parse failure.
     */
    private static int searchCarNo(String areaCd, String telNo, String coId, String carNo) {
        int result = 1;
        
        try {
            JSONObject requestJsonObj = new JSONObject();
            
            // reqHeader
            JSONObject headerJsonObj = new JSONObject();
            JSONObject headerJsonObjReqHeader = new JSONObject();
            {
                headerJsonObjReqHeader.put("areaCd", areaCd);
                headerJsonObjReqHeader.put("telNo", telNo);
                
                headerJsonObj.put("reqHeader", headerJsonObjReqHeader);
            }
            requestJsonObj.put("header", headerJsonObj);

            // body
            JSONObject bodyJsonObj = new JSONObject();
            {
                JSONObject jsonObjReqAppDrvSearchCarNo = new JSONObject();
                {
                    jsonObjReqAppDrvSearchCarNo.put("coId", coId);
                    jsonObjReqAppDrvSearchCarNo.put("carNo", carNo);
                }
                bodyJsonObj.put("reqAppDrvSearchCarNo", jsonObjReqAppDrvSearchCarNo);
                
                requestJsonObj.put("body", bodyJsonObj);
            }
            
            Logger.log("appDrvSearchCarNo = " + requestJsonObj);
            String responseString = postJson(requestJsonObj, AppConfig.getApiUrl() + "/callappgw/AppDrvSearchCarNo");
            Logger.log("appDrvSearchCarNo response = " + responseString);
            
            if (null != responseString) {
                // response
                JSONObject responseJsonObj = new JSONObject(responseString);
                JSONObject headerJsonObjAll = responseJsonObj.getJSONObject("header");
                JSONObject bodyJsonObjAll = responseJsonObj.getJSONObject("body");

                // resHeader
                JSONObject headerJsonObjResHeader = headerJsonObjAll.getJSONObject("resHeader");
                headerJsonObjResHeader.getString("resultCd");
                String headerJsonObjResHeaderResMsg = headerJsonObjResHeader.getString("resultMsg");
                // Unlike requestRegInfo, a failing resultMsg leaves the DriverState error text
                // untouched and result stays 1.
                if (true == "\uc131\uacf5".equals(headerJsonObjResHeaderResMsg)) {
                    JSONObject bodyJsonObjResAppDrvSearchCarNo = bodyJsonObjAll.getJSONObject("resAppDrvSearchCarNo");
                    // This value is the only source for DriverState.getCarList, which wraps it in
                    // a one-item list.
                    DriverState.getInstance().setSearchedCarNo(bodyJsonObjResAppDrvSearchCarNo.getString("carNo"));
                    result = 0;
                }
            }
        } catch (JSONException e) {
            result = 1;
        }
        sendStatusMessages(GalteVikDefine.MSGWHAT_JSON,
                GalteVikDefine.ARG1_RESULT_APPDRVSEARCHCARNO,
                result);
        return result;
    }

    // Returns 0 on success, 4 when the server answers with code 011224, 1 otherwise
    private static int startOperationRequest(String areaCd, String telNo, String coId, String carNo, String loginType) {
        // MSGWHAT_UI goes to main with ARG1_WAIT_START before the request and with ARG1_WAIT_END
        // after it. Both are sent on every path that returns.
        DriverState.getInstance().sendToMain(
                GalteVikDefine.MSGWHAT_UI,
                GalteVikDefine.ARG1_WAIT_START,
                0);

        int result = 1;
        
        try {
            JSONObject requestJsonObj = new JSONObject();
            
            // reqHeader
            JSONObject headerJsonObj = new JSONObject();
            JSONObject headerJsonObjReqHeader = new JSONObject();
            {
                headerJsonObjReqHeader.put("areaCd", areaCd);
                headerJsonObjReqHeader.put("telNo", telNo);
                
                headerJsonObj.put("reqHeader", headerJsonObjReqHeader);
            }
            requestJsonObj.put("header", headerJsonObj);

            // body
            JSONObject bodyJsonObj = new JSONObject();
            {
                JSONObject jsonObjReqAppDrvStartOper = new JSONObject();
                {
                    jsonObjReqAppDrvStartOper.put("loginType", loginType);
                    jsonObjReqAppDrvStartOper.put("coId", coId);
                    jsonObjReqAppDrvStartOper.put("carNo", carNo);
                }
                bodyJsonObj.put("reqAppDrvStartOper", jsonObjReqAppDrvStartOper);
                
                requestJsonObj.put("body", bodyJsonObj);
            }
            
            Logger.log("appDrvStartOper = " + requestJsonObj);
            String responseString = postJson(requestJsonObj, AppConfig.getApiUrl() + "/callappgw/AppDrvStartOper");
            Logger.log("appDrvStartOper response = " + responseString);
            
            if (null != responseString) {
                // response
                JSONObject responseJsonObj = new JSONObject(responseString);
                JSONObject headerJsonObjAll = responseJsonObj.getJSONObject("header");
                // The body object is fetched and discarded, but a reply lacking it still throws
                // and yields 1.
                responseJsonObj.getJSONObject("body");

                // resHeader
                JSONObject headerJsonObjResHeader = headerJsonObjAll.getJSONObject("resHeader");
                String headerJsonObjResHeaderResCd = headerJsonObjResHeader.getString("resultCd");
                String headerJsonObjResHeaderResMsg = headerJsonObjResHeader.getString("resultMsg");
                if (true == "\uc131\uacf5".equals(headerJsonObjResHeaderResMsg)) {
                    result = 0;
                } else {
                    DriverState.getInstance().setErrorMessage(headerJsonObjResHeaderResMsg);
                    // This resultCd is the only one mapped to 4; the error text is stored for both
                    // non-success outcomes.
                    if (true == "011224".equals(headerJsonObjResHeaderResCd)) {
                        result = 4;
                    } else {
                        result = 1;
                    }
                }
            } else {
                result = 1;
            }
        } catch (JSONException e) {
            // JSONException is the only exception caught here, since postJson already turns I/O
            // failures into a null reply.
            result = 1;
        }
        // Category 7 reports a start with loginType "3", as sent by startOperationByCode. Every
        // other login type reports ARG1_RESULT_APPDRVSTARTOPER.
        sendStatusMessages(GalteVikDefine.MSGWHAT_JSON,
                           (true == "3".equals(loginType) ? 7 : GalteVikDefine.ARG1_RESULT_APPDRVSTARTOPER),
                           result);
        DriverState.getInstance().sendToMain(
                GalteVikDefine.MSGWHAT_UI,
                GalteVikDefine.ARG1_WAIT_END,
                0);
        
        return result;
    }
    
    /**
     * coId is read from DriverState at call time, so before requestRegInfo succeeds it is the
     * empty default and the request carries an empty coId.
     */
    public static void searchCar(String searchedCarNo) {
        SearchCarTask searchCarTask = new SearchCarTask();
        searchCarTask.execute(AppConfig.getBrandCode(),
                              AppConfig.getInstance().getTelNo(),
                              DriverState.getInstance().getCoId(),
                              searchedCarNo);
    }
    
    /**
     * Task arguments are given in the order the request expects: brand code, phone number, coId,
     * car number, login type.
     */
    public static void startOperation(String carNo, String loginType) {
        StartOperationTask startOperationTask = new StartOperationTask();
        startOperationTask.execute(AppConfig.getBrandCode(),
                                   AppConfig.getInstance().getTelNo(),
                                   DriverState.getInstance().getCoId(),
                                   carNo,
                                   loginType);
    }
    
    /**
     * Goes through the same task and request as startOperation; only the fixed login type differs.
     */
    public static void startOperationByCode(String carNo) {
        startOperation(carNo, "3");
    }
    
    /**
     * Runs fetchLatestVersion on a VersionCheckTask, so the network read stays off the calling
     * thread.
     */
    public static void checkLatestVersion(String brand_code, String app_version) {
        VersionCheckTask versionCheckTask = new VersionCheckTask();
        versionCheckTask.execute(brand_code,
                                 app_version);
    }
    
    /**
     * Performs network I/O on the calling thread and answers only through handler messages: 41
     * when the server's version code is newer, 43 otherwise, and nothing after a connection
     * exception.
     */
    public static void fetchLatestVersion(final String brand_code, final String app_version) {
        // The page is named after brand_code on the host returned by AppConfig.getHost.
        String url = "https://" + AppConfig.getHost("www.taxi-dispatch.example") + "/update/app/taxi/version/" + brand_code + ".html";
        String html = "";
        try {
            URL phpUrl = new URL(url);
            HttpURLConnection conn = (HttpsURLConnection) phpUrl.openConnection();

            if (null == conn)
                return;
            
            // A 5-second connect timeout ends in the catch below, which returns without sending
            // any message.
            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            
            // A non-200 status leaves html empty, so the JSON parse below throws and the method
            // ends by sending 43 to the service.
            if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader( conn.getInputStream()));
                while (true) {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    // Lines are joined without separators; JSON still parses because line breaks
                    // between tokens are only whitespace.
                    html += line;
                }
                br.close();
            }
            conn.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        
        Logger.log("checkLatestUpdateVersion[" + html + "]");
     
        try {
            JSONObject jsonObj = new JSONObject(html);
            JSONObject versionObj = jsonObj.getJSONObject("version");
            int latestVersionCode = versionObj.getInt("versionCode");
            // The versionName value is discarded, but its absence still throws and leads to the 43
            // message.
            versionObj.getString("versionName");
        
            int currVersionCode = Utils.toIntOrZero(app_version);
        
            Logger.log("server : " + latestVersionCode + ", app : " + currVersionCode);
            // A zero on either side skips the update; for example, with a current code of 10, a
            // server code of 12 sends 41 while a server code of 10 falls through to 43.
            if ((0 != latestVersionCode && 0 != currVersionCode) && latestVersionCode > currVersionCode) {
                // Notify the service of the new version, or the main screen when no service is attached
                if (false == DriverState.getInstance().sendToService(GalteVikDefine.MSGWHAT_UI,
                        41,
                        0)) {
                    DriverState.getInstance().sendToMain(GalteVikDefine.MSGWHAT_UI,
                            41,
                            0);
                }
                return;
            }
        } catch(JSONException e) {
        }
        
        // Sent after an equal or older server version, a zero version on either side, or a parse
        // failure; it goes only to the service handler, so it is dropped when none is registered.
        DriverState.getInstance().sendToService(GalteVikDefine.MSGWHAT_UI,
                                                43,
                                                0);
    }
    
    /**
     * args[0] is the brand code and args[1] the phone number. requestRegInfo sends them as areaCd and
     * telNo.
     */
    public static class RegInfoTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... args) {
            long beforeTime = Utils.currentTimeMillis();

            int result = requestRegInfo(args[0], args[1]);

            if (0 == result) {
                // Keep the request visible for at least one second
                long afterTime = Utils.currentTimeMillis();
                // Example: a 300 ms request gives 1000 - 300 = 700 ms of sleep; 1000 ms or more
                // gives zero or less and no sleep, and the < 1000 bound skips a zero or negative
                // measured time.
                long secDiffTime = 1000 - (afterTime - beforeTime);
                if (0 < secDiffTime && secDiffTime < 1000) {
                    Logger.log("AppDrvRegInfoAsyncTask Sleep[%d]", secDiffTime);
                    Utils.sleep(secDiffTime);
                }
                // Both branches report the result as MSGWHAT_JSON with ARG1_RESULT_APPDRVREGINFO to
                // the main and map handlers.
                sendStatusMessages(GalteVikDefine.MSGWHAT_JSON,
                        GalteVikDefine.ARG1_RESULT_APPDRVREGINFO,
                        result);
            } else {
                sendStatusMessages(GalteVikDefine.MSGWHAT_JSON,
                        GalteVikDefine.ARG1_RESULT_APPDRVREGINFO,
                        result);
            }

            // The returned value only reaches onPostExecute; callers learn the outcome from the
            // handler messages.
            return result;
        }

        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Forwards to AsyncTask's own onPostExecute, which does nothing, so the Integer result is
         * not used further.
         */
        protected void deliverResult(Integer result) {
            super.onPostExecute(result);
        }
    }
    
    /**
     * requestParam must hold brand code, phone number, coId and car number in that order, as
     * searchCar passes them.
     */
    public static class SearchCarTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... requestParam) {
            return searchCarNo(requestParam[0], requestParam[1], requestParam[2], requestParam[3]);
        }

        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void deliverResult(Integer result) {
            super.onPostExecute(result);
        }
    }
    
    public static class StartOperationTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... requestParam) {
            // Needs all five arguments; a shorter array throws ArrayIndexOutOfBoundsException on
            // the background thread before any message is sent.
            return startOperationRequest(requestParam[0], requestParam[1], requestParam[2], requestParam[3], requestParam[4]);
        }

        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void deliverResult(Integer result) {
            super.onPostExecute(result);
        }
    }
    
    public static class VersionCheckTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... requestParam) {
            fetchLatestVersion(requestParam[0], requestParam[1]);
            // Always returns 1; the version outcome travels only in the handler messages sent by
            // fetchLatestVersion.
            return 1;
        }

        protected void onPostExecute(Integer result) {
            deliverResult(result);
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void deliverResult(Integer result) {
            super.onPostExecute(result);
        }
    }
}
