/*
 * Defines the 65-byte header that starts every call-server packet and the constants the packet
 * classes use: body types, body kinds, ride codes, field widths and the server charset. makeHeader
 * writes the fields from offset 0 in a fixed order, and parseHeader reads them back at the same
 * offsets but skips the server IP and port. Subclasses set fields through the setters, call
 * makeHeader, then append their own body after getLengthHeader bytes. parseGPS decodes a 15-byte
 * GPS block at a caller-given offset into the start-GPS fields. isBufferCallInfo looks at the
 * body-type byte without parsing anything.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.call;

import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Call_Packet_Header
{
    public static final byte BODYTYPE_CARSTATE= 1;
    public static final byte BODYTYPE_SENDGPS= 2;
    public static final byte BODYTYPE_WAITAREA= 3;
    public static final byte BODYTYPE_CALLLOGIN= 4;
    public static final byte BODYTYPE_CALLINFO= 5;
    public static final byte BODYTYPE_TACHO= 6;
    public static final byte BODYTYPE_WAITAREALIST= 8;

    public static final byte BODYKIND_CARSTATE_CHECK= 1;
    public static final byte BODYKIND_CARSTATE_WAITCALL= 2;
    public static final byte BODYKIND_CARSTATE_REST= 3;
    public static final byte BODYKIND_CARSTATE_ACS= 4;
    public static final byte BODYKIND_CARSTATE_TERMINAL= 5;
    public static final byte BODYKIND_CALLREQUEST_ACCEPT= 1;
    public static final byte BODYKIND_CALLREQUEST_CANCEL= 2;
    public static final byte BODYKIND_CALLREQUEST_AUTOCANCEL= 3;
    public static final byte BODYKIND_CALLRESULT_SUCCESS= 4;
    public static final byte BODYKIND_CALLRESULT_FAIL= 5;
    public static final byte BODYKIND_CALLREQUEST_ACCEPTFAIL= 6;
    public static final byte BODYKIND_CALLREQUEST_ACCEPTSUCCESS= 8;

    public static final byte RIDECODE_TAKEOFF_TAKEOFF= 0;
    public static final byte RIDECODE_TAKEOFF_TAKEON= 1;
    public static final byte RIDECODE_TAKEON_TAKEOFF= 2;
    public static final byte RIDECODE_TAKEON_TAKEON= 3;
    public static final byte RIDECODE_TAKEONCALL= 4;

    /**
     * Passed to byteToString whenever a parse method decodes a string field.
     */
    public static final String CHARSET_SERVER= "EUC-KR";

    /**
     * Sum of the widths written by makeHeader, in order: length 4, phone 15, modem, ride, body
     * type and body kind 1 each, wait time 2, wait area 2, call ID 15, driver ID 2, server IP 4,
     * port 2, SMS date 15, giving 65. A width change must also be made in makeHeader, parseHeader
     * and isBufferCallInfo.
     */
    public static final int LENGTH_HEADER= (4+ 15+ 1+ 1+ 1+ 1+ 2+ 2+ 15+ 2+ 4+ 2+ 15);

    public static final int LENGTH_SERVERTIME= 15;
    public static final int LENGTH_COMPANYID= 11;
    public static final int LENGTH_SMSDATE= 15;
    public static final int LENGTH_STARTNAME= 30;
    public static final int LENGTH_ARRIVENAME= 30;
    public static final int LENGTH_LISTWAITAREANAME= 25;
    public static final int LENGTH_WAITAREANAME= 32;
    public static final int LENGTH_VERSION= 10;
    public static final int LENGTH_ETCVERSION= 12;

    public static final int LENGTH_PHONENUMBER= 15;
    public static final int LENGTH_CALLNUMBER= 15;
    public static final int LENGTH_CALLID= 15;
    public static final int LENGTH_CALLSERVERIP= 4;

    private int m_nLengthPacket= 0;
    private String m_strPhoneNumber= "";
    private byte m_byModemType= 100;
    private byte m_byRideCode= RIDECODE_TAKEOFF_TAKEOFF;
    private byte m_byBodyType= 0;
    private byte m_byBodyKind= 0;
    private short m_sCallWaitTime= 0;
    private short m_sWaitArea= 0;
    private String m_strCallID= "";
    private short m_sDriverID= 0;
    private String m_strSmsDate= "";
    /**
     * Stored as a long but filled from the 4-byte int that parseGPS reads.
     */
    private long m_lStartGpsTime= 0;
    private int m_nStartLongitude= 0;
    private int m_nStartLatitude= 0;
    private int m_nIntervalGPS= 0;
    private int m_nCountGPS= 0;

    public long getStartGpsTime(){
        return m_lStartGpsTime;
    }

    public int getStartLongitude(){
        return m_nStartLongitude;
    }

    public int getStartLatitude(){
        return m_nStartLatitude;
    }

    public int getIntervalGPS(){
        return m_nIntervalGPS;
    }

    public int getCountGPS(){
        return m_nCountGPS;
    }

    public int getLengthHeader() {
        return LENGTH_HEADER;
    }

    public int getLengthPacket() {
        return m_nLengthPacket;
    }

    public String getPhoneNumber() {
        return m_strPhoneNumber;
    }

    public byte getModemType() {
        return m_byModemType;
    }

    public byte getRideCode() {
        return m_byRideCode;
    }

    public byte getBodyType() {
        return m_byBodyType;
    }

    public byte getBodyKind() {
        return m_byBodyKind;
    }

    public short getCallWaitTime() {
        return m_sCallWaitTime;
    }

    public short getWaitArea() {
        return m_sWaitArea;
    }

    public String getCallID() {
        return m_strCallID;
    }

    public short getDriverID() {
        return m_sDriverID;
    }

    public String getSmsDate(){
        return m_strSmsDate;
    }

    /**
     * Returns false only when the call wait time field equals 2; any other value, including 0,
     * gives true.
     */
    boolean isVoiceDestination() {
        if(2== m_sCallWaitTime)
            return false;

        return true;
    }

    public void setLengthPacket(int nLengthPacket) {
        this.m_nLengthPacket = nLengthPacket;
    }

    public void setPhoneNumber(String strPhoneNumber) {
        this.m_strPhoneNumber = strPhoneNumber;
    }

    public void setModemType(byte byModemType) {
        this.m_byModemType = byModemType;
    }

    public void setRideCode(byte byRideCode) {
        this.m_byRideCode = byRideCode;
    }

    public void setBodyType(byte byBodyType) {
        this.m_byBodyType = byBodyType;
    }

    public void setBodyKind(byte byBodyKind) {
        this.m_byBodyKind = byBodyKind;
    }

    public void setCallWaitTime(short sCallWaitTime) {
        this.m_sCallWaitTime = sCallWaitTime;
    }

    public void setWaitArea(short sWaitArea) {
        this.m_sWaitArea = sWaitArea;
    }

    public void setCallID(String strCallID) {
        this.m_strCallID = strCallID;
    }

    public void setDriverID(short sDriverID) {
        this.m_sDriverID = sDriverID;
    }

    public void setSmsDate(String strSmsDate){
        this.m_strSmsDate= strSmsDate;
    }

    /**
     * The body type sits at offset 4 + 15 + 1 + 1 = 21, so only that byte is compared with 5; the
     * buffer needs at least 22 bytes.
     */
    public boolean isBufferCallInfo(byte[] bufferRead){
        int nPos= 0;
        nPos+= 4; //.. Length.
        nPos+= LENGTH_PHONENUMBER; //.. PhoneNumber.
        nPos+= 1; //.. ModemType.
        nPos+= 1; //.. RideCode.

        if(BODYTYPE_CALLINFO== bufferRead[nPos]){
            return true;
        }

        return false;
    }

    /**
     * Fills offsets 0–64 of bufferHeader from the current fields, so they must be set before the
     * call. Strings longer than their width are cut, and shorter ones leave the remaining field
     * bytes as they were.
     */
    public void makeHeader(byte[] bufferHeader){
        int nPos= 0;

        // Writes whatever length was last stored; a subclass that sets the length after this call
        // must write offset 0 again itself.
        GalteVikUtil.setInt(bufferHeader, nPos, this.getLengthPacket());
        nPos+= 4;
        byte[] bufPhoneNumber= m_strPhoneNumber.getBytes();
        System.arraycopy(bufPhoneNumber, 0, bufferHeader, nPos, (bufPhoneNumber.length> LENGTH_PHONENUMBER) ? LENGTH_PHONENUMBER :bufPhoneNumber.length);

        nPos+= LENGTH_PHONENUMBER;
        bufferHeader[nPos]= this.getModemType();
        nPos+= 1;
        bufferHeader[nPos]= this.getRideCode();
        nPos+=1;
        bufferHeader[nPos]= this.getBodyType();
        nPos+= 1;
        bufferHeader[nPos]= this.getBodyKind();
        nPos+= 1;
        GalteVikUtil.setShort(bufferHeader, nPos, this.getCallWaitTime());
        nPos+= 2;
        GalteVikUtil.setShort(bufferHeader, nPos, this.getWaitArea());
        nPos+= 2;
        byte[] bufCallID= m_strCallID.getBytes();
        System.arraycopy(bufCallID, 0, bufferHeader, nPos, (bufCallID.length> LENGTH_CALLID) ? LENGTH_CALLID :bufCallID.length);
        nPos+= LENGTH_CALLID;
        // Driver ID fills offsets 42–43; the server IP follows at 44–47.
        GalteVikUtil.setShort(bufferHeader, nPos, this.getDriverID());
        nPos+= 2;
        {
            InetAddress addr= null;
            // For a host name rather than a literal address, getByName does a DNS lookup and may
            // block; a failed lookup is ignored and addr stays null.
            try { addr= InetAddress.getByName(GalteVikConfig.getInstance().getCallServerIP()); } catch (UnknownHostException e) {}
            // Only the first 4 address bytes are stored. An IPv4 address fills the field exactly,
            // and an IPv6 one is cut to its first 4 bytes. An unresolved address leaves the field
            // as the buffer held it.
            if(addr!= null){
                byte[] bufIP= addr.getAddress();
                System.arraycopy(bufIP, 0, bufferHeader, nPos, (bufIP.length> LENGTH_CALLSERVERIP) ? LENGTH_CALLSERVERIP :bufIP.length);
            }
        }
        //.. IP주소의 길이만큼 포지션을 이동시킨다.
        nPos+= LENGTH_CALLSERVERIP;
        //.. 콜서버 포트번호를 넣는다.
        GalteVikUtil.setShort(bufferHeader, nPos, GalteVikConfig.getInstance().getCallServerPort());
        // Port written at 48–49; the SMS date fills 50–64.
        nPos+= 2;
        byte[] bufSmsDate= m_strSmsDate.getBytes();
        System.arraycopy(bufSmsDate, 0, bufferHeader, nPos, (bufSmsDate.length> LENGTH_SMSDATE) ? LENGTH_SMSDATE :bufSmsDate.length);
        nPos+= LENGTH_SMSDATE;
    }

    /**
     * Reads 15 bytes from nPos: time 4, longitude 4, latitude 4, interval 1, count 2. nPos is a
     * local copy, so the caller must advance its own offset by 15.
     */
    public void parseGPS(byte[] bufferGPS, int nPos){
        m_lStartGpsTime= GalteVikUtil.byteToInt(bufferGPS, nPos);
        nPos+= 4;
        m_nStartLongitude= GalteVikUtil.byteToInt(bufferGPS, nPos);
        nPos+= 4;
        m_nStartLatitude= GalteVikUtil.byteToInt(bufferGPS, nPos);
        nPos+= 4;
        // The byte is signed, so an interval above 127 comes out negative.
        m_nIntervalGPS= bufferGPS[nPos];
        nPos+= 1;
        m_nCountGPS= GalteVikUtil.byteToShort(bufferGPS, nPos);
        nPos+= 2;
    }

    /**
     * Overwrites every stored header field from offsets 0–64 of bufferRead, including the packet
     * length, using the same offsets as makeHeader.
     */
    public void parseHeader(byte[] bufferRead){
        //.. 헤더 필드 최대길이에 대한 포지션.
        int nPos= 0;

        m_nLengthPacket= GalteVikUtil.byteToInt(bufferRead, nPos);
        nPos+= 4;
        m_strPhoneNumber= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_PHONENUMBER, CHARSET_SERVER);
        nPos+= LENGTH_PHONENUMBER;
        m_byModemType= bufferRead[nPos];
        nPos+= 1;
        m_byRideCode= bufferRead[nPos];
        nPos+= 1;
        m_byBodyType= bufferRead[nPos];
        nPos+= 1;
        m_byBodyKind= bufferRead[nPos];
        nPos+= 1;
        m_sCallWaitTime= GalteVikUtil.byteToShort(bufferRead, nPos);
        nPos+= 2;
        m_sWaitArea= GalteVikUtil.byteToShort(bufferRead, nPos);
        nPos+= 2;
        m_strCallID= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_CALLID, CHARSET_SERVER);
        nPos+= LENGTH_CALLID;
        m_sDriverID= GalteVikUtil.byteToShort(bufferRead, nPos);
        nPos+= 2;
        // Skips the server IP (44–47) and then the port (48–49) without storing them, so the SMS
        // date is read from offset 50.
        nPos+= 4;
        nPos+= 2;
        m_strSmsDate= GalteVikUtil.byteToString(bufferRead, nPos, LENGTH_SMSDATE, CHARSET_SERVER);
        nPos+= LENGTH_SMSDATE;
    }
}
