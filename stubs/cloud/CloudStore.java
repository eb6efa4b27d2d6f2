package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud's storage: the in-memory records of the plain cloud stand-in (users and
 * their sessions, homes with members, rooms, devices with their last known attributes, groups,
 * automations, timers, device shares, messages and feedback). Records are kept in the JSON shapes
 * the app's result beans read, so a later read returns what an earlier request wrote. It also keeps
 * each home's log, the edge gateway each device was switched to, the reports devices made by
 * themselves, the maker's records of cameras, the users' camera platform tokens, the devices bound
 * to each key of key panels and uploaded files (avatars, feedback pictures). Nothing is persisted;
 * every CloudServer starts empty. All access goes through the server's lock.
 */
public class CloudStore {

    final Map<String, JsonObject> usersByAccount = new LinkedHashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<String, String> checkCodes = new LinkedHashMap<>();
    /** Current home of each user (the home whose homeCurrent is 1 in that user's home list). */
    final Map<Integer, Integer> currentHome = new LinkedHashMap<>();

    final Map<Integer, JsonObject> homes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    /** Last attribute values each device reported (the attrMaps of its status). */
    final Map<Integer, JsonObject> deviceAttrs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    /** The edge gateway each device was switched to, by device id (-1: taken off its edge). */
    final Map<Integer, Integer> edges = new LinkedHashMap<>();
    /** Light shows of each group (GroupShow as the show editor saves it), by group id. */
    final Map<Integer, JsonArray> groupShows = new LinkedHashMap<>();
    /** Mix shows of each group (GroupMixShow as the mix show editor saves it), by group id. */
    final Map<Integer, JsonArray> groupMixShows = new LinkedHashMap<>();
    /** Custom scenes of each colour group (customScene as last saved), by group id and scene number. */
    final Map<Integer, Map<Integer, JsonObject>> groupCustomScenes = new LinkedHashMap<>();
    /** What each remote control is bound to, by its device id: bindType and bindIds as last bound. */
    final Map<Integer, JsonObject> remoteBinds = new LinkedHashMap<>();
    /** The devices bound to each key of a key panel, by "did/rcId": RemoteBind (did, rcId, name, list, isDC). */
    final Map<String, JsonObject> rcBinds = new LinkedHashMap<>();
    final Map<Long, JsonObject> wisdoms = new LinkedHashMap<>();
    /** How a background music device lists the home's automations, per device: wid to its displaySort and display. */
    final Map<Integer, JsonObject> musicWisdoms = new LinkedHashMap<>();
    /** Mesh automations (AutoMesh), by home id and the automation's local id: "hid_localId". */
    final Map<String, JsonObject> meshWisdoms = new LinkedHashMap<>();
    final Map<Integer, JsonObject> timings = new LinkedHashMap<>();
    final Map<Integer, JsonObject> wisdomTimings = new LinkedHashMap<>();
    /** Device shares: each entry holds did and the userId it is shared with. */
    final List<JsonObject> shares = new ArrayList<>();
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    /** The log of what happened in each home (devices added, removed, shared): hid, title, logContent, createTime. */
    final List<JsonObject> logs = new ArrayList<>();
    /**
     * Each report a device made by itself: id, deviceId, createTime, msgType, msgContent (what it
     * reported), msg (the name it is filed and counted under) and the attrs it then had.
     */
    final List<JsonObject> records = new ArrayList<>();
    /** The maker's record of each camera, by serial: validate code, product id and name. */
    final Map<String, JsonObject> cameraRecords = new LinkedHashMap<>();
    /** Each user's camera cloud account token (CameraBean.cameraInfo). */
    final Map<Integer, JsonObject> cameraTokens = new LinkedHashMap<>();
    /** Files uploaded (avatars, feedback pictures), by the path they are served on. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<Integer, Integer> messageIgnore = new LinkedHashMap<>();
    final Map<Integer, JsonObject> feedbacks = new LinkedHashMap<>();
    /** Per-user settings written by updateUserInfo-style calls that have no bean of their own. */
    final Map<Integer, JsonObject> touch = new LinkedHashMap<>();
    /** Products published in the catalogue. */
    final JsonArray products = new JsonArray();
    /** Latest firmware released per product id: its version, what it changes and where its file (if any) is served. */
    final Map<String, JsonObject> firmware = new LinkedHashMap<>();
    /** Help questions published, by question id: name, detail (HTML), top (1 when on the help centre's list). */
    final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    /** Third-party services published: title, icon, url and the questionId of the page that explains them. */
    final JsonArray services = new JsonArray();
    /** What each smart screen shows, per screen device and data type ("did/dataType"): its dataList. */
    final Map<String, JsonArray> screenDisplays = new LinkedHashMap<>();
    /** The maker's record of each mesh node, by MAC (uppercase, no colons): ids, composition data, auth values. */
    final Map<String, JsonObject> meshNodes = new LinkedHashMap<>();
    /** Unicast address given to a mesh node in a home's mesh ("hid/mac"), and the last address taken per home. */
    final Map<String, Integer> meshAddresses = new LinkedHashMap<>();
    final Map<Integer, Integer> meshLastAddress = new LinkedHashMap<>();
    /** Each home's SIG mesh as made with the home: netKey, appKey, ivIndex and the provisioner's UUID. */
    final Map<Integer, JsonObject> meshes = new LinkedHashMap<>();
    /** IR brands published per device type (1 air conditioner, 2 TV, 3 set-top box), as InfraredBrandBean. */
    final Map<Integer, List<JsonObject>> irBrands = new LinkedHashMap<>();
    /** IR remotes published, by remote id: deviceType, brandId, remoteName, frequency, remoteButtonList. */
    final Map<Integer, JsonObject> irRemotes = new LinkedHashMap<>();
    /** The remotes users keep on their IR hubs (VirtualDevice), by virtualId. */
    final Map<Integer, JsonObject> irVirtuals = new LinkedHashMap<>();

