package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telink.sig.mesh.light.MeshNodes;
import com.telink.sig.mesh.util.Arrays;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Wi-Fi devices' side of the MQTT broker (part of the plain cloud stand-in). Every
 * device the cloud knows (CloudStore.devices) answers here: it listens on the topics the app
 * publishes commands on ("d/{did}" for a device, "g/{groupId}" for a group, "w/{wid}" for a scene
 * run by hand, whose stored actions the cloud then runs on its devices) and answers in the
 * packet format the app's DeviceCmdBuilder writes and ParseManager reads:
 * {"header": {tokenId, sourceId, destId, actionType, msgSeqId, timestamp, ...}, "body": {...},
 * "append": {}}. A reply carries the request's tokenId and actionType with body.code 1 (the
 * attributes under attrMaps for "get"); a command that changes attributes ("set", "control") is
 * followed by an "inform" with the device's full attrMaps. Device packets go to the topic the app
 * listens on for that device, "s/deviceSer/{did}"; a group's reply goes to the sender's "u/{userId}".
 * A device keeps its attributes in CloudStore.deviceAttrs, so the HTTP device list shows them too.
 * A Wi-Fi device the cloud adds once it has joined the router starts off (onoff, status "0").
 * A device finishes a firmware upgrade the cloud started (upgrade) and tells the home's members; a
 * gateway finds BLE devices in pairing mode (blePairing), joins them and answers for them (a
 * request on its topic whose destId names a device behind it); a router keeps its Wi-Fi
 * settings and its login password (setRouterPassword) and checks that password. A bath heater
 * reports its light and night-light switches (onoff1, onoff2) as one "status" (1 light, 2 night).
 * A colourful strip keeps the DIY and mix DIY modes it is told to save and answers their query
 * (parmNames "DIYMode") with them under parmMaps. A device keeps the countdown it is given
 * (addObject, role "cd") until it is deleted, answers its query with the time left, and when the
 * time is up takes its action and reports its new state. The cloud tells a user of a message on
 * "u/{userId}" (a "messageNotice"): an invitee of the invitation, and the members of a
 * sensor's home of what it reports while its notify setting is on.
 */
public class DeviceSide implements MqttCallback {

