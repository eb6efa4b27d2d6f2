package device;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for a Wi-Fi device in pairing mode on the phone's network (plain device stand-in, no
 * maker's code). It listens for the app's UDP config packets on port 13859 of this machine, in the
 * format the app's SyConfigCmdBuilder writes and UdpManager reads: header (4 bytes), reserved or
 * direction (4), whole length (4), type (4), all big-endian, then a JSON body.
 * <ul>
 * <li>type 1, a search ("all", or "specificQrCodeBind" with the product's type and subtype): while
 * not yet bound, it answers 0x1001 with
 * {"deviceInfo": {deviceId, deviceVersion, deviceProduct, deviceMac, userId, attribute}}.</li>
 * <li>type 2, the security info for its own deviceId: it keeps the user, key, home key, MQTT
 * settings and time zone, becomes bound to the user, and answers {"errorCode": "0", "token": ...}
 * with the token it issues for the cloud.</li>
 * <li>type 8, the router's name and key, while its own access point is open (AP mode, see openAp):
 * it keeps them and answers {"errorCode": "0", "routerInfo": {ssid, password}}.</li>
 * </ul>
 * In AP mode a search may also name the device by its access point ("specificSsidBind" with ssid).
 * Answers go back to the sender's address and port, with direction 0x00100001 (device to app).
 */
public class WifiDevice {

    public static final int PORT = 13859;
    private static final byte[] PRIMARY = {(byte) 0xFE, (byte) 0x5A, (byte) 0xA5, (byte) 0xEF};
    private static final byte[] SECONDARY = {(byte) 0xFD, (byte) 0x5A, (byte) 0xA5, (byte) 0xDF};
    private static final int TO_APP = 0x00100001;

    private final int deviceId;
    private final String pid;
    private final String mac;
    private final String version;
    private final String token = UUID.randomUUID().toString().replace("-", "");
    private DatagramSocket socket;
    private Thread thread;

    private volatile String userId = "0";
    private volatile JSONObject securityInfo;
    private volatile String apSsid;
    private volatile JSONObject routerInfo;

    public WifiDevice(int deviceId, String pid, String mac, String version) {
        this.deviceId = deviceId;
        this.pid = pid;
        this.mac = mac;
        this.version = version;
    }

    /** Joins the network: listens on 127.0.0.1:13859 until stop. */
    public void start() throws SocketException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        thread = new Thread(this::listen, "wifi-device-" + deviceId);
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        if (socket != null) {
            socket.close();
        }
    }

    /** The user the device was bound to, "0" while unbound. */
    public String getUserId() {
        return userId;
    }

    /** The securityInfo object the app sent, null before. */
    public JSONObject getSecurityInfo() {
        return securityInfo;
    }

    public String getToken() {
        return token;
    }

    /** Opens the device's own access point under this name (AP mode): the app then hands it the router. */
    public void openAp(String ssid) {
        apSsid = ssid;
    }

    /** The routerInfo object the app sent in AP mode, null before. */
    public JSONObject getRouterInfo() {
        return routerInfo;
    }

    private void listen() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                handle(Arrays.copyOf(packet.getData(), packet.getLength()), packet);
            } catch (IOException | JSONException e) {
                if (!socket.isClosed()) {
                    System.out.println("device " + deviceId + ": " + e);
                }
            }
        }
    }

    private void handle(byte[] data, DatagramPacket from) throws IOException, JSONException {
        if (data.length < 16 || readInt(data, 8) != data.length) {
            return;
        }
        byte[] header = Arrays.copyOf(data, 4);
        int type = readInt(data, 12);
        JSONObject body = new JSONObject(new String(data, 16, data.length - 16, StandardCharsets.UTF_8));
        if (Arrays.equals(header, PRIMARY) && type == 1 && isSearched(body)) {
            JSONObject info = new JSONObject();
            info.put("deviceId", String.valueOf(deviceId));
            info.put("deviceVersion", version);
            info.put("deviceProduct", pid);
            info.put("deviceMac", mac);
            info.put("userId", userId);
            info.put("attribute", 0);
            JSONObject answer = new JSONObject();
            answer.put("deviceInfo", info);
            send(PRIMARY, 0x1001, answer, from);
        } else if (Arrays.equals(header, SECONDARY) && type == 2) {
            JSONObject security = body.getJSONObject("securityInfo");
            if (!String.valueOf(deviceId).equals(security.optString("deviceId"))) {
                return;
            }
            securityInfo = security;
            userId = security.getString("userId");
            JSONObject answer = new JSONObject();
            answer.put("errorCode", "0");
            answer.put("token", token);
            send(SECONDARY, 2, answer, from);
        } else if (Arrays.equals(header, SECONDARY) && type == 8 && apSsid != null) {
            routerInfo = body.getJSONObject("routerInfo");
            JSONObject answer = new JSONObject();
            answer.put("errorCode", "0");
            answer.put("routerInfo", routerInfo);
            send(SECONDARY, 8, answer, from);
        }
    }

    /** A search names this device when it is unbound and the target fits it. */
    private boolean isSearched(JSONObject body) {
        if (!"0".equals(userId)) {
            return false;
        }
        String target = body.optString("target");
        JSONObject req = body.optJSONObject("reqInfo");
        if ("all".equals(target)) {
            return true;
        }
        if ("specificSsidBind".equals(target)) {
            return req != null && apSsid != null && apSsid.equals(req.optString("ssid"));
        }
        return "specificQrCodeBind".equals(target) && req != null
                && pid.substring(6, 8).equals(req.optString("type")) && pid.substring(8, 12).equals(req.optString("subtype"));
    }

    private void send(byte[] header, int type, JSONObject body, DatagramPacket to) throws IOException {
        byte[] text = body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[16 + text.length];
        System.arraycopy(header, 0, packet, 0, 4);
        writeInt(packet, 4, TO_APP);
        writeInt(packet, 8, packet.length);
        writeInt(packet, 12, type);
        System.arraycopy(text, 0, packet, 16, text.length);
        socket.send(new DatagramPacket(packet, packet.length, to.getSocketAddress()));
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int at, int value) {
        b[at] = (byte) (value >> 24);
        b[at + 1] = (byte) (value >> 16);
        b[at + 2] = (byte) (value >> 8);
        b[at + 3] = (byte) value;
    }
}
