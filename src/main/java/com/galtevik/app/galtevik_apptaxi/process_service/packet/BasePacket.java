package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

/**
 * Shared 65-byte header: size 4, phone number 15, modem type 1, ride code 1, command 1, kind 1,
 * status 2, wait area code 2, call id 15, driver id 2, server address 4, port 2, SMS date 15. Each
 * body starts at HEADER_SIZE.
 */
public class BasePacket {

    private int size = 0;
    private String phoneNumber = "";
    private byte modemType = 0x66;
    private byte rideCode = 0;
    private byte command = 0;
    private byte kind = 0;
    private short status = 0;
    private short waitAreaCode = 0;
    private String callId = "";
    private short driverId = 0;
    private String smsDate = "";
    private long trackTime = 0;
    private int trackLongitude = 0;
    private int trackLatitude = 0;
    private int trackInterval = 0;

    private int trackCount = 0;

    public static final int HEADER_SIZE = 65;

    public void setRideCode(byte rideCode) { this.rideCode = rideCode; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setWaitAreaCode(short waitAreaCode) { this.waitAreaCode = waitAreaCode; }

    /**
     * Reads the 15-byte head of the track block (time, base point, interval, point count) at the
     * caller's offset. It does not touch any of the 65-byte header fields.
     */
    public void readTrackHeader(byte[] buf, int off) {
        trackTime = Utils.readInt(buf, off); off += 4;
        trackLongitude = Utils.readInt(buf, off); off += 4;
        trackLatitude = Utils.readInt(buf, off); off += 4;
        trackInterval = buf[off++];
        trackCount = Utils.readShort(buf, off); off += 2;
    }

    public void setCommand(byte command) { this.command = command; }
    public void setCallId(String callId) { this.callId = callId; }
    /**
     * Offset 21 is the command byte, coming after 4 size bytes, 15 phone number bytes, the modem
     * type byte and the ride code byte. Command 5 marks a call information reply.
     */
    public boolean isCallInfoReply(byte[] b) { return Call_Packet_Header.BODYTYPE_CALLINFO == b[21]; } public void setKind(byte kind) { this.kind = kind; }

    public void setSize(int size) { this.size = size; }
    public void setSmsDate(String smsDate) { this.smsDate = smsDate; }

    public void writeTo(byte[] buf) {

        int off = 0;

        // This writes whatever setSize last stored. Each encodeBody overwrites these 4 bytes with
        // the final length.
        Utils.writeInt(buf, off, size); off += 4;
        // Text is encoded in EUC-KR, as readFrom decodes it, and widths count bytes, not
        // characters.
        byte[] b = phoneNumber.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
        buf[off] = modemType; off += 1;
        buf[off] = rideCode; off += 1;
        buf[off] = command; off += 1;
        buf[off] = kind; off += 1;
        Utils.writeShort(buf, off, status); off += 2;
        Utils.writeShort(buf, off, waitAreaCode); off += 2;

        b = callId.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
        Utils.writeShort(buf, off, driverId); off += 2;

        InetAddress addr = null;
        try {
            // Resolving the host can do a network lookup, which Android does not allow on the main
            // thread.
            addr = InetAddress.getByName(AppConfig.getServerHost());
        } catch (UnknownHostException e) {}
        // Only 4 address bytes fit, which is exactly one IPv4 address. A host that can't be
        // resolved leaves the field as the buffer held it.
        if (null != addr) {
            b = addr.getAddress();
            System.arraycopy(b, 0, buf, off, b.length > 4 ? 4 : b.length);
        }
        off += 4;

        Utils.writeShort(buf, off, AppConfig.getServerPort()); off += 2;

        b = smsDate.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
    }

    public void readFrom(byte[] buf) {

        int off = 0;
        size = Utils.readInt(buf, off); off += 4;
        phoneNumber = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
        modemType = buf[off++];
        rideCode = buf[off++];
        command = buf[off++];
        kind = buf[off++];
        status = Utils.readShort(buf, off); off += 2;
        waitAreaCode = Utils.readShort(buf, off); off += 2;

        callId = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
        driverId = Utils.readShort(buf, off); off += 2;
        // server address and port are skipped
        off += 6;
        smsDate = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
    }

    public int getTrackLongitude() { return trackLongitude; }
    public int getTrackLatitude() { return trackLatitude; }
    public int getTrackCount() { return trackCount; }
    public int getHeaderSize() { return HEADER_SIZE; }
    public int getSize() { return size; }
    public byte getRideCode() { return rideCode; }
    public byte getCommand() { return command; }
    public byte getKind() { return kind; }
    public short getWaitAreaCode() { return waitAreaCode; }
    public String getCallId() { return callId; }
    public short getDriverId() { return driverId; }
    public String getSmsDate() { return smsDate; }
    /**
     * Any status other than 2 counts as not ok.
     */
    boolean isNotOk() { return 2 != status; }
}
