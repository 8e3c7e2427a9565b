/*
 * Holds the app's fixed build settings and one shared runtime record. The static methods answer
 * brand, map and server questions from flags that return constants. The brand code is "00001", so
 * only isGalteVikBrand is true, and isTestServer is true, so the server and socket lookups take
 * the test branch. The singleton from getInstance stores the version string, phone number and
 * process name, and its synchronized accessors let several threads share them.
 */
package com.galtevik.app.galtevik_apptaxi;

public class AppConfig {

    private static AppConfig instance = null;

    /**
     * The system property galtevik.host points every server address at one host, such as this
     * machine; without it each address keeps the given default.
     */
    public static String getHost(String defaultHost) {
        return System.getProperty("galtevik.host", defaultHost);
    }

    private static String getTestNumber() {
        return "01200000000";
    }

    public static int getTestLongitude() {
        return 4572613;
    }

    public static int getTestLatitude() {
        return 1352265;
    }

    public static boolean isTestServer() {
        return true;
    }

    public static boolean isLocalServer() {
        return false;
    }

    public static boolean isTestGps () {
        return true;
    }

    public static boolean isTestNumber () {
        return false;
    }

    public static boolean isGalteVikBrand () {
        // Each brand check compares the brand code "00001" with that brand's own code; only this
        // one matches, so the three checks below return false.
        return true == "00001".equals("00001") ? true : false;
    }

    public static boolean isHmBrand () {
        return true == "00001".equals("00003") ? true : false;
    }

    public static boolean isCjBrand () {
        return true == "00001".equals("00007") ? true : false;
    }

    public static boolean isChungjuBrand () {
        return true == "00001".equals("00008") ? true : false;
    }

    public static String getBrandCode() {
        return "00001";
    }

    public static String getMapLabel() {
        // Tmap is tested before Gini, so if both flags were true the T맵 label would win; if
        // neither is true the label is empty.
        if (true == useTmap()) return "T맵";
        else if (true == useGini()) return "지니";
        return "";
    }

    public static boolean useTmap () {
        return true;
    }

    public static boolean useGini () {
        return false;
    }

    public static String getBrandName() {
        // The brands are checked in a fixed order and the first true flag decides, so this returns
        // 예시택시A; "??" is reached only when no brand matches.
        if (true == isGalteVikBrand()) return "예시택시A";
        if (true == isHmBrand()) return "예시택시B";
        if (true == isCjBrand()) return "예시택시C";
        if (true == isChungjuBrand()) return "예시택시D";
        return "??";
    }

    public static String getCallAppCode() {
        if (true == isGalteVikBrand()) return "navicallapp";
        if (true == isHmBrand()) return "hmcallapp";
        if (true == isCjBrand()) return "cj-citizenapp";
        if (true == isChungjuBrand()) return "chungjucallapp";
        return "??";
    }

    public static String getApiUrl() {
        if (true == isTestServer()) return "http://" + getHost("203.0.113.10") + ":9200";
        if ((true == isCjBrand()) || (true == isChungjuBrand())) return "http://appgw.example:9210";
        return "http://appgw.example:9200";
    }

    public static String getCompanyCode() {
        if (true == isGalteVikBrand()) return "SE";
        if (true == isHmBrand()) return "DG";
        if (true == isCjBrand()) return "CC";
        if (true == isChungjuBrand()) return "CJ";
        return "??";
    }

    public static String getCallCenterNumber() {
        if (true == isGalteVikBrand()) return "1500 - 0000";
        if (true == isHmBrand()) return "1800 - 0000";
        if (true == isCjBrand()) return "043-000-0001";
        if (true == isChungjuBrand()) return "043-000-0002";
        return "1500 - 0000";
    }

    public static String getServerHost() {
        if (true == isTestServer()) return getHost("203.0.113.10");

        if (true == isGalteVikBrand()) return "203.0.113.20";
        if (true == isHmBrand()) return "203.0.113.20";
        if (true == isCjBrand()) return "203.0.113.20";
        if (true == isChungjuBrand()) return "203.0.113.20";

        return "203.0.113.20";
    }

    public static short getServerPort () {
        // Ports are returned as short, and every value here is below 32767; the test server
        // answers 9500 before any brand is checked.
        if (true == isTestServer()) return 9500;

        if (true == isGalteVikBrand()) return 8271;
        if (true == isHmBrand()) return 8071;
        if (true == isCjBrand()) return 11700;
        if (true == isChungjuBrand()) return 11700;

        return 8271;
    }

    public static String getSocketHost() {
        if (true == isTestServer()) return getHost("203.0.113.10");

        if (true == isGalteVikBrand()) return "203.0.113.20";
        if (true == isHmBrand()) return "203.0.113.20";
        if (true == isCjBrand()) return "203.0.113.20";
        if (true == isChungjuBrand()) return "203.0.113.20";

        return "203.0.113.20";
    }

    public static short getSocketPort () {
        if (true == isTestServer()) return 11030;

        if (true == isGalteVikBrand()) return 11030;
        if (true == isHmBrand()) return 11040;
        if (true == isCjBrand()) return 11050;
        if (true == isChungjuBrand()) return 11050;

        return 11030;
    }

    public static String getVoiceServerHost () {
        // isLocalServer returns false, so the voice server resolves to vds.example; the port is
        // 12000 on both branches.
        if (true == isLocalServer()) return "203.0.113.10";

        return "vds.example";
    }

    public static short getVoiceServerPort () {
        if (true == isLocalServer()) return 12000;

        return 12000;
    }

    /**
     * An empty string marks a value not yet set; initVersion and initTelNo test for length zero to
     * decide whether to fill it.
     */
    private String version = "";
    private String telNo = "";
    private String process = "";

    synchronized
    public static AppConfig getInstance() {

        // The instance is created on the first call, under the class lock, so every caller gets
        // the same object.
        synchronized (AppConfig.class) {

            if (instance == null) instance = new AppConfig();

            return instance;
        }
    }

    synchronized
    public void initVersion (String applicationVersion) {
        // Only the first call sets the version. For example, applicationVersion "1.2" gives "V1.2A
        // SE", because this brand's company code is SE; later calls leave it unchanged.
        if (this.version.length() == 0) {
            this.version = String.format("V%sA %s", applicationVersion, getCompanyCode());
        }
    }

    /**
     * The first non-empty phone number is kept for the life of the instance, while the process
     * name is replaced on every call.
     */
    synchronized
    public void initTelNo (String telNo, String process) {

        if (this.telNo.length() == 0)
            this.telNo = telNo;

        this.process = process;
    }

    synchronized
    public String getVersion () {
        return this.version;
    }

    /**
     * With the test-number flag on, the stored number is ignored and the test number is returned
     * instead.
     */
    synchronized
    public String getTelNo () {

        // isTestNumber returns false, so callers receive the number stored by initTelNo, or an
        // empty string before it is set.
        if (true == AppConfig.isTestNumber())
            return getTestNumber();

        return this.telNo;
    }

    synchronized
    public String getProcess () {
        return this.process;
    }


}
