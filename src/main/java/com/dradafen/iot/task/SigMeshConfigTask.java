/*
 * Adds one SIG Mesh Bluetooth device in three steps: scan for an advertisement that matches the
 * wanted product id (and MAC, when one is given), provision it with a newly allocated unicast
 * address and the mesh network keys, then bind the app key. startTask registers this object for
 * the Telink events, starts a 90-second countdown and starts a scan. performed dispatches each
 * event, and each finished stage reports onSuccess with STEP_1, STEP_2 or STEP_3. A provisioning
 * failure adds the MAC to ignoreList so the restarted scan skips it. The task ends when the
 * countdown runs out (onFailed) or on stopTask, which unregisters the listeners and idles the mesh
 * service.
 */
package com.dradafen.iot.task;

import android.os.CountDownTimer;
import android.os.Looper;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;
import app.sdk.impl.MeshManager2;
import com.dradafen.iot.manager.syconfig.SYConfigRecordParse;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.ble.UnprovisionedDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.KeyBindParameters;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.ProvisionParameters;
import com.telink.sig.mesh.light.ScanParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * sigmesh ble 添加设备流程
 */
public class SigMeshConfigTask implements EventListener<String> {
    private static final String TAG = SigMeshConfigTask.class.getSimpleName();
    /**
     * Total countdown of 90,000 ms; onTick fires about once a second and derives the progress
     * percentage and remaining seconds from this value.
     */
    public static final int MILLIS_IN_FUTURE = 90 * 1000;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;

    // 是否配网成功
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Set by startTask so that a second call throws; stopTask clears it.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Set only by stopTask; once true, ticks stop reporting progress and onFinish reports no
     * failure.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    /**
     * MACs whose provisioning failed; every later scan passes them as excluded addresses, and the
     * set keeps each MAC once.
     */
    private Set<String> ignoreList = new HashSet<>();
    /**
     * Device id parsed from each matching advertisement, keyed by the scanned MAC and read back by
     * setDeviceModel with the MAC from the key-bind event.
     */
    private Map<String, Integer> deviceIdMap = new HashMap<>();
    /**
     * Devices provisioned during this task; getDeviceByMac searches it so key-bind results update
     * the same DeviceInfo objects.
     */
    private List<DeviceInfo> devices = new ArrayList<>();

    private Mesh mesh;

    private String curPid;

    /**
     * When null, any advertiser with the matching product id is accepted; otherwise the scanned
     * MAC must also equal this value.
     */
    private String curMac;

    private CountDownTimer countDownTimer;

    private SigMeshConfigCallback sigMeshConfigCallback;

    public SigMeshConfigTask(String curPid, String curMac) {
        this.curPid = curPid;
        this.curMac = curMac;


        // The mesh supplies the network key, key indexes, IV state and app key, and stores
        // provisioned devices.
        this.mesh = MeshManager2.getInstance().getMesh2();

        countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!isFinish.get()) {
                    // Logs only on whole tens of seconds remaining, e.g. at 80 s and 70 s left.
                    if ((millisUntilFinished / 1000) % 10 == 0) {
                    LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                    }
                }


                if (null != sigMeshConfigCallback & !isFinish.get()){
                    // Example: with 30,000 ms left, (90000 − 30000) × 100 / 90000 = 66.67,
                    // truncated to 66.
                    int progress = (int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE);
                    sigMeshConfigCallback.onProgress(progress,
                            String.format(App.getApp().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Reports the timeout only if the task has not already finished, then runs the
                // normal teardown.
                if (!isFinish.get()) {
                    sigMeshConfigCallback.onFailed(-1, App.getApp().getString(R.string.add_device_config_error1));
                    stopTask();
                }
            }
        };

    }

    /**
     * 启动任务
     */
    public synchronized void startTask() {
        // Three preconditions are checked in order, each throwing IllegalStateException: a
        // callback must be set, the call must come from the main looper, and the task must not
        // already be running.
        if (null == sigMeshConfigCallback) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }

        if (isStart.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }

        isStart.set(true);

        countDownTimer.start();

        // Listeners are registered before the scan starts, so LE_SCAN events from the scan reach
        // performed.
        regiestScan();

