/*
 * Answers every path from one in-process HTTP server, building each answer from CloudStore's maps
 * while holding the single lock, so no two routes run at once. The same port also plays the OSS
 * object store and the camera platform's open API, and neither checks the credentials its own
 * routes hand out: an object PUT is kept whatever its signature, and a camera call needs only a
 * deviceSerial.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's cloud API server (the HTTP side of the plain cloud stand-in). It serves
 * the paths of the app's Retrofit services (SmartApi, RetrofitService, CameraRetrofitService) on
 * 127.0.0.1 only, keeps in memory what the app sends (CloudStore), and answers in the envelope the
 * app's callbacks read: {"hRA": result code ("1" is success), "hRD": message, "hRC": data}. The
 * request envelope is the one RequestBodyManager builds: the payload under "hG" and the session
 * token under "hC" (or the "token" header). Camera paths answer in the camera envelope
 * {"code": "200", "msg": ..., "data": ...}. A multipart upload (the avatar) is kept and served
 * back at the address its answer gives. The OSS token answer names this server by host name,
 * localhost (for an IP endpoint the OSS library, as the app sets it up, sends no Host); an object
 * PUT there (a feedback picture) is kept and served back at its key, and feedback naming the key
 * keeps its address. A path it does not serve answers 404.
 * It also starts DeviceSide, which plays the Wi-Fi devices on the MQTT broker.
 */
public class CloudServer {

    /** Result codes the app tells apart (see BaseResponseCallback, LoginActivity, RegisterActivity). */
    static final String OK = "1";
    static final String ERR_SESSION = "10100";
    static final String ERR_CHECK_CODE = "10111";
    static final String ERR_PASSWORD = "10112";
    /** Codes the app does not tell apart; their text travels in hRD. */
    static final String ERR_PARAM = "10001";
    static final String ERR_EXISTS = "10002";
    static final String ERR_NOT_FOUND = "10003";
    static final String ERR_DENIED = "10004";

    /** Home user types as the app reads them: 0 owner, 1 administrator, 9 member. */
    static final int OWNER = 0;
    /** How many groups, and show groups, one device may belong to; the home list hands them to the app. */
    static final int GROUP_MAX = 3;
    static final int GROUP_SHOW_MAX = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Route {
        JsonElement handle(Req req) throws CloudError;
    }

    static class CloudError extends Exception {
        final String code;
        /** What the answer carries beside the code (hRC). */
        JsonElement data = JsonNull.INSTANCE;

        CloudError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its path, payload (hG; an array payload is kept under "list") and token. */
    class Req {
        String path;
        JsonObject body = new JsonObject();
        String token;
        Map<String, String> form = new HashMap<>();
        /** The file a multipart upload carried, else null. */
        byte[] file;

        /** The signed-in user; a missing or unknown token is an expired login (10100). */
        JsonObject user() throws CloudError {
            Integer uid = token == null ? null : store.sessions.get(token);
            if (uid == null || !store.users.containsKey(uid)) {
                throw new CloudError(ERR_SESSION, "login expired");
            }
            return store.users.get(uid);
        }

        int uid() throws CloudError {
            return user().get("userId").getAsInt();
        }

        /** The first of keys present in the payload, as an int; def when none is. */
        int i(int def, String... keys) {
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e != null && e.isJsonPrimitive()) {
                    try {
                        return e.getAsInt();
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return def;
        }

        long l(long def, String... keys) {
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e != null && e.isJsonPrimitive()) {
                    try {
                        return e.getAsLong();
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return def;
        }

        String s(String def, String... keys) {
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e != null && e.isJsonPrimitive()) {
                    return e.getAsString();
                }
            }
            return def;
        }

