package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the game's server (framework API of framework/net/UrlHelper and the tracker API of
 * track/common/UrlHelper): a JDK HttpServer on 127.0.0.1 and a free port, one per JVM, speaking
 * the client's wire protocol and answering from what it is sent. It holds an RSA key pair it
 * generates at start; startOnce() publishes the public key and base URLs as the zenvovel.*
 * settings read by the ZenvovelJniUtil stand-in. Framework call: body {app_id, key, data, sign},
 * key = RSA(authKey), data = authcode(json, authKey), sign = HMAC-SHA256(app_key, data); reply =
 * Base64(authcode({"sign": SHA256withRSA(response_data), "response_data": envelope}, authKey)).
 * Tracker call: AES/CBC (key = SHA-256(app_key)[0..16], Base64(iv + cipher text)) both ways.
 * Settings (read per request): gameserver.testers, gameserver.heartbeat.interval,
 * gameserver.login.health, gameserver.heartbeat.health, gameserver.realname.health,
 * gameserver.preorder.health, gameserver.af.switch (default true), gameserver.init.token (the
 * token init answers with; unset: a fresh one), gameserver.app.keys
 * ("app_id:app_key,...", default 10001:6f1c2a9e5b7d4e3a). Only the JDK and Gson: it is shared
 * between Robolectric sandboxes, so its accessors hand out plain strings.
 */
public class GameServer {

    /** One request as received: path (e.g. "api/login", "report/collection") and decoded JSON. */
    public static final class Received {
        public final String path;
        public final String json;

        Received(String path, String json) {
            this.path = path;
            this.json = json;
        }
    }

    private static final JsonObject BAD_ST = error(401, "st_token 无效 invalid st_token");
    private static GameServer instance;
    private static final List<Received> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final Set<String> REPORT_TOKENS = ConcurrentHashMap.newKeySet();

    private final KeyPair keyPair;
    private final String base;
    private final Set<String> initTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // st_token -> uid
    private final SecureRandom random = new SecureRandom();
    private int orderSeq;

    private GameServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        // started from a daemon thread so its dispatcher does not keep the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the one server of this JVM (if not started) and sets the zenvovel.* settings. */
    public static synchronized GameServer startOnce() {
        if (instance == null) {
            try {
                instance = new GameServer();
            } catch (Exception e) {
                throw new IllegalStateException("game server start failed", e);
            }
        }
        System.setProperty("zenvovel.framework.url", instance.base);
        System.setProperty("zenvovel.tracker.url", instance.base + "track/");
        System.setProperty("zenvovel.rsa.public.key", Base64.getEncoder().encodeToString(instance.keyPair.getPublic().getEncoded()));
        return instance;
    }

    public String baseUrl() {
        return base;
    }

    // ---- accessors for tests and the start runner ----

