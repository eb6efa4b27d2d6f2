/*
 * Provisions a device over BluFi in stages. It connects over GATT, negotiates an MTU and sends the
 * Wi-Fi credentials. It then sends a security payload holding a fresh device password and MQTT
 * login, and finally records the device locally or registers it with the server. Control moves
 * through callbacks: onGattEvent requests the MTU, onMtuChanged calls configureWifi, onNotify
 * calls sendCustomData, and onDataReceived passes the parsed reply to handleConfigResult.
 * Connection failures share retryCount and reconnect through the handler until the limit is
 * reached, then report ERROR_205. A countdown timer started by startActivate reports progress each
 * second and fails the attempt on expiry unless it already succeeded or finished; stopActivate
 * closes the client, cancels the timer and drops pending reconnects.
 */
package com.dradafen.smart.activate.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import app.sdk.SmartSdk;

import app.ble.blufi.BlufiCallback;
import app.ble.blufi.BlufiClient;
import app.ble.blufi.response.BlufiScanResult;
import app.ble.blufi.response.BlufiStatus;

import com.blufi.espressif.params.BlufiConfigureParams;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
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

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlufiDeviceActivator implements IBleDeviceActivator {

    private static final String TAG = "BleDeviceActivator";

    private IActivateListener listener;
    private CountDownTimer timer;

    /**
     * Shared by all instances and overwritten by every constructor with the parameters' timeout,
     * so it holds the value from the most recently built activator. The 90 s default applies only
     * until the first construction.
     */
    public static int timeOut = 90 * 1000;

    private String wifiSsid;
    private String wifiPassword;
    private Handler handler;
    /**
     * Defaults kept when the user has no MQTT info; otherwise sendCustomData replaces both.
     * handleConfigResult sends whichever values are current to the server.
     */
    private String mqttUsername="example";
    private String mqttPassword="MQTT_PASSWORD_PLACEHOLDER";
    /**
     * Set in sendCustomData and reused for the server registration, so the timestamp sent matches
     * the one mqttPassword was derived from.
     */
    private String timeStamp;

    private boolean localDeviceEnable;
    
    private Context context;
    
    private final int deviceId;
    
    private SigMeshDevice meshDevice;

    /**
     * Set once the device accepts the security payload; ActivateTimer.onFinish checks it so a late
     * timeout cannot fail a configured device.
     */
    private AtomicBoolean configSucceeded = new AtomicBoolean(false);
    /**
     * Guards startActivate against re-entry while an attempt runs; only stopActivate clears it.
     */
    private AtomicBoolean activating = new AtomicBoolean(false);
    /**
     * Set by stopActivate and the terminal paths; once set, the timer posts no more progress or
     * timeout reports.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);

    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Marks a disconnect started by a failure path that has already posted its own reconnect, so
     * onConnectionStateChange only closes the GATT instead of retrying a second time.
     */
    private AtomicBoolean disconnectRequested = new AtomicBoolean(false);
    /**
     * Random 16-character password created in sendCustomData, sent to the device and stored in its
     * record.
     */
    private String devicePwd;
    private BlufiClient mBlufiClient;


    /**
     * Captures everything from the parameters up front. The Handler binds to the constructing
     * thread's Looper, so posted reconnects run on that thread. A null device leaves deviceId at 0
     * and is rejected later by startActivate.
     */
    public BlufiDeviceActivator(SigMeshDevice device, ActivateParameters parameters, IActivateListener listener) {
        this.meshDevice = device;
        this.context = SmartSdk.getApplication();
        this.wifiSsid = parameters.getActivateWifiSsid();
        this.wifiPassword = parameters.getActivateWifiPwd();
        this.localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        timeOut = (int) parameters.getActivateTimeOut();
        this.listener = listener;
        this.handler = new Handler();
        this.deviceId = meshDevice != null ? meshDevice.did : 0;
        this.timer = new ActivateTimer(timeOut,1000);
    }

    /**
     * Returns this instance unchanged and ignores the arguments, since the constructor already
     * captured everything.
     */
    @Override
    public IBleDeviceActivator createActivator(SigMeshDevice device, ActivateParameters parameters, IActivateListener listener) {
        return this;
    }

    @Override
    public void startActivate() {
        // A second call while activating is a no-op, so the timer and the connection are not
        // started twice.
        if (activating.get()) {
            return;
        }
        try {
            activating.set(true);
            running.set(false);
            finished.set(false);
            configSucceeded.set(false);
            // Reset so each attempt gets the full set of reconnects.
            retryCount = 1;

            // The timer starts before validation, and the early exits below rely on stopActivate
            // to cancel it.
            timer.start();

            if (TextUtils.isEmpty(wifiSsid)) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                stopActivate();
                return;
            }
            if (null == meshDevice) {
                LogUtil.e(TAG, "蓝牙对象为空 ---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_204.getErrorCode(), DeviceConfigError.ERROR_204.getMsg());
                stopActivate();
                return;
            }
            // connect reads meshDevice.device, which the null check above guarantees can be
            // dereferenced.
            connect();

        } catch (Exception exception) {
            // Start errors are only logged and the listener is not told. If the timer was already
            // started, its timeout still reports a failure.
            exception.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }
    }

    @Override
    public void stopActivate() {
        // Repeated calls are harmless: the client is closed only if present and the timer is
        // cancelled again. Clearing the handler drops reconnects still waiting out their delay.
        activating.set(false);
        finished.set(true);
        running.set(false);
        if(null!=mBlufiClient){
            mBlufiClient.close();
            mBlufiClient = null;
        }
        if (null != timer) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called only from onMtuChanged or after a refused MTU request, so an MTU is settled before
     * the credentials are sent. The SSID is encoded with the platform default charset, while the
     * password is passed as a string.
     */
    private void configureWifi() {
        LogUtil.d(TAG, "ESPBLE --- configureWifi ");
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(1);
        params.setStaSSIDBytes(wifiSsid.getBytes());
        params.setStaPassword(wifiPassword);
        mBlufiClient.configure(params);
    }

    /**
     * On a failure with retryCount below maxRetries, connect() is posted after retryDelay ms and
     * the count then increments. Starting from 1, failures at counts 1 to 5 reconnect, five times
     * in all. At the sixth failure 6 < 6 is false, so ERROR_205 is reported instead.
     */
    int retryCount = 1;
    int maxRetries = 6;
    long retryDelay = 3000;

    /**
     * Low-level GATT events from the BluFi client. Each failure branch closes or disconnects, then
     * either retries or fails using the shared retryCount.
     */
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write requests a disconnect and schedules its own reconnect; the flag makes
            // the resulting disconnect callback only close the GATT.
            if(status!=BluetoothGatt.GATT_SUCCESS){
                disconnectRequested.set(true);
                gatt.disconnect();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A disconnect requested by a failure path only closes the connection, since that path
            // already scheduled the retry. Otherwise a non-success status closes the connection
            // and retries whatever newState is. A successful state change only acts on a disconnect.
            if (newState == BluetoothProfile.STATE_DISCONNECTED && disconnectRequested.getAndSet(false)) {
                gatt.close();
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // An unrequested disconnect with a success status still counts as a failed attempt
                // and uses up one retry.
                if(newState==BluetoothProfile.STATE_DISCONNECTED){
                    gatt.close();
                    if (retryCount < maxRetries) {
                        handler.postDelayed(() -> connect(), retryDelay);
                    } else {
                        listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                        stopActivate();
                    }
                    retryCount++;
                }
            }else {
                gatt.close();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // When the MTU change fails, the client falls back to an MTU of 20. Configuration
            // proceeds either way.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mBlufiClient.setMtu(20);
            }
            configureWifi();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // A discovery failure takes the same disconnect-then-retry path as a failed write.
            if(status!=BluetoothGatt.GATT_SUCCESS){
                disconnectRequested.set(true);
                gatt.disconnect();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }
        }
    };


    private void connect(){
        // Only one BlufiClient exists at a time, because the previous one is closed before each
        // attempt.
        if (mBlufiClient!=null){
            mBlufiClient.close();
            mBlufiClient = null;
        }
        // Cleared so a flag left over from the previous attempt cannot swallow a disconnect of the
        // new connection.
        disconnectRequested.set(false);
        mBlufiClient = new BlufiClient(context, meshDevice.device);
        mBlufiClient.setGattCallback(gattCallback);
        mBlufiClient.setBlufiCallback(mCallback);
        mBlufiClient.init();
    }

    /**
     * BluFi protocol events: service readiness, the Wi-Fi status report and the device's reply to
     * the custom data.
     */
    BlufiCallback mCallback = new BlufiCallback() {

        @Override
        public void onGattEvent(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,BluetoothGattCharacteristic writeChar,BluetoothGattCharacteristic notifyChar) {
            // A missing service, write characteristic or notify characteristic each counts as a
            // failed attempt against the shared retry budget.
            if(null==service){
                disconnectRequested.set(true);
                gatt.disconnect();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }else if(null==writeChar){
                disconnectRequested.set(true);
                gatt.disconnect();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }else if(null==notifyChar){
                disconnectRequested.set(true);
                gatt.disconnect();
                if (retryCount < maxRetries) {
                    handler.postDelayed(() -> connect(), retryDelay);
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_205.getErrorCode(), DeviceConfigError.ERROR_205.getMsg());
                    stopActivate();
                }
                retryCount++;
            }else {
                // Samsung devices on Android 10 only request the minimum MTU
                int mtu = (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                        && Build.MANUFACTURER.toLowerCase().startsWith("samsung"))
                        ? 23 : 128;
                int currentApiVersion = Build.VERSION.SDK_INT;
                // A refused request was never started, so the fallback MTU is applied and
                // configuration begins here. Otherwise onMtuChanged continues the flow.
                if (!gatt.requestMtu(mtu)) {
                    client.setMtu(20);
                    configureWifi();
                }
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {
            // Only delegates to the base class, so errors reported here neither retry nor fail the
            // activation by themselves.
            super.onError(client, errCode);
        }


        @Override
        public void onNotify(BlufiClient client, int status, BlufiStatus response) {
            super.onNotify(client, status, response);
            LogUtil.d(TAG, "ESPBLE --- onDeviceConnectWifi");
            // sendCustomData is reached only from here, so the Wi-Fi status must arrive first.
            // Status 0 moves on, and any other status ends the attempt with ERROR_4.
            if (status == 0) {
                sendCustomData();
            } else {
                listener.onFailed(DeviceConfigError.ERROR_4.getErrorCode(), DeviceConfigError.ERROR_4.getMsg());
                finished.set(true);
                stopActivate();
            }
        }

        @Override
        public void onScanned(BlufiClient client, int status, List<BlufiScanResult> arr) {
            super.onScanned(client, status, arr);
        }

        @Override
        public void onDataReceived(BlufiClient client, int status, byte[] data) {
            super.onDataReceived(client, status, data);
            LogUtil.d(TAG, "ESPBLE --- onCustomData");
            // Stage 1 success is posted before the reply is parsed, so it signals receipt rather
            // than acceptance. The bytes are decoded with the platform default charset.
            if (status == 0) {
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(1, null);
                    }
                });
                SetPwdResult result = androidx.constraintlayout.motion.widget.CommonUtils.parseSetPwdResult(new String(data));
                handleConfigResult(result);
            } else {
                listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "接收蓝牙数据超时");
                finished.set(true);
                stopActivate();
            }
        }
    };

    /**
     * Builds per-device credentials and posts them as custom data. For deviceId 1024 the MQTT
     * username becomes "d/1024", and the password is derived from "1024", the timestamp and a
     * fixed string. devicePwd, timeStamp and the MQTT fields must be set here before
     * handleConfigResult reads them. Without MQTT info the defaults stay and null goes to the
     * payload builder.
     */
    private void sendCustomData() {
        LogUtil.d(TAG, "ESPBLE --- setCustomData");
        String timeZone = androidx.constraintlayout.motion.widget.CommonUtils.getTimeZoneOffset();
        timeStamp = System.currentTimeMillis() + "";
        devicePwd = androidx.constraintlayout.motion.widget.CommonUtils.randomAlphanumeric(16);
        int userId = SmartSdk.getInstance().getUserId();
        MqttInfo mqttInfo = DatabaseManager.getInstance().findUser(userId).getMqttInfo(true);
        if(mqttInfo!=null){
            mqttUsername = new StringBuilder("d/").append(deviceId).toString();
            mqttPassword = androidx.constraintlayout.motion.widget.CommonUtils.buildMqttPassword(deviceId + "",timeStamp,"example");
            mqttInfo.setUsername(mqttUsername);
            mqttInfo.setPassword(mqttPassword);
        }
        String message = SyConfigCmdBuilder.buildSecurityBodyWithMqtt(deviceId + "",userId + "",devicePwd,timeZone,mqttInfo);
        byte[] data;
        data = message.getBytes();
        mBlufiClient.postCustomData(data);
    }


    /**
     * Only an error code of 0 counts as success. A non-zero result reports its own code, and a
     * null result reports ERROR_MINUS_1; both then stop.
     */
    private void handleConfigResult(SetPwdResult result) {
        DeviceModel deviceModel;
        if (null!=result&&result.getErrorCode() == 0) {
            configSucceeded.set(true);//配置设备成功标识
            int hid = SmartSdk.getInstance().getHomeId();
            int rid = SmartSdk.getInstance().getRoomId();
            int uid = SmartSdk.getInstance().getUserId();

            LogUtil.i(TAG, "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");

            deviceModel = new DeviceModel();
            deviceModel.setDeviceId(deviceId);
            // Colons are stripped from the serial, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            deviceModel.setDeviceMac(meshDevice.sn.replace(":", ""));
            deviceModel.setProductId(meshDevice.pid);
            deviceModel.setAttribute(meshDevice.attribute);
            deviceModel.setHomeId(hid);
            deviceModel.setRoomId(0);
            deviceModel.setDevicePwd(devicePwd);
            // Tokens returned by the device are stored next to the password that was sent to it.
            deviceModel.setDeviceTokenList(result.getTokens());
            deviceModel.setLocalDevice(true);
            deviceModel.setDeviceWifiSSID(wifiSsid);
            deviceModel.setUserId(uid);
            deviceModel.setLocalStatus(1);
            deviceModel.setCreateTime(System.currentTimeMillis());
            deviceModel.setUserRole(1);
            deviceModel.setRelationType(1);
            // The display name comes from the product catalog when the pid is known; otherwise it
            // stays unset.
            ProductItemBean productItemBean = ProductDataManager.getInstance().getProductByPid(deviceModel.getProductId());
            if (null != productItemBean) {
                deviceModel.setDeviceName(productItemBean.getProductShowName());
            }

            LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");

            // In local mode the record replaces any earlier one with the same id and local data is
            // synced. Stage 2 is then reported and the attempt ends without contacting the server.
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
                // In server mode stage 2 is reported before registration, so listeners get
                // onSuccess(2) even if addDeviceWithInfo later fails.
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(2, deviceModel);
                    }
                });

                HttpManager.getInstance().addDeviceWithInfo(deviceModel, mqttUsername, mqttPassword, timeStamp, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // A numeric code string is passed through, so "4001" becomes 4001.
                        // Anything else, such as "E12", maps to ERROR_203.
                        if (TextUtils.isDigitsOnly(errorCode)) {
                            listener.onFailed(Integer.parseInt(errorCode), errorMsg);
                        } else {
                            listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), errorMsg);
                        }
                        finished.set(true);
                        stopActivate();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Stage 3 means the server accepted the device, after which the attempt
                        // ends.
                        TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(3, deviceModel);
                                LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(deviceModel.getDeviceId()) + "]");
                            }
                        });
                        finished.set(true);
                        stopActivate();
                    }
                });
            }
        } else {
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(result != null ? result.getErrorCode() : DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "配置设备信息失败");
                }
            });
            stopActivate();
        }

    }

    /**
     * Counts down timeOut in 1 s steps. It is built once in the constructor, so each startActivate
     * restarts it from the full timeout.
     */
    class ActivateTimer extends CountDownTimer {
        public ActivateTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once configuration has succeeded, expiry is ignored even while the server step is
            // still pending.
            if (configSucceeded.get()) {
                return;
            }
            if (listener != null&&!finished.get()) {
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
                    }
                });
                stopActivate();
            }
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Progress is the number of whole seconds left: with 45,600 ms remaining, 45600 / 1000
            // gives 45.
            if (listener != null&!finished.get()) {
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress((int) (millisUntilFinished / 1000));
                    }
                });
            }
        }
    }
}