    private int nextUserId = 1000;
    private int nextHomeId = 100;
    private int nextRoomId = 500;
    private int nextDeviceId = 20000;
    private int nextGroupId = 3000;
    private long nextWisdomId = 7000;
    private int nextTimingId = 1;
    private long nextMessageId = 1;
    private int nextFeedbackId = 1;
    private int nextQuestionId = 1;
    private int nextVirtualId = 8000;
    private int nextRecordId = 1;

    private final SecureRandom random = new SecureRandom();

    int newUserId() {
        return ++nextUserId;
    }

    int newHomeId() {
        return ++nextHomeId;
    }

    int newRoomId() {
        return ++nextRoomId;
    }

    /** A device id the app did not choose; ids the app sends move the counter past them. */
    int newDeviceId() {
        return ++nextDeviceId;
    }

    void useDeviceId(int did) {
        if (did > nextDeviceId) {
            nextDeviceId = did;
        }
    }

    /**
     * The node's unicast address in the home's mesh: the one it was given before, else the next
     * after the last taken (the phone holds 1), which the node's elements then take.
     */
    int meshAddress(int hid, JsonObject node) {
        String key = hid + "/" + node.get("deviceAddress").getAsString();
        Integer address = meshAddresses.get(key);
        if (address == null) {
            Integer last = meshLastAddress.get(hid);
            address = (last == null ? 1 : last) + 1;
            meshAddresses.put(key, address);
            meshLastAddress.put(hid, address + node.get("elements").getAsInt() - 1);
        }
        return address;
    }

    /** A new mesh's random network and app keys and provisioner UUID (32 hex digits each), IV index 0. */
    JsonObject newMesh() {
        JsonObject mesh = new JsonObject();
        mesh.addProperty("netKey", newHex(16).toUpperCase());
        mesh.addProperty("appKey", newHex(16).toUpperCase());
        mesh.addProperty("ivIndex", "00000000");
        mesh.addProperty("UUID", newHex(16).toUpperCase());
        return mesh;
    }

    /**
     * The home's mesh in the shape MeshStorage reads: its keys, its provisioner (the phone) at
     * address 1 with the unicast range, and a node for each of the home's devices given an address
     * in its mesh (meshAddress), with the device key it was added with.
     */
    JsonObject meshStorage(int hid) {
        JsonObject mesh = meshes.get(hid);
        JsonObject storage = new JsonObject();
        JsonObject netKey = new JsonObject();
        netKey.addProperty("index", 0);
        netKey.add("key", mesh.get("netKey"));
        storage.add("netKeys", new JsonArray());
        storage.getAsJsonArray("netKeys").add(netKey);
        JsonObject appKey = new JsonObject();
        appKey.addProperty("index", 0);
        appKey.addProperty("boundNetKey", 0);
        appKey.add("key", mesh.get("appKey"));
        storage.add("appKeys", new JsonArray());
        storage.getAsJsonArray("appKeys").add(appKey);
        storage.add("ivIndex", mesh.get("ivIndex"));
        JsonObject range = new JsonObject();
        range.addProperty("lowAddress", "0001");
        range.addProperty("highAddress", "7FFF");
        JsonObject provisioner = new JsonObject();
        provisioner.addProperty("provisionerName", "app");
        provisioner.add("UUID", mesh.get("UUID"));
        provisioner.add("allocatedUnicastRange", new JsonArray());
        provisioner.getAsJsonArray("allocatedUnicastRange").add(range);
        storage.add("provisioners", new JsonArray());
        storage.getAsJsonArray("provisioners").add(provisioner);
        JsonArray nodes = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.add("UUID", mesh.get("UUID"));
        phone.addProperty("unicastAddress", "0001");
        nodes.add(phone);
        for (JsonObject device : devicesOf(hid)) {
            JsonObject info = device.getAsJsonObject("deviceInfo");
            String mac = info.has("deviceAddress") ? info.get("deviceAddress").getAsString().toUpperCase() : "";
            Integer address = meshAddresses.get(hid + "/" + mac);
            if (address == null) {
                continue;
            }
            JsonObject node = new JsonObject();
            node.addProperty("macAddress", mac);
            node.addProperty("unicastAddress", String.format("%04X", address));
            if (info.has("deviceKey")) {
                node.add("deviceKey", info.get("deviceKey"));
            }
            JsonArray elements = new JsonArray();
            for (int i = 0; i < meshNodes.get(mac).get("elements").getAsInt(); i++) {
                JsonObject element = new JsonObject();
                element.addProperty("index", i);
                elements.add(element);
            }
            node.add("elements", elements);
            nodes.add(node);
        }
        storage.add("nodes", nodes);
        return storage;
    }

