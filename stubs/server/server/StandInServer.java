/*
 * Stand-in for the app's backend, used by the tests and by the start command. It is no part of the
 * app: plain Java on the JDK's HttpsServer, listening with TLS on 127.0.0.1:443 (keystore.p12 next
 * to seed.json), holding its data in memory from seed.json and answering every path from that data
 * and the request. The app's placeholder hosts reach it through the JVM flags
 *   -Djdk.net.hosts.file=stubs/server/hosts
 *   -Djavax.net.ssl.trustStore=stubs/server/keystore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * It routes by path and ignores the host. Optional flags: -Dstandin.dir (folder of seed.json and
 * keystore.p12; by default the trust store's folder, else stubs/server), -Dstandin.port (443),
 * -Dstandin.host (127.0.0.1; with a hosts file naming that address). Each area's routes stand in a
 * class of their own in this package, registered in {@link #routes()}, and its data in a file
 * seed-AREA.json beside seed.json, whose top-level keys join seed.json's.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in backend. {@link #start()} starts it once per JVM; the accessors give the live data
 * (the parsed seed.json tree, changed by the requests) and the sessions. Requests are handled one
 * at a time under this object's lock; a test that changes {@link #data()} while the app is talking
 * to the server can do so inside {@code synchronized (server)}.
 */
public final class StandInServer {

    public static final String HOST = System.getProperty("standin.host", "127.0.0.1");
    public static final String TOKEN_HEADER = "WWW-Authenticate";
    public static final String KEY_HEADER = "CLIENT_SECRET_KEY";

    private static StandInServer running;

    private final Path dir;
    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Session token → user name; a token is valid until logout or {@link #reset()}. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] apk = makeApk();
    private JsonObject data;
    private HttpsServer server;
    private ExecutorService executor;
    private volatile boolean log;

    // ------------------------------------------------------------------ route table

    /**
     * Every path the server answers: path, methods (null: any), whether a session is needed, handler.
     * A path ending in "/*" answers every path under it whose last segment is an id. Each area adds
     * its paths in a class of its own, called from here.
     */
    private void routes() {
        route("/LoginApp/login/auth", "POST", false, this::login);
        route("/LoginApp/login/clear", null, true, this::logout);
        route("/LoginApp/login/setlanguage", "PUT", true, this::setLanguage);
        route("/LoginApp/framework/label", "POST,GET", true, this::labels);
        route("/ClientApp/client/getByTypeAndId", "GET", true, this::clientReferences);
        route("/ClientApp/client/property/list", "GET", true, this::clientProperties);
        route("/ClientDataService/mile-app-release.apk", "GET,POST", false, c -> new Reply(200, "application/vnd.android.package-archive", apk));
        AlertRoutes.routes(this);
        Logistics.routes(this);
        DashboardRoutes.routes(this);
        ChatRoutes.routes(this);
        OrderRoutes.routes(this);
        ResourceRoutes.routes(this);
        TripRoutes.routes(this);
        MapRoutes.routes(this);
        ScanRoutes.routes(this);
    }

    // ------------------------------------------------------------------ handlers

    /** Checks the user and password, then the app's version, then opens a session. */
    private Reply login(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject user = user(string(body, "userName"));
        if (user == null || !user.get("password").getAsString().equals(string(body, "password"))) {
            return error(401, "Invalid user name or password");
        }
        JsonObject app = data.getAsJsonObject("app");
        int minVersion = app.get("minVersionCode").getAsInt();
        int version = integer(body, "versionCd");
        if (version < minVersion) {
            JsonObject o = status(426, true, "App version " + version + " is no longer supported: update to version " + minVersion + " or later");
            JsonObject d = new JsonObject();
            d.add("isOTARequired", app.get("isOTARequired"));
            o.add("data", d);
            return json(426, o);
        }
        JsonObject client = clientOf(user);
        String token = newToken();
        sessions.put(token, user.get("userName").getAsString());

        JsonObject o = status(200, false, "Login successful");
        o.addProperty(TOKEN_HEADER, token);
        o.add(KEY_HEADER, client.get("secretKey"));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userName", "userId", "modelType", "landingPage", "locale", "timezone", "countryCode"}) {
            d.add(k, user.get(k));
        }
        d.add("isSuperClient", client.get("isSuperClient"));
        d.add("isClientExpire", client.get("isExpired"));
        d.add("subClients", client.get("subClients").deepCopy());
        d.add("clientBranches", client.get("clientBranches").deepCopy());
        d.add("userMenuAccessDTOs", data.getAsJsonObject("menus").get(user.get("menu").getAsString()).deepCopy());
        o.add("data", d);
        return json(200, o);
    }

