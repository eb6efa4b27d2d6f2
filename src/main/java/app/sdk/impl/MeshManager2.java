/*
 * Adapts the SDK's ISigMesh calls onto a Bluetooth mesh service and keeps one shared Mesh model in
 * step with it. init loads or creates the persisted Mesh, registers a local broadcast receiver and
 * a Bluetooth adapter receiver, builds the scan, provisioning, subscription, group-init, OTA and
 * heartbeat helpers, and subscribes this object to eight event types. Service broadcasts are
 * wrapped as Event objects and sent through MeshManager, come back into performed() for the
 * subscribed types, and notifications also feed device online state, attributes and heartbeats. A
 * replacement Mesh goes through setMesh so the four mesh-bound helpers get it, and saveMesh writes
 * it on a background thread. init must run before the other calls, because mesh, meshScan and the
 * helpers stay null until then.
 */
package app.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sdk.SmartSdk;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.RequestQueueManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;
import com.dradafen.smart.manager.sigmesh.controller.MeshConfig;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;
import com.dradafen.smart.manager.sigmesh.controller.MeshHeartbeat;
import com.dradafen.smart.manager.sigmesh.controller.MeshOTA;
import com.dradafen.smart.manager.sigmesh.controller.MeshScan2;
import com.dradafen.smart.manager.sigmesh.controller.MeshSubscribe;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.AddressRange;
import com.dradafen.smart.manager.sigmesh.telink.FileSystem;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;
import com.dradafen.smart.manager.sigmesh.telink.SharedPreferenceHelper;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.CommandEvent;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.event.OnlineStatusEvent;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.event.SettingEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.PublicationStatusParser;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parser.OnlineStatusInfoParser;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.Group;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Obtained only through getInstance. It is both the ISigMesh implementation and an EventListener,
 * so init can register it for event types that its own broadcast handlers dispatch.
 */
public class MeshManager2  implements ISigMesh, EventListener<String> {

    /**
     * Application context set by init and used for saving the mesh and for both receivers, so
     * onDestroy depends on init having run.
     */
    private Context context;

    /**
     * Drives provisioning for startMeshActivate and stopMeshActivate. It is built in init from the
     * loaded mesh, and setMesh hands it each later mesh.
     */
    private MeshConfig meshConfig;

    /**
     * The network model the helpers work on: keys, indexes, local address, devices and groups.
     * initMesh loads or creates it, and it is replaced only through setMesh, which passes the new
     * reference to the helpers. Group and publication callbacks edit it in place and then call
     * saveMesh.
     */
    private Mesh mesh;

    /**
     * Built lazily, so the instance init registers is the same one that onDestroy unregisters.
     */
    private BroadcastReceiver eventReceiver;

    /**
     * Runs the group subscribe and unsubscribe batches for addGroup2, subscribeGroupSubs,
     * removeGroup and updateGroupSubs.
     */
    private MeshSubscribe meshSubscribe;

    /**
     * Re-sends a node's stored group list. addGroup2 uses it through initGroups for nodes whose
     * subscription failed with MESH_ERROR_5.
     */
    private MeshGroupInit meshGroupInit;

    MeshOTA meshOta;

    /**
     * Per-address heartbeat tracker. onNotification refreshes it, deletes drop single entries, and
     * switchMesh and an OTA start clear it. It is package-private so OtaStartCallBack can reach
     * it.
     */
    MeshHeartbeat meshHeartbeat;

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference before
     * construction has finished.
     */
    private volatile static MeshManager2 instance = null;
    /**
     * Second whole-mesh state query, which refreshStates posts on the offline-check handler.
     */
    Runnable getStateTask = new Runnable() {
        @Override
        public void run() {
            MeshCommandManager.getInstance().getStateAll();
        }
    };

    /**
     * Last callback passed to startScan. It is overwritten even when the scan is refused because
     * one is already running.
     */
    private MeshDeviceScanCallBack scanCallBack;

    /**
     * Kept so onDestroy can unregister it. The null check in init prevents a second registration,
     * and onDestroy sets it back to null so a later init registers it again.
     */
    private BluetoothStateReceiver bluetoothStateReceiver;