    int newGroupId() {
        return ++nextGroupId;
    }

    long newWisdomId() {
        return ++nextWisdomId;
    }

    int newTimingId() {
        return nextTimingId++;
    }

    long newMessageId() {
        return nextMessageId++;
    }

    int newFeedbackId() {
        return nextFeedbackId++;
    }

    int newQuestionId() {
        return nextQuestionId++;
    }

    int newVirtualId() {
        return ++nextVirtualId;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Six decimal digits, as a mailed check code would carry. */
    String newCheckCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Home key (secKey) the app puts into every device command of that home. */
    String newSecKey() {
        return newHex(8);
    }

    /** Random bytes in hex. */
    String newHex(int bytes) {
        byte[] key = new byte[bytes];
        random.nextBytes(key);
        StringBuilder sb = new StringBuilder();
        for (byte b : key) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The ids of the members of a home (creator first). */
    List<Integer> memberIds(JsonObject home) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("memberList")) {
            ids.add(e.getAsJsonObject().get("userId").getAsInt());
        }
        return ids;
    }

    JsonObject member(JsonObject home, int userId) {
        for (JsonElement e : home.getAsJsonArray("memberList")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Homes the user belongs to, in creation order. */
    List<JsonObject> homesOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject home : homes.values()) {
            if (member(home, userId) != null) {
                list.add(home);
            }
        }
        return list;
    }

    List<JsonObject> roomsOf(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (room.get("hid").getAsInt() == hid) {
                list.add(room);
            }
        }
        return list;
    }

    /** The home's default room (roomType 1), which holds the devices no other room holds; 0 when none. */
    int defaultRoomId(int hid) {
        for (JsonObject room : roomsOf(hid)) {
            if (room.get("roomType").getAsInt() == 1) {
                return room.get("roomId").getAsInt();
            }
        }
        return 0;
    }

    /**
     * Files a device's own report as a record of it (the record list, counts and statistics read
     * them), under its text; a window sensor's opening is filed under the names its screen counts:
     * OpenHorizontal (window_detect 3, side-hung) and OpenVertical (1, tilted inward). Returns the record.
     */
    JsonObject record(int did, Map<String, String> values) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            text.append(text.length() == 0 ? "" : ", ").append(e.getKey()).append(" ").append(e.getValue());
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextRecordId++);
        record.addProperty("deviceId", did);
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("msgType", 1);
        record.addProperty("msgContent", text.toString());
        String window = values.get("window_detect");
        record.addProperty("msg", "3".equals(window) ? "OpenHorizontal" : "1".equals(window) ? "OpenVertical" : text.toString());
        JsonObject attrs = deviceAttrs.get(did);
        record.add("attrs", attrs == null ? new JsonObject() : attrs.deepCopy());
        records.add(record);
        return record;
    }

    /** The home's devices in their sort screen order (sortNum). */
    List<JsonObject> devicesOf(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject device : devices.values()) {
            if (device.getAsJsonObject("deviceInfo").get("hid").getAsInt() == hid) {
                list.add(device);
            }
        }
        list.sort(Comparator.comparingInt(d -> d.get("sortNum").getAsInt()));
        return list;
    }

    /** The home's groups in their sort screen order (sortNum). */
    List<JsonObject> groupsOf(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups.values()) {
            if (group.get("hid").getAsInt() == hid) {
                list.add(group);
            }
        }
        list.sort(Comparator.comparingInt(g -> g.get("sortNum").getAsInt()));
        return list;
    }

    /** Drops the device from every group it is in, and its timers, shares, records and key binds. */
    void forgetDevice(int did) {
        devices.remove(did);
        deviceAttrs.remove(did);
        edges.remove(did);
        for (JsonObject group : groups.values()) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("groupDeviceList")) {
                if (e.getAsJsonObject().get("did").getAsInt() != did) {
                    kept.add(e);
                }
            }
            group.add("groupDeviceList", kept);
            group.addProperty("deviceNum", kept.size());
        }
        timings.values().removeIf(t -> t.get("deviceId").getAsInt() == did);
        shares.removeIf(s -> s.get("did").getAsInt() == did);
        records.removeIf(r -> r.get("deviceId").getAsInt() == did);
        rcBinds.values().removeIf(b -> b.get("did").getAsInt() == did);
    }

    /** The devices in a group, by id. */
    List<Integer> groupDeviceIds(JsonObject group) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("groupDeviceList")) {
            ids.add(e.getAsJsonObject().get("did").getAsInt());
        }
        return ids;
    }
}
