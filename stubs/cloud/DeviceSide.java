package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.UUID;

/**
 * Stand-in for the Wi-Fi devices' side of the MQTT broker (part of the plain cloud stand-in). Every
 * device the cloud knows (CloudStore.devices) answers here: it listens on the topics the app
 * publishes commands on ("d/{did}" for a device, "g/{groupId}" for a group) and answers in the
 * packet format the app's DeviceCmdBuilder writes and ParseManager reads:
 * {"header": {tokenId, sourceId, destId, actionType, msgSeqId, timestamp, ...}, "body": {...},
 * "append": {}}. A reply carries the request's tokenId and actionType with body.code 1 (the
 * attributes under attrMaps for "get"); a command that changes attributes ("set", "control") is
 * followed by an "inform" with the device's full attrMaps. Device packets go to the topic the app
 * listens on for that device, "s/deviceSer/{did}"; a group's reply goes to the sender's "u/{userId}".
 * A device keeps its attributes in CloudStore.deviceAttrs, so the HTTP device list shows them too.
 */
public class DeviceSide implements MqttCallback {

    private final CloudServer cloud;
    private final String brokerUrl;
    private MqttClient client;
    private volatile boolean running;
    private Thread connector;
    /** Per-device message sequence, which the app's MessageFilter expects to rise. */
    private final Map<String, Integer> seq = new HashMap<>();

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
        client.subscribe(new String[]{"d/+", "g/+"}, new int[]{1, 1});
    }

    public synchronized void stop() {
        running = false;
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
                } else {
                    answerGroup(id, action, header, body, out);
                }
            }
            for (String[] p : out) {
                client.publish(p[0], p[1].getBytes(StandardCharsets.UTF_8), 1, false);
            }
        } catch (Exception e) {
            System.out.println("cloud: device side dropped a packet on " + topic + ": " + e);
        }
    }

    private void answerDevice(int did, String action, JsonObject header, JsonObject body, List<String[]> out) {
        JsonObject attrs = cloud.store.deviceAttrs.get(did);
        if (attrs == null) {
            // Not a device of this cloud: nothing answers, as with a device that is not there.
            return;
        }
        String topic = "s/deviceSer/" + did;
        String source = "d/" + did;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        switch (action) {
            case "get":
                if (acUnits.containsKey(did) && body.has("parmNames") && body.get("parmNames").isJsonObject()
                        && body.getAsJsonObject("parmNames").has("acInfo")) {
                    // A VRV host answers the unit query with its units (see acInfo).
                    reply.add("parmMaps", acInfo(did));
                } else {
                    reply.add("attrMaps", pick(attrs, body));
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "set":
            case "control":
                if (acUnits.containsKey(did)) {
                    controlAcUnits(did, attrs, body);
                } else {
                    apply(attrs, body);
                }
                out.add(new String[]{topic, pack(source, header, action, reply)});
                out.add(new String[]{topic, inform(source, header, attrs)});
                break;
            case "setFunction": {
                JsonObject functions = functions(did);
                String name = body.has("name") ? body.get("name").getAsString() : "";
                functions.add(name, body.has("functionMaps") ? body.get("functionMaps") : new JsonObject());
                reply.addProperty("name", name);
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            }
            case "getFunction": {
                String name = body.has("name") ? body.get("name").getAsString() : "";
                JsonElement stored = functions(did).get(name);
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
            default:
                // Other requests (timers, daylight, BLE gateway jobs) are acknowledged with the
                // request's fields echoed, which is what this stand-in device keeps of them.
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
                reply.addProperty("code", 1);
                out.add(new String[]{topic, pack(source, header, action, reply)});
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
     * join its attributes and go out in an "inform" to the app's topic for the device.
     */
    void report(int did, Map<String, String> values) throws MqttException {
        String packet;
        synchronized (cloud.lock) {
            JsonObject attrs = cloud.store.deviceAttrs.get(did);
            if (attrs == null) {
                return;
            }
            for (Map.Entry<String, String> e : values.entrySet()) {
                attrs.addProperty(e.getKey(), e.getValue());
            }
            cloud.store.record(did, values);
            packet = inform("d/" + did, new JsonObject(), attrs);
        }
        client.publish("s/deviceSer/" + did, packet.getBytes(StandardCharsets.UTF_8), 1, false);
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
                    : key.startsWith("set_") ? key.substring(4) : null;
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
            // A curtain sent to a position stops there (ctrl_status 2 is stopped).
            if (key.equals("set_ctrl_percent")) {
                attrs.addProperty("ctrl_status", "2");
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

    private synchronized int nextSeq(String source) {
        Integer n = seq.get(source);
        n = n == null ? 1 : n + 1;
        seq.put(source, n);
        return n;
    }
}
