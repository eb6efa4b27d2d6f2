/*
 * Runs one Wi-Fi provisioning session for a single device and reports progress, success or failure
 * through ESPTouchConfigCallback. startTask starts a 90-second countdown and sends the network
 * SSID, BSSID and password through EsptouchAsyncTask. It also starts UdpSYConfigTask, schedules a
 * device SSID scan one minute later when a device SSID was given, and registers two UDP observers.
 * The first accepted device broadcast is kept and starts a UdpSYSetPasswordTask. A zero-error
 * password reply then builds and registers a DeviceModel, opens TCP, posts events and stops the
 * session, with the flags isStart, isFinish and success shared across the timer, observers and
 * scan callback to gate what gets reported.
 */
package com.dradafen.iot.task;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.model.UserModel;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.LocalDataManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.manager.socket.TcpManager;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class ESPTouchConfigTask {
    private static final String TAG = "ESPTouchConfigTask";
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    /**
     * Add-device modes; the chosen one is stored in mConfigType and only passed on to
     * UdpSYConfigTask here.
     */
    public static int ADD_DEVICE_TYPE_SCAN = 0X0001;
    public static int ADD_DEVICE_TYPE_MENUAL = 0X0002;
    public static int ADD_DEVICE_TYPE_QRCODE = 0X0003;
    public static int ADD_WIFI_DEVICE_TYPE_MENUAL_AP = 0X0004;


    public interface ESPTouchConfigCallback {
        /**
         * @param step        配网步骤 1.收到设备数据包  2.配网成功
         * @param deviceModel 配网成功后返回的设备信息
         */
        void onSuccess(int step, DeviceModel deviceModel);

        /**
         * @param errorCode   错误码
         * @param errorMsg    本地根据错误码生产的错误信息
         */
        void onFailed(int errorCode, String errorMsg);

        /**
         * @param progress    配网进度
         * @param progressMsg 配网进度显示文案
         */
        void onProgress(int progress, String progressMsg);
    }

    /**
     * 配网超时时间1分30秒
     */
    public static final int MILLIS_IN_FUTURE = 90000;
    private String ssid;
    private String password;
    private String appointSSID;
    private int mConfigType;
    private Context context;
    private EsptouchAsyncTask asyncTask;
    private ScanWifiDeviceTask scanWifiDeviceTask;
    private UdpSYConfigTask udpSYConfigTask;
    private UdpSYSetPasswordTask udpSYSetPasswordTask;
    private Handler mHandler;
    private ESPTouchConfigCallback espTouchConfigCallback;
    /**
     * Set once a password reply has produced a DeviceModel; it keeps the timer's onFinish from
     * reporting a timeout afterwards.
     */
    private AtomicBoolean success = new AtomicBoolean(false);
    /**
     * Guards startTask against a second start; stopTask clears it again.
     */
    private AtomicBoolean isStart = new AtomicBoolean(false);
    /**
     * Set by stopTask or by a successful password reply; most callback paths check it so nothing
     * more is reported once the session has ended.
     */
    private AtomicBoolean isFinish = new AtomicBoolean(false);
    private ScanResultCallback scanResultCallback;
    private CountDownTimer countDownTimer;
    private UDPManager.UDPReceiverObserver<DeviceScanInfo> scanInfoUDPReceiverObserver;
    private UDPManager.UDPReceiverObserver<SetPwdResult> setPwdResultUDPReceiverObserver;
    /**
     * The first accepted device broadcast; once set, further broadcasts are ignored and the
     * password reply handler reads the device details from it.
     */
    private DeviceScanInfo mDeviceScanInfo;
    /**
     * Product type key a broadcast must match: taken from the device SSID when one is given,
     * otherwise the QR code's type plus subtype, and null if neither is present.
     */
    private String filterFlag;

    /**
     * 配网方式
     *
     * @param ssid          wiFissid
     * @param password      wiFi密码
     * @param appointSSID   指定要配网的设备的SSID
     * @param context       上下文
     * @param type          配网类型
     * @param qrInfo        不为null 代表是二维码配网
     */
    public ESPTouchConfigTask(String ssid, String password, String appointSSID, Context context, int type, QRInfo qrInfo) {
        LogUtil.d(TAG, "ESPTouchConfigTask() called with: ssid = [" + ssid + "], password = [***], appointSSID = [" + appointSSID + "], type = [" + type + "], qrInfo = [" + qrInfo + "]");
        this.mConfigType = type;
        this.ssid = ssid;
        this.password = password;
        this.appointSSID = appointSSID;
        this.context = context;
        // A Handler created without arguments binds to the current thread's Looper, so the task
        // must be built on a Looper thread; it runs the delayed scan and is also passed to each
        // UdpSYSetPasswordTask.
        mHandler = new Handler();
        asyncTask = new EsptouchAsyncTask();
        scanWifiDeviceTask = new ScanWifiDeviceTask();
        // UdpSYConfigTask gets its own Handler rather than mHandler, so the
        // removeCallbacksAndMessages call in stopTask does not touch its messages.
        udpSYConfigTask = new UdpSYConfigTask(appointSSID, new Handler(), mConfigType, qrInfo);
        if (!TextUtils.isEmpty(appointSSID)) {
            filterFlag = ScanWifiDeviceTask.getProductTypeInDeviceSSID(appointSSID);
        } else if (qrInfo != null) {
            filterFlag = qrInfo.getTYPE() + qrInfo.getSUBTYPE();
        }

        LogUtil.i(TAG, "ESPTouchConfigTask  filterFlag=[" + filterFlag + "]");
        scanResultCallback = new EspScanResultCallback();
        // Ticks once a second for MILLIS_IN_FUTURE; each tick reports progress and the end reports
        // a timeout.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        scanInfoUDPReceiverObserver = new DeviceScanInfoUDPReceiverObserver();
        setPwdResultUDPReceiverObserver = new SetPasswordResultUDPReceiverObserver();

    }

    public ESPTouchConfigCallback getEspTouchConfigCallback() {
        return espTouchConfigCallback;
    }

    public void setEspTouchConfigCallback(ESPTouchConfigCallback espTouchConfigCallback) {
        this.espTouchConfigCallback = espTouchConfigCallback;
    }

    /**
     * Synchronized together with stopTask so a start and a stop cannot interleave. If any step
     * throws, the error is only logged and isStart stays true, so later calls return at once.
     */
    public synchronized void startTask() {
        if (isStart.get()) {//防止重复启动线程
            return;
        }
        try {
            isStart.set(true);
            //开启计时器
            countDownTimer.start();
            //开始发数据
            asyncTask.execute(ssid, WiFiUtil.getInstance(context).getBSSID(), password);
            //开始扫描
            if (!TextUtils.isEmpty(appointSSID)) {
                // The scan by device SSID starts 60 seconds in, 30 seconds before the timeout,
                // with Integer.MAX_VALUE passed as its limit; it is skipped entirely when no
                // device SSID was given.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟一分钟开始扫描
                        scanWifiDeviceTask.startScanByDeviceSSID(appointSSID, Integer.MAX_VALUE, context, scanResultCallback);
                    }
                }, 60000);

            }
            // The UDP observers are registered last, after sending has started, and stopTask
            // removes them again.
            udpSYConfigTask.start();
            UDPManager.getInstance().addObserver(scanInfoUDPReceiverObserver);
            UDPManager.getInstance().addObserver(setPwdResultUDPReceiverObserver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "WARN ESPTouchConfigTask 启动报错");
        }

    }


    /**
     * Every step only cancels or removes, so a second call does no harm. Setting isFinish first
     * makes the observers and the timer drop anything that arrives while the parts below are shut
     * down.
     */
    public synchronized void stopTask() {
        isStart.set(false);
        isFinish.set(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (asyncTask != null) {
            asyncTask.cancelEsptouch();
        }
        if (scanWifiDeviceTask != null) {
            scanWifiDeviceTask.stopScan();
        }
        if (udpSYConfigTask != null) {
            udpSYConfigTask.stopTask();
        }
        if (udpSYSetPasswordTask != null) {
            udpSYSetPasswordTask.stopTask();
        }
        //移除所有延迟任务
        mHandler.removeCallbacksAndMessages(null);

        UDPManager.getInstance().removeObserver(scanInfoUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(setPwdResultUDPReceiverObserver);
    }

    class EspCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (espTouchConfigCallback != null & !isFinish.get()) {
                // Progress is the elapsed share of the timeout as a percentage: with 45000 ms
                // left, (90000 - 45000) * 100.0 / 90000 gives 50, and the text shows 45 seconds
                // remaining.
                espTouchConfigCallback.onProgress((int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE),
                        String.format(App.getApp().getString(R.string.add_device_need_time), (millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (success.get()) {
                //配网已成功  不回调失败
                return;
            }
            // A timeout reports ERROR_MINUS_1 and shuts the session down; if the callback is null
            // or the session has already finished, stopTask is not called here.
            if (espTouchConfigCallback != null && !isFinish.get()) {
                espTouchConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error1));
                stopTask();
            }
        }
    }

    class DeviceScanInfoUDPReceiverObserver implements UDPManager.UDPReceiverObserver<DeviceScanInfo> {


        @Override
        public void receiver(DeviceScanInfo deviceScanInfo, String sourceIP) {
            try {
                if (mDeviceScanInfo != null) {
                    LogUtil.e(TAG, "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + deviceScanInfo);
                    return;
                }

                // Only broadcasts whose user id trims to "0" are considered, and then the
                // product's main type and subtype must equal filterFlag unless the broadcast
                // carries no product; anything else is dropped without a callback.
                if (deviceScanInfo.getUserId() != null && "0".equals(deviceScanInfo.getUserId().trim())) {
                    //过滤一下 不是快速配网的设备

                    if (deviceScanInfo.getDeviceProduct() != null && !PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()).equals(filterFlag)) {
                        LogUtil.e(TAG, "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()) + "]   filterFlag=[" + filterFlag + "]");
                        return;
                    }
                    // A version is required because the test-or-release check below reads it.
                    if (deviceScanInfo.getDeviceVersion() == null) {
                        LogUtil.e(TAG, "当前的deviceScanInfo.getDeviceVersion()==null");
                        return;
                    }
                    // Products for which PidManager has no brand are rejected.
                    BrandType brandType = PidManager.getInstance().getBrandType(deviceScanInfo.getDeviceProduct());
                    if (brandType == null) {
                        LogUtil.e(TAG, "当前品牌的设备暂不支持 PID=" + deviceScanInfo.getDeviceProduct());
                        return;
                    }
                    brandType.getIndex();
                    // The literal tested here contains none of beta, alpha or debug, so isDEUG is
                    // false and only devices whose version lacks "_t" pass the check below; the
                    // others get an ERROR_100 failure.
                    boolean isDEUG = "1.0.19_190726_rc".contains("beta") || "1.0.19_190726_rc".contains("alpha") || "1.0.19_190726_rc".contains("debug");
                    boolean isTest = deviceScanInfo.getDeviceVersion().contains("_t");
                    //判断一下 设备的测试版本还是正式版本
                    if (isDEUG == isTest) {

                        // Stored before any callback, and even when the callback is null or the
                        // session has finished, so every later broadcast returns at the first
                        // check.
                        mDeviceScanInfo = deviceScanInfo;

                        if (espTouchConfigCallback != null && !isFinish.get()) {
                            LogUtil.i(TAG, "收到合适的数据包  deviceScanInfo====" + deviceScanInfo);
                            espTouchConfigCallback.onSuccess(STEP_1, null);

                            // If the existing password task reports that it is sending, no new
                            // task is created for this broadcast.
                            if (udpSYSetPasswordTask != null && udpSYSetPasswordTask.getSending().get()) {
                                LogUtil.i(TAG, "当前的正在设置的任务运行中---- 忽略本次数据");
                            } else {
                                LogUtil.i(TAG, "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + deviceScanInfo);
                                // The signed-in user's MQTT info is looked up in the local DB and
                                // passed on only in the SYKJ branch; when userModel is null, null
                                // is passed instead.
                                int userId = GoodTimeSmartSDK.getInstance().getUserId();
                                UserModel userModel = DB.getInstance().getUser(userId);
                                LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + sourceIP +"]" +"  userModel="+userModel);
                                if ("SYKJ".equals(BrandType.SYKJ.getName())) {
                                    udpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(),
                                            userModel != null ? userModel.getMqttInfo() : null);
                                } else {
                                    udpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(), deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(), null);

                                }

                                udpSYSetPasswordTask.start();

                            }
                        } else {
                            LogUtil.i(TAG, "收到的info信息时 条件不满足 isFinish=" + isFinish.get() + " deviceScanInfo=[" + deviceScanInfo + "]");
                        }
                    } else {
                        if (espTouchConfigCallback != null && !isFinish.get()) {
                            // A test/release mismatch reports ERROR_100 built from the device MAC,
                            // the enum message and a text chosen by isTest. It neither stores
                            // mDeviceScanInfo nor stops the session, so later broadcasts are still
                            // examined.
                            espTouchConfigCallback.onFailed(DeviceConfigError.ERROR_100.getErrorCode(), deviceScanInfo.getDeviceMac() + DeviceConfigError.ERROR_100.getMsg() + (isTest ? App.getApp().getString(R.string.add_device_config_error2) : App.getApp().getString(R.string.add_device_config_error3)));
                        }
                    }
                }


            } catch (Exception e) {
                // Exceptions are only logged; no failure is reported for this packet.
                e.printStackTrace();
                LogUtil.e(TAG, "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> list = new ArrayList<>();
            list.add(4097);
            list.add(4098);
            return list;
        }

        @Override
        public int filterUDPType() {
            return 1;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    class SetPasswordResultUDPReceiverObserver implements UDPManager.UDPReceiverObserver<SetPwdResult> {
        @Override
        public void receiver(SetPwdResult setPwdResult, String sourceIP) {
            // Tracks whether the DeviceModel is still being built, so an exception during that
            // stretch is reported as a failure.
            boolean savingDevice = false;
            try {
                // Replies are only handled while a callback is set and the session has not
                // finished.
                if (setPwdResult != null && espTouchConfigCallback != null && !isFinish.get()) {
                    if (setPwdResult.getErrorCode() == 0) {
                        // Success needs both a zero error code and a stored broadcast. isFinish
                        // and success are set before anything else, so the timer and the other
                        // observers stay silent from here on.
                        if (mDeviceScanInfo != null) {
                            //表示配网成功
                            isFinish.set(true);
                            success.set(true);
                            savingDevice = true;
                            int hid = GoodTimeSmartSDK.getInstance().getHomeId();
                            int rid = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
                            int uid = GoodTimeSmartSDK.getInstance().getUserId();
                            LogUtil.i(TAG, "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");
                            // The device category comes from the product's child type and becomes
                            // a ClassType index on the model; rid places the device in the default
                            // room.
                            int categoryId = PidManager.getInstance().getProductChildType(mDeviceScanInfo.getDeviceProduct()).getIndex();
                            DeviceModel deviceModel = new DeviceModel().toDeviceModel(mDeviceScanInfo, rid, ClassType.getTypeForPid(categoryId).getIndex());
                            deviceModel.setHomeId(hid);
                            // The password sent by the current UdpSYSetPasswordTask is stored with
                            // the device, together with the tokens from the reply.
                            deviceModel.setDevicePwd(udpSYSetPasswordTask.getPwd());
                            deviceModel.setDeviceTokenList(setPwdResult.getTokens());
                            deviceModel.setLocalDevice(true);
                            deviceModel.setDeviceWifiSSID(ssid);
                            deviceModel.setUserId(uid);
                            deviceModel.setAttribute(mDeviceScanInfo.getAttribute());
                            deviceModel.setLocalStatus(1);
                            deviceModel.setCreateTime(System.currentTimeMillis());
                            deviceModel.setDeviceVersion(mDeviceScanInfo.getDeviceVersion());

                            deviceModel.setUserRole(1);
                            deviceModel.setRelationType(1);
                            AbstractDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(deviceModel.getProductId());
                            // Cached status and timer data for this device id are cleared so data
                            // from an earlier pairing of the same id is not reused; the timer
                            // removal has its own try so a failure there does not abort the add.
                            manifest.clearCacheStatus(deviceModel.getDeviceId());
                            try {
                                MMKVUtils.remove("timer_mmkv_key", CacheKeys.getTimerCacheKey(deviceModel.getDeviceId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            deviceModel.setDeviceName(manifest.getDeviceName(deviceModel.getProductId()));
                            // Cleared just before onSuccess, so an exception after this point no
                            // longer reports a failure to a caller that has already been told of
                            // success.
                            savingDevice = false;
                            espTouchConfigCallback.onSuccess(STEP_2, deviceModel);
                            LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
                            //配网成功后更新快连udp 设备信息列表
                            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                            // Any earlier entry with the same id was deleted just above, so the
                            // list holds one entry per device.
                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                            LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceForId(deviceModel.getDeviceId()) + "]");
                            // Listeners are told of the new local device, and then a TCP link is
                            // opened to the IP taken from the broadcast.
                            LocalDataManager.getInstance().notifyLocalDataChange();
                            //添加tcp通讯
                            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), mDeviceScanInfo.getDeviceIp(),deviceModel.supportHeart());
                            // Which event codes are posted depends on whether the SYKJ brand's
                            // name equals "SYKJ".
                            if ("SYKJ".equals(BrandType.SYKJ.getName())) {
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22220));
                            } else {
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10002));
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(30005));
                            }
                            //设置配网成功标识
                            SPUtil.put(App.getApp(), "data_udp_scan_device", true);

                            // Ends the session: cancels the timer and every sub-task and removes
                            // both observers.
                            stopTask();

                        } else {
                            LogUtil.e(TAG, "设置密码成功,但是扫描的信息为空了 error");
                        }


                    } else {
                        // A non-zero code reports a failure whose text ends with that code's enum
                        // message; for example, 3 gives ERROR_3's message and 42 falls back to
                        // ERROR_MINUS_1's. The session keeps running until the timer or another
                        // reply ends it.
                        if (!isFinish.get()) {
                            espTouchConfigCallback.onFailed(setPwdResult.getErrorCode(), App.getApp().getString(R.string.add_device_config_error8) + DeviceConfigError.getErrorType(setPwdResult.getErrorCode()).getMsg());
                        }
                    }
                } else {
                    LogUtil.i(TAG, "收到的setPwdResult回复时 条件不满足 isFinish=" + isFinish.get() + " setPwdResult=[" + setPwdResult + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
                // Only a failure while the model was being built is reported here; isFinish is
                // already true then, so this is the one failure callback that does not check it.
                if (savingDevice) {
                    espTouchConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error1));
                }
                // Once success is set, the exception may have skipped the stopTask at the end of
                // the success path, so it runs here instead.
                if (success.get()) {
                    stopTask();
                }
            }

        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> list = new ArrayList<>();
            list.add(2);
            return list;
        }

        @Override
        public int filterUDPType() {
            return 2;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }

    class EspScanResultCallback implements ScanResultCallback {

        @Override
        public void onSuccess(List<GTScanResult> gtScanResultList) {

            if (gtScanResultList != null && !gtScanResultList.isEmpty()) {
                //只要扫描到数据 就判断一次 是什么错误原因 未进入快连可忽略
                int errorCode = ScanWifiDeviceTask.getErrorCodeInDeviceSSID(gtScanResultList.get(0).ssid);
                LogUtil.e(TAG, "ScanResultCallback error code = " + errorCode);
                if (errorCode != 0) {
                    //需要将正常退出的错误码给过滤掉
                    if (espTouchConfigCallback != null && !isFinish.get()) {
                        // Non-zero codes are reported with the enum message, unknown codes falling
                        // back to ERROR_MINUS_1's, but the session is not stopped here.
                        espTouchConfigCallback.onFailed(errorCode, DeviceConfigError.getErrorType(errorCode).getMsg());
                    }
                } else {
                    LogUtil.e(TAG, "SSID中的错误码为0,表示设备未进入快连状态,后边处理");
                }
            }
        }

        /**
         * Intermediate scan updates are ignored; only results delivered to onSuccess are checked.
         */
        @Override
        public void onScanUpdate(List<GTScanResult> gtScanResultList) {
        }
    }
}
