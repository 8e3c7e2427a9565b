package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

/**
 * Shared 65-byte header: size 4, user id 15, sync 1, type 1, command 1, result 1, status 2, count
 * 2, title 15, extra 2, server address 4, port 2, payload 15. Each body starts at HEADER_SIZE.
 */
public class BasePacket {

    private int size = 0;
    private String userId = "";
    private byte syncByte = 0x66;
    private byte type = 0;
    private byte command = 0;
    private byte result = 0;
    private short status = 0;
    private short count = 0;
    private String title = "";
    private short extra = 0;
    private String payload = "";
    private long time = 0;
    private int sendTime = 0;
    private int receiveTime = 0;
    private int ackFlag = 0;

    private int bodyLength = 0;

    public static final int HEADER_SIZE = 65;

    public void setType(byte type) { this.type = type; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setCount(short count) { this.count = count; }

    /**
     * Reads a separate 15-byte layout starting at the caller's offset. It does not touch any of
     * the 65-byte header fields.
     */
    public void readHeader(byte[] buf, int off) {
        time = Utils.readInt(buf, off); off += 4;
        sendTime = Utils.readInt(buf, off); off += 4;
        receiveTime = Utils.readInt(buf, off); off += 4;
        ackFlag = buf[off++];
        bodyLength = Utils.readShort(buf, off); off += 2;
    }

    public void setCommand(byte command) { this.command = command; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Offset 21 is the command byte, coming after 4 size bytes, 15 user id bytes, the sync byte
     * and the type byte.
     */
    public boolean isReplyCommand(byte[] b) { return 5 == b[21]; } public void setResult(byte result) { this.result = result; }

    public void setSize(int size) { this.size = size; }
    public void setPayload(String payload) { this.payload = payload; }

    public void writeTo(byte[] buf) {

        int off = 0;

        // This writes whatever setSize last stored. Each encodeBody overwrites these 4 bytes with
        // the final length.
        Utils.writeInt(buf, off, size); off += 4;
        // Text is encoded in EUC-KR, as readFrom decodes it, and widths count bytes, not
        // characters.
        byte[] b = userId.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
        buf[off] = syncByte; off += 1;
        buf[off] = type; off += 1;
        buf[off] = command; off += 1;
        buf[off] = result; off += 1;
        Utils.writeShort(buf, off, (short)status); off += 2;
        Utils.writeShort(buf, off, count); off += 2;

        b = title.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
        Utils.writeShort(buf, off, extra); off += 2;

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

        b = payload.getBytes(Charset.forName("EUC-KR"));
        System.arraycopy(b, 0, buf, off, b.length > 15 ? 15 : b.length); off += 15;
    }

    public void readFrom(byte[] buf) {

        int off = 0;
        size = Utils.readInt(buf, off); off += 4;
        userId = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
        syncByte = buf[off++];
        type = buf[off++];
        command = buf[off++];
        result = buf[off++];
        status = Utils.readShort(buf, off); off += 2;
        count = Utils.readShort(buf, off); off += 2;

        title = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
        extra = Utils.readShort(buf, off); off += 2;
        // server address and port are skipped
        off += 6;
        payload = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
    }

    public int getSendTime() { return sendTime; }
    public int getReceiveTime() { return receiveTime; }
    public int getBodyLength() { return bodyLength; }
    public int getHeaderSize() { return HEADER_SIZE; }
    public int getSize() { return size; }
    public byte getType() { return type; }
    public byte getCommand() { return command; }
    public byte getResult() { return result; }
    public short getCount() { return count; }
    public String getTitle() { return title; }
    public short getExtra() { return extra; }
    public String getPayload() { return payload; }
    /**
     * Any status other than 2 counts as not ok.
     */
    boolean isNotOk() { return 2 != status; }
}
