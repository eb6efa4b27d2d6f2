/*
 * Provisions a list of scanned SIG mesh devices one at a time, then key-binds each and either
 * stores it locally or registers it with the server. startMeshActivate fetches per-device auth
 * data from the server, and a Handler message then starts configNext, which provisions or
 * key-binds the device at the 1-based configIndex and arms a timeout. Mesh events delivered to
 * performed and the timeout message both move the shared configIndex and retryIndex, and each step
 * ends by calling configNext again. When the index passes the list end, onFinish is reported and
 * the listeners are removed; each device's isBindState records how far it got.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.sdk.SmartSdk;
import app.sdk.impl.MeshManager2;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.ble.UnprovisionedDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.parameter.KeyBindParameters;
import com.telink.sig.mesh.light.parameter.ProvisionParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.util.Strings;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class MeshConfig implements EventListener<String> {
    private static final String TAG = "MeshConfig";

    //配网失败
    public static final int CONFIG_RESULT_FAIL = -1;        // 配网任务的回调drop状态
    //配网成功
    public static final int CONFIG_RESULT_SUCCESS = 1;      // 配网任务的回调success状态


    /**
     * These state values are also written to SigMeshDevice.isBindState: 0 not yet provisioned, 1
     * provisioned, 2 key-bound, 3 registered with the server; configNext branches on 1 to skip
     * provisioning again.
     */
    public static final int CONFIG_STATE_UNBIND = 0;     // 配网任务的回调发现的状态
    //可以bind
    public static final int CONFIG_STATE_PROVISONEND = 1;     // 配网任务的回调发现的状态
    //绑定完成
    public static final int CONFIG_STATE_BIND = 2;             // 配网任务的回调发现的状态

    public static final int CONFIG_STATE_SYNC = 3;             // 配网任务的回调发现的状态

    public static final int CONFIG_TYPE_NORMAL = 0;     // 配网任务的回调
    public static final int CONFIG_TYPE_PROVISIONED = 1;     // 配网任务的回调发现的设备已经配网
    public static final int CONFIG_TYPE_KEYBINDED = 2;       // 配网任务的回调发现的设备已经绑定
    public static final int CONFIG_TYPE_SYNC = 3;


    /**
     * Message what codes for the handler below: START begins the run, TIMEOUT ends the current
     * attempt, HEARTBEAT carries a mesh address in arg1 for setPublication.
     */
    public static int CONFIG_TASK_START = 0;                       // 配网任务的start
    public static int CONFIG_TASK_TIMEOUT = 1;                       // 配网任务的超时

    public static int CONFIG_TASK_HEARTBEAT = 2;                       // 配网任务的心跳
    /**
     * DeviceInfo of each device provisioned in this run, appended in onProvisionSuccess and
     * cleared at each start; getDeviceByMac reads it so a key-bind retry can reuse the node
     * without provisioning it again.
     */
    private List<DeviceInfo> configInfos = new ArrayList<>();

    private MeshActivateCallBack sigMeshConfigCallBack;

    private Mesh mMesh;

    /**
     * 1-based position in configList of the device being configured; a value above the list size
     * means the run is finished.
     */
    private int configIndex;
    private List<SigMeshDevice> configList;
    /**
     * Retries left for the current device; reset to retryMax whenever configIndex advances.
     */
    int retryIndex;
    int retryMax = 1;

    /**
     * Per-attempt timeout in milliseconds; the 30 s default is replaced by the parameter in
     * startMeshActivate.
     */
    long timeout = 30 * 1000;

    byte[] cpsData = null;

    public boolean isConfigStop = false;

    /**
     * Holds the start time in ms after CONFIG_TASK_START, then is overwritten with the elapsed
     * duration when the run ends.
     */
    long configTime;
    boolean enableCloud;
    /**
     * When true a bound device is written to the local database; when false it is registered
     * through HttpManager instead.
     */
    boolean isHaveLocal;


    public MeshConfig(Mesh mesh) {
        this.mMesh = mesh;
    }


    /**
     * Replaces the mesh that later steps read keys from and save nodes into; a run in progress
     * uses the new one from its next step.
     */
    public void updateMesh(Mesh mesh) {
        this.mMesh = mesh;
    }

    /**
     * Switches cloud-assisted confirmation in the mesh library on or off; a VendorHelper is
     * installed only when enabling, and disabling only clears the flag without removing an earlier
     * helper.
     */
    public void enableCloudActivate(boolean enable) {
        MeshLib meshLib = MeshManager2.getInstance().getMeshLib2();
        meshLib.setGattProCloudEn((byte) (enable ? 1 : 0));

        if (enable) {
            meshLib.setVendorHelper(new MeshLib.VendorHelper() {
                @Override
                public int cloudDevConfirmCheck(byte[] confirmKey, byte[] devRandom, byte[] devConfirm) {
                    // The auth value is looked up by the MAC of the device MeshService is
                    // currently provisioning.
                    String mac = MeshService.getInstance().getCurDeviceMac();

                    byte[] auth = AuthValueManager.getAuthData(mac);

                    // Confirmation input is the 16-byte device random followed by the 16-byte auth
                    // value; both sources must hold at least 16 bytes or arraycopy throws.
                    byte[] r1r2 = new byte[32];
                    System.arraycopy(devRandom, 0, r1r2, 0, 16);
                    System.arraycopy(auth, 0, r1r2, 16, 16);

                    // AES-CMAC of that 32-byte block keyed by confirmKey is the expected device
                    // confirmation; returning 1 accepts the device, 0 rejects it.
                    byte[] confirm = AuthValueManager.aesCmac(r1r2, confirmKey);
                    TelinkLog.d("cloudDevConfirmCheck() called with: confirmKey = [" + AuthValueManager.getHexString(confirmKey) + "], devRandom = [" + AuthValueManager.getHexString(devRandom) + "], devConfirm = [" + AuthValueManager.getHexString(devConfirm) + "]");
                    return AuthValueManager.compareConfirm(confirm, devConfirm) ? 1 : 0;
                }

                @Override
                public void gattProvisionNetInfoCallback() {

                }


                @Override
                public int setProvCloudParams(byte[] provData, byte[] cloudProvPublicKeyDecrypt) {
                    // Returns 0 without reading either array.
                    return 0;
                }

                @Override
                public int setProvCloudConfirm(byte[] proConfirmCloud, byte[] confirmKey, byte[] devRandom) {
                    // Computes the provisioner confirmation with the same random-plus-auth CMAC
                    // and writes its first 16 bytes into proConfirmCloud for the library to read
                    // back; it always reports 1.
                    String mac = MeshService.getInstance().getCurDeviceMac();

                    byte[] auth = AuthValueManager.getAuthData(mac);

                    byte[] r1r2 = new byte[32];
                    System.arraycopy(devRandom, 0, r1r2, 0, 16);
                    System.arraycopy(auth, 0, r1r2, 16, 16);

                    byte[] confirm = AuthValueManager.aesCmac(r1r2, confirmKey);
                    System.arraycopy(confirm, 0, proConfirmCloud, 0, 16);
                    TelinkLog.d("setProvCloudConfirm() called with: confirm = [" + AuthValueManager.getHexString(proConfirmCloud) + "]");
                    return 1;
                }
            });
        }
    }

    /**
     * Resets the run and starts it; nothing is provisioned until the server reply arrives.
     * retryIndex starts at retryMax, so each device gets retryMax + 1 attempts, e.g. retryMax 1
     * gives two.
     */
    public void startMeshActivate(List<SigMeshDevice> configList, MeshActivateParameter parameter, MeshActivateCallBack callBack) {
        isConfigStop = false;
        retryMax = parameter.getActivateRetryMax();
        timeout = parameter.getActivateTimeout();
        enableCloud = parameter.getActivateCloudEnable();

        retryIndex = retryMax;

        isHaveLocal = parameter.getActivateLocalDeviceEnable();
        enableCloudActivate(parameter.getActivateCloudEnable());
        this.sigMeshConfigCallBack = callBack;
        this.configList = configList;
        configIndex = 1;
        configInfos.clear();
        // Registering here pairs with unregisterConfigEvent in stopMeshActivate and at the end of
        // configNext.
        registerConfigEvent();
        requestMeshConfigData(configList);


    }

    private void requestMeshConfigData(List<SigMeshDevice> configList) {
        TelinkLog.d("mesh config task ---- start");
        List<String> lt = new ArrayList<>();
        for (SigMeshDevice device : configList) {
            // MACs are sent without colons and in lower case, e.g. AA:BB:CC:DD:EE:FF becomes
            // aabbccddeeff.
            lt.add(device.device.getAddress().replace(":", "").toLowerCase());
        }
        HttpManager.getInstance().getMeshConfig(lt, new ResultCallBack<MeshConfigInfo>() {
            @Override
            public void onError(String code, String error) {
                // On failure the run is stopped and the error code is passed on as an int, so code
                // must be numeric text or parseInt throws.
                stopMeshActivate();
                sigMeshConfigCallBack.onFail(Integer.parseInt(code));
            }

            @Override
            public void onSuccess(MeshConfigInfo result) {
                TelinkLog.d("mesh config task with: cpsData");
                // Stored before the first step because the cloud confirm callbacks read the auth
                // value from it by MAC.
                AuthValueManager.setAuthData(result.getDeviceInfoList());
                // Posting to the handler moves the start onto the handler's thread, where the
                // timeout and heartbeat messages also run.
                handler.sendEmptyMessage(CONFIG_TASK_START);
            }
        });
    }

    private void registerConfigEvent() {
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.PROVISION_SUCCESS", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.PROVISION_FAIL", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL", this);
    }

    private void unregisterConfigEvent() {
        MeshManager2.getInstance().removeListener(this); // 取消配网事件的监听
    }

    /**
     * Every event applies to the current device, configList[configIndex - 1], since only one
     * device is configured at a time.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.PROVISION_SUCCESS")) {
            TelinkLog.d("mesh config task with: provision success");

            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_PROVISONEND);
            }
            // The timeout armed in configNext is left running here, so the same deadline covers
            // provisioning and the key bind that follows.
            onProvisionSuccess((MeshEvent) event); // 配网成功
        } else if (event.getType().equals("com.telink.sig.mesh.PROVISION_FAIL")) { // 配网失败
            TelinkLog.d("mesh config task with: provision fail");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            // Retry rule shared by both failure events and the timeout: the post-decrement tests
            // the old value, so with retryMax 1 the first failure leaves retryIndex 0 and repeats
            // this device, and the second moves on and resets it.
            if (retryIndex-- == 0) {
                configIndex++;
                retryIndex = retryMax;
            }
            TelinkLog.d("mesh config task retryIndex = [" + retryIndex + "]");
            // A retry re-enters configNext with the same index; isBindState is still 0, so the
            // device is provisioned again.
            configNext();
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS")) {
            TelinkLog.d("mesh config task with: key bind success");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            MeshEvent meshEvent = (MeshEvent) event;
            onKeyBindSuccess(meshEvent);
            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_BIND);
            }
            DeviceInfo deviceInfo = meshEvent.getDeviceInfo();
            // arg1 carries the node's mesh address to the heartbeat branch of the handler, which
            // runs 100 ms later and sets the node's publication.
            Message msg = handler.obtainMessage(CONFIG_TASK_HEARTBEAT, deviceInfo.meshAddress, 0);
            handler.sendMessageDelayed(msg, 100);//延时100ms发送心跳包
            //是否添加本地设备

            if (isHaveLocal) {
                //添加设备到本地数据库
                addDeviceData(meshEvent);

                configIndex++;
                retryIndex = retryMax;
                configNext();
            } else {
                //注册设备
                DeviceModel deviceModel = getDeviceModel(meshEvent);
                LogUtil.d(TAG, "GroupSub() called with: aliPid = [" + deviceModel.getAligenieProductId() + "]");
                // When stopped, neither registration nor configNext runs, so the run ends here
                // without onFinish.
                if (!isConfigStop) {
                    registerDevice(deviceModel);
                } else {
                    TelinkLog.d("mesh config task is Config Stop");
                }
            }


        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL")) {
            TelinkLog.d("mesh config task with: key bind fail");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            keyBindFail((MeshEvent) event);
            if (retryIndex-- == 0) {
                configIndex++;
                retryIndex = retryMax;
            }
            // After a key-bind failure isBindState stays 1, so the retry in configNext repeats
            // only the key bind, using the DeviceInfo saved in configInfos.
            configNext();
        }
    }

    /**
     * Either outcome advances to the next device; only success marks it 3 and reports
     * CONFIG_STATE_SYNC, so a failed registration leaves the device at state 2.
     */
    private void registerDevice(DeviceModel deviceModel) {
        HttpManager.getInstance().addDevice(deviceModel, new ResultCallBack() {


            @Override
            public void onError(String code, String error) {
                configIndex++;
                retryIndex = retryMax;
                configNext();
            }

            @Override
            public void onSuccess(Object result) {
                updateDeviceResult(deviceModel.getHandleDeviceMac(), 3);
                TelinkLog.d("mesh config task with: registerDevice");
                if (sigMeshConfigCallBack != null) {
                    sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_SYNC);
                }
                configIndex++;
                retryIndex = retryMax;
                configNext();
            }
        });
    }


    /**
     * Sets isBindState on every list entry whose address equals mac exactly, so mac must match the
     * scanned address string; no match changes nothing.
     */
    public void updateDeviceResult(String mac, int result) {
        for (SigMeshDevice device : configList) {
            if (device.device.getAddress().equals(mac)) {
                device.isBindState = result;
            }
        }
    }

    /**
     * 配网成功处理
     */
    private void onProvisionSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        // Marked BINDING before it is stored, so the saved mesh shows the node as provisioned but
        // not yet bound.
        deviceInfo.bindState = DeviceBindState.BINDING;

        this.mMesh.insertDevice(deviceInfo);

        // pvIndex becomes the last unicast address the node occupies: address 5 with 3 elements
        // gives 7.
        this.mMesh.pvIndex = deviceInfo.meshAddress + deviceInfo.elementCnt - 1;
        this.mMesh.saveOrUpdate(SmartSdk.getInstance().getApplication());

        this.configInfos.add(deviceInfo);

        // When the server supplied composition data, a NodeInfo is built from it and key bind is
        // started with the flag true; otherwise the flag stays false.
        cpsData = AuthValueManager.getCpsData(deviceInfo.macAddress);
        boolean keyBindRequestEnable = false;
        if (cpsData != null) {
            keyBindRequestEnable = true;
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.nodeAdr = deviceInfo.meshAddress;
            nodeInfo.elementCnt = deviceInfo.elementCnt;
            nodeInfo.deviceKey = deviceInfo.deviceKey;
            nodeInfo.cpsData = NodeInfo.CompositionData.from(cpsData);
            nodeInfo.cpsDataLen = cpsData.length;
            deviceInfo.nodeInfo = nodeInfo;
        } else {
            LogUtil.d(TAG, "onProvisionSuccess() called with: cpsData = [ null ]");
        }
        // State 1 lets a later retry in configNext key-bind this device without provisioning it
        // again.
        updateDeviceResult(deviceInfo.macAddress, CONFIG_STATE_PROVISONEND);

        // 获取key bind的默认参数
        KeyBindParameters keyBindParameters = KeyBindParameters
                .getDefault(deviceInfo, this.mMesh.appKey, this.mMesh.appKeyIndex, this.mMesh.netKeyIndex, keyBindRequestEnable);
        // 开始keyBind
        if (!isConfigStop) {
            MeshService.getInstance().startKeyBind(keyBindParameters); // key bind 传参
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }
        LogUtil.d(TAG, "onProvisionSuccess() called with: startKeyBind ");
    }

    /**
     * Resets the stored node to UNBIND and copies the models the failed bind reported; a node
     * unknown to the mesh is left alone.
     */
    private void keyBindFail(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo tmpDevice = this.mMesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (tmpDevice != null && configInfos != null) {
            tmpDevice.bindState = DeviceBindState.UNBIND;
            tmpDevice.boundModels = deviceInfo.boundModels;
            this.mMesh.saveOrUpdate(SmartSdk.getInstance().getApplication());
        }
    }

    /**
     * keyBind成功处理
     */
    private void onKeyBindSuccess(MeshEvent event) {
        // Updates the stored copy found by MAC, not the event object; if the mesh has no such
        // node, neither the mesh nor isBindState is changed.
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo tmpDevice = this.mMesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (tmpDevice == null) {
            return;
        }
        tmpDevice.bindState = DeviceBindState.BOUND;
        tmpDevice.boundModels = deviceInfo.boundModels;
        tmpDevice.nodeInfo = deviceInfo.nodeInfo;

        this.mMesh.saveOrUpdate(SmartSdk.getInstance().getApplication());

        updateDeviceResult(tmpDevice.macAddress, CONFIG_STATE_BIND);
    }


    /**
     * True only when every entry's isBindState equals 2, and true for an empty list; an entry at 3
     * also makes it false.
     */
    private boolean isConfigSuc() {
        for (SigMeshDevice device : configList) {
            if (device.isBindState != 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any stored device with the same id is deleted first, so the new record replaces an earlier
     * one with that id; the local data is then synced.
     */
    private void addDeviceData(MeshEvent event) {
        DeviceModel deviceModel = getDeviceModel(event);
        DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
        DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
        DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceModel.getDeviceId());
        LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + device + "]");

        LocalDataManager.getInstance().syncLocalData2();
    }

    /**
     * Reads the scan record of the current entry, configList[configIndex - 1], so it must be
     * called before configIndex advances.
     */
    private DeviceModel getDeviceModel(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        AdvertisingDevice device = configList.get(configIndex - 1);

        int did = 0;
        String pid = null;
        String aligeniePid = null;
        // Company id 424 selects ids from the server's Aligenie data; otherwise the device id and
        // product id are parsed from the scan record. If the Aligenie entry is missing, did stays
        // 0 and both product ids stay null.
        if (MeshRecordParse.parseCid(device.scanRecord) == 424) {
            MeshConfigInfo.Aligenie aliGenie = AuthValueManager.getAligenie(device.device.getAddress());
            if (aliGenie != null) {
                did = aliGenie.getDid();
                pid = aliGenie.getPid();
                aligeniePid = aliGenie.getAligenieProductId();

                LogUtil.d(TAG, "getDeviceModel() called with: aliPid = [" + aligeniePid + "]");
            }
        } else {
            did = MeshRecordParse.parseDid(device.scanRecord);
            pid = MeshRecordParse.parsePid(device.scanRecord);
        }


        int homeId = SmartSdk.getInstance().getHomeId();
        int roomId = SmartSdk.getInstance().getRoomId();
        int userId = SmartSdk.getInstance().getUserId();

        //meshModel 数据封装
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setHomeId(homeId);
        deviceModel.setRoomId(roomId);
        deviceModel.setUserId(userId);
        deviceModel.setDeviceId(did);
        deviceModel.setProductId(pid);
        deviceModel.setAligenieProductId(aligeniePid);
        deviceModel.setMainDeviceId(0);
        deviceModel.setLocaDid(deviceInfo.meshAddress);
        deviceModel.setDeviceMac(deviceInfo.macAddress.replace(":", ""));//mac 地址去掉":"
        String deviceKey = "";
        byte[] deviceKeyBytes = deviceInfo.deviceKey;
        // Device key as uppercase hex, two digits per byte, e.g. bytes 0x0A, 0xFF give 0AFF; a
        // null or empty key leaves deviceKey empty.
        if (deviceKeyBytes != null && deviceKeyBytes.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder);
            formatter.format("%02X", deviceKeyBytes[0]);

            for (int i = 1; i < deviceKeyBytes.length; ++i) {
                if (!Strings.isEmpty("")) {
                    stringBuilder.append("");
                }

                formatter.format("%02X", deviceKeyBytes[i]);
            }

            formatter.flush();
            formatter.close();
            deviceKey = stringBuilder.toString();
        }
        deviceModel.setDeviceKey(deviceKey);

        deviceModel.setLocalDevice(true);
        deviceModel.setLocalStatus(1);
        // A random 16-character password and three random 6-character tokens joined by commas are
        // generated for each new model.
        deviceModel.setDevicePwd(CommonUtils.randomAlphanumeric(16));

        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add(CommonUtils.randomAlphanumeric(6));
        tokenList.add(CommonUtils.randomAlphanumeric(6));
        tokenList.add(CommonUtils.randomAlphanumeric(6));
        deviceModel.setDeviceTokenList(tokenList.get(0) + "," + tokenList.get(1) + "," + tokenList.get(2));
        // The device name is filled only when ProductDataManager knows the product id; otherwise
        // it stays unset.
        ProductItemBean itemBean = ProductDataManager.getInstance().getProductByPid(deviceModel.getProductId());
        if (itemBean != null) {
            LogUtil.d(TAG, "productItemBean() != null");
            deviceModel.setDeviceName(itemBean.getProductShowName());
        }
        return deviceModel;
    }

    /**
     * The flag blocks configNext, provisioning, key bind and registration, and the listeners and
     * pending timeout are removed; a queued heartbeat still runs.
     */
    public void stopMeshActivate() {
        isConfigStop = true;
        unregisterConfigEvent();
        handler.removeMessages(CONFIG_TASK_TIMEOUT);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * MeshConfig, and that thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == CONFIG_TASK_START) {
                configTime = System.currentTimeMillis();
                configNext();
            } else if (msg.what == CONFIG_TASK_TIMEOUT) {
                TelinkLog.d("mesh config task ---- timeout");
                // Guarded by the index so a timeout arriving after the run ended does nothing.
                if (configList != null && configList.size() >= configIndex) {
                    AdvertisingDevice device = configList.get(configIndex - 1);
                    // Idles the MeshService before the retry rule decides whether to repeat this
                    // device or move on.
                    MeshService.getInstance().idle(false);

                    if (retryIndex-- == 0) {
                        configIndex++;
                        retryIndex = retryMax;
                    }

                    configNext();
                }
            } else if (msg.what == CONFIG_TASK_HEARTBEAT) {
                TelinkLog.d("mesh config task with: heartbeat");
                int meshAddress = msg.arg1;
                // The result is only logged; a failure does not affect the run.
                SYSdk.getSigMeshInstance().setPublication(meshAddress, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        mMesh.getDeviceByMeshAddress(meshAddress);
                        Log.d(TAG, "onSuccess() called with: o = [" + result + "]");
                    }
                });
            }
        }
    };

    /**
     * Runs one step for the current device or, once configIndex passes the list size, finishes the
     * run; both checks run on each call, but only one can hold for a given index.
     */
    private void configNext() {
        if (configList != null && configList.size() >= configIndex && !isConfigStop) {
            SigMeshDevice device = configList.get(configIndex - 1);

            TelinkLog.d("mesh config task configList size = " + configList.size() + " configIndex = " + configIndex + " mac = " + device.device.getAddress());
            // State 1 means provisioning already succeeded on an earlier attempt, so only key bind
            // is repeated; if its DeviceInfo is not in configInfos nothing starts and only the
            // timeout moves the run on.
            if (device.isBindState == 1) { // state == 1 配网完成，开始绑定
                TelinkLog.d("mesh config task configList CONFIG_STATE_PROVISONEND");

                DeviceInfo deviceInfo = getDeviceByMac(device.device.getAddress());
                if (deviceInfo != null) {
                    KeyBindParameters keyBindParameters = KeyBindParameters
                            .getDefault(deviceInfo, this.mMesh.appKey, this.mMesh.appKeyIndex, this.mMesh.netKeyIndex, true);
                    MeshService.getInstance().startKeyBind(keyBindParameters); // 开始绑定
                }
                handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);

                return;
            }

            TelinkLog.d("mesh config task configList CONFIG_STATE_UNBIND");

            if (device.isAliProduct) {
                device.did = AuthValueManager.getDeviceId(device.device.getAddress());
                LogUtil.d(TAG, "mesh config AuthValueManager did = " + device.did);
            } else {
                device.did = AuthValueManager.getDeviceId(device.device.getAddress());
                LogUtil.d(TAG, "mesh config MeshRecordParse did = " + device.did);
            }

            // Whether provisioning starts or throws, a timeout is armed, so a failed start is
            // handled like a timed-out attempt.
            try {
                startProvision(device);
                if (sigMeshConfigCallBack != null) {
                    sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_UNBIND);
                }
                handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);
            }
        }

        // Finish: elapsed time is logged, onFinish gets the list with each isBindState, and
        // connect targets are refreshed from the mesh; listeners are removed even without a
        // callback.
        if (configList != null && configList.size() < configIndex) {
            configTime = System.currentTimeMillis() - configTime;
            TelinkLog.d("mesh config task ---- end time = " + TimeUtil.formatTime(configTime));
            if (sigMeshConfigCallBack != null) {
                isConfigSuc();
                sigMeshConfigCallBack.onFinish(configList);
                MeshManager2.getInstance().updateConnectTargets2(mMesh);
            }
            unregisterConfigEvent();
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
        }
    }

    /**
     * The unicast address comes from AuthValueManager by the colonless MAC, not from
     * mMesh.pvIndex; provision data combines it with the mesh network key and IV values.
     */
    private void startProvision(AdvertisingDevice device) {
        int id = AuthValueManager.getDeviceLocalId(device.device.getAddress().replace(":", ""));
        TelinkLog.d("mesh config task alloc address: " + id);
        UnprovisionedDevice unprovisionedDevice = new UnprovisionedDevice(device, id);

        // 初始化provision数据
        ProvisionParameters provisioningParameters = ProvisionParameters
                .getDefault(ProvisionDataGenerator.getProvisionData(this.mMesh.networkKey, this.mMesh.netKeyIndex, this.mMesh.ivUpdateFlag, this.mMesh.ivIndex, id), unprovisionedDevice);

        // 开始provision
        if (!isConfigStop) {
            MeshService.getInstance().startProvision(provisioningParameters);
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }
    }


    /**
     * Linear search of this run's provisioned nodes by exact MAC, returning the first match or
     * null.
     */
    private DeviceInfo getDeviceByMac(String mac) {
        if (this.configInfos == null) {
            return null;
        }

        int j = 0;
        int len = this.configInfos.size();
        DeviceInfo result = null;
        while (j < len) {
            result = this.configInfos.get(j);
            if (result.macAddress.equals(mac)) {
                return result;
            }

            ++j;
        }

        return null;
    }

}
