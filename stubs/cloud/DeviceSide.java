package cloud;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
                reply.add("attrMaps", pick(attrs, body));
                out.add(new String[]{topic, pack(source, header, action, reply)});
                break;
            case "set":
            case "control":
                apply(attrs, body);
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

    /** Values of parmMaps, as strings (the app reads attributes as a string map). */
    private static void apply(JsonObject attrs, JsonObject body) {
        JsonElement parms = body.get("parmMaps");
        if (parms == null || !parms.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : parms.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            attrs.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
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
