package com.telink.sig.mesh.light;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.ble.UnprovisionedDevice;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Telink SIG-mesh SDK's mesh service (SDK not served by any registry). It talks
 * to the simulated nodes of MeshNodes instead of a radio and reports back the way the SDK does:
 * local broadcasts (ACTION_SCAN_EVENT, ACTION_MESH_EVENT, ACTION_COMMAND_EVENT,
 * ACTION_STATUS_RESPONSE, ACTION_OTA, ACTION_SERVICE_CREATE / _DESTROY) with the event type in
 * EXTRA_EVENT_TYPE, which the app's receiver turns into events. Scanning reports the nodes,
 * provisioning gives a node its unicast address, key binding gives it the app key, and a command
 * sent through the connected node comes back as the addressed nodes' status messages. Node
 * replies are posted on the main thread a little later, as radio replies would arrive.
 */
public class MeshService extends Service {

    public static final String ACTION_SCAN_EVENT = "com.telink.sig.mesh.ACTION_SCAN_EVENT";
    public static final String ACTION_MESH_EVENT = "com.telink.sig.mesh.ACTION_MESH_EVENT";
    public static final String ACTION_COMMAND_EVENT = "com.telink.sig.mesh.ACTION_COMMAND_EVENT";
    public static final String ACTION_STATUS_RESPONSE = "com.telink.sig.mesh.ACTION_STATUS_RESPONSE";
    public static final String ACTION_OTA = "com.telink.sig.mesh.ACTION_OTA";
    public static final String ACTION_SERVICE_CREATE = "ACTION_SERVICE_CREATE";
    public static final String ACTION_SERVICE_DESTROY = "ACTION_SERVICE_DESTROY";

    public static final String EXTRA_EVENT_TYPE = "com.telink.sig.mesh.EXTRA_EVENT_TYPE";
    public static final String EXTRA_ADV_DEVICE = "com.telink.sig.mesh.EXTRA_ADV_DEVICE";
    public static final String EXTRA_DEVICE_INFO = "com.telink.sig.mesh.EXTRA_DEVICE_INFO";
    public static final String EXTRA_MESH_COMMAND = "com.telink.sig.mesh.EXTRA_MESH_COMMAND";
    public static final String EXTRA_NOTIFY_RAW = "com.telink.sig.mesh.EXTRA_NOTIFY_RAW";
    public static final String EXTRA_NOTIFY_INFO = "com.telink.sig.mesh.EXTRA_NOTIFY_INFO";

    public static final String EVENT_LE_SCAN = "com.telink.sig.mesh.ScanEvent.LE_SCAN";
    public static final String EVENT_SCAN_TIMEOUT = "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT";
    public static final String EVENT_PROVISION_SUCCESS = "com.telink.sig.mesh.PROVISION_SUCCESS";
    public static final String EVENT_PROVISION_FAIL = "com.telink.sig.mesh.PROVISION_FAIL";
    public static final String EVENT_KEY_BIND_SUCCESS = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS";
    public static final String EVENT_KEY_BIND_FAIL = "com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL";
    public static final String EVENT_CONNECTED = "com.telink.sig.mesh.CONNECTED";
    public static final String EVENT_DISCONNECTED = "com.telink.sig.mesh.DISCONNECTED";
    public static final String EVENT_AUTO_CONNECT_LOGIN = "com.telink.sig.mesh.AUTO_CONNECT_LOGIN";
    public static final String EVENT_CMD_COMPLETE = "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE";
    public static final String EVENT_OTA_PROGRESS = "com.telink.sig.mesh.OTA_PROGRESS";
    public static final String EVENT_OTA_SUCCESS = "com.telink.sig.mesh.OTA_SUCCESS";
    public static final String EVENT_OTA_FAIL = "com.telink.sig.mesh.OTA_FAIL";