    private Reply logout(Call c) {
        sessions.remove(c.token);
        return json(200, status(200, false, "Logged out"));
    }

    /** Remembers a locale the user's client offers as the user's locale. */
    private Reply setLanguage(Call c) {
        String asked = c.param("locale");
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("clientId").getAsLong() == clientId(c.user) && "BASELANGUAGE".equals(l.get("clientRefMasterType").getAsString())
                    && "N".equals(l.get("isDeleteFl").getAsString()) && l.get("clientRefMasterCd").getAsString().equalsIgnoreCase(asked)) {
                String locale = l.get("clientRefMasterCd").getAsString();
                c.user.addProperty("locale", locale);
                JsonElement message = labels(locale, List.of("settings_updated")).get("settings_updated");
                JsonObject o = new JsonObject();
                o.addProperty("status", 200);
                o.addProperty("message", message != null ? message.getAsString() : "Language updated to " + l.get("name").getAsString());
                return json(200, o);
            }
        }
        return error(400, "Unknown locale: " + asked);
    }

    /** POST: a JSON array of keys, answered as [{key: text}]. GET ?labels=a,b: answered as {key: text}. */
    private Reply labels(Call c) {
        List<String> keys = new ArrayList<>();
        if ("GET".equals(c.method)) {
            keys.addAll(c.list("labels"));
        } else {
            JsonElement body = c.json();
            if (body == null || !body.isJsonArray()) {
                return error(400, "Expected a JSON array of label keys");
            }
            body.getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
        }
        JsonObject found = labels(c.user.get("locale").getAsString(), keys);
        if ("GET".equals(c.method)) {
            return json(200, found);
        }
        JsonArray a = new JsonArray();
        a.add(found);
        return json(200, a);
    }

    /** The client reference entries of the asked type (BASELANGUAGE: the languages; others: clientReferences), as a bare array. */
    private Reply clientReferences(Call c) {
        String type = c.param("type");
        JsonArray a = new JsonArray();
        JsonArray references = data.getAsJsonArray("languages").deepCopy();
        if (data.has("clientReferences")) {
            references.addAll(data.getAsJsonArray("clientReferences"));
        }
        for (JsonElement e : references) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("clientId").getAsLong() == clientId(c.user) && l.get("clientRefMasterType").getAsString().equalsIgnoreCase(type)) {
                a.add(l.deepCopy());
            }
        }
        return json(200, a);
    }

    /** The asked properties (all when none is asked) of the session user's client, in the order asked. */
    private Reply clientProperties(Call c) {
        JsonObject client = clientOf(c.user);
        List<String> keys = c.list("propertyKey");
        JsonArray out = new JsonArray();
        for (String key : keys.isEmpty() ? List.of("") : keys) {
            for (JsonElement e : client.getAsJsonArray("properties")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (key.isEmpty() || p.get("propertyKey").getAsString().equals(key)) {
                    p.add("clientId", client.get("clientId"));
                    out.add(p);
                }
            }
        }
        return ok(out.size() == 0 ? "No client properties found" : out.size() + " client properties found", out);
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server (or returns the one already running in this JVM). */
    public static synchronized StandInServer start() {
        if (running == null) {
            StandInServer s = new StandInServer(dir(), Integer.getInteger("standin.port", 443));
            s.listen();
            running = s;
        }
        return running;
    }

    /** The server running in this JVM, or null. */
    public static synchronized StandInServer instance() {
        return running;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            if (server != null) {
                server.stop(0);
                executor.shutdownNow();
                server = null;
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** The live data: the seed.json tree as the requests have changed it (users, clients, menus, languages, labels, app). */
    public synchronized JsonObject data() {
        return data;
    }

    /** A user by name (case-insensitive), or null; changes to it change the server's data. */
    public synchronized JsonObject user(String userName) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userName").getAsString().equalsIgnoreCase(userName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized JsonObject client(long clientId) {
        for (JsonElement e : data.getAsJsonArray("clients")) {
            if (e.getAsJsonObject().get("clientId").getAsLong() == clientId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String userLocale(String userName) {
        return user(userName).get("locale").getAsString();
    }

    /** A copy of the active sessions: token → user name. */
    public synchronized Map<String, String> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    public synchronized int minVersionCode() {
        return data.getAsJsonObject("app").get("minVersionCode").getAsInt();
    }

    public synchronized void setMinVersionCode(int versionCode) {
        data.getAsJsonObject("app").addProperty("minVersionCode", versionCode);
    }

    public synchronized void setClientExpired(long clientId, boolean expired) {
        client(clientId).addProperty("isExpired", expired);
    }

    /** Reloads seed.json (with the seed-*.json files) and ends every session. */
    public synchronized void reset() {
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            data = JsonParser.parseString(Files.readString(dir.resolve("seed.json"))).getAsJsonObject();
            for (Path f : (Iterable<Path>) files.filter(f -> f.getFileName().toString().matches("seed-.*\\.json")).sorted()::iterator) {
                JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
            SeedDates.resolve(data);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed files in " + dir, e);
        }
        sessions.clear();
    }

    /** The bytes served as the OTA apk. */
    public byte[] apkBytes() {
        return apk.clone();
    }

    public int port() {
        return port;
    }

    /** Starts the server and keeps it running; each request is logged. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        s.log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in backend on https://" + HOST + ":" + s.port + " with " + s.dir.resolve("seed.json"));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    private StandInServer(Path dir, int port) {
        this.dir = dir;
        this.port = port;
        reset();
        routes();
    }

    /** The folder of seed.json and keystore.p12: -Dstandin.dir, else the trust store's folder, else stubs/server. */
    private static Path dir() {
        String d = System.getProperty("standin.dir");
        if (d != null) {
            return Paths.get(d);
        }
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (trustStore != null && Files.exists(Paths.get(trustStore).resolveSibling("seed.json"))) {
            return Paths.get(trustStore).toAbsolutePath().getParent();
        }
        return Paths.get("stubs", "server");
    }

    private void listen() {
        try {
            char[] password = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(HOST, port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-backend");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in backend cannot listen on " + HOST + ":" + port, e);
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private record Route(Set<String> methods, boolean session, Handler handler) {
    }

    record Reply(int status, String type, byte[] body) {
    }

    void route(String path, String methods, boolean session, Handler handler) {
        routes.put(path, new Route(methods == null ? null : new HashSet<>(Arrays.asList(methods.split(","))), session, handler));
    }

    /** One request: method, path, decoded query, body, and (for session routes) the session's user and token. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        final String token;
        final String key;
        JsonObject user;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            key = ex.getRequestHeaders().getFirst(KEY_HEADER);
        }

        /** The first value of a query parameter, or null. */
        String param(String name) {
            List<String> v = query.get(name);
            return v == null ? null : v.get(0);
        }

        /** A comma-separated query parameter as a list (empty when absent). */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            String v = param(name);
            if (v != null) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
            return out;
        }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            reply = dispatch(new Call(ex));
        } catch (com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            reply = error(500, "Server error: " + e);
        }
        if (log) {
            System.out.println(what + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply dispatch(Call c) throws Exception {
        Route route = routes.get(c.path);
        if (route == null && c.path.lastIndexOf('/') > 0) {
            route = routes.get(c.path.substring(0, c.path.lastIndexOf('/') + 1) + "*");
        }
        if (route == null) {
            return error(404, "No such path: " + c.path);
        }
        if (route.methods != null && !route.methods.contains(c.method)) {
            return error(405, c.method + " is not allowed on " + c.path);
        }
        if (route.session) {
            JsonObject user = c.token == null ? null : user(sessions.get(c.token));
            if (user == null || !clientOf(user).get("secretKey").getAsString().equals(c.key)) {
                return error(401, "Unauthorized");
            }
            c.user = user;
        }
        return route.handler.handle(c);
    }

    /** The labels of the given locale for the keys that the seed has, each key missing there taken from the base locale. */
    JsonObject labels(String locale, List<String> keys) {
        JsonObject all = data.getAsJsonObject("labels");
        JsonObject own = all.has(locale) ? all.getAsJsonObject(locale) : new JsonObject();
        JsonObject base = all.getAsJsonObject(data.getAsJsonObject("app").get("baseLocale").getAsString());
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement v = own.has(k) ? own.get(k) : base.get(k);
            if (v != null) {
                out.add(k, v);
            }
        }
        return out;
    }

    JsonObject clientOf(JsonObject user) {
        return client(clientId(user));
    }

    static long clientId(JsonObject user) {
        return user.get("clientId").getAsLong();
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String string(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String k) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject status(int status, boolean hasError, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("hasError", hasError);
        return o;
    }

    Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    Reply error(int status, String message) {
        return json(status, status(status, true, message));
    }

    /** Status 200 with the message and the data. */
    Reply ok(String message, JsonElement data) {
        JsonObject o = status(200, false, message);
        o.add("data", data);
        return json(200, o);
    }

    /** A small, valid zip (an apk is one) of a few KB, the same on every run. */
    private static byte[] makeApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(entry("META-INF/MANIFEST.MF"));
                zip.write("Manifest-Version: 1.0\r\nCreated-By: stand-in backend\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(entry("assets/payload.bin"));
                byte[] payload = new byte[6000];
                new Random(76).nextBytes(payload);
                zip.write(payload);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(1704067200000L);
        return e;
    }
}
