/*
 * Keeps app-wide settings in one lazily created instance: the chosen call region and map, plus the
 * driver's phone number, process name and version label. Most getters compare the region code
 * against three known codes in a fixed order (Seoul, Daegu, Cheongju) and return the matching
 * brand text, app code, server host or port. An unknown region yields "??" or falls back to the
 * Seoul endpoints. The static TEST_ flags, all false here, switch servers, the voice server, the
 * phone number and the GPS query result to test values. setCallRegion must run before
 * setVersionName, because the version label captures the region suffix once and is never rebuilt.
 */
package com.galtevik.app.galtevik_apptaxi;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public class GalteVikConfig {

    /**
     * These flags are compile-time constants, so the branches that test them are fixed when the
     * app is built; changing one needs a rebuild.
     */
    private static final boolean TEST_NUMBER = false;
    private static final boolean TEST_SERVER = false;
    private static final boolean TEST_VOICESERVER = false;
    private static final boolean TEST_GPS = false;
    /**
     * Fixed test coordinates kept as integers and returned unchanged by the static getters below.
     */
    private static final int m_nTestLongitude = 4553850;
    private static final int m_nTestLatitude = 1206126;
    private static final String TEST_STRING_NUMBER = "01000000000";

    /**
     * Created on the first getInstance call and never reset, so every caller shares one set of
     * values.
     */
    private static GalteVikConfig galteVikConfig = null;

    public static int getTestLongitude(){ return m_nTestLongitude; }

    public static int getTestLatitude() {
        return m_nTestLatitude;
    }

    /**
     * Starts empty; setVersionName and setTelNo treat an empty string as "not yet set" and fill it
     * only once.
     */
    private String m_strVersionName = "";
    private String m_strTelNo = "";
    private String m_strProcess = "";
    /**
     * Defaults to Seoul, so all region-based getters return Seoul values until setCallRegion is
     * called.
     */
    private String m_strCallRegion = GalteVikDefine.REGION_SEOUL;
    private int m_nMap = GalteVikDefine.MAP_TMAP;

    /**
     * Any string is accepted without checks. A code that matches none of the three regions gives
     * "??" from the text getters and Seoul endpoints from the server getters. A null value makes
     * every region check throw, because equals is called on this field.
     */
    public void setCallRegion(String strCallRegion) {
        m_strCallRegion = strCallRegion;
    }

    /**
     * Any int is accepted; a value other than MAP_TMAP or MAP_GINI makes getMapMode return an
     * empty string.
     */
    public void setMap(int nMap) { m_nMap = nMap; }

    public static boolean isTestServer() {
        return TEST_SERVER ? true : false;
    }

    public static boolean isTestVoiceServer() {
        return TEST_VOICESERVER ? true : false;
    }

    public static boolean isTestGps() {
        return TEST_GPS ? true : false;
    }

    public static boolean isTestNumber() {
        return TEST_NUMBER ? true : false;
    }

    private static String getTestNumber() {
        return TEST_STRING_NUMBER;
    }

    /**
     * Exact string equality on the five-character code, so "1" does not match "00001".
     */
    public boolean isSeoul() {
        return true == m_strCallRegion.equals(GalteVikDefine.REGION_SEOUL) ? true : false;
    }

    public boolean isDaegu() {
        return true == m_strCallRegion.equals(GalteVikDefine.REGION_DAEGU) ? true : false;
    }

    public boolean isCheongju_Citizen() {
        return true == m_strCallRegion.equals(GalteVikDefine.REGION_CHEONGJU_CITIZEN) ? true : false;
    }

    public String getCallRegion() {
        return m_strCallRegion;
    }

    /**
     * Example: after setMap(2), isTMapMode is false and isGiniMode is true, so the result is
     * STRING_MAP_GINI.
     */
    public String getMapMode() {
        String mapMode = "";
        mapMode = isTMapMode() ? GalteVikDefine.STRING_MAP_TMAP :
                isGiniMode() ? GalteVikDefine.STRING_MAP_GINI : "";
        return mapMode;
    }

    public boolean isTMapMode() {
        return m_nMap == GalteVikDefine.MAP_TMAP ? true : false;
    }

    public boolean isGiniMode() {
        return m_nMap == GalteVikDefine.MAP_GINI ? true : false;
    }

    public String getCallBrand() {
        String strCallBrand = "";
        // The first region that matches wins; for a code outside the three, the result is "??".
        strCallBrand = true == isSeoul() ? "나비콜" : true == isDaegu() ? "한마음콜" : true == isCheongju_Citizen() ? "시민콜" : "??";
        return strCallBrand;
    }

    public String getCallAppCode() {
        String strCallAppCode = "";
        strCallAppCode = true == isSeoul() ? "navicallapp" : true == isDaegu() ? "hmcallapp" : true == isCheongju_Citizen() ? "cj-citizenapp" : "??";
        return strCallAppCode;
    }

    public String getAppServer() {
        String strAppServer = "";
        // Two choices decide the result: the test flag picks test or production hosts, and
        // Cheongju gets its own gateway while Seoul and Daegu share one. Example: region "00007"
        // with TEST_SERVER false gives CHEONGJU_APPSERVER.
        strAppServer = true == isTestServer() ? true == isCheongju_Citizen() ? GalteVikDefine.TEST_CHEONGJU_APPSERVER : GalteVikDefine.TEST_APPSERVER :
                true == isCheongju_Citizen() ? GalteVikDefine.CHEONGJU_APPSERVER : GalteVikDefine.APPSERVER;
        return strAppServer;
    }

    public String getRegionVersion() {
        String strRegionVersion = "";
        strRegionVersion = true == isSeoul() ? "SE" : true == isDaegu() ? "DG" : true == isCheongju_Citizen() ? "CC" : "??";
        return strRegionVersion;
    }

    public String getGalteVikNumber() {
        String strGalteVikNumber = "";
        // Every branch yields the same constant, so the result does not depend on the region.
        strGalteVikNumber = true == isSeoul() ? GalteVikDefine.STRING_NUMBER_GALTEVIK : true == isDaegu() ? GalteVikDefine.STRING_NUMBER_GALTEVIK : true == isCheongju_Citizen() ? GalteVikDefine.STRING_NUMBER_GALTEVIK : GalteVikDefine.STRING_NUMBER_GALTEVIK;
        return strGalteVikNumber;
    }

    public String getCallServerIP() {
        String strServerIP = "";
        // When the test flag is set it overrides the region completely; an unknown region gets the
        // Seoul host.
        strServerIP = true == isTestServer() ? GalteVikDefine.IP_TESTCALLSERVER :
                true == isSeoul() ? GalteVikDefine.IP_CALLSERVER_SEOUL :
                        true == isDaegu() ? GalteVikDefine.IP_CALLSERVER_DAEGU :
                                true == isCheongju_Citizen() ? GalteVikDefine.IP_CALLSERVER_CHEONGJU_CITIZEN : GalteVikDefine.IP_CALLSERVER_SEOUL;
        return strServerIP;
    }

    public short getCallServerPort() {
        short nCallServerPort = 0;
        // Example: region Daegu with the test flag off gives 8071. Each defined port is below
        // 32767, so it fits in a short.
        nCallServerPort = true == isTestServer() ? GalteVikDefine.PORT_TESTCALLSERVER :
                true == isSeoul() ? GalteVikDefine.PORT_CALLSERVER_SEOUL :
                        true == isDaegu() ? GalteVikDefine.PORT_CALLSERVER_DAEGU :
                                true == isCheongju_Citizen() ? GalteVikDefine.PORT_CALLSERVER_CHEONGJU_CITIZEN : GalteVikDefine.PORT_CALLSERVER_SEOUL;
        return nCallServerPort;
    }

    public String getRelayServerIP() {
        String strRelayIP = "";
        // Uses the same selection order as getCallServerIP, so the call server and relay server
        // always come from the same environment.
        strRelayIP = true == isTestServer() ? GalteVikDefine.IP_TESTRELAYSERVER :
                true == isSeoul() ? GalteVikDefine.IP_RELAYSERVER_SEOUL:
                        true == isDaegu() ? GalteVikDefine.IP_RELAYSERVER_DAEGU :
                                true == isCheongju_Citizen() ? GalteVikDefine.IP_RELAYSERVER_CHEONGJU_CITIZEN : GalteVikDefine.IP_RELAYSERVER_SEOUL;
        return strRelayIP;
    }

    public short getRelayServerPort() {
        short nRelayPort = 0;
        nRelayPort = true == isTestServer() ? GalteVikDefine.PORT_TESTRELAYSERVER :
                true == isSeoul() ? GalteVikDefine.PORT_RELAYSERVER_SEOUL :
                        true == isDaegu() ? GalteVikDefine.PORT_RELAYSERVER_DAEGU :
                                true == isCheongju_Citizen() ? GalteVikDefine.PORT_RELAYSERVER_CHEONGJU_CITIZEN : GalteVikDefine.PORT_RELAYSERVER_SEOUL;
        return nRelayPort;
    }

    public static String getVoiceServerIP() {
        String strServerIP = "";
        // Static and independent of region; only the voice-server test flag is consulted.
        strServerIP = true == isTestVoiceServer() ? GalteVikDefine.IP_TESTVOICESERVER : GalteVikDefine.IP_VOICESERVER;
        return strServerIP;
    }

    public static short getVoiceServerPort() {
        short nVoiceServerPort = 0;
        nVoiceServerPort = true == isTestVoiceServer() ? GalteVikDefine.PORT_TESTVOICESERVER : GalteVikDefine.PORT_VOICESERVER;
        return nVoiceServerPort;
    }

    /**
     * Only the first call takes effect, because later calls find the field non-empty. Example:
     * "1.2" with region Daegu gives "V1.2A DG", and a later region change does not update the
     * label.
     */
    synchronized public void setVersionName(String strVersionName) {
        if (m_strVersionName.length() == 0) {
            m_strVersionName = String.format("V%sA %s", strVersionName, getRegionVersion());
        }
    }

    synchronized public String getVersionName() {
        return m_strVersionName;
    }

    synchronized public String getTelNo() {
        // With the test-number flag set, the stored number is ignored and the fixed test string is
        // returned.
        return true == isTestNumber() ? getTestNumber() : m_strTelNo;
    }

    synchronized public void setTelNo(String strTelNo, String strProcess) {
        // The number is stored only while the field is still empty. Passing an empty string leaves
        // it unset, so a later call can still fill it. The process name, by contrast, is
        // overwritten on every call.
        if (m_strTelNo.length() == 0) {
            m_strTelNo = strTelNo;
        }
        m_strProcess = strProcess;
    }

    synchronized public String getProcess() {
        return m_strProcess;
    }

    /**
     * The check and the creation run under the lock on the class object, so two threads that make
     * the first call at the same time still get one instance. The lock is taken on every call, not
     * only the first.
     */
    public static GalteVikConfig getInstance() {
        // 멀티쓰레드 환경에서 동기화 처리를 한다.
        synchronized (GalteVikConfig.class) {
            if (galteVikConfig == null)
                galteVikConfig = new GalteVikConfig();
        }
        return galteVikConfig;
    }
}
