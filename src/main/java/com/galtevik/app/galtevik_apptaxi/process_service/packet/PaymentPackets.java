/*
 * Builds the payment request (command 40) and reads its reply, each a BasePacket header followed
 * by a fixed body. One PaymentPackets holds a single request and response, reused through the
 * getters. A caller sets the charge and added amount, encodes the request, then parses the reply
 * buffer into the response.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class PaymentPackets {

    private PaymentRequest request = new PaymentRequest();
    private PaymentResponse response = new PaymentResponse();

    public PaymentRequest getRequest() { return request; }
    public PaymentResponse getResponse() { return response; }

    public class PaymentRequest extends BasePacket {

        private int charge = 0;
        private int addAmount = 0;
        private int lengthReserved = 0;

        public void setCharge(int val) { charge = val; }
        public void setAddAmount(int val) { addAmount = val; }

        public void encodeBody(byte[] buf) {
            // The command must be set before writeTo so that the written header carries it.
            setCommand((byte)40);
            writeTo(buf);
            int off = getHeaderSize();
            Utils.writeInt(buf, off, charge); off += 4;
            Utils.writeInt(buf, off, addAmount); off += 4;
            // The body is 12 bytes, so with a header of H bytes the packet is H + 12 bytes long.
            Utils.writeInt(buf, off, lengthReserved); off += 4;
            setSize(off);
            // writeTo ran before setSize, so the total length is written again over the first 4
            // bytes.
            Utils.writeInt(buf, 0, off);
        }
    }

    public class PaymentResponse extends BasePacket {

        private byte status = 0;
        private int lengthReserved = 0;

        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            // Reads a status byte and then a 4-byte reserved length, so buf needs the header plus 5
            // bytes.
            // isSuccess is true only when the status is exactly 1.
            status = buf[off++];
            lengthReserved = Utils.readInt(buf, off);
        }

        public boolean isSuccess() { return status == 1; }

    }
}
