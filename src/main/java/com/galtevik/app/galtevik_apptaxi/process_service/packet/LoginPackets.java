package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galtevik.app.galtevik_apptaxi.AppConfig;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

/**
 * Holds one login request and one login response, each created once and reused for every login.
 */
public class LoginPackets {

    private LoginRequest request = new LoginRequest();
    private LoginResponse response = new LoginResponse();

    public LoginRequest getRequest() { return request; }
    public LoginResponse getResponse() { return response; }

    /**
     * Limits a length read from the packet to the bytes left after off, and returns 0 for a
     * negative length or an offset past the end. For example, a 100-byte buffer with off 90 and
     * len 30 gives 10.
     */
    private static int boundedLength(byte[] buf, int off, int len) {
        if (len < 0 || off < 0 || off > buf.length) return 0;
        return Math.min(len, buf.length - off);
    }

    public class LoginRequest extends BasePacket {

        private String osVersion = "";
        private String sessionId = "";
        private String model = "";
        private String serial = "";
        private int pushTokenLength = 0;
        private boolean usePush = false;

        public void enablePush() { usePush = true; }

        public void encodeBody(byte[] buf) {
            setCommand((byte) 1);
            // This field carries the app version from AppConfig.
            sessionId = AppConfig.getInstance().getVersion();
            osVersion = ""+Build.VERSION.SDK_INT;
            // Writes the 65-byte header using the old size. Offset 0 is written again at the end,
            // once the full length is known.
            writeTo(buf);

            int off = getHeaderSize();
            // The track block can vary in length, so each later field is placed after the byte
            // count that encodeTrack returns.
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            byte[] b = osVersion.getBytes();
            // Each fixed-width field is cut to its width. If a value is shorter, the rest of its
            // slot keeps whatever the buffer already held. These four fields take 42 bytes in all.
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = sessionId.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = model.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 10 ? 10 : b.length); off += 10;
            b = serial.getBytes();
            System.arraycopy(b, 0, buf, off, b.length > 12 ? 12 : b.length); off += 12;
            if(true == usePush)
            {
                String token = FirebaseInstanceId.getInstance().getToken();
                if(null != token)
                {
                    b = token.getBytes();
                    if(b.length < 256) {
                        // The count covers the 'A' tag, the one length byte, the token and four
                        // trailing zero bytes, so a 152-byte token gives 158. The limit of 256
                        // keeps the token length within one byte.
                        pushTokenLength = b.length + 6;
                        Utils.writeInt(buf, off, pushTokenLength); off += 4;
                        buf[off] = 'A'; off += 1;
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
                // pushTokenLength is still 0 here: only the push branch changes it, and usePush
                // never goes back to false.
                Utils.writeInt(buf, off, pushTokenLength); off += 4;
            }
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class LoginResponse extends BasePacket {

        private byte code = 0;
        private byte level = 0;
        private byte grade = 0;
        private byte kind = 0;
        private byte enabled = 0;
        private String name = "";
        private String phone = "";
        private int points = 0;
        private short memoLength = 0;
        private String memo = "";
        private String memoText = "";

        public byte getCode() {
            return code;
        }

        /**
         * Reads 35 fixed bytes after the header, so buf needs at least 100 bytes. The memo part is
         * read only when points is above 20.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            code = buf[off++];
            level = buf[off++];
            grade = buf[off++];
            kind = buf[off++];
            enabled = buf[off++];
            name = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            phone = Utils.decodeString(buf, off, 11, "EUC-KR"); off += 11;
            points = Utils.readInt(buf, off); off += 4;
            if(getPoints() > 20) {
                memo = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
                memoLength = Utils.readShort(buf, off); off += 2;
                memoLength = (short) boundedLength(buf, off, memoLength);
                memoText = Utils.decodeString(buf, off, memoLength, "EUC-KR"); off += memoLength;
            }
        }

        public byte getLevel() { return level; }
        public byte getGrade() { return grade; }
        public byte getKind() { return kind; }
        public boolean isEnabled() { return enabled == 1; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public int getPoints() { return points; }
        public String getMemo() { return memo; }
        public String getMemoText() { return memoText; }
    }
}
