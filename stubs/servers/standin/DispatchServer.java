package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the dispatch server (the relay that SocketClient talks to), which can't be had.
 * It parses each request of the binary protocol (a 65-byte header, the track block, the body)
 * and answers from its own state: which phone is logged in with which ride code, its wait areas
 * and who waits where, the queue of calls an operator adds, each phone's current call and what it
 * answered, the ride results and the deferred payments received.
 *
 * Operator commands, one a line (standard input, a data file, or {@link #command} from tests):
 *   area CODE NAME LNG LAT                             add a wait area (coordinates in 1/36000 degree)
 *   call TYPE START SLNG SLAT ARRIVE ALNG ALAT [TEL]    queue a call; START may carry a prefix like [A]
 *   state                                              print the state
 */
public class DispatchServer implements AutoCloseable {
    static final int HEADER = 65;
    static final Charset TEXT = Charset.forName("EUC-KR");

    /** A wait area: its code, name, place, and the phones queued there in order. */
    public static class Area {
        public final short code; public final String name; public final int lng, lat;
        public final List<String> queue = new ArrayList<>();
        Area(short code, String name, int lng, int lat) { this.code = code; this.name = name; this.lng = lng; this.lat = lat; }
    }

    /** A call, from the operator's queue to the phone that holds it. */
    public static class Call {
        public final String id, start, arrive, customer; public final byte type; public final int sLng, sLat, aLng, aLat;
        public byte success = 3; public String phone = null; public final List<String> refusedBy = new ArrayList<>();
        Call(String id, byte type, String start, int sLng, int sLat, String arrive, int aLng, int aLat, String customer) {
            this.id = id; this.type = type; this.start = start; this.sLng = sLng; this.sLat = sLat;
            this.arrive = arrive; this.aLng = aLng; this.aLat = aLat; this.customer = customer;
        }
    }

    /** What the server knows of one phone. */
    public static class Phone {
        public String token = "", appVersion = ""; public boolean loggedIn = false; public byte rideCode = 0;
        public int lng = 0, lat = 0, gpsReports = 0; public Call call = null;
    }

    /** One answer, ride result or payment, as received. */
    public static class Record {
        public final String phone, id; public final int kind, first, second;
        Record(String phone, String id, int kind, int first, int second) { this.phone = phone; this.id = id; this.kind = kind; this.first = first; this.second = second; }
        @Override public String toString() { return phone + " " + id + " " + kind + (first != 0 || second != 0 ? " " + first + " " + second : ""); }
    }

    public final Map<String, Phone> phones = new HashMap<>();
    public final List<Area> areas = new ArrayList<>();
    public final LinkedList<Call> calls = new LinkedList<>();
    public final List<Record> answers = new ArrayList<>(), rideResults = new ArrayList<>(), payments = new ArrayList<>();
    private int nextCallId = 1;
    private final ServerSocket server;

    public DispatchServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "dispatch-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) { /* closed */ }
            }
        }, "dispatch-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() { return server.getLocalPort(); }

    @Override public void close() throws IOException { server.close(); }

    /** Carries out the command lines of a data file, leaving out blank lines and # comments. */
    public void commands(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) if (!line.isBlank() && !line.startsWith("#")) System.out.println(command(line));
    }

    /** Carries out one operator command line; returns what it says back. */
    public synchronized String command(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "area":
                areas.add(new Area(Short.parseShort(w[1]), w[2], Integer.parseInt(w[3]), Integer.parseInt(w[4])));
                return "area " + w[1] + " added";
            case "call":
                String id = String.format("C%07d", nextCallId++);
                calls.add(new Call(id, Byte.parseByte(w[1]), w[2], Integer.parseInt(w[3]), Integer.parseInt(w[4]),
                        w[5], Integer.parseInt(w[6]), Integer.parseInt(w[7]), w.length > 8 ? w[8] : ""));
                return "call " + id + " queued";
            case "state":
                StringBuilder b = new StringBuilder();
                phones.forEach((tel, p) -> b.append("phone ").append(tel).append(p.loggedIn ? " logged in" : "").append(" ride ").append(p.rideCode)
                        .append(" gps ").append(p.gpsReports).append(p.call != null ? " call " + p.call.id + " " + p.call.success : "").append('\n'));
                for (Area a : areas) b.append("area ").append(a.code).append(' ').append(a.name).append(" queue ").append(a.queue).append('\n');
                b.append("calls waiting ").append(calls.size()).append("\nanswers ").append(answers).append("\nrides ").append(rideResults)
                        .append("\npayments ").append(payments);
                return b.toString();
            default:
                return "unknown command: " + line;
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int length;
                try { length = in.readInt(); } catch (IOException eof) { return; }
                byte[] request = new byte[length];
                writeInt(request, 0, length);
                in.readFully(request, 4, length - 4);
                byte[] reply;
                synchronized (this) { reply = answer(request); }
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("dispatch: connection ended: " + e);
        }
    }

    /** Parses one request and builds its reply from the state. */
    byte[] answer(byte[] req) {
        String tel = text(req, 4, 15);
        byte ride = req[20], command = req[21], kind = req[22];
        Phone phone = phones.computeIfAbsent(tel, k -> new Phone());
        if (command != 40) phone.rideCode = ride;
        if (command != 40 && readInt(req, HEADER + 4) != 0) {
            phone.lng = readInt(req, HEADER + 4);
            phone.lat = readInt(req, HEADER + 8);
        }
        System.out.println("dispatch: " + tel + " command " + command + " kind " + kind + " ride " + ride + " size " + req.length);
        switch (command) {
            case 1: return login(req, phone, tel, kind);
            case 2: return gps(req, phone, tel);
            case 3: return enterWaitArea(req, tel);
            case 5: return callResult(req, phone, tel, kind);
            case 8: return areaList(req);
            case 40: return payment(req, tel);
            default: return reply(req, command, 0);
        }
    }

    private byte[] login(byte[] req, Phone phone, String tel, byte kind) {
        int off = HEADER + 15 + 2 * readShort(req, HEADER + 13);
        off += 10;
        phone.appVersion = text(req, off, 10);
        off += 32;
        if (readInt(req, off) > 0 && req[off + 4] == 'A') {
            phone.token = new String(req, off + 6, req[off + 5] & 0xff, StandardCharsets.US_ASCII);
        }
        phone.loggedIn = true;
        if (phone.call != null && phone.rideCode == 2) {
            phone.call.success = 0;
            phone.call = null;
        }
        byte[] r = reply(req, 1, 52);
        int o = HEADER;
        r[o++] = 0;            // no call lock
        r[o++] = 2;            // car state: working
        r[o++] = 20;           // GPS cycle in seconds
        r[o++] = 3;            // GPS interval
        r[o++] = 1;            // GPS control on
        putText(r, o, 15, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())); o += 15;
        o += 11;               // company id: this stand-in keeps none
        writeInt(r, o, 0);     // no message
        return r;
    }

    private byte[] gps(byte[] req, Phone phone, String tel) {
        phone.gpsReports++;
        if (phone.call == null && phone.rideCode == 0) {
            for (Call c : calls) {
                if (!c.refusedBy.contains(tel)) {
                    calls.remove(c);
                    c.phone = tel;
                    c.success = 3;
                    phone.call = c;
                    for (Area a : areas) a.queue.remove(tel);
                    return callInfo(req, c);
                }
            }
        }
        Area area = areaAt(phone.lng, phone.lat);
        byte[] r = reply(req, 2, 61);
        if (area != null) {
            int place = area.queue.indexOf(tel);
            writeShort(r, HEADER, area.code);
            r[HEADER + 2] = (byte) (place >= 0 ? 1 : 0);
            r[HEADER + 3] = (byte) (place >= 0 ? place + 1 : area.queue.size());
            putText(r, HEADER + 4, 32, area.name);
        }
        return r;
    }

    private byte[] enterWaitArea(byte[] req, String tel) {
        short code = readShort(req, 25);
        byte[] r = reply(req, 3, 40);
        for (Area a : areas) {
            if (a.code == code) {
                if (!a.queue.contains(tel)) a.queue.add(tel);
                writeShort(r, HEADER, a.code);
                r[HEADER + 2] = 1;
                r[HEADER + 3] = (byte) (a.queue.indexOf(tel) + 1);
                putText(r, HEADER + 4, 32, a.name);
            }
        }
        return r;
    }

    private byte[] callResult(byte[] req, Phone phone, String tel, byte kind) {
        Call c = phone.call;
        String id = text(req, 27, 15);
        if (c == null) {
            return reply(req, 5, 113);
        }
        switch (kind) {
            case 1: c.success = 1; answers.add(new Record(tel, c.id, kind, 0, 0)); break;
            case 2: case 3:
                answers.add(new Record(tel, c.id, kind, 0, 0));
                c.success = 2;
                c.refusedBy.add(tel);
                c.phone = null;
                calls.addFirst(c);
                phone.call = null;
                break;
            case 4: rideResults.add(new Record(tel, id, kind, 0, 0)); break;
            case 5:
                rideResults.add(new Record(tel, id, kind, 0, 0));
                c.success = 2;
                phone.call = null;
                break;
            default: break;          // 8: the accept check reads the call as it stands
        }
        return callInfo(req, c);
    }

    private byte[] areaList(byte[] req) {
        byte[] r = reply(req, 8, 2 + areas.size() * 33 + 4);
        writeShort(r, HEADER, (short) areas.size());
        int o = HEADER + 2;
        for (Area a : areas) {
            putText(r, o, 25, a.name); o += 25;
            writeInt(r, o, a.lng); o += 4;
            writeInt(r, o, a.lat); o += 4;
        }
        return r;
    }

    private byte[] payment(byte[] req, String tel) {
        payments.add(new Record(tel, text(req, 27, 15), 40, readInt(req, HEADER), readInt(req, HEADER + 4)));
        byte[] r = reply(req, 40, 5);
        r[HEADER] = 1;
        return r;
    }

    /** The call-information reply: command 5 in the header, the call's fields in the body. */
    private byte[] callInfo(byte[] req, Call c) {
        byte[] r = reply(req, 5, 113);
        int o = HEADER;
        r[o++] = c.success;
        r[o++] = c.type;
        putText(r, o, 15, c.customer); o += 15;
        r[o++] = 1;                       // show the number and speak it
        putText(r, o, 30, c.start); o += 30;
        writeInt(r, o, c.sLng); o += 4;
        writeInt(r, o, c.sLat); o += 4;
        putText(r, o, 30, c.arrive); o += 30;
        writeInt(r, o, c.aLng); o += 4;
        writeInt(r, o, c.aLat); o += 4;
        putText(r, o, 15, c.id);
        return r;
    }

    private Area areaAt(int lng, int lat) {
        for (Area a : areas) if (Math.abs(a.lng - lng) <= 180 && Math.abs(a.lat - lat) <= 180) return a;
        return null;
    }

    /** The request's header with the reply's length, command and status "ok", and room for a body. */
    private static byte[] reply(byte[] req, int command, int body) {
        byte[] r = new byte[HEADER + body];
        System.arraycopy(req, 0, r, 0, HEADER);
        writeInt(r, 0, r.length);
        r[21] = (byte) command;
        writeShort(r, 23, (short) 2);
        return r;
    }

    static int readInt(byte[] b, int o) { return o + 4 > b.length ? 0 : ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff); }
    static short readShort(byte[] b, int o) { return (short) (((b[o] & 0xff) << 8) | (b[o + 1] & 0xff)); }
    static void writeInt(byte[] b, int o, int v) { b[o] = (byte) (v >> 24); b[o + 1] = (byte) (v >> 16); b[o + 2] = (byte) (v >> 8); b[o + 3] = (byte) v; }
    static void writeShort(byte[] b, int o, short v) { b[o] = (byte) (v >> 8); b[o + 1] = (byte) v; }
    static String text(byte[] b, int o, int n) { return new String(b, o, Math.max(0, Math.min(n, b.length - o)), TEXT).replace("\0", "").trim(); }
    static void putText(byte[] b, int o, int n, String s) { byte[] t = s.getBytes(TEXT); System.arraycopy(t, 0, b, o, Math.min(n, t.length)); }

    /** Runs the stand-in on port 11030 (or the first argument), after the commands of the data file given second. */
    public static void main(String[] args) throws Exception {
        DispatchServer server = new DispatchServer(args.length > 0 ? Integer.parseInt(args[0]) : 11030);
        if (args.length > 1) server.commands(Paths.get(args[1]));
        System.out.println("dispatch stand-in on port " + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) System.out.println(server.command(line));
        Thread.currentThread().join();
    }
}
