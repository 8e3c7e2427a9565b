/*
 * Serves a JSON API on loopback HTTP under /callappgw/ and a version page on loopback HTTPS,
 * answering from in-memory maps that operator command lines fill: drivers by phone, car numbers
 * per company, offered versions per package. For each body, api reads header.reqHeader.telNo, logs
 * the last path segment and the phone in requests, and under the instance lock sends the request
 * to regInfo, searchCar or startOper; result wraps each reply under header.resHeader with resultCd
 * and resultMsg. Bad JSON or a missing field gives 400, and an unknown path gives 404. In
 * startOper, loginType 1 refuses a car that another phone holds, 2 takes the car whoever holds it,
 * and 3 frees it only for its holder. keytool makes the HTTPS key once per process, and a static
 * field caches it; trustCertificate makes it the default for HttpsURLConnection.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the company's gateway (the HTTP JSON API that DriverApi calls) and for the HTTPS
 * page that the update check reads, which can't be had. It answers from its own state: drivers by
 * phone number with their company and car, each company's cars, which driver holds which car, and
 * the app version it offers. The HTTPS certificate is made by keytool when the stand-in starts;
 * {@link #trustCertificate} makes this JVM trust it.
 *
 * Operator commands, one a line (standard input, a data file, or {@link #command} from tests):
 *   driver TEL COID CONM CARTYPE CARMODEL DRVNM PRNTAXYN CARNO   register a driver
 *   car COID CARNO                                               add a car to a company
 *   version PACKAGE CODE NAME                                    offer an app version
 *   state                                                        print the state
 */
public class GatewayServer implements AutoCloseable {
    static final String OK = "\uc131\uacf5";

    public final Map<String, String[]> drivers = new HashMap<>();
    public final Map<String, List<String>> cars = new HashMap<>();
    public final Map<String, String> holders = new LinkedHashMap<>();
    public final Map<String, String[]> versions = new HashMap<>();
    public final List<String> requests = new ArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;
    private final SSLContext ssl;

    public GatewayServer(int httpPort, int httpsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/callappgw/", this::api);
        http.start();
        ssl = makeSslContext();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/update/app/taxi/version/", this::version);
        https.start();
    }

    public int getHttpPort() { return http.getAddress().getPort(); }

    @Override public void close() { http.stop(0); https.stop(0); }

