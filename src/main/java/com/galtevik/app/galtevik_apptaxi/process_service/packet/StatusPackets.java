package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class StatusPackets {

    private ValueRequest request = new ValueRequest();
    private StatusResponse response = new StatusResponse();

    public ValueRequest getRequest() { return request; }
    public StatusResponse getResponse() { return response; }

    public class ValueRequest extends BasePacket {

        private int firstValue = 0;
        private int secondValue = 0;
        private int thirdValue = 0;

        public void setFirstValue(int val) { firstValue = val; }
        public void setSecondValue(int val) { secondValue = val; }

        /**
         * This request has no track block. The body is three ints (12 bytes), so the total size is
         * 77.
         */
        public void encodeBody(byte[] buf) {
            setCommand((byte)40);
            writeTo(buf);
            int off = getHeaderSize();
            Utils.writeInt(buf, off, firstValue); off += 4;
            Utils.writeInt(buf, off, secondValue); off += 4;
            Utils.writeInt(buf, off, thirdValue); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class StatusResponse extends BasePacket {

        private byte status2 = 0;
        private int value = 0;

        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            // Reads a status byte and then a 4-byte value, so buf needs the header plus 5 bytes.
            // isSuccess is true only when the status is exactly 1.
            status2 = buf[off++];
            value = Utils.readInt(buf, off);
        }

        public boolean isSuccess() { return status2 == 1; }

    }
}