    /**
     * Action modes; the app treats 3 as "connected for control".
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_SCAN = 1;
    public static final int MODE_PROVISION = 2;
    public static final int MODE_AUTO_CONNECT = 3;
    public static final int MODE_OTA = 4;
    public static final int MODE_KEY_BIND = 5;

    /**
     * Opcodes packed first byte lowest (Mesh Model specification): Generic OnOff Get / Set /
     * Set Unacknowledged / Status, Light Lightness Set / Status, Light CTL Get / Set / Status,
     * Light CTL Temperature Set / Status, Light HSL Saturation Set / Status, Light HSL Set /
     * Status, Config Node Reset.
     */
    private static final int OP_G_ONOFF_GET = 0x0182;
    private static final int OP_G_ONOFF_SET = 0x0282;
    private static final int OP_G_ONOFF_SET_NOACK = 0x0382;
    private static final int OP_G_ONOFF_STATUS = 0x0482;
    private static final int OP_LIGHTNESS_SET = 0x4C82;
    private static final int OP_LIGHTNESS_STATUS = 0x4E82;
    private static final int OP_CTL_GET = 0x5D82;
    private static final int OP_CTL_SET = 0x5E82;
    private static final int OP_CTL_STATUS = 0x6082;
    private static final int OP_CTL_TEMP_SET = 0x6482;
    private static final int OP_CTL_TEMP_STATUS = 0x6682;
    private static final int OP_HSL_SAT_SET = 0x7382;
    private static final int OP_HSL_SAT_STATUS = 0x7582;
    private static final int OP_HSL_SET = 0x7682;
    private static final int OP_HSL_STATUS = 0x7882;
    private static final int OP_NODE_RESET = 0x4980;
    /**
     * Vendor opcodes (0x0211 company, first byte 0xE0 and up) as the app builds them: set with a
     * sub-opcode first (0x20 sets wall switch gangs) answered on E2, full status get answered on
     * E4, parameter set with a sub-opcode first (0x0B thermostat parameters) answered on FB.
     */
    private static final int OP_VD_SET = 0x211E0;
    private static final int OP_VD_SET_STATUS = 0x211E2;
    private static final int OP_VD_STATUS_GET = 0x211E3;
    private static final int OP_VD_STATUS = 0x211E4;
    private static final int OP_VD_PARAM_SET = 0x211F9;
    /**
     * Vendor version get (E5), answered on E6 with the firmware version (5 bytes) and the BLE
     * attribute bits (4 bytes, little-endian); vendor control set (F1) answered on F3, whose
     * sub-opcode 0x01 {key, value} switches one key of a panel.
     */
    private static final int OP_VD_VERSION_GET = 0x211E5;
    private static final int OP_VD_VERSION = 0x211E6;
    private static final int OP_VD_CTRL_SET = 0x211F1;
    private static final int OP_VD_CTRL_STATUS = 0x211F3;
    private static final int SUB_KEY_SWITCH = 0x01;
    private static final int SUB_GANGS = 0x20;
    private static final int SUB_THERMOSTAT = 0x0B;
    /**
     * Parameter set to a remote control: its bound addresses {0x0C, count, each address
     * little-endian}; the woken remote answers {0x0C, count taken, 1 awake}.
     */
    private static final int SUB_REMOTE_BINDS = 0x0C;
    /**
     * Parameter set to a light: {0x0E, 0x27 bind or 0x28 unbind, key, the panel's MAC bytes 3-5,
     * binding number}: the light follows (or no longer follows) that key of that panel.
     */
    private static final int SUB_PANEL_KEY = 0x0E;
    private static final byte PANEL_KEY_BIND = 0x27;
    private static final byte PANEL_KEY_UNBIND = 0x28;
    /**
     * Scene Recall / Store / Delete and their Scene Status / Scene Register Status (Mesh Model
     * 5.2.2), and the vendor scene set (0x211F5) whose sub-opcode 0x41 with {scene, 0x02} the
     * mesh automation list sends to run an automation: the node recalls that stored scene.
     */
    private static final int OP_SCENE_RECALL = 0x4282;
    private static final int OP_SCENE_STATUS = 0x5E;
    private static final int OP_SCENE_STORE = 0x4682;
    private static final int OP_SCENE_REGISTER_STATUS = 0x4582;
    private static final int OP_SCENE_DELETE = 0x9E82;
    private static final int OP_VD_SCENE_SET = 0x211F5;
    private static final int SUB_SCENE = 0x41;
    /**
     * Vendor scene set sub-opcode 0x42 {key, scene}: a scene key panel's key recalls that scene.
     */
    private static final int SUB_SCENE_KEY = 0x42;
    /**
     * Vendor scene set sub-opcode 0x43 {address, high byte first, key}: the node takes the address
     * and key a gateway gave it to move under that gateway.
     */
    private static final int SUB_GATEWAY = 0x43;

    /**
     * Delay of a node's reply, and between successive scan results, in ms.
     */
    private static final long REPLY_DELAY = 50;
    private static final long STEP_DELAY = 200;

    private static final Object SCAN_TOKEN = new Object();
    private static final Object OTA_TOKEN = new Object();

    private static MeshService instance;

    public int appKeyIndex;

