/*
 * Holds the shared constants of the app. The message "what" codes route handler messages by
 * subsystem, and the arg1/arg2 codes only have meaning together with the "what" they travel with.
 * The class also defines request codes, server addresses and ports, region codes with display
 * names, push message kinds and action, and map selectors. GalteVikConfig selects among the
 * server, region and map values. Because these are static final primitives and strings, Java
 * copies them into calling classes at compile time, so changing one needs a rebuild of those
 * callers.
 */
package com.galtevik.app.galtevik_apptaxi;

public class GalteVikDefine {
    /**
     * The "what" codes run from 9998 to 10008 and are all distinct, so a handler can switch on
     * them directly.
     */
    public static final int MSGWHAT_JSON = 9998;
    public static final int MSGWHAT_UI = 9999;
    public static final int MSGWHAT_CALL = 10000;
    public static final int MSGWHAT_VOICE = 10001;
    public static final int MSGWHAT_TAKEONOFF = 10002;
    public static final int MSGWHAT_LIGHT = 10003;
    public static final int MSGWHAT_GINI = 10004;
    public static final int MSGWHAT_DB = 10005;
    public static final int MSGWHAT_PERMISSION = 10006;
    public static final int MSGWHAT_METER = 10007;
    public static final int MSGWHAT_SERVICE = 10008;

    /**
     * arg1 values repeat across groups (ARG1_CLOSE_REQUEST_CALLINFO, ARG1_SETFOREGROUND and
     * ARG1_TACHO_FAIL are all 3), so a receiver must switch on the message "what" before reading
     * arg1.
     */
    public static final int ARG1_CLOSE_REQUEST_CALLINFO = 3;
    public static final int ARG1_SERVICE_END = 2;
    public static final int ARG1_SETFOREGROUND = 3;
    public static final int ARG1_WRITEMETER = 1;
    public static final int ARG1_TACHO_SUCCESS = 2;
    public static final int ARG1_TACHO_FAIL = 3;
    public static final int ARG1_RECORD_END = 1;
    public static final int ARG1_THREAD_END = 2;
    public static final int ARG1_CLOSE_CONFIRMATION_CALLINFO = 5;
    public static final int ARG2_CALL_ACCEPT = 1;
    public static final int ARG2_CALL_CANCEL = 2;
    public static final int ARG2_CALL_FAIL = 2;
    public static final int ARG2_INIT = 4;

    /**
     * These codes come back with the permission result to tell which request answered, so the two
     * must stay distinct.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int PERMISSION_REQUEST_OVERLAY_CODE = 2;

    /**
     * Base addresses of the app gateway, including scheme and port. GalteVikConfig.getAppServer
     * picks one of these four from the test flag and the region.
     */
    public static final String APPSERVER = "http://appgw.taxicall.example:9200";
    public static final String CHEONGJU_APPSERVER = "http://appgw.taxicall.example:9210";
    public static final String TEST_APPSERVER = "http://203.0.113.10:9200";
    public static final String TEST_CHEONGJU_APPSERVER = "http://203.0.113.10:9210";
    public static final String IP_VOICESERVER = "vds.taxicall.example";
    /**
     * Host strings for the call, relay and voice servers. The TEST entries are used for every
     * region while the matching test flag is on.
     */
    public static final String IP_TESTCALLSERVER = "203.0.113.10";
    public static final String IP_TESTRELAYSERVER = "203.0.113.10";
    public static final String IP_TESTVOICESERVER = "203.0.113.10";
    public static final String IP_CALLSERVER_SEOUL = "203.0.113.20";
    public static final String IP_CALLSERVER_DAEGU = "203.0.113.20";
    public static final String IP_CALLSERVER_CHEONGJU_CITIZEN = "203.0.113.20";
    public static final String IP_RELAYSERVER_SEOUL = "203.0.113.20";
    public static final String IP_RELAYSERVER_DAEGU = "203.0.113.20";
    public static final String IP_RELAYSERVER_CHEONGJU_CITIZEN = "203.0.113.20";
    /**
     * Declared short to match the return type of the GalteVikConfig port getters; a port above
     * 32767 would not fit in this type.
     */
    public static final short PORT_VOICESERVER = 12000;
    public static final short PORT_TESTCALLSERVER = 9500;
    public static final short PORT_TESTRELAYSERVER = 11030;
    public static final short PORT_TESTVOICESERVER = 12000;
    public static final short PORT_CALLSERVER_SEOUL = 8271;
    public static final short PORT_CALLSERVER_DAEGU = 8071;
    public static final short PORT_CALLSERVER_CHEONGJU_CITIZEN = 11700;
    public static final short PORT_RELAYSERVER_SEOUL = 11030;
    public static final short PORT_RELAYSERVER_DAEGU = 11040;
    public static final short PORT_RELAYSERVER_CHEONGJU_CITIZEN = 11050;
    /**
     * The single display number that getGalteVikNumber returns for every region.
     */
    public static final String STRING_NUMBER_GALTEVIK = "1500 - 0000";

