// Stand-in for the shop's server: an in-process HTTP server (JDK HttpServer + Gson) for the app's /api actions,
// the images it hands out, uploaded files and WeChat's token exchange.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@code ShopServer server = ShopServer.start();} binds 127.0.0.1 on a free port and seeds its state from seed.json
 * (class path resource "/seed.json", else stubs/server/seed.json under the working directory). Point the app at
 * {@link #baseUrl()} through the system property huita.api.url.
 */
public class ShopServer {
    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final byte[] EMPTY_ZIP = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final Gson out = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Model.Hide.class) != null; }
        public boolean shouldSkipClass(Class<?> c) { return false; }
    }).create();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final String baseUrl;
    private final Actions actions;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        byte[] seed = resource("seed.json");
        if (seed == null) throw new IllegalStateException("seed.json not found");
        String json = new String(seed, UTF_8).replace("\"img/", "\"" + baseUrl + "img/").replace(",img/", "," + baseUrl + "img/");
        actions = new Actions(new Gson().fromJson(json, Model.Seed.class), out, baseUrl, uploads);
        uploads.put("huita.apk", EMPTY_ZIP);
        http.createContext("/api", this::api);
        http.createContext("/img/", ex -> file(ex, resource("img/" + fileName(ex, "/img/"))));
        http.createContext("/uploads/", ex -> file(ex, uploads.get(fileName(ex, "/uploads/"))));
        http.createContext("/sns/oauth2/access_token", this::token);
        http.setExecutor(executor);
        http.start();
    }

    public static ShopServer start() {
        try {
            return new ShopServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() { return baseUrl; }

    /** The latest SMS code issued for this mobile (yzm or findpwdyzm), or null. */
    public String smsCode(String mobile) { return actions.smsCode(mobile); }

    /** The android_version that appversion reports (seeded 1); raise it to have the app offer an update. */
    public void setAndroidVersion(int version) { actions.androidVersion = version; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server (on the port given as the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type, p, files);
            else form(new String(body, UTF_8), p);
            String act = p.get("act"), path = ex.getRequestURI().getPath();
            if (act == null && path.startsWith("/api/")) act = path.substring(5);
            json(ex, actions.handle(act, p, files));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    /** WeChat's access-token exchange: the unionid is derived from the code. */
    private void token(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        // Only code is read: appid, secret and grant_type are ignored, so any non-empty code
        // succeeds and the tokens and ids are built from it, unlike WeChat, which checks the app's
        // credentials and rejects codes it did not issue.
        String code = p.getOrDefault("code", "");
        Map<String, Object> r = new LinkedHashMap<>();
        if (code.isEmpty()) {
            r.put("errcode", 40029);
            r.put("errmsg", "invalid code");
        } else {
            r.put("access_token", "access_" + code);
            r.put("expires_in", 7200);
            r.put("refresh_token", "refresh_" + code);
            r.put("openid", "openid_" + code);
            // The scope is fixed here whatever the app asked for, while WeChat reports the scope
            // the user actually authorized.
            r.put("scope", "snsapi_userinfo");
            r.put("unionid", "union_" + code);
        }
        json(ex, r);
    }

    private void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, out.toJson(reply).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private static void file(HttpExchange ex, byte[] data) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        } else {
            send(ex, data, path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        }
    }

    private static void send(HttpExchange ex, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static String fileName(HttpExchange ex, String prefix) {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        return name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*") ? name : "-missing-";
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        Path file = Paths.get("stubs", "server", name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    /** multipart/form-data: parts with a filename go to files, the others to the params. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        Matcher b = BOUNDARY.matcher(type);
        if (!b.find()) return;
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1);
        byte[] data = new byte[body.length + 2];  // a leading CRLF lets the first delimiter match like the others
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int head = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = head < 0 ? -1 : indexOf(data, delim, head + 4);
            if (next < 0) break;
            String headers = new String(data, start, head - start, UTF_8);
            byte[] value = Arrays.copyOfRange(data, head + 4, next);
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                if (headers.contains("filename=")) files.put(n.group(1), value);
                else p.put(n.group(1), new String(value, UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
