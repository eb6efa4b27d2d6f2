/*
 * Keeps track of which known devices are present on the local network by listening to UDP scan
 * replies, and drives TCP connections to them. Scan replies arrive through onResult into
 * handleScanInfo, which refreshes the device model, records its IP, puts a ScanDelayItem into the
 * shared delay queue and connects TCP when needed. DeviceTimeoutRunnable takes items whose delay
 * has run out and treats those devices as gone. checkRunnable and the Wi-Fi receiver restart the
 * UDP scan task when it is not running. getInstance must come before start, and onDestroy2 stops
 * both loops and drops the singleton.
 */
package com.dradafen.smart.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import app.sdk.SmartSdk;

import com.dradafen.smart.activate.UdpInfoTask;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.ITCPClient;
import com.dradafen.smart.manager.tcp.TcpManager;
import com.dradafen.smart.manager.udp.ScanDelayItem;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartManager implements UdpManager.UdpObserver {

    private static final String TAG = "HeartManager";

    private static volatile HeartManager instance = null;
    /**
     * Static, so the tracked items here and in the delay queue below outlive an onDestroy2 reset
     * and are shared with the next instance. Keyed by device id: handleScanInfo adds and replaces
     * entries, and the timeout worker removes them.
     */
    private static ConcurrentHashMap<Integer, ScanDelayItem> deviceMap = new ConcurrentHashMap<>();
    /**
     * Ordered by each item's delay. take() hands out an item only once its delay has run out,
     * which is how a device that stops answering scans is noticed.
     */
    private static DelayQueue<ScanDelayItem> timeoutQueue = new DelayQueue<>();
    private Handler handler;
    /**
     * Device MAC to the last IP seen in a scan reply. Cleared whenever Wi-Fi reports a new
     * connection, so addresses from an earlier network are not kept.
     */
    private ConcurrentHashMap<String, String> deviceIpMap = new ConcurrentHashMap<>();
    /**
     * The current UDP scan task. The receiver and checkRunnable replace it when it is null or no
     * longer running.
     */
    private UdpInfoTask activator;
    /**
     * Loop flag for checkRunnable; only onDestroy2 clears it.
     */
    private boolean running = true;

    /**
     * 超时检测控制线程
     */
    private DeviceTimeoutRunnable timeoutRunnable = new DeviceTimeoutRunnable();


    /**
     * Guards start so the two worker loops are submitted once; onDestroy2 resets it.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    private HeartManager() {
        // The no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call has to happen on a thread that has one.
        handler = new Handler();
        UdpManager.getInstance().addObserver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // wifiReceiver is set by a field initializer, and those run before this constructor body,
        // so it is already non-null when registered here.
        SmartSdk.getApplication().registerReceiver(wifiReceiver, filter);
    }

    /**
     * 获取实例 （单例模式）
     */
    public static HeartManager getInstance() {
        if (instance == null) {
            synchronized (HeartManager.class) {
                if (instance == null) {
                    instance = new HeartManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(Object data, String ip) {
        // A payload that is not a DeviceScanInfo throws ClassCastException here, outside the try
        // block in handleScanInfo.
        handleScanInfo(ip, (DeviceScanInfo) data);
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> filterList = new ArrayList<>();
        filterList.add(4097);
        filterList.add(4098);
        return filterList;
    }


    public void onDestroy2() {
        LogUtil.e(TAG, "onDestroy() called");
        started.set(false);
        try {
            if (wifiReceiver != null) {
                SmartSdk.getApplication().unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UdpManager.getInstance().removeObserver(this);
        // checkRunnable is not interrupted, so it only sees this flag after its current 50-second
        // sleep ends.
        running = false;
        if (timeoutRunnable != null) {
            timeoutRunnable.running.set(false);
            Thread worker = timeoutRunnable.worker;
            if (worker != null) {
                // Interrupting breaks the worker out of a blocking timeoutQueue.take(). The catch
                // then lets its loop re-check running and exit.
                worker.interrupt();
            }
        }
        instance = null;
    }

    public void start() {
        try {
            // compareAndSet lets only the first caller after construction or onDestroy2 submit the
            // loops; later calls do nothing.
            if (started.compareAndSet(false, true)) {
                SmartSdk.getInstance().getExecutor().execute(checkRunnable);
                // Set before the runnable is submitted, so its while check does not see the
                // initial false and exit at once.
                timeoutRunnable.running.set(true);
                SmartSdk.getInstance().getExecutor().execute(timeoutRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION: // wifi状态改变
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_ENABLING:
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            // When Wi-Fi is off, all TCP state is dropped and listeners get the id
                            // list returned by cleanTcpData, with null as the second argument.
                            List<Integer> discDidList = TcpManager.getInstance().cleanTcpData();
                            ListenerManager.getInstance().onDeviceListStatusChanged(discDidList, null);
                            break;
                        default:
                            break;
                    }
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION: //WiFi网络列表
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION://网络状态变化
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);//获取判断网络连接情况
                    LogUtil.e(TAG, "networkInfo " + (networkInfo == null) + " networkInfo.isConnected()=" + (networkInfo != null ? networkInfo.isConnected() : "false"));
                    // Only a connected network triggers work. The IP map is reset and a scan is
                    // started unless one is already running.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        WifiInfo mWifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        LogUtil.e(TAG, "wifiInfo " + (mWifiInfo == null));
                        if (mWifiInfo != null) {
                            LogUtil.v(TAG, "onReceive() called with: action = [" + action + "], " + "wifiInfo = [" + mWifiInfo.toString() + "]");
                        }
                        deviceIpMap.clear();
                        // Checked after clearing, so IPs are dropped even when Wi-Fi is reported
                        // as disabled.
                        if (!WiFiUtil.getInstance(SmartSdk.getApplication()).isWifiEnabled()) {
                            return;
                        }
                        if (activator == null || !activator.getRunning().get()) {
                            activator = new UdpInfoTask(handler);
                            activator.start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 定时检查局域网扫描任务，必要时重新启动
     */
    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps 50 seconds first. It then starts a new scan task if Wi-Fi is on and
            // either no scan task is running or TcpManager is not enabled.
            while (running) {
                LogUtil.d(TAG, Thread.currentThread().getName() + " checkDeviceRunnable 正在执行。。。");
                try {
                    Thread.sleep(50000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!WiFiUtil.getInstance(SmartSdk.getApplication()).isWifiEnabled()) {
                    continue;
                }
                // A pass is skipped only when a scan is running and TCP is enabled. A running scan
                // with TCP disabled is still replaced by a new task.
                if (activator != null && activator.getRunning().get() && TcpManager.getInstance().isEnable()) {
                    continue;
                }
                activator = new UdpInfoTask(handler);
                activator.start();
            }
        }
    };

    /**
     * synchronized so replies are applied to the model, map and queue one at a time. A reply is
     * processed only when its MAC matches a stored model, it flags itself as configured, and it
     * reports the same id as that model. All other replies are logged and ignored.
     */
    private synchronized void handleScanInfo(String deviceIp, DeviceScanInfo deviceScanInfo) {
        if (deviceScanInfo == null) {
            return;
        }
        try {
            deviceScanInfo.setDeviceIp(deviceIp);
            int did = 0;
            // 获取当前设备信息
            DeviceModel model = DeviceDataManager.getInstance().getDeviceByMac(deviceScanInfo.getDeviceMac());
            boolean isSelfDevice = false;

            if (model != null) {
                // did
                did = model.getDeviceId();
                // 是否为当前自身的设备
                isSelfDevice = deviceScanInfo.isConfigDevice() && did == Integer.parseInt(deviceScanInfo.getDeviceId());
            }
            LogUtil.v(TAG, "jsonDeviceInfoParse() called with: address = [" + deviceIp + "], isSelfDevice = [" + isSelfDevice + "] did=" + did, UdpManager.verbose);
            // did stays 0 when no model matched the MAC, so this test also excludes unknown
            // devices.
            if (isSelfDevice && did != 0) {
                model = DeviceDataManager.getInstance().getDevice(did);

                if (model == null) {
                    LogUtil.v(TAG, "jsonDeviceInfoParse() called with: DeviceModel model =  null");
                    return;
                }
                //同步属性
                model.setAttribute(deviceScanInfo.getAttribute());
                model.setDeviceIp(deviceIp);
                // 待重连
                model.setNeedReconnectTcp(true);
                ScanDelayItem scanDeviceInfo = new ScanDelayItem(did, deviceScanInfo);

                // The first reply for a device enqueues a fresh item. Later replies copy the new
                // times into the existing item and re-insert it, so the device's timeout is pushed
                // back.
                ScanDelayItem old = deviceMap.get(did);
                if (old == null) {
                    // 当前设备未被加入到扫描设备的超时队列中
                    timeoutQueue.offer(scanDeviceInfo);
                    deviceMap.put(did, scanDeviceInfo);

                } else {
                    old.setDeviceInfo(scanDeviceInfo.getDeviceInfo());
                    old.setLastReceiveTime(scanDeviceInfo.getLastReceiveTime());
                    old.setRemoveTime(scanDeviceInfo.getRemoveTime());
                    // A DelayQueue does not reorder an element whose delay changes in place, so
                    // the item is removed and added back after its times are updated.
                    timeoutQueue.remove(old);
                    timeoutQueue.add(old);
                    deviceMap.remove(did);
                    deviceMap.put(did, scanDeviceInfo);
                }
                LogUtil.v(TAG, "jsonDeviceInfoParse() did=[" + did + "]   !repeatDeviceMap.containsKey() " + deviceScanInfo.getDeviceMac(), UdpManager.verbose);

                deviceIpMap.put(deviceScanInfo.getDeviceMac(), deviceIp);
                if (deviceScanInfo.isConfigDevice()) {
                    ITCPClient tcpClient = TcpManager.getInstance().getSocketByDid(did);
                    // Connects when there is no client for this id or the client reports that it
                    // needs connecting; an existing connection is otherwise left alone.
                    if (tcpClient == null || tcpClient.isNeedToConnect()) {
                        LogUtil.v(TAG, "connectTcp tcpClient == null || !tcpClient.isConnected()  connectTcp", UdpManager.verbose);
                        TcpManager.getInstance().connectTcp(did, deviceIp, model.supportHeart());
                    } else {
                        LogUtil.v(TAG, "connectTcp 当前tcp连接处于正常状态did=[" + did + "]" + " address=[" + deviceIp + "]", UdpManager.verbose);
                    }
                }

            } else {
                LogUtil.v(TAG, "jsonDeviceInfoParse() 不处理当前数据 called with: isSelfDevice = [" + isSelfDevice + "], did = [" + did + "]", UdpManager.verbose);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public String getName() {
        return "AppService#startInfo";
    }


    /**
     * Runs on the SDK executor and handles expired scan items one at a time, pausing 100 ms
     * between them.
     */
    class DeviceTimeoutRunnable implements Runnable {
        public AtomicBoolean running = new AtomicBoolean(false);
        private volatile Thread worker;

        @Override
        public void run() {
            // Stored so onDestroy2 can interrupt this thread while it blocks in take().
            worker = Thread.currentThread();
            while (running.get()) {
                try {
                    // Blocks until some item's delay has run out, meaning no reply for that device
                    // arrived in time to push it back.
                    ScanDelayItem device = timeoutQueue.take();
                    // The inner catch keeps one failing item from ending the loop; only an
                    // interruption reaches the outer catch.
                    try {
                        LogUtil.d(TAG, "TimeoutRunnable run() called ; did=" + device + "设备没有收到在60秒内收到广播，判断为不在局域网内");
                        // 设备没有收到在60秒内收到广播，判断为不在局域网内
                        DeviceModel model = DeviceDataManager.getInstance().getDevice(device.getDeviceId());
                        // The device is treated as off the network: reconnects stop, its IP and
                        // item are dropped, and TcpManager is sent message 1 for its id.
                        if (model != null) {
                            model.setNeedReconnectTcp(false);
                        }
                        deviceIpMap.remove(device.getDeviceInfo().getDeviceMac());
                        deviceMap.remove(device.getDeviceId());
                        TcpManager.getInstance().sendMessage(1, device.getDeviceId(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