    public static final String RESULT_JSONSUCCESS             = "성공";
    /**
     * Distinct arg2 values 0 to 2 that separate JSON success, general failure and connection
     * failure.
     */
    public static final int ARG2_JSON_SUCCESS                 = 0;
    public static final int ARG2_JSON_FAIL                    = 1;
    public static final int ARG2_JSON_FAIL_SERVER_CONNECT     = 2;


    /**
     * Compared with equals in GalteVikConfig, so the leading zeros are part of the code.
     */
    public static final String REGION_SEOUL                   = "00001";
    public static final String REGION_DAEGU                   = "00003";
    public static final String REGION_CHEONGJU_CITIZEN        = "00007";

    /**
     * Display names that pair with the region codes above in the same order.
     */
    public static final String STRING_CALLREGION_SEOUL        = "서울";
    public static final String STRING_CALLREGION_DAEGU        = "대구";
    public static final String STRING_CALLREGION_CHEONGJU_CITIZEN = "청주";

    /**
     * Kind codes are strings, so they must be compared with equals, not ==.
     */
    public static final String STRING_KIND_PUSHMESSAGE        = "9006";
    public static final String STRING_KIND_AROUNDCALL         = "9007";
    public static final String STRING_KIND_NOTIFICATIONBAR    = "1000";

    /**
     * Custom intent action under the app's package prefix; the sender and the receiver must use
     * this exact string.
     */
    public static final String STRING_PUSHMESSAGE             = "com.galtevik.intent.action.PUSHMESSAGE";

    /**
     * Activity request codes, distinct within this group so returned results can be told apart.
     */
    public static final int ACTIVITY_REQUESTCODE_STIPULATION        = 1;
    public static final int ACTIVITY_REQUESTCODE_CARSELECT          = 2;
    public static final int ACTIVITY_REQUESTCODE_CARSELECT_REMOVE   = 3;

    public static final int ARG1_RESULT_APPDRVREGINFO         = 1;
    public static final int ARG1_RESULT_APPDRVSEARCHCARNO     = 2;
    public static final int ARG1_RESULT_APPDRVSTARTOPER       = 3;

    /**
     * These values overlap the RESULT codes above (2 and 4 appear in both), so they are only
     * unique within their own message type.
     */
    public static final int ARG1_RUN_APPDRVREGINFO            = 4;
    public static final int ARG1_RUN_CALL_GALTEVIK            = 5;
    public static final int ARG1_RUN_REQUEST_CALLINFO         = 2;
    public static final int ARG1_RUN_CONFIRMATION_CALLINFO    = 4;

    public static final int ARG1_DISPLAY                      = 1;
    public static final int ARG1_LOCATION                     = 2;

    /**
     * Request and event codes numbered 11 to 24 without gaps.
     */
    public static final int ARG1_REQ_CALL_ACCEPTANDCANCEL     = 11;
    public static final int ARG1_REQ_CALL_SUCCESSANDFAIL      = 12;
    public static final int ARG2_CALL_SUCCESS                 = 1;
    public static final int ARG1_REQ_CHANGE_CARSTATE          = 13;

    public static final int ARG1_RECEIVE_WAITAREA             = 14;
    public static final int ARG1_REQ_ENTER_WAITAREA           = 15;
    public static final int ARG1_REQ_DRIVERID                 = 16;

    public static final int ARG1_RUN_VOICEDESTINATION         = 17;
    public static final int ARG1_LOGIN_SUCCESS                = 18;
    public static final int ARG1_RUN_INPUT_DRIVERID           = 19;
    public static final int ARG1_PUSHMESSAGE                  = 20;
    public static final int ARG1_RUN_SYSTEMINFO               = 21;
    public static final int ARG1_RUN_CALL                     = 22;
    public static final int ARG1_NOTIFICATIONBAR              = 23;
    public static final int ARG1_BTN_ENABLE                   = 24;

    public static final int ARG1_DEL_HISTORY                  = 1;
    public static final int ARG1_DEL_NOTICE                   = 2;
    public static final int ARG1_DEL_NOTICE_ALL               = 3;

    /**
     * TAKEON is 2 and TAKEOFF is 1, in the opposite order to their declaration.
     */
    public static final int ARG1_TAKEON                       = 2;
    public static final int ARG1_TAKEOFF                      = 1;

    public static final int ARG1_WAIT_START                   = 1;
    public static final int ARG1_WAIT_END                     = 2;

    public static final int ARG1_APPLICATION                  = 1;
    public static final int ARG2_LIGHT                        = 2;
    public static final int ARG2_METER                        = 1;
    public static final int ARG2_UI                           = 3;
    public static final int ARG1_RECEIVE_NOTICE               = 1;
    public static final int ARG2_RUN_FIRST                    = 1;


    /**
     * Labels returned by GalteVikConfig.getMapMode; the MAP_ ints below are the values stored by
     * setMap, and MAP_TMAP is the default.
     */
    public static final String STRING_MAP_TMAP                = "T맵";
    public static final String STRING_MAP_GINI                = "지니";
    public static final int MAP_TMAP                          = 1;
    public static final int MAP_GINI                          = 2;
}