    /**
     * Private, so every instance comes from getInstance.
     */
    private MeshManager2() {
        new HashSet<>();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner one, inside the lock,
     * stops two threads that both saw null from each building an object.
     */
    public static MeshManager2 getInstance() {
        if (instance == null) {
            synchronized (MeshManager2.class) {
                if (instance == null) {
                    instance = new MeshManager2();
                }
            }
        }

        return instance;
    }

    /**
     * Queries every node's state now and once more 3000 ms later. Each call posts another delayed
     * run without removing earlier ones, so calls at 0 and 1000 ms give queries at 0, 1000, 3000
     * and 4000 ms.
     */
    private void refreshStates() {

        MeshCommandManager.getInstance().getStateAll();

        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(getStateTask, 3 * 1000);
    }

    /**
     * Created in init. startScan refuses a new scan while its IsScaning reports true.
     */
    MeshScan2 meshScan;


    /**
     * Shared by both autoConnect overloads, so a call to either is dropped within 1000 ms of the
     * last accepted call to either. It starts at 0, so the first call always passes.
     */
    long lastAutoConnectTime;

    /**
     * Builds the target set from the MAC of every device in the mesh and uses default parameters
     * with at least 6000 ms between scans. With updateParams true it passes them to
     * updateAutoConnectParams instead of starting autoConnect. Any exception, such as mesh still
     * being null before init, is only logged.
     */
    @Override
    public void autoConnect(boolean updateParams) {

        TelinkLog.d("main auto connect");
        try {
            long now = System.currentTimeMillis();
            // Example: after an accepted call at 5000 ms, a call at 5600 ms gives 600 < 1000, so
            // it returns without moving lastAutoConnectTime. A call at 6000 ms then passes.
            if (now - lastAutoConnectTime < 1000) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            lastAutoConnectTime = now;

            List<DeviceInfo> devices = mesh.devices;
            // A set, so devices that share a MAC become one target. A null device list leaves the
            // set empty.
            Set<String> targets = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo deviceInfo : devices) {
                    targets.add(deviceInfo.macAddress);
                }
            }

            AutoConnectParameters params = AutoConnectParameters.getDefault(targets);
            params.setScanMinSpacing(6 * 1000);

            if (updateParams) {
                MeshService.getInstance().updateAutoConnectParams(params);
            } else {
                MeshService.getInstance().autoConnect(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If an OTA is in progress, reports it to HttpManager for that device and resumes the request
     * queue that startOTA paused. It then idles the mesh service. currentOtaMac is left unchanged
     * here.
     */
    @Override
    public void close() {
        try {
            if (currentOtaMac != null) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(currentOtaMac);
                if (deviceModel != null) {
                    HttpManager.getInstance().sendCommand(deviceModel.getDeviceId(), 0, 0, "");
                }
                RequestQueueManager.getInstance().resume();

            }
            MeshService.getInstance().idle(true);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Delegates to MeshCommandManager. onNotification feeds that manager every notification's raw
     * source address, opcode and parameters.
     */
    @Override
    public void controlCommand(MeshCommandParameter meshCmdParameter, ResultCallBack callBack) {
        MeshCommandManager.getInstance().controlCommand(meshCmdParameter, callBack);

    }


    /**
     * State of the one pending deleteDevice. A second call overwrites both fields, so only the
     * latest request is finished by the kick-out confirmation in performed.
     */
    int kickOutAddress;
    ResultCallBack kickOutCallBack;

    /**
     * When it runs with a pending callback, it reports ERROR_102 and still drops the device from
     * the local mesh. A KICK_OUT_CONFIRM event in performed removes it from the handler.
     */
    private Runnable kickOutTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ResultCallBack cb = kickOutCallBack;
            if (cb != null) {
                cb.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
                mesh.removeDeviceByMeshAddress(kickOutAddress);
            } else {
                LogUtil.d("SigMeshImpl", "run() mMeshKickOutCallBack = null");
            }

        }
    };

    /**
     * Stores the callback and address first, then looks the device up. The loop has no break, so
     * the last device with that address wins. An unknown address fails at once with ERROR_101. A
     * known one gets a node reset through MeshCommandManager with the caller's callback, and the
     * KICK_OUT_CONFIRM branch of performed then removes it from the mesh, the connect targets and
     * the heartbeat.
     */
    @Override
    public void deleteDevice(int meshAddress, ResultCallBack callBack) {

        this.kickOutCallBack = callBack;
        this.kickOutAddress = meshAddress;
        DeviceInfo deviceInfo = null;
        for (DeviceInfo info : mesh.devices) {
            if (info.meshAddress == meshAddress) {
                deviceInfo = info;
            }
        }

        if (deviceInfo == null) {
            kickOutCallBack.onError(Error.ERROR_101.getCodeStr(), "device not exist");
            return;
        }

        MeshCommandManager.getInstance().resetNote(meshAddress, callBack);
    }

    /**
     * Sends resets for every listed node except the one the phone is connected to, and resets that
     * connected node last. Each successful reset removes its node from the local mesh and the
     * heartbeat. Failed resets are ignored.
     */
    @Override
    public void deleteDeviceList(List<Integer> devMeshAddList, ResultCallBack callBack) {
        try {
            LogUtil.d("SigMeshImpl", "deleteDeviceList size = " + devMeshAddList.size());

            // mainAddress stays -1 when no device in the mesh has the connected MAC. In that case
            // every listed address takes the first loop and the second block is skipped.
            String mainMac = MeshService.getInstance().getCurDeviceMac();
            int mainAddress = -1;
            for (DeviceInfo info : mesh.devices) {
                if (info.macAddress.equals(mainMac)) {
                    mainAddress = info.meshAddress;
                }
            }

            for (int address : devMeshAddList) {
                if (address != mainAddress) {
                    LogUtil.d("SigMeshImpl", "deleteDeviceList address = " + address);
                    // Each address except the connected one gets its own callback. An address that
                    // appears twice in the list is reset twice.
                    MeshCommandManager.getInstance().resetNote(address, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            mesh.removeDeviceByMeshAddress(address);
                            meshHeartbeat.deleteMeshHeartbeat(address);
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    });
                }
            }

            if (devMeshAddList.contains(mainAddress)) {
                LogUtil.d("SigMeshImpl", "deleteDeviceList connectAddress = " + mainAddress);
                // mainAddress is assigned more than once, so the anonymous class cannot capture
                // it; this effectively final copy can be captured.
                int connectAddress = mainAddress;
                MeshCommandManager.getInstance().resetNote(mainAddress, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        mesh.removeDeviceByMeshAddress(connectAddress);
                        meshHeartbeat.deleteMeshHeartbeat(connectAddress);
                        // Recomputes the auto-connect targets from the remaining devices, so the
                        // removed connected node is no longer a target.
                        updateConnectTargets2(mesh);
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
            }

            // Reported as soon as all resets are queued, before any reset reply arrives, so
            // success does not mean the nodes were removed.
            callBack.onSuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, for example a null address list, is reported once as ERROR_109.
            callBack.onError(Error.ERROR_109.getCodeStr(), "exception");
        }

    }

    /**
     * Routes each local broadcast action to its handler. The cases must match createIntentFilter's
     * actions exactly, and any other action is ignored. The receiver is built once and reused.
     */
    protected BroadcastReceiver getEventReceiver() {
        if (eventReceiver == null) {
            eventReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    final String action = intent.getAction();

                    // Guards the string switch, which would throw on a null action.
                    if (action == null) return;

                    switch (action) {
                        case "com.telink.sig.mesh.ACTION_SCAN_EVENT":
                            onScanEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_MESH_EVENT":
                            onMeshBroadcast(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_COMMAND_EVENT":
                            onCommandEvent(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_SETTING_EVENT":
                            onSettingBroadcast(intent);
                            break;
                        case "ACTION_SERVICE_CREATE":
                            onServiceCreated2();
                            break;
                        case "ACTION_SERVICE_DESTROY":
                            onServiceDestroyed();
                            break;
                        case "com.telink.sig.mesh.ACTION_STATUS_RESPONSE":
                            onNotificationBroadcast(intent);
                            break;
                        case "com.telink.sig.mesh.ACTION_OTA":
                            // OTA broadcasts are only re-dispatched. Inside this anonymous
                            // receiver, this refers to the receiver itself, so the receiver rather
                            // than the manager becomes the event's source.
                            dispatchEvent2(new OtaEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                                    (OtaDeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO")));
                            break;
                        case "com.telink.sig.mesh.ACTION_ONLINE_STATUS":
                            onOnlineStatusBroadcast(intent);
                            break;

                    }
                }
            };
        }
        return eventReceiver;
    }

    /**
     * Auto-connect starts only after applyMeshToService has given the new service the keys, local
     * address, nodes and app key, and only if Bluetooth is on.
     */
    protected void onServiceCreated2() {
        dispatchEvent2(new Event<String>(this, "com.telink.sig.mesh.SERVICE_CREATE"));
        applyMeshToService();
        if (LeBluetooth.getInstance().isEnabled()) {
            autoConnect(false);
        }

    }


    /**
     * LE_SCAN events carry the advertising device taken from the intent. Every other scan event
     * type is dispatched with its type alone.
     */
    protected void onScanEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#ACTION_SCAN_EVENT");
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        if (type.equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            dispatchEvent2(new ScanEvent(this, type, (AdvertisingDevice) intent.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE")));
        } else {
            dispatchEvent2(new ScanEvent(this, type));
        }

    }

    /**
     * Passes a 2000 ms timeout to MeshCommandManager.
     */
    @Override
    public void getBleAttribute(int meshAddress, ResultCallBack<String> callBack) {

        MeshCommandManager.getInstance().getBleAttribute(meshAddress, 2000, callBack);

    }

    /**
     * Returns the element count from the device's node info. It returns 4 when the address is not
     * in the mesh or the device has no node info yet; for example, an unknown address 300 gives 4.
     */
    @Override
    public int getDeviceEleNum(int meshAddress) {

        DeviceInfo deviceInfo;
        deviceInfo = mesh.getDeviceByMeshAddress(meshAddress);

        if (deviceInfo != null) {
            NodeInfo nodeInfo = deviceInfo.nodeInfo;
            if (nodeInfo != null) {
                return nodeInfo.elementCnt;
            }
        }

        return 4;
    }

    /**
     * Uses the same 2000 ms timeout as the other info queries.
     */
    @Override
    public void getMcuVersionInfo(int meshAddress, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getMcuVersion(meshAddress, 2 * 1000, callBack);
    }

    /**
     * Only fetches the stored MeshStorage through HttpManager and does not touch the local mesh;
     * switchMesh is what applies a MeshStorage.
     */
    @Override
    public void getMesh(ResultCallBack<MeshStorage> callBack) {
        LogUtil.d("SigMeshImpl", "getMesh() called with: callBack = [" + callBack + "]");
        HttpManager.getInstance().getMeshStorageAsync(callBack);
    }

    @Override
    public String getMeshConnectMac() {
        return MeshService.getInstance().getCurDeviceMac();
    }

    @Override
    public void getVersionInfo(int meshAddress, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getVersionInfo(meshAddress, 2000, callBack);
    }

    /**
     * The dispatched event reaches performed, which only logs it.
     */
    protected void onServiceDestroyed() {
        dispatchEvent2(new Event<String>(this, "com.telink.sig.mesh.SERVICE_DESTROY"));
    }

    public void removeEventListeners2() {
        MeshManager.getInstance().removeEventListeners();
    }

    /**
     * The context is set first because the scan helper, MeshManager and the receivers use it.
     * initMesh runs before the helpers are built because every helper except the OTA one is given
     * the mesh loaded there.
     */
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The flag is true only while startMeshActivate runs, so it is cleared here to keep a
        // value left by an interrupted run from surviving a restart.
        SpUtil.putValue("state_sigmesh_config", false);
        meshScan = new MeshScan2(this.context.getApplicationContext());
        Log.d("SigMeshImpl", "note sigmesh init initApplication ");
        MeshManager.getInstance().init(this.context);
                /*初始化扫描类*/
        LeBluetooth.getInstance().isSupport(SmartSdk.getApplication());

        // Registers the lazily built receiver for the actions in createIntentFilter; onDestroy
        // unregisters the same instance.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(getEventReceiver(), createIntentFilter());

        Log.d("SigMeshImpl", "note sigmesh init start thread " + Thread.currentThread().getName());
        // Same object as this, since getInstance returns the singleton.
        getInstance().initMesh();
        Log.d("SigMeshImpl", "note sigmesh init end thread  " + Thread.currentThread().getName());
        try {
            MeshService.getInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("SigMeshImpl", "note sigmesh startForegroundService end " + Thread.currentThread().getName());

        // -1 marks every device's on/off state as unknown until an on/off status notification
        // reaches performed and sets the real value.
        if (mesh != null) {
            for (DeviceInfo deviceInfo : mesh.devices) {
                deviceInfo.setOnOff(-1);
            }
        }
        meshConfig = new MeshConfig(mesh);
        meshGroupInit = new MeshGroupInit(mesh);
        meshOta = new MeshOTA();
        meshSubscribe = new MeshSubscribe(mesh);
        meshHeartbeat = new MeshHeartbeat(mesh);

        // Registers this object for eight event types, all handled in performed. CMD_COMPLETE is
        // accepted but does nothing there.
        addListener("com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY", this);
        addListener("com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE", this);
        addListener("com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM", this);
        addListener("com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", this);
        addListener("com.telink.sig.mesh.SERVICE_DESTROY", this);
        addListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS", this);
        addListener("com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS", this);
        addListener("com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", this);

        // The adapter state action drives BluetoothStateReceiver. The locale action is received
        // but ignored there.
        IntentFilter luIntentFilter = new IntentFilter();
        luIntentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        luIntentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver();
            this.context.registerReceiver(bluetoothStateReceiver, luIntentFilter);
        }
    }


    /**
     * Saves on a new thread each call, and the thread reads the mesh field when it runs, so it
     * saves whichever mesh is current at that moment. Overlapping calls are not ordered. The try
     * only covers starting the thread, so an exception thrown while saving is not caught here.
     */
    public void saveMesh() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mesh != null) {
                        Log.d("SigMeshImpl", "note sigmesh saveOrUpdate");
                        mesh.saveOrUpdate(context);
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publish period in milliseconds, given to the PublishModel and to the publication message
     * built in setPublication.
     */
    int publicationPeriod = 13 * 1000;
    /**
     * Built by setPublication and stored on the reporting device when a PUBLICATION_STATUS event
     * arrives. It is set to null at the start of each request, so a status arriving while it is
     * null is ignored.
     */
    PublishModel publishModel;
    /**
     * Callback of the latest setPublication call; a newer call replaces it.
     */
    ResultCallBack publicationCallBack;
    /**
     * Posted for 3000 ms after the service accepts a publication request, and removed when a
     * PUBLICATION_STATUS event arrives. If it runs first, the caller gets ERROR_102.
     */
    Runnable publicationTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ResultCallBack cb = publicationCallBack;
            if (cb != null) {
                cb.onError(Error.ERROR_102.getCodeStr(), "msg timeout");
            } else {
                LogUtil.d("SigMeshImpl", "run() pubTimeoutTask = null");
            }

        }
    };

    /**
     * MAC of the device under OTA. OtaStartCallBack sets it when the transfer starts,
     * OtaProgressCallBack resets it to null on completion or failure, and close reads it to report
     * an unfinished OTA.
     */
    String currentOtaMac = null;

    /**
     * Stops the mesh service through close, drops the event listeners and unregisters both
     * receivers, which needs the context from init. The Bluetooth receiver is set to null so that
     * a later init registers it again.
     */
    @Override
    public void onDestroy() {
        close();
        removeEventListeners2();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(getEventReceiver());
        if (bluetoothStateReceiver != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
    }

    /**
     * Handles the event types this object registered for in init; any other type matches no case
     * and is ignored.
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE":

                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY":
                // A busy report is passed to MeshCommandManager through commandCallFail.
                MeshCommandManager.getInstance().commandCallFail();
                break;
            case "com.telink.sig.mesh.SERVICE_DESTROY":
                LogUtil.e("SigMeshImpl", "EVENT_TYPE_SERVICE_DESTROY");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE":
                // Looks the device model up by mesh address and sets local status 0, the value
                // that onNotification later turns back to 1 with a login callback. An event
                // without device info does nothing, and an address with no model is only logged.
                MeshEvent meshEvent = (MeshEvent) event;
                if (meshEvent.getDeviceInfo() != null) {
                    int meshAddress = meshEvent.getDeviceInfo().meshAddress;
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getMeshDeviceByLocalDid(meshAddress);
                    if (deviceModel != null) {
                        deviceModel.setLocalStatus(0);
                        ListenerManager.getInstance().onDeviceOffline(deviceModel.getDeviceId());
                    } else {
                        LogUtil.d("SigMeshImpl", "EVENT_TYPE_DEVICE_OFFLINE() called with: meshAddress = [" + meshAddress + "]");
                    }
                }
                break;

            case "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM":

                // Acts only when a deleteDevice is pending. It removes the node from the mesh,
                // reports success, clears the callback so a repeated confirmation does nothing,
                // refreshes the connect targets and drops the node's heartbeat. The timeout task
                // is cancelled whether or not a delete was pending.
                if (kickOutCallBack != null) {
                    mesh.removeDeviceByMeshAddress(kickOutAddress);
                    kickOutCallBack.onSuccess(null);
                    kickOutCallBack = null;
                    updateConnectTargets2(mesh);
                    meshHeartbeat.deleteMeshHeartbeat(kickOutAddress);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(kickOutTimeoutTask);
                LogUtil.d("SigMeshImpl", "run() mMeshKickOutCallBack.onSuccess(null)");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS":
                // The parameters are parsed before the pending check. return instead of break
                // leaves performed, which has the same effect because nothing follows the switch.
                NotificationEvent notificationEvent = (NotificationEvent) event;
                byte[] params = notificationEvent.getNotificationInfo().params;
                PublicationStatusParser.StatusInfo info = PublicationStatusParser.create().parse(params);
                if (publishModel == null) {
                    return;
                }

                // Success is reported and the timeout cancelled before the device lookup, so the
                // caller hears success even when the reported element address matches no device.
                ResultCallBack cb = publicationCallBack;
                if (cb != null) {
                    cb.onSuccess(null);
                }

                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(publicationTimeoutTask);
                DeviceInfo deviceInfo = getMesh2().getDeviceByMeshAddress(info.elementAddress);

                if (deviceInfo != null) {

                    // An element address of 0 clears the device's publish model; any other address
                    // stores the pending model. The mesh is then saved.
                    deviceInfo.setPublishModel(info.elementAddress == 0 ? null : publishModel);
                    saveMesh();
                }
                break;

            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS":
                NotificationInfo notificationInfo = ((NotificationEvent) event).getNotificationInfo();
                byte[] statusData = notificationInfo.params;
                // A one-byte payload holds the on/off value at index 0, and a longer one holds it
                // at index 1; for example, params {1} and params {0, 1} both give 1. Only a device
                // whose primary address equals the source is updated, because element addresses
                // are not mapped here.
                byte onOff = statusData.length == 1 ? statusData[0] : statusData[1];
                for (DeviceInfo deviceInfo1 : mesh.devices) {
                    if (deviceInfo1.meshAddress == notificationInfo.srcAdr) {
                        deviceInfo1.setOnOff(onOff);
                        break;
                    }
                }

                break;
            case "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY":
                // Online status reports are parsed and logged only; they do not change any device
                // state.
                OnlineStatusEvent onlineStatusInfo = (OnlineStatusEvent) event;
                List<OnlineStatusInfoParser.OnlineStatusInfo> list = OnlineStatusInfoParser.create().parseInfo(onlineStatusInfo.rawData);
                for (OnlineStatusInfoParser.OnlineStatusInfo info1 : list) {
                    TelinkLog.d("SigMeshImpl sn: " + info1.sn + " address: " + info1.address + " status data: "
                            + androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexUpperSpaced(info1.status));
                }

                break;
        }
    }

    @Override
    public void registerSigMeshStatusListener(OnSigMeshStatusListener onSigMeshStatusListener) {
        ListenerManager.getInstance().addListener(OnSigMeshStatusListener.class, onSigMeshStatusListener);
    }

    /**
     * Publishes from the SIG_MD_G_ONOFF_S model of the target device. The callback is stored
     * before the device check, so an unknown address fails at once with ERROR_101 and publishModel
     * stays null. Otherwise the request goes to the service: if accepted, the 3000 ms timeout is
     * armed, and if refused, the caller gets ERROR_108 at once.
     */
    @Override
    public void setPublication(int meshAddress, ResultCallBack callBack) {
        publishModel = null;
        publicationCallBack = callBack;

        int appKeyIndex = mesh.appKeyIndex;
        short targetModelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        DeviceInfo targetDevice = mesh.getDeviceByMeshAddress(meshAddress);

        if (targetDevice == null) {
            publicationCallBack.onError(Error.ERROR_101.getCodeStr(), "mesh deviceinfo null!");
            return;
        }
        // The publish address is the target device's element that holds that model, as returned by
        // getTargetEleAdr.
        int publishAddress = targetDevice.getTargetEleAdr(targetModelId);
        publishModel = new PublishModel(publishAddress, targetModelId, 0xFFFF, publicationPeriod);
        PubSetMessage pubSetMessage = PubSetMessage
                .createDefault(
                        meshAddress,
                        publishModel.address,
                        appKeyIndex,
                        publishModel.period,
                        publishModel.modelId,
                        true);
        // The returned flag only says whether the service accepted the request. The final answer
        // arrives later as a PUBLICATION_STATUS event in performed.
        boolean accept = MeshService.getInstance().setPublication(meshAddress, pubSetMessage, null);
        if (accept) {
            MeshManager.getInstance().getOfflineCheckHandler().postDelayed(publicationTimeoutTask, 3 * 1000);
        } else {
            ResultCallBack cb = publicationCallBack;
            if (cb != null) {
                cb.onError(Error.ERROR_108.getCodeStr(), "command error is busy");
            }
        }

    }

    @Override
    public void setTime(int meshAddress, long unixTime, int zone, ResultCallBack callBack) {
        MeshService.getInstance().setTime(meshAddress, 0, unixTime, zone, null);
    }

    @Override
    public void addTiming(int op, int elementAddress, String time_pars, int index, ResultCallBack callBack) {

    }

    /**
     * Sets the config flag and idles the mesh service before provisioning starts. The wrapper
     * forwards each result to the caller first and clears the flag afterwards, so the caller's
     * onFail and onFinish still see it set.
     */
    @Override
    public void startMeshActivate(List<SigMeshDevice> configAdd, MeshActivateParameter parameter, final MeshActivateCallBack callback) {
        SpUtil.putValue("state_sigmesh_config", true);
        MeshService.getInstance().idle(true);
        meshConfig.startMeshActivate(configAdd, parameter, new MeshActivateCallBack() {
            @Override
            public void onProgress(int totalCount, int index, int currentProgress) {
                callback.onProgress(totalCount, index, currentProgress);
            }

            @Override
            public void onFail(int code) {
                callback.onFail(code);
                SpUtil.putValue("state_sigmesh_config", false);
            }

            @Override
            public void onFinish(List<SigMeshDevice> meshDeviceList) {
                callback.onFinish(meshDeviceList);
                SpUtil.putValue("state_sigmesh_config", false);
            }
        });
    }

    /**
     * Pauses the request queue first; it is resumed when the OTA completes or fails, or by close.
     * A MAC already in the local mesh starts the OTA synchronously with that device's address.
     * Otherwise the stored mesh is fetched through HttpManager, and MeshSwitchCallback receives
     * the MAC and the start callback.
     */
    @Override
    public void startOTA(String mac, byte[] firmware, boolean force, boolean reboot, MeshOTACallBack callBack) {

        RequestQueueManager.getInstance().pause();

        ResultCallBack resultCallBack = new OtaStartCallBack(this, mac, firmware, force, reboot, callBack);
        for (DeviceInfo deviceInfo : mesh.devices) {
            if (deviceInfo.macAddress.equals(mac)) {
                int address = deviceInfo.meshAddress;
                resultCallBack.onSuccess(address);
                return;
            }
        }
        LogUtil.i("SigMeshImpl", "getMesh to checkMesh");
        HttpManager.getInstance().getMeshStorage(new MeshSwitchCallback(this, mac, resultCallBack));
    }

    /**
     * A scan requested while one runs fails at once with ERROR_101. Otherwise the scan starts on a
     * new thread after a 100 ms pause, so this method returns before scanning begins. An interrupt
     * during the pause is logged and the scan still starts.
     */
    @Override
    public void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack meshDeviceScanCallBack) {

        try {
            scanCallBack = meshDeviceScanCallBack;
            if (meshScan.IsScaning()) {
                if (scanCallBack != null)
                    scanCallBack.onFail(Error.ERROR_101.getCode());
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    meshScan.startScan(scanParameter, meshDeviceScanCallBack);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears the config flag that startMeshActivate set.
     */
    @Override
    public void stopMeshActivate() {
        meshConfig.stopMeshActivate();
        SpUtil.putValue("state_sigmesh_config", false);

    }

    /**
     * meshScan is null before init, so in that case the call is only logged.
     */
    @Override
    public void stopScan() {
        if (meshScan != null) {
            meshScan.stopScan();
        } else {
            LogUtil.d("SigMeshImpl", "stopScan() called mMeshScan2 null");
        }
    }


    /**
     * Same as passing true, so all device states are queried on the next login.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage) {
        switchMesh(meshStorage, true);
    }

    @Override
    public void unRegisterSigMeshStatusListener(OnSigMeshStatusListener onSigMeshStatusListener) {
        ListenerManager.getInstance().removeListener(OnSigMeshStatusListener.class, onSigMeshStatusListener);
    }


    protected void onCommandEvent(Intent intent) {
        TelinkLog.d("SigMeshImpl#onCommandEvent");
        dispatchEvent2(new CommandEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (MeshCommand) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_MESH_COMMAND")));
    }

    public MeshHeartbeat getMeshHeartbeat() {
        return meshHeartbeat;
    }

    public MeshLib getMeshLib2() {
        return MeshManager.getInstance().getMeshLib();
    }

    /**
     * Nine actions, each matched by a case in getEventReceiver. The two service actions have no
     * package prefix, and every string must match the switch exactly.
     */
    protected IntentFilter createIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.sig.mesh.ACTION_SCAN_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_MESH_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_COMMAND_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_SETTING_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_STATUS_RESPONSE");
        filter.addAction("com.telink.sig.mesh.ACTION_OTA");
        filter.addAction("com.telink.sig.mesh.ACTION_ONLINE_STATUS");
        filter.addAction("ACTION_SERVICE_CREATE");
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    /**
     * The SettingEvent is dispatched first, then onSettingEvent2 applies IV updates to the mesh. A
     * missing setting extra becomes -1.
     */
    protected void onSettingBroadcast(Intent intent) {
        TelinkLog.d("SigMeshImpl#onMeshEvent");
        dispatchEvent2(new SettingEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                intent.getIntExtra("com.telink.sig.mesh.EXTRA_SETTING_INFO", -1)));
        onSettingEvent2(intent);
    }

    /**
     * Only an IV update that carries an index changes the mesh. The saved ivIndex is what
     * applyMeshToService and switchMesh put into the provisioning data the next time they run.
     * Example: IV_UPDATE with index 5 sets mesh.ivIndex to 5 and saves; an index of -1 or any
     * other type changes nothing.
     */
    public void onSettingEvent2(Intent intent) {
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");

        LogUtil.e("SigMeshImpl", "onSettingEvent() called with: type = [" + type + "]");

        int ivIndex = intent.getIntExtra("com.telink.sig.mesh.EXTRA_SETTING_INFO", -1);

        if ("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE".equals(type) && ivIndex != -1) {
            if (mesh != null) {
                mesh.ivIndex = ivIndex;
                saveMesh();
            }
        }

    }


    /**
     * Stores queryAllDeviceState for the next AUTO_CONNECT_LOGIN, imports the storage into a new
     * Mesh, makes it current through setMesh, clears heartbeats and saves. The service then gets
     * the provisioning data, local address, connect targets, reattached nodes and app key.
     * Comparing the app key's uppercase hex before and after picks the last step: a changed key
     * idles the service and restarts auto-connect, while the same key refreshes states and also
     * starts auto-connect unless the action mode is 3. Any exception stops the sequence and is
     * only logged.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage, boolean queryAllDeviceState) {
        try {
            SpUtil.putValue("state_sigmesh_query", queryAllDeviceState);
            String originAppKey = "";
            if (mesh != null) {
                // Taken before the import so it can be compared with the new key at the end.
                originAppKey = com.telink.sig.mesh.util.Arrays.bytesToHexString(mesh.appKey, "").toUpperCase();
            }
            // The current mesh is passed in together with the storage, and the result becomes the
            // new current mesh.
            Mesh newMesh = MeshStorageService
                    .getInstance()
                    .importExternal(meshStorage, mesh);
            setMesh(newMesh);
            meshHeartbeat.clearMeshHeartbeat();
            saveMesh();

            byte[] provisionData = ProvisionDataGenerator.getProvisionData(newMesh.networkKey, newMesh.netKeyIndex, newMesh.ivUpdateFlag, newMesh.ivIndex, newMesh.localAddress);

            MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);

            TelinkLog.w("mesh setLocalAddress" + newMesh.localAddress + " mode = " + MeshService.getInstance().getActionMode());
            MeshService.getInstance().setLocalAddress(newMesh.localAddress);
            updateConnectTargets2(newMesh);
            List<byte[]> nodes = new ArrayList<>();

            // Only devices with both a device key and node info are reattached.
            for (DeviceInfo deviceInfo : newMesh.devices) {
                if (deviceInfo.deviceKey != null && deviceInfo.nodeInfo != null) {
                    nodes.add(deviceInfo.nodeInfo.toVCNodeInfo());
                }
            }

            byte[][] externalNodeInfo = nodes.toArray(new byte[][]{});
            MeshService.getInstance().reattachNodes(externalNodeInfo);

            MeshService.getInstance().resetAppKey(newMesh.appKeyIndex, newMesh.netKeyIndex, newMesh.appKey);

            String afterAppKey = com.telink.sig.mesh.util.Arrays.bytesToHexString(newMesh.appKey, "").toUpperCase();
            // Both branches call autoConnect, whose 1000 ms throttle drops the call if another one
            // was accepted within the last second.
            if (!originAppKey.equals(afterAppKey)) {
                //刷新断开
                LogUtil.d("SigMeshImpl", "switchMesh() called with: appKey is different");
                MeshService.getInstance().idle(false);
                autoConnect(false);
            } else {
                if (MeshService.getInstance().getActionMode() != 3) {
                    autoConnect(false);
                }
                // Runs on the same-key path whatever queryAllDeviceState is; that flag only
                // controls the query on the next login.
                refreshStates();
                LogUtil.d("SigMeshImpl", "switchMesh() called with: appKey is same " + MeshService.getInstance().getActionMode());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The MeshEvent reaches listeners first, then onMeshEvent2 updates the devices and the SDK
     * listeners.
     */
    protected void onMeshBroadcast(Intent intent) {
        TelinkLog.d("SigMeshImpl#onMeshEvent");
        dispatchEvent2(new MeshEvent(this, intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (DeviceInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO")));
        onMeshEvent2(intent);

    }


    /**
     * DISCONNECTED marks the mesh devices locally offline through DeviceDataManager and reports
     * the changed ids and the disconnect. AUTO_CONNECT_LOGIN queries all states only when the
     * stored flag allows it; the flag defaults to true and is set to false by switchMesh with
     * false and by an OTA start. Other types are ignored.
     */
    public void onMeshEvent2(Intent intent) {
        String type = intent.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");

        LogUtil.e("SigMeshImpl", "onMeshEvent() called with: type = [" + type + "]");
        switch (type) {
            case "com.telink.sig.mesh.DISCONNECTED":
                List<Integer> deviceIds = DeviceDataManager.getInstance().setMeshDevicesLocalOffline();
                ListenerManager.getInstance().onDeviceListStatusChanged(deviceIds, null);
                ListenerManager.getInstance().onMeshDisconnect();
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                LogUtil.d("SigMeshImpl", "EVENT_TYPE_AUTO_CONNECT_LOGIN = [" + intent + "]");

                boolean queryEnabled = (boolean) SpUtil.getValue("state_sigmesh_query", true);
                if (queryEnabled) {
                    refreshStates();
                }
                ListenerManager.getInstance().onMeshLogin();

                break;
            default:
                break;
        }
    }

    /**
     * The source address of a status can be any element of a node. Listeners, heartbeat and the
     * device lookup get the node's primary address, while MeshCommandManager gets the raw srcAdr.
     * The loop has no break, so the last matching device wins. Example: a node at 16 with
     * elementCnt 3 maps sources 16 through 18 to 16.
     */
    public void onNotification(Intent intent) {
        byte[] rawData = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        NotificationInfo info = (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        NotificationEvent notificationEvent = new NotificationEvent(this, rawData, info);

        // A notification without info or parameters is dropped before any command callback or
        // listener sees it.
        if (info == null) {
            return;
        }
        if (info.params == null) {
            return;
        }

        byte[] params = notificationEvent.getNotificationInfo().params;
        int address = notificationEvent.getNotificationInfo().srcAdr;
        // map an element address to the primary address of its node
        for (DeviceInfo deviceInfo : mesh.devices) {
            int e = deviceInfo.meshAddress;
            if (address >= e && address < e + deviceInfo.elementCnt) address = e;
        }

        MeshCommandManager.getInstance().commandCallback(notificationEvent.getNotificationInfo().srcAdr, info.opcode, params);
        ListenerManager.getInstance().onMeshInform(address, info.opcode, params);
        int attribute = -1;
        try {
            // Attribute parsing needs more than 3 bytes, with byte 0 equal to 2 and byte 1 equal
            // to 1, and then reads 8 bytes from index 2. A payload of 4 to 9 bytes makes the copy
            // throw; the catch logs it and attribute stays -1.
            if (info.opcode == 135675) {
                byte[] statusData = info.params;
                if (statusData.length > 3) {
                    byte isSuc = statusData[0];
                    byte type = statusData[1];
                    if (isSuc == 2 && type == 1) {
                        byte[] attributeBytes = new byte[8];
                        System.arraycopy(statusData, 2, attributeBytes, 0, 8);
                        attribute = androidx.constraintlayout.motion.widget.CommonUtils.bytesToIntLittleEndian(attributeBytes);
                        LogUtil.d("SigMeshImpl", "ble device attribute = [" + attribute + "]");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the mapped primary address. Example: a model in local status 0 is set to 1 and
        // onDeviceLogin fires, while the next notification only sets 1 again with no login
        // callback. The attribute is stored only when it was parsed, and the heartbeat is
        // refreshed for the same address. An address with no model changes nothing here.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getMeshDeviceByLocalDid(address);
        if (deviceModel != null) {
            if (deviceModel.getLocalStatus() == 0) {
                deviceModel.setLocalStatus(1);
                ListenerManager.getInstance().onDeviceLogin(deviceModel.getDeviceId());
            } else {
                deviceModel.setLocalStatus(1);
            }
            if (attribute != -1) deviceModel.setAttribute(attribute);
            meshHeartbeat.setMeshHeartbeat(address);
        }

    }

    /**
     * The notification reaches listeners first, then onNotification does the device updates.
     */
    protected void onNotificationBroadcast(Intent intent) {
        TelinkLog.d("SigMeshImpl#onNotificationRsp");
        dispatchEvent2(new NotificationEvent(this, intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW"),
                (NotificationInfo) intent.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO")));
        onNotification(intent);
    }

    /**
     * Raw online status bytes are dispatched under ONLINE_STATUS_NOTIFY, a type that performed
     * only logs.
     */
    protected void onOnlineStatusBroadcast(Intent intent) {
        TelinkLog.d("SigMeshImpl#onOnlineStatusNotify");
        byte[] rawData = intent.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        dispatchEvent2(new OnlineStatusEvent(this, "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", rawData));
    }


    /**
     * Loads the current mesh into the service: provisioning data built from the network key, key
     * index, IV flag, IV index and local address, then the local address itself, the nodes whose
     * node info has a device key, and the app key. Unlike switchMesh, it neither changes connect
     * targets nor reconnects. mesh must not be null.
     */
    public void applyMeshToService() {
        byte[] provisionData = ProvisionDataGenerator.getProvisionData(
                mesh.networkKey,
                mesh.netKeyIndex,
                mesh.ivUpdateFlag,
                mesh.ivIndex,
                mesh.localAddress);
        MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);


        TelinkLog.w("mesh setLocalAddress" + mesh.localAddress);
        MeshService.getInstance().setLocalAddress(mesh.localAddress);
        List<byte[]> nodes = new ArrayList<>();
        for (DeviceInfo deviceInfo : mesh.devices) {
            NodeInfo nodeInfo = deviceInfo.nodeInfo;
            if (nodeInfo == null) continue;
            if (nodeInfo.deviceKey == null) continue;
            nodes.add(nodeInfo.toVCNodeInfo());
        }
        byte[][] externalNodeInfo = nodes.toArray(new byte[][]{});
        MeshService.getInstance().reattachNodes(externalNodeInfo);
        MeshService.getInstance().resetAppKey(mesh.appKeyIndex, mesh.netKeyIndex, mesh.appKey);
        LogUtil.d("SigMeshImpl", "onServiceCreated() called mMesh.localAddress =" + mesh.localAddress);

    }

    public void addListener(String type, EventListener<String> listener) {
        MeshManager.getInstance().addEventListener(type, listener);
    }

    public void removeListener(EventListener<String> listener) {
        MeshManager.getInstance().removeEventListener(listener);
    }

    /**
     * Uses the mesh passed in rather than the field, and sends every device MAC; duplicates
     * collapse in the set.
     */
    public void updateConnectTargets2(Mesh mesh) {
        Set<String> targets = new HashSet<>();
        for (DeviceInfo deviceInfo : mesh.devices) {
            targets.add(deviceInfo.macAddress);
        }
        MeshService.getInstance().updateConnectTargets(targets);
    }

    /**
     * Every listener added through addListener receives the event, including this object for the
     * types registered in init, so events built in the broadcast handlers can come back into
     * performed.
     */
    public void dispatchEvent2(Event<String> event) {
        MeshManager.getInstance().dispatchEvent(event);
    }

    public Mesh getMesh2() {
        return mesh;
    }

    /**
     * Each helper gets the new reference before MESH_RESET is dispatched. If a helper throws, for
     * example because init has not built it, the remaining helpers keep the old mesh and no
     * MESH_RESET is sent, even though the field is already replaced.
     */
    public void setMesh(Mesh mesh) {
        try {
            this.mesh = mesh;
            meshConfig.updateMesh(this.mesh);
            meshSubscribe.updateMesh(this.mesh);
            meshHeartbeat.updateMesh(this.mesh);
            meshGroupInit.updateMesh(this.mesh);
            dispatchEvent2(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", null));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads the persisted mesh object. When there is none, it builds a new mesh with random
     * 16-byte network and app keys, local address 1, pvIndex 1, unicast range 1 to 255, the
     * default model list and the UUID from SharedPreferenceHelper.getLocalUUID, and saves it on a
     * background thread.
     */
    private void initMesh() {
        Object sigMeshObj = FileSystem.readAsObject(this.context, "telink_" + "sig_mesh");

        if (sigMeshObj == null) {
            Log.d("SigMeshImpl", "note sigmesh not have initMesh ");
            mesh = new Mesh();
            mesh.networkKey = MeshUtils.generateRandom(16);
            mesh.appKey = MeshUtils.generateRandom(16);

            mesh.groups = new ArrayList<>();
            mesh.devices = new ArrayList<>();
            mesh.localAddress = 1;
            mesh.pvIndex = 1;
            mesh.selectedModels.addAll(Arrays.asList(SigMeshModel.getDefaultSelectList()));
            mesh.provisionerUUID = SharedPreferenceHelper.getLocalUUID(this.context);
            mesh.unicastRange = new AddressRange(1, 255);

            saveMesh();
            Log.d("SigMeshImpl", "note sigmesh initMesh  " + Thread.currentThread().getName());
        } else {
            Log.d("SigMeshImpl", "note sigmesh initMesh have data");
            mesh = (Mesh) sigMeshObj;
        }
    }

    /**
     * Shares the 1000 ms throttle with the other overload. With updateParams true, the targets are
     * replaced by every device MAC and the service's parameters are updated. In both cases the
     * service's autoConnect then runs, so unlike the other overload, true also starts a connect.
     * With false, the targets already in parameters are used as given.
     */
    @Override
    public void autoConnect(boolean updateParams, AutoConnectParameters parameters) {
        try {
            long now = System.currentTimeMillis();
            if (now - lastAutoConnectTime < 1000) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            lastAutoConnectTime = now;

            List<DeviceInfo> devices = mesh.devices;
            Set<String> targets = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo deviceInfo : devices) {
                    targets.add(deviceInfo.macAddress);
                }
            }

            if (updateParams) {
                parameters.setTargets(targets);
                MeshService.getInstance().updateAutoConnectParams(parameters);
            }
            MeshService.getInstance().autoConnect(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes each listed node to groupAddress with type 0. Nodes that fail with MESH_ERROR_5
     * get their group list re-sent through initGroups, and those whose re-send succeeds are marked
     * subscribed with error code 0 before the caller's listener sees the list. Without such
     * failures, the listener is called at once.
     */
    public void addGroup2(final String groupName, final int groupAddress, List<Integer> meshAdrs, final GroupSubTask.OnGroupConfigListener listener) {

        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();


        for (int meshAddress : meshAdrs) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(groupAddress, meshAddress, 0);
            groupSubs.add(groupSub);
        }

        LogUtil.d("SigMeshImpl", "addGroup() called with: groupSubs = [" + groupSubs + "], groupAddress = [" + groupAddress + "], meshAdrs = [" + meshAdrs + "], listener = [" + listener + "]");
        meshSubscribe.startSubscribe(groupSubs, new GroupSubTask.OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean queryEnabled) {
                LogUtil.d("SigMeshImpl", "onConfig() called with: meshList = [" + meshList.size() + "]");

                List<Integer> list = new ArrayList<>();//需要重新绑定的列表
                for (GroupSubTask.GroupSub groupSub : meshList) {
                    if (groupSub.errorCode == Error.MESH_ERROR_5.getCode()) {
                        list.add(groupSub.meshAddress);
                    }
                }

                if (list.size() > 0) {
                    initGroups(list, new MeshGroupInit.OnGroupInitListener() {
                        @Override
                        public void onResult(List<MeshGroupInit.GroupInit> list) {

                            for (MeshGroupInit.GroupInit groupInit : list) {
                                for (GroupSubTask.GroupSub groupSub : meshList) {
                                    if (groupInit.meshAddress == groupSub.meshAddress && groupInit.result) {
                                        groupSub.subResult = true;
                                        groupSub.errorCode = 0;
                                    }
                                }
                            }

                            if (listener != null)
                                listener.onConfig(meshList, queryEnabled);
                        }
                    });
                } else {
                    if (listener != null)
                        listener.onConfig(meshList, queryEnabled);
                }

                // Runs right after initGroups is started, not inside its callback, so it reads
                // subResult as it stands at that moment. Each subscribed node gets the group in
                // its subList, and a Group with this address and name is appended without checking
                // for an existing one.
                if (queryEnabled) {
                    for (GroupSubTask.GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.add(groupAddress);
                            }
                        }
                    }

                    Group group = new Group();
                    // A null list is replaced, and so is an empty one, by another empty list.
                    if (mesh.groups == null || mesh.groups.size() == 0) {
                        mesh.groups = new ArrayList<>();
                    }
                    group.address = groupAddress;
                    group.name = groupName;
                    mesh.groups.add(group);

                    saveMesh();
                }

            }
        });


    }

    /**
     * Runs a batch built by the caller. When the listener flag is true, it removes each entry's
     * group from the subList of every node that succeeded, whatever the entry's subType, and
     * deletes every group address in the batch from mesh.groups, even where a node failed.
     * Example: group 100 on nodes 2, 3 and 4 with node 3 failing is dropped from nodes 2 and 4,
     * and the group is removed once.
     */
    public void subscribeGroupSubs(List<GroupSubTask.GroupSub> groupSubs, GroupSubTask.OnGroupConfigListener listener) {

        meshSubscribe.startSubscribe(groupSubs, new GroupSubTask.OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean queryEnable) {
                LogUtil.d("SigMeshImpl", "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null)
                    listener.onConfig(meshList, queryEnable);
                if (queryEnable) {
                    // A set, so a group named by several entries is looked up and removed only
                    // once.
                    Set<Integer> set = new HashSet<>();
                    for (GroupSubTask.GroupSub groupSub : meshList) {
                        set.add(groupSub.groupAddress);
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.remove(Integer.valueOf(groupSub.groupAddress));
                            }

                        } else {
                            LogUtil.d("SigMeshImpl", "GroupSub unSub fail==== [" + groupSub.meshAddress + "]");
                        }
                    }

                    for (Integer groupAddr : set) {
                        int pos = -1;
                        for (int i = 0; i < mesh.groups.size(); i++) {
                            if (mesh.groups.get(i).address == groupAddr) {
                                pos = i;
                                break;
                            }
                        }

                        if (pos != -1) {
                            mesh.groups.remove(pos);
                        }

                    }


                    saveMesh();
                }
            }
        });
    }

    /**
     * Sends type 1 entries, the type that updateGroupSubs treats as removal, one per node. When
     * the flag is true, nodes that succeeded drop the group from their subList, and the first
     * group with that address is removed from mesh.groups whether or not every node succeeded.
     */
    public void removeGroup(final int address, List<Integer> meshAddress, final GroupSubTask.OnGroupConfigListener listener) {


        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();

        for (int address1 : meshAddress) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(address, address1, 1);
            groupSubs.add(groupSub);
        }

        meshSubscribe.startSubscribe(groupSubs, new GroupSubTask.OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean queryEnable) {
                LogUtil.d("SigMeshImpl", "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null)
                    listener.onConfig(meshList, queryEnable);
                if (queryEnable) {

                    for (GroupSubTask.GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo = mesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo != null) {
                                deviceInfo.subList.remove(Integer.valueOf(address));
                            }

                        } else {
                            LogUtil.d("SigMeshImpl", "GroupSub unSub fail==== [" + groupSub.meshAddress + "]");
                        }
                    }

                    int pos = -1;
                    for (int i = 0; i < mesh.groups.size(); i++) {
                        if (mesh.groups.get(i).address == address) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1) {
                        mesh.groups.remove(pos);
                    }


                    saveMesh();
                }
            }
        });
    }

    /**
     * Puts the additions (type 0) before the removals (type 1) in one batch. When the flag is
     * true, each successful type 0 entry adds the address to its node's subList and any other type
     * removes it; mesh.groups is not changed.
     */
    public void updateGroupSubs(final int address, List<Integer> subList, List<Integer> unSubList, final GroupSubTask.OnGroupConfigListener listener) {


        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();

        for (int sub : subList) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(address, sub, 0);
            groupSubs.add(groupSub);
        }

        for (int sub : unSubList) {
            GroupSubTask.GroupSub groupSub = new GroupSubTask.GroupSub(address, sub, 1);
            groupSubs.add(groupSub);
        }

        meshSubscribe.startSubscribe(groupSubs, new GroupSubTask.OnGroupConfigListener() {
            @Override
            public void onConfig(List<GroupSubTask.GroupSub> meshList, boolean queryEnable) {
                LogUtil.d("SigMeshImpl", "onConfig() called with: meshList = [" + meshList.size() + "]");
                if (listener != null)
                    listener.onConfig(meshList, queryEnable);
                if (queryEnable) {
                    for (GroupSubTask.GroupSub groupSub : meshList) {
                        if (groupSub.subResult) {
                            DeviceInfo deviceInfo1 = mesh.getDeviceByMeshAddress(groupSub.meshAddress);
                            if (deviceInfo1 != null) {
                                if (groupSub.subType == 0) {
                                    deviceInfo1.subList.add(address);
                                } else {
                                    deviceInfo1.subList.remove(Integer.valueOf(address));
                                }

                            }
                        }
                    }
                    saveMesh();

                }
            }
        });
    }

    /**
     * For each mesh address, collects the local id of every group in GroupDataManager that has a
     * member device whose local did equals that address, so a group with two such members is
     * listed twice. Example: address 5 in groups with local ids 7 and 9 gives [7, 9]. The batch
     * then goes to meshGroupInit with the caller's listener.
     */
    public void initGroups(List<Integer> adrs, MeshGroupInit.OnGroupInitListener listener) {
        List<MeshGroupInit.GroupInit> meshGroupInits = new ArrayList<>();
        for (int adr : adrs) {
            MeshGroupInit.GroupInit groupInit = new MeshGroupInit.GroupInit();
            groupInit.meshAddress = adr;
            groupInit.groupAddressList = new ArrayList<>();
            List<GroupModel> list = GroupDataManager.getInstance().getGroupList();
            for (GroupModel groupModel : list) {
                List<GroupDevice> deviceModels = groupModel.getGroupDeviceList();
                for (GroupDevice deviceModel : deviceModels) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceModel.getDid());
                    if (device != null && device.getLocaDid() == adr) {
                        groupInit.groupAddressList.add(groupModel.getGroupLocalId());
                    }
                }
            }

            meshGroupInits.add(groupInit);
        }
        meshGroupInit.startGroupInit(meshGroupInits, listener);
    }

    /**
     * Reacts to adapter state changes: 10 and 12 are BluetoothAdapter's off and on states, and the
     * turning states 11 and 13 do nothing. A missing state extra reads as 10 and is handled as
     * off.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                    switch (state) {
                        case 13:

                            break;
                        // Off: idles the service, marks the mesh devices offline, and reports the
                        // changed ids and the disconnect, the same as the DISCONNECTED mesh event.
                        case 10:
                            try {
                                MeshService.getInstance().idle(true);
                                List<Integer> deviceIds = DeviceDataManager.getInstance().setMeshDevicesLocalOffline();
                                ListenerManager.getInstance().onDeviceListStatusChanged(deviceIds, null);
                                ListenerManager.getInstance().onMeshDisconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // On: wakes the service and starts auto-connect, subject to its 1000 ms
                        // throttle.
                        case 12:
                            MeshService.getInstance().idle(false);
                            autoConnect(false);
                            break;
                        case 11:

                            break;
                    }
                    LogUtil.d("SigMeshImpl", "onReceive() called with: ACTION_STATE_CHANGED, state = [" + state + "]");
                } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
