package server;

import app.network.RetrofitFactory;
import base.crypto.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (the hosts {@code https://api.calendar-app.example} and {@code https://api.calendar.example}
 * named in the code), for the launcher and the tests. The JDK's HTTP server on loopback, a free port; data from the
 * JSON files in {@code stubs/server/data} (found from the working directory upwards, or named by the system property
 * {@value #DATA_DIR_PROPERTY}); what is posted is kept in memory.
 * <p>
 * Each endpoint is one {@link Handler} in {@link #ROUTES}, keyed {@code "METHOD path"} (the path as the Retrofit
 * interfaces name it, without the leading slash). A handler answers the envelope's {@code data} (OK) or a whole
 * envelope ({@link #error}). Request bodies arrive as the form field or multipart part {@code data}, made by
 * {@link CryptoUtils#encrypt}, and are read back through {@link Request#json()}.
 */
public final class StubServer {

    public static final String DATA_DIR_PROPERTY = "stub.server.data";

    /** The server's answer to one request: the envelope's data, or a whole envelope. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request, its query, form fields and multipart text parts read into {@link #params}. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The JSON object sent as {@code data} (what the app's encryptor made of it), or an empty one. */
        public JsonObject json() {
            String data = params.get("data");
            if (data == null || data.isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(data).getAsJsonObject();
        }
    }

    /** A whole envelope, for answers other than OK. */
    public static final class Envelope {
        final int code;
        final String msg;
        final Object data;

        Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** What the app posted, by kind, in arrival order. */
    static final Map<String, List<JsonObject>> STORE = new ConcurrentHashMap<>();
    static final Map<String, JsonElement> DATA = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static String baseUrl;

    static {
        route("GET", "app/update/check", request -> data("update"));
        route("POST", "user/id/upload", request -> {
            store("user_ids", request.json());
            return null;
        });
        route("POST", "feedback/submit", request -> {
            store("feedback", request.json());
            return null;
        });
        route("POST", "message/read", request -> {
            // -1 marks every message read; another id must name a message.
            int id = Integer.parseInt(request.param("id"));
            boolean found = false;
            for (JsonElement message : data("messages").getAsJsonArray()) {
                JsonObject item = message.getAsJsonObject();
                if (id == -1 || item.get("id").getAsInt() == id) {
                    item.addProperty("status", 1);
                    found = true;
                }
            }
            return found ? null : error(404, "no such message");
        });
        route("GET", "ad/config", request -> data("ad_config"));
        // tools
        route("GET", "constellation/tab", ToolsRoutes::constellationTab);
        route("GET", "constellation/query", ToolsRoutes::constellationQuery);
        route("GET", "constellation/compare", ToolsRoutes::constellationCompare);
        route("GET", "zodiac/character", ToolsRoutes::zodiacCharacter);
        route("GET", "zodiac/compare", ToolsRoutes::zodiacCompare);
        route("GET", "dream/categories", ToolsRoutes::dreamCategories);
        route("GET", "dream/category", ToolsRoutes::dreamCategory);
        route("GET", "dream/search", ToolsRoutes::dreamSearch);
        route("GET", "dream/detail", ToolsRoutes::dreamDetail);
        route("POST", "lingqian/history", ToolsRoutes::lingQianHistory);
    }

    private StubServer() {
    }

    /**
     * Starts the server once (later calls return the same URL) and points the app's services at it through
     * {@link RetrofitFactory#BASE_URL_PROPERTY}.
     *
     * @return its base URL, {@code http://127.0.0.1:PORT/}
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Adds (or replaces) the endpoint {@code method path}. */
    public static void route(String method, String path, Handler handler) {
        ROUTES.put(method + " " + path, handler);
    }

    public static Envelope error(int code, String msg) {
        return new Envelope(code, msg, null);
    }

    /** The parsed file {@code data/NAME.json}, loaded once and then kept (and changed) in memory. */
    public static JsonElement data(String name) {
        return DATA.computeIfAbsent(name, key -> {
            Path file = dataDir().resolve(key + ".json");
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + file, e);
            }
        });
    }

    /** Keeps a posted object under its kind. */
    public static void store(String kind, JsonObject item) {
        STORE.computeIfAbsent(kind, key -> new ArrayList<>()).add(item);
    }

    public static List<JsonObject> stored(String kind) {
        return STORE.getOrDefault(kind, new ArrayList<>());
    }

    private static Path dataDir() {
        String named = System.getProperty(DATA_DIR_PROPERTY);
        if (named != null) {
            return Paths.get(named);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        JsonObject envelope;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange, params);
            Handler handler = ROUTES.get(method + " " + path);
            if (handler == null) {
                status = 404;
                envelope = envelope(404, "no endpoint " + method + " /" + path, null);
            } else {
                Object answer;
                synchronized (StubServer.class) {
                    answer = handler.handle(new Request(method, path, params));
                }
                envelope = answer instanceof Envelope
                        ? envelope(((Envelope) answer).code, ((Envelope) answer).msg, ((Envelope) answer).data)
                        : envelope(base.net.response.ApiResponse2.CODE_OK, "ok", answer);
            }
        } catch (Exception e) {
            status = 500;
            envelope = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return envelope;
    }

    private static void readForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange exchange, Map<String, String> params) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toByteArray();
        }
        if (type == null || body.length == 0) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(text, params);
        } else if (type.startsWith("multipart/")) {
            // text parts only (name="..." without filename); files are counted under their part name
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    params.merge(name + "#files", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
                } else {
                    params.put(name, part.substring(split + 4).replaceAll("\r\n$", ""));
                }
            }
        } else {
            params.put("data", CryptoUtils.encrypt(text));
        }
    }
}
