/*
 * Checks the byte layouts that the dispatch client builds and parses, offset by offset. A login
 * request is encoded into a buffer, a track block is built from recorded points, and a login reply
 * and a call-information reply are assembled by hand with put, Utils.writeInt and Utils.writeShort
 * and then parsed. Strings are EUC-KR in fixed-width fields, so put writes raw bytes without
 * padding and text decodes a field of a given width.
 */
package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galtevik.app.galtevik_apptaxi.process_service.location.TrackRecorder;
import com.galtevik.app.galtevik_apptaxi.process_service.packet.DispatchPackets;
import com.galtevik.app.galtevik_apptaxi.process_service.packet.LoginPackets;
import com.galtevik.app.galtevik_apptaxi.util.Utils;

import org.junit.Test;

import java.nio.charset.Charset;
import java.util.Arrays;

/** The wire rules the dispatch jobs rest on: the header, the track block, the login reply, the call information. */
public class PacketTest extends AppTest {
    static final Charset EUC_KR = Charset.forName("EUC-KR");

    /**
     * Decodes a fixed-width EUC-KR field at an offset.
     */
    private static String text(byte[] b, int off, int len) { return Utils.decodeString(b, off, len, "EUC-KR"); }

    /**
     * Copies the EUC-KR bytes of s into b at off and returns the offset just past them; Hangul
     * takes two bytes per syllable, so "메모" takes 4.
     */
    private static int put(byte[] b, int off, String s) {
        byte[] t = s.getBytes(EUC_KR);
        System.arraycopy(t, 0, b, off, t.length);
        return off + t.length;
    }

    @Test
    public void loginRequestWritesTheHeaderTheEmptyTrackTheVersionsAndThePushToken() {
        AppConfig.getInstance().initVersion("1.2");
        LoginPackets.LoginRequest req = new LoginPackets().getRequest();
        req.setPhoneNumber(PHONE);
        req.setRideCode((byte) 3);
        req.setKind((byte) 4);
        req.setCallId("C0000001");
        req.setSmsDate("20261217090000");
        req.enablePush();
        byte[] buf = new byte[1024];
        req.encodeBody(buf);

        String token = FirebaseInstanceId.getInstance().getToken();
        // The size field counts the whole request, here 132 bytes plus the token.
        assertEquals(132 + token.length(), Utils.readInt(buf, 0));
        assertEquals(Utils.readInt(buf, 0), req.getSize());
        assertEquals(PHONE, text(buf, 4, 15));
        // Bytes 19 to 22 hold a fixed first byte, the ride code, 1 and the kind.
        assertArrayEquals(new byte[] {0x66, 3, 1, 4}, Arrays.copyOfRange(buf, 19, 23));
        assertEquals("C0000001", text(buf, 27, 15));
        assertArrayEquals(new byte[] {127, 0, 0, 1}, Arrays.copyOfRange(buf, 44, 48));
        assertEquals(9500, Utils.readShort(buf, 48));
        assertEquals("20261217090000", text(buf, 50, 15));
        // An empty track fills the 15-byte block with zeros, the same 15 bytes that encodeTrack
        // returns when there is no base point.
        assertArrayEquals(new byte[15], Arrays.copyOfRange(buf, 65, 80));
        assertEquals("35", text(buf, 80, 10));
        // initVersion("1.2") yields the version text "V1.2A SE".
        assertEquals("V1.2A SE", text(buf, 90, 10));
        // The push block's length counts its own 4-byte length, the 'A' byte, the one-byte token
        // length and the token, so it is 6 plus the token length.
        assertEquals(token.length() + 6, Utils.readInt(buf, 122));
        assertEquals('A', buf[126]);
        assertEquals(token.length(), buf[127] & 0xff);
        assertEquals(token, new String(buf, 128, token.length(), EUC_KR));

        // A Hangul call id, 10 bytes in EUC-KR, still fits the 15-byte field.
        req.setCallId("[후]서울역");
        req.encodeBody(buf);
        assertEquals("[후]서울역", text(buf, 27, 15));
    }

    @Test
    public void trackBlockSendsABasePointDeltasEveryThreeSecondsAndMarksLostFixes() {
        TrackRecorder track = TrackRecorder.getInstance();
        byte[] out = new byte[64];
        // A lost fix before any real fix is not stored, so the block stays as 15 zero bytes.
        track.addPoint(false, 99, 0, 0, 0);          // no first fix: not kept
        assertEquals(15, track.encodeTrack(out, 0));
        assertArrayEquals(new byte[64], out);

        // Ten fixes one second apart, each moving +10 in longitude and -5 in latitude.
        for (int s = 0; s < 10; s++) track.addPoint(true, 100 + s, 1000 + 10 * s, 2000 - 5 * s, 0);
        track.addPoint(false, 110, 0, 0, 0);
        track.addPoint(false, 112, 0, 0, 0);         // the missing second 111 is filled in
        assertEquals(21, track.encodeTrack(out, 0));
        // Trace: the base is second 103 at 1030, 1985; points follow at 106 and 109, each +30 and
        // -15 from the last; 112 is lost and marked -128, -128. Three pairs after the 15-byte
        // header give 21 bytes, and the short at 13 counts the three pairs.
        assertEquals(103, Utils.readInt(out, 0));
        assertEquals(1030, Utils.readInt(out, 4));
        assertEquals(1985, Utils.readInt(out, 8));
        assertEquals(3, out[12]);
        assertEquals(3, Utils.readShort(out, 13));
        assertArrayEquals(new byte[] {30, -15, 30, -15, -128, -128}, Arrays.copyOfRange(out, 15, 21));

        // Only the last written point stays: the next block has too few points for a base.
        assertEquals(15, track.encodeTrack(new byte[64], 0));
    }

