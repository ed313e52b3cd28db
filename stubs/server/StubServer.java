/*
 * Serves the app's HTTP endpoints on a loopback port of this machine, answering from local JSON
 * files and in-memory maps rather than from the remote hosts the app normally calls, so everything
 * posted is lost when the process ends.
 */
package server;

import app.network.RetrofitFactory;
import base.crypto.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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

        /** A request header (mine: the user's token). */
        public String header(String name) {
            return params.get("header:" + name.toLowerCase());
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
    // news
    static final int NEWS_PAGE_SIZE = 10;

    static {
        route("GET", "app/update/check", request -> data("update"));
        route("GET", "app/config", request -> {
            // -Dstub.tabs=TYPE,TYPE,... (the bottom bar's tab types, in order) replaces the data file's tab list
            JsonObject config = data("app_config").getAsJsonObject().deepCopy();
            if (System.getProperty("stub.tabs") != null) {
                JsonArray tabs = new JsonArray();
                for (String type : System.getProperty("stub.tabs").split(",")) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("type", type.trim());
                    tabs.add(tab);
                }
                config.add("tab", tabs);
            }
            return config;
        });
        route("POST", "user/id/upload", request -> {
            store("user_ids", request.json());
            return null;
        });
        route("POST", "feedback/submit", request -> {
            // the text, the pictures (their URLs here) and the time it came
            JsonObject feedback = request.json();
            feedback.addProperty("createTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
            feedback.add("imgUrls", GSON.toJsonTree(request.params.containsKey("feedback_images[]#files")
                    ? request.param("feedback_images[]#files").split(",") : new String[0]));
            store("feedback", feedback);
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
        // pray
        route("GET", "pray/tab", PrayServer::tab);
        route("GET", "pray/light/list", PrayServer::lightList);
        route("POST", "pray/light/mine", PrayServer::myLights);
        route("POST", "pray/light/detail", PrayServer::lightDetail);
        route("POST", "pray/light/pay/config", PrayServer::lightPayConfig);
        route("POST", "pray/order/create", PrayServer::createOrder);
        route("POST", "pray/order/history", PrayServer::orderHistory);
        route("GET", "pray/ranking", PrayServer::ranking);
        route("POST", "pray/ranking/history", PrayServer::rankingHistory);
        route("GET", "pray/god/list", PrayServer::godList);
        route("GET", "pray/god/invite/list", PrayServer::inviteList);
        route("POST", "pray/god/detail", PrayServer::godDetail);
        route("POST", "pray/god/wish/info", PrayServer::godWishInfo);
        route("POST", "pray/god/history", PrayServer::godHistory);
        // news
        route("GET", "news/list", request -> {
            // the Baidu content-unit stand-in's pages: data/news_CHANNEL.json, NEWS_PAGE_SIZE items a page (page 1 first)
            JsonArray all;
            try {
                all = data("news_" + Integer.parseInt(request.param("channel"))).getAsJsonArray();
            } catch (IllegalStateException e) {
                all = new JsonArray();
            }
            int from = (Integer.parseInt(request.param("page")) - 1) * NEWS_PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + NEWS_PAGE_SIZE, all.size()); i++) {
                page.add(all.get(i));
            }
            return page;
        });
        // weather (WeatherData: the area tree in data/weather_areas.json, each city's weather by city and date)
        route("GET", "weather/home", WeatherData::home);
        route("GET", "weather/widget", WeatherData::widget);
        route("GET", "weather/city/list", WeatherData::cityList);
        route("GET", "weather/city/children", WeatherData::cityChildren);
        route("GET", "weather/city/search", WeatherData::citySearch);
        route("GET", "weather/fifteen", WeatherData::fifteen);
        route("GET", "weather/forty", WeatherData::forty);
        route("GET", "weather/aqi", WeatherData::aqi);
        route("GET", "weather/aqi/rank", WeatherData::aqiRank);
        route("GET", "weather/tide", WeatherData::tides);
        route("GET", "weather/rain/warning", WeatherData::rainWarning);
        // mine: messages, feedback list, SMS sign-in, the user, VIP products and orders, update check variants
        route("POST", "message/list", request -> page(data("messages").getAsJsonArray(), "list",
                request.json().has("next_data") ? request.json().get("next_data").getAsString() : null));
        route("GET", "message/count", request -> {
            int unread = 0;
            for (JsonElement message : data("messages").getAsJsonArray()) {
                unread += message.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", unread);
            return count;
        });
        route("GET", "feedback/list", request -> {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            if ("1".equals(request.param("type"))) {
                // "mine": what this user posted, newest first
                List<JsonObject> mine = stored("feedback");
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject item = new JsonObject();
                    item.addProperty("author", "我");
                    item.add("createTime", mine.get(i).get("createTime"));
                    item.addProperty("content", mine.get(i).get("content").getAsString());
                    item.add("imgUrls", mine.get(i).get("imgUrls"));
                    items.add(item);
                }
            } else {
                items = data("mine_feedback").getAsJsonArray();
            }
            return page(items, "feedback", request.param("next_data"));
        });
        route("POST", "user/sms/send", request -> {
            String phone = request.json().has("phone") ? request.json().get("phone").getAsString() : "";
            if (!phone.matches("1\\d{10}")) {
                return error(400, "手机号格式错误");
            }
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
            StubServer.SMS_CODES.put(phone, code);
            // The sign-in code goes to the in-memory SmsInbox and standard output, where a test or
            // the launcher reads it, instead of by SMS to the phone number.
            SmsInbox.deliver(phone, code);
            return null;
        });
        route("POST", "user/login/sms", request -> {
            JsonObject body = request.json();
            String phone = body.has("phone") ? body.get("phone").getAsString() : "";
            String code = body.has("code") ? body.get("code").getAsString() : "";
            String issued = StubServer.SMS_CODES.get(phone);
            if (issued == null || !issued.equals(code)) {
                return error(400, "验证码错误");
            }
            StubServer.SMS_CODES.remove(phone);
            String token = StubServer.TOKENS.computeIfAbsent(phone, key -> java.util.UUID.randomUUID().toString());
            StubServer.USERS.computeIfAbsent(token, key -> {
                JsonObject user = new JsonObject();
                user.addProperty("name", "用户" + phone.substring(7));
                user.addProperty("avatar_url", "");
                user.addProperty("is_vip", 0);
                user.addProperty("expire_time", "");
                return user;
            });
            return userAnswer(token);
        });
        route("GET", "user/info", request -> {
            String token = request.header("token");
            return StubServer.USERS.containsKey(token) ? userAnswer(token) : error(401, "未登录");
        });
        route("POST", "user/update", request -> {
            String token = request.header("token");
            if (!StubServer.USERS.containsKey(token)) {
                return error(401, "未登录");
            }
            String name = request.json().has("name") ? request.json().get("name").getAsString().trim() : "";
            if (name.isEmpty()) {
                return error(400, "昵称不能为空");
            }
            StubServer.USERS.get(token).addProperty("name", name);
            return userAnswer(token);
        });
        route("POST", "user/avatar", request -> {
            String token = request.header("token");
            if (!StubServer.USERS.containsKey(token)) {
                return error(401, "未登录");
            }
            if (!request.params.containsKey("avatar#files")) {
                return error(400, "没有头像文件");
            }
            StubServer.USERS.get(token).addProperty("avatar_url", request.param("avatar#files"));
            return userAnswer(token);
        });
        route("GET", "vip/products", request -> data("mine_vip_products"));
        route("POST", "vip/order", request -> {
            String token = request.header("token");
            if (!StubServer.USERS.containsKey(token)) {
                return error(401, "未登录");
            }
            String productId = request.json().has("product_id") ? request.json().get("product_id").getAsString() : "";
            for (JsonElement product : data("mine_vip_products").getAsJsonObject().getAsJsonArray("product")) {
                if (product.getAsJsonObject().get("id").getAsString().equals(productId)) {
                    JsonObject order = new JsonObject();
                    order.addProperty("order_no", "VIP" + System.nanoTime());
                    order.addProperty("token", token);
                    order.addProperty("days", product.getAsJsonObject().get("days").getAsInt());
                    StubServer.ORDERS.put(order.get("order_no").getAsString(), order);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("order_no", order.get("order_no").getAsString());
                    return answer;
                }
            }
            return error(404, "没有这个商品");
        });
        route("GET", "app/update/apk", request -> StubServer.UPDATE_APK);
        // main screen: the festival data, answered whole whatever version the app holds
        route("GET", "calendar/festival/data", request -> data("main_festivals"));
        if (System.getProperty("stub.update") != null) {
            useUpdate(System.getProperty("stub.update"));
        }
        // calendar
        route("GET", "calendar/festival/list", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", calendarFestivals("holidayNumbers", 0));
            return answer;
        });
        route("GET", "calendar/holiday/list", request -> data("calendar_holidays"));
        route("GET", "calendar/tab", request -> {
            JsonObject answer = data("calendar_tab").getAsJsonObject().deepCopy();
            answer.add("festivalList", calendarFestivals("holidayNums", 4));
            answer.add("pray", PrayServer.calendarCard(answer.getAsJsonObject("pray")));
            return answer;
        });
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
        // notepad: the to-do sync
        route("GET", "notepad/todo/list", NotepadTodos::list);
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
            exchange.getRequestHeaders().forEach((name, values) -> params.put("header:" + name.toLowerCase(), values.get(0))); // mine
            Handler handler = ROUTES.get(method + " " + path);
            if (handler == null) {
                status = 404;
                envelope = envelope(404, "no endpoint " + method + " /" + path, null);
            } else {
                Object answer;
                synchronized (StubServer.class) {
                    answer = handler.handle(new Request(method, path, params));
                }
                if (answer instanceof byte[]) { // mine: a file (the update's apk, a file the app sent)
                    sendBytes(exchange, (byte[]) answer);
                    return;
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
            // text parts under their name; each file is kept and served at its own URL, the URLs (comma-separated)
            // under "NAME#files". Split byte for byte (ISO-8859-1), text parts read back as UTF-8.
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String bytes = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : bytes.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
                byte[] value = part.substring(split + 4).replaceAll("\r\n\\z", "")
                        .getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    String file = "files/" + FILES.incrementAndGet() + "-"
                            + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    route("GET", file, request -> value);
                    params.merge(name + "#files", baseUrl + file, (a, b) -> a + "," + b);
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        } else {
            params.put("data", CryptoUtils.encrypt(text));
        }
    }

    // mine: sign-in and VIP state, pages, the update's apk
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** Files received so far (each served at files/N-NAME). */
    static final java.util.concurrent.atomic.AtomicInteger FILES = new java.util.concurrent.atomic.AtomicInteger();
    /** The stand-in's "apk": fixed bytes, whose MD5 the update answers carry. */
    static final byte[] UPDATE_APK = "stand-in apk of the next version".getBytes(StandardCharsets.UTF_8);
    static final int PAGE_SIZE = 10;

    /**
     * Answers the update check with one of the variants in {@code data/mine_update.json} ("none", "optional",
     * "forced"), its download URL and MD5 those of {@link #UPDATE_APK} on this server.
     */
    public static void useUpdate(String variant) {
        route("GET", "app/update/check", request -> {
            JsonObject update = data("mine_update").getAsJsonObject().getAsJsonObject(variant).deepCopy();
            if (update.get("need").getAsInt() == 1) {
                update.addProperty("downloadUrl", baseUrl + "app/update/apk");
                update.addProperty("md5", md5(UPDATE_APK));
            }
            return update;
        });
    }

    /** The user's data, VIP from a paid order (the pay stand-in decides) counted once. */
    private static JsonObject userAnswer(String token) {
        JsonObject user = USERS.get(token);
        for (JsonObject order : ORDERS.values()) {
            if (token.equals(order.get("token").getAsString()) && !order.has("applied")
                    && base.account.pay.PayManager.isPaid(order.get("order_no").getAsString())) {
                order.addProperty("applied", true);
                java.time.LocalDate from = user.get("is_vip").getAsInt() == 1 && !user.get("expire_time").getAsString().isEmpty()
                        ? java.time.LocalDate.parse(user.get("expire_time").getAsString()) : java.time.LocalDate.now();
                user.addProperty("is_vip", 1);
                user.addProperty("expire_time", from.plusDays(order.get("days").getAsInt()).toString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.add("user", user.deepCopy());
        return answer;
    }

    /** One page of {@code items} under {@code key}, from the offset {@code cursor}, and the next cursor. */
    private static JsonObject page(com.google.gson.JsonArray items, String key, String cursor) {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            page.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(key, page);
        if (from + PAGE_SIZE < items.size()) {
            answer.addProperty("next_data", String.valueOf(from + PAGE_SIZE));
        }
        return answer;
    }

    static String md5(byte[] bytes) throws java.security.NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // calendar
    /**
     * The festivals from today on (stubs/server/data/calendar_festivals.json), soonest first, each with its date in
     * ms, the days until it and its holiday text under the name the caller reads; at most limit of them (0: all).
     */
    static JsonArray calendarFestivals(String holidayKey, int limit) {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement element : data("calendar_festivals").getAsJsonArray()) {
            JsonObject festival = element.getAsJsonObject();
            java.time.LocalDate date = java.time.LocalDate.parse(festival.get("date").getAsString());
            if (date.isBefore(today) || (limit > 0 && list.size() >= limit)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("festival", festival.get("festival").getAsString());
            item.addProperty("date", date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            item.addProperty("distance", java.time.temporal.ChronoUnit.DAYS.between(today, date));
            item.addProperty(holidayKey, festival.get("holidayNumbers").getAsString());
            item.addProperty("url", festival.get("url").getAsString());
            list.add(item);
        }
        return list;
    }
}
