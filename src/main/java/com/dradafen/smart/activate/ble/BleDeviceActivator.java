/*
 * Provisions Wi-Fi on a Bluetooth mesh device over a BLE link, then registers the device locally
 * or with the cloud. startActivate starts a timeout timer and opens the BLE connection.
 * ActivateCallback then runs each step from the previous step's callback: service discovery,
 * security negotiation, sending the SSID and password, posting a JSON payload with the device
 * password and MQTT credentials, and parsing the device's reply into a SetPwdResult.
 * onConfigResult turns that reply into a DeviceModel and reports success stages 1, 2 and 3 to the
 * listener on executor threads. Reported failures go through notifyFailed, which also calls
 * stopActivate to close the link, cancel the timer and drop pending reconnects.
 */
package com.dradafen.smart.activate.ble;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.SmartSdk;
import ble.wifi.client.BleWifiCallback;
import ble.wifi.client.BleWifiClient;
import ble.wifi.client.BleWifiConnection;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.blewifilibrary.model.BleWiFiStaParams;

import java.util.concurrent.atomic.AtomicBoolean;

public class BleDeviceActivator implements IBleDeviceActivator {

    /**
     * Shared default timeout in milliseconds; because it is static, each constructor call replaces
     * it with the caller's timeout for all instances.
     */
    public static int timeoutMs = 90_000;
    private final int deviceId;
    /**
     * Set once the device accepts the config reply; after that, the timer's finish no longer
     * reports a timeout.
     */
    private AtomicBoolean configSucceeded = new AtomicBoolean(false);
    /**
     * Stops startActivate from starting a second time while a run is in progress; only
     * stopActivate clears it.
     */
    private AtomicBoolean activating = new AtomicBoolean(false);
    /**
     * Set when the run has ended, so the timer stops sending progress and does not report a
     * timeout.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    private AtomicBoolean waiting = new AtomicBoolean(false);
    private String wifiSsid;
    private String wifiPwd;
    private boolean localDeviceEnable;
    /**
     * Fallback credentials sent with the cloud registration when the user has no MQTT info;
     * otherwise sendWifiConfig overwrites both.
     */
    private String mqttUsername = "examplecorp";
    private String mqttPassword = "YOUR_MQTT_PASSWORD";
    private String timestamp;
    private String devicePwd;
    private SigMeshDevice sigMeshDevice;
    private Context context;
    private BleWifiClient wifiConnector;
    private IActivateListener listener;
    private CountDownTimer countDownTimer;
    private Handler handler;

    /**
     * Counts disconnects starting at 1. With maxRetries 6, disconnects one to five each schedule a
     * reconnect retryDelayMs later, and the sixth fails the run, giving five reconnects three
     * seconds apart.
     */
    int retryCount = 1;
    int maxRetries = 6;
    long retryDelayMs = 3000;

    public BleDeviceActivator(SigMeshDevice sigMeshDevice, ActivateParameters parameters, IActivateListener listener) {
        this.sigMeshDevice = sigMeshDevice;
        this.context = SmartSdk.getApplication();
        this.wifiSsid = parameters.getActivateWifiSsid();
        this.wifiPwd = parameters.getActivateWifiPwd();
        this.localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        this.timeoutMs = (int) parameters.getActivateTimeOut();
        this.listener = listener;
        this.handler = new Handler();
        this.deviceId = sigMeshDevice.did;
        // The timer ticks every second and is built here with the timeout just read, so later
        // changes to the static value do not affect this instance.
        this.countDownTimer = new ActivateCountDownTimer(timeoutMs, 1000);
        wifiConnector = new BleWifiClient(context, sigMeshDevice.device);
        // Every protocol step is driven by this callback, so it must be attached before connect is
        // called.
        wifiConnector.setCallback(new ActivateCallback());
    }

