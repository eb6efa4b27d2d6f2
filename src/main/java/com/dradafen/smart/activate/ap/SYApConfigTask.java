/*
 * Drives device setup through the device's own access point. start(), called once on the main
 * thread, registers three UDP observers, starts a thread that sends the router credentials to the
 * device gateway, and starts the overall timeout. When the phone is back on the router network,
 * onWifiConnected calls startSendInfoThread, which at step 1 reports step 2 and starts
 * broadcasting bind packets. onDeviceFound starts the password task toward a found device. The
 * matches methods filter devices by product, version and brand, and cancel stops every thread,
 * timer, observer and receiver.
 */
package com.dradafen.smart.activate.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.SmartSdk;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.activate.UdpSYConfigTask;
import com.dradafen.smart.activate.UdpSYSetPasswordTask;
import com.dradafen.smart.activate.UdpSYSetRouterInfoTask;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.dradafen.smart.manager.device.scan.ScanWifiDeviceTask;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class SYApConfigTask {

    private UdpSYConfigTask udpConfigTask;

    DeviceScanInfo deviceScanInfo;

    private UdpManager.UdpObserver<SetRouterInfoResult> routerResultListener;
    private UdpManager.UdpObserver<SetPwdResult> pwdResultListener;
    private UdpManager.UdpObserver<DeviceScanInfo> deviceScanListener;

    BrandResult brandResult;
    protected UdpSYSetPasswordTask passwordTask;
    /**
     * Step counter: startSendInfoThread acts only at 1 and moves it to 2, and refreshSsid does
     * nothing while it is 0.
     */
    int currentStep = 0;
    String routerSsid;
    private String routerPwd;
    private int versionMatched;
    protected String filterFlag = "";
    private String deviceSsid;
    private String productList;
    private List<String> productFilters;

    private UdpSYSetRouterInfoTask routerInfoTask;

    AtomicBoolean sendingStarted;
    private AtomicBoolean started;
    AtomicBoolean cancelled;
    /**
     * Makes sure the broadcast thread starts at most once, even when both a Wi-Fi broadcast and
     * refreshSsid report the router.
     */
    private AtomicBoolean step2Started;
    /**
     * Created with no looper argument, so it is bound to the constructing thread's looper. The
     * password and config tasks get it, post to it and clear it.
     */
    protected Handler handler;
    boolean switchWifi;
    boolean localDeviceEnable;
    long connectWifiTimeout, switchWifiTimeout;
    boolean skipEnable;
    int brandMatched;
    IApActivateListener activateListener;
    Context context;
    ResultCallBack resultCallBack;

    AtomicBoolean pending;
    Timer timer;
    private CountDownTimer timeoutTimer;
    private WifiChangedListener wifiReceiver;
    /**
     * Static, so each new task overwrites the single value that all instances read; the value is
     * in milliseconds and is cast from the long in the parameters.
     */
    public static int configTimeout = 1000 * 90;

    public SYApConfigTask(ActivateParameters parameters, IApActivateListener activateListener) {

        sendingStarted = new AtomicBoolean(false);
        started = new AtomicBoolean(false);
        cancelled = new AtomicBoolean(false);
        step2Started = new AtomicBoolean(false);
        pending = new AtomicBoolean(false);
        productFilters = new ArrayList<>();
        connectWifiTimeout = 15 * 1000;//15秒
        switchWifiTimeout = 5 * 1000;//5秒
        // Both outcomes call cancel() first, so every send thread, timer and observer stops before
        // the result is handed to a TaskExecutor executor for the listener.
        resultCallBack = new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                cancel();
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A purely numeric code is passed on as its number, so "1002" becomes
                        // 1002; any other code, such as "E1", is reported as ERROR_203's code.
                        if (TextUtils.isDigitsOnly(code)) {
                            activateListener.onFailed(Integer.parseInt(code), message);
                        } else {
                            activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), message);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Object result) {
                cancel();
                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported as step 3, with the result cast to DeviceModel.
                        activateListener.onSuccess(3, (DeviceModel) result);
                    }
                });
            }
        };
        context = SmartSdk.getApplication();
        this.deviceSsid = parameters.getActivateDeviceSsid();
        this.routerSsid = parameters.getActivateWifiSsid();
        this.routerPwd = parameters.getActivateWifiPwd();

        this.versionMatched = parameters.getActivateVersionMatched();
        this.productList = parameters.getActivateProductList();
        localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        connectWifiTimeout = parameters.getActivateConnectWifiTime();
        switchWifiTimeout = parameters.getActivateSwitchWifiTime();
        skipEnable = parameters.getActivateSkipEnable();
        brandMatched = parameters.getActivateBrandMatched();
        parameters.getActivateBrandList();
        brandResult = parameters.getActivateBrandResult();
        configTimeout = (int) parameters.getActivateTimeOut();
        this.activateListener = activateListener;
        switchWifi = parameters.getActivateSwitchWifi();
        String finalSsid = deviceSsid;
        // The filters come from a single source. A device SSID gives one key extracted from it;
        // otherwise each comma-separated entry of productList adds the key formed from its QR TYPE
        // and SUBTYPE. If both are empty the list stays empty, and matchesProductFilter rejects
        // every device.
        if (!TextUtils.isEmpty(finalSsid)) {
            String extractPidKey = ScanWifiDeviceTask.extractPidKey(finalSsid);
            productFilters.add(extractPidKey);
        } else if (!TextUtils.isEmpty(productList)) {
            String[] split = productList.split(",");
            for (int i = 0; i < split.length; i++) {
                QRInfo qrInfo = QRInfo.toQRInfo(split[i]);
                productFilters.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
            }
        }
        LogUtil.i("SYApConfigTask", "SYApConfigTask  filterFlag=[" + filterFlag + "]");

        handler = new Handler();
        // Ticks every second over configTimeout milliseconds and is given this task; start()
        // starts it and cancel() stops it.
        timeoutTimer = new ConfigTimeoutTimer(this, configTimeout, 1000);
        timer = new Timer();

    }

    /**
     * Listens for three Wi-Fi actions, but only a network-state change leads anywhere. The
     * receiver is kept so that startSendInfoThread or cancel can unregister it.
     */
    final void registerWifiReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiChangedListener();
        context.registerReceiver(wifiReceiver, intentFilter);
    }

    public class WifiChangedListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Acts only when the network is connected and the broadcast carries a
                    // WifiInfo; its SSID, which Android usually wraps in quotes, goes to
                    // onWifiConnected.
                    if (info != null && info.isConnected()) {
                        WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        if (wifiInfo != null) {
                            onWifiConnected(wifiInfo.getSSID());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Being synchronized and guarded by step2Started, this starts at most one broadcast thread,
     * and only while currentStep is 1 and the task is not cancelled.
     */
    private synchronized void startSendInfoThread() {
        LogUtil.e("SYApConfigTask", "进入方法-----------------startSendInfoThread-------------------");
        if (cancelled.get()) {
            return;
        }
        if (currentStep == 1 && step2Started.compareAndSet(false, true)) {
            LogUtil.e("SYApConfigTask", "-----------------startSendInfoThread 开始-------------------");
            LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 2");
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    activateListener.onSuccess(2, null);
                }
            });
            currentStep = 2;
            sendingStarted.set(true);

            // Type 1 makes the thread broadcast a single SSID packet when deviceSsid is set, and
            // otherwise one packet per pid in productList.
            udpConfigTask = new UdpSYConfigTask(deviceSsid, handler, 1, productList, brandResult);
            udpConfigTask.start();
            // The receiver is not needed after step 2 starts; setting it to null keeps cancel()
            // from unregistering it a second time.
            if (wifiReceiver != null) {
                try {
                    context.unregisterReceiver(wifiReceiver);
                    wifiReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Versions are told apart by "_t" in the pid. A setting of 1 accepts only pids without it, 2
     * accepts only pids with it, and any other value accepts all. So "ab_t1" passes under 2 and 0
     * but not under 1.
     */
    final boolean matchesVersion(String pid) {

        boolean isProductT = pid.contains("_t");
        boolean flag;
        switch (versionMatched) {
            case 1:
                flag = !isProductT;
                break;
            case 2:
                flag = isProductT;
                break;
            default:
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * Throws IllegalStateException if there is no listener, if called off the main thread, or on a
     * second call. Observers are registered before the router thread starts, so a reply to its
     * first packet already has a listener. The timeout starts last.
     */
    public void start() throws IllegalStateException {

        if (activateListener == null) {
            throw new IllegalStateException("SYApConfigTask 没有设置回调，无法运行");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("SYApConfigTask 任务需要主线程启动");
        }
        if (this.started.get()) {
            throw new IllegalStateException("SYApConfigTask 任务已经启动过，不能重新启动");
        }
        this.started.set(true);
        routerResultListener = new RouterInfoCallback(this);
        deviceScanListener = new DeviceScanCallback(this);
        pwdResultListener = new PasswordCallback(this);
        UdpManager.getInstance().addObserver(deviceScanListener);
        UdpManager.getInstance().addObserver(routerResultListener);
        UdpManager.getInstance().addObserver(pwdResultListener);

        // This Handler is created on the main thread, so the router task's five-second stop runs
        // on the main looper.
        routerInfoTask = new UdpSYSetRouterInfoTask(routerSsid, routerPwd, new Handler());
        routerInfoTask.start();
        timeoutTimer.start();


    }

    public void cancel() {
        // Setting cancelled first makes any later startSendInfoThread call return at once. Each
        // task and timer is stopped only if it exists, and unregister errors are caught.
        this.cancelled.set(true);
        if (null != routerInfoTask) {
            routerInfoTask.stopTask();
        }

        if (null != udpConfigTask) {
            udpConfigTask.stopTask();
        }
        if (null != passwordTask) {
            passwordTask.stopTask();
        }
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        UdpManager.getInstance().removeObserver(deviceScanListener);
        UdpManager.getInstance().removeObserver(routerResultListener);
        UdpManager.getInstance().removeObserver(pwdResultListener);
        if (null != wifiReceiver) {
            try {
                context.unregisterReceiver(wifiReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a device with no product or when there are no filters; otherwise the
     * device code parsed from the product must exactly equal one filter.
     */
    public boolean matchesProductFilter(DeviceScanInfo deviceScanInfo) {
        if (null == deviceScanInfo.getDeviceProduct()) {
            return false;
        }
        if (productFilters.size() == 0) {
            return false;
        }
        String deviceCode = PidParser.getInstance().getDeviceCode(deviceScanInfo.getDeviceProduct());
        boolean flag = productFilters.contains(deviceCode);
        return flag;
    }

    /**
     * With a brand list, the pid's brand code must equal one of the listed codes. Without one, the
     * parsed brand type must be known. Then a brandMatched of 0 accepts any known brand, while any
     * other value must equal the type's index, so 2 accepts only index 2.
     */
    final boolean matchesBrand(String pid, BrandResult brandResult, int brandMatched) {
        if (null != brandResult) {
            String brandCode = PidParser.getInstance().getBrandCode(pid);
            for (BrandResult.BrandBean bean : brandResult.getBrandList()) {
                if (bean.getBrandCode().equals(brandCode)) {
                    return true;
                }
            }
            return false;
        } else {
            BrandType brandType = PidParser.getInstance().getBrandType(pid);
            if (null == brandType) {
                LogUtil.e("SYApConfigTask", "当前品牌的设备暂不支持 PID=" + pid);
                return false;
            }
            if (brandMatched == 0 | brandType.getIndex() == brandMatched) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Re-reads the current SSID and runs the same check a connection broadcast would, so setup can
     * go on if that broadcast was missed.
     */
    public void refreshSsid() {
        LogUtil.i("SYApConfigTask", "进入--刷新当前的ssid---mCurrentStep=[" + currentStep + "]");
        if (currentStep > 0) {
            LogUtil.i("SYApConfigTask", "刷新当前的ssid,以防没有收到广播包导致配置失败");
            onWifiConnected(WiFiUtil.getInstance(context).getSsid());
        }
    }

    /**
     * The user is looked up by the SDK user id, and CommonUtils.getBit on bit 6 of the device
     * attribute chooses which MqttInfo is sent. The password task targets the device IP from the
     * scan info and shares this task's handler; the ip argument is only logged.
     */
    protected void onDeviceFound(DeviceScanInfo deviceScanInfo, String ip) {
        int userId = SmartSdk.getInstance().getUserId();
        UserModel userModel = DatabaseManager.getInstance().findUser(userId);
        MqttInfo mqttInfo = userModel.getMqttInfo(CommonUtils.getBit(deviceScanInfo.getAttribute(), 6) == 1);
        LogUtil.d("SYApConfigTask", "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "]  userModel=" + userModel);
        passwordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), handler, CommonUtils.getTimeZoneOffset(), mqttInfo);
        passwordTask.start();
    }

    final boolean isProductP(String pid) {
        boolean isProductP = pid.contains("_p");
        return isProductP;
    }

    private void onWifiConnected(String connectSsid) {
        // Android reports SSIDs in quotes, so one leading and one trailing quote are removed: a
        // quoted Home becomes Home.
        if (!TextUtils.isEmpty(connectSsid)) {
            char head = connectSsid.charAt(0);
            char tail = connectSsid.charAt(connectSsid.length() - 1);
            if (head == '"') {
                connectSsid = connectSsid.substring(1);
            }
            if (tail == '"') {
                connectSsid = connectSsid.substring(0, connectSsid.length() - 1);
            }
        }
        // An SSID shaped like the device access point's name means the phone is still on the
        // device, so it is ignored rather than reported as a wrong network. That shape is a one-
        // to six-character prefix followed by underscore-separated groups of 2, 4, 2, 4, 6 and 2
        // letters or digits.
        String regex = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        boolean patternBoolean = ScanWifiDeviceTask.regexMatches(regex, connectSsid);
        if (patternBoolean) {
            LogUtil.i("SYApConfigTask", "当前连的还是设备的ap ssid=" + connectSsid);
            return;
        }
        // Only an exact match with the router SSID moves setup forward; any other network is
        // passed to onConnectWifiFailure on an executor thread.
        if (routerSsid.equals(connectSsid)) {
            LogUtil.i("SYApConfigTask", "收到wifi连接成功的");
            startSendInfoThread();
        } else {

            LogUtil.e("SYApConfigTask", "当前连接的" + connectSsid + "，要配置的路由:" + routerSsid + ",不一致请重连");
            final String failedSsid = connectSsid;
            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    activateListener.onConnectWifiFailure(failedSsid);
                }
            });
        }
    }
}
