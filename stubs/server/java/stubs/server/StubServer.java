/*
 * Stand-in for the registry's backend: the server that the app reaches through Retrofit
 * (http://127.0.0.1:8888/) and, through a hosts file, as portal.example:8888 and accounting.example:8888
 * (captcha, and the protocol and H5 pages that the app opens over https, here in plain HTTP). It
 * answers every path on every Host, keeps all state in memory, and reads its fixed data from every
 * *.json in the directory named by the system property
 * stubs.server.data, else stubs/server/data under the working directory (top-level keys merged, so
 * each handler class ships its own file with its own keys). StubServer.start() (idempotent) or get() runs it;
 * main runs it alone.
 * No private key exists for the app's Const.PUBLIC_KEY, so fields encrypted with it can be checked for
 * form only (base64 and length, see rsaForm), never decrypted.
 *
 * Handler API (each handler class registers its endpoints, e.g. MainApi.register(s)):
 *   s.on("personWeb/app/pBannerPhoto/findPBannerPhotos", r -> body);  path without the leading "/",
 *       any method; a path ending in "*" matches by prefix and r.rest holds the remainder.
 *   Returning an object answers {"result":{"code":1,"msg":"请求成功"},"body":object};
 *   throw fail(code, msg) answers the envelope with that code and msg (401: not logged in);
 *   return envelope(code, msg, body), json(obj), html(text) or raw(type, bytes) to answer as given.
 *   r.p("name") reads a parameter from the query string, a form, a multipart text part or a top-level
 *   JSON field; r.json is the JSON body, r.body the body as text, r.files the multipart files (Upload).
 *   s.data() is the merged fixed data (read only); s.table("name") a map kept in memory;
 *   page(list, pageNum, size) cuts one page (from 1) out of a list.
 *   s.users() maps ID-card number -> user (JSONObject); s.login(user) gives a session token (kept
 *   with the user object itself, also put in its "token" field); s.logout(token);
 *   s.user(r) finds the caller the way the app names it (Authorization "Bearer t" or token header,
 *   or params appSsoSessionToken / token / credentialsno / idCard, matched against session tokens,
 *   personinfoId and ID-card numbers; the base library's clients send the logged-in user's session as
 *   "Authorization: Bearer"); s.needUser(r) fails with 401 when there is none; s.session(key) finds
 *   the user of a session token or personinfoId alone.
 *   s.sendSms(mobile, type) / s.checkSms(mobile, type, code): codes printed as "[sms] ...".
 *   s.captcha(key) draws a PNG answer printed as "[captcha] answer ..."; s.checkCaptcha(key, text)
 *   and s.captchaAnswer(key) (the login captcha shares no cookie with the login call: use one key).
 *   s.saveFile(upload) keeps a file and returns the URL that serves it back; img/<name>.png draws a
 *   plain picture (banners).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final String BASE = "http://127.0.0.1:8888/";
    private static StubServer instance;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: the envelope with this code and msg. */
    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope. */
    public static final class Raw {
        final String type;
        final byte[] bytes;
        final int status;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A file sent as a multipart part. */
    public static final class Upload {
        public final String name, fileName, type;
        public final byte[] data;

        Upload(String name, String fileName, String type, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    public static final class Req {
        public final String method, path, host;
        public String rest = "", body = "";
        public JSONObject json = new JSONObject();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        final HttpExchange x;

        Req(HttpExchange x, String path) {
            this.x = x;
            this.method = x.getRequestMethod();
            this.path = path;
            this.host = x.getRequestHeaders().getFirst("Host");
        }

        public String p(String name) {
            return params.get(name);
        }

        public String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return x.getRequestHeaders().getFirst(name);
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();
    private final JSONObject data = new JSONObject(true);
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger();

    private StubServer() throws Exception {
        loadData();
        on("files/*", r -> {
            Upload f = (Upload) table("files").get(r.rest);
            return f == null ? new Raw(404, "text/plain", "not found".getBytes()) : raw(f.type, f.data);
        });
        on("img/*", r -> raw("image/png", png(r.rest.replaceAll("\\.png$", ""), 640, 280, false)));
        MainApi.register(this);
        AccountApi.register(this);
        ApplyApi.register(this);
        ChangeApi.register(this);
        ExamApi.register(this);
        ConvertApi.register(this);
    }

    /**
     * Starts the server once per class loader, on 127.0.0.1:8888 with daemon threads. A server that
     * another class loader of this JVM started (another Robolectric sandbox) is stopped first, so the
     * port always answers with the state that the caller's class loader sees.
     */
    public static synchronized void start() {
        if (instance != null) {
            return;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            StubServer s = new StubServer();
            Object old = System.getProperties().get("stubs.server.http");
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 50);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put("stubs.server.http", http);
            instance = s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running server (started if needed). */
    public static StubServer get() {
        start();
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[server] listening on " + BASE);
        Thread.currentThread().join();
    }

    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    public JSONObject data() {
        return data;
    }

    public Map<String, Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** The page (numbered from 1) of the list, size items a page. */
    public static <T> List<T> page(List<T> all, int pageNum, int size) {
        int from = Math.min(all.size(), Math.max(pageNum - 1, 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    public static Raw envelope(int code, String msg, Object body) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        o.put("body", body);
        return json(o);
    }

    public static Raw json(Object o) {
        return raw("application/json;charset=UTF-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Raw html(String text) {
        return raw("text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw raw(String type, byte[] bytes) {
        return new Raw(200, type, bytes);
    }

    // ---- users and sessions ----

    public Map<String, Object> users() {
        return table("users");
    }

    /** Opens a session for the user (its "token" field) and returns the token. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        table("sessions").put(token, user);
        user.put("token", token);
        return token;
    }

    public void logout(String token) {
        table("sessions").remove(token);
    }

    public JSONObject user(Req r) {
        String auth = r.header("Authorization");
        String[] keys = {auth == null ? null : auth.replaceFirst("^Bearer ", ""), r.header("token"),
                r.p("appSsoSessionToken"), r.p("token"), r.p("credentialsno"), r.p("idCard")};
        for (String k : keys) {
            if (k == null || k.isEmpty()) {
                continue;
            }
            Object u = session(k);
            if (u == null) {
                u = users().get(k);
            }
            if (u != null) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    /** The user of a session token or of a personinfoId, or null. */
    public JSONObject session(String k) {
        Object u = table("sessions").get(k);
        for (Object o : users().values()) {
            if (u == null && k.equals(((JSONObject) o).getString("personinfoId"))) {
                u = o;
            }
        }
        return (JSONObject) u;
    }

    public JSONObject needUser(Req r) {
        JSONObject u = user(r);
        if (u == null) {
            throw fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    // ---- SMS codes, captchas, files ----

    public String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        table("sms").put(mobile + "/" + type, code);
        System.out.println("[sms] " + mobile + " type " + type + " code " + code);
        return code;
    }

    public boolean checkSms(String mobile, String type, String code) {
        return code != null && code.equals(table("sms").get(mobile + "/" + type));
    }

    public Raw captcha(String key) {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        table("captcha").put(key, answer.toString());
        System.out.println("[captcha] answer " + answer + " (" + key + ")");
        return raw("image/png", png(answer.toString(), 100, 40, true));
    }

    public String captchaAnswer(String key) {
        return (String) table("captcha").get(key);
    }

    public boolean checkCaptcha(String key, String answer) {
        return answer != null && answer.equalsIgnoreCase(captchaAnswer(key));
    }

    /** Keeps the file and returns the URL that serves it back. */
    public String saveFile(Upload f) {
        String name = f.fileName == null ? "" : f.fileName;
        String id = ids.incrementAndGet() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        table("files").put(id, f);
        return BASE + "files/" + id;
    }

    /** True when s has the form of a value encrypted with a 1024-bit RSA key (base64 of 128-byte blocks). */
    public static boolean rsaForm(String s) {
        try {
            int n = Base64.getMimeDecoder().decode(s).length;
            return n > 0 && n % 128 == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private byte[] png(String text, int w, int h, boolean noise) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(noise ? new Color(0xEEF2F7) : new Color(0x486F9F));
        g.fillRect(0, 0, w, h);
        g.setColor(noise ? new Color(0x333333) : Color.WHITE);
        for (int i = 0; noise && i < 6; i++) {
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
        g.drawString(text, w / 10, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- data and requests ----

    private void loadData() throws Exception {
        File dir = new File(System.getProperty("stubs.server.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data directory " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            data.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    Feature.OrderedField));
        }
    }

    private void serve(HttpExchange x) {
        Raw out;
        try {
            Req r = new Req(x, x.getRequestURI().getPath().replaceFirst("^/+", ""));
            parse(r, x);
            Handler h = handlers.get(r.path);
            for (String k : handlers.keySet()) {
                if (h == null && k.endsWith("*") && r.path.startsWith(k.substring(0, k.length() - 1))) {
                    h = handlers.get(k);
                    r.rest = r.path.substring(k.length() - 1);
                }
            }
            if (h == null) {
                System.out.println("[server] no handler for " + r.method + " " + r.path);
                out = new Raw(404, "application/json;charset=UTF-8", envelope(404, "无此接口", null).bytes);
            } else {
                Object o = h.handle(r);
                out = o instanceof Raw ? (Raw) o : envelope(1, "请求成功", o);
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            x.getResponseHeaders().set("Content-Type", out.type);
            x.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
            x.getResponseBody().write(out.bytes);
        } catch (Exception e) {
            System.out.println("[server] " + e);
        } finally {
            x.close();
        }
    }

    private static void parse(Req r, HttpExchange x) throws Exception {
        form(r, x.getRequestURI().getRawQuery());
        byte[] b = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        r.body = new String(b, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(r, b, x.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("x-www-form-urlencoded")) {
            form(r, r.body);
        } else if (r.body.trim().startsWith("{")) {
            r.json = JSON.parseObject(r.body, Feature.OrderedField);
            r.json.forEach((k, v) -> r.params.put(k, v == null ? null : String.valueOf(v)));
        }
    }

    private static void form(Req r, String s) throws Exception {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            r.params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)");

    private static void multipart(Req r, byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0 && i + delim.length + 1 < b.length && b[i + delim.length] != '-') {
            int start = i + delim.length + 2;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd);
            if (next < 0) {
                return;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(b, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head), file = FILE.matcher(head), type = TYPE.matcher(head);
            String n = name.find() ? name.group(1) : "", t = type.find() ? type.group(1).trim() : "text/plain";
            if (file.find()) {
                r.files.put(n, new Upload(n, file.group(1), t, part));
            } else {
                String v = new String(part, StandardCharsets.UTF_8);
                // A String @Part through a JSON converter arrives as a JSON string.
                r.params.put(n, t.contains("json") && v.startsWith("\"") ? JSON.parseObject(v, String.class) : v);
            }
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
