/*
 * Stand-in for the app's own backend state (the server behind network.ClockUserApi and network.OrderApi,
 * which can't be had): users and their sessions, third-party bindings, SMS codes, cross-device auth codes,
 * merge previews, VIP orders, and the reports and feedback the app uploads. All in memory.
 * Callers hold BackendServer's lock; nothing here is thread-safe on its own.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class BackendState {

    static final int STATE_OK = 0;
    /** Generic failure; for loginByAuthCode: code unknown or expired (the app shows "invalid or expired"). */
    static final int STATE_ERROR = -1;
    /** Wrong, missing or expired SMS code, or a malformed phone number. */
    static final int STATE_SMS = -2;
    /** loginByAuthCode: code replaced by a newer one, used, or its session ended (the app: "regenerate the code"). */
    static final int STATE_AUTH_CODE_VOID = -3;
    /** loginByAuthCode from the device whose session issued the code (the app: "log out of the current account first"). */
    static final int STATE_LOGGED_IN_HERE = -4;
    /** The session was replaced by a newer login of the same user. */
    static final int STATE_SESSION_REPLACED = -100;

    static final byte ORDER_UNPAID = 1;
    static final byte ORDER_PAID = 2;

    static final long SMS_CODE_TTL = 5 * 60_000L;
    static final long AUTH_CODE_TTL = 5 * 60_000L;
    static final long PREVIEW_TTL = 2 * 60_000L;
    static final long MONTH = 30L * 24 * 3600_000L;

    /** An error answered as {success:false, state, message}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int state;

        ApiError(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    static final class User {
        long id;
        String nickname;
        String headImage;
        Integer sex;
        String province;
        String city;
        String country;
        boolean vipForever;
        long vipEnd;
        boolean freeTrialUsed;
        /** Binding key ("type:id") to the third type as the client spelled it. */
        final Map<String, String> bindings = new LinkedHashMap<>();
        final Set<String> sessions = new LinkedHashSet<>();
        final Set<String> everIssued = new HashSet<>();
        final List<Long> orderIds = new ArrayList<>();
    }

    static final class Session {
        String id;
        long userId;
        String thirdType;
        String thirdId;
        String thirdIdSecondary;
        String deviceUuid;
    }

    static final class AuthCode {
        String code;
        long userId;
        String sessionId;
        String deviceUuid;
        long expiresAt;
        boolean used;
        boolean replaced;
    }

    static final class Preview {
        String token;
        long userId;
        String sessionId;
        long targetUserId;
        long expiresAt;
    }

    static final class Order {
        long orderId;
        Long userId;
        byte payType;
        String productCode;
        byte state = ORDER_UNPAID;
        long createdAt;
    }

    static final String[][] PRODUCTS = {
        // id, code, name, price, unit, type, value, isHot
        {"1", "clock_vip_forever", "\u6c38\u4e45\u4f1a\u5458", "68.0", "\u5143", "1", "forever", "1"},
        {"2", "clock_vip_month", "\u6708\u5ea6\u4f1a\u5458", "12.0", "\u5143", "2", "30", "0"},
    };

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Binding key ("type:id") to user id. */
    final Map<String, Long> owners = new HashMap<>();
    /** Phone number to [code, expiresAt]. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastSmsCode = new HashMap<>();
    final Map<String, AuthCode> authCodes = new HashMap<>();
    final Map<String, Preview> previews = new HashMap<>();
    /** "type:credential" (WeChat code, QQ/Huawei access token) to the third-party id it stands for. */
    final Map<String, String> credentials = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<BackendServer.Report> reports = new ArrayList<>();
    final List<BackendServer.Report> feedback = new ArrayList<>();
    boolean original;
    /** config/get's update: the offered version and its force flag. */
    String updateVersion = "4.3.2";
    boolean updateForce;
    boolean vivoSplashAdPermission;
    /** The weather page's current weather text and temperature (多云, 21 unless set). */
    String weatherText = "\u591a\u4e91";
    String weatherTemp = "21";
    long timeShift;
    private long nextUserId = 10001;
    private long nextOrderId = 2024000001L;
    private final Random random = new Random();

    long now() {
        return System.currentTimeMillis() + timeShift;
    }

    // ---- codes ----

    String issueSmsCode(String phone) {
        if (phone == null || !phone.trim().matches("1[0-9]{10}")) {
            throw new ApiError(STATE_SMS, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
        }
        phone = phone.trim();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[] {code, String.valueOf(now() + SMS_CODE_TTL)});
        lastSmsCode.put(phone, code);
        return code;
    }

    /** Checks and spends the SMS code issued for this phone. */
    private void checkSmsCode(String phone, String code) {
        String[] issued = phone == null ? null : smsCodes.get(phone.trim());
        if (issued == null) {
            throw new ApiError(STATE_SMS, "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
        }
        if (Long.parseLong(issued[1]) <= now()) {
            smsCodes.remove(phone.trim());
            throw new ApiError(STATE_SMS, "\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6");
        }
        if (code == null || !issued[0].equals(code.trim())) {
            throw new ApiError(STATE_SMS, "\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
        smsCodes.remove(phone.trim());
    }

    // ---- login ----

    /** clock/user/login and clock/user/loginUser: the stored user, created on first login. */
    JsonObject login(JsonObject req, String deviceUuid) {
        String type = str(req, "thirdType");
        if (type == null || type.isBlank()) {
            throw new ApiError(STATE_ERROR, "\u7f3a\u5c11\u767b\u5f55\u65b9\u5f0f");
        }
        String thirdId;
        if ("phone".equalsIgnoreCase(type)) {
            thirdId = str(req, "thirdIdPrimary");
            checkSmsCode(thirdId, str(req, "authCode"));
            thirdId = thirdId.trim();
        } else {
            thirdId = identity(type, str(req, "thirdIdPrimary"), str(req, "code"), str(req, "accessToken"));
        }
        String key = bindingKey(type, thirdId);
        Long ownerId = owners.get(key);
        User user = ownerId == null ? null : users.get(ownerId);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.nickname = "phone".equalsIgnoreCase(type)
                    ? "\u7528\u6237" + thirdId.substring(thirdId.length() - 4) : "\u7528\u6237" + user.id;
            users.put(user.id, user);
            user.bindings.put(key, type);
            owners.put(key, user.id);
        }
        if (str(req, "nickname") != null) {
            user.nickname = str(req, "nickname");
        }
        if (str(req, "headImage") != null) {
            user.headImage = str(req, "headImage");
        }
        claimOrders(user, req.get("orderIds"));
        // A login replaces every session the user held: those devices now get state -100.
        for (String old : user.sessions) {
            sessions.remove(old);
        }
        user.sessions.clear();
        Session session = newSession(user, type, thirdId, deviceUuid);
        session.thirdIdSecondary = str(req, "thirdIdSecondary");
        return userView(user, session);
    }

    /** clock/user/refreshSession: a new session for a user whose session was replaced. */
    JsonObject refreshSession(JsonObject req, String deviceUuid) {
        User user = userOf(lng(req, "id"));
        String sessionId = str(req, "sessionId");
        if (sessionId == null || !user.everIssued.contains(sessionId)) {
            throw new ApiError(STATE_ERROR, "\u4f1a\u8bdd\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        }
        // The login method the stored user names, if it is still one of this user's; else the first.
        String type = str(req, "thirdType");
        String thirdId = str(req, "thirdIdPrimary");
        if (type == null || thirdId == null || !user.bindings.containsKey(bindingKey(type, thirdId))) {
            String key = user.bindings.keySet().iterator().next();
            type = user.bindings.get(key);
            thirdId = key.substring(key.indexOf(':') + 1);
        }
        for (String s : user.sessions) {
            sessions.remove(s);
        }
        user.sessions.clear();
        return userView(user, newSession(user, type, thirdId, deviceUuid));
    }

    /** clock/user/updateUser: profile fields and order ids; VIP comes only from paid orders. */
    JsonObject updateUser(JsonObject req) {
        User user = userOf(lng(req, "id"));
        Session session = requireSession(user, str(req, "sessionId"));
        if (str(req, "nickname") != null) {
            user.nickname = str(req, "nickname");
        }
        if (str(req, "headImage") != null) {
            user.headImage = str(req, "headImage");
        }
        if (req.has("sex") && !req.get("sex").isJsonNull()) {
            user.sex = req.get("sex").getAsInt();
        }
        if (str(req, "province") != null) {
            user.province = str(req, "province");
        }
        if (str(req, "city") != null) {
            user.city = str(req, "city");
        }
        if (str(req, "country") != null) {
            user.country = str(req, "country");
        }
        if (req.has("isFreeTrialUsed") && req.get("isFreeTrialUsed").getAsBoolean()) {
            user.freeTrialUsed = true;
        }
        claimOrders(user, req.get("orderIds"));
        return userView(user, session);
    }

    void deleteUser(Long userId) {
        User user = userOf(userId);
        for (String s : user.sessions) {
            sessions.remove(s);
        }
        for (String key : user.bindings.keySet()) {
            owners.remove(key);
        }
        authCodes.values().removeIf(c -> c.userId == user.id);
        users.remove(user.id);
    }

    // ---- auth codes ----

    JsonObject generateAuthCode(JsonObject req, String deviceUuid) {
        User user = userOf(lng(req, "userId"));
        Session session = requireSession(user, str(req, "sessionId"));
        for (AuthCode c : authCodes.values()) {
            if (c.userId == user.id) {
                c.replaced = true;
            }
        }
        AuthCode code = new AuthCode();
        do {
            code.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        } while (authCodes.containsKey(code.code));
        code.userId = user.id;
        code.sessionId = session.id;
        code.deviceUuid = deviceUuid != null ? deviceUuid : session.deviceUuid;
        code.expiresAt = now() + AUTH_CODE_TTL;
        authCodes.put(code.code, code);
        JsonObject vo = new JsonObject();
        vo.addProperty("authCode", code.code);
        vo.addProperty("expireTime", code.expiresAt);
        return vo;
    }

    /** Logs in as the code's user with an extra session; the issuing device keeps its own. */
    JsonObject loginByAuthCode(JsonObject req, String deviceUuid) {
        String text = str(req, "authCode");
        AuthCode code = text == null ? null : authCodes.get(text.trim().toUpperCase(Locale.ROOT));
        if (code == null || code.expiresAt <= now()) {
            throw new ApiError(STATE_ERROR, "\u6388\u6743\u7801\u65e0\u6548\u6216\u5df2\u8fc7\u671f");
        }
        User user = users.get(code.userId);
        if (code.used || code.replaced || user == null || !user.sessions.contains(code.sessionId)) {
            throw new ApiError(STATE_AUTH_CODE_VOID, "\u6388\u6743\u7801\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u751f\u6210");
        }
        if (deviceUuid != null && deviceUuid.equals(code.deviceUuid)) {
            throw new ApiError(STATE_LOGGED_IN_HERE, "\u8bf7\u5148\u9000\u51fa\u5f53\u524d\u8d26\u53f7");
        }
        code.used = true;
        Session issuer = sessions.get(code.sessionId);
        return userView(user, newSession(user, issuer.thirdType, issuer.thirdId, deviceUuid));
    }

    // ---- bindings ----

    JsonArray listBindings(JsonObject req) {
        User user = userOf(lng(req, "userId"));
        requireSession(user, str(req, "sessionId"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : user.bindings.entrySet()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("thirdType", e.getValue());
            vo.addProperty("maskedIdentity", mask(e.getKey().substring(e.getKey().indexOf(':') + 1)));
            list.add(vo);
        }
        return list;
    }

    JsonObject previewBinding(JsonObject req) {
        User user = userOf(lng(req, "userId"));
        Session session = requireSession(user, str(req, "sessionId"));
        String type = str(req, "thirdType");
        if (type == null || type.isBlank()) {
            throw new ApiError(STATE_ERROR, "\u7f3a\u5c11\u7ed1\u5b9a\u65b9\u5f0f");
        }
        String thirdId;
        if ("phone".equalsIgnoreCase(type)) {
            thirdId = str(req, "phoneNumber");
            checkSmsCode(thirdId, str(req, "authCode"));
            thirdId = thirdId.trim();
        } else {
            thirdId = identity(type, null, str(req, "code"), str(req, "accessToken"));
        }
        String key = bindingKey(type, thirdId);
        Long ownerId = owners.get(key);
        JsonObject vo = new JsonObject();
        if (ownerId == null || !users.containsKey(ownerId)) {
            user.bindings.put(key, type);
            owners.put(key, user.id);
            vo.addProperty("status", "BOUND");
        } else if (ownerId == user.id) {
            vo.addProperty("status", "ALREADY_BOUND");
        } else {
            User target = users.get(ownerId);
            Preview p = new Preview();
            p.token = UUID.randomUUID().toString().replace("-", "");
            p.userId = user.id;
            p.sessionId = session.id;
            p.targetUserId = target.id;
            p.expiresAt = now() + PREVIEW_TTL;
            previews.put(p.token, p);
            vo.addProperty("status", "MERGE_REQUIRED");
            vo.addProperty("operationToken", p.token);
            vo.addProperty("expiresAt", p.expiresAt);
            vo.addProperty("targetNickname", target.nickname);
            vo.addProperty("targetIsVip", target.vipForever ? 1 : 0);
            if (!target.vipForever && target.vipEnd > now()) {
                vo.addProperty("targetVipEndTime", formatTime(target.vipEnd));
            }
        }
        vo.add("user", userView(user, session));
        return vo;
    }

    /** Moves the other account's logins, orders and VIP into the current user and deletes it. */
    JsonObject confirmBinding(JsonObject req) {
        User user = userOf(lng(req, "userId"));
        Session session = requireSession(user, str(req, "sessionId"));
        String token = str(req, "operationToken");
        Preview p = token == null ? null : previews.get(token);
        if (p == null || p.userId != user.id || !p.sessionId.equals(session.id)) {
            throw new ApiError(STATE_ERROR, "\u64cd\u4f5c\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u6388\u6743");
        }
        previews.remove(token);
        if (p.expiresAt <= now()) {
            throw new ApiError(STATE_ERROR, "\u9a8c\u8bc1\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u6388\u6743");
        }
        User target = users.get(p.targetUserId);
        if (target == null) {
            throw new ApiError(STATE_ERROR, "\u5bf9\u65b9\u8d26\u53f7\u5df2\u4e0d\u5b58\u5728");
        }
        for (Map.Entry<String, String> e : target.bindings.entrySet()) {
            user.bindings.put(e.getKey(), e.getValue());
            owners.put(e.getKey(), user.id);
        }
        target.bindings.clear();
        // Lifetime VIP is kept; timed VIP takes the later end, durations are not added.
        user.vipForever |= target.vipForever;
        user.vipEnd = Math.max(user.vipEnd, target.vipEnd);
        user.freeTrialUsed |= target.freeTrialUsed;
        for (long id : target.orderIds) {
            user.orderIds.add(id);
            orders.get(id).userId = user.id;
        }
        deleteUser(target.id);
        return userView(user, session);
    }

    // ---- orders ----

    JsonObject createOrder(JsonObject req) {
        Long userId = lng(req, "userId");
        if (userId == null || !users.containsKey(userId)) {
            throw new ApiError(STATE_ERROR, "\u8bf7\u5148\u767b\u5f55");
        }
        String code = str(req, "productCode");
        if (product(code) == null) {
            throw new ApiError(STATE_ERROR, "\u5546\u54c1\u4e0d\u5b58\u5728");
        }
        Long payType = lng(req, "payType");
        if (payType == null || (payType != 3 && payType != 4)) {
            throw new ApiError(STATE_ERROR, "\u4e0d\u652f\u6301\u7684\u652f\u4ed8\u65b9\u5f0f");
        }
        Order order = new Order();
        order.orderId = nextOrderId++;
        order.userId = userId;
        order.payType = payType.byteValue();
        order.productCode = code;
        order.createdAt = now();
        orders.put(order.orderId, order);
        users.get(userId).orderIds.add(order.orderId);
        return orderView(order);
    }

    JsonObject queryOrder(Long orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new ApiError(STATE_ERROR, "\u8ba2\u5355\u4e0d\u5b58\u5728");
        }
        return orderView(order);
    }

    void markOrderPaid(long orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (order.state == ORDER_PAID) {
            return;
        }
        order.state = ORDER_PAID;
        User user = order.userId == null ? null : users.get(order.userId);
        if (user != null) {
            grant(user, order);
        }
    }

    private void grant(User user, Order order) {
        if ("clock_vip_forever".equals(order.productCode)) {
            user.vipForever = true;
        } else {
            user.vipEnd = Math.max(user.vipEnd, now()) + MONTH;
        }
    }

    /** Order ids a login or update carries (the app's saved paid order): unowned ones join this user. */
    private void claimOrders(User user, JsonElement ids) {
        if (ids == null || !ids.isJsonArray()) {
            return;
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            Order order = e.isJsonNull() ? null : orders.get(e.getAsLong());
            if (order == null || (order.userId != null && users.containsKey(order.userId))) {
                continue;
            }
            order.userId = user.id;
            user.orderIds.add(order.orderId);
            if (order.state == ORDER_PAID) {
                grant(user, order);
            }
        }
    }

    // ---- config ----

    JsonObject appConfig() {
        JsonObject config = new JsonObject();
        config.add("adConfigs", new JsonArray());
        JsonArray products = new JsonArray();
        for (String[] p : PRODUCTS) {
            JsonObject vo = new JsonObject();
            vo.addProperty("id", Long.parseLong(p[0]));
            vo.addProperty("productCode", p[1]);
            vo.addProperty("productName", p[2]);
            vo.addProperty("showPrice", Double.parseDouble(p[3]));
            vo.addProperty("showPriceUnit", p[4]);
            vo.addProperty("type", Byte.parseByte(p[5]));
            vo.addProperty("productValue", p[6]);
            vo.addProperty("giftValue", "");
            vo.addProperty("tags", "");
            vo.addProperty("isHot", Byte.parseByte(p[7]));
            products.add(vo);
        }
        config.add("products", products);
        JsonObject update = new JsonObject();
        update.addProperty("isForce", updateForce);
        update.addProperty("releaseNote", "");
        update.addProperty("version", updateVersion);
        config.add("update", update);
        return config;
    }

    /** The weather page: the two elements the app's weather script (assets/script/WeatherCraw.js) reads by id. */
    String weatherPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>weather</title></head><body>"
                + "<span id=\"realTimeWeather\">" + weatherText + "</span> "
                + "<span id=\"realTimeTemp\">" + weatherTemp + "</span>\u2103</body></html>";
    }

    // ---- helpers ----

    private Session newSession(User user, String type, String thirdId, String deviceUuid) {
        Session session = new Session();
        session.id = UUID.randomUUID().toString().replace("-", "");
        session.userId = user.id;
        session.thirdType = type;
        session.thirdId = thirdId;
        session.deviceUuid = deviceUuid;
        sessions.put(session.id, session);
        user.sessions.add(session.id);
        user.everIssued.add(session.id);
        return session;
    }

    private User userOf(Long userId) {
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new ApiError(STATE_ERROR, "\u7528\u6237\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        }
        return user;
    }

    private Session requireSession(User user, String sessionId) {
        if (sessionId != null && user.sessions.contains(sessionId)) {
            return sessions.get(sessionId);
        }
        if (sessionId != null && user.everIssued.contains(sessionId)) {
            throw new ApiError(STATE_SESSION_REPLACED, "\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
        }
        throw new ApiError(STATE_ERROR, "\u4f1a\u8bdd\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }

    private String identity(String type, String thirdId, String code, String accessToken) {
        if (thirdId != null && !thirdId.isBlank()) {
            return thirdId.trim();
        }
        String credential = code != null && !code.isBlank() ? code : accessToken;
        if (credential == null || credential.isBlank()) {
            throw new ApiError(STATE_ERROR, "\u7f3a\u5c11\u767b\u5f55\u51ed\u8bc1");
        }
        return credentials.getOrDefault(type.toLowerCase(Locale.ROOT) + ":" + credential.trim(), credential.trim());
    }

    static String bindingKey(String type, String thirdId) {
        return type.trim().toLowerCase(Locale.ROOT) + ":" + thirdId;
    }

    static String mask(String id) {
        if (id.matches("1[0-9]{10}")) {
            return id.substring(0, 3) + "****" + id.substring(7);
        }
        return id.length() <= 4 ? "****" : id.substring(0, 2) + "****" + id.substring(id.length() - 2);
    }

    JsonObject userView(User user, Session session) {
        JsonObject vo = new JsonObject();
        vo.addProperty("authProtocol", 2);
        vo.addProperty("sessionVerified", true);
        vo.addProperty("id", user.id);
        vo.addProperty("thirdType", session.thirdType);
        vo.addProperty("thirdIdPrimary", session.thirdId);
        if (session.thirdIdSecondary != null) {
            vo.addProperty("thirdIdSecondary", session.thirdIdSecondary);
        }
        vo.addProperty("nickname", user.nickname);
        if (user.sex != null) {
            vo.addProperty("sex", user.sex);
        }
        if (user.province != null) {
            vo.addProperty("province", user.province);
        }
        if (user.city != null) {
            vo.addProperty("city", user.city);
        }
        if (user.country != null) {
            vo.addProperty("country", user.country);
        }
        if (user.headImage != null) {
            vo.addProperty("headImage", user.headImage);
        }
        boolean vip = user.vipForever || user.vipEnd > now();
        vo.addProperty("isVip", vip ? 1 : 0);
        JsonArray ids = new JsonArray();
        user.orderIds.forEach(ids::add);
        vo.add("orderIds", ids);
        if (!user.vipForever && user.vipEnd > 0) {
            vo.addProperty("vipEndTime", formatTime(user.vipEnd));
        }
        vo.addProperty("isFreeTrialUsed", user.freeTrialUsed);
        vo.addProperty("sessionId", session.id);
        vo.addProperty("refreshSession", false);
        return vo;
    }

    JsonObject orderView(Order order) {
        String[] p = product(order.productCode);
        JsonObject vo = new JsonObject();
        vo.addProperty("orderId", order.orderId);
        vo.addProperty("productId", Long.parseLong(p[0]));
        vo.addProperty("productCode", p[1]);
        vo.addProperty("productName", p[2]);
        vo.addProperty("orderState", order.state);
        if (order.payType == 3) {
            // The Alipay order string is built with a fixed sign value and app_id, not signed over
            // its parameters as Alipay's app payment requires. Alipay's client would reject it, so
            // a test can only make an order paid through BackendServer.markOrderPaid.
            vo.addProperty("aliPayOrderInfo", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no="
                    + order.orderId + "&total_amount=" + p[3] + "&sign=stand-in");
        } else {
            // The WeChat Pay request carries a fixed appId, partnerId and sign, not values signed
            // by a merchant key as WeChat Pay requires. The prepayId is "wx" plus the order id,
            // and nonceStr is the creation time in hex rather than a random string.
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "YOUR_WEIXIN_APP_ID");
            wx.addProperty("partnerId", "stand-in");
            wx.addProperty("prepayId", "wx" + order.orderId);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", Long.toHexString(order.createdAt));
            wx.addProperty("timeStamp", String.valueOf(order.createdAt / 1000));
            wx.addProperty("sign", "stand-in");
            vo.add("wxPayOrder", wx);
        }
        return vo;
    }

    static String[] product(String code) {
        for (String[] p : PRODUCTS) {
            if (p[1].equals(code)) {
                return p;
            }
        }
        return null;
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            throw new ApiError(STATE_ERROR, "\u53c2\u6570\u9519\u8bef: " + name);
        }
    }
}
