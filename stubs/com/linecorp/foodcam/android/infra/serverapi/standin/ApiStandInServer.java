/*
 * Stand-in for the app's API server and its download host (service-api / cdn hosts in ApiClient
 * and GeoMarkInfo): a small local HTTP server on the JDK's com.sun.net.httpserver. It answers
 * GET /v1/notice/overview, GET /v1/banner/overview, GET /v1/geomark from the JSON files in its
 * data folder, stores POST /v1/device registrations, and serves every other GET path from
 * data/files (banner and splash images, geo-mark packages). In the JSON files "${server}" stands
 * for this server's own base URL, so the lists point back at it.
 * It also stands in for the notice SDK's server (NoticeConfig points there when foodcam.server or
 * foodcam.server.notice names this server): GET /notice/api/{appId}/android/appinfo and
 * .../newcount?category=C from data/notice/appinfo.json and data/notice/newcount_C.json,
 * .../log?noticeId=&state= is answered with success, and the
 * board pages /{appId}/android/document/{category}, /{appId}/android/{documentId}/sp (terms) and
 * /help/{appId}/android/sp|pc come from data/notice/board/{category}.html, terms_{documentId}.html
 * and help_sp.html / help_pc.html.
 *
 * Start: java -cp <classes> com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer [port] [dataDir]
 * then run the app with -Dfoodcam.server=http://127.0.0.1:<port> (ServerHosts.PROPERTY).
 * Tests: ApiStandInServer s = ApiStandInServer.start(0); System.setProperty(ServerHosts.PROPERTY, s.baseUrl()); ... s.stop();
 */
