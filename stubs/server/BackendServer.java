/*
 * Stand-in for the app's own backend, which can't be had: the main API (http://api.clocktime.example/app/,
 * network.ClockUserApi and network.OrderApi), the report relay (http://ddn.clockrelay.example:1230/app/api/,
 * network.ReportApi and the feedback upload), the white-noise host (https://assets.example/white_noise/), the
 * clock's weather page (view.ClockActivity.WEATHER_URL, as "weather/": plain HTML, not enveloped) and the NTP pool
 * (SNTP on UDP, same port number). One HTTP server on 127.0.0.1 serves every path under
 * "/app/", "/app/api/" and "/" alike, and answers in the envelope network.SignInterceptor unwraps:
 * {"success", "state", "message", "data"}. State lives in memory (BackendState); tests read and set it
 * through the public hooks below.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One multipart upload to report/submit or the feedback path, as received. */
    public static final class Report {
        public final String path;
        /** Text parts by name: resourceConfig, resourceId, resourceType, userId (absent when the app sent null). */
        public final Map<String, String> fields;
        /** File parts by form name ("file", "file1", ...). */
        public final Map<String, Multipart.Part> files;
        public final long receivedAt;

        Report(String path, Map<String, String> fields, Map<String, Multipart.Part> files, long receivedAt) {
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
            this.files = Collections.unmodifiableMap(files);
            this.receivedAt = receivedAt;
        }

        public String resourceType() {
            return fields.get("resourceType");
        }

        public String resourceConfig() {
            return fields.get("resourceConfig");
        }

        public String resourceId() {
            return fields.get("resourceId");
        }

        public String userId() {
            return fields.get("userId");
        }

        @Override
        public String toString() {
            return path + " " + fields + " files=" + files.keySet();
        }
    }

    private static final InetAddress LOOPBACK = loopback();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final BackendState state = new BackendState();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;
    private SntpResponder sntp;
    private ExecutorService executor;

    private BackendServer() {
    }

    /** Starts the HTTP server and the SNTP responder on 127.0.0.1; port 0 picks a free port for both. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        IOException last = null;
        for (int attempt = 0; attempt < (port == 0 ? 20 : 1); attempt++) {
            HttpServer http = HttpServer.create(new InetSocketAddress(LOOPBACK, port), 0);
            int bound = http.getAddress().getPort();
            try {
                server.sntp = new SntpResponder(LOOPBACK, bound, server.state::now);
            } catch (SocketException e) {
                last = e;
                http.stop(0);
                continue;
            }
            server.http = http;
            break;
        }
        if (server.http == null) {
            throw last != null ? last : new BindException("no port");
        }
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ ; the main API is baseUrl() + "app/", the report relay baseUrl() + "app/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        sntp.stop();
        executor.shutdownNow();
    }

    // ---- test hooks ----

    /** Marks an order paid (orderState 2) and grants its VIP to the order's user. */
    public void markOrderPaid(long orderId) {
        synchronized (state) {
            state.markOrderPaid(orderId);
        }
    }

    /** The order's state as order/query answers it (1 unpaid, 2 paid), or null if there is no such order. */
    public Byte orderState(long orderId) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(orderId);
            return order == null ? null : order.state;
        }
    }

    /** Ids of the orders created so far, oldest first. */
    public List<Long> orderIds() {
        synchronized (state) {
            return new ArrayList<>(state.orders.keySet());
        }
    }

    /** Everything posted to report/submit, oldest first. */
    public List<Report> reports() {
        synchronized (state) {
            return new ArrayList<>(state.reports);
        }
    }

    /** The report/submit uploads whose resourceType part is this event name. */
    public List<Report> reports(String resourceType) {
        List<Report> out = new ArrayList<>();
        for (Report r : reports()) {
            if (resourceType.equals(r.resourceType())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Everything posted to the feedback upload, oldest first. */
    public List<Report> feedback() {
        synchronized (state) {
            return new ArrayList<>(state.feedback);
        }
    }

    /** The last SMS code issued for this phone, so a test can log in or bind with it; null if none. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSmsCode.get(phone);
        }
    }

    /** The newest auth code generateAuthCode issued for this user, or null. */
    public String lastAuthCode(long userId) {
        synchronized (state) {
            String code = null;
            for (BackendState.AuthCode c : state.authCodes.values()) {
                if (c.userId == userId && !c.replaced) {
                    code = c.code;
                }
            }
            return code;
        }
    }

    /** The user id a login method belongs to ("phone"/"13800138000", "qq"/openId ...), or null. */
    public Long userId(String thirdType, String thirdId) {
        synchronized (state) {
            return state.owners.get(BackendState.bindingKey(thirdType, thirdId));
        }
    }

    public boolean hasUser(long userId) {
        synchronized (state) {
            return state.users.containsKey(userId);
        }
    }

    /** Whether the user is VIP now (lifetime, or a timed VIP not yet ended). */
    public boolean isVip(long userId) {
        synchronized (state) {
            BackendState.User user = state.users.get(userId);
            return user != null && (user.vipForever || user.vipEnd > state.now());
        }
    }

    /**
     * Makes a third-party credential (a WeChat code, a QQ or Huawei access token) stand for a third-party
     * id, as that platform's server would. Unmapped credentials stand for themselves.
     */
    public void mapCredential(String thirdType, String credential, String thirdId) {
        synchronized (state) {
            state.credentials.put(thirdType.toLowerCase(Locale.ROOT) + ":" + credential, thirdId);
        }
    }

    /** config/isOriginal's answer (false unless set). */
    public void setOriginal(boolean original) {
        synchronized (state) {
            state.original = original;
        }
    }

    /** The version config/get offers as the app update (4.3.2, the app's own, unless set) and its force flag. */
    public void setUpdateVersion(String version, boolean force) {
        synchronized (state) {
            state.updateVersion = version;
            state.updateForce = force;
        }
    }

    /** config/vivoSplashAdPermission's answer (false unless set). */
    public void setVivoSplashAdPermission(boolean allowed) {
        synchronized (state) {
            state.vivoSplashAdPermission = allowed;
        }
    }

    /** The weather page's current weather text and temperature (多云 / 21 unless set). */
    public void setWeather(String text, String temperature) {
        synchronized (state) {
            state.weatherText = text;
            state.weatherTemp = temperature;
        }
    }

    /** Moves the server's clock (code and preview expiry, VIP end, SNTP answers) forward by millis. */
    public void advanceTime(long millis) {
        synchronized (state) {
            state.timeShift += millis;
        }
    }

    /** The server's current time in epoch millis, as SNTP answers it. */
    public long now() {
        synchronized (state) {
            return state.now();
        }
    }

    /** "METHOD path" of every HTTP request served, oldest first (path without the query). */
    public List<String> requests() {
        synchronized (state) {
            return new ArrayList<>(requests);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (state) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            String route = path;
            for (String prefix : new String[] {"/app/api/", "/app/", "/"}) {
                if (route.startsWith(prefix)) {
                    route = route.substring(prefix.length());
                    break;
                }
            }
            if (route.equals("weather/")) {
                String page;
                synchronized (state) {
                    page = state.weatherPage();
                }
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.startsWith("white_noise/")) {
                serveWhiteNoise(exchange, route.substring("white_noise/".length()));
                return;
            }
            JsonElement data;
            try {
                synchronized (state) {
                    data = route(route, query, exchange.getRequestHeaders().getFirst("Content-Type"), body);
                }
            } catch (NotFound e) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (BackendState.ApiError e) {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("success", false);
                envelope.addProperty("state", e.state);
                envelope.addProperty("message", e.getMessage());
                sendJson(exchange, envelope);
                return;
            } catch (RuntimeException e) {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("success", false);
                envelope.addProperty("state", BackendState.STATE_ERROR);
                envelope.addProperty("message", "\u8bf7\u6c42\u683c\u5f0f\u9519\u8bef: " + e);
                sendJson(exchange, envelope);
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", true);
            envelope.addProperty("state", BackendState.STATE_OK);
            envelope.addProperty("message", "success");
            if (data != null) {
                envelope.add("data", data);
            }
            sendJson(exchange, envelope);
        }
    }

    private static final class NotFound extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /** Answers one API call; null data means a body-less success (the Completable calls). */
    private JsonElement route(String route, Map<String, String> query, String contentType, byte[] body) {
        String uuid = query.get("uuid");
        switch (route) {
            case "clock/user/login":
            case "clock/user/loginUser":
                return state.login(json(body), uuid);
            case "clock/user/refreshSession":
                return state.refreshSession(json(body), uuid);
            case "clock/user/updateUser":
                return state.updateUser(json(body));
            case "clock/user/getSmsAuthCode":
            case "clock/user/sendVerifyCode":
            case "clock/user/sendCode": {
                JsonObject b = json(body);
                String phone = query.getOrDefault("phoneNumber", query.get("phone"));
                if (phone == null) {
                    phone = BackendState.str(b, "phoneNumber");
                }
                state.issueSmsCode(phone);
                return null;
            }
            case "clock/user/loginByAuthCode":
                return state.loginByAuthCode(json(body), uuid);
            case "clock/user/generateAuthCode":
                return state.generateAuthCode(json(body), uuid);
            case "clock/user/delete": {
                String id = query.get("userId");
                state.deleteUser(id == null ? BackendState.lng(json(body), "userId") : parseLong(id));
                return null;
            }
            case "clock/user/bindings/list":
                return state.listBindings(json(body));
            case "clock/user/bindings/preview":
                return state.previewBinding(json(body));
            case "clock/user/bindings/confirm":
                return state.confirmBinding(json(body));
            case "config/get":
                return state.appConfig();
            case "config/isOriginal":
                return new JsonPrimitive(state.original);
            case "config/vivoSplashAdPermission":
                return new JsonPrimitive(state.vivoSplashAdPermission);
            case "order/create/clock":
                return state.createOrder(json(body));
            case "order/query": {
                String id = query.get("orderId");
                return state.queryOrder(id == null ? null : parseLong(id));
            }
            case "report/submit":
                state.reports.add(upload(route, contentType, body));
                return null;
            case "feedback/upload":
                state.feedback.add(upload(route, contentType, body));
                return null;
            default:
                throw new NotFound();
        }
    }

    private Report upload(String route, String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            throw new BackendState.ApiError(BackendState.STATE_ERROR, "\u9700\u8981 multipart \u8bf7\u6c42");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Multipart.Part> files = new LinkedHashMap<>();
        for (Multipart.Part part : Multipart.parse(contentType, body)) {
            if (part.filename != null) {
                files.put(part.name, part);
            } else if (part.name != null) {
                fields.put(part.name, part.text());
            }
        }
        return new Report(route, fields, files, state.now());
    }

    private void serveWhiteNoise(HttpExchange exchange, String rest) throws IOException {
        if (rest.equals("noise.json")) {
            // Not "application/json": SignInterceptor would try to unwrap a JSON body as an envelope.
            String list = GSON.toJson(WhiteNoise.list(baseUrl()));
            send(exchange, 200, "application/octet-stream", list.getBytes(StandardCharsets.UTF_8));
            return;
        }
        int slash = rest.indexOf('/');
        byte[] bytes = slash < 0 ? null : WhiteNoise.file(rest.substring(0, slash), rest.substring(slash + 1));
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such file: " + rest).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, WhiteNoise.contentType(rest), bytes);
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(text);
        if (!parsed.isJsonObject()) {
            throw new BackendState.ApiError(BackendState.STATE_ERROR, "\u8bf7\u6c42\u4f53\u5e94\u4e3a JSON \u5bf9\u8c61");
        }
        return parsed.getAsJsonObject();
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.ApiError(BackendState.STATE_ERROR, "\u53c2\u6570\u9519\u8bef: " + text);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void sendJson(HttpExchange exchange, JsonObject envelope) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByAddress("127.0.0.1", new byte[] {127, 0, 0, 1});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in as its own process: java server.BackendServer [port]; prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in: " + server.baseUrl() + " (main API " + server.baseUrl() + "app/, report relay "
                + server.baseUrl() + "app/api/, SNTP udp://127.0.0.1:" + server.port() + ")");
        System.out.flush();
    }
}
