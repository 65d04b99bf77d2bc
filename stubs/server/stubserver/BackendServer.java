// Stand-in for the app's backend server, which can't be had: an HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that
// answers the app's ?n=api actions (see Api), serves uploads, the catalogue pictures and the update download under their relative paths, and the
// web pages the app opens (?n=home&a=qa.., ?n=home&a=userpolicy.., and the pages behind the urls it hands out).
// Catalogue data (skill classes, areas, ads, guide pictures, icons, version, stories, the two pages) is catalogue.json beside it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

    private final HttpServer server;
    private final JSONObject catalogue;
    /** Files served under their relative paths: catalogue pictures and uploads. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Api api;

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalogue.json");
        catalogue = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        addPictures(catalogue);
        files.put(catalogue.getJSONObject("version").getString("android_url"), download());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(catalogue, files, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        log("listening on " + baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's YXT_SERVICE setting takes, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (api) {
            return api.lastSms.get(mobile);
        }
    }

    /** The reason of the last report given with this contact mobile, or null (no request of the app reads reports back). */
    public String reportContent(String mobile) {
        synchronized (api) {
            JSONObject report = api.reports.first("mobile", mobile);
            return report == null ? null : report.getString("content");
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.isEmpty() && "api".equals(q.get("n"))) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JSONObject params = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
                JSONObject reply;
                synchronized (api) {
                    reply = api.call(q.get("a"), q.get("c"), q.get("m"), q.get("id"), q.get("memberid"), params);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "no such action".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String html = null;
            if (path.isEmpty() && "home".equals(q.get("n"))) {
                if ("qa".equals(q.get("a")) || "userpolicy".equals(q.get("a"))) {
                    html = catalogue.getJSONObject("pages").getString(q.get("a"));
                } else if ("show".equals(q.get("a"))) {
                    synchronized (api) {
                        html = api.showPage(String.valueOf(q.get("c")), q.get("id"));
                    }
                }
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (files.containsKey(path)) {
                send(ex, 200, contentType(path), files.get(path));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Every "catalogue/....png" path the catalogue names gets a small solid picture of its own colour. */
    private void addPictures(Object node) throws IOException {
        if (node instanceof JSONObject) {
            for (Object v : ((JSONObject) node).values()) {
                addPictures(v);
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                addPictures(v);
            }
        } else if (node instanceof String && ((String) node).startsWith("catalogue/") && ((String) node).endsWith(".png")) {
            files.put((String) node, png(0x404040 | (node.hashCode() * 0x9E3779B9 & 0xBFBFBF)));
        }
    }

    /** The file the version info offers: 64 KB that are no Android package (the stand-in has no signed build to give). */
    private static byte[] download() {
        byte[] bytes = new byte[64 * 1024];
        byte[] text = "XiuMi update stand-in: not an Android package\n".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = text[i % text.length];
        }
        return bytes;
    }

    /** A 48x48 PNG of one RGB colour. */
    static byte[] png(int rgb) throws IOException {
        int size = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            z.write(0);
            for (int x = 0; x < size; x++) {
                z.write(rgb >> 16 & 0xFF);
                z.write(rgb >> 8 & 0xFF);
                z.write(rgb & 0xFF);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
