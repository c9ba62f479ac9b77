/*
 * Stand-in for the app's backend API server, which can't be had here. A small working HTTP server
 * (the JDK's com.sun.net.httpserver, JSON by Gson) that answers every endpoint of
 * jp.fenvemex.sp.macourreader.http.HttpService with the JSON the app parses (RootResponseBody:
 * status, jst, message, response, errors). It works from its data
 * files (stubs/server: config.json, books.json, notices.json, pdf/, images/) and its own state:
 * registered users, push tokens, verified receipts and the store's purchase records.
 *
 * Command line: StubApiServer [port] (or -Dstub.server.port, default 8080); its state is kept in
 * target/stub-server-state.json.
 * In process: StubApiServer.shared() starts one server per class loader on a free port and points
 * the app at it through the system property macourreader.api.origin.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubApiServer {
    /** Scheme, host and port of the API, read by ServiceBuilder (default https://api.example). */
    public static final String ORIGIN_PROPERTY = "macourreader.api.origin";
    /** Folder of the data files (default stubs/server, relative to the project folder). */
    public static final String DATA_PROPERTY = "stub.server.data";

    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TOKEN_HOUR = DateTimeFormatter.ofPattern("yyyyMMddHH");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private static StubApiServer shared;

    /** What the server has learnt; written to the state file after each change when there is one. */
    static class State {
        Map<String, User> users = new LinkedHashMap<>();            // by install uuid
        Map<String, Receipt> receipts = new LinkedHashMap<>();      // verified, by purchase token
        Map<String, String> storePurchases = new LinkedHashMap<>(); // purchase token -> product id
        JsonObject versions;
        String maintenanceUrl;
        int failingStatus;                                          // 0: answers as usual
        long pdfDelayMillis;                                        // how long a PDF reply is held back
    }

    static class User {
        String uuid, userHash, userNumber, pushToken;
    }

    static class Receipt {
        String userHash, productId, orderId;
        long purchaseTime, expiresTime;
    }

    private static class Reply {
        int status = 200;
        JsonElement response = new JsonObject();
        String errors;
        byte[] raw;
        String contentType;
    }

    private final Path dataDir;
    private final Path stateFile;
    private final JsonObject config;
    private State state;
    private HttpServer server;
    private int port;

    public StubApiServer(int port, Path dataDir, Path stateFile) throws IOException {
        this.port = port;
        this.dataDir = dataDir;
        this.stateFile = stateFile;
        this.config = JsonParser.parseString(read("config.json")).getAsJsonObject();
        if (stateFile != null && Files.exists(stateFile)) {
            state = GSON.fromJson(Files.readString(stateFile), State.class);
        } else {
            reset();
        }
    }

    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("stub.server.port", "8080");
        StubApiServer s = new StubApiServer(Integer.parseInt(port),
                defaultDataDir(), Paths.get("target", "stub-server-state.json"));
        s.start();
        System.out.println("Stub API server on " + s.origin() + " (data " + s.dataDir.toAbsolutePath()
                + "); run the app with -D" + ORIGIN_PROPERTY + "=" + s.origin());
        Thread.currentThread().join();
    }

    /** The one server of this class loader, started on a free port; the app's base URLs point at it. */
    public static synchronized StubApiServer shared() throws IOException {
        if (shared == null) {
            shared = new StubApiServer(0, defaultDataDir(), null);
            shared.start();
            System.setProperty(ORIGIN_PROPERTY, shared.origin());
        }
        return shared;
    }

    private static Path defaultDataDir() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server"));
    }

    /** Starts listening (again, on the same port after stop()). */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Stops listening: the app's calls then fail as with an unreachable server. */
    public synchronized void stop() {
        server.stop(0);
    }

    public String origin() {
        return "http://127.0.0.1:" + port;
    }

    /** Forgets users, tokens, receipts and store purchases; version and maintenance as in config.json. */
    public synchronized void reset() {
        state = new State();
        state.versions = config.getAsJsonObject("versions").deepCopy();
        JsonElement m = config.get("maintenance_url");
        state.maintenanceUrl = m == null || m.isJsonNull() ? null : m.getAsString();
        save();
    }

    /** The maintenance page URL the server reports, or null for none. */
    public synchronized void setMaintenanceUrl(String url) {
        state.maintenanceUrl = url;
        save();
    }

    /** While status is not 0, every request gets that HTTP status and no body, as from a failing server. */
    public synchronized void failWith(int status) {
        state.failingStatus = status;
        save();
    }

    /** Holds each PDF reply back this long, as a slow network does. */
    public synchronized void slowDownloads(long millis) {
        state.pdfDelayMillis = millis;
        save();
    }

    public synchronized void setAppVersion(String os, int version) {
        state.versions.getAsJsonObject(os).addProperty("version", version);
        save();
    }

    /**
     * Records a purchase as the store knows it. Only a receipt whose purchaseToken and productId the
     * store knows is verified; nothing but the caller of this method (test code) creates such records.
     */
    public synchronized void addStorePurchase(String purchaseToken, String productId) {
        state.storePurchases.put(purchaseToken, productId);
        save();
    }

    public synchronized String userHash(String uuid) {
        User u = state.users.get(uuid);
        return u == null ? null : u.userHash;
    }

    public synchronized String pushToken(String userHash) {
        User u = byHash(userHash);
        return u == null ? null : u.pushToken;
    }

    public Path dataFile(String name) {
        return dataDir.resolve(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        int failing;
        long delay;
        synchronized (this) {
            failing = state.failingStatus;
            delay = ex.getRequestURI().getPath().startsWith("/d/premium/dl/pdf/") ? state.pdfDelayMillis : 0;
        }
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failing != 0) {
            ex.sendResponseHeaders(failing, -1);
            ex.close();
            return;
        }
        Reply reply;
        String path = ex.getRequestURI().getPath();
        // The app reads these replies by their HTTP code; the others by the body's status, with a body
        // it needs: those are always HTTP 200.
        boolean httpStatus = path.equals("/d/premium/api/register/push/") || path.startsWith("/d/premium/dl/pdf/")
                || path.startsWith("/images/");
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String origin = "http://" + ex.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                reply = route(path, query, body, origin);
            }
        } catch (Exception e) {
            reply = error(400, "bad request: " + e);
        }
        byte[] out = reply.raw;
        if (out == null) {
            JsonObject root = new JsonObject();
            root.addProperty("status", reply.status);
            root.addProperty("jst", Instant.now().getEpochSecond());
            root.addProperty("message", reply.status == 200 ? "OK" : "NG");
            root.add("response", reply.response);
            root.addProperty("errors", reply.errors);
            out = GSON.toJson(root).getBytes(StandardCharsets.UTF_8);
            reply.contentType = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(httpStatus ? reply.status : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String path, Map<String, String> q, String body, String origin) throws IOException {
        switch (path) {
            case "/d/premium/api/register/user/": return registerUser(json(body));
            case "/d/premium/api/register/push/": return registerPush(json(body));
            case "/d/premium/api/version": return version(q);
            case "/d/premium/api/maintenance": return ok(jsonObject("url", state.maintenanceUrl));
            case "/d/premium/api/digital-fenvemex/list/": return bookList(q, origin);
            case "/app/sp/notification/api/notices": return notices(q);
            case "/d/subscription/android/user-info": return userInfo(json(body));
            case "/d/subscription/android/verify": return verify(json(body));
            case "/d/subscription/android/restore": return restore(json(body));
            case "/stub/maintenance": setMaintenanceUrl(body.isBlank() ? null : body.trim());
                return ok(jsonObject("url", state.maintenanceUrl));
        }
        Matcher m = Pattern.compile("/d/premium/dl/(contents|pdf)/(\\d+)").matcher(path);
        if (m.matches()) {
            JsonObject book = book(Integer.parseInt(m.group(2)));
            JsonObject auth = json(body);
            if (book == null) return error(404, "no such book");
            if (user(auth) == null) return error(401, "invalid user");
            return m.group(1).equals("pdf") ? file(book.get("pdf").getAsString(), "application/pdf") : toc(book);
        }
        if (path.startsWith("/images/") && !path.contains("..")) {
            return file(path.substring(1), "image/png");
        }
        return error(404, "no such endpoint: " + path);
    }

    private Reply registerUser(JsonObject req) {
        String uuid = req.get("uuid").getAsString();
        User u = state.users.get(uuid);
        if (u == null) {
            u = new User();
            u.uuid = uuid;
            u.userHash = UUID.randomUUID().toString().replace("-", "");
            u.userNumber = String.valueOf(config.get("first_user_number").getAsInt() + state.users.size());
            state.users.put(uuid, u);
            save();
        }
        JsonObject r = jsonObject("user_hash", u.userHash);
        r.addProperty("user_number", u.userNumber);
        return ok(r);
    }

    private Reply registerPush(JsonObject req) {
        User u = user(req);
        if (u == null) return error(401, "invalid user");
        u.pushToken = req.get("push_token").getAsString();
        save();
        return ok(new JsonObject());
    }

    private Reply version(Map<String, String> q) {
        if (user(q.get("user_hash"), q.get("user_token")) == null) return error(401, "invalid user");
        JsonObject r = new JsonObject();
        for (String os : state.versions.keySet()) {
            JsonObject v = state.versions.getAsJsonObject(os).deepCopy();
            v.addProperty("os", os);
            r.add(os, v);
        }
        return ok(r);
    }

    private Reply bookList(Map<String, String> q, String origin) throws IOException {
        if (user(q.get("user_hash"), q.get("user_token")) == null) return error(401, "invalid user");
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("books.json")).getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            byte[] pdf = Files.readAllBytes(dataFile(b.get("pdf").getAsString()));
            int id = b.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("url_contents", origin + "/d/premium/dl/contents/" + id);
            o.add("title", b.get("title"));
            o.addProperty("checksum", md5(pdf));
            o.addProperty("url_thumb", origin + "/" + b.get("thumb").getAsString());
            o.addProperty("url_pdf", origin + "/d/premium/dl/pdf/" + id);
            o.addProperty("pdf_size", String.format("%.1fKB", pdf.length / 1024.0));
            for (String k : new String[] {"month", "priority", "caption", "binding_type"}) o.add(k, b.get(k));
            o.addProperty("pdf_size_int", pdf.length);
            o.addProperty("total_page", countPages(pdf));
            for (String k : new String[] {"year", "flag_release", "type", "created_at", "updated_at"}) o.add(k, b.get(k));
            o.add("deleted_at", JsonNull.INSTANCE);
            o.add("download_at", JsonNull.INSTANCE);
            list.add(o);
        }
        return ok(list);
    }

    private Reply toc(JsonObject book) {
        JsonArray list = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("toc")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.add("magazine_id", book.get("id"));
            t.add("created_at", book.get("created_at"));
            t.add("updated_at", book.get("updated_at"));
            list.add(t);
        }
        return ok(list);
    }

    private Reply notices(Map<String, String> q) throws IOException {
        if (user(q.get("user_hash"), q.get("user_token")) == null) return error(401, "invalid user");
        JsonArray list = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read("notices.json")).getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            byte[] icon = Files.readAllBytes(dataFile(n.remove("icon").getAsString()));
            n.addProperty("icon_data_base64", Base64.getEncoder().encodeToString(icon));
            list.add(n);
        }
        return ok(list);
    }

    private Reply userInfo(JsonObject req) {
        User u = user(req);
        return u == null ? error(401, "invalid user") : ok(courses(u));
    }

    /** Verifies a store receipt: known to the store, of a known product, for this app, purchased. */
    private Reply verify(JsonObject req) {
        User u = user(req);
        if (u == null) return error(401, "invalid user");
        JsonObject receipt = json(req.get("purchase_receipt").getAsString());
        String token = receipt.get("purchaseToken").getAsString();
        String productId = receipt.get("productId").getAsString();
        boolean verified = productId.equals(state.storePurchases.get(token))
                && config.getAsJsonObject("products").has(productId)
                && config.get("package_name").getAsString().equals(receipt.get("packageName").getAsString())
                && receipt.get("purchaseState").getAsInt() == 0;
        if (!verified) return error(400, "receipt not verified");
        if (!state.receipts.containsKey(token)) {
            Receipt r = new Receipt();
            r.userHash = u.userHash;
            r.productId = productId;
            r.orderId = receipt.has("orderId") ? receipt.get("orderId").getAsString() : null;
            r.purchaseTime = receipt.get("purchaseTime").getAsLong();
            r.expiresTime = r.purchaseTime + config.get("subscription_days").getAsLong() * 86_400_000L;
            state.receipts.put(token, r);
            save();
        }
        return ok(courses(u));
    }

    /** Finds the account that verified any of the given purchases (the store history's JSON list). */
    private Reply restore(JsonObject req) {
        if (user(req) == null) return error(401, "invalid user");
        for (JsonElement e : JsonParser.parseString(req.get("purchase_tokens").getAsString()).getAsJsonArray()) {
            Receipt r = state.receipts.get(e.getAsJsonObject().get("purchaseToken").getAsString());
            User owner = r == null ? null : byHash(r.userHash);
            if (owner != null) {
                JsonObject o = jsonObject("u_id", owner.uuid);
                o.addProperty("user_hash", owner.userHash);
                return ok(o);
            }
        }
        return error(404, "no purchase history");
    }

    /** user-info: the user and the latest verified course of each kind (null when none). */
    private JsonObject courses(User u) {
        Map<String, Receipt> latest = new HashMap<>();
        for (Receipt r : state.receipts.values()) {
            String kind = config.getAsJsonObject("products").get(r.productId).getAsString();
            if (r.userHash.equals(u.userHash) && (!latest.containsKey(kind) || latest.get(kind).expiresTime < r.expiresTime)) {
                latest.put(kind, r);
            }
        }
        JsonObject info = jsonObject("nickname", "user" + u.userNumber);
        info.addProperty("point", 0);
        JsonObject charge = jsonObject("payment_method", config.get("payment_method").getAsString());
        for (String kind : new String[] {"standard", "premium"}) {
            Receipt r = latest.get(kind);
            JsonObject c = r == null ? null : jsonObject("purchase_date", jstTime(r.purchaseTime));
            if (c != null) c.addProperty("expires_date", jstTime(r.expiresTime));
            charge.add(kind, c == null ? JsonNull.INSTANCE : c);
        }
        charge.add("v2", JsonNull.INSTANCE);
        JsonObject root = new JsonObject();
        root.add("user-info", info);
        root.add("charge-info", charge);
        return root;
    }

    private User user(JsonObject req) {
        return user(str(req, "user_hash"), str(req, "user_token"));
    }

    /** The user whose hash this is, when the token is the app's hourly HMAC of its uuid (this hour or the last). */
    private User user(String userHash, String token) {
        User u = byHash(userHash);
        if (u == null || token == null) return null;
        ZonedDateTime now = ZonedDateTime.now(JST);
        for (int h = 0; h <= 1; h++) {
            if (token.equals(hmacSha1(u.uuid + "_" + now.minusHours(h).format(TOKEN_HOUR)))) return u;
        }
        return null;
    }

    private User byHash(String userHash) {
        for (User u : state.users.values()) {
            if (u.userHash.equals(userHash)) return u;
        }
        return null;
    }

    private String hmacSha1(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(config.get("hmac_key").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static int countPages(byte[] pdf) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    private static String jstTime(long millis) {
        return Instant.ofEpochMilli(millis).atZone(JST).format(TIME);
    }

    private JsonObject book(int id) throws IOException {
        for (JsonElement e : JsonParser.parseString(read("books.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply file(String name, String contentType) throws IOException {
        Path p = dataFile(name);
        if (!Files.isRegularFile(p)) return error(404, "no such file");
        Reply r = new Reply();
        r.raw = Files.readAllBytes(p);
        r.contentType = contentType;
        return r;
    }

    private String read(String name) throws IOException {
        return Files.readString(dataFile(name));
    }

    private void save() {
        if (stateFile == null) return;
        try {
            Files.createDirectories(stateFile.toAbsolutePath().getParent());
            Files.writeString(stateFile, GSON.toJson(state));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok(JsonElement response) {
        Reply r = new Reply();
        r.response = response;
        return r;
    }

    private static Reply error(int status, String errors) {
        Reply r = new Reply();
        r.status = status;
        r.errors = errors;
        return r;
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    private static JsonObject jsonObject(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
