// Stand-in for the app's server: see the class comment below.
package com.weldano.sunmobile.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server (ApiConstants.API_URL names one that can't be had here).
 * A small HTTP server on 127.0.0.1 and a free port; its state lives in memory, seeded from
 * stub/seed.json. It takes the app's form posts (urlencoded or multipart with "fileImg"),
 * checks tokens (code -99 for an unknown one), and answers each path with JSON in the shapes
 * the app's model classes parse. The module classes (*Routes) register their paths.
 */
public class StubServer {

    /** One request: its path (without "interfaceapi/" and "?"), form fields and uploaded files. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final List<String> files = new ArrayList<>();
        public int userId;

        public String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public interface Route {
        JsonElement handle(Req req);
    }

    /** Paths that are answered without a token. */
    private static final String[] OPEN = {"userintmgt/user!saveRegister.action", "userintmgt/user!login.action",
            "apkversion/apkversion!getNewestAPK.action"};

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public JsonObject db;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        reseed();
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app is pointed at: ApiConstants.API_URL = url(). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Back to the seed data, every path answered by its own route; sessions and uploads are dropped. */
    public synchronized void reseed() {
        InputStream in = StubServer.class.getResourceAsStream("/stub/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        uploads.clear();
        AppRoutes.register(this);
        AskRoutes.register(this);
        ExamineRoutes.register(this);
        GroupRoutes.register(this);
        MallRoutes.register(this);
        MineRoutes.register(this);
        PushRoutes.register(this);
        SchoolmateRoutes.register(this);
        StudyRoutes.register(this);
        TrainRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A session for the user, as login makes it. */
    public String tokenFor(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    // ---- helpers for the routes ----

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("codeDesc", "OK");
        return o;
    }

    public static JsonObject fail(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("codeDesc", desc);
        return o;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(String.valueOf(value)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A new id for a row of the table: one more than the highest in its id field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** One page of the rows, by the request's page (from 1) and rp. */
    public static JsonArray page(List<? extends JsonElement> rows, Req req) {
        int page = Math.max(1, req.i("page"));
        int rp = req.i("rp") > 0 ? req.i("rp") : 10;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rp; i < Math.min(rows.size(), page * rp); i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    public static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject user(int userId) {
        return find("users", "userId", userId);
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                body = file(full);
                type = "application/octet-stream";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else {
                body = GSON.toJson(post(full, ex)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = GSON.toJson(fail(-1, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }

    private byte[] file(String path) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(path)) {
                return uploads.get(path);
            }
        }
        InputStream in = StubServer.class.getResourceAsStream("/stub/files/" + path.replaceAll("^.*/", ""));
        return in == null ? null : readAll(in);
    }

    private synchronized JsonElement post(String full, HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = full.replaceFirst("^interfaceapi/", "");
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readAll(ex.getRequestBody());
        if (ct != null && ct.startsWith("multipart/")) {
            parseMultipart(raw, ct.substring(ct.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), req);
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), req);
        }
        Route route = routes.get(req.path);
        if (route == null) {
            return fail(-1, "Unknown path " + req.path);
        }
        boolean open = false;
        for (String p : OPEN) {
            open |= p.equals(req.path);
        }
        if (!open) {
            Integer userId = tokens.get(req.s("token"));
            if (userId == null) {
                return fail(-99, "Your login has expired, please log in again");
            }
            req.userId = userId;
        }
        return route.handle(req);
    }

    private static void parseForm(String form, Req req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(k, v);
        }
    }

    private void parseMultipart(byte[] raw, String boundary, Req req) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"");
            String filename = between(head, "filename=\"");
            if (filename != null) {
                String path = "upload/" + UUID.randomUUID() + "-" + filename;
                uploads.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                req.files.add(path);
            } else if (name != null) {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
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
}
