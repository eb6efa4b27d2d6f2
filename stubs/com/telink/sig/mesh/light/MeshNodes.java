package com.telink.sig.mesh.light;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the Telink SIG-mesh SDK stand-in: the devices themselves. A small fixed set of
 * simulated mesh nodes that MeshService scans, provisions, key binds, commands and upgrades. Each
 * advertises a 62-byte record the app parses: company id 0x0161 at bytes 11-12 (inside the
 * unprovisioned beacon's device UUID), pid at 0x32-0x37 and device id at 0x38-0x3B,
 * little-endian. Composition data is page 0 of the Mesh Profile specification.
 */
public class MeshNodes {

    private static final List<Node> NODES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Node("A4:C1:38:5A:00:01", 0x0002, 0x02, 0x04, 0x0001, 0x01, 10001, lightElements()),
            new Node("A4:C1:38:5A:00:02", 0x0002, 0x02, 0x04, 0x0001, 0x01, 10002, lightElements()),
            new Node("A4:C1:38:5A:00:03", 0x0002, 0x02, 0x03, 0x0001, 0x00, 10003, new int[][]{{0x0000, 0x0002, 0x1000}}),
            // a 2-gang and a 3-gang wall switch, one on/off server per gang, and a thermostat
            new Node("A4:C1:38:5A:76:01", 0x0002, 0x02, 0x03, 0x0002, 0x01, 7601, new int[][]{{0x0000, 0x0002, 0x1000}, {0x1000}}),
            new Node("A4:C1:38:5A:76:02", 0x0002, 0x02, 0x0A, 0x0009, 0x01, 7602, new int[][]{{0x0000, 0x0002, 0x1000}}),
            new Node("A4:C1:38:5A:76:03", 0x0002, 0x02, 0x03, 0x0003, 0x01, 7603, new int[][]{{0x0000, 0x0002, 0x1000}, {0x1000}, {0x1000}}),
            // a BLE remote control (an on/off client) and a light to bind to it
            new Node("A4:C1:38:5A:81:01", 0x0002, 0x02, 0x0C, 0x0002, 0x01, 8101, new int[][]{{0x0000, 0x0002, 0x1001}}),
            new Node("A4:C1:38:5A:81:02", 0x0002, 0x02, 0x04, 0x0001, 0x01, 8102, lightElements()),
            // a colour-temperature bulb, member of a mesh automation, and a colour (RGB) bulb
            new Node("A4:C1:38:5A:82:01", 0x0002, 0x02, 0x04, 0x0004, 0x01, 8201, lightElements()),
            new Node("A4:C1:38:5A:83:01", 0x0002, 0x02, 0x04, 0x000E, 0x01, 8301, lightElements()),
            // a wireless scene key panel (a scene client), wall panels of 1 to 4 keys (one on/off
            // server per key) and a light sensor (a sensor server)
            new Node("A4:C1:38:5A:84:01", 0x0002, 0x02, 0x09, 0x0008, 0x01, 8401, new int[][]{{0x0000, 0x0002, 0x1205}}),
            new Node("A4:C1:38:5A:85:01", 0x0002, 0x02, 0x09, 0x0009, 0x01, 8501, new int[][]{{0x0000, 0x0002, 0x1000}}),
            new Node("A4:C1:38:5A:85:02", 0x0002, 0x02, 0x09, 0x000A, 0x01, 8502, new int[][]{{0x0000, 0x0002, 0x1000}, {0x1000}}),
            new Node("A4:C1:38:5A:85:03", 0x0002, 0x02, 0x09, 0x000B, 0x01, 8503, new int[][]{{0x0000, 0x0002, 0x1000}, {0x1000}, {0x1000}}),
            new Node("A4:C1:38:5A:85:04", 0x0002, 0x02, 0x09, 0x000C, 0x01, 8504, new int[][]{{0x0000, 0x0002, 0x1000}, {0x1000}, {0x1000}, {0x1000}}),
            new Node("A4:C1:38:5A:86:01", 0x0002, 0x02, 0x08, 0x1001, 0x01, 8601, new int[][]{{0x0000, 0x0002, 0x1100}}),
            // wireless battery key switches of 1 to 3 keys, one on/off client per key
            new Node("A4:C1:38:5A:E3:61", 0x0002, 0x02, 0x02, 0x0001, 0x01, 0xE3601, new int[][]{{0x0000, 0x0002, 0x1001}}),
            new Node("A4:C1:38:5A:E3:62", 0x0002, 0x02, 0x02, 0x0002, 0x01, 0xE3602, new int[][]{{0x0000, 0x0002, 0x1001}, {0x1001}}),
            new Node("A4:C1:38:5A:E3:63", 0x0002, 0x02, 0x02, 0x0003, 0x01, 0xE3603, new int[][]{{0x0000, 0x0002, 0x1001}, {0x1001}, {0x1001}})));

    /**
     * Product type (system type) of lights, wall switches, wireless key switches, panels and
     * thermostats; a wall switch's device type is its number of gangs, a wireless key switch's its
     * number of keys, a panel's 0x08 for the wireless scene key panel and 0x09 to 0x0C for 1 to 4
     * keys.
     */
    public static final int TYPE_LIGHT = 0x04;
    public static final int TYPE_WIRELESS_SWITCH = 0x02;
    public static final int TYPE_WALL_SWITCH = 0x03;
    public static final int TYPE_PANEL = 0x09;
    public static final int PANEL_SCENE_KEYS = 0x0008;
    public static final int TYPE_THERMOSTAT = 0x0A;
    public static final int TYPE_REMOTE_CONTROL = 0x0C;

    public static List<Node> all() {
        return NODES;
    }

    public static Node byMac(String mac) {
        if (mac == null) return null;
        for (Node node : NODES) {
            if (node.mac.equalsIgnoreCase(mac)) return node;
        }
        return null;
    }

    /**
     * The node owning this unicast address in the mesh of this network key, or null: each node
     * keeps the keys it was provisioned with, so one mesh's addresses are free in another.
     */
    public static Node byAddress(byte[] netKey, int address) {
        for (Node node : NODES) {
            if (node.owns(address) && java.util.Arrays.equals(node.netKey, netKey)) return node;
        }
        return null;
    }

    /**
     * Four elements: on/off, lightness, CTL and HSL servers on the first, then CTL temperature,
     * HSL hue and HSL saturation servers.
     */
    private static int[][] lightElements() {
        return new int[][]{
                {0x0000, 0x0002, 0x1000, 0x1300, 0x1303, 0x1307},
                {0x1306},
                {0x130A},
                {0x130B}};
    }

    public static class Node {
        public final String mac;
        public final String pid;
        public final int systemType;
        public final int deviceType;
        public final int did;
        public final int elementCnt;
        public final byte[] scanRecord;
        public final byte[] compositionData;
        final List<Integer> serverModels = new ArrayList<>();

        /**
         * 0 while unprovisioned.
         */
        public int address;
        byte[] netKey;
        byte[] deviceKey;
        byte[] appKey;
        public int onOff;
        public final Set<Integer> groups = new HashSet<>();
        public int publishPeriod;
        public int firmwareSize;
        /**
         * The version the node runs, as the vendor version reply gives it (5 bytes).
         */
        public byte[] firmwareVersion = {1, 0, 0, 1, 0x41};
        /**
         * A wall switch's gangs, bit 0 the first gang, 1 on.
         */
        public int gangs;
        /**
         * A thermostat's room and set temperatures in tenths of a degree, display brightness,
         * child lock (0/1), mode (1-3) and fan speed (1-4); it is on while onOff is 1.
         */
        public int roomTemp = 215;
        public int setTemp = 220;
        public int brightness = 50;
        public int childLock;
        public int mode = 1;
        public int speed = 1;
        /**
         * A light's state: lightness and colour temperature of its white (CTL) mode, hue,
         * saturation and lightness of its colour (HSL) mode, each 0-0xFFFF (temperature in the
         * app's 800-19200 range), and its work mode, 1 white, 2 colour.
         */
        public int lightness = 0xFFFF;
        public int temp = 0x28A0;
        public int hue;
        public int saturation = 0xFFFF;
        public int hslLightness = 0x7FFF;
        public int workMode = 1;
        /**
         * The wireless scene key panel's keys: the mesh scene each key recalls, 0 for none.
         */
        public final int[] keyScenes = new int[2];
        /**
         * A light's panel keys it follows, each the panel's MAC bytes 3-5 in hex and the key,
         * "5A8401/1".
         */
        public final Set<String> panelKeys = new HashSet<>();
        /**
         * A remote control's bound light or group addresses, as last set by the app.
         */
        public final List<Integer> remoteBinds = new ArrayList<>();
        /**
         * Scenes stored by number (Scene Store), each the state it restores on recall: on/off,
         * gangs, lightness, temperature, hue, saturation, HSL lightness, work mode.
         */
        public final Map<Integer, int[]> scenes = new HashMap<>();
        /**
         * The node's BLE attribute bits, reported with its version: a light can be bound to a
         * remote control (bit 7) and to a panel key (bit 8), and take part in mesh automations
         * (bit 10).
         */
        public final int bleAttribute;
        /**
         * The address and key a Wi-Fi gateway gave the node to move under it, once the node has
         * taken them (0 and null before).
         */
        public int gatewayAddress;
        public byte[] gatewayKey;

        Node(String mac, int mqtt, int type, int systemType, int deviceType, int factory, int did, int[][] elements) {
            this.mac = mac;
            this.systemType = systemType;
            this.deviceType = deviceType;
            this.did = did;
            this.elementCnt = elements.length;
            this.pid = String.format("%04x%02x%02x%04x%02x", mqtt, type, systemType, deviceType, factory).toUpperCase();
            this.bleAttribute = systemType == TYPE_LIGHT ? 1 << 7 | 1 << 8 | 1 << 10 : 0;

            byte[] record = new byte[62];
            int i = 0;
            // flags
            record[i++] = 0x02;
            record[i++] = 0x01;
            record[i++] = 0x06;
            // complete list of 16-bit service UUIDs: Mesh Provisioning 0x1827
            record[i++] = 0x03;
            record[i++] = 0x03;
            record[i++] = 0x27;
            record[i++] = 0x18;
            // service data 0x1827: device UUID (16), OOB information (2)
            record[i++] = 0x15;
            record[i++] = 0x16;
            record[i++] = 0x27;
            record[i++] = 0x18;
            record[i++] = 0x61;
            record[i++] = 0x01;
            i = 29;
            // manufacturer specific data up to the end of the record
            record[i++] = 0x20;
            record[i] = (byte) 0xFF;
            record[0x32] = (byte) mqtt;
            record[0x33] = (byte) (mqtt >> 8);
            record[0x34] = (byte) systemType;
            record[0x35] = (byte) deviceType;
            record[0x36] = (byte) (deviceType >> 8);
            record[0x37] = (byte) factory;
            record[0x38] = (byte) did;
            record[0x39] = (byte) (did >> 8);
            record[0x3A] = (byte) (did >> 16);
            record[0x3B] = (byte) (did >> 24);
            this.scanRecord = record;

            int size = 10;
            for (int[] element : elements) size += 4 + element.length * 2;
            byte[] cps = new byte[size];
            int[] header = {0x0161, mqtt, 0x0001, 0x0100, 0x0003};
            int c = 0;
            for (int value : header) {
                cps[c++] = (byte) value;
                cps[c++] = (byte) (value >> 8);
            }
            for (int[] element : elements) {
                cps[c++] = 0;
                cps[c++] = 0;
                cps[c++] = (byte) element.length;
                cps[c++] = 0;
                for (int model : element) {
                    cps[c++] = (byte) model;
                    cps[c++] = (byte) (model >> 8);
                    if (model != 0x0000 && model != 0x0002) serverModels.add(model);
                }
            }
            this.compositionData = cps;
        }

        public boolean isProvisioned() {
            return address != 0;
        }

        public boolean isBound() {
            return appKey != null;
        }

        boolean owns(int unicast) {
            return address != 0 && unicast >= address && unicast < address + elementCnt;
        }

        /**
         * Back to factory state, as after a node reset.
         */
        void reset() {
            address = 0;
            netKey = null;
            deviceKey = null;
            appKey = null;
            onOff = 0;
            gangs = 0;
            lightness = 0xFFFF;
            temp = 0x28A0;
            hue = 0;
            saturation = 0xFFFF;
            hslLightness = 0x7FFF;
            workMode = 1;
            java.util.Arrays.fill(keyScenes, 0);
            panelKeys.clear();
            scenes.clear();
            groups.clear();
            remoteBinds.clear();
            publishPeriod = 0;
            gatewayAddress = 0;
            gatewayKey = null;
        }
    }
}
