/*
 * Process-wide singleton that keeps one TCP client per device id in tcpMap and runs each client on
 * the SDK executor. connectTcp replaces any existing client for an id. removeTcp closes and drops
 * the client, and when the device model asks for it, schedules a reconnect DELAY ms later. Removal
 * and reconnect requests travel through a Handler on the main looper, so callbacks from TCPHandler
 * become main-thread calls. The enable flag gates only new connections.
 */
package com.dradafen.smart.manager.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.sdk.SmartSdk;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpManager {
    private static final String TAG = "TcpManager";
    /**
     * Every device connection uses this port.
     */
    private static final int tcpPort = 5000;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile TcpManager instance;

    /**
     * Maps device id to client and holds at most one client per id; connectTcp enforces this by
     * closing any previous client.
     */
    private ConcurrentHashMap<Integer, ITCPClient> tcpMap = new ConcurrentHashMap<>();

    /**
     * Both message codes carry the device id in msg.obj.
     */
    public static final int MESSAGE_WHAT_REMOVE_CONNECT = 1;
    public static final int MESSAGE_WHAT_RE_CONNECT = 2;
    /**
     * Reconnect delay in milliseconds, used by removeTcp.
     */
    private static final int DELAY = 4000;

    private TcpManager() {}

    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除Tcp缓存
     */
    public List<Integer> cleanTcpData() {
        LogUtil.tcpLog(TAG, "cleanTcpData() called");
        List<Integer> localOfflineList = null;
        try {
            closeTcpAll();
            localOfflineList = DeviceDataManager.getInstance().setNonMeshDevicesLocalOffline();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localOfflineList;
    }

    public void closeTcpAll() {
        // Each client is closed without touching the map inside the loop; the map is then cleared
        // in one step.
        for (Map.Entry<Integer, ITCPClient> entry : tcpMap.entrySet()) {
            ITCPClient client = entry.getValue();
            client.closeSelf();
        }
        tcpMap.clear();
        DeviceDataManager.getInstance().setNonMeshDevicesLocalOffline();
    }

    /**
     * This method is synchronized with removeTcp, sendMessage and sendTcp on the same instance, so
     * replacing a client cannot interleave with removing it. A disabled manager or an empty ip
     * leaves tcpMap unchanged.
     */
    public synchronized void connectTcp(int did, String ip, boolean supportHeart) {
        LogUtil.tcpLog(TAG, "connectTcp() called with: did = [" + did + "], ip = [" + ip + "] tcpMap.size=[" + tcpMap.size() + "]");
        if (!enable) {
            LogUtil.tcpLog(TAG, "tcp is disable");
            return;
        }
        try {
            if (!TextUtils.isEmpty(ip)) {
                ITCPClient client = tcpMap.get(did);
                if (client != null) {
                    LogUtil.tcpLog(TAG, "connectTcp() tcpMap.containsKey(did):closeSelf did = [" + did + "], ip = [" + ip + "] ");
                    client.closeSelf();
                    tcpMap.remove(did);
                }
                // The client is registered before it starts on the executor, so lookups by did
                // find it straight away.
                TCPClient tcpClient = new TCPClient(ip, tcpPort, did, supportHeart);
                tcpMap.put(did, tcpClient);
                SmartSdk.getInstance().getExecutor().execute(tcpClient);
                DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
                if(device!=null){
                    // Stores the ip on the device model so the reconnect path in mHandler can
                    // reuse it.
                    device.setDeviceIp(ip);
                }
            } else {
                LogUtil.tcpLog(TAG, "connectTcp() ip isEmpty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the client's ip only while that client reports being connected; otherwise returns an
     * empty string.
     */
    public String getDeviceIp(int did) {
        String deviceIp = "";
        if (tcpMap.containsKey(did)) {
            ITCPClient client = tcpMap.get(did);
            if (client != null && client.isConnected()) {
                deviceIp = client.getDeviceIp();
            }
        }
        return deviceIp;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public ITCPClient getSocketByDid(int did) {
        return tcpMap.get(did);
    }

    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public boolean isTcpConnected(int did) {
        if (tcpMap.containsKey(did)) {
            ITCPClient client = tcpMap.get(did);
            return client != null && client.isConnected();
        }
        return false;
    }

    /**
     * The map entry is dropped even when no client exists. If the device model asks for
     * reconnection, a reconnect message is posted for 4000 ms later. sendMessage cancels any
     * pending reconnect for the same id, so repeated removals leave only the latest one queued.
     */
    public synchronized void removeTcp(int did) {
        LogUtil.tcpLog(TAG, "removeTcp() called with: did = [" + did + "]");
        ITCPClient client = tcpMap.get(did);
        if (client != null) {
            client.closeSelf();
        }
        tcpMap.remove(did);

        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
        if (deviceModel != null && deviceModel.isNeedReconnectTcp()) {
            sendMessage(MESSAGE_WHAT_RE_CONNECT, did, DELAY);
        }
    }

    /**
     * Runs on the main looper, so its removeTcp and connectTcp calls run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_REMOVE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_REMOVE_CONNECT ]");
                    // msg.obj holds the boxed device id placed there by sendMessage.
                    int didObj = (int) msg.obj;
                    removeTcp(didObj);
                    break;
                case MESSAGE_WHAT_RE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_RE_CONNECT ]");
                    int did1 = (int) msg.obj;
                    // Without a network connection the reconnect is dropped, not rescheduled.
                    if (!SmartSdk.getInstance().isNetworkConnected()) {
                        LogUtil.tcpLog(TAG, "Wifi未连接，不再重连设备 did1=" + did1);
                        return;
                    }

                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did1);
                    ITCPClient client = tcpMap.get(did1);
                    // Reconnects only when the device is still known and no client was registered
                    // during the delay, for example by a direct connectTcp call.
                    if (deviceModel != null && client == null) {
                        LogUtil.tcpLog(TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT deviceModel != null && client == null) ");
                        connectTcp(did1, deviceModel.getDeviceIp(), deviceModel.supportHeart());
                    } else {
                        LogUtil.tcpLog(TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT 不再重连 当前已有连接");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** One shared instance per equal message obj, so pending messages can be matched. */
    private final ConcurrentHashMap<Object, Object> mMessageTokens = new ConcurrentHashMap<>();

    /**
     * A pending message with the same what and an equal obj is cancelled first, so repeated
     * requests do not queue duplicates. A delay of 0 posts immediately.
     */
    public synchronized void sendMessage(int what, Object obj, int delayMillis) {
        if (obj != null) {
            // putIfAbsent returns the object already stored for an equal key, so every call for
            // did 5 uses the same Integer instance. Handler.removeMessages compares obj by
            // identity, which is why equal but separately boxed ids need this step to be matched.
            Object token = mMessageTokens.putIfAbsent(obj, obj);
            if (token != null) {
                obj = token;
            }
        }
        mHandler.removeMessages(what, obj);
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        if (delayMillis != 0) {
            mHandler.sendMessageDelayed(msg, delayMillis);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sends cmd through the device's client when one is registered and otherwise only logs;
     * exceptions from the client are caught and printed.
     */
    public synchronized void sendTcp(int did, String cmd) {
        try {
            if (tcpMap.containsKey(did)) {
                ITCPClient client = tcpMap.get(did);
                client.send(cmd);
            } else {
                LogUtil.tcpLog(TAG, "sendTcp did = " + did + " is not exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Affects only later connectTcp calls; clients that are already open stay open.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