    @Test
    public void loginReplyReadsTheCarStateAndAMessageBoundedByTheBuffer() {
        byte[] reply = new byte[160];
        // Fields start at 65: call lock, car state, GPS cycle and two more bytes, then a 15-byte
        // time, an 11-byte company id, a 4-byte reserved value, the message date, a 2-byte length
        // and the text.
        int off = 65;
        reply[off++] = 1;
        reply[off++] = 2;
        reply[off++] = 30;
        reply[off++] = 3;
        reply[off++] = 1;
        put(reply, off, "20261217101500"); off += 15;
        put(reply, off, "C001"); off += 11;
        Utils.writeInt(reply, off, 25); off += 4;
        put(reply, off, "20261217101000"); off += 15;
        // The length of 500 runs past the 160-byte buffer, whose text starts at 117; the text is
        // still read, bounded by the buffer.
        Utils.writeShort(reply, off, (short) 500); off += 2;
        put(reply, off, "오늘 영업 안내");

        LoginPackets.LoginResponse res = new LoginPackets().getResponse();
        res.parseBody(reply);
        assertEquals(1, res.getCallLock());
        assertEquals(2, res.getCarState());
        assertEquals(30, res.getGpsCycle());
        assertTrue(res.isGpsControl());
        assertEquals("C001", res.getCompanyId());
        assertEquals("20261217101000", res.getServerSmsDate());
        assertEquals("오늘 영업 안내", res.getServerSmsText());

        // Offset 96 holds the reserved value: the earlier 25 keeps the message, while 20 drops it.
        Utils.writeInt(reply, 96, 20);               // reserved of 20 or less: no message part
        res = new LoginPackets().getResponse();
        res.parseBody(reply);
        assertEquals("", res.getServerSmsDate());
        assertFalse(res.getServerSmsText().length() > 0);
    }

    @Test
    public void callInformationReadsItsFieldsAndTheLongerNamesOfTheExtension() {
        byte[] reply = new byte[300];
        reply[21] = 5;
        reply[65] = 3;
        reply[66] = 2;
        put(reply, 67, "01055556666");
        reply[82] = 1;
        put(reply, 83, "[A]서울역");
        Utils.writeInt(reply, 113, 4572700);
        Utils.writeInt(reply, 117, 1352300);
        put(reply, 121, "강남역");
        Utils.writeInt(reply, 151, 4573000);
        Utils.writeInt(reply, 155, 1352000);
        put(reply, 159, "C0000001");
        Utils.writeInt(reply, 174, 40);
        // The long start name is 38 bytes in EUC-KR, more than the 30-byte field at 83, which
        // holds only the short form. The parser returns the names from the extension, whose byte
        // lengths sit at 178 and 179.
        String longStart = "[A]서울역 서부 택시 승강장 3번 출구 앞", longArrive = "강남역 11번 출구";
        int startLen = longStart.getBytes(EUC_KR).length, arriveLen = longArrive.getBytes(EUC_KR).length;
        reply[178] = (byte) startLen;
        reply[179] = (byte) arriveLen;
        int off = put(reply, 180, longStart);
        off = put(reply, off, longArrive);
        // After the names come a 4-byte value, then the byte lengths of the memo and the fee (4
        // each), then their bytes.
        Utils.writeInt(reply, off, 10); off += 4;
        reply[off++] = 4;
        reply[off++] = 4;
        off = put(reply, off, "메모");
        put(reply, off, "1000");

        DispatchPackets.CallInfoResponse res = new DispatchPackets().getCallInfoResponse();
        assertTrue(new DispatchPackets().getGpsRequest().isCallInfoReply(reply));
        res.parseBody(reply);
        assertEquals(3, res.getCallSuccess());
        assertEquals(2, res.getCallType());
        assertEquals("01055556666", res.getCallNumber());
        assertTrue(res.isViewNumber() && res.isVoiceCall());
        assertEquals(longStart, res.getStartName());
        assertEquals(4572700, res.getStartLongitude());
        assertEquals(1352300, res.getStartLatitude());
        assertEquals(longArrive, res.getArriveName());
        assertEquals(4573000, res.getArriveLongitude());
        assertEquals(1352000, res.getArriveLatitude());
        assertEquals("C0000001", res.getCallId());
        assertEquals("메모", res.getMemo());
        assertEquals("1000", res.getAdditionalFee());
    }
}
