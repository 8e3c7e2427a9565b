/*
 * Builds the login request and parses its reply, both on the shared 65-byte header. The request
 * sets the car state command and fills the header with writeTo. It then appends the track block,
 * four fixed-width version fields and a push token section, and writes its total length into
 * offset 0. The reply reads 35 fixed bytes after the header. When its reserved length is above 20,
 * it also reads a server SMS date and a clamped SMS text.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class LoginPackets {

    private LoginRequest request = new LoginRequest();
    private LoginResponse response = new LoginResponse();

    public LoginRequest getRequest() { return request; }
    public LoginResponse getResponse() { return response; }

    /**
     * Returns 0 for a negative length or an off past the end of buf, otherwise the smaller of len
     * and the bytes left.
     */
    private static int boundedLength(byte[] buf, int off, int len) {
        if (len < 0 || off < 0 || off > buf.length) return 0;
        return Math.min(len, buf.length - off);
    }

    public class LoginRequest extends BasePacket {

        private String osVersion = "";
        private String appVersion = "";
        private String naviVersion = "";
        private String etcVersion = "";
        private int pushTokenLength = 0;
        private boolean usePush = false;

        /**
         * Once enabled, push stays on for this request object, because nothing sets usePush back
         * to false.
         */
        public void enablePush() { usePush = true; }

        public void encodeBody(byte[] buf) {
            setCommand(Call_Packet_Header.BODYTYPE_CARSTATE);
            // Both strings are refreshed on every encode. naviVersion and etcVersion are never
            // assigned in this class.
            appVersion = AppConfig.getInstance().getVersion();
            osVersion = ""+Build.VERSION.SDK_INT;
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            // The version fields are fixed at 10, 10, 10 and 12 bytes, use the platform default
            // charset and are cut at their width. A shorter value leaves the rest of its field as
            // buf held it.
            byte[] b = osVersion.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = appVersion.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = naviVersion.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = etcVersion.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 12 ? 12 : b.length); off += 12;
            if(true == usePush)
            {
                String token = FirebaseInstanceId.getInstance().getToken();
                if(null != token)
                {
                    b = token.getBytes();
                    // The token length has to fit the single length byte, so a token of 256 bytes
                    // or more is dropped and only a zero length is sent.
                    if(b.length < 256) {
                        // The section length counts the 'A' byte, the length byte, the token and
                        // the trailing 4-byte zero. A 152-byte token gives 152 + 6 = 158.
                        pushTokenLength = b.length + 6;
                        Utils.writeInt(buf, off, pushTokenLength); off += 4;
                        buf[off] = 'A'; off += 1;
                        // Lengths from 128 to 255 are stored as negative Java bytes but keep the
                        // same bits.
                        buf[off] = (byte) b.length; off += 1;
                        System.arraycopy(b, 0, buf, off, b.length); off += b.length;
                        Utils.writeInt(buf, off, 0); off += 4;
                    }
                    else {
                        pushTokenLength = 0;
                        Utils.writeInt(buf, off, pushTokenLength); off += 4;
                    }
                }
                else {
                    // No token yet: the length field is still sent, as zero.
                    pushTokenLength = 0;
                    Utils.writeInt(buf, off, pushTokenLength); off += 4;
                }
            }
            else {
                // This branch runs only if enablePush was never called. Only the push branch
                // assigns pushTokenLength, so 0 is written here.
                Utils.writeInt(buf, off, pushTokenLength); off += 4;
            }
            // writeTo stored the size field before the body existed, so the final length is
            // patched in at offset 0.
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class LoginResponse extends BasePacket {

        private byte callLock = 0;
        private byte carState = 0;
        private byte gpsCycle = 0;
        private byte gpsInterval = 0;
        private byte gpsControl = 0;
        private String serverTime = "";
        private String companyId = "";
        private int lengthReserved = 0;
        private short serverSmsTextSize = 0;
        private String serverSmsDate = "";
        private String serverSmsText = "";

        public byte getCallLock() {
            return callLock;
        }

        /**
         * Reads 35 fixed bytes after the header, so buf needs at least 100 bytes. The server's SMS
         * date and text are read only when lengthReserved is above 20.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            callLock = buf[off++];
            carState = buf[off++];
            gpsCycle = buf[off++];
            gpsInterval = buf[off++];
            gpsControl = buf[off++];
            serverTime = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            companyId = Utils.decodeString(buf, off, 11, "EUC-KR"); off += 11;
            lengthReserved = Utils.readInt(buf, off); off += 4;
            if(getLengthReserved() > 20) {
                serverSmsDate = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
                serverSmsTextSize = Utils.readShort(buf, off); off += 2;
                // The length is clamped once off has moved past it. With buf.length 130, off is 65
                // + 35 + 17 = 117, so a declared 50 becomes 13.
                serverSmsTextSize = (short) boundedLength(buf, off, serverSmsTextSize);
                serverSmsText = Utils.decodeString(buf, off, serverSmsTextSize, "EUC-KR"); off += serverSmsTextSize;
            }
        }

        public byte getCarState() { return carState; }
        public byte getGpsCycle() { return gpsCycle; }
        public byte getGpsInterval() { return gpsInterval; }
        /**
         * Only the byte value 1 turns GPS control on.
         */
        public boolean isGpsControl() { return gpsControl == 1; }
        public String getServerTime() { return serverTime; }
        public String getCompanyId() { return companyId; }
        public int getLengthReserved() { return lengthReserved; }
        public String getServerSmsDate() { return serverSmsDate; }
        public String getServerSmsText() { return serverSmsText; }
    }
}
