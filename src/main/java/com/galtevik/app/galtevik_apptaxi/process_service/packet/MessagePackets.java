package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class MessagePackets {

    private MessageRequest request = new MessageRequest();
    private MessageResponse response = new MessageResponse();

    public MessageRequest getRequest() { return request; }
    public MessageResponse getResponse() { return response; }

    public class MessageRequest extends BasePacket {

        private int messageId = 0;

        /**
         * Command 3. The body is the track block followed by a 4-byte id.
         */
        public void encodeBody(byte[] buf) {

            setCommand((byte)3);
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, messageId); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class MessageResponse extends BasePacket {

        private short status4 = 0;
        private byte flag = 0;
        private byte type = 0;
        private String message = "";
        private int elapsed = 0;

        /**
         * Starts the same way as DispatchStatusResponse (status 2, flag 1, type 1, message 32),
         * but elapsed comes right after the message. That makes 40 bytes after the header.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            status4 = Utils.readShort(buf, off);  off += 2;
            flag = buf[off++];
            type = buf[off++];
            message = Utils.decodeString(buf, off, 32, "EUC-KR"); off += 32;
            elapsed = Utils.readInt(buf, off); off += 4;

        }

        public boolean isEnabled() { return flag == 1; }
        public byte getType3() { return type; }
        public String getMessage() { return message; }

        /**
         * This returns the body's status4 instead of the header count.
         */
        @Override
        public short getCount() { return status4; }
    }
}
