package com.galtevik.app.galtevik_apptaxi.process_service.packet;

import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.WaitAreaItem;
import com.galtevik.app.galtevik_apptaxi.process_service.call.Call_Packet_Header;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import java.util.ArrayList;

public class ListPackets {

    private ListRequest request = new ListRequest();
    private ListResponse response = new ListResponse();

    public ListRequest getRequest() { return request; }
    public ListResponse getResponse() { return response; }

    public class ListRequest extends BasePacket {

        private int lengthReserved = 0;

        public void encodeBody(byte[] buf) {

            setCommand(Call_Packet_Header.BODYTYPE_WAITAREALIST);
            writeTo(buf);
            int off = getHeaderSize();
            off += TrackRecorder.getInstance().encodeTrack(buf, off);
            Utils.writeInt(buf, off, lengthReserved); off += 4;
            setSize(off);
            Utils.writeInt(buf, 0, off);
        }
    }

    public class ListResponse extends BasePacket {

        private short dataCount = 0;
        private int lengthReserved = 0;

        /**
         * Set only when a parse reads a positive count; otherwise it keeps its earlier value,
         * which is null at first. Callers of getItems must handle null.
         */
        ArrayList items = null;

        public ArrayList<WaitAreaItem> getItems() { return items; }

        public void parseBody(byte[] buf) {

            readFrom(buf);
            int off = getHeaderSize();

            dataCount = Utils.readShort(buf, off); off += 2;
            // dataCount is signed, so any count above 32767 reads as negative and no entries are
            // read.
            if(dataCount > 0) {
                items = new ArrayList<>();
                // Each entry is 33 bytes: a 25-byte name and two ints. The loop stops at the first
                // entry that would run past buf, so the list can be shorter than dataCount.
                for(short i=0; i<dataCount && off + 33 <= buf.length; i++) {
                    String name = Utils.decodeString(buf, off, 25, "EUC-KR"); off += 25;
                    int longitude = Utils.readInt(buf, off); off += 4;
                    int latitude = Utils.readInt(buf, off); off += 4;
                    items.add(new WaitAreaItem(name, longitude, latitude));
                }
            }
            // lengthReserved is read only if four bytes are left after the last entry that was read.
            if(off + 4 <= buf.length) {
                lengthReserved = Utils.readInt(buf, off);
            }
        }
    }
}