    private int netKeyIndex;
    private byte[] appKey;
    private byte[] networkKey;
    private int localAddress;
    private int actionMode = MODE_IDLE;
    private Set<String> connectTargets = new HashSet<>();
    /**
     * MAC of the node the phone is connected through, null when not connected.
     */
    private String curDeviceMac;
    private boolean started;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MeshService getInstance() {
        if (instance == null) {
            instance = new MeshService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MeshService.class) {
            if (instance == null) instance = this;
        }
        getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getInstance().broadcast(new Intent(ACTION_SERVICE_DESTROY));
        getInstance().started = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reports ACTION_SERVICE_CREATE once, as the created service does.
     */
    public void start() {
        if (started) return;
        started = true;
        broadcast(new Intent(ACTION_SERVICE_CREATE));
    }

    // ---------------------------------------------------------------- mesh state

    public void meshProvisionParSetDir(byte[] provisionData, int length) {
        this.networkKey = ProvisionDataGenerator.networkKeyOf(provisionData);
    }

    public void setLocalAddress(int localAddress) {
        this.localAddress = localAddress;
    }

    /**
     * Node records of the app's mesh; the simulated nodes keep their own state.
     */
    public void reattachNodes(byte[][] nodes) {
        TelinkLog.d("MeshService reattach nodes: " + (nodes == null ? 0 : nodes.length));
    }

    public void resetAppKey(int appKeyIndex, int netKeyIndex, byte[] appKey) {
        this.appKeyIndex = appKeyIndex;
        this.netKeyIndex = netKeyIndex;
        this.appKey = appKey;
    }

    public int getActionMode() {
        return actionMode;
    }

    public String getCurDeviceMac() {
        return curDeviceMac;
    }

    /**
     * Stops scanning, provisioning, key binding and OTA, and drops the connection.
     */
    public void idle(boolean disconnect) {
        handler.removeCallbacksAndMessages(SCAN_TOKEN);
        handler.removeCallbacksAndMessages(OTA_TOKEN);
        actionMode = MODE_IDLE;
        disconnect();
    }

    // ---------------------------------------------------------------- scan

    public void startScan(ScanParameters parameters) {
        handler.removeCallbacksAndMessages(SCAN_TOKEN);
        disconnect();
        actionMode = MODE_SCAN;
        BluetoothAdapter adapter = LeBluetooth.getInstance().getAdapter(context());
        long delay = STEP_DELAY;
        for (final MeshNodes.Node node : MeshNodes.all()) {
            if (node.isProvisioned() != parameters.provisioned) continue;
            if (parameters.includeMacs != null && !java.util.Arrays.asList(parameters.includeMacs).contains(node.mac)) continue;
            if (parameters.excludeMacs != null && java.util.Arrays.asList(parameters.excludeMacs).contains(node.mac)) continue;
            if (adapter == null) break;
            final AdvertisingDevice device = new AdvertisingDevice(adapter.getRemoteDevice(node.mac), -50, node.scanRecord.clone());
            final boolean single = parameters.single;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ACTION_SCAN_EVENT);
                    intent.putExtra(EXTRA_EVENT_TYPE, EVENT_LE_SCAN);
                    intent.putExtra(EXTRA_ADV_DEVICE, device);
                    broadcast(intent);
                    if (single) stopScan();
                }
            }, SCAN_TOKEN, delay);
            delay += STEP_DELAY;
        }
        if (parameters.scanTimeout > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionMode = MODE_IDLE;
                    Intent intent = new Intent(ACTION_SCAN_EVENT);
                    intent.putExtra(EXTRA_EVENT_TYPE, EVENT_SCAN_TIMEOUT);
                    broadcast(intent);
                }
            }, SCAN_TOKEN, parameters.scanTimeout);
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(SCAN_TOKEN);
        if (actionMode == MODE_SCAN) actionMode = MODE_IDLE;
    }

    // ---------------------------------------------------------------- provision and key bind

    public void startProvision(com.telink.sig.mesh.light.parameter.ProvisionParameters parameters) {
        provision(parameters.getProvisionData(), parameters.getDevice());
    }

    public void startProvision(ProvisionParameters parameters) {
        UnprovisionedDevice device = parameters.devices == null || parameters.devices.isEmpty() ? null : parameters.devices.iterator().next();
        provision(parameters.provisionData, device);
    }

    /**
     * The node takes the network key and unicast address from the provisioning data and gets a
     * new device key. With cloud provisioning on, the vendor helper computes the provisioner's
     * confirmation and checks it as the device's, as a device holding the same auth value would.
     */
    private void provision(byte[] provisionData, UnprovisionedDevice device) {
        handler.removeCallbacksAndMessages(SCAN_TOKEN);
        disconnect();
        actionMode = MODE_PROVISION;
        final DeviceInfo deviceInfo = new DeviceInfo();
        MeshNodes.Node node = null;
        if (device != null && device.advertisingDevice != null && device.advertisingDevice.device != null) {
            deviceInfo.macAddress = device.advertisingDevice.device.getAddress();
            node = MeshNodes.byMac(deviceInfo.macAddress);
        }
        int address = ProvisionDataGenerator.addressOf(provisionData);
        byte[] netKey = ProvisionDataGenerator.networkKeyOf(provisionData);
        deviceInfo.meshAddress = address;
        boolean success = node != null && !node.isProvisioned() && address > 0 && address < 0x8000
                && MeshNodes.byAddress(netKey, address) == null && cloudConfirm();
        if (success) {
            node.address = address;
            node.netKey = netKey;
            node.deviceKey = MeshUtils.generateRandom(16);
            deviceInfo.elementCnt = node.elementCnt;
            deviceInfo.deviceKey = node.deviceKey.clone();
        }
        final String type = success ? EVENT_PROVISION_SUCCESS : EVENT_PROVISION_FAIL;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionMode == MODE_PROVISION) actionMode = MODE_IDLE;
                sendMeshEvent(type, deviceInfo);
            }
        }, STEP_DELAY);
    }

    private boolean cloudConfirm() {
        MeshLib meshLib = MeshManager.getInstance().getMeshLib();
        MeshLib.VendorHelper helper = meshLib.getVendorHelper();
        if (!meshLib.isGattProCloudEn() || helper == null) return true;
        try {
            byte[] confirmKey = MeshUtils.generateRandom(16);
            byte[] devRandom = MeshUtils.generateRandom(16);
            byte[] confirm = new byte[16];
            if (helper.setProvCloudConfirm(confirm, confirmKey, devRandom) != 1) return false;
            return helper.cloudDevConfirmCheck(confirmKey, devRandom, confirm) == 1;
        } catch (Exception e) {
            TelinkLog.w("MeshService cloud confirm failed: " + e);
            return false;
        }
    }

    public void startKeyBind(com.telink.sig.mesh.light.parameter.KeyBindParameters parameters) {
        keyBind(parameters.getDeviceInfo(), parameters.getAppKey());
    }

    public void startKeyBind(KeyBindParameters parameters) {
        keyBind(parameters.deviceInfo, parameters.appKey);
    }

    /**
     * A provisioned node at the given address takes the app key; the result carries the node's
     * bound models and composition data. The phone stays connected through the node afterwards.
     */
    private void keyBind(final DeviceInfo deviceInfo, byte[] key) {
        actionMode = MODE_KEY_BIND;
        MeshNodes.Node node = deviceInfo == null ? null : MeshNodes.byMac(deviceInfo.macAddress);
        boolean success = node != null && node.isProvisioned() && node.address == deviceInfo.meshAddress && key != null;
        if (success) {
            node.appKey = key.clone();
            deviceInfo.boundModels = new ArrayList<>(node.serverModels);
            if (deviceInfo.nodeInfo == null) {
                NodeInfo nodeInfo = new NodeInfo();
                nodeInfo.nodeAdr = node.address;
                nodeInfo.elementCnt = node.elementCnt;
                nodeInfo.deviceKey = node.deviceKey;
                nodeInfo.cpsData = NodeInfo.CompositionData.from(node.compositionData);
                nodeInfo.cpsDataLen = node.compositionData.length;
                deviceInfo.nodeInfo = nodeInfo;
            }
            curDeviceMac = node.mac;
        }
        final String type = success ? EVENT_KEY_BIND_SUCCESS : EVENT_KEY_BIND_FAIL;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionMode == MODE_KEY_BIND) actionMode = MODE_IDLE;
                sendMeshEvent(type, deviceInfo);
            }
        }, STEP_DELAY);
    }

    // ---------------------------------------------------------------- connection

    public void autoConnect(AutoConnectParameters parameters) {
        connectTargets = new HashSet<>(parameters.getTargets());
        actionMode = MODE_AUTO_CONNECT;
        connectTarget();
    }

    public void updateAutoConnectParams(AutoConnectParameters parameters) {
        connectTargets = new HashSet<>(parameters.getTargets());
        if (actionMode == MODE_AUTO_CONNECT) connectTarget();
    }

    public void updateConnectTargets(Set<String> targets) {
        connectTargets = new HashSet<>(targets);
        if (actionMode == MODE_AUTO_CONNECT) connectTarget();
    }

    /**
     * Connects through the first target node that is in this mesh (same network key) and reports
     * CONNECTED, then AUTO_CONNECT_LOGIN. Without such a node the service keeps waiting.
     */
    private void connectTarget() {
        if (curDeviceMac != null) {
            MeshNodes.Node current = MeshNodes.byMac(curDeviceMac);
            if (current != null && inMesh(current)) {
                sendMeshEvent(EVENT_AUTO_CONNECT_LOGIN, deviceInfoOf(current));
                return;
            }
            disconnect();
        }
        for (MeshNodes.Node node : MeshNodes.all()) {
            if (connectTargets.contains(node.mac) && inMesh(node)) {
                curDeviceMac = node.mac;
                final DeviceInfo deviceInfo = deviceInfoOf(node);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendMeshEvent(EVENT_CONNECTED, deviceInfo);
                        sendMeshEvent(EVENT_AUTO_CONNECT_LOGIN, deviceInfo);
                    }
                }, STEP_DELAY);
                return;
            }
        }
    }

    private void disconnect() {
        if (curDeviceMac == null) return;
        MeshNodes.Node node = MeshNodes.byMac(curDeviceMac);
        curDeviceMac = null;
        sendMeshEvent(EVENT_DISCONNECTED, node == null ? null : deviceInfoOf(node));
    }

    private boolean inMesh(MeshNodes.Node node) {
        return node.isProvisioned() && node.netKey != null && java.util.Arrays.equals(node.netKey, networkKey);
    }

    private boolean isConnected() {
        return curDeviceMac != null;
    }

    private DeviceInfo deviceInfoOf(MeshNodes.Node node) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.macAddress = node.mac;
        deviceInfo.meshAddress = node.address;
        deviceInfo.elementCnt = node.elementCnt;
        return deviceInfo;
    }

    // ---------------------------------------------------------------- commands

    /**
     * Sends the message through the connected node. Nodes at the destination (unicast, group or
     * 0xFFFF) holding the app key act on it and answer when a status is expected. False when not
     * connected.
     */
    public boolean sendMeshCommand(MeshCommand command) {
        if (command == null || !isConnected()) return false;
        Intent intent = new Intent(ACTION_COMMAND_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, EVENT_CMD_COMPLETE);
        intent.putExtra(EXTRA_MESH_COMMAND, command);
        broadcast(intent);
        for (MeshNodes.Node node : MeshNodes.all()) {
            if (!inMesh(node)) continue;
            if (command.opcode == OP_NODE_RESET) {
                if (node.owns(command.destAddress)) resetNode(node, command);
                continue;
            }
            if (!node.isBound() || !addressed(node, command.destAddress)) continue;
            handle(node, command);
        }
        return true;
    }

    private boolean addressed(MeshNodes.Node node, int destAddress) {
        if (destAddress == 0xFFFF) return true;
        if (destAddress >= 0xC000) return node.groups.contains(destAddress);
        return node.owns(destAddress);
    }

    private void handle(MeshNodes.Node node, MeshCommand command) {
        byte[] params = command.params == null ? new byte[0] : command.params;
        int src = node.owns(command.destAddress) ? command.destAddress : node.address;
        switch (command.opcode) {
            case OP_G_ONOFF_SET:
            case OP_G_ONOFF_SET_NOACK:
                if (params.length > 0) node.onOff = params[0] & 0x01;
                if (command.opcode == OP_G_ONOFF_SET) reply(src, OP_G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                break;
            case OP_G_ONOFF_GET:
                reply(src, OP_G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                break;
            case OP_LIGHTNESS_SET:
                if (params.length < 2) break;
                node.lightness = u16(params, 0);
                reply(src, OP_LIGHTNESS_STATUS, le16(node.lightness));
                break;
            case OP_CTL_SET:
                if (params.length < 4) break;
                node.lightness = u16(params, 0);
                node.temp = u16(params, 2);
                node.workMode = 1;
                reply(src, OP_CTL_STATUS, ctl(node));
                break;
            case OP_CTL_GET:
                reply(src, OP_CTL_STATUS, ctl(node));
                break;
            case OP_CTL_TEMP_SET:
                if (params.length < 2) break;
                node.temp = u16(params, 0);
                node.workMode = 1;
                // Light CTL Temperature Status: temperature, delta UV
                reply(src, OP_CTL_TEMP_STATUS, new byte[]{(byte) node.temp, (byte) (node.temp >> 8), 0, 0});
                break;
            case OP_HSL_SET:
                if (params.length < 6) break;
                node.hslLightness = u16(params, 0);
                node.hue = u16(params, 2);
                node.saturation = u16(params, 4);
                node.workMode = 2;
                // Light HSL Status: lightness, hue, saturation
                reply(src, OP_HSL_STATUS, new byte[]{(byte) node.hslLightness, (byte) (node.hslLightness >> 8),
                        (byte) node.hue, (byte) (node.hue >> 8), (byte) node.saturation, (byte) (node.saturation >> 8)});
                break;
            case OP_HSL_SAT_SET:
                if (params.length < 2) break;
                node.saturation = u16(params, 0);
                reply(src, OP_HSL_SAT_STATUS, le16(node.saturation));
                break;
            case OP_VD_VERSION_GET:
                byte[] version = new byte[node.firmwareVersion.length + 4];
                System.arraycopy(node.firmwareVersion, 0, version, 0, node.firmwareVersion.length);
                for (int i = 0; i < 4; i++) version[node.firmwareVersion.length + i] = (byte) (node.bleAttribute >> (8 * i));
                reply(src, OP_VD_VERSION, version);
                break;
            case OP_VD_CTRL_SET:
                if (params.length > 2 && (params[0] & 0xFF) == SUB_KEY_SWITCH && hasGangs(node)) {
                    int key = params[1] & 0xFF;
                    if (key < 4) {
                        int bit = 1 << key & gangMask(node);
                        node.gangs = params[2] != 0 ? node.gangs | bit : node.gangs & ~bit;
                    }
                    reply(src, OP_VD_CTRL_STATUS, new byte[]{SUB_KEY_SWITCH, params[1], (byte) ((node.gangs >> key) & 1)});
                } else if (command.rspOpcode != 0) {
                    reply(src, command.rspOpcode, params.clone());
                }
                break;
            case OP_VD_SET:
                if (params.length > 1 && (params[0] & 0xFF) == SUB_GANGS && hasGangs(node)) {
                    // high 4 bits: the gangs to set, low 4 bits: their values
                    int mask = (params[1] >> 4) & gangMask(node);
                    node.gangs = (node.gangs & ~mask) | (params[1] & mask);
                    reply(src, OP_VD_SET_STATUS, new byte[]{SUB_GANGS, gangBits(node)});
                } else if (command.rspOpcode != 0) {
                    reply(src, command.rspOpcode, params.clone());
                }
                break;
            case OP_VD_STATUS_GET:
                reply(src, OP_VD_STATUS, status(node));
                break;
            case OP_VD_PARAM_SET:
                if (params.length > 1 && (params[0] & 0xFF) == SUB_REMOTE_BINDS && node.systemType == MeshNodes.TYPE_REMOTE_CONTROL) {
                    node.remoteBinds.clear();
                    for (int i = 2; i + 1 < params.length && node.remoteBinds.size() < (params[1] & 0xFF); i += 2) {
                        node.remoteBinds.add(params[i] & 0xFF | (params[i + 1] & 0xFF) << 8);
                    }
                    if (command.rspOpcode != 0) {
                        reply(src, command.rspOpcode, new byte[]{SUB_REMOTE_BINDS, (byte) node.remoteBinds.size(), 1});
                    }
                    break;
                }
                if (params.length > 5 && (params[0] & 0xFF) == SUB_PANEL_KEY && node.systemType == MeshNodes.TYPE_LIGHT) {
                    String key = String.format("%02X%02X%02X/%d", params[3], params[4], params[5], params[2]);
                    if (params[1] == PANEL_KEY_BIND) {
                        node.panelKeys.add(key);
                    } else if (params[1] == PANEL_KEY_UNBIND) {
                        node.panelKeys.remove(key);
                    }
                }
                if (command.rspOpcode != 0) reply(src, command.rspOpcode, params.clone());
                if (params.length > 2 && (params[0] & 0xFF) == SUB_THERMOSTAT && node.systemType == MeshNodes.TYPE_THERMOSTAT) {
                    setThermostat(node, params);
                    // the changed state is reported as the full status
                    reply(node.address, OP_VD_STATUS, status(node));
                }
                break;
            case OP_SCENE_STORE:
            case OP_SCENE_DELETE:
                if (params.length < 2) break;
                int scene = params[0] & 0xFF | (params[1] & 0xFF) << 8;
                if (command.opcode == OP_SCENE_STORE) {
                    node.scenes.put(scene, new int[]{node.onOff, node.gangs, node.lightness, node.temp,
                            node.hue, node.saturation, node.hslLightness, node.workMode});
                } else {
                    node.scenes.remove(scene);
                }
                reply(src, OP_SCENE_REGISTER_STATUS, sceneRegister(node, scene));
                break;
            case OP_SCENE_RECALL:
                if (params.length < 2) break;
                int recalled = params[0] & 0xFF | (params[1] & 0xFF) << 8;
                boolean found = recallScene(node, recalled);
                reply(src, OP_SCENE_STATUS, new byte[]{(byte) (found ? 0 : 2), (byte) recalled, (byte) (recalled >> 8)});
                break;
            case OP_VD_SCENE_SET:
                if (params.length > 2 && (params[0] & 0xFF) == SUB_SCENE && params[2] == 0x02) {
                    recallScene(node, params[1] & 0xFF);
                }
                if (params.length > 2 && (params[0] & 0xFF) == SUB_SCENE_KEY && node.systemType == MeshNodes.TYPE_PANEL
                        && node.deviceType == MeshNodes.PANEL_SCENE_KEYS && params[1] >= 1 && params[1] <= node.keyScenes.length) {
                    node.keyScenes[params[1] - 1] = params[2] & 0xFF;
                }
                if (params.length > 2 && (params[0] & 0xFF) == SUB_GATEWAY) {
                    node.gatewayAddress = (params[1] & 0xFF) << 8 | params[2] & 0xFF;
                    node.gatewayKey = java.util.Arrays.copyOfRange(params, 3, params.length);
                }
                if (command.rspOpcode != 0) reply(src, command.rspOpcode, params.clone());
                break;
            default:
                if (command.rspOpcode != 0) reply(src, command.rspOpcode, params.clone());
                break;
        }
    }

    /**
     * Scene Register Status: status code (0 success), current scene, then every stored scene,
     * 2 bytes each.
     */
    private static byte[] sceneRegister(MeshNodes.Node node, int current) {
        byte[] register = new byte[3 + node.scenes.size() * 2];
        register[1] = (byte) current;
        register[2] = (byte) (current >> 8);
        int i = 3;
        for (int scene : node.scenes.keySet()) {
            register[i++] = (byte) scene;
            register[i++] = (byte) (scene >> 8);
        }
        return register;
    }

    /**
     * The node takes back the state stored under the scene; false when none is.
     */
    private static boolean recallScene(MeshNodes.Node node, int scene) {
        int[] state = node.scenes.get(scene);
        if (state == null) return false;
        node.onOff = state[0];
        node.gangs = state[1];
        node.lightness = state[2];
        node.temp = state[3];
        node.hue = state[4];
        node.saturation = state[5];
        node.hslLightness = state[6];
        node.workMode = state[7];
        return true;
    }

    private static int u16(byte[] params, int offset) {
        return params[offset] & 0xFF | (params[offset + 1] & 0xFF) << 8;
    }

    private static byte[] le16(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Light CTL Status: lightness, temperature.
     */
    private static byte[] ctl(MeshNodes.Node node) {
        return new byte[]{(byte) node.lightness, (byte) (node.lightness >> 8), (byte) node.temp, (byte) (node.temp >> 8)};
    }

    /**
     * Wall switches and the panels with switch keys.
     */
    private static boolean hasGangs(MeshNodes.Node node) {
        return node.systemType == MeshNodes.TYPE_WALL_SWITCH
                || node.systemType == MeshNodes.TYPE_PANEL && node.deviceType != MeshNodes.PANEL_SCENE_KEYS;
    }

    private static int gangMask(MeshNodes.Node node) {
        int gangs = node.systemType == MeshNodes.TYPE_PANEL ? node.deviceType - MeshNodes.PANEL_SCENE_KEYS : node.deviceType;
        return (1 << Math.min(4, gangs)) - 1;
    }

    /**
     * The node's gangs as the app reads them: all its gangs marked in the high 4 bits, their
     * values in the low 4 bits.
     */
    private static byte gangBits(MeshNodes.Node node) {
        return (byte) (gangMask(node) << 4 | node.gangs & gangMask(node));
    }

    /**
     * Full status: a wall switch's gang bits; a thermostat's room and set temperatures (whole
     * degrees, tenths), brightness, then on/off | child lock << 1 | mode << 2 | speed << 5; a
     * light's on/off | work mode << 4, then in white mode lightness and temperature, in colour
     * mode HSL lightness twice, hue and saturation; a scene key panel's scene per key after a
     * 0; a key panel's on/off, its keys' states in bits 0-3, then nine bytes of indicator and
     * vibration settings, which the stand-in keeps at 0; a wireless key switch's keys marked in
     * the high 4 bits, each released (0) in the low 4 bits, as it keeps no on/off of its own.
     */
    private static byte[] status(MeshNodes.Node node) {
        if (node.systemType == MeshNodes.TYPE_LIGHT) {
            byte head = (byte) (node.onOff & 0x0F | node.workMode << 4);
            if (node.workMode == 2) {
                return new byte[]{head, (byte) node.hslLightness, (byte) (node.hslLightness >> 8),
                        (byte) node.hslLightness, (byte) (node.hslLightness >> 8), (byte) node.hue, (byte) (node.hue >> 8),
                        (byte) node.saturation, (byte) (node.saturation >> 8)};
            }
            return new byte[]{head, (byte) node.lightness, (byte) (node.lightness >> 8), (byte) node.temp, (byte) (node.temp >> 8)};
        }
        if (node.systemType == MeshNodes.TYPE_PANEL) {
            if (node.deviceType == MeshNodes.PANEL_SCENE_KEYS) {
                return new byte[]{0, (byte) node.keyScenes[0], (byte) node.keyScenes[1]};
            }
            byte[] panel = new byte[11];
            panel[0] = (byte) node.onOff;
            panel[1] = (byte) (node.gangs & gangMask(node));
            return panel;
        }
        if (node.systemType == MeshNodes.TYPE_THERMOSTAT) {
            return new byte[]{(byte) (node.roomTemp / 10), (byte) (node.roomTemp % 10),
                    (byte) (node.setTemp / 10), (byte) (node.setTemp % 10), (byte) node.brightness,
                    (byte) (node.onOff & 1 | (node.childLock & 1) << 1 | (node.mode & 7) << 2 | (node.speed & 7) << 5)};
        }
        if (node.systemType == MeshNodes.TYPE_WALL_SWITCH) {
            return new byte[]{gangBits(node)};
        }
        if (node.systemType == MeshNodes.TYPE_WIRELESS_SWITCH) {
            return new byte[]{(byte) (((1 << node.deviceType) - 1) << 4)};
        }
        return new byte[]{(byte) node.onOff};
    }

    /**
     * Thermostat parameter set {0x0B, index, values}: 1 set temperature (whole degrees, tenths,
     * 5 to 35), 2 brightness, 4 child lock, 9 one step (parameter 1 temperature by 0.5 degrees,
     * 2 mode, 3 fan speed; direction 2 up, 1 down); 7 (clock) changes no state.
     */
    private static void setThermostat(MeshNodes.Node node, byte[] params) {
        switch (params[1]) {
            case 1:
                if (params.length > 3) node.setTemp = Math.max(50, Math.min(350, params[2] * 10 + params[3]));
                break;
            case 2:
                node.brightness = params[2] & 0xFF;
                break;
            case 4:
                node.childLock = params[2] & 1;
                break;
            case 9:
                if (params.length < 4) break;
                int step = params[3] == 2 ? 1 : -1;
                if (params[2] == 1) {
                    node.setTemp = Math.max(50, Math.min(350, node.setTemp + step * 5));
                } else if (params[2] == 2) {
                    node.mode = (node.mode - 1 + step + 3) % 3 + 1;
                } else if (params[2] == 3) {
                    node.speed = (node.speed - 1 + step + 4) % 4 + 1;
                }
                break;
            default:
                break;
        }
    }

    private void resetNode(final MeshNodes.Node node, MeshCommand command) {
        final int address = node.address;
        final boolean through = node.mac.equals(curDeviceMac);
        handler.removeCallbacksAndMessages(node);
        node.reset();
        reply(address, NotificationEvent.OP_NODE_RESET_STATUS, new byte[0]);
        if (through) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (node.mac.equals(curDeviceMac)) disconnect();
                }
            }, REPLY_DELAY * 2);
        }
    }

    public boolean sendOpByINI(byte[] message) {
        TelinkLog.d("MeshService sendOpByINI: " + com.telink.sig.mesh.util.Arrays.bytesToHexString(message, ":"));
        return isConnected();
    }

    public boolean cmdOnOff(int address, byte rspMax, byte onOff, int tag) {
        return sendMeshCommand(new MeshCommand(address, OP_G_ONOFF_SET, OP_G_ONOFF_STATUS, rspMax, new byte[]{onOff, 0}));
    }

    /**
     * The SDK's percent helpers: lightness, hue and saturation 0-100 and temperature 0-100 of
     * the 800-20000 range go out as the 16-bit values of the Light Lightness, CTL Temperature
     * and HSL Set messages.
     */
    public boolean cmdSetLum(int address, byte lum) {
        return sendMeshCommand(new MeshCommand(address, OP_LIGHTNESS_SET, OP_LIGHTNESS_STATUS, 1, le16(percent(lum))));
    }

    public boolean cmdSetTemp(int address, byte temp) {
        byte[] params = java.util.Arrays.copyOf(le16(800 + (temp & 0xFF) * 192), 4);
        return sendMeshCommand(new MeshCommand(address, OP_CTL_TEMP_SET, OP_CTL_TEMP_STATUS, 1, params));
    }

    public boolean cmdSetHSL100(int address, byte rspMax, byte hue, byte sat, byte lum, int tag, byte[] transition) {
        byte[] params = new byte[6];
        System.arraycopy(le16(percent(lum)), 0, params, 0, 2);
        System.arraycopy(le16(percent(hue)), 0, params, 2, 2);
        System.arraycopy(le16(percent(sat)), 0, params, 4, 2);
        return sendMeshCommand(new MeshCommand(address, OP_HSL_SET, OP_HSL_STATUS, rspMax, params));
    }

    private static int percent(byte value) {
        return Math.min(100, value & 0xFF) * 0xFFFF / 100;
    }

    /**
     * Time Set to a node; nodes take it without a status.
     */
    public boolean setTime(int address, int rspMax, long unixTime, int zone, Object tag) {
        return isConnected();
    }

    /**
     * Config Model Subscription Add (type 0) or Delete (type 1); the node answers with a
     * Config Model Subscription Status (Mesh Profile 4.3.2.26): status, element address, group
     * address, model id.
     */
    public boolean setSubscription(int type, int nodeAddress, int elementAddress, int groupAddress, int modelId, boolean sig, Object tag) {
        if (!isConnected()) return false;
        MeshNodes.Node node = MeshNodes.byAddress(networkKey, nodeAddress);
        if (node == null || !inMesh(node)) return true;
        if (type == 0) {
            node.groups.add(groupAddress);
        } else {
            node.groups.remove(groupAddress);
        }
        reply(nodeAddress, NotificationEvent.OP_SUBSCRIPTION_STATUS, new byte[]{0,
                (byte) elementAddress, (byte) (elementAddress >> 8),
                (byte) groupAddress, (byte) (groupAddress >> 8),
                (byte) modelId, (byte) (modelId >> 8)});
        return true;
    }

    /**
     * Config Model Publication Set; the node answers with a Config Model Publication Status (Mesh
     * Profile 4.3.2.18) and from then on publishes its on/off state every period.
     */
    public boolean setPublication(int nodeAddress, PubSetMessage message, Object tag) {
        if (!isConnected() || message == null) return false;
        final MeshNodes.Node node = MeshNodes.byAddress(networkKey, nodeAddress);
        if (node == null || !inMesh(node)) return true;
        node.publishPeriod = message.period;
        int period = Math.min(63, message.period / 1000) | (1 << 6);
        reply(nodeAddress, NotificationEvent.OP_PUBLICATION_STATUS, new byte[]{0,
                (byte) message.elementAddress, (byte) (message.elementAddress >> 8),
                (byte) message.publishAddress, (byte) (message.publishAddress >> 8),
                (byte) message.appKeyIndex, (byte) ((message.appKeyIndex >> 8) & 0x0F),
                (byte) message.ttl, (byte) period, 0,
                (byte) message.modelId, (byte) (message.modelId >> 8)});
        handler.removeCallbacksAndMessages(node);
        if (node.publishPeriod > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!node.isProvisioned() || node.publishPeriod <= 0) return;
                    if (isConnected() && inMesh(node)) {
                        reply(node.address, OP_G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                    }
                    handler.postDelayed(this, node, node.publishPeriod);
                }
            }, node, node.publishPeriod);
        }
        return true;
    }

    // ---------------------------------------------------------------- OTA

    /**
     * Connects to the node, reports progress in steps of 20 and success; the node then restarts,
     * which drops the connection, and runs the image, whose first 5 bytes are its version.
     */
    public void startOta(String macAddress, byte[] firmware) {
        handler.removeCallbacksAndMessages(OTA_TOKEN);
        final MeshNodes.Node node = MeshNodes.byMac(macAddress);
        final OtaDeviceInfo info = new OtaDeviceInfo();
        info.macAddress = macAddress;
        if (node == null || !inMesh(node) || firmware == null || firmware.length == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendOtaEvent(EVENT_OTA_FAIL, info);
                }
            }, OTA_TOKEN, STEP_DELAY);
            return;
        }
        if (!node.mac.equals(curDeviceMac)) disconnect();
        actionMode = MODE_OTA;
        final int size = firmware.length;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curDeviceMac == null) {
                    curDeviceMac = node.mac;
                    sendMeshEvent(EVENT_CONNECTED, deviceInfoOf(node));
                }
            }
        }, OTA_TOKEN, STEP_DELAY);
        for (int step = 0; step <= 5; step++) {
            final int progress = step * 20;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OtaDeviceInfo progressInfo = new OtaDeviceInfo();
                    progressInfo.macAddress = node.mac;
                    progressInfo.progress = progress;
                    sendOtaEvent(EVENT_OTA_PROGRESS, progressInfo);
                }
            }, OTA_TOKEN, STEP_DELAY * (step + 2));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                node.firmwareSize = size;
                node.firmwareVersion = java.util.Arrays.copyOf(firmware, 5);
                info.progress = 100;
                sendOtaEvent(EVENT_OTA_SUCCESS, info);
                actionMode = MODE_IDLE;
                disconnect();
            }
        }, OTA_TOKEN, STEP_DELAY * 8);
    }

    // ---------------------------------------------------------------- reports

    /**
     * A status message from a node, reported after REPLY_DELAY. The raw form is source (2),
     * destination (2), opcode (3), parameters.
     */
    private void reply(int src, int opcode, byte[] params) {
        final NotificationInfo info = new NotificationInfo();
        info.srcAdr = src;
        info.destAdr = localAddress;
        info.opcode = opcode;
        info.params = params;
        final byte[] raw = new byte[7 + params.length];
        raw[0] = (byte) src;
        raw[1] = (byte) (src >> 8);
        raw[2] = (byte) localAddress;
        raw[3] = (byte) (localAddress >> 8);
        raw[4] = (byte) opcode;
        raw[5] = (byte) (opcode >> 8);
        raw[6] = (byte) (opcode >> 16);
        System.arraycopy(params, 0, raw, 7, params.length);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_STATUS_RESPONSE);
                intent.putExtra(EXTRA_NOTIFY_RAW, raw);
                intent.putExtra(EXTRA_NOTIFY_INFO, info);
                broadcast(intent);
            }
        }, REPLY_DELAY);
    }

    private void sendMeshEvent(String type, DeviceInfo deviceInfo) {
        Intent intent = new Intent(ACTION_MESH_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, type);
        intent.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        broadcast(intent);
    }

    private void sendOtaEvent(String type, OtaDeviceInfo info) {
        Intent intent = new Intent(ACTION_OTA);
        intent.putExtra(EXTRA_EVENT_TYPE, type);
        intent.putExtra(EXTRA_DEVICE_INFO, info);
        broadcast(intent);
    }

    private Context context() {
        return MeshManager.getInstance().getContext();
    }

    private void broadcast(Intent intent) {
        Context context = context();
        if (context == null) {
            TelinkLog.w("MeshService not initialised, dropped " + intent.getAction());
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