    @Override
    public void startActivate() {
        if (activating.get()) {
            return;
        }
        try {
            activating.set(true);
            waiting.set(false);
            // 启动超时计时器
            countDownTimer.start();
            // The timer is already running here, so these early failures rely on notifyFailed to
            // cancel it.
            if (TextUtils.isEmpty(wifiSsid)) {
                LogUtil.e("BleDeviceActivator", "SSID 为空---- 配网会失败-----");
                notifyFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                return;
            }
            if (sigMeshDevice == null) {
                LogUtil.e("BleDeviceActivator", "蓝牙对象为空 ---- 配网会失败-----");
                notifyFailed(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                return;
            }
            connectDevice();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("BleDeviceActivator", "WARN ESPTouchConfigTask 启动报错");
            notifyFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
        }
    }

    @Override
    public void stopActivate() {
        // Flags are set before closing so that a timer tick or finish arriving afterwards sees the
        // run as ended.
        activating.set(false);
        finished.set(true);
        waiting.set(false);
        if (wifiConnector != null) {
            // The client is nulled after closing, so repeated calls from notifyFailed and the
            // success paths skip the close.
            wifiConnector.close();
            wifiConnector = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removes any reconnect posted by onDisconnected, so a stopped run does not reopen the
        // link.
        handler.removeCallbacksAndMessages(null);
    }

    private void sendWifiConfig() {
        String timeZoneOffsetString = CommonUtils.getTimeZoneOffset();
        // The timestamp and the random 16-character device password are kept in fields.
        // onConfigResult stores the password in the DeviceModel, and the cloud call sends the same
        // timestamp.
        timestamp = "" + System.currentTimeMillis();
        final String devicePwd = CommonUtils.randomAlphanumeric(16);
        this.devicePwd = devicePwd;
        int userId = SmartSdk.getInstance().getUserId();
        MqttInfo mqttInfo = DatabaseManager.getInstance().findUser(userId).getMqttInfo(true);
        // With MQTT info, the username becomes "d/" plus the id (device 1234 gets "d/1234"), and
        // the password is built from the id and timestamp. These replace the fallback fields used
        // later for registration.
        if (mqttInfo != null) {
            mqttUsername = "d/" + deviceId;
            mqttPassword = CommonUtils.buildMqttPassword(deviceId + "", timestamp, "examplecorp");
            mqttInfo.setUsername(mqttUsername);
            mqttInfo.setPassword(mqttPassword);
        }
        String configPwdCmd = SyConfigCmdBuilder.buildSecurityBodyWithMqtt(deviceId + "",
                userId + "", devicePwd, timeZoneOffsetString, mqttInfo);
        wifiConnector.postCustomData(configPwdCmd);
    }

    private void connectDevice() {
        wifiConnector.connect();
    }

    private void onConfigResult(SetPwdResult result) {
        // A null reply is reported as ERROR_MINUS_1; otherwise the device's own nonzero error code
        // is passed on.
        if (result == null || result.getErrorCode() != 0) {
            notifyFailed(result == null ? DeviceConfigError.ERROR_MINUS_1.getErrorCode() : result.getErrorCode(), "配置设备信息失败");
            return;
        }
        configSucceeded.set(true);
        final int homeId = SmartSdk.getInstance().getHomeId();
        final int roomId = SmartSdk.getInstance().getRoomId();
        int userId = SmartSdk.getInstance().getUserId();
        LogUtil.i("BleDeviceActivator", "hid=[" + homeId + "] rid=[" + roomId + "] uid=[" + userId + "]");
        final DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(deviceId);
        // The serial number is used as the MAC with its colons removed, so "AA:BB:CC:DD:EE:FF"
        // becomes "AABBCCDDEEFF".
        deviceModel.setDeviceMac(sigMeshDevice.sn.replace(":", ""));
        deviceModel.setProductId(sigMeshDevice.pid);
        deviceModel.setAttribute(sigMeshDevice.attribute);
        deviceModel.setHomeId(homeId);
        // The room is always stored as 0; the room id read above is only logged.
        deviceModel.setRoomId(0);
        deviceModel.setDevicePwd(this.devicePwd);
        deviceModel.setDeviceTokenList(result.getTokens());
        deviceModel.setLocalDevice(true);
        deviceModel.setDeviceWifiSSID(wifiSsid);
        deviceModel.setUserId(userId);
        deviceModel.setLocalStatus(1);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        ProductItemBean product = ProductDataManager.getInstance().getProductByPid(deviceModel.getProductId());
        if (product != null) {
            deviceModel.setDeviceName(product.getProductShowName());
        }
        LogUtil.i("BleDeviceActivator", "配置设备成功 deviceModel=[" + deviceModel + "]");
        // In local mode, any stored copy of the device is replaced, local data is synced and the
        // run ends after stage 2. Otherwise stage 2 is reported before the cloud call, and stage 3
        // only after that call succeeds.
        if (localDeviceEnable) {
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
            LocalDataManager.getInstance().syncLocalData2();
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(2, deviceModel);
                }
            });
            finished.set(true);
            stopActivate();
        } else {
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(2, deviceModel);
                }
            });
            HttpManager.getInstance().addDeviceToHome(deviceModel, mqttUsername, mqttPassword, timestamp, new ResultCallBack() {
                @Override
                public void onError(String errorCode, String msg) {
                    // A numeric server code is passed through, so "401" reports 401, while a code
                    // like "E01" falls back to ERROR_203.
                    notifyFailed(TextUtils.isDigitsOnly(errorCode) ? Integer.parseInt(errorCode) : DeviceConfigError.ERROR_203.getErrorCode(), msg);
                }

                @Override
                public void onSuccess(Object o) {
                    TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(3, deviceModel);
                            LogUtil.i("BleDeviceActivator", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(deviceModel.getDeviceId()) + "]");
                        }
                    });
                    finished.set(true);
                    stopActivate();
                }
            });
        }
    }

    /**
     * The listener runs on an executor thread while stopActivate runs at once on the caller's
     * thread, so cleanup can finish before the listener hears of the failure.
     */
    public void notifyFailed(int errorCode, String message) {
        TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(errorCode, message);
            }
        });
        stopActivate();
    }

    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters parameters, IActivateListener listener) {
        // Returns this same instance and ignores the arguments.
        return this;
    }

    class ActivateCountDownTimer extends CountDownTimer {

        public ActivateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the device has accepted its config, expiry is silent even if cloud registration
            // is still pending.
            if (configSucceeded.get()) {
                return;
            }
            if (listener != null && !finished.get()) {
                notifyFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
            }
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Progress is whole seconds left, truncated: a tick with 45,500 ms remaining reports
            // 45.
            if (listener != null & !finished.get()) {
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress((int) (millisUntilFinished / 1000));
                    }
                });
            }
        }

    }

    private class ActivateCallback implements BleWifiCallback {

        @Override
        public void onDisconnected(BleWifiConnection connection) {
            LogUtil.d("BleDeviceActivator", "设备连接已断开");
            // Reconnects are posted to the handler so that stopActivate can cancel them with
            // removeCallbacksAndMessages.
            if (retryCount < maxRetries) {
                handler.postDelayed(() -> wifiConnector.connect(), retryDelayMs);
            } else {
                notifyFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
            }
            retryCount++;
        }

        @Override
        public void onServicesDiscovered(BleWifiConnection connection) {
            LogUtil.d("BleDeviceActivator", "发现服务成功");
            // Security negotiation must follow service discovery; its result callback then sends
            // the Wi-Fi credentials.
            wifiConnector.negotiateSecurity();
        }

        @Override
        public void onConnected(BleWifiConnection connection) {
            LogUtil.d("BleDeviceActivator", "连接设备成功");
            LogUtil.d("BleDeviceActivator", "发现服务中...");
        }

        @Override
        public void onNegotiateSecurityResult(BleWifiConnection connection, com.telink.blewifilibrary.model.a_2 a) {
            // A status of 0 means the exchange succeeded; any other value is logged with its text
            // from getErrorMessage and fails the run.
            if (a.a() == 0) {
                LogUtil.d("BleDeviceActivator", "秘钥交换成功");
                BleWiFiStaParams param = new BleWiFiStaParams();
                param.setSsid(wifiSsid);
                param.setPassword(wifiPwd);
                wifiConnector.configure(param);
            } else {
                LogUtil.d("BleDeviceActivator", "秘钥交换失败，" + getErrorMessage(a.a()));
                notifyFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
            }
        }

        @Override
        public void onMessage(String data) {
        }

        @Override
        public void onConfigureResult(BleWifiConnection connection, com.telink.blewifilibrary.model.b_2 responseData) {
            // The credential payload is posted only after the device accepts the Wi-Fi settings,
            // and the device's answer arrives in onReceiveCustomDataResult.
            if (responseData.a() == 0) {
                LogUtil.d("BleDeviceActivator", "配置设备成功");
                LogUtil.d("BleDeviceActivator", String.format("Mac: %s", responseData.c()));
                LogUtil.d("BleDeviceActivator", String.format("IP Address: %s", responseData.b()));
                sendWifiConfig();
            } else {
                LogUtil.d("BleDeviceActivator", "配置设备失败，" + getErrorMessage(responseData.a()));
                notifyFailed(DeviceConfigError.ERROR_4.getErrorCode(), DeviceConfigError.ERROR_4.getMsg());
            }
        }

        @Override
        public void onError(BleWifiConnection connection, int error) {
            LogUtil.d("BleDeviceActivator", "配置设备失败，" + getErrorMessage(error));
            notifyFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
        }

        @Override
        public void onReceiveCustomDataResult(BleWifiConnection connection, com.telink.blewifilibrary.model.c_2 responseData) {
            if (responseData.a() == 0) {
                LogUtil.d("BleDeviceActivator", "接收自定义数据成功");
                String data = responseData.b();
                // An empty reply is ignored without failing, which leaves the timeout timer to end
                // the run.
                if (TextUtils.isEmpty(data)) return;
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Stage 1 is reported as soon as a non-empty reply arrives, before the
                        // reply is parsed and checked.
                        listener.onSuccess(1, null);
                    }
                });
                SetPwdResult result = GsonUtil.getGson().fromJson(data, SetPwdResult.class);
                onConfigResult(result);
            } else {
                LogUtil.d("BleDeviceActivator", "接收自定义数据失败，" + getErrorMessage(responseData.a()));
                notifyFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), DeviceConfigError.ERROR_MINUS_1.getMsg());
            }
        }

        /**
         * Maps status codes 1 to 9 to readable text for the logs; any other code yields an empty
         * string.
         */
        private String getErrorMessage(int errorCode) {
            String str;
            switch (errorCode) {
                case 1:
                    str = "参数错误";
                    break;
                case 2:
                    str = "密码错误";
                    break;
                case 3:
                    str = "获取IP地址失败";
                    break;
                case 4:
                    str = "扫描失败";
                    break;
                case 5:
                    str = "秘钥交换失败";
                    break;
                case 6:
                    str = "发送数据失败";
                    break;
                case 7:
                    str = "超时";
                    break;
                case 8:
                    str = "蓝牙未打开";
                    break;
                case 9:
                    str = "定位未打开";
                    break;
                default:
                    str = "";
                    break;
            }
            return str;
        }
    }
}
