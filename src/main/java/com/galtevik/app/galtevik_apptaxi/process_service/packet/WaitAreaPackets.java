package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

public class WaitAreaPackets {

    private WaitAreaRequest request = new WaitAreaRequest();
    private WaitAreaResponse response = new WaitAreaResponse();

    public WaitAreaRequest getRequest() { return request; }
    public WaitAreaResponse getResponse() { return response; }

    public class WaitAreaRequest extends BasePacket {

        private int lengthReserved = 0;

        /**
         * Command 3. The body is the track block followed by a 4-byte reserved length.
         */
        public void encodeBody(byte[] buf) {

            setCommand(Call_Packet_Header.BODYTYPE_WAITAREA);
            writeTo(buf);

            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, lengthReserved); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class WaitAreaResponse extends BasePacket {

        private short waitArea = 0;
        private byte waitRegister = 0;
        private byte waitNumber = 0;
        private String waitAreaName = "";
        private int lengthReserved = 0;

        /**
         * Starts the same way as DispatchStatusResponse (wait area 2, registered 1, wait number 1,
         * name 32), but the reserved length comes right after the name. That makes 40 bytes after
         * the header.
         */
        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();
            waitArea = Utils.readShort(buf, off);  off += 2;
            waitRegister = buf[off++];
            waitNumber = buf[off++];
            waitAreaName = Utils.decodeString(buf, off, 32, "EUC-KR"); off += 32;
            lengthReserved = Utils.readInt(buf, off); off += 4;

        }

        public boolean isWaitRegistered() { return waitRegister == 1; }
        public byte getWaitNumber() { return waitNumber; }
        public String getWaitAreaName() { return waitAreaName; }

        /**
         * This returns the body's wait area instead of the header's.
         */
        @Override
        public short getWaitAreaCode() { return waitArea; }
    }
}
