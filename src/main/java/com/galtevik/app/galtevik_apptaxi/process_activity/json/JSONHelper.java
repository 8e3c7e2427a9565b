/*
 * Sends driver-app requests to the configured app server as JSON POSTs on AsyncTask background
 * threads and reports each outcome to UI handlers. Each public req method starts a task with
 * values read from GalteVikConfig and JSONState. The task calls a private background method, which
 * builds a header/body envelope, posts it through sendJSon and parses the reply. Successful
 * replies write fields into the JSONState singleton, and each path ends in sendJsonEnd, which
 * posts one message to both the main and the car-select handlers. The search and start-operation
 * requests send the company id that a successful registration reply stored, so registration has to
 * finish first for them to carry it.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.json;

import android.os.AsyncTask;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.db.CarSelectMgr;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikLog;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
    /**
     * Expects strings[0] as the area code and strings[1] as the phone number, the order in which
     * reqAppDrvRegInfo passes them.
     */
    public static class AppDrvRegInfoAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            long lStartAsyncTaskTime = GalteVikUtil.getCurTime();

            // Result codes from the background call are 0 for success, 1 when no success message
            // arrived or parsing threw, and 2 when no response body came back at all.
            int nResult = backgroundAppDrvRegInfo(strings[0], strings[1]);

            if (nResult == 0) {
                // Keep the request visible for at least one second before reporting success
                long lJsonTime = 1000 - (GalteVikUtil.getCurTime() - lStartAsyncTaskTime);
                // The bounds skip the sleep when the call already took a second or more, and also
                // when a negative elapsed time would push the value above 1000.
                if(0 < lJsonTime && lJsonTime < 1000)
                {
                    GalteVikLog.d("AppDrvRegInfoAsyncTask Sleep[%d]", lJsonTime);
                    GalteVikUtil.sleep(lJsonTime);
                }
                // Both branches send the same completion message, with arg1 1 marking registration
                // and arg2 the result code; only the success path is delayed.
                JSONHelper.sendJsonEnd(9998, 1, nResult);
            }
            else{
                JSONHelper.sendJsonEnd(9998, 1, nResult);
            }
            return nResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Area code and phone number are read when the call is made, not when the task runs; like any
     * AsyncTask, execute must be called on the UI thread.
     */
    public static void reqAppDrvRegInfo() {
        new AppDrvRegInfoAsyncTask().execute( GalteVikConfig.getInstance().getCallRegion(),
                GalteVikConfig.getInstance().getTelNo());
    }

    /**
     * Arguments arrive as area code, phone number, company id and the car number to search, in
     * that order.
     */
    public static class AppDrvSearchCarNoAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            // Unlike registration, the completion message for this request is sent inside
            // backgroundAppDrvSearchCarNo, with arg1 2.
            return backgroundAppDrvSearchCarNo(strings[0], strings[1], strings[2], strings[3]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public static void reqAppDrvSearchCarNo(String strSearchCarNo) {
        // The company id comes from whatever the last successful registration stored in JSONState.
        new AppDrvSearchCarNoAsyncTask().execute( GalteVikConfig.getInstance().getCallRegion(),
                GalteVikConfig.getInstance().getTelNo(), JSONState.getInstance().getCoId(), strSearchCarNo);
    }

    /**
     * Takes the same four-argument order as the search task; the start, end and completion
     * messages are all sent by backgroundAppDrvStartOper.
     */
    public static class AppDrvStartOperAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... strings) {
            return backgroundAppDrvStartOper(strings[0], strings[1], strings[2], strings[3]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public static void reqAppDrvStartOper(String strCarNo) {
        new AppDrvStartOperAsyncTask().execute( GalteVikConfig.getInstance().getCallRegion(),
                GalteVikConfig.getInstance().getTelNo(), JSONState.getInstance().getCoId(), strCarNo);
    }

    /**
     * Sends {"header":{"reqHeader":{areaCd,telNo}},"body":{}}. nResult starts at 1 and becomes 0
     * only on the last step of the success path, so a JSONException from a missing key leaves it
     * at 1.
     */
    private static int backgroundAppDrvRegInfo(String strAreaCd, String strTelNo) {
        int nResult = 1;
        try {
            JSONObject appDrvRegInfo = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject reqHeader = new JSONObject();
            reqHeader.put("areaCd", strAreaCd);
            reqHeader.put("telNo", strTelNo);
            header.put("reqHeader", reqHeader);
            appDrvRegInfo.put("header", header);
            JSONObject body = new JSONObject();
            appDrvRegInfo.put("body", body);

            GalteVikLog.d("appDrvRegInfo = " + appDrvRegInfo);
            String strResponse = sendJSon(appDrvRegInfo, GalteVikConfig.getInstance().getAppServer() + "/callappgw/AppDrvRegInfo");

            GalteVikLog.d("appDrvRegInfo response = " + strResponse);

            if (strResponse != null) {
                JSONObject read = new JSONObject(strResponse);
                JSONObject Header = read.getJSONObject("header");
                JSONObject resBody = read.getJSONObject("body");

                JSONObject resHeader = Header.getJSONObject("resHeader");
                String strResultCode = resHeader.getString("resultCd");
                String strResultMsg = resHeader.getString("resultMsg");

                // Success is decided only by comparing resultMsg with a fixed string; resultCd is
                // read but plays no part in the decision.
                boolean bSuccess = "\uc131\uacf5".equals(strResultMsg);

                if (bSuccess == true) {
                    JSONObject resAppDrvRegInfo = resBody.getJSONObject("resAppDrvRegInfo");

                    // The setters run one after another, so if a later getString throws, the
                    // fields already set keep their new values while nResult stays 1.
                    JSONState.getInstance().setCoId(resAppDrvRegInfo.getString("coId"));
                    JSONState.getInstance().setCoNm(resAppDrvRegInfo.getString("coNm"));
                    JSONState.getInstance().setCarType(resAppDrvRegInfo.getString("carType"));
                    JSONState.getInstance().setCarModel(resAppDrvRegInfo.getString("carModel"));
                    JSONState.getInstance().setDrvNm(resAppDrvRegInfo.getString("drvNm"));
                    JSONState.getInstance().setPrnTaxYn(resAppDrvRegInfo.getString("prnTaxYn"));

                    // The car number is written both to JSONState and to CarSelectMgr, and
                    // CarSelectMgr.saveCarSelect is also called with it.
                    String strCarNo = resAppDrvRegInfo.getString("carNo");
                    JSONState.getInstance().setCarNo(strCarNo);
                    CarSelectMgr.getInstance().setCarNo(strCarNo);
                    CarSelectMgr.getInstance().saveCarSelect(strCarNo);

                    nResult = 0;
                }
                else
                {
                    // The server's message is kept so the UI can read it through getResultMsg
                    // after receiving the failure code.
                    JSONState.getInstance().setResultMsg(strResultMsg);
                }
            }
            else
            {
                // Code 2 lets the receiver tell a missing response apart from a refused or
                // unparseable one.
                nResult = 2;
            }
        } catch (JSONException e) {
        }
        return nResult;
    }

    /**
     * Sends the company id and car number in body.reqAppDrvSearchCarNo. A null response and a
     * refused one both return 1 here, and no failure message is stored.
     */
    private static int backgroundAppDrvSearchCarNo(String strAreaCd, String strTelNo, String strCoId, String strCarNo) {
        int nResult = 1;
        try {
            JSONObject appDrvSearchCarNo = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject reqHeader = new JSONObject();
            reqHeader.put("areaCd", strAreaCd);
            reqHeader.put("telNo", strTelNo);
            header.put("reqHeader", reqHeader);
            appDrvSearchCarNo.put("header", header);
            JSONObject body = new JSONObject();
            JSONObject reqAppDrvSearchCarNo = new JSONObject();
            reqAppDrvSearchCarNo.put("coId", strCoId);
            reqAppDrvSearchCarNo.put("carNo", strCarNo);
            body.put("reqAppDrvSearchCarNo", reqAppDrvSearchCarNo);
            appDrvSearchCarNo.put("body", body);

            GalteVikLog.d("appDrvSearchCarNo = " + appDrvSearchCarNo);
            String strResponse = sendJSon(appDrvSearchCarNo, GalteVikConfig.getInstance().getAppServer() + "/callappgw/AppDrvSearchCarNo");

            GalteVikLog.d("appDrvSearchCarNo response = " + strResponse);

            if (strResponse != null) {
                JSONObject read = new JSONObject(strResponse);
                JSONObject Header = read.getJSONObject("header");
                JSONObject resBody = read.getJSONObject("body");

                JSONObject resHeader = Header.getJSONObject("resHeader");
                String strResultCode = resHeader.getString("resultCd");
                String strResultMsg = resHeader.getString("resultMsg");

                boolean bSuccess = "\uc131\uacf5".equals(strResultMsg);

                if (bSuccess == true) {
                    JSONObject resAppDrvSearchCarNo = resBody.getJSONObject("resAppDrvSearchCarNo");

                    // Replaces the single searched number that JSONState.getSearchCarContent later
                    // wraps into a list.
                    JSONState.getInstance().setSearchCarNo(resAppDrvSearchCarNo.getString("carNo"));

                    nResult = 0;
                }
            }

        } catch (JSONException e) {
        }

        // Placed after the try block, so the completion message goes out on every path, including
        // a JSONException.
        sendJsonEnd(9998, 2, nResult);
        return nResult;
    }



    private static int backgroundAppDrvStartOper(String strAreaCd, String strTelNo, String strCoId, String strCarNo) {
        // Posts what 9999 with arg1 1 to the main handler only, before the request; the matching
        // arg1 2 message goes out after the completion message.
        JSONState.getInstance().sendMessageMain(9999, 1, 0);
        int nResult = 1;
        try {
            JSONObject appDrvStartOper = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject reqHeader = new JSONObject();
            reqHeader.put("areaCd", strAreaCd);
            reqHeader.put("telNo", strTelNo);
            header.put("reqHeader", reqHeader);
            appDrvStartOper.put("header", header);
            JSONObject body = new JSONObject();
            JSONObject reqAppDrvStartOper = new JSONObject();
            reqAppDrvStartOper.put("coId", strCoId);
            reqAppDrvStartOper.put("carNo", strCarNo);
            body.put("reqAppDrvStartOper", reqAppDrvStartOper);
            appDrvStartOper.put("body", body);

            GalteVikLog.d("appDrvStartOper = " + appDrvStartOper);
            String strResponse = sendJSon(appDrvStartOper, GalteVikConfig.getInstance().getAppServer() + "/callappgw/AppDrvStartOper");

            GalteVikLog.d("appDrvStartOper response = " + strResponse);

            if (strResponse != null) {
                JSONObject read = new JSONObject(strResponse);
                JSONObject Header = read.getJSONObject("header");
                JSONObject resBody = read.getJSONObject("body");

                JSONObject resHeader = Header.getJSONObject("resHeader");
                String strResultCode = resHeader.getString("resultCd");
                String strResultMsg = resHeader.getString("resultMsg");

                // The same fixed-string comparison as the other replies decides success; the
                // response body is parsed but not read.
                boolean bSuccess = "\uc131\uacf5".equals(strResultMsg);

                if (bSuccess == true) {
                    nResult = 0;
                }
                else
                {
                    JSONState.getInstance().setResultMsg(strResultMsg);
                }
            }

        } catch (JSONException e) {
        }

        sendJsonEnd(9998, 3, nResult);

        JSONState.getInstance().sendMessageMain(9999, 2, 0);
        return nResult;
    }

    /**
     * Posts the same what, arg1 and arg2 to both handlers; JSONState skips a handler that has not
     * been set.
     */
    public static void sendJsonEnd(int nWhat, int nArg1, int nArg2)
    {
        JSONState.getInstance().sendMessageMain(nWhat, nArg1, nArg2);
        JSONState.getInstance().sendMessageCarSelect(nWhat, nArg1, nArg2);
    }

    /**
     * Returns the body of a 200 response as a string, and null for any other status, an empty body
     * or an IOException. The connect and read timeouts are 20 seconds each.
     */
    private static String sendJSon(JSONObject jsonObject, String strUrl) {
        try {
            GalteVikLog.d("Url = " + strUrl);
            URL url = new URL(strUrl);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            // The reqAppCode header carries the call app code from GalteVikConfig with every
            // request.
            httpURLConnection.setRequestProperty("reqAppCode", GalteVikConfig.getInstance().getCallAppCode());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            OutputStream outputStream = httpURLConnection.getOutputStream();

            GalteVikLog.d("outputStream = " + outputStream);

            if (outputStream != null) {
                // getBytes() uses the platform default charset, which is UTF-8 on Android and so
                // matches the declared Content-Type.
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.flush();
                outputStream.close();

                // HttpURLConnection caches the status after the first getResponseCode call, so the
                // second call in the check below does not send the request again.
                GalteVikLog.d("httpURLConnection.getResponseCode() = " + httpURLConnection.getResponseCode());

                if (200 == httpURLConnection.getResponseCode()) {
                    InputStream inputStream = httpURLConnection.getInputStream();

                    if (inputStream != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int nLength;
                        // Reads in 512-byte chunks until read returns -1; for example, a 1200-byte
                        // reply needs at least three reads (512 + 512 + 176).
                        byte[] byteBuffer = new byte[512];

                        while(true)
                        {
                            nLength = inputStream.read(byteBuffer, 0, byteBuffer.length);

                            if(-1 == nLength)
                                break;

                            byteArrayOutputStream.write(byteBuffer, 0, nLength);
                        }
                        inputStream.close();

                        if (byteArrayOutputStream.size() > 0)
                            return new String(byteArrayOutputStream.toByteArray());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            GalteVikLog.d("e = " + e);
        }

        // Callers treat null as "no response"; registration turns it into code 2, and the other
        // requests leave their result at 1.
        return null;
    }
}