    /** Makes HTTPS connections of this JVM trust the stand-in's certificate. */
    public void trustCertificate() { HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory()); }

    private static SSLContext certificate = null;

    /** The certificate is made once a process, by keytool, for localhost and 127.0.0.1. */
    private static synchronized SSLContext makeSslContext() throws Exception {
        if (certificate != null) return certificate;
        File dir = Files.createTempDirectory("gateway").toFile();
        File store = new File(dir, "gateway.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "san=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) { ks.load(in, "standin".toCharArray()); }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        certificate = context;
        return context;
    }

    /** Carries out the command lines of a data file, leaving out blank lines and # comments. */
    public void commands(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) if (!line.isBlank() && !line.startsWith("#")) System.out.println(command(line));
    }

    /** Carries out one operator command line; returns what it says back. */
    public synchronized String command(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "driver":
                drivers.put(w[1], new String[] {w[2], w[3], w[4], w[5], w[6], w[7], w[8]});
                cars.computeIfAbsent(w[2], k -> new ArrayList<>());
                if (!cars.get(w[2]).contains(w[8])) cars.get(w[2]).add(w[8]);
                return "driver " + w[1] + " added";
            case "car":
                cars.computeIfAbsent(w[1], k -> new ArrayList<>()).add(w[2]);
                return "car " + w[2] + " added";
            case "version":
                versions.put(w[1], new String[] {w[2], w[3]});
                return "version " + w[2] + " offered";
            case "state":
                return "drivers " + drivers.keySet() + "\ncars " + cars + "\nholders " + holders + "\nrequests " + requests;
            default:
                return "unknown command: " + line;
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject res;
        try {
            JSONObject req = new JSONObject(body);
            String tel = req.getJSONObject("header").getJSONObject("reqHeader").getString("telNo");
            synchronized (this) {
                requests.add(path.substring(path.lastIndexOf('/') + 1) + " " + tel);
                if (path.endsWith("/AppDrvRegInfo")) res = regInfo(tel);
                else if (path.endsWith("/AppDrvSearchCarNo")) res = searchCar(req.getJSONObject("body").getJSONObject("reqAppDrvSearchCarNo"));
                else if (path.endsWith("/AppDrvStartOper")) res = startOper(tel, req.getJSONObject("body").getJSONObject("reqAppDrvStartOper"));
                else { send(ex, 404, ""); return; }
            }
        } catch (JSONException e) {
            send(ex, 400, "");
            return;
        }
        System.out.println("gateway: " + path + " " + body + " -> " + res);
        send(ex, 200, res.toString());
    }

    private JSONObject regInfo(String tel) throws JSONException {
        String[] d = drivers.get(tel);
        if (d == null) return result("010001", "\ub4f1\ub85d\ub41c \uae30\uc0ac\uac00 \uc5c6\uc2b5\ub2c8\ub2e4", new JSONObject());
        JSONObject info = new JSONObject().put("coId", d[0]).put("coNm", d[1]).put("carType", d[2]).put("carModel", d[3])
                .put("drvNm", d[4]).put("prnTaxYn", d[5]).put("carNo", d[6]);
        return result("000000", OK, new JSONObject().put("resAppDrvRegInfo", info));
    }

    private JSONObject searchCar(JSONObject q) throws JSONException {
        for (String carNo : cars.getOrDefault(q.getString("coId"), new ArrayList<>())) {
            if (carNo.contains(q.getString("carNo"))) return result("000000", OK, new JSONObject().put("resAppDrvSearchCarNo", new JSONObject().put("carNo", carNo)));
        }
        return result("010002", "\uc870\ud68c\ub41c \ucc28\ub7c9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4", new JSONObject());
    }

    private JSONObject startOper(String tel, JSONObject q) throws JSONException {
        String carNo = q.getString("carNo"), holder = holders.get(carNo);
        switch (q.getString("loginType")) {
            case "1":
                if (holder != null && !holder.equals(tel)) return result("011224", "\ub2e4\ub978 \uae30\uc0ac\uac00 \uc6b4\ud589 \uc911\uc785\ub2c8\ub2e4", new JSONObject());
                holders.put(carNo, tel);
                break;
            case "2": holders.put(carNo, tel); break;
            case "3": if (tel.equals(holder)) holders.remove(carNo); break;
            default: return result("010003", "\uc798\ubabb\ub41c \uc694\uccad\uc785\ub2c8\ub2e4", new JSONObject());
        }
        return result("000000", OK, new JSONObject());
    }

    private void version(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String pkg = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String[] v;
        synchronized (this) { v = versions.get(pkg); requests.add("version " + pkg); }
        if (v == null) { send(ex, 404, ""); return; }
        try {
            send(ex, 200, new JSONObject().put("version", new JSONObject().put("versionCode", Integer.parseInt(v[0])).put("versionName", v[1])).toString());
        } catch (JSONException e) {
            send(ex, 500, "");
        }
    }

    private static JSONObject result(String code, String message, JSONObject body) throws JSONException {
        return new JSONObject().put("header", new JSONObject().put("resHeader", new JSONObject().put("resultCd", code).put("resultMsg", message))).put("body", body);
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    /** Runs the stand-in on ports 9200 and 443 (or the first two arguments), after the commands of the data file given third. */
    public static void main(String[] args) throws Exception {
        GatewayServer server = new GatewayServer(args.length > 0 ? Integer.parseInt(args[0]) : 9200, args.length > 1 ? Integer.parseInt(args[1]) : 443);
        if (args.length > 2) server.commands(Paths.get(args[2]));
        System.out.println("gateway stand-in on port " + server.getHttpPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) System.out.println(server.command(line));
        Thread.currentThread().join();
    }
}
