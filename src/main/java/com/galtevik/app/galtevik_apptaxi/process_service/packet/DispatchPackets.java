package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class DispatchPackets {

    private DispatchAckRequest ackRequest = new DispatchAckRequest();
    private DispatchStatusResponse statusResponse = new DispatchStatusResponse();
    private DispatchRequest dispatchRequest = new DispatchRequest();
    private DispatchDetailResponse detailResponse = new DispatchDetailResponse();

    public DispatchAckRequest getAckRequest() { return ackRequest; }
    public DispatchStatusResponse getStatusResponse() { return statusResponse; }
    public DispatchRequest getDispatchRequest() { return dispatchRequest; }
    public DispatchDetailResponse getDetailResponse() { return detailResponse; }

    /**
     * Limits a declared length to the bytes remaining after off, and returns 0 for a negative
     * length or an offset past the end.
     */
    private static int boundedLength(byte[] buf, int off, int len) {
        if (len < 0 || off < 0 || off > buf.length) return 0;
        return Math.min(len, buf.length - off);
    }

    public class DispatchAckRequest extends BasePacket {

        private int ackId = 0;

        public void encodeBody(byte[] buf) {

            setCommand((byte)2);
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, ackId); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class DispatchStatusResponse extends BasePacket {

        private short status3 = 0;
        private byte flag = 0;
        /**
         * This hides the header's type. getType still returns the header byte, while getType2
         * returns this body byte.
         */
        private byte type = 0;
        private String message = "";
        private int elapsed = 0;
        private int retryCount = 0;
        private short textLength = 0;
        private String sender = "";
        private String text = "";

        /**
         * The fixed part is 61 bytes: status 2, flag 1, type 1, message 32, sender 15, text length
         * 2, elapsed 4, retry count 4. The text comes after these.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            status3 = Utils.readShort(buf, off);  off += 2;
            flag = buf[off++];
            type = buf[off++];
            message = Utils.decodeString(buf, off, 32, "EUC-KR"); off += 32;
            sender = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            // The text length comes before elapsed and retryCount, but the text itself comes after
            // them. That is why the length is clamped only once off points at the text.
            textLength = Utils.readShort(buf, off); off += 2;
            elapsed = Utils.readInt(buf, off); off += 4;
            retryCount = Utils.readInt(buf, off); off += 4;
            textLength = (short) boundedLength(buf, off, textLength);
            text = Utils.decodeString(buf, off, textLength, "EUC-KR"); off += textLength;
        }

        public boolean isEnabled() { return flag == 1; }
        public byte getType2() { return type; }
        public String getMessage() { return message; }

        /**
         * This returns the body's status3, not the header count.
         */
        @Override
        public short getCount() { return status3; }
        public String getSender() { return sender; }
        public String getText() { return text; }
    }

    public class DispatchRequest extends BasePacket {

        private int dispatchId = 0;

        public void encodeBody(byte[] buf) {

            setCommand((byte)5);
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, dispatchId); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class DispatchDetailResponse extends BasePacket {

        private byte code = 0;
        private byte kind = 0;
        private String customerName = "";

        private byte state = 0;
        private String pickupAddress = "";
        private int fare = 0;
        private int eta = 0;
        private String memo = "";
        private int amount = 0;
        private int tip = 0;
        private String destination = "";
        private int extraLength = 0;

        private byte pickupLength = 0;
        private byte memoLength = 0;

        private int subLength = 0;
        private byte subNameLength = 0;
        private byte subMemoLength = 0;

        private String subName = "";
        private String subMemo = "";
        private int subAmount = 0;

        /**
         * The fixed part after the header is 113 bytes, so buf needs at least 178 bytes.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            code = buf[off++];
            kind = buf[off++];
            customerName = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;

            state = buf[off++];
            pickupAddress = Utils.decodeString(buf, off, 30, "EUC-KR"); off += 30;
            fare = Utils.readInt(buf, off); off += 4;
            eta = Utils.readInt(buf, off); off += 4;
            memo = Utils.decodeString(buf, off, 30, "EUC-KR"); off += 30;
            amount = Utils.readInt(buf, off); off += 4;
            tip = Utils.readInt(buf, off); off += 4;
            destination = Utils.decodeString(buf, off, 15, "EUC-KR"); off += 15;
            extraLength = Utils.readInt(buf, off); off += 4;

            // The extended section is read only when extraLength is at least 6. A non-empty pickup
            // or memo found there replaces the 30-byte value read above.
            if(extraLength >= 6) {
                pickupLength = buf[off++];
                memoLength = buf[off++];

                // Lengths are signed bytes, so boundedLength turns any value from 128 up into 0.
                // Its result is never larger than its input, so casting back to byte keeps the
                // value exact.
                pickupLength = (byte) boundedLength(buf, off, pickupLength);
                if(pickupLength > 0) {
                    pickupAddress = Utils.decodeString(buf, off, pickupLength, "EUC-KR"); off += pickupLength;
                }

                memoLength = (byte) boundedLength(buf, off, memoLength);
                if(memoLength > 0) {
                    memo = Utils.decodeString(buf, off, memoLength, "EUC-KR"); off += memoLength;
                }

                subLength = Utils.readInt(buf, off); off += 4;
                if(subLength >= 6) {

                    subNameLength = buf[off++];
                    subMemoLength = buf[off++];

                    subNameLength = (byte) boundedLength(buf, off, subNameLength);
                    if(subNameLength > 0) {
                        subName = Utils.decodeString(buf, off, subNameLength, "EUC-KR"); off += subNameLength;
                    }

                    subMemoLength = (byte) boundedLength(buf, off, subMemoLength);
                    if(subMemoLength > 0) {
                        subMemo = Utils.decodeString(buf, off, subMemoLength, "EUC-KR"); off += subMemoLength;
                    }
                }

                // subAmount is read whenever the extended section is present, even if subLength is
                // below 6.
                subAmount = Utils.readInt(buf, off); off += 4;
            }
        }

        public byte getCode() { return code; }
        public byte getKind() { return kind; }
        public String getCustomerName() { return customerName; }
        /**
         * State 1 is both active and confirmed, 3 is only active, and 2 is only confirmed.
         */
        public boolean isActive() { return (state == 1 || state == 3);  }
        public boolean isConfirmed() { return (state == 1 || state == 2);  }

        public String getPlaceholder() { return ""; }
        public String getPickupAddress() { return pickupAddress; }
        /**
         * These overrides make the base getters return body values: fare, eta and destination.
         */
        @Override
        public int getSendTime() { return fare; }
        @Override
        public int getReceiveTime() { return eta; }
        @Override
        public String getTitle() { return destination; }
        public String getMemo() { return memo; }
        public int getAmount() { return amount; }
        public int getTip() { return tip; }

        public String getSubName() { return subName; }
        public String getSubMemo() { return subMemo; }
    }
}
