package com.clj.fastble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for FastBle's BleManager, as customised for the firmware updater (library not served by
 * any registry). There is no radio: a scan finds one simulated device with the MAC the scan rule
 * asks for (SimulatedOtaDevice), and connect, notify and write on it succeed. Like the library,
 * every callback arrives on the main thread, in the order the calls were made.
 * <p>
 * A split write cuts the data into 20-byte packets and reports each one; they are kept, so a later
 * write of a list of packet numbers resends those packets of the connection's last split write. The
 * offset argument of both is an extra pause in milliseconds between two packets.
 */
public class BleManager {

    private static final int PACKET_SIZE = 20;
    private static final int CODE_OTHER = 102;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    /** The device ends by MAC; a device keeps its state across connections. */
    private final Map<String, SimulatedOtaDevice> devices = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    /** One connected device: its connect callback, its notify subscription and the device end. */
    private static class Link {
        final BleDevice device;
        final BleGattCallback gattCallback;
        final SimulatedOtaDevice peer;
        BleNotifyCallback notifyCallback;
        List<byte[]> lastPackets = new ArrayList<>();

        Link(BleDevice device, BleGattCallback gattCallback, SimulatedOtaDevice peer) {
            this.device = device;
            this.gattCallback = gattCallback;
            this.peer = peer;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRule = config;
    }

    /**
     * The scan finds the simulated device at once when the rule names a MAC and ends when cancelled
     * or after the rule's time-out.
     */
    public synchronized void scan(final BleScanCallback callback) {
        if (scanCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanCallback = callback;
        scanResults = new ArrayList<>();
        final String mac = scanRule.getDeviceMac();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        if (mac != null && !mac.isEmpty()) {
            final BleDevice found = new BleDevice(mac);
            scanResults.add(found);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback == callback) {
                        callback.onScanning(found);
                    }
                }
            });
        }
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public synchronized void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = scanResults;
        scanCallback = null;
        scanResults = null;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(results);
                }
            });
        }
    }

    public synchronized void connect(final BleDevice device, final BleGattCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        if (device == null || device.getMac() == null) {
            connectFail(callback, device, new BleException(CODE_OTHER, "device is null"));
            return;
        }
        SimulatedOtaDevice peer = devices.get(device.getMac());
        if (peer == null) {
            peer = new SimulatedOtaDevice();
            devices.put(device.getMac(), peer);
        }
        links.put(device.getMac(), new Link(device, callback, peer));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectSuccess(device, null, 0);
            }
        });
    }

    public synchronized void notify(BleDevice device, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        final Link link = device == null ? null : links.get(device.getMac());
        if (link == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new BleException(CODE_OTHER, "This device not connect!"));
                }
            });
            return;
        }
        link.notifyCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    /** Writes one command; the device's answer, if any, follows as a notification. */
    public synchronized void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = linkFor(device, data, callback);
        if (link == null) return;
        send(link, Arrays.asList(data.clone()), 0, callback, false);
    }

    /**
     * Writes data cut into 20-byte packets (one packet when split is false), offset ms apart. The
     * device here takes every packet, so each is reported whatever sendNextWhenLastSuccess says.
     */
    public synchronized void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                                   boolean sendNextWhenLastSuccess, int offset, BleWriteCallback callback) {
        Link link = linkFor(device, data, callback);
        if (link == null) return;
        List<byte[]> packets = new ArrayList<>();
        if (split) {
            for (int i = 0; i < data.length; i += PACKET_SIZE) {
                packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
            }
        } else {
            packets.add(data.clone());
        }
        link.lastPackets = packets;
        send(link, packets, offset, callback, true);
    }

    /**
     * Resends the packets with the given numbers (0-based) of the last split write to this device,
     * offset ms apart. Numbers past the end are skipped.
     */
    public synchronized void write(BleDevice device, String serviceUuid, String writeUuid, List<Integer> packetNumbers,
                                   boolean sendNextWhenLastSuccess, int offset, BleWriteCallback callback) {
        Link link = linkFor(device, new byte[0], callback);
        if (link == null) return;
        List<byte[]> packets = new ArrayList<>();
        for (Integer number : new ArrayList<>(packetNumbers)) {
            if (number != null && number >= 0 && number < link.lastPackets.size()) {
                packets.add(link.lastPackets.get(number));
            }
        }
        if (packets.isEmpty()) {
            fail(callback, "data is Null!");
            return;
        }
        send(link, packets, offset, callback, true);
    }

    public synchronized void disconnect(BleDevice device) {
        if (device == null) return;
        final Link link = links.remove(device.getMac());
        if (link == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                link.gattCallback.onDisConnected(true, link.device, null, 0);
            }
        });
    }

    public synchronized void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    private Link linkFor(BleDevice device, byte[] data, BleWriteCallback callback) {
        if (data == null) {
            fail(callback, "data is Null!");
            return null;
        }
        Link link = device == null ? null : links.get(device.getMac());
        if (link == null) {
            fail(callback, "This device not connect!");
        }
        return link;
    }

    private void fail(final BleWriteCallback callback, final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onWriteFailure(new BleException(CODE_OTHER, description));
            }
        });
    }

    /**
     * Reports each packet in turn and hands it to the device end; whatever the device answers is
     * notified right after the packet that caused it.
     */
    private void send(final Link link, final List<byte[]> packets, int offset, final BleWriteCallback callback, final boolean isData) {
        if (packets.isEmpty()) {
            fail(callback, "data is Null!");
            return;
        }
        final int total = packets.size();
        for (int i = 0; i < total; i++) {
            final int current = i + 1;
            final byte[] packet = packets.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (BleManager.this) {
                        if (links.get(link.device.getMac()) != link) {
                            if (callback != null) callback.onWriteFailure(new BleException(CODE_OTHER, "This device not connect!"));
                            return;
                        }
                    }
                    List<byte[]> answers = isData ? link.peer.onData(packet) : link.peer.onCommand(packet);
                    if (callback != null) callback.onWriteSuccess(current, total, packet);
                    for (byte[] answer : answers) {
                        if (link.notifyCallback != null) link.notifyCallback.onCharacteristicChanged(answer);
                    }
                }
            }, (long) Math.max(0, offset) * i);
        }
    }

    private void connectFail(final BleGattCallback callback, final BleDevice device, final BleException exception) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFail(device, exception);
            }
        });
    }
}