    private final CloudServer cloud;
    private final String brokerUrl;
    private MqttClient client;
    private volatile boolean running;
    private Thread connector;
    /** Per-device message sequence, which the app's MessageFilter expects to rise. */
    private final Map<String, Integer> seq = new HashMap<>();
    /** The body code of a request the device refuses (a wrong router password, an unknown BLE device). */
    static final int REFUSED = 2;
    /** How long a device takes to fetch, write and start new firmware. */
    static final long UPGRADE_MILLIS = 5000;
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-devices-later");
        t.setDaemon(true);
        return t;
    });
    /**
     * Answers go out here, in order, not on the client's callback thread: a QoS 1 publish waits for
     * the broker's ack, which the client cannot read while its full inbound queue waits on that thread.
     */
    private final ExecutorService publisher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cloud-devices-publish");
        t.setDaemon(true);
        return t;
    });

    public DeviceSide(CloudServer cloud, String brokerUrl) {
        this.cloud = cloud;
        this.brokerUrl = brokerUrl;
    }

    /** Connects in the background and keeps trying every two seconds until the broker answers. */
    public void start() {
        running = true;
        connector = new Thread(() -> {
            while (running) {
                try {
                    connect();
                    return;
                } catch (MqttException e) {
                    System.out.println("cloud: broker " + brokerUrl + " not reachable (" + e.getMessage() + "), retrying");
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "cloud-devices");
        connector.setDaemon(true);
        connector.start();
    }

    private synchronized void connect() throws MqttException {
        if (!running) {
            return;
        }
        client = new MqttClient(brokerUrl, "cloud-devices-" + UUID.randomUUID().toString().substring(0, 8),
                new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        client.connect(options);
        client.subscribe(new String[]{"d/+", "g/+", "w/+"}, new int[]{1, 1, 1});
    }

    public synchronized void stop() {
        running = false;
        later.shutdownNow();
        publisher.shutdownNow();
        if (connector != null) {
            connector.interrupt();
        }
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client = null;
        }
    }

    public boolean isConnected() {
        MqttClient c = client;
        return c != null && c.isConnected();
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("cloud: broker connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            JsonObject packet = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject header = packet.getAsJsonObject("header");
            JsonObject body = packet.has("body") && packet.get("body").isJsonObject()
                    ? packet.getAsJsonObject("body") : new JsonObject();
            // Only requests are answered; the replies this side publishes never come back here.
            if (header == null || !header.has("actionType")) {
                return;
            }
            String action = header.get("actionType").getAsString();
            int id = Integer.parseInt(topic.substring(2));
            List<String[]> out = new ArrayList<>();
            synchronized (cloud.lock) {
                if (topic.startsWith("d/")) {
                    answerDevice(id, action, header, body, out);
                } else if (topic.startsWith("w/")) {
                    runScene(id, header, out);
                } else {
                    answerGroup(id, action, header, body, out);
                }
            }
            publisher.execute(() -> {
                try {
                    publish(out);
                } catch (Exception e) {
                    System.out.println("cloud: device side dropped an answer on " + topic + ": " + e);
                }
            });
        } catch (Exception e) {
            System.out.println("cloud: device side dropped a packet on " + topic + ": " + e);
        }
    }

    private void publish(List<String[]> out) throws MqttException {
        for (String[] p : out) {
            client.publish(p[0], p[1].getBytes(StandardCharsets.UTF_8), 1, false);
        }
    }

    private void answerDevice(int did, String action, JsonObject header, JsonObject body, List<String[]> out) {
        String topic = "s/deviceSer/" + did;
        // A gateway answers, on its own topic, for the device behind it that the request names.
        did = behindGateway(did, header);
        JsonObject attrs = cloud.store.deviceAttrs.get(did);
        if (attrs == null || offline(did)) {
            // Not a device of this cloud, or one off the network: nothing answers, as with a device
            // that is not there.
            return;
        }
        String source = "d/" + did;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        switch (action) {
            case "get":
                if (acUnits.containsKey(did) && body.has("parmNames") && body.get("parmNames").isJsonObject()
                        && body.getAsJsonObject("parmNames").has("acInfo")) {
                    // A VRV host answers the unit query with its units (see acInfo).
                    reply.add("parmMaps", acInfo(did));
                } else if (body.has("parmNames") && body.get("parmNames").isJsonObject()
                        && body.getAsJsonObject("parmNames").has("customScene")) {
                    // A light answers the query of one of its scenes with what it keeps of it.
                    reply.add("parmMaps", customScene(did, body.getAsJsonObject("parmNames").get("customScene")));
                } else if (body.has("parmNames") && body.get("parmNames").isJsonObject()
                        && body.getAsJsonObject("parmNames").has("DIYMode")) {
                    // A strip answers the query of its DIY modes with those it keeps.
                    reply.add("parmMaps", diyModes(did, body.getAsJsonObject("parmNames").get("DIYMode")));
                } else {
                    reply.add("attrMaps", pick(attrs, body));
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "set":
            case "control":
                control(did, attrs, body);
                out.add(new String[]{topic, pack(source, header, action, reply)});
                out.add(new String[]{topic, inform(source, header, attrs)});
                break;
            case "setFunction": {
                String name = body.has("name") ? body.get("name").getAsString() : "";
                reply.addProperty("name", name);
                if (!setFunction(did, name, body.has("functionMaps") ? body.get("functionMaps") : new JsonObject())) {
                    reply.addProperty("code", REFUSED);
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "getFunction": {
                String name = body.has("name") ? body.get("name").getAsString() : "";
                JsonElement stored = functions(did).get(name);
                if (stored == null && name.equals("getDeviceList")) {
                    // A router with no device connected lists none.
                    JsonObject none = new JsonObject();
                    none.add("connectDevices", new JsonArray());
                    stored = none;
                }
                JsonElement maps = body.get("functionMaps");
                JsonElement mac = maps != null && maps.isJsonObject() ? maps.getAsJsonObject().get("devMac") : null;
                if (name.equals("getDeviceList") && mac != null && !mac.getAsString().isEmpty()) {
                    // Asked for one client (devMac), the router lists that client's entry alone.
                    JsonObject one = new JsonObject();
                    one.add("connectDevices", new JsonArray());
                    for (JsonElement client : routerClients(did)) {
                        if (mac.equals(client.getAsJsonObject().get("devMac"))) {
                            one.getAsJsonArray("connectDevices").add(client);
                        }
                    }
                    stored = one;
                }
                reply.addProperty("name", name);
                reply.add("functionMaps", stored == null ? new JsonObject() : stored.deepCopy());
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "heartbeat":
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "setDaylight":
                // The device keeps its time zone and daylight-saving rule and answers with its clock.
                daylights.put(did, body.deepCopy());
                reply.addProperty("rtcDevice", clock(did));
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "getDaylight": {
                JsonObject stored = daylights.get(did);
                if (stored != null) {
                    for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
                        reply.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                reply.addProperty("rtcDevice", clock(did));
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "scanBle":
                // A gateway starts scanning for BLE devices of the type (and MAC) asked for.
                bleScans.put(did, body.deepCopy());
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "pollBle": {
                // Scan result: scanStatus 0 with the device found (the id the gateway gives it and
                // its local address), else 1 while still searching.
                JsonObject found = findBle(did);
                if (found == null) {
                    reply.addProperty("scanStatus", 1);
                } else {
                    reply.addProperty("scanStatus", 0);
                    reply.addProperty("errScanStatus", 0);
                    JsonArray ble = new JsonArray();
                    ble.add(found);
                    reply.add("ble", ble);
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "setBlePassword": {
                // The gateway hands the found device the user's key; the device leaves pairing
                // mode and the gateway answers with the device's token.
                JsonObject security = body.has("securityInfo") && body.get("securityInfo").isJsonObject()
                        ? body.getAsJsonObject("securityInfo") : new JsonObject();
                String deviceId = security.has("deviceId") ? security.get("deviceId").getAsString() : "";
                JsonObject joined = null;
                for (JsonObject ble : blePairing.values()) {
                    if (ble.has("did") && ble.get("did").getAsString().equals(deviceId)
                            && ble.get("gateway").getAsInt() == did) {
                        joined = ble;
                    }
                }
                if (joined == null) {
                    reply.addProperty("code", REFUSED);
                } else {
                    blePairing.remove(joined.get("mac").getAsString());
                    // The device keeps its state, which the gateway answers for it once it is added.
                    cloud.store.deviceAttrs.put(Integer.parseInt(deviceId), joined.getAsJsonObject("attrs"));
                    reply.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                    reply.addProperty("deviceId", deviceId);
                    reply.add("userId", security.get("userId"));
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "addGattDevInfo": {
                // A mesh device moves under this gateway: the gateway gives it its next free local
                // address (one per element) and a key, and keeps them until the device takes them.
                int address = bleLocalIds.getOrDefault(did, 0) + 1;
                bleLocalIds.put(did, address + Math.max(1, body.has("elementCnt") ? body.get("elementCnt").getAsInt() : 1) - 1);
                JsonObject moving = body.deepCopy();
                moving.addProperty("gateway", did);
                moving.addProperty("unicastAddr", String.valueOf(address));
                moving.addProperty("onlyKey", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                gattMoves.put(body.has("did") ? body.get("did").getAsString() : "", moving);
                reply.add("unicastAddr", moving.get("unicastAddr"));
                reply.add("onlyKey", moving.get("onlyKey"));
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "queryGattDev": {
                // Switched (code 1) once the device has taken the address and key this gateway gave
                // it, 0 until then; a device this gateway gave none is refused.
                JsonObject moving = gattMoves.get(body.has("did") ? body.get("did").getAsString() : "");
                if (moving == null || moving.get("gateway").getAsInt() != did) {
                    reply.addProperty("code", REFUSED);
                } else if (!tookGatewayKey(moving)) {
                    reply.addProperty("code", 0);
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "addObject":
            case "queryObject":
            case "deleteObject": {
                // The device keeps the object added (a countdown for role "cd") until it is
                // deleted or runs out, and answers a query with the one it keeps for the role.
                JsonObject kept = object(did, action, body);
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
                if (kept != null) {
                    reply.add("obj", kept);
                }
                reply.addProperty("code", 1);
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            default:
                // Other requests (other BLE gateway jobs) are acknowledged with the request's
                // fields echoed, which is what this stand-in device keeps of them.
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
                reply.addProperty("code", 1);
                out.add(new String[]{topic, pack(source, header, action, reply)});
        }
    }

    /**
     * The device a request on the topic of device did is for: the app sends a request for a
     * device behind a gateway on the gateway's topic, naming the device in the header's destId
     * ("d/{did}"), and reads the answer's sourceId as the device it comes from.
     */
    private int behindGateway(int did, JsonObject header) {
        String dest = header.has("destId") ? header.get("destId").getAsString() : "";
        if (!dest.matches("d/\\d+")) {
            return did;
        }
        int named = Integer.parseInt(dest.substring(2));
        JsonObject device = cloud.store.devices.get(named);
        JsonObject info = device == null ? null : device.getAsJsonObject("deviceInfo");
        return info != null && info.has("mainDeviceId") && info.get("mainDeviceId").getAsInt() == did ? named : did;
    }

    /** A device command: a VRV host passes it to its units, any other device takes its values. */
    private void control(int did, JsonObject attrs, JsonObject body) {
        if (acUnits.containsKey(did)) {
            controlAcUnits(did, attrs, body);
        } else {
            apply(attrs, body);
        }
        JsonElement parms = body.get("parmMaps");
        // A bath heater reports its light ("onoff1") and night light ("onoff2") as one "status",
        // as its screen reads it: 1 light on, 2 night light on, 0 both off.
        if (parms != null && parms.isJsonObject() && bathHeater(did)) {
            for (int n = 1; n <= 2; n++) {
                JsonElement v = parms.getAsJsonObject().get("onoff" + n);
                if (v != null) {
                    attrs.addProperty("status", v.getAsString().equals("1") ? String.valueOf(n) : "0");
                }
            }
        }
        if (parms != null && parms.isJsonObject() && parms.getAsJsonObject().get("customScene") != null
                && parms.getAsJsonObject().get("customScene").isJsonObject()) {
            keepCustomScene(did, parms.getAsJsonObject().getAsJsonObject("customScene"));
        }
        for (String kind : new String[]{"DIYMode", "mixDIYMode"}) {
            if (parms != null && parms.isJsonObject() && parms.getAsJsonObject().get(kind) != null
                    && parms.getAsJsonObject().get(kind).isJsonObject()) {
                keepDiyMode(did, kind, parms.getAsJsonObject().getAsJsonObject(kind));
            }
        }
    }

    /** A device the cloud lists offline (deviceStatus other than 1, see CloudServer.deviceOffline). */
    private boolean offline(int did) {
        JsonObject device = cloud.store.devices.get(did);
        JsonObject info = device == null ? null : device.getAsJsonObject("deviceInfo");
        return info != null && info.has("deviceStatus") && info.get("deviceStatus").getAsInt() != 1;
    }

    /** A bath heater: its product id ends in the product App registers the bath heater's screen for. */
    private boolean bathHeater(int did) {
        JsonObject device = cloud.store.devices.get(did);
        JsonObject info = device == null ? null : device.getAsJsonObject("deviceInfo");
        return info != null && info.has("productId") && info.get("productId").getAsString().endsWith("010A000101");
    }

    /**
     * A scene run by hand (the app's "event" on w/{wid}): the cloud runs the scene's stored
     * actions, each device (implementType 2) or each device of a group (1) taking the values of
     * the action's triggers as one command, and each reports its new state.
     */
    private void runScene(long wid, JsonObject header, List<String[]> out) {
        JsonObject model = cloud.store.wisdoms.get(wid);
        if (model == null || !model.has("wisdomImplements") || !model.get("wisdomImplements").isJsonArray()) {
            return;
        }
        for (JsonElement e : model.getAsJsonArray("wisdomImplements")) {
            JsonObject action = e.getAsJsonObject();
            int type = action.has("implementType") ? action.get("implementType").getAsInt() : 0;
            int id = action.has("id") ? action.get("id").getAsInt() : 0;
            JsonObject parms = new JsonObject();
            if (action.has("triggers") && action.get("triggers").isJsonArray()) {
                for (JsonElement t : action.getAsJsonArray("triggers")) {
                    JsonObject trigger = t.getAsJsonObject();
                    if (trigger.has("name") && trigger.has("value")) {
                        parms.add(trigger.get("name").getAsString(), trigger.get("value"));
                    }
                }
            } else if (action.has("implementName") && action.has("implementValue")) {
                parms.add(action.get("implementName").getAsString(), action.get("implementValue"));
            }
            JsonObject command = new JsonObject();
            command.add("parmMaps", parms);
            List<Integer> dids = new ArrayList<>();
            if (type == 2) {
                dids.add(id);
            } else if (type == 1 && cloud.store.groups.containsKey(id)) {
                dids.addAll(cloud.store.groupDeviceIds(cloud.store.groups.get(id)));
            }
            for (int did : dids) {
                JsonObject attrs = cloud.store.deviceAttrs.get(did);
                if (attrs != null) {
                    control(did, attrs, command);
                    out.add(new String[]{"s/deviceSer/" + did, inform("d/" + did, header, attrs)});
                }
            }
        }
    }

    private void answerGroup(int gid, String action, JsonObject header, JsonObject body, List<String[]> out) {
        JsonObject group = cloud.store.groups.get(gid);
        if (group == null) {
            return;
        }
        if (action.equals("set") || action.equals("control")) {
            for (int did : cloud.store.groupDeviceIds(group)) {
                JsonObject attrs = cloud.store.deviceAttrs.get(did);
                if (attrs != null) {
                    apply(attrs, body);
                    out.add(new String[]{"s/deviceSer/" + did, inform("d/" + did, header, attrs)});
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        String sender = header.has("sourceId") ? header.get("sourceId").getAsString() : "u/0";
        out.add(new String[]{sender, pack("g/" + gid, header, action, reply)});
    }

    /**
     * A device reports a change of its own (a sensor sensing, a battery running low): the values
     * join its attributes and go out in an "inform" to the app's topic for the device. When its
     * notify setting is on (notifyEnable "1" in the attributes SensorNotifyActivity saves), each
     * member of its home hears of the record (a notice of source type 7, see notice).
     */
    void report(int did, Map<String, String> values) throws MqttException {
        report(did, values, System.currentTimeMillis());
    }

    /** The same, filed at time (ms). */
    void report(int did, Map<String, String> values, long time) throws MqttException {
        List<String[]> out = new ArrayList<>();
        synchronized (cloud.lock) {
            JsonObject attrs = cloud.store.deviceAttrs.get(did);
            if (attrs == null) {
                return;
            }
            for (Map.Entry<String, String> e : values.entrySet()) {
                attrs.addProperty(e.getKey(), e.getValue());
            }
            JsonObject record = cloud.store.record(did, values);
            record.addProperty("createTime", time);
            JsonObject device = cloud.store.devices.get(did);
            // A device that reports is online again.
            device.getAsJsonObject("deviceInfo").addProperty("deviceStatus", 1);
            String saved = device.get("attrs").getAsString();
            JsonElement notify = saved.isEmpty() ? null : JsonParser.parseString(saved).getAsJsonObject().get("notifyEnable");
            if (notify != null && notify.getAsString().equals("1")) {
                int hid = device.getAsJsonObject("deviceInfo").get("hid").getAsInt();
                JsonObject message = new JsonObject();
                message.addProperty("deviceId", did);
                message.addProperty("hId", hid);
                message.add("title", device.get("remarks"));
                message.add("msgContent", record.get("msgContent"));
                message.add("createTime", record.get("createTime"));
                for (int uid : cloud.store.memberIds(cloud.store.homes.get(hid))) {
                    out.add(new String[]{"u/" + uid, notice(7, message)});
                }
            }
            out.add(new String[]{"s/deviceSer/" + did, inform("d/" + did, new JsonObject(), attrs)});
        }
        publish(out);
    }

    /**
     * The cloud tells the user uid of a message (an invitation) on u/{uid} (see notice). It goes
     * out on the publisher, so a caller may hold the cloud's lock.
     */
    void tell(int uid, int sourceType, JsonObject message) {
        List<String[]> out = new ArrayList<>();
        out.add(new String[]{"u/" + uid, notice(sourceType, message)});
        publisher.execute(() -> {
            try {
                publish(out);
            } catch (Exception e) {
                System.out.println("cloud: user " + uid + " was not told of a message: " + e);
            }
        });
    }

    /**
     * A function set on the device; false when the device refuses it. A router checks its login
     * password ("routeLogin", "updateRoutePwd") and keeps the Wi-Fi it is set to ("setWifi") as
     * the settings it reports ("wifiSetting"), and applies a client's setting ("setDeviceConfig")
     * to that client's entry of its device list; other functions (that one too) are kept under their name.
     */
    private boolean setFunction(int did, String name, JsonElement maps) {
        JsonObject sent = maps.isJsonObject() ? maps.getAsJsonObject() : new JsonObject();
        String password = routerPasswords.get(did);
        switch (name) {
            case "routeLogin":
                return password != null && sent.has("userPwd") && password.equals(sent.get("userPwd").getAsString());
            case "updateRoutePwd":
                if (password == null || !sent.has("oldPwd") || !password.equals(sent.get("oldPwd").getAsString())
                        || !sent.has("newPwd")) {
                    return false;
                }
                routerPasswords.put(did, sent.get("newPwd").getAsString());
                return true;
            case "setWifi": {
                JsonElement kept = functions(did).get("wifiSetting");
                JsonObject wifi = kept != null && kept.isJsonObject() ? kept.getAsJsonObject() : new JsonObject();
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    wifi.add(e.getKey(), e.getValue());
                }
                functions(did).add("wifiSetting", wifi);
                return true;
            }
            case "setDeviceConfig":
                // The router applies a client's setting to that client's entry, then keeps it as
                // any other function.
                for (JsonElement client : routerClients(did)) {
                    if (sent.has("devMac") && sent.get("devMac").equals(client.getAsJsonObject().get("devMac"))) {
                        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                            client.getAsJsonObject().add(e.getKey(), e.getValue());
                        }
                    }
                }
            default:
                functions(did).add(name, maps);
                return true;
        }
    }

    /** The clients the router did lists (getDeviceList's connectDevices), kept from the first that joins. */
    private JsonArray routerClients(int did) {
        JsonElement kept = functions(did).get("getDeviceList");
        JsonObject list = kept != null && kept.isJsonObject() ? kept.getAsJsonObject() : new JsonObject();
        if (!list.has("connectDevices")) {
            list.add("connectDevices", new JsonArray());
            functions(did).add("getDeviceList", list);
        }
        return list.getAsJsonArray("connectDevices");
    }

    /** A client joins the router did with the fields it is listed with (see CloudServer.routerClient). */
    void routerClient(int did, Map<String, String> fields) {
        JsonObject client = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            client.addProperty(e.getKey(), e.getValue());
        }
        routerClients(did).add(client);
    }

    /** The objects each device keeps from addObject, by role ("cd" its countdown). */
    private final Map<Integer, Map<String, JsonObject>> objects = new HashMap<>();
    /** Each device's running countdown: its end, scheduled when it was added. */
    private final Map<Integer, ScheduledFuture<?>> countdowns = new HashMap<>();

    /**
     * An object request for the role its body names: addObject keeps obj (a countdown, obj.time in
     * hour, min and sec, starts counting), deleteObject removes it, and queryObject gives what is
     * kept, a countdown with the time it has left; null when none is kept.
     */
    private JsonObject object(int did, String action, JsonObject body) {
        String role = body.has("role") ? body.get("role").getAsString() : "";
        Map<String, JsonObject> kept = objects.computeIfAbsent(did, k -> new HashMap<>());
        ScheduledFuture<?> countdown = role.equals("cd") ? countdowns.get(did) : null;
        if (action.equals("queryObject")) {
            JsonObject obj = kept.get(role);
            if (obj != null && countdown != null) {
                long left = countdown.getDelay(TimeUnit.SECONDS);
                obj = obj.deepCopy();
                JsonObject time = new JsonObject();
                time.addProperty("hour", left / 3600);
                time.addProperty("min", left / 60 % 60);
                time.addProperty("sec", left % 60);
                obj.add("time", time);
            }
            return obj;
        }
        // A countdown added or deleted stops the one running.
        if (countdown != null) {
            countdowns.remove(did).cancel(false);
        }
        kept.remove(role);
        if (action.equals("addObject") && body.get("obj") != null && body.get("obj").isJsonObject()) {
            JsonObject obj = body.getAsJsonObject("obj").deepCopy();
            kept.put(role, obj);
            if (role.equals("cd")) {
                JsonObject time = obj.getAsJsonObject("time");
                long sec = (time.get("hour").getAsLong() * 60 + time.get("min").getAsLong()) * 60 + time.get("sec").getAsLong();
                countdowns.put(did, later.schedule(() -> endCountdown(did), sec, TimeUnit.SECONDS));
            }
        }
        return null;
    }

    /**
     * The device's countdown runs out: the device forgets it, takes its action (obj.trigger, e.g.
     * {"onoff": "1"}) as a command and reports its new state.
     */
    void endCountdown(int did) {
        List<String[]> out = new ArrayList<>();
        synchronized (cloud.lock) {
            ScheduledFuture<?> countdown = countdowns.remove(did);
            JsonObject kept = objects.computeIfAbsent(did, k -> new HashMap<>()).remove("cd");
            JsonObject attrs = cloud.store.deviceAttrs.get(did);
            if (countdown == null || kept == null || attrs == null) {
                return;
            }
            countdown.cancel(false);
            JsonObject command = new JsonObject();
            command.add("parmMaps", kept.get("trigger"));
            control(did, attrs, command);
            out.add(new String[]{"s/deviceSer/" + did, inform("d/" + did, new JsonObject(), attrs)});
        }
        publisher.execute(() -> {
            try {
                publish(out);
            } catch (Exception e) {
                System.out.println("cloud: device " + did + " could not report its countdown: " + e);
            }
        });
    }

    /** The login password of each router (see setRouterPassword). */
    private final Map<Integer, String> routerPasswords = new HashMap<>();

    /** Sets the router's login password, as its owner did when setting it up. */
    void setRouterPassword(int did, String password) {
        routerPasswords.put(did, password);
    }

    /** The scenes a light keeps (customScene as last set), per device and scene id. */
    private final Map<Integer, Map<Integer, JsonObject>> customScenes = new HashMap<>();

    /** A scene set on a light: its parameters join those it keeps of that scene. */
    private void keepCustomScene(int did, JsonObject sent) {
        if (!sent.has("scene")) {
            return;
        }
        JsonObject kept = customScene(did, sent.get("scene"));
        if (sent.has("scene_parms") && sent.get("scene_parms").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject("scene_parms").entrySet()) {
                kept.getAsJsonObject("scene_parms").add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (sent.has("save")) {
            kept.add("save", sent.get("save"));
        }
        customScenes.computeIfAbsent(did, k -> new HashMap<>()).put(kept.get("scene").getAsInt(), kept);
    }

    /** What the light keeps of a scene ({"scene": N} in the query), with empty parameters if never set. */
    private JsonObject customScene(int did, JsonElement query) {
        int scene = query.isJsonObject() && query.getAsJsonObject().has("scene")
                ? query.getAsJsonObject().get("scene").getAsInt() : query.isJsonPrimitive() ? query.getAsInt() : 0;
        JsonObject kept = customScenes.computeIfAbsent(did, k -> new HashMap<>()).get(scene);
        if (kept != null) {
            return kept.deepCopy();
        }
        JsonObject fresh = new JsonObject();
        fresh.addProperty("scene", scene);
        fresh.add("scene_parms", new JsonObject());
        return fresh;
    }

    /** The DIY ("DIYMode") and mix DIY ("mixDIYMode") modes a strip keeps, per device and kind, by number. */
    private final Map<Integer, Map<String, Map<Integer, JsonObject>>> diyModes = new HashMap<>();

    private Map<Integer, JsonObject> keptDiyModes(int did, String kind) {
        return diyModes.computeIfAbsent(did, k -> new HashMap<>()).computeIfAbsent(kind, k -> new TreeMap<>());
    }

    /**
     * A DIY or mix DIY mode sent to a strip: save 1 keeps it, a new one (mode 0) under the lowest
     * number from 1 that is free; save 2 deletes mode N; save 0 only plays it.
     */
    private void keepDiyMode(int did, String kind, JsonObject sent) {
        int save = sent.has("save") ? sent.get("save").getAsInt() : 0;
        int mode = sent.has("mode") ? sent.get("mode").getAsInt() : 0;
        Map<Integer, JsonObject> kept = keptDiyModes(did, kind);
        if (save == 2) {
            kept.remove(mode);
        } else if (save == 1) {
            if (mode == 0) {
                mode = 1;
                while (kept.containsKey(mode)) {
                    mode++;
                }
            }
            JsonObject copy = sent.deepCopy();
            copy.remove("save");
            copy.addProperty("mode", mode);
            kept.put(mode, copy);
        }
    }

    /**
     * The answer to a DIY query {"mode": N, "type": T}: type 0 every DIY ("list") and mix DIY
     * ("mixDIYList") mode the strip keeps, type 1 DIY mode N, type 2 mix DIY mode N.
     */
    private JsonObject diyModes(int did, JsonElement query) {
        JsonObject asked = query.isJsonObject() ? query.getAsJsonObject() : new JsonObject();
        int type = asked.has("type") ? asked.get("type").getAsInt() : 0;
        int mode = type == 0 || !asked.has("mode") ? 0 : asked.get("mode").getAsInt();
        JsonObject parms = new JsonObject();
        String[][] kinds = {{"DIYMode", "list"}, {"mixDIYMode", "mixDIYList"}};
        for (int k = 0; k < kinds.length; k++) {
            if (type != 0 && type != k + 1) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject kept : keptDiyModes(did, kinds[k][0]).values()) {
                if (mode == 0 || kept.get("mode").getAsInt() == mode) {
                    list.add(kept.deepCopy());
                }
            }
            parms.add(kinds[k][1], list);
        }
        return parms;
    }

    /** BLE devices in pairing mode near the gateways, by MAC (uppercase, no colons): mac, pid, attrs and, once found, did, localId, gateway. */
    private final Map<String, JsonObject> blePairing = new LinkedHashMap<>();
    /** The last scan each gateway was asked for (scanBle's body: type, subtype, mac). */
    private final Map<Integer, JsonObject> bleScans = new HashMap<>();
    /** The last local address each gateway gave a BLE device. */
    private final Map<Integer, Integer> bleLocalIds = new HashMap<>();

    /** The mesh devices moving under a gateway, by device id: addGattDevInfo's body with the gateway, unicastAddr and onlyKey it gave. */
    private final Map<String, JsonObject> gattMoves = new HashMap<>();

    /** Whether the mesh node of the moving device's MAC holds the address and key its gateway gave it. */
    private static boolean tookGatewayKey(JsonObject moving) {
        String mac = moving.has("mac") ? moving.get("mac").getAsString().replace(":", "") : "";
        for (MeshNodes.Node node : MeshNodes.all()) {
            if (node.mac.replace(":", "").equalsIgnoreCase(mac) && node.gatewayKey != null) {
                return node.gatewayAddress == moving.get("unicastAddr").getAsInt()
                        && Arrays.bytesToHexString(node.gatewayKey, "").equalsIgnoreCase(moving.get("onlyKey").getAsString());
            }
        }
        return false;
    }

    /** A BLE device of product pid, in the state given (its attributes), is put in pairing mode near the gateways. */
    void blePairing(String mac, String pid, Map<String, String> state) {
        JsonObject ble = new JsonObject();
        String key = mac.replace(":", "").toUpperCase(Locale.ROOT);
        ble.addProperty("mac", key);
        ble.addProperty("pid", pid);
        JsonObject attrs = new JsonObject();
        for (Map.Entry<String, String> e : state.entrySet()) {
            attrs.addProperty(e.getKey(), e.getValue());
        }
        ble.add("attrs", attrs);
        blePairing.put(key, ble);
    }

    /**
     * The first device in pairing mode that matches the gateway's scan (the type and subtype
     * digits of its product id, and its MAC unless the scan names none). The gateway gives a
     * device it finds an id and a local address, which it keeps until the device joins.
     */
    private JsonObject findBle(int gateway) {
        JsonObject scan = bleScans.get(gateway);
        if (scan == null) {
            return null;
        }
        String type = scan.has("type") ? scan.get("type").getAsString() : "";
        String subtype = scan.has("subtype") ? scan.get("subtype").getAsString() : "";
        String mac = scan.has("mac") ? scan.get("mac").getAsString().toUpperCase(Locale.ROOT) : "";
        for (JsonObject ble : blePairing.values()) {
            String pid = ble.get("pid").getAsString();
            if (pid.length() < 12 || !pid.substring(6, 8).equalsIgnoreCase(type) || !pid.substring(8, 12).equalsIgnoreCase(subtype)
                    || (!mac.isEmpty() && !mac.equals("000000000000") && !mac.equals(ble.get("mac").getAsString()))) {
                continue;
            }
            if (!ble.has("did") || ble.get("gateway").getAsInt() != gateway) {
                int localId = bleLocalIds.getOrDefault(gateway, 0) + 1;
                bleLocalIds.put(gateway, localId);
                ble.addProperty("did", String.valueOf(cloud.store.newDeviceId()));
                ble.addProperty("localId", String.valueOf(localId));
                ble.addProperty("gateway", gateway);
            }
            JsonObject found = new JsonObject();
            found.add("did", ble.get("did"));
            found.add("mac", ble.get("mac"));
            found.add("localId", ble.get("localId"));
            found.add("pid", ble.get("pid"));
            return found;
        }
        return null;
    }

    /**
     * The device did starts the upgrade the cloud started (upgradeStatus 2): after UPGRADE_MILLIS
     * it runs the product's released firmware, its upgrade status resets, and it tells the home's
     * members (a "notify" of type "upgrade", value "1", on each one's u/{userId}). An upgrade
     * cancelled in between does not finish.
     */
    void upgrade(int did) {
        later.schedule(() -> {
            List<String[]> out = new ArrayList<>();
            synchronized (cloud.lock) {
                JsonObject device = cloud.store.devices.get(did);
                JsonObject info = device == null ? null : device.getAsJsonObject("deviceInfo");
                if (info == null || !info.has("upgradeStatus") || info.get("upgradeStatus").getAsInt() != 2) {
                    return;
                }
                JsonObject release = info.has("productId") ? cloud.store.firmware.get(info.get("productId").getAsString()) : null;
                if (release != null) {
                    info.add("versionInfo", release.get("versionInfo"));
                }
                info.addProperty("upgradeStatus", 0);
                JsonObject body = new JsonObject();
                body.addProperty("type", "upgrade");
                body.addProperty("value", "1");
                body.addProperty("id", String.valueOf(did));
                body.addProperty("source", "d/" + did);
                JsonObject home = cloud.store.homes.get(info.get("hid").getAsInt());
                for (int uid : home == null ? new ArrayList<Integer>() : cloud.store.memberIds(home)) {
                    out.add(new String[]{"u/" + uid, pack("d/" + did, new JsonObject(), "notify", body)});
                }
            }
            try {
                publish(out);
            } catch (MqttException e) {
                System.out.println("cloud: device " + did + " could not report its upgrade: " + e);
            }
        }, UPGRADE_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Functions set by setFunction, per device. */
    private JsonObject functions(int did) {
        JsonObject holder = functionStore.get(did);
        if (holder == null) {
            holder = new JsonObject();
            functionStore.put(did, holder);
        }
        return holder;
    }

    private final Map<Integer, JsonObject> functionStore = new HashMap<>();

    /** The time zone and daylight-saving rule each device was last set to (setDaylight's body). */
    private final Map<Integer, JsonObject> daylights = new HashMap<>();

    JsonObject daylight(int did) {
        JsonObject stored = daylights.get(did);
        return stored == null ? null : stored.deepCopy();
    }

    /** The device's clock as it reports it ("EEEE MMM dd HH:mm:ss yyyy"), in its time zone (hours). */
    private String clock(int did) {
        JsonObject stored = daylights.get(did);
        float hours = stored != null && stored.has("timezone") ? stored.get("timezone").getAsFloat() : 0;
        SimpleDateFormat format = new SimpleDateFormat("EEEE MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        format.setTimeZone(new SimpleTimeZone((int) (hours * 3600000), "device"));
        return format.format(new Date());
    }

    /**
     * Indoor units wired to a VRV host, per host: the unit's bus address and its state packed as
     * the host reports it, 8 digits: status, mode, set temperature (2), wind speed, room
     * temperature (2), error code.
     */
    private final Map<Integer, Map<Long, String>> acUnits = new HashMap<>();

    /** Wires an indoor unit to the VRV host did (the stand-in's installer). */
    void addAcUnit(int did, long addr, String state) {
        Map<Long, String> units = acUnits.get(did);
        if (units == null) {
            units = new LinkedHashMap<>();
            acUnits.put(did, units);
        }
        units.put(addr, state);
    }

    /** The unit query's answer: the units' set-point range (max in the high byte) and each unit. */
    private JsonObject acInfo(int did) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("temper_r", 0x1E10);
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> unit : acUnits.get(did).entrySet()) {
            JsonObject one = new JsonObject();
            one.addProperty(String.valueOf(unit.getKey()), unit.getValue());
            list.add(one);
        }
        JsonObject parms = new JsonObject();
        parms.add("acAttribute", attribute);
        parms.add("acMapList", list);
        return parms;
    }

    /**
     * A VRV unit command: each value is 16 hex digits, the unit's address (its decimal digits as
     * hex digits) above the low byte, which holds the value; address 0 means every unit. The host
     * then reports the unit it changed as its own attributes.
     */
    private void controlAcUnits(int did, JsonObject attrs, JsonObject body) {
        JsonElement parms = body.get("parmMaps");
        if (parms == null || !parms.isJsonObject()) {
            return;
        }
        Map<Long, String> units = acUnits.get(did);
        for (Map.Entry<String, JsonElement> e : parms.getAsJsonObject().entrySet()) {
            long packed = Long.parseLong(e.getValue().getAsString(), 16);
            long addr = Long.parseLong(Long.toHexString(packed & ~0xFFL));
            int value = (int) (packed & 0xFF);
            String state = null;
            for (Map.Entry<Long, String> unit : units.entrySet()) {
                if (addr == 0 || unit.getKey() == addr) {
                    state = unitWith(unit.getValue(), e.getKey(), value);
                    unit.setValue(state);
                }
            }
            if (state == null) {
                continue;
            }
            attrs.addProperty("addr", String.valueOf(addr));
            attrs.addProperty("status", state.substring(0, 1));
            attrs.addProperty("mode", state.substring(1, 2));
            attrs.addProperty("temperature", String.valueOf(Integer.parseInt(state.substring(2, 4))));
            attrs.addProperty("wind_speed", state.substring(4, 5));
            attrs.addProperty("r_temperature", String.valueOf(Integer.parseInt(state.substring(5, 7))));
            attrs.addProperty("error_code", state.substring(7, 8));
        }
    }

    private static String unitWith(String state, String key, int value) {
        switch (key) {
            case "onoff":
                return value + state.substring(1);
            case "set_mode":
                return state.substring(0, 1) + value + state.substring(2);
            case "set_temperature":
                return state.substring(0, 2) + String.format("%02d", value) + state.substring(4);
            case "set_wind_speed":
                return state.substring(0, 4) + value + state.substring(5);
            default:
                return state;
        }
    }

    /** Values of parmMaps, as strings (the app reads attributes as a string map). */
    private static void apply(JsonObject attrs, JsonObject body) {
        JsonElement parms = body.get("parmMaps");
        if (parms == null || !parms.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : parms.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            attrs.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            // A command names the attribute it sets (DeviceStateSetKey to DeviceStateAttrKey):
            // "onoff"/"onoffN" set "status"/"statusN", "set_x" sets "x".
            String key = e.getKey();
            String attr = key.matches("onoff\\d?") ? "status" + key.substring(5)
                    : key.startsWith("set_") && !key.equals("set_lightness_by_step") ? key.substring(4) : null;
            if (attr != null) {
                attrs.addProperty(attr, v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            // A light's "set_lightness_temp" packs brightness in the high 16 bits and colour
            // temperature in the low 16; the light reports them as "lightness" and "temp".
            if (key.equals("set_lightness_temp")) {
                int packed = v.getAsInt();
                attrs.addProperty("lightness", String.valueOf(packed >>> 16));
                attrs.addProperty("temp", String.valueOf(packed & 0xFFFF));
            }
            // The 8-key panel's plus and minus ("set_lightness_by_step" 1 or -1) step its lightness
            // within 0-100, the range of its arc and of its "set_lightness"; with none reported it is
            // full, as the app reads it.
            if (key.equals("set_lightness_by_step")) {
                int lightness = attrs.has("lightness") ? attrs.get("lightness").getAsInt() : 100;
                attrs.addProperty("lightness", String.valueOf(Math.max(0, Math.min(100, lightness + v.getAsInt()))));
            }
            // A curtain sent to a position stops there (ctrl_status 2 is stopped).
            if (key.equals("set_ctrl_percent")) {
                attrs.addProperty("ctrl_status", "2");
            }
            // A curtain told to open (ctrl_status 1) or close (0) runs to its end; ctrl_percent is
            // the share closed.
            if (key.equals("set_ctrl_status") && (v.getAsString().equals("0") || v.getAsString().equals("1"))) {
                attrs.addProperty("ctrl_percent", v.getAsString().equals("1") ? "0" : "100");
            }
            // A light reports the mode its last command put it in, as the light screens read it:
            // 1 white (brightness and temperature), 2 colour, 3 a scene.
            if (key.equals("set_lightness_temp") || key.equals("set_hsl")) {
                attrs.addProperty("mode", key.equals("set_hsl") ? "2" : "1");
                attrs.addProperty("scene", "0");
            }
            if (key.equals("set_scene")) {
                attrs.addProperty("mode", "3");
            }
            // "onoff_multi": characters 0-7 mark the keys (1-8) sent, characters 8-15 hold their
            // new states.
            if (key.equals("onoff_multi")) {
                String keys = v.getAsString();
                for (int i = 0; i < 8 && i + 8 < keys.length(); i++) {
                    if (keys.charAt(i) == '1') {
                        attrs.addProperty("status" + (i + 1), String.valueOf(keys.charAt(i + 8)));
                    }
                }
            }
            // "onoff_all" switches the device and each of its keys.
            if (key.equals("onoff_all")) {
                List<String> keys = new ArrayList<>();
                for (String name : attrs.keySet()) {
                    if (name.matches("status\\d")) {
                        keys.add(name);
                    }
                }
                for (int i = 1; i <= 4; i++) {
                    keys.add("status" + i);
                }
                keys.add("status");
                for (String name : keys) {
                    attrs.addProperty(name, v.getAsString());
                }
            }
            // A bath heater's "onoff_scene": bit 8+i marks scene i as sent, bit i is its new value;
            // the others keep theirs in "scene".
            if (key.equals("onoff_scene")) {
                int packed = v.getAsInt();
                int scene = attrs.has("scene") ? attrs.get("scene").getAsInt() : 0;
                for (int i = 0; i < 8; i++) {
                    if ((packed & (1 << (i + 8))) != 0) {
                        scene = (scene & ~(1 << i)) | (packed & (1 << i));
                    }
                }
                attrs.addProperty("scene", String.valueOf(scene));
            }
        }
    }

    /** "attrTarget": "all" or no names give every attribute; parmNames picks the named ones. */
    private static JsonObject pick(JsonObject attrs, JsonObject body) {
        JsonElement names = body.get("parmNames");
        if (names == null || !names.isJsonObject()) {
            return attrs.deepCopy();
        }
        JsonObject picked = new JsonObject();
        for (String key : names.getAsJsonObject().keySet()) {
            if (attrs.has(key)) {
                picked.add(key, attrs.get(key));
            }
        }
        return picked;
    }

    private String inform(String source, JsonObject request, JsonObject attrs) {
        JsonObject header = new JsonObject();
        header.addProperty("tokenId", 0);
        header.add("destId", request.get("sourceId"));
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("attrMaps", attrs.deepCopy());
        return pack(source, header, "inform", body);
    }

    /** A reply packet: the request's tokenId, this device as source, the requester as destination. */
    private String pack(String source, JsonObject request, String action, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("version", request.has("version") ? request.get("version").getAsString() : "0.0.3");
        header.addProperty("tokenId", request.has("tokenId") ? request.get("tokenId").getAsInt() : 0);
        header.addProperty("sourceId", source);
        header.add("destId", request.has("sourceId") ? request.get("sourceId") : request.get("destId"));
        header.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        header.addProperty("packetType", 1);
        header.addProperty("transferType", request.has("transferType") ? request.get("transferType").getAsInt() : 0);
        header.addProperty("actionType", action);
        header.addProperty("msgSeqId", nextSeq(source));
        header.addProperty("nonce", UUID.randomUUID().toString().replace("-", ""));
        header.addProperty("encryptType", 0);
        JsonObject packet = new JsonObject();
        packet.add("header", header);
        packet.add("body", body);
        packet.add("append", new JsonObject());
        return packet.toString();
    }

    /**
     * A user notice: a "messageNotice", unchecked (isCheck 0), of the source type the app answers
     * it by (3 an invitation, 7 a device's alarm), with the message as its messageData.
     */
    private String notice(int sourceType, JsonObject message) {
        JsonObject body = new JsonObject();
        body.addProperty("sourceType", sourceType);
        body.addProperty("isCheck", 0);
        body.add("messageData", message.deepCopy());
        return pack("cloud", new JsonObject(), "messageNotice", body);
    }

    private synchronized int nextSeq(String source) {
        Integer n = seq.get(source);
        n = n == null ? 1 : n + 1;
        seq.put(source, n);
        return n;
    }
}
