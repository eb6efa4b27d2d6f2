package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud's storage: the in-memory records of the plain cloud stand-in (users and
 * their sessions, homes with members, rooms, devices with their last known attributes, groups,
 * automations, timers, device shares, messages and feedback). Records are kept in the JSON shapes
 * the app's result beans read, so a later read returns what an earlier request wrote. Nothing is
 * persisted; every CloudServer starts empty. All access goes through the server's lock.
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
    final Map<Long, JsonObject> wisdoms = new LinkedHashMap<>();
    final Map<Integer, JsonObject> timings = new LinkedHashMap<>();
    final Map<Integer, JsonObject> wisdomTimings = new LinkedHashMap<>();
    /** Device shares: each entry holds did and the userId it is shared with. */
    final List<JsonObject> shares = new ArrayList<>();
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    final Map<Integer, Integer> messageIgnore = new LinkedHashMap<>();
    final Map<Integer, JsonObject> feedbacks = new LinkedHashMap<>();
    /** Per-user settings written by updateUserInfo-style calls that have no bean of their own. */
    final Map<Integer, JsonObject> touch = new LinkedHashMap<>();
    /** Products published in the catalogue. */
    final JsonArray products = new JsonArray();

    private int nextUserId = 1000;
    private int nextHomeId = 100;
    private int nextRoomId = 500;
    private int nextDeviceId = 20000;
    private int nextGroupId = 3000;
    private long nextWisdomId = 7000;
    private int nextTimingId = 1;
    private long nextMessageId = 1;
    private int nextFeedbackId = 1;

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

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Six decimal digits, as a mailed check code would carry. */
    String newCheckCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Home key (secKey) the app puts into every device command of that home. */
    String newSecKey() {
        byte[] key = new byte[8];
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

    List<JsonObject> devicesOf(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject device : devices.values()) {
            if (device.getAsJsonObject("deviceInfo").get("hid").getAsInt() == hid) {
                list.add(device);
            }
        }
        return list;
    }

    List<JsonObject> groupsOf(int hid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups.values()) {
            if (group.get("hid").getAsInt() == hid) {
                list.add(group);
            }
        }
        return list;
    }

    /** Drops the device from every group it is in, and its timers and shares. */
    void forgetDevice(int did) {
        devices.remove(did);
        deviceAttrs.remove(did);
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