    public static List<Received> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** Number of requests received on path so far. */
    public static int count(String path) {
        synchronized (RECEIVED) {
            return (int) RECEIVED.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    /** Waits up to ms for request number index (0-based) on path and returns its JSON, or null. */
    public static String await(String path, int index, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            synchronized (RECEIVED) {
                int n = 0;
                for (Received r : RECEIVED) {
                    if (r.path.equals(path) && n++ == index) {
                        return r.json;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Tracker events kept by report/collection, each as JSON. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Orders recorded by api/preOrder: order_sn -> JSON (with status 1 unpaid, 2 paid). */
    public static Map<String, String> orders() {
        Map<String, String> out = new LinkedHashMap<>();
        ORDERS.forEach((k, v) -> out.put(k, v.toString()));
        return out;
    }

    /** Whether report/init issued this Report-Token. */
    public static boolean reportTokenIssued(String token) {
        return token != null && REPORT_TOKENS.contains(token);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("terms")) {
                send(ex, 200, "text/html;charset=utf-8", "<html><body><h3>实名认证服务协议 Real-name terms</h3><p>Stand-in terms of the game server.</p></body></html>");
            } else if (path.startsWith("api/")) {
                framework(ex, path, body);
            } else if (path.startsWith("track/")) {
                tracker(ex, path.substring(6), body);
            } else {
                log(path, "", 404);
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            log(path, e.toString(), 500);
            try {
                send(ex, 500, "text/plain", "server error");
            } catch (Exception ignored) {
            }
        }
    }

    private void framework(HttpExchange ex, String path, String text) throws Exception {
        String authKey = null;
        JsonObject req = null;
        try {
            JsonObject outer = JsonParser.parseString(text).getAsJsonObject();
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            authKey = new String(rsa.doFinal(Base64.getDecoder().decode(outer.get("key").getAsString())), StandardCharsets.UTF_8);
            String data = outer.get("data").getAsString();
            String appKey = appKeys().get(outer.get("app_id").getAsString());
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
            if (sign.equals(outer.get("sign").getAsString())) {
                req = JsonParser.parseString(authcode(data, authKey, false)).getAsJsonObject();
            }
        } catch (Exception e) {
            req = null;
        }
        if (authKey == null) {
            log(path, "undecodable request", 400);
            send(ex, 400, "text/plain", "bad request");
            return;
        }
        JsonObject env;
        if (req == null) {
            RECEIVED.add(new Received(path, "{}"));
            env = error(400, "签名或数据无效 bad sign or data");
        } else {
            RECEIVED.add(new Received(path, req.toString()));
            env = answer(path.substring(4), req);
        }
        log(path, req == null ? "" : keyFields(path, req), env.get("code").getAsInt());
        String responseData = env.toString();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(responseData.getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        reply.addProperty("sign", Base64.getEncoder().encodeToString(signer.sign()));
        reply.addProperty("response_data", responseData);
        String out = authcode(reply.toString(), authKey, true);
        send(ex, 200, "application/json;charset=utf-8", Base64.getEncoder().encodeToString(out.getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject answer(String api, JsonObject req) {
        JsonObject data = new JsonObject();
        String uid = sessions.get(str(req, "st_token"));
        switch (api) {
            case "init":
                String initToken = token("it");
                initTokens.add(initToken);
                data.addProperty("time", (int) (System.currentTimeMillis() / 1000));
                data.addProperty("init_token", System.getProperty("gameserver.init.token", initToken));
                data.addProperty("debug", 0);
                data.addProperty("terms", base + "terms");
                data.addProperty("show_terms", 0);
                data.addProperty("af_switch", !"false".equals(System.getProperty("gameserver.af.switch")));
                return ok(data);
            case "login":
                String channelUid = str(req, "channel_uid");
                if (!initTokens.contains(str(req, "init_token"))) return error(401, "init_token 无效 invalid init_token");
                if (channelUid.isEmpty()) return error(400, "channel_uid 为空 empty channel_uid");
                String stToken = token("st");
                sessions.put(stToken, channelUid);
                data.addProperty("uid", channelUid);
                data.addProperty("username", channelUid);
                data.addProperty("st_token", stToken);
                data.addProperty("st_token_expires_in", 7200);
                data.addProperty("cp_token", token("cp"));
                data.addProperty("cp_token_expires_in", 7200);
                data.addProperty("is_register", users.add(channelUid));
                data.addProperty("is_tester", isTester(channelUid));
                data.addProperty("real_name_terms", base + "terms");
                data.addProperty("heartbeat_interval", intProp("gameserver.heartbeat.interval"));
                addHealth(data, "health", "gameserver.login.health");
                return ok(data);
            case "logout":
                if (uid == null || sessions.remove(str(req, "st_token")) == null) return BAD_ST.deepCopy();
                return ok(data);
            case "heartbeat":
                if (uid == null) return BAD_ST.deepCopy();
                data.addProperty("interval", intProp("gameserver.heartbeat.interval"));
                addHealth(data, "health", "gameserver.heartbeat.health");
                return ok(data);
            case "realNameAuth":
                if (!str(req, "real_name").matches("[\\p{IsHan}A-Za-z·• ]{2,30}")) return error(400, "姓名不合法 illegal real_name");
                if (!str(req, "id_number").matches("\\d{17}[\\dXx]|\\d{15}")) return error(400, "身份证号不合法 illegal id_number");
                addHealth(data, "health", "gameserver.realname.health");
                return ok(data);
            case "preOrder":
                if (uid == null) return BAD_ST.deepCopy();
                if (!prop("gameserver.preorder.health").isEmpty()) return error(407, prop("gameserver.preorder.health"));
                int cents = intOf(req, "product_price") * Math.max(1, intOf(req, "product_count"));
                String orderSn;
                synchronized (this) {
                    orderSn = "SN" + System.currentTimeMillis() + (++orderSeq);
                }
                JsonObject order = new JsonObject();
                order.addProperty("status", 1);
                order.addProperty("order_sn", orderSn);
                order.addProperty("amount", cents);
                for (String k : new String[]{"cp_order_id", "currency_code", "product_id", "product_name"}) {
                    order.addProperty(k, str(req, k));
                }
                order.addProperty("outer_order_id", "");
                order.addProperty("product_price", intOf(req, "product_price"));
                order.addProperty("product_count", intOf(req, "product_count"));
                order.addProperty("uid", uid);
                ORDERS.put(orderSn, order);
                data.addProperty("order_sn", orderSn);
                data.addProperty("amount", yuan(cents));
                data.addProperty("callback_info", "order_sn=" + orderSn);
                return ok(data);
            case "pay":
                JsonObject toPay = ORDERS.get(str(req, "order_sn"));
                if (uid == null) return BAD_ST.deepCopy();
                if (!isTester(uid)) return error(403, "非测试账号 not a tester");
                if (toPay == null || !uid.equals(str(toPay, "uid"))) return error(404, "订单不存在 no such order");
                if (!str(req, "amount").equals(yuan(toPay.get("amount").getAsInt()))) return error(400, "金额不符 wrong amount");
                toPay.addProperty("status", 2);
                toPay.addProperty("outer_order_id", "TEST" + toPay.get("order_sn").getAsString());
                return ok(data);
            case "queryOrders":
                if (uid == null) return BAD_ST.deepCopy();
                JsonArray list = new JsonArray();
                if (req.get("order_ids") != null && req.get("order_ids").isJsonArray()) {
                    for (JsonElement id : req.getAsJsonArray("order_ids")) {
                        JsonObject o = ORDERS.get(id.getAsString());
                        if (o != null && uid.equals(str(o, "uid"))) {
                            JsonObject copy = o.deepCopy();
                            copy.remove("uid");
                            list.add(copy);
                        }
                    }
                }
                data.add("order_list", list);
                return ok(data);
            case "exception":
                if (str(req, "message").isEmpty() && str(req, "trace").isEmpty()) return error(400, "异常内容为空 empty report");
                return ok(data);
            default:
                return error(404, "未知接口 unknown api");
        }
    }

    private void tracker(HttpExchange ex, String path, String text) throws Exception {
        String appKey = null;
        String json = null;
        for (String key : appKeys().values()) {
            json = aes(text, key, false);
            if (json != null) {
                appKey = key;
                break;
            }
        }
        if (json == null) {
            log(path, "undecodable request", 400);
            send(ex, 400, "text/plain", "bad request");
            return;
        }
        RECEIVED.add(new Received(path, json));
        JsonObject env;
        String fields;
        if (path.equals("report/init")) {
            JsonObject req = JsonParser.parseString(json).getAsJsonObject();
            fields = "app_id=" + str(req, "app_id");
            if (!appKey.equals(appKeys().get(str(req, "app_id"))) || !appKey.equals(str(req, "app_key"))) {
                env = error(401, "app_key 无效 invalid app_key");
            } else {
                String token = token("rt");
                REPORT_TOKENS.add(token);
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                env = ok(data);
            }
        } else if (path.equals("report/collection")) {
            String token = ex.getRequestHeaders().getFirst("Report-Token");
            JsonArray events = JsonParser.parseString(json).getAsJsonArray();
            fields = "events=" + events.size();
            if (token == null || !REPORT_TOKENS.contains(token)) {
                env = error(401, "Report-Token 无效 invalid Report-Token");
            } else {
                for (JsonElement e : events) {
                    EVENTS.add(e.toString());
                }
                env = ok(new JsonObject());
            }
        } else {
            fields = "";
            env = error(404, "未知接口 unknown api");
        }
        log(path, fields, env.get("code").getAsInt());
        send(ex, 200, "application/json;charset=utf-8", aes(env.toString(), appKey, true));
    }

    // ---- helpers ----

    private static String keyFields(String path, JsonObject req) {
        switch (path) {
            case "api/init": return "app_id=" + str(req, "app_id") + " device_id=" + str(req, "device_id");
            case "api/login": return "channel_uid=" + str(req, "channel_uid");
            case "api/preOrder": return "cp_order_id=" + str(req, "cp_order_id") + " product_id=" + str(req, "product_id");
            case "api/pay": return "order_sn=" + str(req, "order_sn") + " amount=" + str(req, "amount");
            case "api/queryOrders": return "order_ids=" + req.get("order_ids");
            case "api/realNameAuth": return "real_name=" + str(req, "real_name");
            case "api/logout": return "uid=" + str(req, "uid");
            case "api/heartbeat": return "st_token=" + str(req, "st_token");
            case "api/exception": return "message=" + str(req, "message");
            default: return "";
        }
    }

    private static void log(String path, String fields, int code) {
        System.out.println("[server] " + path + " " + fields + " -> " + code);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("msg", "success");
        env.add("data", data);
        return env;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("error_msg", msg);
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", "error");
        env.add("data", data);
        return env;
    }

    private static void addHealth(JsonObject data, String name, String setting) {
        if (!prop(setting).isEmpty()) {
            data.add(name, JsonParser.parseString(prop(setting)));
        }
    }

    private static Map<String, String> appKeys() {
        Map<String, String> keys = new LinkedHashMap<>();
        for (String pair : System.getProperty("gameserver.app.keys", "10001:6f1c2a9e5b7d4e3a").split(",")) {
            String[] kv = pair.trim().split(":", 2);
            if (kv.length == 2) keys.put(kv[0], kv[1]);
        }
        return keys;
    }

    private static boolean isTester(String uid) {
        return Arrays.asList(prop("gameserver.testers").split("\\s*,\\s*")).contains(uid);
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String prop(String name) {
        return System.getProperty(name, "").trim();
    }

    private static int intProp(String name) {
        try {
            return Integer.parseInt(prop(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String token(String prefix) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return prefix + "_" + hex(b);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- the wire's crypto, server side ----

    /** AES/CBC/PKCS5Padding, key = SHA-256(appKey)[0..16], text = Base64(iv + cipher text); null on failure. */
    static String aes(String text, String appKey, boolean encrypt) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8)), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (encrypt) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = Arrays.copyOf(iv, 16 + enc.length);
                System.arraycopy(enc, 0, out, 16, enc.length);
                return Base64.getEncoder().encodeToString(out);
            }
            byte[] in = Base64.getDecoder().decode(text.trim());
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            String plain = new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
            JsonParser.parseString(plain);
            return plain;
        } catch (Exception e) {
            return null;
        }
    }

    /** The "authcode" stream cipher (md5-derived key, 4-char keyc, 10-digit expiry, md5 check). */
    static String authcode(String text, String key, boolean encode) {
        String k = md5(key);
        String keya = md5(k.substring(0, 16));
        String keyb = md5(k.substring(16));
        String keyc = encode ? md5(Long.toString(new SecureRandom().nextLong())).substring(28) : text.substring(0, 4);
        String cryptKey = keya + md5(keya + keyc);
        byte[] in = encode ? ("0000000000" + md5(text + keyb).substring(0, 16) + text).getBytes(StandardCharsets.UTF_8)
                : Base64.getDecoder().decode(text.substring(4));
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) box[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + cryptKey.charAt(i % cryptKey.length())) % 256;
            int t = box[i]; box[i] = box[j]; box[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int i = 0, a = 0, j = 0; i < in.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int t = box[a]; box[a] = box[j]; box[j] = t;
            out[i] = (byte) (in[i] ^ box[(box[a] + box[j]) % 256]);
        }
        if (encode) return keyc + Base64.getEncoder().withoutPadding().encodeToString(out);
        String plain = new String(out, 26, out.length - 26, StandardCharsets.UTF_8);
        String check = new String(out, 10, 16, StandardCharsets.ISO_8859_1);
        if (!check.equals(md5(plain + keyb).substring(0, 16))) throw new IllegalArgumentException("authcode check failed");
        return plain;
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