        startScan();
    }

    /**
     * 停止任务
     */
    public synchronized void stopTask() {
        // Marking the task finished first stops tick progress and the timeout report before the
        // timer is cancelled.
        isStart.set(false);
        isFinish.set(true);
        countDownTimer.cancel();
        unregiestScan();

        // Returns the Telink mesh service to idle after any scan, provisioning or key binding
        // still in progress.
        MeshService.getInstance().idle(false);
    }

    public void setSigMeshConfigCallback(SigMeshConfigCallback sigMeshConfigCallback) {
        this.sigMeshConfigCallback = sigMeshConfigCallback;
    }

    /**
     * Subscribes to six event types; performed compares against the same strings.
     */
    public void regiestScan() {
        App.getApp().addEventListener("com.telink.sig.mesh.PROVISION_SUCCESS", this);
        App.getApp().addEventListener("com.telink.sig.mesh.PROVISION_FAIL", this);
        App.getApp().addEventListener("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS", this);
        App.getApp().addEventListener("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL", this);
        App.getApp().addEventListener("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        App.getApp().addEventListener("com.telink.sig.mesh.ScanEvent.LE_SCAN", this);
    }

    public void unregiestScan() {
        // Removes this listener from every event type at once.
        App.getApp().removeEventListener(this);
    }

    public void startScan() {
        // Each scan lasts 10 s and excludes the MACs in ignoreList. A SCAN_TIMEOUT event restarts
        // the scan, so scanning repeats until a device matches or the task stops.
        ScanParameters parameters = ScanParameters.getDefault(false, false);
        if (!(null == ignoreList || ignoreList.size() == 0)) {
            parameters.setExcludeMacs(ignoreList.toArray(new String[0]));
        }

        parameters.setScanTimeout(10 * 1000L);
        MeshService.getInstance().startScan(parameters);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.PROVISION_SUCCESS")) {
            MeshEvent meshEvent = (MeshEvent) event;
            // Starts key binding and records the device before reporting STEP_2.
            onProvisionSuccess(meshEvent);

            sigMeshConfigCallback.onSuccess(STEP_2, null);
        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT")) {
            startScan();
            LogUtil.d(TAG, "performed() SCAN_TIMEOUT");
        } else if (event.getType().equals("com.telink.sig.mesh.PROVISION_FAIL")) {
            MeshEvent meshEvent = (MeshEvent) event;
            DeviceInfo node = meshEvent.getDeviceInfo();
            // The failed MAC is excluded before rescanning, so the same device is not retried.
            ignoreList.add(node.macAddress);
            startScan();
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS")) {
            MeshEvent meshEvent = (MeshEvent) event;
            onKeyBindSuccess(meshEvent);
            DeviceModel deviceModel = setDeviceModel(meshEvent);

            // STEP_3 carries the DeviceModel built and registered by setDeviceModel.
            sigMeshConfigCallback.onSuccess(STEP_3, deviceModel);
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL")) {
            MeshEvent meshEvent = (MeshEvent) event;
            onKeyBindFail(meshEvent);
            // A key-bind failure does not add the MAC to ignoreList, so the rescan may find the
            // same device again.
            startScan();
        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            AdvertisingDevice advertisingDevice = ((ScanEvent) event).advertisingDevice;

            // Product id and device id both come from the advertisement's scan record.
            String curPid = SYConfigRecordParse.parsePid(advertisingDevice.scanRecord);
            int deviceIdInt = SYConfigRecordParse.parseDid(advertisingDevice.scanRecord);

            // A null address becomes an empty string so the MAC comparison below does not throw.
            String macAddress = advertisingDevice.device.getAddress() == null ? "" : advertisingDevice.device.getAddress();

            // Match rule: with no target MAC, the product id alone must match; with a target MAC,
            // both the product id and the MAC must match.
            if ((curMac == null && curPid.equals(this.curPid)) || ((curMac != null && curMac.equals(macAddress) && curPid.equals(this.curPid)))) {

                // The device id is stored before provisioning so setDeviceModel can find it once
                // the key binding succeeds.
                deviceIdMap.put(macAddress, deviceIdInt);
                startProvision(advertisingDevice);
                sigMeshConfigCallback.onSuccess(STEP_1, null);
            }

            TelinkLog.d("Scan device: " + advertisingDevice.device.getAddress());
        }
    }

    /**
     * Builds the DeviceModel for a key-bound device, registers it with DeviceDataManager, posts
     * EventBus notifications and returns it. The stored MAC drops the colons, e.g.
     * "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
     */
    private DeviceModel setDeviceModel(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
        deviceModel.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
        deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
        deviceModel.setDeviceId(deviceIdMap.get(deviceInfo.macAddress));
        deviceModel.setProductId(curPid);
        deviceModel.setMainDeviceId(0);
        deviceModel.setDeviceMac(deviceInfo.macAddress.replace(":", ""));
        deviceModel.setLocalDevice(true);
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        deviceModel.setClassification(ClassType.BLUETOOTH.getIndex());

        BaseDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(deviceModel.getProductId());
        // The display name is the string resource that the product's manifest gives for this
        // product id.
        deviceModel.setDeviceName(App.getApp().getString(deviceManifest.getDeviceConfig().getDeviceProductName(deviceModel.getProductId())));

        DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
        // Posts one message when the brand name equals "SYKJ", otherwise two messages.
        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22220));
        } else {
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10002));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(30005));
        }
        return deviceModel;
    }

    private void startProvision(AdvertisingDevice device) {
        Set<UnprovisionedDevice> devices = new LinkedHashSet<>();
        // A fresh unicast address is allocated for each provisioning attempt, and the same value
        // goes into both the UnprovisionedDevice and the provisioning data.
        int nextUnicastAddress = MeshStorageService.getInstance().allocUnicastAddress();
        TelinkLog.d("alloc address: " + nextUnicastAddress);
        devices.add(new UnprovisionedDevice(device, nextUnicastAddress));

        TelinkLog.d("alloc networkKey: " + mesh.networkKey);
        byte[] networkKey = mesh.networkKey;
        int netKeyIndex = mesh.netKeyIndex;
        int ivIndex = mesh.ivIndex;
        boolean ivUpdate = mesh.ivUpdateFlag;
        // Provisioning data combines the mesh's network key, key index, IV update flag and IV
        // index with the new address.
        byte[] provisioningData = ProvisionDataGenerator.getProvisionData(networkKey, netKeyIndex, ivUpdate, ivIndex, nextUnicastAddress);

        ProvisionParameters parameters = ProvisionParameters.getDefault(provisioningData, devices);
        MeshService.getInstance().startProvision(parameters);
    }

    private void onProvisionSuccess(MeshEvent event) {

        DeviceInfo deviceInfo = event.getDeviceInfo();
        // The device is stored in the mesh as BINDING and saved before key binding starts.
        deviceInfo.bindState = DeviceBindState.BINDING;
        mesh.insertDevice(deviceInfo);
        mesh.saveOrUpdate(App.getApp());
        devices.add(deviceInfo);
        KeyBindParameters parameters = KeyBindParameters.getDefault(deviceInfo, mesh.appKey, mesh.appKeyIndex, mesh.netKeyIndex, null);
        MeshService.getInstance().startKeyBind(parameters);
    }

    /**
     * Marks the device BOUND in both the mesh's stored copy and this task's list, and copies the
     * bound models and node info. It returns without saving if either copy is missing.
     */
    private void onKeyBindSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo addedDevice = mesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (addedDevice == null) {
            return;
        }

        DeviceInfo targetDevice = getDeviceByMac(deviceInfo.macAddress);
        if (targetDevice == null) {
            return;
        }

        targetDevice.bindState = DeviceBindState.BOUND;
        addedDevice.bindState = DeviceBindState.BOUND;
        addedDevice.boundModels = deviceInfo.boundModels;
        addedDevice.nodeInfo = deviceInfo.nodeInfo;
        mesh.saveOrUpdate(App.getApp());
    }

    /**
     * Marks both copies UNBIND and copies the bound models but not the node info. Like the success
     * path, it returns silently if either copy is missing.
     */
    private void onKeyBindFail(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo addedDevice = mesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (addedDevice == null) {
            return;
        }
        DeviceInfo targetDevice = getDeviceByMac(deviceInfo.macAddress);
        if (targetDevice == null) {
            return;
        }
        targetDevice.bindState = DeviceBindState.UNBIND;
        addedDevice.bindState = DeviceBindState.UNBIND;
        addedDevice.boundModels = deviceInfo.boundModels;
        mesh.saveOrUpdate(App.getApp());
    }

    /**
     * Linear search that returns the first exact MAC match, or null.
     */
    private DeviceInfo getDeviceByMac(String mac) {
        if (devices == null) {
            return null;
        }
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.macAddress.equals(mac)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Receives progress every tick, one failure (code -1 on timeout) and one success per completed
     * step.
     */
    public interface SigMeshConfigCallback {
        /**
         * @param progress 配网进度
         */
        void onProgress(int progress, String msg);

        /**
         * @param code 错误码 -1 失败
         * @param msg  提示信息
         */
        void onFailed(int code, String msg);

        /**
         * @param step 配网步骤
         */
        void onSuccess(int step, DeviceModel deviceModel);
    }

}