package com.linecorp.foodcam.android.infra.serverapi.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandInServer {
    /** System property naming the data folder (default: this class's data folder in the source tree). */
    public static final String DATA_PROPERTY = "foodcam.standin.data";
    public static final String DEFAULT_DATA_DIR = "stubs/com/linecorp/foodcam/android/infra/serverapi/standin/data";

    /** Endpoint path -> data file that holds its answer. */
    private static final Map<String, String> GET_ENDPOINTS = new LinkedHashMap<>();

    static {
        GET_ENDPOINTS.put("/v1/notice/overview", "notice_overview.json");
        GET_ENDPOINTS.put("/v1/banner/overview", "banner_overview.json");
        GET_ENDPOINTS.put("/v1/geomark", "geomark.json");
    }

    private static final Pattern NOTICE_API = Pattern.compile("^/notice/api/[^/]+/android/(appinfo|newcount|log)$");
    private static final Pattern BOARD_DOCUMENT = Pattern.compile("^/[^/]+/android/document/([A-Za-z0-9_-]+)$");
    private static final Pattern BOARD_TERMS = Pattern.compile("^/[^/]+/android/([A-Za-z0-9_-]+)/sp$");
    private static final Pattern BOARD_HELP = Pattern.compile("^/help/[^/]+/android/(sp|pc)$");

    /** A geo-mark package "<version>_<level>0.zip" falls back to "<version>.zip" (one package for all levels). */
    private static final Pattern LEVEL_ZIP = Pattern.compile("^(.*/)([^/_]+)_\\d+\\.zip$");

    private final HttpServer server;
    private final File dataDir;
    private final File filesDir;
    private final Map<String, String> devices = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    private ApiStandInServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
        this.filesDir = new File(dataDir, "files");
    }

    public static File defaultDataDir() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR)).getAbsoluteFile();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data folder. */
    public static ApiStandInServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static ApiStandInServer start(int port, File dataDir) throws IOException {
        if (!new File(dataDir, "geomark.json").isFile()) {
            throw new IOException("no stand-in data in " + dataDir);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiStandInServer s = new ApiStandInServer(http, dataDir);
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registered devices: sno -> the JSON body last posted for it. */
    public Map<String, String> deviceRegistrations() {
        synchronized (devices) {
            return new LinkedHashMap<>(devices);
        }
    }

    /** "METHOD path[?query]" of every request served, in order. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = normalize(ex.getRequestURI());
            String rawQuery = ex.getRequestURI().getRawQuery();
            requestLog.add(method + " " + path + (rawQuery != null ? "?" + rawQuery : ""));
            if ("POST".equals(method) && "/v1/device".equals(path)) {
                registerDevice(ex);
            } else if ("GET".equals(method) && GET_ENDPOINTS.containsKey(path)) {
                File f = new File(dataDir, GET_ENDPOINTS.get(path));
                String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                        .replace("${server}", baseUrl());
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && (NOTICE_API.matcher(path).matches() || isBoardPage(path))) {
                serveNotice(ex, path);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                serveFile(ex, path);
            } else {
                sendError(ex, 405, "method not allowed");
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static boolean isBoardPage(String path) {
        return BOARD_DOCUMENT.matcher(path).matches() || BOARD_TERMS.matcher(path).matches()
                || BOARD_HELP.matcher(path).matches();
    }

    /** The notice API and board pages, from data/notice. */
    private void serveNotice(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        File notice = new File(dataDir, "notice");
        Matcher api = NOTICE_API.matcher(path);
        if (api.matches()) {
            String name = api.group(1);
            if ("log".equals(name)) {
                String id = query.get("noticeId");
                String state = query.get("state");
                if (id == null || id.isEmpty() || state == null || state.isEmpty()) {
                    sendJson(ex, 400, errorJson(400, "log needs noticeId and state"));
                    return;
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("success", true);
                JsonObject res = new JsonObject();
                res.add("result", ok);
                sendJson(ex, 200, res.toString());
                return;
            }
            String file = "appinfo".equals(name) ? "appinfo.json"
                    : "newcount_" + safeName(query.get("category")) + ".json";
            sendData(ex, new File(notice, file), "application/json; charset=utf-8");
            return;
        }
        File board = new File(notice, "board");
        Matcher m;
        String file;
        if ((m = BOARD_DOCUMENT.matcher(path)).matches()) {
            file = m.group(1) + ".html";
        } else if ((m = BOARD_HELP.matcher(path)).matches()) {
            file = "help_" + m.group(1) + ".html";
        } else {
            m = BOARD_TERMS.matcher(path);
            m.matches();
            file = "terms_" + m.group(1) + ".html";
        }
        sendData(ex, new File(board, file), "text/html; charset=utf-8");
    }

    /** A data file with "${server}" filled in, or 404 when there is none. */
    private void sendData(HttpExchange ex, File f, String type) throws IOException {
        if (!f.isFile()) {
            sendError(ex, 404, "not found: " + f.getName());
            return;
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${server}", baseUrl());
        send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String safeName(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(k, v);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is left out
            }
        }
        return out;
    }

    private static String normalize(URI uri) {
        String p = uri.getPath();
        if (p == null || p.isEmpty()) {
            return "/";
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void registerDevice(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("sno")
                || parsed.getAsJsonObject().get("sno").isJsonNull()) {
            sendJson(ex, 400, errorJson(400, "device registration needs a JSON body with sno"));
            return;
        }
        JsonObject req = parsed.getAsJsonObject();
        String sno = req.get("sno").getAsString();
        devices.put(sno, req.toString());
        JsonObject ok = new JsonObject();
        ok.addProperty("success", devices.containsKey(sno));
        JsonObject res = new JsonObject();
        res.add("result", ok);
        sendJson(ex, 200, res.toString());
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = resolve(path);
        if (f == null) {
            Matcher m = LEVEL_ZIP.matcher(path);
            if (m.matches()) {
                f = resolve(m.group(1) + m.group(2) + ".zip");
            }
        }
        if (f == null) {
            sendError(ex, 404, "not found: " + path);
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        send(ex, 200, contentType(f.getName()), data);
    }

    /** The file under data/files for a URL path, or null (also for paths leaving that folder). */
    private File resolve(String path) throws IOException {
        File f = new File(filesDir, path).getCanonicalFile();
        String base = filesDir.getCanonicalPath() + File.separator;
        if (!f.getPath().startsWith(base) || !f.isFile()) {
            return null;
        }
        return f;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static String errorJson(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("errorCode", code);
        err.addProperty("errorMessage", message);
        err.addProperty("timestamp", System.currentTimeMillis());
        JsonObject res = new JsonObject();
        res.add("error", err);
        return res.toString();
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        sendJson(ex, code, errorJson(code, message));
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = args.length > 1 ? new File(args[1]).getAbsoluteFile() : defaultDataDir();
        ApiStandInServer s = start(port, data);
        System.out.println("API stand-in serving " + data + " at " + s.baseUrl());
        System.out.println("run the app with -Dfoodcam.server=" + s.baseUrl());
        Thread.currentThread().join();
    }
}
