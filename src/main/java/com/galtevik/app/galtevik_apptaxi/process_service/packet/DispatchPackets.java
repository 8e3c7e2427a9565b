/*
 * Builds outgoing dispatch requests and parses incoming dispatch replies, all on the shared
 * 65-byte header. Each holder creates one object of every packet type. The packet classes are
 * inner classes, so they are created through a holder and reused on every call. A request sets its
 * command, fills the header with writeTo, appends the track block and a 4-byte reserved length,
 * then writes its finished length back into offset 0. A response first runs readFrom, then reads
 * its body from offset 65, clamping each text length taken from the packet to the bytes left in
 * buf.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class DispatchPackets {

    private GpsRequest gpsRequest = new GpsRequest();
    private DispatchStatusResponse statusResponse = new DispatchStatusResponse();
    private DispatchRequest dispatchRequest = new DispatchRequest();
    private CallInfoResponse callInfoResponse = new CallInfoResponse();

    public GpsRequest getGpsRequest() { return gpsRequest; }
    public DispatchStatusResponse getStatusResponse() { return statusResponse; }
    public DispatchRequest getDispatchRequest() { return dispatchRequest; }
    public CallInfoResponse getCallInfoResponse() { return callInfoResponse; }

    /**
     * Caps a length read from the packet so a decode starting at off cannot run past buf. A
     * negative length, or an off past the end, gives 0. With buf.length 100: off 90 and len 20
     * give 10, off 90 and len 5 give 5, and len -3 gives 0.
     */
    private static int boundedLength(byte[] buf, int off, int len) {
        if (len < 0 || off < 0 || off > buf.length) return 0;
        return Math.min(len, buf.length - off);
    }

    public class GpsRequest extends BasePacket {

        private int lengthReserved = 0;

        public void encodeBody(byte[] buf) {

            // The command must be set before writeTo, which copies it into header byte 21.
            setCommand(Call_Packet_Header.BODYTYPE_SENDGPS);
            writeTo(buf);

            int off = getHeaderSize();
            // The value encodeTrack returns is added to off as the number of bytes the track block
            // took.
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            // lengthReserved is never assigned in this class, so the trailing field is always
            // written as 0.
            Utils.writeInt(buf, off, lengthReserved); off += 4;
            // writeTo stored the old size field at offset 0 before the body length was known, so
            // the total is saved and rewritten there now. If encodeTrack returns 20, the packet is
            // 65 + 20 + 4 = 89 bytes.
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class DispatchStatusResponse extends BasePacket {

        private short waitArea = 0;
        private byte waitRegister = 0;
        private byte waitNumber = 0;
        private String waitAreaName = "";
        private int smsImageSize = 0;
        private int lengthReserved = 0;
        private short serverSmsTextSize = 0;
        private String serverSmsDate = "";
        private String serverSmsText = "";

        /**
         * The fixed part is 61 bytes: wait area 2, registered 1, wait number 1, wait area name 32,
         * SMS date 15, SMS text length 2, SMS image size 4, reserved length 4. The SMS text comes
         * after these.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            waitArea = Utils.readShort(buf, off);  off += 2;
            waitRegister = buf[off++];
            waitNumber = buf[off++];
            waitAreaName = Utils.decodeString(buf, off, 32, "EUC-KR"); off += 32;
            serverSmsDate = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            // The SMS text length comes before smsImageSize and lengthReserved, but the text itself
            // comes after them. That is why the length is clamped only once off points at the text.
            serverSmsTextSize = Utils.readShort(buf, off); off += 2;
            smsImageSize = Utils.readInt(buf, off); off += 4;
            lengthReserved = Utils.readInt(buf, off); off += 4;
            // With buf.length 150, off is 65 + 61 = 126, so a declared text length of 40 is cut to
            // 24 and only those bytes are decoded. A negative length decodes no bytes.
            serverSmsTextSize = (short) boundedLength(buf, off, serverSmsTextSize);
            serverSmsText = Utils.decodeString(buf, off, serverSmsTextSize, "EUC-KR"); off += serverSmsTextSize;
        }

        /**
         * Only the byte value 1 counts as registered.
         */
        public boolean isWaitRegistered() { return waitRegister == 1; }
        public byte getWaitNumber() { return waitNumber; }
        public String getWaitAreaName() { return waitAreaName; }

        /**
         * This returns the body's wait area, not the header's.
         */
        @Override
        public short getWaitAreaCode() { return waitArea; }
        public String getServerSmsDate() { return serverSmsDate; }
        public String getServerSmsText() { return serverSmsText; }
    }

    /**
     * Laid out exactly like GpsRequest except for the command, which is the same call information
     * value that isCallInfoReply looks for in a reply.
     */
    public class DispatchRequest extends BasePacket {

        private int lengthReserved = 0;

        public void encodeBody(byte[] buf) {

            setCommand(Call_Packet_Header.BODYTYPE_CALLINFO);
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, lengthReserved); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    /**
     * Parses the call information reply: fixed fields for the call, the start and arrive points
     * and the call id, then optional sections guarded by reserved lengths. parseBody resets no
     * field first, so when an optional section is absent, a reused object still returns what an
     * earlier packet carried, such as an older memo.
     */
    public class CallInfoResponse extends BasePacket {

        private byte callSuccess = 0;
        private byte callType = 0;
        private String callNumber = "";

        private byte viewNumber = 0;
        private String startName = "";
        private int startLongitude = 0;
        private int startLatitude = 0;
        private String arriveName = "";
        private int arriveLongitude = 0;
        private int arriveLatitude = 0;
        /**
         * Hides BasePacket's callId, so this field holds the body's call id while the header's
         * value stays in the superclass.
         */
        private String callId = "";
        private int lengthReserved = 0;

        private byte startNameLength = 0;
        private byte arriveNameLength = 0;

        private int lengthReserved2 = 0;
        private byte memoLength = 0;
        private byte additionalFeeLength = 0;

        private String memo = "";
        private String additionalFee = "";
        private int lengthReserved3 = 0;

        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            callSuccess = buf[off++];
            callType = buf[off++];
            callNumber = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;

            viewNumber = buf[off++];
            // The fixed 30-byte start and arrive names are read first, and the extended section
            // below may overwrite them.
            startName = Utils.decodeString(buf, off, 30, "EUC-KR"); off += 30;
            startLongitude = Utils.readInt(buf, off); off += 4;
            startLatitude = Utils.readInt(buf, off); off += 4;
            arriveName = Utils.decodeString(buf, off, 30, "EUC-KR"); off += 30;
            arriveLongitude = Utils.readInt(buf, off); off += 4;
            arriveLatitude = Utils.readInt(buf, off); off += 4;
            callId = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            lengthReserved = Utils.readInt(buf, off); off += 4;

            // The extended section is read only when lengthReserved is at least 6. A non-empty start
            // or arrive name found there replaces the 30-byte value read above.
            if(lengthReserved >= 6) {
                startNameLength = buf[off++];
                arriveNameLength = buf[off++];

                // The length byte is signed, so a value above 127 is negative and clamps to 0.
                // startName then keeps its fixed-field value and off does not move.
                startNameLength = (byte) boundedLength(buf, off, startNameLength);
                if(startNameLength > 0) {
                    startName = Utils.decodeString(buf, off, startNameLength, "EUC-KR"); off += startNameLength;
                }

                arriveNameLength = (byte) boundedLength(buf, off, arriveNameLength);
                if(arriveNameLength > 0) {
                    arriveName = Utils.decodeString(buf, off, arriveNameLength, "EUC-KR"); off += arriveNameLength;
                }

                lengthReserved2 = Utils.readInt(buf, off); off += 4;
                if(lengthReserved2 >= 6) {

                    memoLength = buf[off++];
                    additionalFeeLength = buf[off++];

                    // Clamped the same way as the names: with 12 bytes left, a memo length of 20
                    // becomes 12. The fee length is then clamped against what follows the memo.
                    memoLength = (byte) boundedLength(buf, off, memoLength);
                    if(memoLength > 0) {
                        memo = Utils.decodeString(buf, off, memoLength, "EUC-KR"); off += memoLength;
                    }

                    additionalFeeLength = (byte) boundedLength(buf, off, additionalFeeLength);
                    if(additionalFeeLength > 0) {
                        additionalFee = Utils.decodeString(buf, off, additionalFeeLength, "EUC-KR"); off += additionalFeeLength;
                    }
                }

                // lengthReserved3 is read whenever the extended section is present, even if
                // lengthReserved2 is below 6.
                lengthReserved3 = Utils.readInt(buf, off); off += 4;
            }
        }

        public byte getCallSuccess() { return callSuccess; }
        public byte getCallType() { return callType; }
        public String getCallNumber() { return callNumber; }
        /**
         * View 1 shows the number and calls by voice, 3 only shows the number, and 2 only calls by
         * voice.
         */
        public boolean isViewNumber() { return (viewNumber == 1 || viewNumber == 3);  }
        public boolean isVoiceCall() { return (viewNumber == 1 || viewNumber == 2);  }

        /**
         * Always empty; no reservation time is read from the packet.
         */
        public String getReservationTime() { return ""; }
        public String getStartName() { return startName; }
        public int getStartLongitude() { return startLongitude; }
        public int getStartLatitude() { return startLatitude; }
        /**
         * This returns the body's call id, not the header's.
         */
        @Override
        public String getCallId() { return callId; }
        public String getArriveName() { return arriveName; }
        public int getArriveLongitude() { return arriveLongitude; }
        public int getArriveLatitude() { return arriveLatitude; }

        public String getMemo() { return memo; }
        public String getAdditionalFee() { return additionalFee; }
    }
}
