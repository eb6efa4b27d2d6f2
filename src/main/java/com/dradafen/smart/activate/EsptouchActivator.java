/*
 * Runs one device activation attempt. startActivate checks the Wi-Fi state and can start an
 * EspTouch broadcast of the router credentials. It also starts a UDP search task and a countdown
 * timer, and registers two UDP observers. Scan replies are filtered by version build, brand and
 * product code. The first match is stored in scanInfo and starts a set-password task. That task's
 * reply either registers the device locally and opens TCP, or uploads it through HttpManager. The
 * flags finished, resultHandled and taskRunning keep a result from being handled twice, and
 * stopActivate tears everything down.
 */
package com.dradafen.smart.activate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.dradafen.smart.manager.device.scan.ScanWifiDeviceTask;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.tcp.TcpManager;
import com.dradafen.smart.manager.udp.UdpManager;

import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class EsptouchActivator implements IDeviceActivator {

    private static final String TAG = "DeviceActivator";

    private IActivateListener listener;
    private boolean espTouchEnable;
    /**
     * Used only when brandResult is null: 0 accepts any brand, any other value must equal the
     * BrandType index derived from the PID.
     */
    private int brandMatchMode;
    private boolean localDeviceEnable;
    /**
     * Picks how the "_t" marker in a reported device version filters scan replies; see
     * onScanInfoReceived.
     */
    private int versionMatchMode;
    private int activateType;
    private BrandResult brandResult;
    private String wifiSsid;
    private String deviceSsid;
    private String wifiPwd;
    /**
     * Comma-separated QR strings; read into pidList only when deviceSsid is empty.
     */
    private String productList;
    /**
     * Product codes a scan reply must match; while the list is empty isPidMatch is false, so every
     * reply counts as a mismatch.
     */
    private List<String> pidList = new ArrayList<>();
    /**
     * When true, a non-matching scan reply is logged and ignored instead of failing the whole
     * activation.
     */
    private boolean skipEnable;
    private UdpSYConfigTask searchTask;
    private EsptouchConfigTask espTouchTask;
    private UdpSYSetPasswordTask setPasswordTask;
    /**
     * Milliseconds; the constructor overwrites the default. It sets the timer length and, at 90%,
     * the EspTouch budget.
     */
    public long timeOut = 90 * 1000;
    private CountDownTimer timer;
    private Handler handler;
    /**
     * Guards configDevice so only the first successful set-password reply configures the device.
     */
    private AtomicBoolean resultHandled = new AtomicBoolean(false);
    private AtomicBoolean activating = new AtomicBoolean(false);
    /**
     * Set once activation has ended; timer ticks, scan replies and set-password replies are
     * dropped after that.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * One-shot gate for starting the set-password task; cleared by startActivate and stopActivate.
     */
    private AtomicBoolean taskRunning = new AtomicBoolean(false);
    private Context context;
    /**
     * First scan reply that passed every filter; once set, later replies are ignored.
     */
    private DeviceScanInfo scanInfo;
    private boolean switchWifi;
    private UdpManager.UdpObserver<DeviceScanInfo> scanObserver;
    private UdpManager.UdpObserver<SetPwdResult> setPwdObserver;

    public EsptouchActivator(ActivateParameters parameters, IActivateListener listener) {
        context = SmartSdk.getApplication();
        activateType = parameters.getActivateType();
        wifiSsid = parameters.getActivateWifiSsid();
        wifiPwd = parameters.getActivateWifiPwd();
        deviceSsid = parameters.getActivateDeviceSsid();
        versionMatchMode = parameters.getActivateVersionMatched();
        productList = parameters.getActivateProductList();
        localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        timeOut = parameters.getActivateTimeOut();
        skipEnable = parameters.getActivateSkipEnable();
        brandMatchMode = parameters.getActivateBrandMatched();
        brandResult = parameters.getActivateBrandResult();
        espTouchEnable=parameters.getActivateESPTouchEnable();
        this.listener = listener;
        parameters.getActivateMqttType();
        switchWifi = parameters.getActivateSwitchWifi();
        handler = new Handler();
        espTouchTask = new EsptouchConfigTask();
        searchTask = new UdpSYConfigTask(deviceSsid, new Handler(), activateType, productList, brandResult);

        // A device SSID takes priority, and its PID key becomes the only entry. Otherwise each
        // comma-separated QR string adds TYPE+SUBTYPE, so two QR strings give two entries.
        if (!TextUtils.isEmpty(deviceSsid)) {
            String pId = ScanWifiDeviceTask.extractPidKey(deviceSsid);
            pidList.add(pId);
        } else {
            if (!TextUtils.isEmpty(productList)) {
                String[] split = productList.split(",");
                for (int i = 0; i < split.length; i++) {
                    QRInfo qrInfo = QRInfo.toQRInfo(split[i]);
                    String pId = qrInfo.getTYPE()+qrInfo.getSUBTYPE();
                    pidList.add(pId);
                }
            }
        }
        LogUtil.i(TAG, pidList);

        // Ticks every 1000 ms for timeOut ms: ticks report the seconds left, and expiry reports
        // ERROR_203.
        timer = new ActivateTimer(timeOut, 1000);
        scanObserver = new ScanInfoObserver();
        setPwdObserver = new SetPwdResultObserver();
    }

    /**
     * Runs the pre-checks, then starts all activation work. An exception is only logged, so in
     * that case the listener gets no callback.
     */
    @Override
    public void startActivate() {
        try {
            // Clearing taskRunning lets onScanInfoReceived start a new set-password task.
            taskRunning.set(false);
            activating.set(false);

            // An empty SSID fails with ERROR_202 only when EspTouch is enabled; with it disabled,
            // the UDP search goes ahead without an SSID.
            if (TextUtils.isEmpty(wifiSsid)&&espTouchEnable) {
                LogUtil.e(TAG, "SSID 为空---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                return;
            }

            boolean wifiConnected = false;

            // If connectivity cannot be queried, wifiConnected stays false.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) SmartSdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                wifiConnected = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!wifiConnected&&TextUtils.isEmpty(wifiSsid)&&espTouchEnable) {
                listener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                return;
            }

            String bssid = WiFiUtil.getInstance(context).getBssid();

            if (TextUtils.isEmpty(bssid)) {
                LogUtil.e(TAG, "bssid 为空---- -----赋值一个固定的bssid");
                bssid = "02:7d:5f:2c:3a:32";
            }

            // EspTouch gets 90% of the overall timeout as a whole-number string: 90000 ms gives
            // "81000".
            String timeoutStr = (int) (timeOut * 0.9) + "";
            if (espTouchEnable){
                // An AsyncTask runs once per instance, so a repeated call throws
                // IllegalStateException; the outer catch then logs it and the steps below are
                // skipped.
                espTouchTask.execute(new String[]{wifiSsid, bssid, wifiPwd, timeoutStr});
            }else {
                LogUtil.e(TAG,"WARN ESPTouchConfigTask not enable");
            }
            // The UDP search and the timer start whether or not EspTouch is enabled.
            searchTask.start();
            timer.start();
            // Each observer declares the cmd types and UDP type it handles through getCmdTypes and
            // getUdpType.
            UdpManager.getInstance().addObserver(scanObserver);
            UdpManager.getInstance().addObserver(setPwdObserver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }
    }

    /**
     * Sets finished so late timer ticks and UDP replies are dropped. It then cancels the timer and
     * every task, clears the handler and unregisters both observers. Called on timeout, on a
     * brand/PID mismatch without skipEnable, and after the final success or server error.
     */
    @Override
    public void stopActivate() {
        finished.set(true);
        activating.set(false);
        taskRunning.set(false);
        if (timer != null) {
            timer.cancel();
        }

        if (espTouchTask != null) {
            espTouchTask.cancelTask();
        }

        if (searchTask != null) {
            searchTask.stopTask();
        }
        if (setPasswordTask != null) {
            setPasswordTask.stopTask();
        }

        // This handler is the one given to the set-password task, so its pending posts go too.
        handler.removeCallbacksAndMessages(null);

        UdpManager.getInstance().removeObserver(scanObserver);
        UdpManager.getInstance().removeObserver(setPwdObserver);
    }

    /**
     * Delivers success on an executor thread, not the caller's. Call sites use type 1 for a
     * matching scan reply (null model), 2 after the password is set, and 3 after server
     * registration.
     */
    private void notifySuccess(int type, DeviceModel model) {
        TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(type, model);
            }
        });
    }



    /**
     * Reports seconds left on each tick. On expiry it reports ERROR_203 with an empty message and
     * stops everything, unless activation has already finished.
     */
    class ActivateTimer extends CountDownTimer {

        public ActivateTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener == null || finished.get()) {
                return;
            }
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
                }

            });

            //防止多次回调
            stopActivate();
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Integer division truncates: 89400 ms left reports 89.
            if (listener == null || finished.get())
                return;
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress((int) (millisUntilFinished / 1000));
                }

            });

        }
    }

    /**
     * Builds the model from the stored scan reply, the SSID, the task's random key and the
     * returned tokens. With localDeviceEnable, the stored record is replaced and synced, TCP
     * connects to the scanned IP, and activation ends at stage 2. Otherwise stage 2 is reported
     * and the device goes to the server, and resultCallback ends activation.
     */
    private void configDevice(SetPwdResult setPwdResult) {
        DeviceModel deviceModel = new DeviceModel().toDeviceModel(scanInfo, wifiSsid, setPasswordTask.getRandomKey(), setPwdResult.getTokens());
        LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");

        if (localDeviceEnable) {
            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
            LocalDataManager.getInstance().syncLocalData2();
            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), scanInfo.getDeviceIp(), false);
            notifySuccess(2, deviceModel);
            finished.set(true);
            stopActivate();
        } else {
            notifySuccess(2, deviceModel);
            String username = "YOUR_MQTT_USERNAME";
            String password = "YOUR_MQTT_PASSWORD";

            // MQTT credentials from the set-password task replace the defaults when the task has
            // them.
            if (setPasswordTask.getMqttInfo() != null) {
                username = setPasswordTask.getMqttInfo().getUsername();
                password = setPasswordTask.getMqttInfo().getPassword();
            }

            String timestamp = setPasswordTask.getTimestamp();

            // switchWifi picks the server call: addDeviceWithInfo when false, addDeviceToHome when
            // true; both reply to resultCallback.
            if (!switchWifi) {
                HttpManager.getInstance().addDeviceWithInfo(deviceModel, username, password, timestamp, resultCallback);
            } else {
                HttpManager.getInstance().addDeviceToHome(deviceModel, username, password, timestamp, resultCallback);
            }
        }
    }

    /**
     * Forwards scan replies for cmd types 4097 and 4098 on UDP type 1 to onScanInfoReceived.
     */
    class ScanInfoObserver implements UdpManager.UdpObserver<DeviceScanInfo> {

        @Override
        public void onResult(DeviceScanInfo deviceScanInfo, String s) {
            onScanInfoReceived(deviceScanInfo, s);
        }

        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> cmdTypes = new ArrayList<>();
            cmdTypes.add(4097);
            cmdTypes.add(4098);
            return cmdTypes;
        }

        @Override
        public int getUdpType() {
            return 1;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    /**
     * Error code 0 with a stored scan reply runs configDevice. A non-zero code reports that code
     * but does not stop activation, so the timer or a later reply can still end it.
     */
    class SetPwdResultObserver implements UdpManager.UdpObserver<SetPwdResult> {

        @Override
        public void onResult(SetPwdResult setPwdResult, String s) {
            try {
                if (setPwdResult == null || listener == null || finished.get()) {
                    LogUtil.i(TAG, "收到的setPwdResult回复时 条件不满足 isFinish=" + finished.get() + " setPwdResult=[" + setPwdResult + "]");
                    return;
                }
                if (setPwdResult.getErrorCode() == 0) {
                    // compareAndSet lets only the first successful reply through even if several
                    // arrive.
                    if (scanInfo != null && resultHandled.compareAndSet(false, true)) {
                        configDevice(setPwdResult);
                    } else {
                        LogUtil.e(TAG, "设置密码成功,但是扫描的信息为空了 error");
                    }
                } else {
                    if (!finished.get()) {
                        TaskExecutor.getInstance().execute3(() -> listener.onFailed(setPwdResult.getErrorCode(), "配置设备信息失败"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }

        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> cmdTypes = new ArrayList<>();
            cmdTypes.add(2);
            return cmdTypes;
        }

        @Override
        public int getUdpType() {
            return 2;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }


    /**
     * With a server brand list, the PID's brand code must appear in it and brandMatchMode is
     * ignored. Without one, the PID must map to a known BrandType whose index equals the mode,
     * unless the mode is 0. For example, mode 2 accepts only index 2.
     */
    private boolean isBrandMatched(String pid, BrandResult brandResult, int brandMatchMode) {
        if (brandResult != null) {
            String brandCode = PidParser.getInstance().getBrandCode(pid);
            List<BrandResult.BrandBean> brandList = brandResult.getBrandList();
            for (BrandResult.BrandBean brandBean : brandList) {
                if (brandBean.getBrandCode().equals(brandCode)) {
                    return true;
                }
            }
            return false;
        } else {
            BrandType brandType = PidParser.getInstance().getBrandType(pid);
            if (brandType == null) {
                LogUtil.e(TAG, "当前品牌的设备暂不支持 PID=" + pid);
                return false;
            }

            // 0 accepts any brand
            if (brandMatchMode == 0 || brandType.getIndex() == brandMatchMode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters one scan reply. A full match is stored, stage 1 is reported and the set-password
     * task starts. A mismatch is skipped or ends activation, depending on skipEnable.
     */
    private void onScanInfoReceived(DeviceScanInfo deviceScanInfo, String s) {
        try {
            // Replies with isConfigDevice() true are ignored and are not treated as mismatches.
            if (deviceScanInfo.isConfigDevice()) {
                return;
            }

            if (this.scanInfo != null) {
                LogUtil.v(TAG, "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + deviceScanInfo);
                return;
            }

            String pId = deviceScanInfo.getDeviceProduct();
            String deviceVersion = deviceScanInfo.getDeviceVersion();
            PidParser.getInstance().getDeviceCode(pId);

            // A reply with no version is dropped and is not treated as a mismatch.
            if (deviceVersion == null) {
                LogUtil.e(TAG, "当前的deviceScanInfo.getDeviceVersion()==null");
                return;
            }

            // 1: only builds without "_t", 2: only builds with "_t", otherwise any build
            boolean isVersionBuildMatched = deviceVersion.contains("_t");
            // For version "1.0_t": mode 1 gives false, mode 2 gives true, and mode 5 gives true.
            switch (versionMatchMode) {
                case 1:
                    isVersionBuildMatched = !isVersionBuildMatched;
                    break;
                case 2:
                    break;
                default:
                    isVersionBuildMatched = true;
                    break;
            }

            boolean isBrandMatched = isBrandMatched(pId, brandResult, brandMatchMode);
            // A "_p" version passes the build check whatever versionMatchMode is.
            boolean isContainP = deviceVersion.contains("_p");
            // The reply's product goes through getDeviceCode before lookup, so pidList entries
            // must be in that same code form.
            boolean isPidMatch = (deviceScanInfo.getDeviceProduct() != null && pidList.size() != 0) && pidList.contains(PidParser.getInstance().getDeviceCode(deviceScanInfo.getDeviceProduct()));

            LogUtil.i(TAG, "条件匹配 isVersionBuildMatched = [" + isVersionBuildMatched + "] isBrandMatched = [" + isBrandMatched + "] isContainP = [" + isContainP + "] ");

            if ((isVersionBuildMatched || isContainP) && isBrandMatched && isPidMatch) {
                // scanInfo is stored before the finished check, so a match that arrives after
                // stopping still blocks later replies.
                scanInfo = deviceScanInfo;

                if (listener == null || finished.get()) {
                    LogUtil.i(TAG, "收到的info信息时 条件不满足 isFinish=" + finished.get() + " deviceScanInfo=[" + deviceScanInfo + "]");
                    return;
                }
                LogUtil.i(TAG, "收到合适的数据包  deviceScanInfo====" + deviceScanInfo);
                notifySuccess(1, null);

                if (setPasswordTask != null && setPasswordTask.getRunning().get()) {
                    LogUtil.i(TAG, "当前的正在设置的任务运行中---- 忽略本次数据");
                    return;
                } else {
                    LogUtil.i(TAG, "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + deviceScanInfo);
                    int attribute = deviceScanInfo.getAttribute();
                    // getBit(attribute, 6) equal to 1 is passed to getMqttInfo as the custom-MQTT
                    // flag.
                    int i = CommonUtils.getBit(attribute, 6);
                    boolean isSupportCustomMqtt = i == 1;
                    int userId = SmartSdk.getInstance().getUserId();
                    UserModel userModel = DatabaseManager.getInstance().findUser(userId);

                    MqttInfo info = userModel.getMqttInfo(isSupportCustomMqtt);

                    LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + s + "]  userModel=" + userModel);

                    if (taskRunning.compareAndSet(false, true)) {
                        setPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), handler, CommonUtils.getTimeZoneOffset(), info);
                        setPasswordTask.start();
                    }
                }
            } else if (skipEnable) {
                LogUtil.i(TAG, "跳过该设备 条件不满足 deviceScanInfo=[" + deviceScanInfo + "]");
            } else {
                // Without skipEnable, the first non-matching reply fails with ERROR_200 and ends
                // activation.
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
                    }
                });
                stopActivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }

    /**
     * Returns this instance; both arguments are ignored.
     */
    @Override
    public EsptouchActivator createActivator(ActivateParameters activateParameters, IActivateListener activateListener) {
        return this;
    }

    /**
     * Ends activation after the server call. Unlike notifySuccess, onError calls the listener on
     * the callback's own thread. A numeric code is passed through as an int ("500" gives 500); any
     * other code maps to ERROR_203 with the server message.
     */
    ResultCallBack resultCallback = new ResultCallBack() {
        @Override
        public void onError(String code, String message) {
            if (TextUtils.isDigitsOnly(code)) {
                listener.onFailed(Integer.parseInt(code), message);
            } else {
                listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), message);
            }
            finished.set(true);
            stopActivate();
        }

        @Override
        public void onSuccess(Object obj) {
            DeviceModel deviceModel = (DeviceModel) obj;
            notifySuccess(3, deviceModel);
            finished.set(true);
            stopActivate();
        }
    };
}