        /** Ids sent as a JSON array or as a comma-separated string. */
        List<Integer> ids(String... keys) {
            List<Integer> ids = new ArrayList<>();
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e == null) {
                    continue;
                }
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        ids.add(x.getAsInt());
                    }
                } else if (e.isJsonPrimitive()) {
                    for (String part : e.getAsString().split(",")) {
                        if (!part.trim().isEmpty()) {
                            ids.add(Integer.parseInt(part.trim()));
                        }
                    }
                }
                return ids;
            }
            return ids;
        }
    }

    final Object lock = new Object();
    final CloudStore store = new CloudStore();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> cameraRoutes = new HashMap<>();
    /** Camera settings per device serial (camera side has no other state). */
    private final Map<String, JsonObject> cameras = new LinkedHashMap<>();
    /** App releases published (the maker's upload), by version name: what the version route offers. */
    private final Map<String, JsonObject> appReleases = new LinkedHashMap<>();
    private final String brokerUrl;
    private HttpServer server;
    private ExecutorService executor;
    private DeviceSide deviceSide;
    private String regionCode = "86";

    public CloudServer() {
        this("tcp://127.0.0.1:1883");
    }

    public CloudServer(String brokerUrl) {
        this.brokerUrl = brokerUrl;
        registerUserRoutes();
        registerHomeRoutes();
        registerRoomRoutes();
        registerDeviceRoutes();
        registerInfraredRoutes();
        registerGroupRoutes();
        registerWisdomRoutes();
        registerTimingRoutes();
        registerMessageRoutes();
        registerFeedbackRoutes();
        registerHelpRoutes();
        registerResourceRoutes();
        registerCameraRoutes();
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        deviceSide = new DeviceSide(this, brokerUrl);
        deviceSide.start();
    }

    public synchronized void stop() {
        if (deviceSide != null) {
            deviceSide.stop();
            deviceSide = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL as the app stores it (DATA_HTTP_URL): ends with a slash. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getBrokerUrl() {
        return brokerUrl;
    }

    /** The check code last sent to an account (the stand-in's mailbox), or null. */
    public String getCheckCode(String account) {
        synchronized (lock) {
            return store.checkCodes.get(account);
        }
    }

    /** Releases firmware for a product (the maker's upload): devices of it running another version may upgrade. */
    public void releaseFirmware(String productId, String version, String content) {
        releaseFirmware(productId, version, content, null);
    }

    /** The same with its firmware file, which is served at the upgrade info's downloadUrl (a phone fetches it for a BLE upgrade). */
    public void releaseFirmware(String productId, String version, String content, byte[] file) {
        synchronized (lock) {
            JsonObject release = new JsonObject();
            release.addProperty("versionInfo", version);
            release.addProperty("updateContent", content);
            if (file != null) {
                release.addProperty("file", "firmware/" + productId + "/" + version + ".bin");
                store.files.put(release.get("file").getAsString(), file);
            }
            store.firmware.put(productId, release);
        }
    }

    /**
     * Publishes an app release (the maker's upload): its version name and code, what it changes, whether
     * the update is forced and its package (null: a release whose package is missing), which is served
     * at the address the version route gives. An app running an older version is then offered it.
     */
    public void publishApp(String versionName, int versionCode, String updateContent, boolean force, byte[] apk) {
        synchronized (lock) {
            JsonObject release = new JsonObject();
            release.addProperty("versionNum", versionName);
            release.addProperty("versionCode", versionCode);
            release.addProperty("updateContent", updateContent);
            release.addProperty("force", force);
            release.addProperty("fileSize", apk == null ? 0 : apk.length);
            appReleases.put(versionName, release);
            if (apk != null) {
                store.files.put(appPackage(versionName), apk);
            } else {
                store.files.remove(appPackage(versionName));
            }
        }
    }

    /** Publishes a help question (the maker's help desk); top ones head the help centre. Returns its id. */
    public int publishQuestion(String name, String detail, boolean top) {
        synchronized (lock) {
            JsonObject question = new JsonObject();
            int id = store.newQuestionId();
            question.addProperty("questionId", id);
            question.addProperty("questionName", name);
            question.addProperty("questionDetail", detail);
            question.addProperty("top", top ? 1 : 0);
            question.addProperty("createTime", System.currentTimeMillis());
            store.questions.put(id, question);
            return id;
        }
    }

    /** The maker's help desk answers feedback id: the reply joins its thread, which its user has not read yet. */
    public void replyFeedback(int id, String reply) {
        synchronized (lock) {
            JsonObject feedback = store.feedbacks.get(id);
            JsonObject detail = new JsonObject();
            detail.addProperty("fdContent", reply);
            detail.addProperty("fdPicture", "");
            detail.addProperty("createTime", System.currentTimeMillis());
            feedback.getAsJsonArray("feedbackDetailsList").add(detail);
            feedback.addProperty("readStatus", 0);
        }
    }

    /** Publishes a third-party service (e.g. a voice assistant) with the page that explains how to bind it. */
    public void publishService(String title, String icon, String detail) {
        int id = publishQuestion(title, detail, false);
        synchronized (lock) {
            JsonObject service = new JsonObject();
            service.addProperty("questionId", id);
            service.addProperty("title", title);
            service.addProperty("icon", icon);
            service.addProperty("url", "");
            store.services.add(service);
        }
    }

    /** The device did reports these attribute values by itself, as a sensor does (see DeviceSide.report). */
    public void deviceReport(int did, Map<String, String> values) throws Exception {
        deviceSide.report(did, values);
    }

    /** The same, reported at time (ms), as a device that kept its reports while off the network sends them later. */
    public void deviceReport(int did, Map<String, String> values, long time) throws Exception {
        deviceSide.report(did, values, time);
    }

    /** The device did's count-down runs out now rather than at its time (see DeviceSide.endCountdown). */
    public void countdownEnds(int did) {
        deviceSide.endCountdown(did);
    }

    /** The device did drops off the network: the cloud lists it offline (deviceStatus 9) and it answers nothing. */
    public void deviceOffline(int did) {
        synchronized (lock) {
            store.devices.get(did).getAsJsonObject("deviceInfo").addProperty("deviceStatus", 9);
        }
    }

    /** A BLE device of product pid is put in pairing mode near the Wi-Fi gateways (see DeviceSide.blePairing). */
    public void blePairing(String mac, String pid) {
        blePairing(mac, pid, new HashMap<>());
    }

    /** The same, for a device in the state given (its attributes, e.g. a switch's "status"), which it keeps once joined. */
    public void blePairing(String mac, String pid, Map<String, String> state) {
        synchronized (lock) {
            deviceSide.blePairing(mac, pid, state);
        }
    }

    /** Sets the login password of the router did, as its owner did when setting it up. */
    public void setRouterPassword(int did, String password) {
        synchronized (lock) {
            deviceSide.setRouterPassword(did, password);
        }
    }

    /** A client joins the router did, as the router lists it (devMac, devName, online, blacklist), which getDeviceList then answers. */
    public void routerClient(int did, Map<String, String> client) {
        synchronized (lock) {
            deviceSide.routerClient(did, client);
        }
    }

    /** The time zone and daylight-saving rule the device did was last set to, or null. */
    public JsonObject getDaylight(int did) {
        synchronized (lock) {
            return deviceSide.daylight(did);
        }
    }

    /** The edge gateway the device did was switched to, -1 when taken off its edge, 0 when never switched. */
    public int getEdge(int did) {
        synchronized (lock) {
            return store.edges.getOrDefault(did, 0);
        }
    }

    /** Serves until killed: java cloud.CloudServer [port [brokerUrl]] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9003;
        String broker = args.length > 1 ? args[1] : "tcp://127.0.0.1:1883";
        CloudServer cloud = new CloudServer(broker);
        cloud.start(port);
        System.out.println("cloud: serving " + cloud.getUrl() + " devices on " + broker);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            Req req = new Req();
            req.path = path;
            if (path.isEmpty()) {
                // the app's server check (SmartApi.checkServer): the server is up
                send(ex, 200, "{}");
                return;
            }
            // Any PUT, on any path, is kept as its raw body with no check of the Authorization
            // signature or of the security token that the aliOssToken route issued, where the OSS
            // service verifies each signed request. The answer is a bare 200 with no body and no
            // ETag header, where the service returns the put object's ETag.
            if ("PUT".equals(ex.getRequestMethod())) {
                // An object put to the OSS endpoint: kept at its key, where it is then served.
                synchronized (lock) {
                    store.files.put(path, raw);
                }
                ex.sendResponseHeaders(200, -1);
                return;
            }
            byte[] file;
            synchronized (lock) {
                file = store.files.get(path);
            }
            if (file != null) {
                // An uploaded file (an avatar, a feedback picture, an app package), served where its upload put it.
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Route camera = cameraRoutes.get(path);
            if (camera != null) {
                req.form = parseForm(text);
                answerCamera(ex, req, camera);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "{}");
                return;
            }
            JsonObject env = new JsonObject();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // An upload: its file part is the payload; the token comes in the header.
                req.file = filePart(raw, type.substring(type.indexOf("boundary=") + 9));
            } else if (!text.trim().isEmpty()) {
                try {
                    env = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(ex, 200, envelope(ERR_PARAM, "body is not JSON", JsonNull.INSTANCE));
                    return;
                }
            }
            JsonElement hG = env.get("hG");
            if (hG != null && hG.isJsonObject()) {
                req.body = hG.getAsJsonObject();
            } else if (hG != null && hG.isJsonArray()) {
                req.body.add("list", hG);
            }
            if (env.has("hC") && env.get("hC").isJsonPrimitive()) {
                req.token = env.get("hC").getAsString();
            } else {
                req.token = ex.getRequestHeaders().getFirst("token");
            }
            String answer;
            synchronized (lock) {
                try {
                    JsonElement data = route.handle(req);
                    answer = envelope(OK, "success", data == null ? JsonNull.INSTANCE : data);
                } catch (CloudError e) {
                    answer = envelope(e.code, e.getMessage(), e.data);
                }
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        } finally {
            ex.close();
        }
    }

    private static String envelope(String code, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("hRA", code);
        env.addProperty("hRD", msg);
        env.add("hRC", data);
        return GSON.toJson(env);
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] filePart(byte[] raw, String boundary) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("--" + boundary)) + 4;
        int end = body.indexOf("\r\n--" + boundary, start);
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void on(Route route, String... paths) {
        for (String path : paths) {
            routes.put(path, route);
        }
    }

    // ------------------------------------------------------------------ shapes

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static void merge(JsonObject target, JsonObject from, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                target.add(key, from.get(key));
            }
        }
    }

    /** Login answer read by UserModel: the session token, the avatar (as url) and the broker the app is to use. */
    private JsonObject loginAnswer(JsonObject user, String token) {
        JsonObject model = new JsonObject();
        merge(model, user, "userId", "email", "userName", "iconUrl", "createTime");
        model.add("url", user.get("iconUrl"));
        model.addProperty("cellIphone", user.get("account").getAsString());
        model.addProperty("loginToken", token);
        model.addProperty("hasCreateHome", store.homesOf(user.get("userId").getAsInt()).isEmpty() ? 0 : 1);
        String port = brokerUrl.substring(brokerUrl.lastIndexOf(':') + 1);
        JsonArray mqtt = new JsonArray();
        for (String type : new String[]{"0", "1"}) {
            JsonObject info = new JsonObject();
            // The host alone: the app puts scheme and port around it (MqttInfo.getUrl, and
            // GoodTimeSmartSDK.resetMqttInfo for the older command stack).
            info.addProperty("mqttAddress", URI.create(brokerUrl).getHost());
            info.addProperty("mqttPort", port);
            info.addProperty("mqttUsername", user.get("account").getAsString());
            info.addProperty("mqttPassword", token);
            info.addProperty("mqttType", type);
            mqtt.add(info);
        }
        model.add("mqtt", mqtt);
        return model;
    }

    /** A home as HomeInfo, seen by one user (homeCurrent and userType are that user's). */
    JsonObject homeInfo(JsonObject home, int uid) {
        int hid = home.get("hid").getAsInt();
        JsonObject info = copy(home);
        JsonObject member = store.member(home, uid);
        info.addProperty("userType", member == null ? 9 : member.get("userType").getAsInt());
        Integer current = store.currentHome.get(uid);
        info.addProperty("homeCurrent", current != null && current == hid ? 1 : 0);
        List<JsonObject> rooms = store.roomsOf(hid);
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject device : store.devicesOf(hid)) {
            devices.add(deviceData(device));
        }
        info.add("roomInfoList", array(rooms));
        info.add("deviceInfoList", array(devices));
        info.add("groupList", array(store.groupsOf(hid)));
        info.add("edgeList", new JsonArray());
        info.addProperty("roomCount", rooms.size());
        info.addProperty("deviceCount", devices.size());
        return info;
    }

    /** A device as DeviceData, its statusInfo carrying the last reported attrMaps. */
    JsonObject deviceData(JsonObject device) {
        JsonObject data = copy(device);
        int did = data.getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
        JsonObject status = new JsonObject();
        JsonObject attrs = store.deviceAttrs.get(did);
        status.add("attrMaps", attrs == null ? new JsonObject() : copy(attrs));
        data.getAsJsonObject("deviceInfo").addProperty("statusInfo", status.toString());
        return data;
    }

    private JsonObject home(Req req, int hid) throws CloudError {
        JsonObject home = store.homes.get(hid);
        if (home == null || store.member(home, req.uid()) == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such home");
        }
        return home;
    }

    /** The home named by the payload, or the user's current home. */
    private JsonObject homeOf(Req req, String... keys) throws CloudError {
        int hid = req.i(0, keys);
        if (hid == 0) {
            Integer current = store.currentHome.get(req.uid());
            hid = current == null ? 0 : current;
        }
        return home(req, hid);
    }

    private void requireManager(Req req, JsonObject home) throws CloudError {
        JsonObject member = store.member(home, req.uid());
        if (member == null || member.get("userType").getAsInt() == 9) {
            throw new CloudError(ERR_DENIED, "not allowed for a home member");
        }
    }

    private JsonObject room(Req req, int rid) throws CloudError {
        JsonObject room = store.rooms.get(rid);
        if (room == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such room");
        }
        home(req, room.get("hid").getAsInt());
        return room;
    }

    JsonObject device(Req req, int did) throws CloudError {
        JsonObject device = store.devices.get(did);
        if (device == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such device");
        }
        int hid = device.getAsJsonObject("deviceInfo").get("hid").getAsInt();
        JsonObject home = store.homes.get(hid);
        if (home == null || (store.member(home, req.uid()) == null && !sharedWith(did, req.uid()))) {
            throw new CloudError(ERR_NOT_FOUND, "no such device");
        }
        return device;
    }

    private boolean sharedWith(int did, int uid) {
        for (JsonObject share : store.shares) {
            if (share.get("did").getAsInt() == did && share.get("userId").getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    private JsonObject addMessage(int uid, int hid, int did, int msgType, String title, String content) {
        JsonObject msg = new JsonObject();
        long id = store.newMessageId();
        msg.addProperty("messageId", id);
        msg.addProperty("userId", uid);
        msg.addProperty("hId", hid);
        msg.addProperty("deviceId", did);
        msg.addProperty("msgType", msgType);
        msg.addProperty("title", title);
        msg.addProperty("msgContent", content);
        msg.addProperty("readStatus", 0);
        msg.addProperty("dealStatus", 0);
        msg.addProperty("createTime", System.currentTimeMillis());
        store.messages.put(id, msg);
        return msg;
    }

    /** Logs what happened in home hid, for the message screen's log tab of its members. */
    private void addLog(int hid, String title, String content) {
        JsonObject log = new JsonObject();
        log.addProperty("hid", hid);
        log.addProperty("title", title);
        log.addProperty("logContent", content);
        log.addProperty("createTime", System.currentTimeMillis());
        store.logs.add(log);
    }

    // ------------------------------------------------------------------ user

    private void registerUserRoutes() {
        on(req -> {
            String account = req.s(null, "account");
            if (account == null || account.isEmpty()) {
                throw new CloudError(ERR_PARAM, "account missing");
            }
            String code = store.newCheckCode();
            store.checkCodes.put(account, code);
            // The code is only printed and kept in checkCodes; nothing is delivered to the account
            // as a check-code mail or message would be. A second request for the same account
            // replaces the first code, so only the newest one passes register or resetPasswd.
            System.out.println("cloud: check code for " + account + " is " + code);
            return null;
        }, "u-app/auth/user/get/checkCode.do");

        on(req -> {
            String account = req.s(null, "account");
            String password = req.s(null, "password");
            if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
                throw new CloudError(ERR_PARAM, "account or password missing");
            }
            String sent = store.checkCodes.get(account);
            if (sent == null || !sent.equals(req.s("", "checkCode"))) {
                throw new CloudError(ERR_CHECK_CODE, "wrong check code");
            }
            if (store.usersByAccount.containsKey(account)) {
                throw new CloudError(ERR_EXISTS, "account already registered");
            }
            store.checkCodes.remove(account);
            JsonObject user = new JsonObject();
            int uid = store.newUserId();
            user.addProperty("userId", uid);
            user.addProperty("account", account);
            user.addProperty("email", account);
            user.addProperty("userName", account);
            user.addProperty("password", password);
            user.addProperty("serviceRegionCode", req.s(regionCode, "serviceRegionCode"));
            user.addProperty("iconUrl", "");
            user.addProperty("createTime", System.currentTimeMillis());
            store.users.put(uid, user);
            store.usersByAccount.put(account, user);
            String token = store.newToken();
            store.sessions.put(token, uid);
            return loginAnswer(user, token);
        }, "u-app/auth/sy/v1/user/register.do", "u-app/auth/user/register.do");

        on(req -> {
            JsonObject user = store.usersByAccount.get(req.s("", "account"));
            if (user == null || !user.get("password").getAsString().equals(req.s("", "password"))) {
                throw new CloudError(ERR_PASSWORD, "wrong account or password");
            }
            String token = store.newToken();
            store.sessions.put(token, user.get("userId").getAsInt());
            return loginAnswer(user, token);
        }, "u-app/auth/sy/v1/user/encryption/userLogin.do", "u-app/auth/user/login.do");

        on(req -> {
            req.user();
            store.sessions.remove(req.token);
            return null;
        }, "u-app/auth/user/login/out.do");

        on(req -> {
            int uid = req.uid();
            JsonObject user = store.users.remove(uid);
            store.usersByAccount.remove(user.get("account").getAsString());
            store.sessions.values().removeIf(id -> id == uid);
            for (JsonObject home : new ArrayList<>(store.homesOf(uid))) {
                if (home.get("userId").getAsInt() == uid) {
                    deleteHome(home.get("hid").getAsInt());
                } else {
                    home.getAsJsonArray("memberList").remove(store.member(home, uid));
                }
            }
            store.currentHome.remove(uid);
            return null;
        }, "u-app/auth/sy/v1/user/disableAccount.do");

        on(req -> {
            String account = req.s("", "account");
            JsonObject user = store.usersByAccount.get(account);
            String sent = store.checkCodes.get(account);
            if (user == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such account");
            }
            if (sent == null || !sent.equals(req.s("", "checkCode", "code"))) {
                throw new CloudError(ERR_CHECK_CODE, "wrong check code");
            }
            store.checkCodes.remove(account);
            user.addProperty("password", req.s("", "password", "newPassword"));
            return null;
        }, "u-app/auth/user/update/resetPasswd.do");

        on(req -> {
            JsonObject user = req.user();
            if (!user.get("password").getAsString().equals(req.s("", "oldPassword"))) {
                throw new CloudError(ERR_PASSWORD, "wrong password");
            }
            user.addProperty("password", req.s("", "newPassword", "password"));
            return null;
        }, "u-app/auth/user/update/passwd.do");

        on(req -> {
            JsonObject user = req.user();
            String name = req.s(null, "name", "userName", "nickName");
            if (name != null) {
                user.addProperty("userName", name);
            }
            merge(user, req.body, "iconUrl");
            JsonObject info = copy(user);
            info.remove("password");
            return info;
        }, "u-app/auth/user/update/info.do");

        on(req -> {
            JsonObject user = req.user();
            String key = req.s(null, "objectKey", "ObjectKey", "iconUrl", "url");
            if (req.file != null) {
                // The picture itself (the user page's upload): kept and served at a new address.
                String path = "files/avatar/" + user.get("userId").getAsInt() + "-" + store.files.size() + ".png";
                store.files.put(path, req.file);
                key = getUrl() + path;
            }
            if (key == null) {
                throw new CloudError(ERR_PARAM, "image key missing");
            }
            user.addProperty("iconUrl", key);
            JsonObject answer = new JsonObject();
            answer.addProperty("iconUrl", key);
            return answer;
        }, "u-app/auth/sy/v1/user/upload/image", "u-app/auth/user/upload/head/image.do");

        on(req -> {
            req.user();
            JsonObject oss = new JsonObject();
            // The three credentials are fresh random tokens that no later route reads, and
            // overtime is simply one hour from now; a temporary credential from the OSS service is
            // tied to an account and checked on every request made with it.
            oss.addProperty("accessKeyId", store.newToken());
            oss.addProperty("secretKeyId", store.newToken());
            oss.addProperty("securityToken", store.newToken());
            // The endpoint is this server itself, so uploads the app sends through the OSS client
            // arrive at the PUT branch of handle rather than at a bucket; bucketName is handed out
            // but never compared there.
            oss.addProperty("endPoint", "http://localhost:" + getPort());
            oss.addProperty("bucketName", "app");
            oss.addProperty("overtime", System.currentTimeMillis() + 3600 * 1000L);
            return oss;
        }, "u-app/auth/user/get/aliOssToken");

        on(req -> {
            int uid = req.uid();
            JsonObject touch = store.touch.get(uid);
            if (touch == null) {
                touch = new JsonObject();
                store.touch.put(uid, touch);
            }
            for (Map.Entry<String, JsonElement> e : req.body.entrySet()) {
                touch.add(e.getKey(), e.getValue());
            }
            return copy(touch);
        }, "u-user-v3/auth/system/user/set/touch");

        on(req -> {
            JsonObject touch = store.touch.get(req.uid());
            return touch == null ? new JsonObject() : copy(touch);
        }, "u-user-v3/auth/system/user/get/touch");
    }

    // ------------------------------------------------------------------ homes

    private void registerHomeRoutes() {
        on(req -> {
            JsonObject user = req.user();
            int uid = user.get("userId").getAsInt();
            String name = req.s(null, "name", "homeName");
            if (name == null || name.isEmpty()) {
                throw new CloudError(ERR_PARAM, "home name missing");
            }
            int hid = store.newHomeId();
            JsonObject home = new JsonObject();
            home.addProperty("hid", hid);
            home.addProperty("homeName", name);
            home.addProperty("homeLocation", req.s("", "homeLocation"));
            home.addProperty("homeWallpaper", req.s("", "homeWallpaper"));
            home.addProperty("timezone", req.s("", "timezone"));
            home.addProperty("userId", uid);
            home.addProperty("status", 1);
            home.addProperty("createDate", System.currentTimeMillis());
            home.addProperty("secKey", store.newSecKey());
            JsonArray members = new JsonArray();
            JsonObject owner = new JsonObject();
            owner.addProperty("userId", uid);
            owner.addProperty("memberName", user.get("userName").getAsString());
            owner.addProperty("memberAccount", user.get("account").getAsString());
            owner.addProperty("userIcon", user.get("iconUrl").getAsString());
            owner.addProperty("userType", OWNER);
            owner.addProperty("hRelationStatus", 1);
            members.add(owner);
            home.add("memberList", members);
            store.homes.put(hid, home);
            store.meshes.put(hid, store.newMesh());
            // Every home has its default room (roomType 1), which holds the devices put in no other room.
            newRoom(hid, uid, "Default room", "ic_defaultroom").addProperty("roomType", 1);
            JsonElement roomList = req.body.get("room");
            if (roomList == null) {
                roomList = req.body.get("roomNames");
            }
            if (roomList != null && roomList.isJsonArray()) {
                for (JsonElement e : roomList.getAsJsonArray()) {
                    JsonObject r = e.getAsJsonObject();
                    String roomName = r.has("roomName") ? r.get("roomName").getAsString()
                            : r.has("name") ? r.get("name").getAsString() : "";
                    String icon = r.has("roomIcon") ? r.get("roomIcon").getAsString() : "";
                    newRoom(hid, uid, roomName, icon);
                }
            }
            if (!store.currentHome.containsKey(uid)) {
                store.currentHome.put(uid, hid);
            }
            return homeInfo(home, uid);
        }, "u-app/auth/sy/v1/home/user/add/home.do", "u-app/auth/home/user/add/home.do");

        on(req -> {
            int uid = req.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject home : store.homesOf(uid)) {
                JsonObject member = store.member(home, uid);
                // Invitations not yet accepted are not the user's homes yet.
                if (member.get("hRelationStatus").getAsInt() == 1) {
                    list.add(homeInfo(home, uid));
                }
            }
            JsonObject result = new JsonObject();
            JsonObject limiter = new JsonObject();
            limiter.addProperty("groupMax", GROUP_MAX);
            limiter.addProperty("groupShowMax", GROUP_SHOW_MAX);
            result.add("limiter", limiter);
            result.add("homeInfoList", array(list));
            return result;
        }, "u-app/auth/sy/v1/home/user/get/homeList.do", "u-app/auth/sy/v1/home/user/get/homeList2",
                "u-app/auth/home/user/get/list.do", "u-app/auth/home/user/get/homeList.do");

        on(req -> homeInfo(homeOf(req, "hid", "id"), req.uid()), "u-app/auth/home/user/get/homeDetails");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            requireManager(req, home);
            String name = req.s(null, "name", "homeName");
            if (name != null) {
                home.addProperty("homeName", name);
            }
            merge(home, req.body, "homeLocation", "timezone", "homeWallpaper");
            return null;
        }, "u-app/auth/sy/v1/home/user/update/home.do", "u-app/auth/home/user/update/home.do",
                "u-app/auth/home/user/update/homeWallpaper");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            int hid = home.get("hid").getAsInt();
            if (home.get("userId").getAsInt() != req.uid()) {
                throw new CloudError(ERR_DENIED, "only the owner deletes a home");
            }
            Integer current = store.currentHome.get(req.uid());
            deleteHome(hid);
            // The home the app is to switch to: the user's current one, when the deleted one was it.
            Integer next = store.currentHome.get(req.uid());
            JsonObject id = new JsonObject();
            id.addProperty("id", current != null && current == hid && next != null ? next : 0);
            return id;
        }, "u-app/auth/sy/v1/home/user/delete/home.do", "u-app/auth/home/user/delete/home.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            store.currentHome.put(req.uid(), home.get("hid").getAsInt());
            return null;
        }, "u-app/auth/home/user/switch/home.do");

        // The current home's SIG mesh (MeshStorage): its keys, the phone's provisioner and the mesh nodes added to it.
        on(req -> store.meshStorage(homeOf(req).get("hid").getAsInt()), "u-app/auth/sy/v1/home/user/get/mesh.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            if (home.get("userId").getAsInt() != req.uid()) {
                throw new CloudError(ERR_DENIED, "only the owner transfers a home");
            }
            int to = req.i(0, "transfereeUid", "userId", "uid");
            JsonObject newOwner = store.member(home, to);
            if (newOwner == null) {
                throw new CloudError(ERR_NOT_FOUND, "not a member of this home");
            }
            store.member(home, req.uid()).addProperty("userType", 9);
            newOwner.addProperty("userType", OWNER);
            home.addProperty("userId", to);
            return null;
        }, "u-app-v3/auth/sy/v1/home/user/transfer/home");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            requireManager(req, home);
            JsonObject qr = new JsonObject();
            // The scanner knows a home's code by its mark, home_qr_code_.
            qr.addProperty("qrCode", "home_qr_code_hid=" + home.get("hid").getAsInt() + "&from=" + req.uid());
            return qr;
        }, "u-app-v3/auth/homeShare/get/qrCode");

        // A home's share code scanned (qrCode, as get/qrCode gave it): the scanning user joins that
        // home as a member; the code of a home that no longer exists is refused.
        on(req -> {
            JsonObject user = req.user();
            int uid = user.get("userId").getAsInt();
            String code = req.s("", "qrCode");
            int at = code.indexOf("home_qr_code_hid=");
            JsonObject home = null;
            if (at >= 0) {
                String hid = code.substring(at + "home_qr_code_hid=".length()).split("&")[0];
                home = hid.matches("\\d+") ? store.homes.get(Integer.parseInt(hid)) : null;
            }
            if (home == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such home");
            }
            if (store.member(home, uid) == null) {
                JsonObject member = new JsonObject();
                member.addProperty("userId", uid);
                member.addProperty("memberName", user.get("userName").getAsString());
                member.addProperty("memberAccount", user.get("account").getAsString());
                member.addProperty("userIcon", user.get("iconUrl").getAsString());
                member.addProperty("userType", 9);
                member.addProperty("hRelationStatus", 1);
                home.getAsJsonArray("memberList").add(member);
            }
            if (!store.currentHome.containsKey(uid)) {
                store.currentHome.put(uid, home.get("hid").getAsInt());
            }
            return null;
        }, "u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            requireManager(req, home);
            JsonObject invitee = store.usersByAccount.get(req.s("", "memberAccount", "account"));
            if (invitee == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such account");
            }
            int inviteeId = invitee.get("userId").getAsInt();
            if (store.member(home, inviteeId) != null) {
                throw new CloudError(ERR_EXISTS, "already a member");
            }
            JsonObject member = new JsonObject();
            member.addProperty("userId", inviteeId);
            member.addProperty("memberName", req.s(invitee.get("userName").getAsString(), "memberName"));
            member.addProperty("memberAccount", invitee.get("account").getAsString());
            member.addProperty("userIcon", invitee.get("iconUrl").getAsString());
            member.addProperty("userType", req.i(9, "userType"));
            member.addProperty("hRelationStatus", 0);
            home.getAsJsonArray("memberList").add(member);
            JsonObject invitation = addMessage(inviteeId, home.get("hid").getAsInt(), 0, 1, home.get("homeName").getAsString(),
                    "invitation to home " + home.get("homeName").getAsString());
            // The invitee hears of it at once: source type 3, which the app answers with its invitation dialog.
            deviceSide.tell(inviteeId, 3, invitation);
            return copy(member);
        }, "u-app-v3/auth/homeShare/add/homeShareMember", "u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do",
                "u-app/auth/homeShare/user/addHomeShareMember.do");

        on(req -> {
            int uid = req.uid();
            JsonObject home = store.homes.get(req.i(0, "hid", "id"));
            JsonObject member = home == null ? null : store.member(home, uid);
            if (member == null) {
                throw new CloudError(ERR_NOT_FOUND, "no invitation");
            }
            int status = req.i(1, "hRelationStatus", "status");
            // The invitation message keeps the answer: dealStatus 1 agreed, 2 refused.
            JsonObject invitation = store.messages.get(req.l(0, "messageId"));
            if (invitation != null && invitation.get("userId").getAsInt() == uid) {
                invitation.addProperty("dealStatus", status == 1 ? 1 : 2);
            }
            if (status == 1) {
                member.addProperty("hRelationStatus", 1);
                if (!store.currentHome.containsKey(uid)) {
                    store.currentHome.put(uid, home.get("hid").getAsInt());
                }
            } else {
                home.getAsJsonArray("memberList").remove(member);
            }
            return null;
        }, "u-app/auth/sy/v1/homeShare/user/acceptInvitations.do", "u-app/auth/homeShare/user/acceptInvitations.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid");
            JsonObject member = store.member(home, req.i(req.uid(), "userId"));
            if (member == null) {
                throw new CloudError(ERR_NOT_FOUND, "not a member");
            }
            return copy(member);
        }, "u-app/auth/homeShare/user/get/homeMemberDetails");

        on(req -> {
            JsonObject home = homeOf(req, "hid");
            JsonObject member = store.member(home, req.i(0, "userId"));
            if (member == null) {
                throw new CloudError(ERR_NOT_FOUND, "not a member");
            }
            if (member.get("userId").getAsInt() != req.uid()) {
                requireManager(req, home);
            }
            merge(member, req.body, "memberName");
            if (req.body.has("userType") && member.get("userType").getAsInt() != OWNER) {
                requireManager(req, home);
                member.addProperty("userType", req.i(9, "userType"));
            }
            return copy(member);
        }, "u-app/auth/sy/v1/homeShare/user/update/homeMember.do", "u-app/auth/homeShare/user/update/homeMember.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid");
            int userId = req.i(0, "userId");
            JsonObject member = store.member(home, userId);
            if (member == null) {
                throw new CloudError(ERR_NOT_FOUND, "not a member");
            }
            if (member.get("userType").getAsInt() == OWNER) {
                throw new CloudError(ERR_DENIED, "the owner cannot leave the home");
            }
            if (userId != req.uid()) {
                requireManager(req, home);
            }
            home.getAsJsonArray("memberList").remove(member);
            Integer current = store.currentHome.get(userId);
            if (current != null && current == home.get("hid").getAsInt()) {
                store.currentHome.remove(userId);
                pickCurrentHome(userId);
            }
            return null;
        }, "u-app/auth/sy/v1/homeShare/user/delete/homeMember.do", "u-app/auth/homeShare/user/delete/homeMember.do");
    }

    private void deleteHome(int hid) {
        JsonObject home = store.homes.remove(hid);
        store.rooms.values().removeIf(r -> r.get("hid").getAsInt() == hid);
        for (JsonObject device : store.devicesOf(hid)) {
            store.forgetDevice(device.getAsJsonObject("deviceInfo").get("deviceId").getAsInt());
        }
        store.groups.values().removeIf(g -> g.get("hid").getAsInt() == hid);
        store.wisdoms.values().removeIf(w -> w.getAsJsonObject("wisdom").get("hid").getAsInt() == hid);
        for (int uid : store.memberIds(home)) {
            Integer current = store.currentHome.get(uid);
            if (current != null && current == hid) {
                store.currentHome.remove(uid);
                pickCurrentHome(uid);
            }
        }
    }

    private void pickCurrentHome(int uid) {
        for (JsonObject other : store.homesOf(uid)) {
            if (store.member(other, uid).get("hRelationStatus").getAsInt() == 1) {
                store.currentHome.put(uid, other.get("hid").getAsInt());
                return;
            }
        }
    }

    // ------------------------------------------------------------------ rooms

    private JsonObject newRoom(int hid, int uid, String name, String icon) {
        int rid = store.newRoomId();
        JsonObject room = new JsonObject();
        room.addProperty("roomId", rid);
        room.addProperty("hid", hid);
        room.addProperty("roomName", name);
        room.addProperty("roomIcon", icon);
        room.addProperty("roomType", 0);
        room.addProperty("sortNum", store.roomsOf(hid).size());
        room.addProperty("userId", uid);
        room.addProperty("createTime", System.currentTimeMillis());
        store.rooms.put(rid, room);
        return room;
    }

    private void moveDevices(List<Integer> dids, int rid) {
        for (int did : dids) {
            JsonObject device = store.devices.get(did);
            if (device != null) {
                device.addProperty("roomId", rid);
            }
        }
    }

    private void registerRoomRoutes() {
        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            requireManager(req, home);
            String name = req.s(null, "name", "roomName");
            if (name == null || name.isEmpty()) {
                throw new CloudError(ERR_PARAM, "room name missing");
            }
            JsonObject room = newRoom(home.get("hid").getAsInt(), req.uid(), name, req.s("", "roomIcon"));
            return new JsonPrimitive(room.get("roomId").getAsInt());
        }, "u-app/auth/sy/v1/room/user/add.do", "u-app/auth/room/user/add.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            requireManager(req, home);
            JsonObject room = newRoom(home.get("hid").getAsInt(), req.uid(), req.s("", "name", "roomName"), req.s("", "roomIcon"));
            moveDevices(req.ids("dids", "deviceIds", "did"), room.get("roomId").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("roomId", room.get("roomId").getAsInt());
            return answer;
        }, "u-app/auth/sy/v1/room/user/addRoomAndDevice.do");

        on(req -> {
            JsonObject room = room(req, req.i(0, "id", "rid", "roomId"));
            String name = req.s(null, "name", "roomName");
            if (name != null) {
                room.addProperty("roomName", name);
            }
            merge(room, req.body, "roomIcon", "sortNum");
            return null;
        }, "u-app/auth/sy/v1/room/user/update.do", "u-app/auth/room/user/update.do");

        // The room manager's new order: sortMap holds each room's sort number by room id ("0" is no room).
        on(req -> {
            if (!req.body.has("sortMap") || !req.body.get("sortMap").isJsonObject()) {
                throw new CloudError(ERR_PARAM, "sortMap missing");
            }
            List<JsonObject> sorted = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : req.body.getAsJsonObject("sortMap").entrySet()) {
                if (!e.getKey().equals("0")) {
                    sorted.add(room(req, Integer.parseInt(e.getKey())));
                }
            }
            for (JsonObject room : sorted) {
                room.add("sortNum", req.body.getAsJsonObject("sortMap").get(room.get("roomId").getAsString()));
            }
            return null;
        }, "u-app/auth/sy/v1/room/user/update/roomSort.do");

        // The sort screen's order of the home's cards: sortList holds each device (type 2) or group
        // (type 1) with its sortNum on the page of roomId; room 0 and the default room keep it as
        // sortNum, another room as unDefaultRoomSortNum (the app's two orders).
        on(req -> {
            if (!req.body.has("sortList") || !req.body.get("sortList").isJsonArray()) {
                throw new CloudError(ERR_PARAM, "sortList missing");
            }
            for (JsonElement e : req.body.getAsJsonArray("sortList")) {
                JsonObject sort = e.getAsJsonObject();
                int id = sort.get("id").getAsInt();
                JsonObject item = sort.get("type").getAsInt() == 2 ? device(req, id) : group(req, id);
                int rid = sort.get("roomId").getAsInt();
                boolean home = rid == 0 || rid == store.defaultRoomId(sort.get("hid").getAsInt());
                item.add(home ? "sortNum" : "unDefaultRoomSortNum", sort.get("sortNum"));
            }
            return null;
        }, "u-app/auth/sy/v1/home/user/deviceGroup/sort.do");

        on(req -> {
            // One RoomData per room: type 1 makes a room in home "id", type 2 renames room "id";
            // roomInDevices moves members into it (moveType 1 a group, else a device).
            for (JsonElement e : req.body.getAsJsonArray("list")) {
                JsonObject data = e.getAsJsonObject();
                JsonObject room;
                if (data.get("type").getAsInt() == 1) {
                    JsonObject home = home(req, data.get("id").getAsInt());
                    requireManager(req, home);
                    room = newRoom(home.get("hid").getAsInt(), req.uid(), data.get("name").getAsString(), data.get("roomIcon").getAsString());
                } else {
                    room = room(req, data.get("id").getAsInt());
                    merge(room, data, "roomIcon");
                    room.add("roomName", data.get("name"));
                }
                int rid = room.get("roomId").getAsInt();
                for (JsonElement m : data.has("roomInDevices") ? data.getAsJsonArray("roomInDevices") : new JsonArray()) {
                    int id = m.getAsJsonObject().get("moveId").getAsInt();
                    JsonObject member = m.getAsJsonObject().get("moveType").getAsInt() == 1 ? store.groups.get(id) : store.devices.get(id);
                    if (member != null) {
                        member.addProperty("roomId", rid);
                    }
                }
            }
            return null;
        }, "u-app/auth/room/user/operatingRoom");

        on(req -> {
            List<Integer> rids = req.ids("ids", "rids", "roomIds", "list");
            if (rids.isEmpty()) {
                rids.add(req.i(0, "id", "rid", "roomId"));
            }
            for (int rid : rids) {
                JsonObject room = room(req, rid);
                store.rooms.remove(rid);
                for (JsonObject device : store.devicesOf(room.get("hid").getAsInt())) {
                    if (device.get("roomId").getAsInt() == rid) {
                        device.addProperty("roomId", store.defaultRoomId(room.get("hid").getAsInt()));
                    }
                }
            }
            return null;
        }, "u-app/auth/sy/v1/room/user/delete.do", "u-app/auth/sy/v1/room/user/batchDelete.do",
                "u-app/auth/room/user/delete.do");

        on(req -> array(store.roomsOf(homeOf(req, "hid", "id").get("hid").getAsInt())),
                "u-app/auth/room/user/get/list.do");

        on(req -> {
            if (req.body.has("list")) {
                // One object per room: {"id": roomId, "deviceIds": "3,7"}.
                for (JsonElement e : req.body.getAsJsonArray("list")) {
                    JsonObject entry = e.getAsJsonObject();
                    Req one = new Req();
                    one.token = req.token;
                    one.body = entry;
                    room(one, one.i(0, "id", "roomId"));
                    moveDevices(one.ids("deviceIds", "dids"), one.i(0, "id", "roomId"));
                }
            } else {
                int rid = req.i(0, "id", "roomId", "rid");
                room(req, rid);
                moveDevices(req.ids("deviceIds", "dids", "devices"), rid);
            }
            return null;
        }, "u-app/auth/sy/v1/room/user/add/device.do", "u-app/auth/room/user/add/device.do");
    }

    // ------------------------------------------------------------------ devices

    private void registerDeviceRoutes() {
        on(req -> {
            int uid = req.uid();
            JsonArray success = new JsonArray();
            JsonArray errors = new JsonArray();
            JsonElement list = req.body.get("addDeviceDTOList");
            if (list == null || !list.isJsonArray()) {
                throw new CloudError(ERR_PARAM, "addDeviceDTOList missing");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject add = e.getAsJsonObject();
                int did = add.has("did") ? add.get("did").getAsInt() : 0;
                int hid = add.has("hId") ? add.get("hId").getAsInt() : 0;
                if (hid == 0) {
                    Integer current = store.currentHome.get(uid);
                    hid = current == null ? 0 : current;
                }
                JsonObject home = store.homes.get(hid);
                JsonObject old = did == 0 ? null : store.devices.get(did);
                if (home == null || store.member(home, uid) == null
                        || (old != null && old.getAsJsonObject("deviceInfo").get("hid").getAsInt() != hid)) {
                    JsonObject error = new JsonObject();
                    error.addProperty("did", did);
                    errors.add(error);
                    continue;
                }
                if (did == 0) {
                    did = store.newDeviceId();
                } else {
                    store.useDeviceId(did);
                }
                JsonObject info = addedInfo(old == null ? new JsonObject() : old.getAsJsonObject("deviceInfo"), did, hid, uid);
                if (add.has("pid")) {
                    info.add("productId", add.get("pid"));
                }
                if (add.has("deviceVersion")) {
                    info.add("versionInfo", add.get("deviceVersion"));
                }
                merge(info, add, "deviceName", "classification", "attribute", "deviceAddress", "deviceWifiSSID",
                        "mainDeviceId", "locaDid", "deviceKey");
                JsonObject device = old == null ? new JsonObject() : old;
                device.add("deviceInfo", info);
                int rid = add.has("roomId") ? add.get("roomId").getAsInt() : 0;
                device.addProperty("roomId", rid == 0 ? store.defaultRoomId(hid) : rid);
                if (!device.has("deviceIcon")) {
                    addedCard(device, hid, info.has("deviceName") ? info.get("deviceName").getAsString() : "");
                }
                store.devices.put(did, device);
                if (!store.deviceAttrs.containsKey(did)) {
                    // A Wi-Fi device that has joined the router (the add names its network)
                    // reports its first state, as after an off command.
                    JsonObject attrs = new JsonObject();
                    if (info.has("deviceWifiSSID") && !info.get("deviceWifiSSID").getAsString().isEmpty()) {
                        attrs.addProperty("onoff", "0");
                        attrs.addProperty("status", "0");
                    }
                    store.deviceAttrs.put(did, attrs);
                }
                if (old == null) {
                    addLog(hid, device.get("remarks").getAsString(), "device added");
                }
                success.add(did);
            }
            JsonObject answer = new JsonObject();
            answer.add("successAddList", success);
            answer.add("errorAddList", errors);
            return answer;
        }, "u-app/auth/sy/v1/device/user/add/deviceList.do", "u-app/auth/device/user/add/deviceList.do",
                "u-app/auth/device/user/add/list.do",
                // The Wi-Fi change sends the same list: a device set up again joins or stays in the home.
                "u-app-v3/auth/sy/v1/device/user/change/wifi");

        // A device's QR code of auth way h (deviceAddress, devicePwd, deviceToken, pid): the device
        // joins the user's current home as the add list adds it, named as its product; answers its did.
        on(req -> {
            int uid = req.uid();
            int hid = homeOf(req).get("hid").getAsInt();
            // The device is named as its product is published in the catalogue.
            String name = null;
            for (JsonElement product : store.products) {
                if (product.getAsJsonObject().get("pid").equals(req.body.get("pid"))) {
                    name = product.getAsJsonObject().get("productShowName").getAsString();
                }
            }
            if (name == null) {
                throw new CloudError(ERR_PARAM, "no such product");
            }
            int did = store.newDeviceId();
            JsonObject info = addedInfo(new JsonObject(), did, hid, uid);
            info.add("productId", req.body.get("pid"));
            merge(info, req.body, "deviceAddress", "devicePwd", "deviceToken");
            JsonObject device = new JsonObject();
            device.add("deviceInfo", info);
            device.addProperty("roomId", store.defaultRoomId(hid));
            addedCard(device, hid, name);
            store.devices.put(did, device);
            store.deviceAttrs.put(did, new JsonObject());
            addLog(hid, name, "device added");
            JsonObject answer = new JsonObject();
            answer.addProperty("did", did);
            return answer;
        }, "u-thirdPartyServices-v3/auth/get/deviceBinding");

        // The maker's records of the mesh nodes about to be added (MACs lowercase without colons,
        // comma-separated), each with the unicast address it takes in the current home's mesh.
        on(req -> {
            int hid = homeOf(req).get("hid").getAsInt();
            JsonArray list = new JsonArray();
            for (String mac : req.s("", "deviceAddress").split(",")) {
                JsonObject node = store.meshNodes.get(mac.trim().toUpperCase());
                if (node == null) {
                    continue;
                }
                JsonObject info = copy(node);
                info.remove("elements");
                info.addProperty("locaDid", store.meshAddress(hid, node));
                list.add(info);
            }
            JsonObject answer = new JsonObject();
            answer.add("deviceInfoList", list);
            return answer;
        }, "u-app/auth/sy/v1/device/user/device/getAligenieTriple.do");

        // The BLE devices behind a gateway: those of its home added under it (mainDeviceId).
        on(req -> {
            JsonObject gateway = device(req, req.i(0, "deviceId", "did")).getAsJsonObject("deviceInfo");
            JsonArray list = new JsonArray();
            for (JsonObject device : store.devicesOf(gateway.get("hid").getAsInt())) {
                JsonObject info = device.getAsJsonObject("deviceInfo");
                if (info.has("mainDeviceId") && info.get("mainDeviceId").getAsInt() == gateway.get("deviceId").getAsInt()) {
                    JsonObject ble = new JsonObject();
                    ble.add("deviceId", info.get("deviceId"));
                    ble.add("deviceAddress", info.get("deviceAddress"));
                    ble.add("deviceName", device.get("remarks"));
                    ble.add("deviceIcon", device.get("deviceIcon"));
                    list.add(ble);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("deviceInfoList", list);
            return answer;
        }, "u-app/auth/device/user/device/getBluetoothDeviceForDevice.do");

        on(req -> {
            int hid = homeOf(req, "hid", "id").get("hid").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject device : store.devicesOf(hid)) {
                list.add(deviceData(device));
            }
            return array(list);
        }, "u-app/auth/device/user/get/list.do");

        on(req -> {
            JsonObject device = device(req, req.i(0, "did", "deviceId", "id"));
            JsonObject info = device.getAsJsonObject("deviceInfo");
            String name = req.s(null, "deviceName", "devName", "name", "remarkes");
            if (name != null) {
                info.addProperty("deviceName", name);
                device.addProperty("remarks", name);
            }
            String icon = req.s(null, "deviceIcon", "iconDevName", "iconUrl");
            if (icon != null) {
                device.addProperty("deviceIcon", icon);
            }
            merge(device, req.body, "roomId", "remarks", "sortNum");
            merge(info, req.body, "deviceStatus", "mode", "bleAttribute");
            return null;
        }, "u-app/auth/sy/v1/device/user/update.do", "u-app/auth/device/user/update.do");

        on(req -> {
            List<Integer> dids = req.ids("devices", "deviceIds", "dids", "list");
            if (dids.isEmpty()) {
                dids.add(req.i(0, "did", "deviceId", "id"));
            }
            JsonArray removed = new JsonArray();
            for (int did : dids) {
                JsonObject device = device(req, did);
                addLog(device.getAsJsonObject("deviceInfo").get("hid").getAsInt(), device.get("remarks").getAsString(), "device removed");
                store.forgetDevice(did);
                removed.add(did);
            }
            return removed;
        }, "u-app/auth/sy/v1/device/user/delete.do", "u-app/auth/device/user/delete.do",
                "u-app/auth/sy/v1/device/user/deleteList.do", "u-app/auth/device/user/deleteList.do",
                "u-device-v3/auth/sy/device/usr/device/del/list");

        on(req -> {
            return keepAttrs(device(req, req.i(0, "did", "deviceId", "id")), req.body, "did");
        }, "u-app/auth/sy/v1/device/user/update/deviceAttribuates.do");

        on(req -> {
            JsonObject device = device(req, req.i(0, "did", "deviceId", "id"));
            device.getAsJsonObject("deviceInfo").addProperty("mode", req.i(0, "mode", "status"));
            return null;
        }, "u-device-v3/auth/sy/device/user/mode/set");

        on(req -> {
            JsonObject home = homeOf(req, "hid");
            JsonArray modes = new JsonArray();
            for (JsonObject device : store.devicesOf(home.get("hid").getAsInt())) {
                JsonObject info = device.getAsJsonObject("deviceInfo");
                JsonObject mode = new JsonObject();
                mode.addProperty("did", info.get("deviceId").getAsInt());
                mode.addProperty("mode", info.has("mode") ? info.get("mode").getAsInt() : 0);
                modes.add(mode);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", modes);
            return answer;
        }, "u-device-v3/auth/sy/device/user/mode/get");

        // The user's camera platform account: an access token, kept until it expires.
        on(req -> {
            int uid = req.uid();
            JsonObject info = store.cameraTokens.get(uid);
            if (info == null || info.get("expireTime").getAsLong() < System.currentTimeMillis()) {
                // The accessToken is a random token valid for seven days that none of the camera
                // routes reads, where the camera platform's open API checks its token on every
                // call.
                info = new JsonObject();
                info.addProperty("accessToken", store.newToken());
                info.addProperty("expireTime", System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
                store.cameraTokens.put(uid, info);
            }
            JsonObject answer = new JsonObject();
            answer.add("cameraInfo", copy(info));
            return answer;
        }, "u-device-v3/auth/sy/device/user/get/cameraInfo");

        // A camera on the camera platform joins the user's current home, as its maker recorded it
        // (serialNo; validateCode, when sent, must be the camera's). Answers the device as DeviceData.
        on(req -> {
            int uid = req.uid();
            String serial = req.s("", "serialNo");
            JsonObject camera = store.cameraRecords.get(serial);
            if (camera == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such camera");
            }
            if (req.body.has("validateCode") && !camera.get("validateCode").getAsString().equals(req.s("", "validateCode"))) {
                throw new CloudError(ERR_PARAM, "wrong validate code");
            }
            int hid = homeOf(req).get("hid").getAsInt();
            for (JsonObject other : store.devices.values()) {
                JsonElement address = other.getAsJsonObject("deviceInfo").get("deviceAddress");
                if (address != null && serial.equals(address.getAsString())) {
                    throw new CloudError(ERR_EXISTS, "camera already added");
                }
            }
            int did = store.newDeviceId();
            JsonObject info = addedInfo(new JsonObject(), did, hid, uid);
            info.add("productId", camera.get("pid"));
            info.add("deviceName", camera.get("name"));
            info.addProperty("deviceAddress", serial);
            JsonObject device = new JsonObject();
            device.add("deviceInfo", info);
            device.addProperty("roomId", store.defaultRoomId(hid));
            addedCard(device, hid, camera.get("name").getAsString());
            store.devices.put(did, device);
            store.deviceAttrs.put(did, new JsonObject());
            addLog(hid, camera.get("name").getAsString(), "device added");
            return deviceData(device);
        }, "u-device-v3/auth/sy/device/user/add/cameraDeviceList");

        // The device's own reports, newest first, in pages of 20 from pageNum 0; startTime,
        // endTime and msgType narrow them when sent.
        on(req -> {
            int did = device(req, req.i(0, "deviceId", "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            int msgType = req.i(0, "msgType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : recordsOf(did, req.l(0, "startTime"), req.l(0, "endTime"))) {
                if (msgType == 0 || record.get("msgType").getAsInt() == msgType) {
                    found.add(0, record);
                }
            }
            int pageNum = Math.max(0, req.i(0, "pageNum"));
            List<JsonObject> page = new ArrayList<>();
            for (int i = pageNum * 20; i < found.size() && i < (pageNum + 1) * 20; i++) {
                JsonObject record = copy(found.get(i));
                record.remove("attrs");
                page.add(record);
            }
            JsonObject answer = new JsonObject();
            answer.add("deviceStatusRecordList", array(page));
            answer.addProperty("size", page.size());
            answer.addProperty("totalPageNum", (found.size() + 19) / 20);
            return answer;
        }, "u-device-v3/auth/sy/device/user/device/status/record/list");

        // For each query, how many reports of its device between its startTime and endTime were
        // filed under msg (CloudStore.record); an empty msg counts them all.
        on(req -> {
            JsonArray counts = new JsonArray();
            for (JsonElement e : req.body.getAsJsonArray("queryList")) {
                JsonObject query = e.getAsJsonObject();
                int did = device(req, query.get("did").getAsInt()).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
                String msg = query.has("msg") ? query.get("msg").getAsString() : "";
                int count = 0;
                for (JsonObject record : recordsOf(did, query.has("startTime") ? query.get("startTime").getAsLong() : 0,
                        query.has("endTime") ? query.get("endTime").getAsLong() : 0)) {
                    if (msg.isEmpty() || record.get("msg").getAsString().equals(msg)) {
                        count++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("did", did);
                result.addProperty("count", count);
                result.addProperty("msg", msg);
                counts.add(result);
            }
            JsonObject answer = new JsonObject();
            answer.add("recordCount", counts);
            return answer;
        }, "u-device-v3/auth/sy/device/user/device/status/record/count");

        // A study lamp's use, from its own reports: how many times it was switched on (onoff "1"
        // after off) and how long it was on, in seconds, up to now while it is still on.
        on(req -> {
            int did = device(req, req.i(0, "deviceId", "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            int useNum = 0;
            long useMillis = 0;
            long onSince = -1;
            for (JsonObject record : recordsOf(did, 0, 0)) {
                JsonElement onoff = record.getAsJsonObject("attrs").get("onoff");
                boolean on = onoff != null && onoff.getAsString().equals("1");
                long time = record.get("createTime").getAsLong();
                if (on && onSince < 0) {
                    useNum++;
                    onSince = time;
                } else if (!on && onSince >= 0) {
                    useMillis += time - onSince;
                    onSince = -1;
                }
            }
            if (onSince >= 0) {
                useMillis += System.currentTimeMillis() - onSince;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("useTime", useMillis / 1000);
            answer.addProperty("useNum", useNum);
            return answer;
        }, "u-app/auth/device/user/device/getSwitchData.do");

        on(req -> {
            List<Integer> dids = req.ids("didList", "deviceIds", "dids", "devices", "list");
            // The list is the user's whole set of common devices: the current home's others are not.
            Integer hid = store.currentHome.get(req.uid());
            for (JsonObject device : hid == null ? new ArrayList<JsonObject>() : store.devicesOf(hid)) {
                device.addProperty("daily", 0);
            }
            for (int did : dids) {
                device(req, did).addProperty("daily", 1);
            }
            return null;
        }, "u-app/auth/device/user/add/CommonlyUsedDevice.do");

        // The cloud holds no firmware newer than what each device runs.
        on(req -> {
            JsonObject device = device(req, req.i(0, "did", "deviceId", "id"));
            return upgradeInfo(device);
        }, "u-app/auth/device/user/get/device/upgradeDetails");

        // The devices of didList that have newer firmware, each with its release as the Wi-Fi
        // module's (updateType 1) or the mesh module's (3): {"map": {"did": [info]}}.
        on(req -> {
            JsonObject map = new JsonObject();
            for (int did : req.ids("didList")) {
                JsonObject upgrade = upgradeInfo(device(req, did));
                if ("true".equals(upgrade.get("isUpdate").getAsString())) {
                    // A mesh product (pid characters 4-6 "02") upgrades its BLE module (type 3).
                    String pid = device(req, did).getAsJsonObject("deviceInfo").get("productId").getAsString();
                    upgrade.addProperty("updateType", pid.startsWith("02", 4) ? 3 : 1);
                    JsonArray list = new JsonArray();
                    list.add(upgrade);
                    map.add(String.valueOf(did), list);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("map", map);
            return answer;
        }, "u-constant/constant/version/checkDeviceVersion");

        // Starts (isCancelUpgrade 0) or cancels (1) the upgrade of each device in upgradeDeviceList;
        // results carry errorCode "1" for each device that took it.
        on(req -> {
            boolean cancel = req.i(0, "isCancelUpgrade") == 1;
            JsonArray results = new JsonArray();
            for (JsonElement e : req.body.getAsJsonArray("upgradeDeviceList")) {
                int did = e.getAsJsonObject().get("did").getAsInt();
                JsonObject result = new JsonObject();
                result.addProperty("did", did);
                result.addProperty("moduleType", e.getAsJsonObject().get("type").getAsInt());
                try {
                    JsonObject device = device(req, did);
                    if (!cancel && !"true".equals(upgradeInfo(device).get("isUpdate").getAsString())) {
                        throw new CloudError(ERR_PARAM, "no newer firmware");
                    }
                    device.getAsJsonObject("deviceInfo").addProperty("upgradeStatus", cancel ? 0 : 2);
                    if (!cancel) {
                        deviceSide.upgrade(did);
                    }
                    result.addProperty("errorCode", OK);
                } catch (CloudError error) {
                    result.addProperty("errorCode", error.code);
                }
                results.add(result);
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            return answer;
        }, "u-device-v3/auth/sy/device/user/upgrade/");

        // Starts the device on the released firmware; upgradeDetails reports it upgrading until
        // the device finishes (DeviceSide.upgrade). A mesh product's release is its BLE module's,
        // which the phone takes to the node: the cloud refuses it here.
        on(req -> {
            JsonObject device = device(req, req.i(0, "did", "deviceId", "id"));
            if (!"true".equals(upgradeInfo(device).get("isUpdate").getAsString())) {
                throw new CloudError(ERR_PARAM, "no newer firmware");
            }
            if (device.getAsJsonObject("deviceInfo").get("productId").getAsString().startsWith("02", 4)) {
                throw new CloudError(ERR_PARAM, "a mesh device is upgraded by the phone");
            }
            device.getAsJsonObject("deviceInfo").addProperty("upgradeStatus", 2);
            deviceSide.upgrade(device.getAsJsonObject("deviceInfo").get("deviceId").getAsInt());
            return null;
        }, "u-app/auth/device/upgrade/device");

        // The phone's report on a BLE upgrade it runs itself (OTAManager): updateType 2 started,
        // 1 done with the module's firmwareVersion (bleType 0, the BLE module), 0 stopped.
        on(req -> {
            JsonObject info = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo");
            int status = req.i(0, "updateType");
            info.addProperty("upgradeStatus", status == 2 ? 2 : 0);
            if (status == 1 && req.i(0, "bleType") == 0) {
                info.addProperty("versionInfo", req.s("", "firmwareVersion"));
            }
            return null;
        }, "u-app/auth/sy/v1/device/user/update/deviceFirmware.do");

        on(req -> {
            JsonObject device = device(req, req.i(0, "did", "deviceId", "id"));
            JsonArray list = new JsonArray();
            list.add(upgradeInfo(device));
            JsonObject answer = new JsonObject();
            answer.add("upgradeInfoList", list);
            return answer;
        }, "u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails");

        on(req -> {
            int did = req.i(0, "deviceId", "did", "id");
            JsonObject device = device(req, did);
            int hid = device.getAsJsonObject("deviceInfo").get("hid").getAsInt();
            requireManager(req, store.homes.get(hid));
            String account = req.s(null, "userInfo", "account", "memberAccount");
            JsonObject to = account == null ? null : store.usersByAccount.get(account);
            if (to == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such account");
            }
            int toId = to.get("userId").getAsInt();
            if (sharedWith(did, toId)) {
                throw new CloudError(ERR_EXISTS, "already shared");
            }
            JsonObject share = new JsonObject();
            share.addProperty("did", did);
            share.addProperty("userId", toId);
            store.shares.add(share);
            // Type 2 is a device message, which the message tab lists with the device's icon.
            String name = device.getAsJsonObject("deviceInfo").get("deviceName").getAsString();
            addMessage(toId, hid, did, 2, name, "device shared with you").addProperty("deviceIcon",
                    device.get("deviceIcon").getAsString());
            addLog(hid, name, "shared with " + account);
            return null;
        }, "u-app/auth/deviceShare/add/userAddDeviceShare.do");

        on(req -> {
            int did = req.i(0, "deviceId", "did", "id");
            device(req, did);
            JsonArray list = new JsonArray();
            for (JsonObject share : store.shares) {
                if (share.get("did").getAsInt() == did) {
                    JsonObject user = store.users.get(share.get("userId").getAsInt());
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", user.get("userId").getAsInt());
                    info.addProperty("userName", user.get("userName").getAsString());
                    info.addProperty("userAccountNumber", user.get("account").getAsString());
                    info.addProperty("iconUrl", user.get("iconUrl").getAsString());
                    info.addProperty("nudId", did);
                    list.add(info);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("shareList", list);
            return answer;
        }, "u-app/auth/deviceShare/get/userShareList.do");

        on(req -> {
            int userId = req.i(0, "userId");
            int did = req.i(0, "nudId", "deviceId", "did");
            device(req, did);
            store.shares.removeIf(s -> s.get("did").getAsInt() == did && s.get("userId").getAsInt() == userId);
            return null;
        }, "u-app/auth/deviceShare/delete/userDeleteDeviceShare.do");

        on(req -> {
            JsonObject home = homeOf(req, "hid", "id");
            JsonArray list = new JsonArray();
            for (JsonObject device : store.devicesOf(home.get("hid").getAsInt())) {
                JsonObject info = device.getAsJsonObject("deviceInfo");
                int did = info.get("deviceId").getAsInt();
                int count = 0;
                for (JsonObject share : store.shares) {
                    if (share.get("did").getAsInt() == did) {
                        count++;
                    }
                }
                if (count == 0) {
                    continue;
                }
                JsonObject room = store.rooms.get(device.get("roomId").getAsInt());
                JsonObject shared = new JsonObject();
                shared.addProperty("deviceId", did);
                shared.addProperty("deviceName", info.has("deviceName") ? info.get("deviceName").getAsString() : "");
                shared.addProperty("deviceIcon", device.get("deviceIcon").getAsString());
                shared.addProperty("roomName", room == null ? "" : room.get("roomName").getAsString());
                shared.addProperty("deviceShareNumber", count);
                list.add(shared);
            }
            JsonObject answer = new JsonObject();
            answer.add("shareDeviceList", list);
            return answer;
        }, "u-app/auth/deviceShare/get/homeShareDeviceList.do");

        // A key of a key panel (rcId: the key, part of the panel's MAC, its config number) bound to
        // devices, replaced as a whole; rc/set answers the ids bound (list) and those not in the
        // panel's home (failList), rc/update the bind as kept.
        on(req -> {
            JsonArray failed = new JsonArray();
            JsonObject bind = rcBind(req, failed);
            JsonObject answer = new JsonObject();
            answer.add("list", bind.get("list"));
            answer.add("failList", failed);
            return answer;
        }, "u-device-v3/auth/sy/device/user/rc/set");

        on(req -> rcBind(req, new JsonArray()), "u-device-v3/auth/sy/device/user/rc/update");

        // The bound keys of the panel did; the app reads both paths alike.
        on(req -> {
            int did = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject bind : store.rcBinds.values()) {
                if (bind.get("did").getAsInt() == did) {
                    list.add(copy(bind));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rcBindingInfoList", list);
            return answer;
        }, "u-device-v3/auth/sy/device/user/rc/get", "u-device-v3/auth/sy/device/user/rc/get/list");

        // An edge gateway's devices: those of its home that can go through an edge (bit 14 of
        // their attribute, as the app's picker reads it) and were not taken off it, each on the
        // cloud (connectType 0) until switched to this edge (1).
        on(req -> {
            JsonObject info = device(req, req.i(0, "edgeDeviceId")).getAsJsonObject("deviceInfo");
            int edge = info.get("deviceId").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject device : store.devicesOf(info.get("hid").getAsInt())) {
                JsonObject d = device.getAsJsonObject("deviceInfo");
                int did = d.get("deviceId").getAsInt();
                int on = store.edges.getOrDefault(did, 0);
                if (did == edge || !d.has("attribute") || (d.get("attribute").getAsInt() >> 14 & 1) == 0
                        || (on != 0 && on != edge)) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("edgeDeviceId", edge);
                entry.addProperty("deviceId", did);
                entry.addProperty("connectType", on == edge ? 1 : 0);
                entry.addProperty("switchStatus", 0);
                list.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("edgeDeviceId", edge);
            answer.add("list", list);
            return answer;
        }, "u-device-v3/auth/sy/device/user/edge/list");

        // Switches the devices dids to the edge gateway edgeDeviceId, or with -1 takes them off their edge.
        on(req -> {
            int edge = req.i(0, "edgeDeviceId");
            if (edge != -1) {
                edge = device(req, edge).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            }
            for (int did : req.ids("dids")) {
                store.edges.put(device(req, did).getAsJsonObject("deviceInfo").get("deviceId").getAsInt(), edge);
            }
            return null;
        }, "u-device-v3/auth/sy/device/user/edge/switch");

        // Keeps the BLE devices of entities (did, localId) behind the gateway mainDeviceId, at the
        // local address the gateway gave each.
        on(req -> {
            JsonElement gateway = device(req, req.i(0, "mainDeviceId")).getAsJsonObject("deviceInfo").get("deviceId");
            JsonElement entities = req.body.get("entities");
            for (JsonElement e : entities != null && entities.isJsonArray() ? entities.getAsJsonArray() : new JsonArray()) {
                JsonObject info = device(req, e.getAsJsonObject().get("did").getAsInt()).getAsJsonObject("deviceInfo");
                info.add("mainDeviceId", gateway);
                info.add("locaDid", e.getAsJsonObject().get("localId"));
            }
            return null;
        }, "u-device-v3/auth/sy/dc_device/to_gateway");
    }

    /**
     * Merges the sent attributes (each simple value but the record's id and the type) into the
     * record's attrs text, as the device and group attribute routes keep them; answers the whole map.
     */
    private static JsonObject keepAttrs(JsonObject record, JsonObject sent, String id) {
        String attrText = record.has("attrs") ? record.get("attrs").getAsString() : "";
        JsonObject attrs = attrText.isEmpty() ? new JsonObject() : JsonParser.parseString(attrText).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals(id) && !e.getKey().equals("type") && e.getValue().isJsonPrimitive()) {
                attrs.addProperty(e.getKey(), e.getValue().getAsString());
            }
        }
        record.addProperty("attrs", attrs.toString());
        return attrs;
    }

    /** Keeps the panel key's bind as sent, with the devices of the panel's home in it; the others go to failed. */
    private JsonObject rcBind(Req req, JsonArray failed) throws CloudError {
        JsonObject info = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo");
        JsonArray bound = new JsonArray();
        for (int id : req.ids("list")) {
            JsonObject device = store.devices.get(id);
            if (device != null && device.getAsJsonObject("deviceInfo").get("hid").getAsInt() == info.get("hid").getAsInt()) {
                bound.add(id);
            } else {
                failed.add(id);
            }
        }
        JsonObject bind = new JsonObject();
        bind.add("did", info.get("deviceId"));
        bind.addProperty("rcId", req.s("", "rcId"));
        bind.addProperty("name", req.s("", "name"));
        bind.add("list", bound);
        bind.addProperty("isDC", req.body.has("isDC") && req.body.get("isDC").getAsBoolean());
        String key = info.get("deviceId").getAsInt() + "/" + bind.get("rcId").getAsString();
        if (bound.size() == 0) {
            // A key left with no device is unbound.
            store.rcBinds.remove(key);
        } else {
            store.rcBinds.put(key, bind);
        }
        return copy(bind);
    }

    /** The device's reports between start and end (0: no bound), oldest first. */
    private List<JsonObject> recordsOf(int did, long start, long end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.records) {
            long time = record.get("createTime").getAsLong();
            if (record.get("deviceId").getAsInt() == did && (start == 0 || time >= start) && (end == 0 || time <= end)) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The device's firmware against the latest released for its product: isUpdate "true" with the
     * new version when they differ, else "false" with the running one. An upgrade started and not
     * yet reported done is upgradeStatus 2 and deviceStatus 3.
     */
    private JsonObject upgradeInfo(JsonObject device) {
        JsonObject info = device.getAsJsonObject("deviceInfo");
        String running = info.has("versionInfo") ? info.get("versionInfo").getAsString() : "";
        JsonObject release = info.has("productId") ? store.firmware.get(info.get("productId").getAsString()) : null;
        boolean newer = release != null && !release.get("versionInfo").getAsString().equals(running);
        int upgradeStatus = info.has("upgradeStatus") ? info.get("upgradeStatus").getAsInt() : 0;
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("versionInfo", newer ? release.get("versionInfo").getAsString() : running);
        upgrade.addProperty("upgradeStatus", upgradeStatus);
        upgrade.addProperty("isUpdate", newer ? "true" : "false");
        upgrade.addProperty("updateType", 0);
        upgrade.addProperty("forceUpdate", false);
        upgrade.addProperty("updateContent", newer ? release.get("updateContent").getAsString() : "");
        upgrade.addProperty("downloadUrl", newer && release.has("file") ? getUrl() + release.get("file").getAsString() : "");
        upgrade.addProperty("deviceStatus", upgradeStatus == 2 ? 3 : info.get("deviceStatus").getAsInt());
        return upgrade;
    }

    // ------------------------------------------------------------------ infrared

    /** Device types of the IR type page (IRTypeActivity) by the names the remote list reads (DeviceType). */
    private static final String[] IR_TYPE_NAMES = {"0", "AC", "TV", "STB"};

    /** The infrared routes: brands and remotes published here, and the remotes users keep on their IR hubs. */
    private void registerInfraredRoutes() {
        on(this::irBrandList, "u-device-v3/auth/sy/device/user/device/infrared/type/brand/list");
        on(this::irRemoteIdList, "u-device-v3/auth/sy/device/user/device/infrared/virtual/remote/id/list");
        on(this::irCodeList, "u-device-v3/auth/sy/device/user/device/infrared/code/list");
        on(this::irVirtualList, "u-device-v3/auth/sy/device/user/device/infrared/virtual/list");
        on(this::irVirtualSave, "u-device-v3/auth/sy/device/user/device/infrared/virtual/add",
                "u-device-v3/auth/sy/device/user/device/infrared/virtual/edit");
        on(this::irVirtualDelete, "u-device-v3/auth/sy/device/user/device/infrared/virtual/del");
    }

    /** Publishes an IR brand for a device type (the IR code library's catalogue). */
    public void publishIrBrand(int deviceType, int brandId, String name, String enName) {
        synchronized (lock) {
            JsonObject brand = new JsonObject();
            brand.addProperty("brandId", brandId);
            brand.addProperty("brandName", name);
            brand.addProperty("enBrandName", enName);
            brand.addProperty("pinyin", enName);
            brand.addProperty("deviceTypeId", deviceType);
            brand.addProperty("often", false);
            brand.addProperty("status", 1);
            store.irBrands.computeIfAbsent(deviceType, t -> new ArrayList<>()).add(brand);
        }
    }

    /** Publishes a remote of a brand with its keys (key name to IR pulse), as the code library holds it. */
    public void publishIrRemote(int deviceType, int brandId, int remoteId, String name, Map<String, String> keys) {
        synchronized (lock) {
            JsonArray buttons = new JsonArray();
            for (Map.Entry<String, String> key : keys.entrySet()) {
                JsonObject button = new JsonObject();
                button.addProperty("buttonName", key.getKey());
                button.addProperty("pulse", key.getValue());
                button.addProperty("remoteId", remoteId);
                buttons.add(button);
            }
            JsonObject remote = new JsonObject();
            remote.addProperty("remoteId", remoteId);
            remote.addProperty("remoteName", name);
            remote.addProperty("frequency", 38000);
            remote.add("remoteButtonList", buttons);
            remote.addProperty("deviceType", deviceType);
            remote.addProperty("brandId", brandId);
            store.irRemotes.put(remoteId, remote);
        }
    }

    /**
     * IRSupportResult: the type's brands by English name, each first letter heading its brands as
     * a status 0 entry (the brand page's letter rows).
     */
    private JsonElement irBrandList(Req req) throws CloudError {
        req.user();
        List<JsonObject> brands = new ArrayList<>(store.irBrands.getOrDefault(req.i(0, "deviceType"), new ArrayList<>()));
        brands.sort((a, b) -> a.get("enBrandName").getAsString().compareToIgnoreCase(b.get("enBrandName").getAsString()));
        JsonArray list = new JsonArray();
        String letter = "";
        for (JsonObject brand : brands) {
            String first = brand.get("enBrandName").getAsString().substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                letter = first;
                JsonObject title = new JsonObject();
                title.addProperty("brandName", letter);
                title.addProperty("enBrandName", letter);
                title.addProperty("status", 0);
                list.add(title);
            }
            list.add(copy(brand));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("version", 1);
        answer.add("brandList", list);
        return answer;
    }

    /** The ids of the remotes published for a brand (brandID) and device type. */
    private JsonElement irRemoteIdList(Req req) throws CloudError {
        req.user();
        JsonArray ids = new JsonArray();
        for (JsonObject remote : store.irRemotes.values()) {
            if (remote.get("brandId").getAsInt() == req.i(0, "brandID")
                    && remote.get("deviceType").getAsInt() == req.i(0, "deviceType")) {
                ids.add(remote.get("remoteId").getAsInt());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("remoteIdList", ids);
        return answer;
    }

    /** IRCodeResult: the asked remotes with their keys. */
    private JsonElement irCodeList(Req req) throws CloudError {
        req.user();
        JsonArray remotes = new JsonArray();
        for (int id : req.ids("remoteIds")) {
            JsonObject remote = store.irRemotes.get(id);
            if (remote != null) {
                JsonObject answer = copy(remote);
                answer.remove("deviceType");
                answer.remove("brandId");
                remotes.add(answer);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("remotes", remotes);
        return answer;
    }

    /** The remotes kept on the IR hub named by id. */
    private JsonElement irVirtualList(Req req) throws CloudError {
        int hub = req.i(0, "id");
        device(req, hub);
        JsonArray list = new JsonArray();
        for (JsonObject virtual : store.irVirtuals.values()) {
            if (virtual.get("mainDeviceId").getAsInt() == hub) {
                list.add(copy(virtual));
            }
        }
        return list;
    }

    /**
     * Adds (no id) or edits a remote of an IR hub (VirtualUpdate): name, room, remote and the
     * learned keys; it joins the hub's home, and a published remote gives its type and brand.
     */
    private JsonElement irVirtualSave(Req req) throws CloudError {
        JsonObject virtual = store.irVirtuals.get(req.i(0, "id"));
        if (virtual == null) {
            JsonObject hub = device(req, req.i(0, "mainDeviceId")).getAsJsonObject("deviceInfo");
            virtual = new JsonObject();
            virtual.addProperty("virtualId", store.newVirtualId());
            virtual.add("mainDeviceId", hub.get("deviceId"));
            virtual.addProperty("mainDeviceName", hub.has("deviceName") ? hub.get("deviceName").getAsString() : "");
            virtual.add("hid", hub.get("hid"));
            virtual.addProperty("deviceType", IR_TYPE_NAMES[0]);
            virtual.addProperty("type", 4);
            virtual.addProperty("createTime", System.currentTimeMillis());
            virtual.addProperty("sortNum", store.irVirtuals.size());
        } else {
            device(req, virtual.get("mainDeviceId").getAsInt());
        }
        merge(virtual, req.body, "deviceName", "roomId", "remoteId", "customizeInfoList");
        JsonObject remote = store.irRemotes.get(req.i(0, "remoteId"));
        if (remote != null) {
            virtual.addProperty("deviceType", IR_TYPE_NAMES[remote.get("deviceType").getAsInt()]);
            virtual.add("brandId", remote.get("brandId"));
            virtual.add("frequency", remote.get("frequency"));
        }
        store.irVirtuals.put(virtual.get("virtualId").getAsInt(), virtual);
        return copy(virtual);
    }

    private JsonElement irVirtualDelete(Req req) throws CloudError {
        JsonObject virtual = store.irVirtuals.get(req.i(0, "id"));
        if (virtual == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such remote");
        }
        device(req, virtual.get("mainDeviceId").getAsInt());
        store.irVirtuals.remove(virtual.get("virtualId").getAsInt());
        return null;
    }

    // ------------------------------------------------------------------ groups

    private void registerGroupRoutes() {
        on(req -> {
            JsonObject home = homeOf(req, "hid");
            int hid = home.get("hid").getAsInt();
            int gid = store.newGroupId();
            JsonObject group = new JsonObject();
            group.addProperty("groupId", gid);
            group.addProperty("id", gid);
            group.addProperty("hid", hid);
            group.addProperty("homeId", hid);
            group.addProperty("userId", req.uid());
            group.addProperty("groupName", req.s("", "groupName", "name"));
            group.addProperty("groupIcon", req.s("", "groupIcon"));
            group.addProperty("groupPid", req.s("", "groupPid"));
            group.addProperty("groupType", req.i(0, "groupType"));
            group.addProperty("groupLinkType", req.i(0, "linkType", "groupLinkType"));
            group.addProperty("groupLocalId", req.i(0, "groupLocalId"));
            group.addProperty("roomId", req.i(0, "roomId"));
            group.addProperty("createTime", System.currentTimeMillis());
            group.addProperty("sortNum", store.groupsOf(hid).size());
            group.add("groupDeviceList", groupDevices(req, req.ids("dids", "didList", "deviceIds")));
            group.addProperty("deviceNum", group.getAsJsonArray("groupDeviceList").size());
            store.groups.put(gid, group);
            JsonObject answer = new JsonObject();
            answer.addProperty("groupId", gid);
            return answer;
        }, "u-group/auth/sy/v1/group/add/info.do");

        on(req -> {
            JsonObject group = group(req, req.i(0, "groupId", "id"));
            String name = req.s(null, "groupName", "name");
            if (name != null) {
                group.addProperty("groupName", name);
            }
            merge(group, req.body, "groupIcon", "roomId", "sortNum");
            if (req.body.has("dids") || req.body.has("didList")) {
                group.add("groupDeviceList", groupDevices(req, req.ids("dids", "didList")));
                group.addProperty("deviceNum", group.getAsJsonArray("groupDeviceList").size());
            }
            // A member change as the group edit screen sends it: addDids join, delDids leave.
            if (req.body.has("addDids") || req.body.has("delDids")) {
                List<Integer> dids = store.groupDeviceIds(group);
                dids.removeAll(req.ids("delDids"));
                for (int did : req.ids("addDids")) {
                    if (!dids.contains(did)) {
                        dids.add(did);
                    }
                }
                group.add("groupDeviceList", groupDevices(req, dids));
                group.addProperty("deviceNum", dids.size());
            }
            return group;
        }, "u-group/auth/sy/v1/group/update/info.do");

        on(req -> {
            List<Integer> gids = req.ids("groupIdList", "groupIds", "list");
            if (gids.isEmpty()) {
                gids.add(req.i(0, "groupId", "id"));
            }
            for (int gid : gids) {
                group(req, gid);
                store.groups.remove(gid);
            }
            return null;
        }, "u-group/auth/sy/v1/group/delete/info.do", "u-group/auth/sy/v1/group/delete/groupList.do");

        on(req -> {
            // The mesh subscription result of each member: [{"did": ..., "status": 1 done, else failed}].
            JsonObject group = group(req, req.i(0, "groupId", "id"));
            JsonElement list = req.body.has("list") ? req.body.get("list") : req.body.get("groupDeviceList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject sub = e.getAsJsonObject();
                    int did = sub.get("did").getAsInt();
                    JsonObject entry = null;
                    for (JsonElement g : group.getAsJsonArray("groupDeviceList")) {
                        if (g.getAsJsonObject().get("did").getAsInt() == did) {
                            entry = g.getAsJsonObject();
                        }
                    }
                    if (entry == null) {
                        entry = new JsonObject();
                        entry.addProperty("did", did);
                        group.getAsJsonArray("groupDeviceList").add(entry);
                    }
                    entry.addProperty("groupDeviceStatus", sub.has("status") ? sub.get("status").getAsInt() : 1);
                }
                group.addProperty("deviceNum", group.getAsJsonArray("groupDeviceList").size());
            }
            return null;
        }, "u-group/auth/sy/v1/group/sync/groupDevice.do");

        // A Wi-Fi group's repair: each failed member that is online again is bound (status 1) and
        // listed in repairSucDids; while a member stays offline and failed, the answer is 10178.
        on(req -> {
            JsonObject group = group(req, req.i(0, "groupId"));
            JsonArray repaired = new JsonArray();
            boolean failed = false;
            for (JsonElement e : group.getAsJsonArray("groupDeviceList")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("groupDeviceStatus").getAsInt() != 1) {
                    if (offline(req, entry.get("did").getAsInt())) {
                        failed = true;
                    } else {
                        entry.addProperty("groupDeviceStatus", 1);
                        repaired.add(entry.get("did"));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("repairSucDids", repaired);
            if (failed) {
                CloudError error = new CloudError("10178", "group not repaired");
                error.data = answer;
                throw error;
            }
            return answer;
        }, "u-group-v2/auth/sy/group/user/repair/group");

        on(req -> {
            JsonObject home = homeOf(req, "hid");
            int max = 0;
            for (JsonObject group : store.groupsOf(home.get("hid").getAsInt())) {
                max = Math.max(max, group.get("groupLocalId").getAsInt());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("groupLocalId", max + 1);
            return answer;
        }, "u-group/auth/sy/v1/group/get/bleGroupLocalId.do");

        on(req -> {
            // A group's light show as the show editor saves it: one without an id (0) is new and
            // takes the next id of its group; one with an id replaces the show of that id.
            int gid = group(req, req.i(0, "groupId")).get("groupId").getAsInt();
            keepShow(store.groupShows.computeIfAbsent(gid, k -> new JsonArray()), req.body.deepCopy(), "showId");
            return null;
        }, "u-group-v3/auth/group/add/show", "u-group-v3/auth/group/update/show");

        on(req -> {
            // A group's light show deleted from its editor (groupId, showId), as delete/mix deletes a mix show.
            JsonArray shows = store.groupShows.getOrDefault(group(req, req.i(0, "groupId")).get("groupId").getAsInt(), new JsonArray());
            for (int i = 0; i < shows.size(); i++) {
                if (shows.get(i).getAsJsonObject().get("showId").getAsInt() == req.i(0, "showId")) {
                    shows.remove(i);
                    return null;
                }
            }
            throw new CloudError(ERR_NOT_FOUND, "no such show");
        }, "u-group-v3/auth/group/delete/show");

        on(req -> {
            // A group's mix show as the mix show editor saves it (showIds in their order), kept as
            // its shows are.
            int gid = group(req, req.i(0, "groupId")).get("groupId").getAsInt();
            keepShow(store.groupMixShows.computeIfAbsent(gid, k -> new JsonArray()), req.body.deepCopy(), "mixShowId");
            return null;
        }, "u-group-v3/auth/group/add/mix", "u-group-v3/auth/group/update/mix");

        on(req -> {
            JsonArray mixes = store.groupMixShows.get(group(req, req.i(0, "groupId")).get("groupId").getAsInt());
            mixes.remove(mixShow(mixes, req.i(0, "mixShowId")));
            return null;
        }, "u-group-v3/auth/group/delete/mix");

        on(req -> {
            JsonArray mixes = store.groupMixShows.get(group(req, req.i(0, "groupId")).get("groupId").getAsInt());
            return mixShow(mixes, req.i(0, "mixShowId")).deepCopy();
        }, "u-group-v3/auth/group/selete/mixDetails");

        on(req -> {
            int gid = group(req, req.i(0, "groupId")).get("groupId").getAsInt();
            JsonObject answer = new JsonObject();
            answer.addProperty("groupId", gid);
            answer.add("showList", store.groupShows.getOrDefault(gid, new JsonArray()).deepCopy());
            answer.add("mixList", store.groupMixShows.getOrDefault(gid, new JsonArray()).deepCopy());
            return answer;
        }, "u-group-v3/auth/group/selete/showAndMixList");

        on(req -> {
            // A colour group's custom scene as its editors save it (customScene: scene, scene_parms,
            // save): its parameters join those kept of that scene, as a light keeps its scenes; the
            // answer is the scene kept.
            int gid = group(req, req.i(0, "groupId")).get("groupId").getAsInt();
            JsonObject sent = req.body.getAsJsonObject("customScene");
            JsonObject kept = store.groupCustomScenes.computeIfAbsent(gid, k -> new LinkedHashMap<>())
                    .computeIfAbsent(sent.get("scene").getAsInt(), scene -> {
                        JsonObject fresh = new JsonObject();
                        fresh.addProperty("scene", scene);
                        fresh.add("scene_parms", new JsonObject());
                        return fresh;
                    });
            if (sent.has("scene_parms") && sent.get("scene_parms").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject("scene_parms").entrySet()) {
                    kept.getAsJsonObject("scene_parms").add(e.getKey(), e.getValue().deepCopy());
                }
            }
            if (sent.has("save")) {
                kept.add("save", sent.get("save"));
            }
            JsonObject answer = new JsonObject();
            answer.add("customScene", kept.deepCopy());
            return answer;
        }, "u-group-v3/auth/sy/group/customMode");

        on(req -> {
            int gid = group(req, req.i(0, "groupId")).get("groupId").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject scene : store.groupCustomScenes.getOrDefault(gid, new LinkedHashMap<>()).values()) {
                JsonObject entry = new JsonObject();
                entry.add("customScene", scene.deepCopy());
                list.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("customModeDataList", list);
            return answer;
        }, "u-group-v3/auth/sy/group/get/customModeList");

        on(req -> {
            // A group's attributes (a strip group's custom colours), kept as a device's are: the
            // group record carries them as attrs, which the home's group list gives the app.
            return keepAttrs(group(req, req.i(0, "groupId")), req.body, "groupId");
        }, "u-group-v3/auth/sy/group/update/groupAttribuates");

        on(req -> {
            // A remote control's bindings, replaced as a whole: device ids (bindType 0 or 2) or
            // group ids (any other bindType).
            int did = device(req, req.i(0, "deviceId")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            JsonObject bind = new JsonObject();
            bind.addProperty("bindType", req.i(0, "bindType"));
            JsonArray ids = new JsonArray();
            for (int id : req.ids("bindIds")) {
                ids.add(id);
            }
            bind.add("bindIds", ids);
            store.remoteBinds.put(did, bind);
            return null;
        }, "u-group-v3/auth/sy/group/bind/single/or/group");

        on(req -> {
            int did = device(req, req.i(0, "id")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            JsonObject bind = store.remoteBinds.get(did);
            int bindType = bind == null ? 0 : bind.get("bindType").getAsInt();
            JsonArray devices = new JsonArray();
            JsonArray groups = new JsonArray();
            if (bind != null) {
                for (JsonElement e : bind.getAsJsonArray("bindIds")) {
                    JsonObject device = store.devices.get(e.getAsInt());
                    JsonObject group = store.groups.get(e.getAsInt());
                    if ((bindType == 0 || bindType == 2) && device != null) {
                        devices.add(copy(device.getAsJsonObject("deviceInfo")));
                    } else if (bindType != 0 && bindType != 2 && group != null) {
                        groups.add(copy(group));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("bindType", bindType);
            answer.add("deviceInfoList", devices);
            answer.add("groupInfoList", groups);
            return answer;
        }, "u-group-v3/auth/sy/group/get/single/or/group");
    }

    /**
     * Keeps a group's show or mix show (idKey its id) as its editor saves it: one without an id (0)
     * is new and takes the next id of its group; one with an id replaces the show of that id.
     */
    private static void keepShow(JsonArray shows, JsonObject show, String idKey) {
        int showId = show.has(idKey) ? show.get(idKey).getAsInt() : 0;
        int max = 0;
        for (int i = shows.size() - 1; i >= 0; i--) {
            int id = shows.get(i).getAsJsonObject().get(idKey).getAsInt();
            max = Math.max(max, id);
            if (showId != 0 && id == showId) {
                shows.remove(i);
            }
        }
        show.addProperty(idKey, showId == 0 ? max + 1 : showId);
        shows.add(show);
    }

    /** The mix show of that id among a group's mix shows; none is a not-found error. */
    private static JsonObject mixShow(JsonArray mixes, int mixShowId) throws CloudError {
        for (int i = 0; mixes != null && i < mixes.size(); i++) {
            if (mixes.get(i).getAsJsonObject().get("mixShowId").getAsInt() == mixShowId) {
                return mixes.get(i).getAsJsonObject();
            }
        }
        throw new CloudError(ERR_NOT_FOUND, "no such mix show");
    }

    private JsonObject group(Req req, int gid) throws CloudError {
        JsonObject group = store.groups.get(gid);
        if (group == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such group");
        }
        home(req, group.get("hid").getAsInt());
        return group;
    }

    /** A device the cloud lists offline (deviceStatus 9, see deviceOffline). */
    private boolean offline(Req req, int did) throws CloudError {
        return device(req, did).getAsJsonObject("deviceInfo").get("deviceStatus").getAsInt() == 9;
    }

    private JsonArray groupDevices(Req req, List<Integer> dids) throws CloudError {
        JsonArray list = new JsonArray();
        for (int did : dids) {
            device(req, did);
            JsonObject entry = new JsonObject();
            entry.addProperty("did", did);
            // A member offline when the group is made or edited is not bound: it is listed failed (9).
            entry.addProperty("groupDeviceStatus", offline(req, did) ? 9 : 1);
            list.add(entry);
        }
        return list;
    }

    // ------------------------------------------------------------------ automations (wisdom)

    /** The record of a device as a user adds it to home hid: online, added and seen now. */
    private static JsonObject addedInfo(JsonObject info, int did, int hid, int uid) {
        info.addProperty("deviceId", did);
        info.addProperty("hid", hid);
        info.addProperty("userId", uid);
        info.addProperty("deviceStatus", 1);
        info.addProperty("createTime", System.currentTimeMillis());
        info.addProperty("latelyLoginTime", System.currentTimeMillis());
        return info;
    }

    /**
     * A newly added device's card in home hid: last in the home, named remarks. Its sortNum counts
     * from 1, since the app reads 0 as unsorted and puts such a card last.
     */
    private void addedCard(JsonObject device, int hid, String remarks) {
        device.addProperty("deviceIcon", "");
        device.addProperty("remarks", remarks);
        device.addProperty("attrs", "");
        device.addProperty("sortNum", store.devicesOf(hid).size() + 1);
        device.addProperty("daily", 0);
        // The user who adds the device is its admin.
        device.addProperty("role", 1);
        device.addProperty("relationType", 0);
        device.addProperty("binDingTime", System.currentTimeMillis());
    }

    private void registerWisdomRoutes() {
        on(req -> {
            JsonObject model = copy(req.body);
            JsonObject wisdom = model.has("wisdom") ? model.getAsJsonObject("wisdom") : new JsonObject();
            int hid = wisdom.has("hid") && wisdom.get("hid").getAsInt() != 0 ? wisdom.get("hid").getAsInt() : 0;
            Req hidReq = new Req();
            hidReq.token = req.token;
            hidReq.body.addProperty("hid", hid);
            JsonObject home = homeOf(hidReq, "hid");
            long wid = store.newWisdomId();
            wisdom.addProperty("wid", wid);
            wisdom.addProperty("hid", home.get("hid").getAsInt());
            wisdom.addProperty("userId", req.uid());
            wisdom.addProperty("createTime", System.currentTimeMillis());
            if (!wisdom.has("onoff")) {
                wisdom.addProperty("onoff", 1);
            }
            model.add("wisdom", wisdom);
            store.wisdoms.put(wid, model);
            return withPids(model);
        }, "u-wisdom-v2/auth/sy/wisdom/user/add.do", "u-wisdom/auth/wisdom/user/add.do");

        on(req -> {
            JsonObject sent = req.body.has("wisdom") ? req.body.getAsJsonObject("wisdom") : new JsonObject();
            JsonObject model = wisdom(req, sent.has("wid") ? sent.get("wid").getAsLong() : req.l(0, "wid"));
            JsonObject wisdom = model.getAsJsonObject("wisdom");
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                // On/off has its own route: an edit keeps what that route set.
                if (!e.getKey().equals("wid") && !e.getKey().equals("hid") && !e.getKey().equals("userId")
                        && !e.getKey().equals("createTime") && !e.getKey().equals("onoff")) {
                    wisdom.add(e.getKey(), e.getValue());
                }
            }
            merge(model, req.body, "wisdomConditions", "wisdomImplements", "sort", "flag");
            return withPids(model);
        }, "u-wisdom-v2/auth/sy/wisdom/user/update/info.do", "u-wisdom/auth/wisdom/user/update/info.do");

        on(req -> {
            JsonObject wisdom = wisdom(req, req.l(0, "wid", "wisdomId", "id")).getAsJsonObject("wisdom");
            merge(wisdom, req.body, "wisdomName", "supportHomePage");
            return null;
        }, "u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do", "u-wisdom/auth/wisdom/user/update/wisdomName.do");

        on(req -> {
            JsonObject wisdom = wisdom(req, req.l(0, "wid", "wisdomId", "id", "wtId")).getAsJsonObject("wisdom");
            wisdom.addProperty("onoff", req.i(1, "onoff", "status", "wisdomStatus"));
            return null;
        }, "u-wisdom-v2/auth/sy/wisdom/user/on/off.do", "u-wisdom/auth/wisdom/user/on/off.do");

        on(req -> {
            long wid = req.l(0, "wid", "wisdomId", "id");
            wisdom(req, wid);
            store.wisdoms.remove(wid);
            store.wisdomTimings.values().removeIf(t -> t.get("wid").getAsLong() == wid);
            return null;
        }, "u-wisdom-v2/auth/sy/wisdom/user/delete.do", "u-wisdom/auth/wisdom/user/delete.do");

        on(req -> {
            long wid = req.l(0, "wisdomId", "wid");
            int did = req.i(0, "deviceId", "did");
            int hid;
            if (req.body.has("hid")) {
                hid = homeOf(req, "hid").get("hid").getAsInt();
            } else {
                Integer current = store.currentHome.get(req.uid());
                hid = current == null ? 0 : current;
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject model : store.wisdoms.values()) {
                JsonObject wisdom = model.getAsJsonObject("wisdom");
                if (wid != 0) {
                    if (wisdom.get("wid").getAsLong() == wid) {
                        wisdom(req, wid);
                        list.add(withPids(model));
                    }
                } else if (wisdom.get("hid").getAsInt() == hid && (did == 0 || mentions(model, did))) {
                    list.add(withPids(model));
                }
            }
            return array(list);
        }, "u-wisdom-v2/auth/sy/wisdom/user/get/list.do", "u-wisdom/auth/wisdom/user/get/list.do");

        on(req -> {
            // A background music device's list: the automations of home "id", each with the
            // place and display the device was given for it (see set/sort).
            int did = req.i(0, "did");
            int hid = homeOf(req, "id").get("hid").getAsInt();
            JsonObject sorts = store.musicWisdoms.getOrDefault(did, new JsonObject());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject model : store.wisdoms.values()) {
                JsonObject wisdom = model.getAsJsonObject("wisdom");
                if (wisdom.get("hid").getAsInt() == hid) {
                    JsonObject entry = copy(model);
                    JsonElement set = sorts.get(wisdom.get("wid").getAsString());
                    if (set != null) {
                        entry.getAsJsonObject("wisdom").add("displaySort", set.getAsJsonObject().get("displaySort"));
                        entry.getAsJsonObject("wisdom").add("display", set.getAsJsonObject().get("display"));
                    }
                    list.add(entry);
                }
            }
            return array(list);
        }, "u-thirdPartyServices-v3/auth/sy/backGroundMusic/wisdom/user/get/list");

        on(req -> {
            JsonObject sorts = store.musicWisdoms.computeIfAbsent(req.i(0, "did"), k -> new JsonObject());
            for (JsonElement e : req.body.getAsJsonArray("list")) {
                wisdom(req, e.getAsJsonObject().get("wid").getAsLong());
                sorts.add(e.getAsJsonObject().get("wid").getAsString(), e);
            }
            return null;
        }, "u-thirdparty/auth/sy/backGroundMusic/wisdom/user/set/sort");

        on(req -> {
            JsonObject timing = copy(req.body);
            long wid = req.l(0, "wid", "wisdomId");
            wisdom(req, wid);
            int id = store.newTimingId();
            timing.addProperty("wtId", id);
            timing.addProperty("wid", wid);
            timing.addProperty("status", req.i(1, "status"));
            store.wisdomTimings.put(id, timing);
            return copy(timing);
        }, "u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming");

        on(req -> {
            JsonObject timing = wisdomTiming(req, req.i(0, "wtId", "id"));
            for (Map.Entry<String, JsonElement> e : req.body.entrySet()) {
                if (!e.getKey().equals("wtId") && !e.getKey().equals("wid")) {
                    timing.add(e.getKey(), e.getValue());
                }
            }
            return null;
        }, "u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming",
                "u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus");

        on(req -> {
            int id = req.i(0, "wtId", "id");
            wisdomTiming(req, id);
            store.wisdomTimings.remove(id);
            return null;
        }, "u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming");

        on(req -> {
            long wid = req.l(0, "wid", "wisdomId");
            wisdom(req, wid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject timing : store.wisdomTimings.values()) {
                if (timing.get("wid").getAsLong() == wid) {
                    list.add(copy(timing));
                }
            }
            return array(list);
        }, "u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList");

        // A mesh automation as the mesh automation editor saves it, whole, under its home and local id.
        on(req -> {
            JsonObject mesh = copy(req.body);
            int hid = homeOf(req, "hid").get("hid").getAsInt();
            mesh.addProperty("hid", hid);
            store.meshWisdoms.put(hid + "_" + req.i(0, "localId"), mesh);
            return null;
        }, "u-wisdom-v3/auth/sy/dc/wisdom/setInfo");

        // The current home's mesh automations, or the one of localId.
        on(req -> {
            Integer hid = store.currentHome.get(req.uid());
            int localId = req.i(0, "localId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject mesh : store.meshWisdoms.values()) {
                if (hid != null && mesh.get("hid").getAsInt() == hid
                        && (localId == 0 || mesh.get("localId").getAsInt() == localId)) {
                    list.add(copy(mesh));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", array(list));
            return answer;
        }, "u-wisdom-v3/auth/sy/dc/wisdom/getInfoList");
    }

    private JsonObject wisdom(Req req, long wid) throws CloudError {
        JsonObject model = store.wisdoms.get(wid);
        if (model == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such automation");
        }
        home(req, model.getAsJsonObject("wisdom").get("hid").getAsInt());
        return model;
    }

    private JsonObject wisdomTiming(Req req, int id) throws CloudError {
        JsonObject timing = store.wisdomTimings.get(id);
        if (timing == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such automation timer");
        }
        wisdom(req, timing.get("wid").getAsLong());
        return timing;
    }

    /**
     * A copy of the automation whose actions each carry the product id (pid) of the device (their
     * type 2) or group (type 1) they name, as the editor describes an action by it.
     */
    private JsonObject withPids(JsonObject model) {
        JsonObject answer = copy(model);
        JsonElement list = answer.get("wisdomImplements");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject implement = e.getAsJsonObject();
                int type = implement.has("implementType") ? implement.get("implementType").getAsInt() : 0;
                int id = implement.has("id") ? implement.get("id").getAsInt() : 0;
                JsonObject device = type == 2 ? store.devices.get(id) : null;
                JsonObject group = type == 1 ? store.groups.get(id) : null;
                if (device != null && device.getAsJsonObject("deviceInfo").has("productId")) {
                    implement.add("pid", device.getAsJsonObject("deviceInfo").get("productId"));
                } else if (group != null) {
                    implement.add("pid", group.get("groupPid"));
                }
            }
        }
        return answer;
    }

    /** Whether a condition or action of the automation names the device. */
    private static boolean mentions(JsonObject model, int did) {
        for (String part : new String[]{"wisdomConditions", "wisdomImplements"}) {
            JsonElement list = model.get(part);
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    for (String key : new String[]{"deviceId", "did", "objId"}) {
                        if (o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().equals(String.valueOf(did))) {
                            return true;
                        }
                    }
                    // The app's own conditions and implements name a device (their type 2) by "id".
                    String type = part.equals("wisdomConditions") ? "conditionType" : "implementType";
                    if (o.has(type) && o.get(type).getAsInt() == 2 && o.has("id") && o.get("id").getAsInt() == did) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ timers

    private void registerTimingRoutes() {
        on(req -> {
            int did = req.i(0, "id", "deviceId");
            // dtType 0 is a device timer, 2 a group timer (the SDK's group timing plugin), 1 a
            // virtual device's; one builder sends it as "dtId".
            int dtType = req.i(req.i(0, "dtId"), "dtType");
            if (dtType == 2) {
                group(req, did);
            } else {
                device(req, did);
            }
            int dtid = store.newTimingId();
            JsonObject timing = new JsonObject();
            timing.addProperty("dtid", dtid);
            timing.addProperty("deviceId", did);
            timing.addProperty("dtType", dtType);
            timing.addProperty("userId", req.uid());
            timing.addProperty("dtStatus", 1);
            timing.addProperty("createTime", System.currentTimeMillis());
            fillTiming(timing, req);
            store.timings.put(dtid, timing);
            return copy(timing);
        }, "u-timing/auth/timing/user/add.do");

        on(req -> {
            JsonObject timing = timing(req, req.i(req.i(0, "id"), "dtid", "dtId"));
            fillTiming(timing, req);
            return copy(timing);
        }, "u-timing/auth/timing/user/update.do");

        on(req -> {
            JsonObject timing = timing(req, req.i(0, "id", "dtid", "dtId"));
            timing.addProperty("dtStatus", req.i(1, "status"));
            return null;
        }, "u-timing/auth/timing/user/on/off.do");

        on(req -> {
            int dtid = req.i(0, "id", "dtid", "dtId");
            timing(req, dtid);
            store.timings.remove(dtid);
            return null;
        }, "u-timing/auth/timing/user/delete.do");

        on(req -> {
            int id = req.i(0, "id", "deviceId");
            int dtType = req.i(0, "dtType");
            if (dtType == 2) {
                group(req, id);
            } else {
                device(req, id);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject timing : store.timings.values()) {
                if (timing.get("deviceId").getAsInt() == id && timing.get("dtType").getAsInt() == dtType) {
                    list.add(copy(timing));
                }
            }
            return array(list);
        }, "u-timing/auth/timing/user/query/list.do");
    }

    /** Timing keeps startInfo, endInfo and obj as JSON text; the app sends them as objects. */
    private static void fillTiming(JsonObject timing, Req req) {
        merge(timing, req.body, "dtName", "dtMode", "dtDays", "supportLocal");
        for (String key : new String[]{"startInfo", "endInfo", "obj"}) {
            JsonElement e = req.body.get(key);
            if (e != null && !e.isJsonNull()) {
                timing.addProperty(key, e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
    }

    private JsonObject timing(Req req, int dtid) throws CloudError {
        JsonObject timing = store.timings.get(dtid);
        if (timing == null) {
            throw new CloudError(ERR_NOT_FOUND, "no such timer");
        }
        if (timing.get("dtType").getAsInt() == 2) {
            group(req, timing.get("deviceId").getAsInt());
        } else {
            device(req, timing.get("deviceId").getAsInt());
        }
        return timing;
    }

    // ------------------------------------------------------------------ messages

    private void registerMessageRoutes() {
        on(req -> {
            int uid = req.uid();
            List<Integer> types = req.ids("msgType");
            int pageNum = Math.max(1, req.i(1, "pageNum"));
            int pageSize = Math.max(1, req.i(20, "pageSize"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject msg : store.messages.values()) {
                if (msg.get("userId").getAsInt() == uid
                        && (types.isEmpty() || types.contains(msg.get("msgType").getAsInt()))) {
                    mine.add(0, msg);
                }
            }
            List<JsonObject> page = new ArrayList<>();
            for (int i = (pageNum - 1) * pageSize; i < mine.size() && i < pageNum * pageSize; i++) {
                JsonObject msg = mine.get(i);
                msg.addProperty("readStatus", 1);
                page.add(copy(msg));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalPage", (mine.size() + pageSize - 1) / pageSize);
            answer.add("messageList", array(page));
            return answer;
        }, "u-app/auth/message/get/userGetMessageList.do");

        // The log of the homes the user lives in, newest first, in pages from pageNum 0.
        on(req -> {
            int uid = req.uid();
            int pageNum = Math.max(0, req.i(0, "pageNum"));
            int pageSize = Math.max(1, req.i(20, "pageSize"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject log : store.logs) {
                JsonObject home = store.homes.get(log.get("hid").getAsInt());
                JsonObject member = home == null ? null : store.member(home, uid);
                if (member != null && member.get("hRelationStatus").getAsInt() == 1) {
                    mine.add(0, log);
                }
            }
            List<JsonObject> page = new ArrayList<>();
            for (int i = pageNum * pageSize; i < mine.size() && i < (pageNum + 1) * pageSize; i++) {
                page.add(copy(mine.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalPage", (mine.size() + pageSize - 1) / pageSize);
            answer.add("dataList", array(page));
            return answer;
        }, "u-common-v3/auth/sy/logger/query/userQueryLoggerList");

        on(req -> {
            int uid = req.uid();
            int unread = 0;
            for (JsonObject msg : store.messages.values()) {
                if (msg.get("userId").getAsInt() == uid && msg.get("readStatus").getAsInt() == 0) {
                    unread++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("unReadMessageNum", unread);
            Integer ignore = store.messageIgnore.get(uid);
            answer.addProperty("messageIgnoreStatus", ignore == null ? 0 : ignore);
            return answer;
        }, "u-app/auth/message/get/userGetMessageInfos.do");

        on(req -> {
            store.messageIgnore.put(req.uid(), req.i(0, "status"));
            return null;
        }, "u-app/auth/message/set/userSetIgnoreMessage.do");

        on(req -> {
            int uid = req.uid();
            List<Integer> ids = req.ids("msgIds");
            store.messages.values().removeIf(m -> m.get("userId").getAsInt() == uid
                    && (ids.isEmpty() || ids.contains(m.get("messageId").getAsInt())));
            return null;
        }, "u-app/auth/message/delete/userBatchDeleteMessage.do");
    }

    // ------------------------------------------------------------------ feedback

    private void registerFeedbackRoutes() {
        on(req -> {
            int uid = req.uid();
            int id = req.i(0, "feedbackId");
            JsonObject feedback = id == 0 ? null : store.feedbacks.get(id);
            if (id != 0 && (feedback == null || feedback.get("userId").getAsInt() != uid)) {
                throw new CloudError(ERR_NOT_FOUND, "no such feedback");
            }
            if (feedback == null) {
                id = store.newFeedbackId();
                feedback = new JsonObject();
                feedback.addProperty("feedbackId", id);
                feedback.addProperty("userId", uid);
                feedback.addProperty("createTime", System.currentTimeMillis());
                feedback.addProperty("feedbackStatus", 0);
                feedback.addProperty("readStatus", 1);
                feedback.addProperty("solveStatus", 0);
                feedback.addProperty("systemReply", "");
                feedback.addProperty("feedbackTitle", req.s("", "feedbackTitle"));
                feedback.addProperty("feedbackContent", req.s("", "fdContent", "feedbackContent"));
                feedback.addProperty("contactWay", req.s("", "contactWay"));
                feedback.add("feedbackDetailsList", new JsonArray());
                store.feedbacks.put(id, feedback);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("fdContent", req.s("", "fdContent", "feedbackContent"));
            // Pictures come as the keys they were put under at the OSS endpoint: kept as their addresses.
            List<String> pictures = new ArrayList<>();
            for (String key : req.s("", "fdPicture").split(",")) {
                if (!key.isEmpty()) {
                    pictures.add(store.files.containsKey(key) ? getUrl() + key : key);
                }
            }
            detail.addProperty("fdPicture", String.join(",", pictures));
            detail.addProperty("createTime", System.currentTimeMillis());
            detail.addProperty("userId", uid);
            detail.addProperty("fdType", 1);
            feedback.getAsJsonArray("feedbackDetailsList").add(detail);
            JsonObject answer = new JsonObject();
            answer.addProperty("feedbackId", id);
            return answer;
        }, "u-feedback-v3/auth/feedback/update/info", "u-feedback/auth/feedback/add/feedback.do");

        on(req -> {
            int uid = req.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject feedback : store.feedbacks.values()) {
                if (feedback.get("userId").getAsInt() == uid) {
                    list.add(0, copy(feedback));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("feedbackDataList", array(list));
            return answer;
        }, "u-feedback-v3/auth/feedback/list", "u-feedback/auth/feedback/user/feedback/list.do");

        on(req -> copy(feedback(req)), "u-feedback-v3/auth/feedback/details", "u-feedback/auth/feedback/user/get/feedback.do");

        on(req -> {
            feedback(req).addProperty("solveStatus", req.i(1, "solveStatus"));
            return null;
        }, "u-feedback-v3/auth/feedback/update/solveStatus");

        // Marks read each feedback of {"feedbackIds": [...]}.
        on(req -> {
            for (int id : req.ids("feedbackIds")) {
                feedback(req, id).addProperty("readStatus", 1);
            }
            return null;
        }, "u-feedback-v3/auth/feedback/update/readStatus");
    }

    private void registerHelpRoutes() {
        on(req -> {
            req.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject question : store.questions.values()) {
                if (question.get("top").getAsInt() == 1 && list.size() < req.i(20, "questionNum")) {
                    list.add(copy(question));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("dataList", array(list));
            return answer;
        }, "u-feedback/auth/help/list/topQuestionList.do");

        on(req -> {
            req.user();
            JsonObject question = store.questions.get(req.i(0, "questionId"));
            if (question == null) {
                throw new CloudError(ERR_NOT_FOUND, "no such question");
            }
            return copy(question);
        }, "u-feedback/auth/help/detail/questionDetail.do");

        on(req -> {
            req.user();
            JsonObject answer = new JsonObject();
            answer.add("dataList", store.services.deepCopy());
            return answer;
        }, "u-feedback/auth/help/list/helpList.do");
    }

    private JsonObject feedback(Req req) throws CloudError {
        return feedback(req, req.i(0, "feedbackId", "id"));
    }

    private JsonObject feedback(Req req, int id) throws CloudError {
        JsonObject feedback = store.feedbacks.get(id);
        if (feedback == null || feedback.get("userId").getAsInt() != req.uid()) {
            throw new CloudError(ERR_NOT_FOUND, "no such feedback");
        }
        return feedback;
    }

    // ------------------------------------------------------------------ resources, versions

    /** Where an app release's package is served. */
    private static String appPackage(String versionName) {
        return "app/release/" + versionName + ".apk";
    }

    /** Compares dotted version names segment by segment as numbers: "2.2.10" is newer than "2.2.9". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    private void registerResourceRoutes() {
        on(req -> {
            JsonObject region = new JsonObject();
            region.addProperty("srId", "1");
            region.addProperty("serviceRegionCode", regionCode);
            region.addProperty("serviceRegionName", "local");
            region.addProperty("serviceRegionEnglishName", "local");
            region.addProperty("serviceRegionAbbreviations", "LO");
            region.addProperty("httpAddress", getUrl());
            JsonArray list = new JsonArray();
            list.add(region);
            JsonObject answer = new JsonObject();
            answer.add("resourcesList", list);
            return answer;
        }, "u-app/auth/serviceResources/user/get/list.do");

        // The newest app release published (publishApp) when it is newer than the version asked
        // about, else the asked version is the newest. createAppRegionRequest carries the app's
        // version under "serviceRegionCode". versionCode and fileSize are for the upgrade service
        // (the Bugly stand-in), which asks here too.
        on(req -> {
            String asked = req.s("", "appVersion", "version", "serviceRegionCode");
            JsonObject newest = null;
            for (JsonObject release : appReleases.values()) {
                if (newest == null || compareVersions(release.get("versionNum").getAsString(), newest.get("versionNum").getAsString()) > 0) {
                    newest = release;
                }
            }
            if (newest != null && compareVersions(newest.get("versionNum").getAsString(), asked) > 0) {
                JsonObject version = copy(newest);
                version.addProperty("downloadUrl", getUrl() + appPackage(newest.get("versionNum").getAsString()));
                version.addProperty("need", true);
                return version;
            }
            JsonObject version = new JsonObject();
            version.addProperty("versionNum", asked);
            version.addProperty("updateContent", "");
            version.addProperty("downloadUrl", "");
            version.addProperty("force", false);
            version.addProperty("need", false);
            return version;
        }, "u-app/auth/v1/appVersion/get/list.do", "u-constant/constant/version/checkVersion");

        // The product catalogue: category > series > product, as the app's ProductResultBean reads it.
        on(req -> {
            JsonObject series = new JsonObject();
            series.add("subList", store.products);
            JsonObject category = new JsonObject();
            category.addProperty("productShowName", "Devices");
            category.add("subList", new JsonArray());
            category.getAsJsonArray("subList").add(series);
            JsonObject answer = new JsonObject();
            answer.add("dataList", new JsonArray());
            answer.getAsJsonArray("dataList").add(category);
            return answer;
        }, "u-app/auth/sy/v1/product/user/query/simpleProductList.do");

        // One product's details, by the show id the catalogue gave it.
        on(req -> {
            int showId = req.i(0, "productShowId");
            for (JsonElement product : store.products) {
                if (product.getAsJsonObject().get("productShowId").getAsInt() == showId) {
                    return product;
                }
            }
            throw new CloudError(ERR_PARAM, "no such product");
        }, "u-app/auth/sy/v1/product/user/query/productInfo.do");

        // A smart screen's shown devices (dataType 1) or scenes (2): saved whole, read back as saved.
        on(req -> {
            int did = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            JsonElement list = req.body.get("dataList");
            store.screenDisplays.put(did + "/" + req.i(0, "dataType"), list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray());
            return null;
        }, "u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device");
        on(req -> {
            int did = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            JsonArray list = store.screenDisplays.get(did + "/" + req.i(0, "dataType"));
            JsonObject answer = new JsonObject();
            answer.add("dataList", list == null ? new JsonArray() : list.deepCopy());
            return answer;
        }, "u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list");

        // A smart screen's readings (temperature, humidity, luminance) as it reported them, over
        // the last day, week and month.
        on(req -> {
            int did = device(req, req.i(0, "did")).getAsJsonObject("deviceInfo").get("deviceId").getAsInt();
            long now = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.add("dataForDay", readings(did, now - 24 * 3600 * 1000L));
            data.add("dataForWeek", readings(did, now - 7 * 24 * 3600 * 1000L));
            data.add("dataForMonth", readings(did, now - 30 * 24 * 3600 * 1000L));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        }, "u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo");
    }

    /** The device's readings since a time, one per report that carried any, with the time as "yyyy-MM-dd HH:mm". */
    private JsonArray readings(int did, long since) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        JsonArray list = new JsonArray();
        for (JsonObject record : recordsOf(did, since, 0)) {
            JsonObject attrs = record.getAsJsonObject("attrs");
            JsonObject reading = new JsonObject();
            for (String key : new String[]{"temperature", "humidity", "luminance"}) {
                if (attrs.has(key)) {
                    reading.add(key, attrs.get(key));
                }
            }
            if (reading.size() > 0) {
                reading.addProperty("time", format.format(new Date(record.get("createTime").getAsLong())));
                list.add(reading);
            }
        }
        return list;
    }

    /** Publishes a product in the catalogue (the stand-in's product console). */
    public void addProduct(String pid, String name, String aligenieProductIdList) {
        addProduct(pid, name, aligenieProductIdList, "");
    }

    /** The same, with the ways the product joins a network ("wifi", "ap,wifi", "ble", ...); its show id is its place in the catalogue. */
    public void addProduct(String pid, String name, String aligenieProductIdList, String connectionModes) {
        JsonObject product = new JsonObject();
        product.addProperty("pid", pid);
        product.addProperty("productShowName", name);
        product.addProperty("showProduct", true);
        product.addProperty("aligenieProductIdList", aligenieProductIdList);
        product.addProperty("connectionModes", connectionModes);
        product.add("subList", new JsonArray());
        synchronized (lock) {
            product.addProperty("productShowId", store.products.size() + 1);
            store.products.add(product);
        }
    }

    /** Records a mesh node as its maker does: MAC, device id, product, composition data (hex bytes, space-separated). */
    public void addMeshNode(String mac, int did, String pid, String cpsData) {
        addMeshNode(mac, did, pid, cpsData, null, null, null);
    }

    /** The same, for a node that also carries the voice platform's product id, secret and auth value. */
    public void addMeshNode(String mac, int did, String pid, String cpsData, String aligenieProductId,
                            String aligenieSecret, String aligenieAuthValue) {
        JsonObject node = new JsonObject();
        node.addProperty("deviceAddress", mac.replace(":", "").toUpperCase());
        node.addProperty("did", did);
        node.addProperty("pid", pid);
        node.addProperty("cpsData", cpsData);
        node.addProperty("aligenieProductId", aligenieProductId);
        node.addProperty("aligenieSecret", aligenieSecret);
        node.addProperty("aligenieAuthValue", aligenieAuthValue);
        // Elements in composition data page 0: a 10-byte header, then per element its location
        // (2), SIG (1) and vendor (1) model counts and the model ids (2 and 4 bytes each).
        String[] bytes = cpsData.trim().split(" ");
        int elements = 0;
        for (int i = 10; i + 3 < bytes.length; elements++) {
            i += 4 + Integer.parseInt(bytes[i + 2], 16) * 2 + Integer.parseInt(bytes[i + 3], 16) * 4;
        }
        node.addProperty("elements", Math.max(1, elements));
        synchronized (lock) {
            store.meshNodes.put(node.get("deviceAddress").getAsString(), node);
        }
    }

    /** Records a camera as its maker does: serial, the validate code on its label, product and name. */
    public void addCamera(String serial, String validateCode, String pid, String name) {
        JsonObject camera = new JsonObject();
        camera.addProperty("validateCode", validateCode);
        camera.addProperty("pid", pid);
        camera.addProperty("name", name);
        synchronized (lock) {
            store.cameraRecords.put(serial, camera);
        }
    }

    /** Wires a VRV indoor unit to the host device did (see DeviceSide.addAcUnit); after start. */
    public void addAcUnit(int did, long addr, String state) {
        synchronized (lock) {
            deviceSide.addAcUnit(did, addr, state);
        }
    }

    // ------------------------------------------------------------------ cameras

    private void registerCameraRoutes() {
        // Only the stored flags vary here: status is always 1 and offlineNotify always 0,
        // deviceName repeats the serial, and model and category are empty, where the platform
        // reports the camera's own values.
        cameraRoutes.put("api/lapp/device/info", req -> {
            JsonObject camera = camera(req);
            JsonObject info = new JsonObject();
            info.addProperty("deviceSerial", req.form.get("deviceSerial"));
            info.addProperty("deviceName", req.form.get("deviceSerial"));
            info.addProperty("model", "");
            info.addProperty("category", "");
            info.addProperty("status", 1);
            info.addProperty("defence", intOf(camera, "defence"));
            info.addProperty("isEncrypt", intOf(camera, "isEncrypt"));
            info.addProperty("alarmSoundMode", intOf(camera, "alarmSoundMode"));
            info.addProperty("offlineNotify", 0);
            return info;
        });
        // privacyStatus, pirStatus, diskNum and cloudStatus are fixed at 0 for every camera; only
        // alarmSoundMode follows what alarm/sound/set stored.
        cameraRoutes.put("api/lapp/device/status/get", req -> {
            JsonObject camera = camera(req);
            JsonObject status = new JsonObject();
            status.addProperty("alarmSoundMode", intOf(camera, "alarmSoundMode"));
            status.addProperty("privacyStatus", 0);
            status.addProperty("pirStatus", 0);
            status.addProperty("diskNum", 0);
            status.addProperty("cloudStatus", 0);
            return status;
        });
        // Deleting forgets only the stored settings, where the platform takes the camera off the
        // account. The device record the cloud routes keep for this serial stays, and the next
        // call naming the serial starts a fresh record at all zeros.
        cameraRoutes.put("api/lapp/device/delete", req -> {
            cameras.remove(req.form.get("deviceSerial"));
            return null;
        });
        cameraRoutes.put("api/lapp/device/encrypt/off", req -> setCamera(req, "isEncrypt", 0));
        cameraRoutes.put("api/lapp/device/encrypt/on", req -> setCamera(req, "isEncrypt", 1));
        cameraRoutes.put("api/lapp/device/fullday/record/switch/status", req -> cameraStatus(req, "fullDayRecord"));
        cameraRoutes.put("api/lapp/device/fullday/record/switch/set", req -> setCamera(req, "fullDayRecord", formInt(req, "enable")));
        cameraRoutes.put("api/lapp/device/mobile/status/get", req -> cameraStatus(req, "mobile"));
        cameraRoutes.put("api/lapp/device/mobile/status/set", req -> setCamera(req, "mobile", formInt(req, "enable")));
        cameraRoutes.put("api/lapp/device/light/switch/status", req -> cameraStatus(req, "light"));
        cameraRoutes.put("api/lapp/device/light/switch/set", req -> setCamera(req, "light", formInt(req, "enable")));
        cameraRoutes.put("api/lapp/device/defence/set", req -> setCamera(req, "defence", formInt(req, "isDefence")));
        cameraRoutes.put("api/lapp/device/alarm/sound/set", req -> setCamera(req, "alarmSoundMode", formInt(req, "type")));
        // The mirror is only a flag flipped between 0 and 1 on each call, starting from 0; nothing
        // reaches a camera, where the platform sends the flip to the device.
        cameraRoutes.put("api/lapp/device/ptz/mirror", req -> setCamera(req, "mirror", 1 - intOf(camera(req), "mirror")));
        cameraRoutes.put("api/lapp/device/defence/plan/set", req -> {
            JsonObject plan = new JsonObject();
            for (String key : new String[]{"channelNo", "startTime", "stopTime", "period", "enable"}) {
                plan.addProperty(key, req.form.get(key));
            }
            camera(req).add("defencePlan", plan);
            return null;
        });
        cameraRoutes.put("api/lapp/device/defence/plan/get", req -> {
            JsonElement plan = camera(req).get("defencePlan");
            return plan == null ? new JsonObject() : plan.deepCopy();
        });
        cameraRoutes.put("api/lapp/device/algorithm/config/set", req -> {
            JsonObject camera = camera(req);
            JsonObject configs = camera.has("algorithm") ? camera.getAsJsonObject("algorithm") : new JsonObject();
            configs.addProperty(req.form.get("type"), req.form.get("value"));
            camera.add("algorithm", configs);
            return null;
        });
        cameraRoutes.put("api/lapp/device/algorithm/config/get", req -> {
            JsonObject camera = camera(req);
            JsonArray list = new JsonArray();
            if (camera.has("algorithm")) {
                for (Map.Entry<String, JsonElement> e : camera.getAsJsonObject("algorithm").entrySet()) {
                    JsonObject config = new JsonObject();
                    config.addProperty("channelNo", 1);
                    config.addProperty("type", Integer.parseInt(e.getKey()));
                    config.addProperty("value", e.getValue().getAsString());
                    list.add(config);
                }
            }
            return list;
        });
    }

    private void answerCamera(HttpExchange ex, Req req, Route route) throws IOException {
        JsonObject env = new JsonObject();
        synchronized (lock) {
            try {
                JsonElement data = route.handle(req);
                env.addProperty("code", "200");
                env.addProperty("msg", "success");
                if (data != null) {
                    env.add("data", data);
                }
            } catch (CloudError e) {
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
            }
        }
        send(ex, 200, GSON.toJson(env));
    }

    /**
     * Any non-empty serial is accepted: an unknown one gets a fresh empty record, so no call
     * answers device-not-found, and each setting reads 0 until it is set (intOf). The form's
     * accessToken is never looked at, where the platform refuses a call whose token is missing or
     * expired or whose device is not on the account.
     */
    private JsonObject camera(Req req) throws CloudError {
        String serial = req.form.get("deviceSerial");
        if (serial == null || serial.isEmpty()) {
            throw new CloudError("10002", "deviceSerial missing");
        }
        JsonObject camera = cameras.get(serial);
        if (camera == null) {
            camera = new JsonObject();
            cameras.put(serial, camera);
        }
        return camera;
    }

    private JsonElement setCamera(Req req, String key, int value) throws CloudError {
        camera(req).addProperty(key, value);
        return null;
    }

    private JsonElement cameraStatus(Req req, String key) throws CloudError {
        JsonObject status = new JsonObject();
        status.addProperty("deviceSerial", req.form.get("deviceSerial"));
        status.addProperty("channelNo", 1);
        status.addProperty("enable", intOf(camera(req), key));
        return status;
    }

    private static int formInt(Req req, String key) throws CloudError {
        try {
            return Integer.parseInt(req.form.get(key));
        } catch (RuntimeException e) {
            throw new CloudError("10001", key + " missing");
        }
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
