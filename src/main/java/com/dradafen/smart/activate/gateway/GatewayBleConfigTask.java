/*
 * Runs a gateway-driven Bluetooth pairing session: the constructor turns the activation parameters
 * into a JSON scan request and prepares a countdown, and start5() sends that request to the
 * gateway and starts the countdown. Once the gateway accepts the scan, a GatewayPollTask thread
 * polls it, and results arrive through bleCallback, which BleConfigManager calls while the
 * callback is registered. On the first non-empty result a random password is pushed to the found
 * device, and the resulting DeviceModel is either stored locally or registered over HTTP. Staged
 * progress is reported through listener.onSuccess codes 1, 4, 5 and 6, and every failure path
 * reports onFailed and then calls stop().
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.StartBleConfigInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import androidx.constraintlayout.motion.widget.CommonUtils;
import app.helper.AppHelper;
import app.sdk.SmartSdk;

public class GatewayBleConfigTask {


    /**
     * Gson JSON of the StartBleConfigInfo built in the constructor; it stays null when the
     * constructor returns early, which makes start5() throw.
     */
    private String scanInfo;


    private GatewayPollTask pollTask;


    private int gatewayId;


    private IGatewayActivateListener listener;


    private CountDownTimer timeoutTimer;


    private String productList;
    private List<String> brandList;
    private int typeCheck;
    private int scanBleTime;
    private int clearBlack;


    private boolean localDeviceEnable;

    /**
     * started blocks a second start5(); stopped silences the timer and late scan replies;
     * configured lets only one onComplete result proceed to the password step.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    private AtomicBoolean stopped = new AtomicBoolean(false);
    AtomicBoolean configured = new AtomicBoolean(false);

    /**
     * Replaced in the constructor by the activation timeout; it drives the countdown, the progress
     * percentage and the configTimeout sent to the gateway.
     */
    public long timeOut = 90000;

    public GatewayBleConfigTask(ActivateParameters parameters, IGatewayActivateListener listener) {
        this.listener = listener;
        timeOut = parameters.getActivateTimeOut();
        gatewayId = parameters.getActivateGatewayId();
        this.productList = parameters.getActivateProductList();
        brandList = parameters.getActivateBrandList();
        localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        typeCheck = parameters.getActivateTypeCheck();
        scanBleTime = parameters.getActivateScanBleTime();
        clearBlack = parameters.getActivateClearBlack();
        LogUtil.d("GatewayBleConfigTask", AppHelper.newBuilder("GatewayBleConfigTask() called with: mainId = [").append(gatewayId).append("], pidList = [").append(productList).append("], configTimeoutMillisecond = [").append(timeOut)
                .append("]").toString());
        // Without the gateway in DeviceDataManager the constructor reports failure and returns
        // before building scanInfo, registering bleCallback or creating the timer.
        if (DeviceDataManager.getInstance().getDevice(gatewayId) == null) {
            listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device", null);
            return;
        }
        QRInfo qrInfo;
        // Only the first comma-separated product entry is turned into QRInfo, so "A,B" uses just
        // "A" for type and subtype.
        String[] split = this.productList.split(",");
        if (split.length > 1) {
            qrInfo = QRInfo.toQRInfo(split[0]);
        } else {
            qrInfo = QRInfo.toQRInfo(this.productList);
        }

        int userId = SmartSdk.getInstance().getUserId();
        StartBleConfigInfo info = new StartBleConfigInfo();
        info.setVendorIds(brandList);
        info.setType(qrInfo.getTYPE());
        info.setSubtype(qrInfo.getSUBTYPE());
        // Colons are removed, so "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF".
        info.setMac(parameters.getActivateDeviceMac()==null?"000000000000":parameters.getActivateDeviceMac().replace(":", ""));
        info.setUid("u/" + userId);
        // The scan window is taken out of the overall budget: with timeOut 90000 and scanBleTime
        // 30000 the gateway gets configTimeout 60 and scanTimeout 30 seconds.
        info.setConfigTimeout((int) ((timeOut - scanBleTime) / 1000));
        info.setScanTimeout(scanBleTime / 1000);
        info.setTypeCheck(typeCheck);
        info.setClearBlacklist(clearBlack);

        scanInfo = new Gson().toJson(info);


        // Registered here rather than in start5(), so results can reach this task as soon as it is
        // built; stop() unregisters it.
        BleConfigManager.getInstance().addListener(bleCallback);


        timeoutTimer = new CountDownTimer(timeOut, 1000) {
            @Override
            public void onTick(long l) {
                if (!stopped.get()) {
                    // Logs only when the remaining whole seconds are a multiple of ten, e.g. at
                    // 80000 ms but not 79000 ms.
                    if (l / 1000 % 10 == 0) {
                        LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                    }
                }
                if (GatewayBleConfigTask.this.listener != null & !stopped.get()) {
                    // Elapsed share of the timeout: with timeOut 90000 and 45000 ms left, (90000 -
                    // 45000) * 100 / 90000 = 50.
                    GatewayBleConfigTask.this.listener.onProgress((int) ((double) (timeOut - l) * 100 / timeOut));
                }
            }

            @Override
            public void onFinish() {
                // A stop() that ran earlier (success or error) sets stopped, so no timeout failure
                // follows it.
                if (!stopped.get()) {
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out", null);
                    stop();

                }
            }

        };

    }


    private static final String TAG = "GatewayBleConfigTask";


    /**
     * Resets all three flags, cancels polling and the countdown, and detaches bleCallback;
     * synchronized with start5() so a start cannot interleave with a stop.
     */
    public synchronized void stop() {
        started.set(false);
        stopped.set(true);
        configured.set(false);
        if (this.pollTask != null) {
            this.pollTask.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        BleConfigManager.getInstance().removeListener(bleCallback);


    }

    /**
     * 开始网关配网
     */
    public synchronized void start5() {


        // Checks run in order before any state changes; the scanInfo check also catches a
        // constructor that exited early because the gateway was unknown.
        if (listener == null)
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");

        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");

        if (started.get())
            throw new IllegalStateException("GatewayBleConfigTask isStart 任务已经启动过，不能重新启动");

        if (this.scanInfo == null)
            throw new IllegalStateException("GatewayBleConfigTask scanInfo 任务已经启动过，不能重新启动");

        // configured is cleared here so a fresh run can accept one onComplete result.
        started.set(true);
        configured.set(false);

        timeoutTimer.start();


        // The gateway's reply decides whether polling starts; replies arriving after stop() are
        // ignored.
        CmdSender.getInstance().sendScanBle(gatewayId, this.scanInfo, new ParseManager.CommandCallback(3) {
            @Override
            public void callback(String msgContent, int resultCode) {
                if (stopped.get()) {
                    return;
                }
                // A result code of -1 is the accepted case throughout this class; the poll body is
                // rebuilt from the same vendor, type, subtype and MAC that were sent in scanInfo.
                if (resultCode == -1) {
                    LogUtil.e(TAG, AppHelper.concat("gatewayScanBle() called with: msgContent = [", msgContent, "], resultCode = [", resultCode, "]"));
                    StartBleConfigInfo info = new Gson().fromJson(scanInfo, StartBleConfigInfo.class);
                    String pollBody = SyConfigCmdBuilder.buildReqBodyWithTypeCheck(info.getVendorIds(), info.getType(), info.getSubtype(), info.getMac(), typeCheck);

                    LogUtil.e(TAG, "gatewayScanBle() called with: poll " + pollBody);

                    pollTask = new GatewayPollTask(gatewayId, pollBody);

                    // Polling runs on its own thread because GatewayPollTask sleeps between
                    // requests; pollTask is kept so stop() and onComplete can cancel it.
                    new Thread(pollTask).start();
                    // Stage 1 tells the listener the gateway accepted the scan.
                    listener.onSuccess(1, null);

                } else if (resultCode == 22002) {
                    // The gateway's scan refusals are passed through with their own result codes.
                    // Each of these branches calls stop(), so the timer is cancelled.
                    listener.onFailed(resultCode, "gateway Overflowing", null);
                    stop();
                } else if (resultCode == 22003) {
                    listener.onFailed(resultCode, "gateway busy", null);
                    stop();
                    //网关忙
                } else {
                    listener.onFailed(resultCode, "gateway scan ble result code error", null);
                    stop();
                }

            }
        });

    }

    /**
     * Every callback here ends in a stop() except onProcess and the onComplete path that goes on
     * to the password exchange.
     */
    BleConfigManager.BleConfigListener bleCallback = new BleConfigManager.BleConfigListener() {


        @Override
        public void onProcess(int process, String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
            if (listener != null) {
                // The process value is mapped to a device type by BleConfigManager and passed as
                // the onSuccess code.
                listener.onSuccess(BleConfigManager.getInstance().getDeviceType(process), null);
            }

        }

        @Override
        public void onComplete(Object mode, int process, int time, Object object) {
            // A result counts only when mode is a BleInfo with at least one entry; null or empty
            // goes to the failure branch below.
            if (mode != null && ((BleInfo) mode).getBle().size() > 0) {

                // Polling is cancelled even for a repeated result, before the configured guard
                // drops it.
                if (pollTask != null) {
                    pollTask.cancel();
                }
                // compareAndSet lets exactly one result through; a second onComplete returns here
                // after cancelling polling.
                if (!configured.compareAndSet(false, true)) return;
                BleInfo bleInfo = (BleInfo) mode;
                // Only the first discovered device is configured; other entries are ignored.
                BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
                // The 16-character password is kept and later stored in the model with
                // setDevicePwd.
                String pwd = CommonUtils.randomAlphanumeric(16);
                String userId = SmartSdk.getInstance().getUserId() + "";
                String securityBody = SyConfigCmdBuilder.buildSecurityBody(bleBean.getDid(), userId, pwd);
                // process is used as the target of the password command and later as the model's
                // main device id.
                CmdSender.getInstance().sendSetBlePassword(process, securityBody, new ParseManager.CommandCallback(3) {

                    @Override
                    public void callback(String msgContent, int resultCode) {
                        // Success needs both a -1 result code and a body whose code is 1 with a
                        // non-null token; anything else fails with ERROR_MINUS_1.
                        if (resultCode == -1) {
                            JSONObject body = JsonHelper.getBody(JsonHelper.parseObject(msgContent));
                            int statu = JsonHelper.getInt("code", body);
                            String token = JsonHelper.getString("token", body);
                            String deviceId = JsonHelper.getString("deviceId", body);
                            String userId = JsonHelper.getString("userId", body);
                            if (token != null && statu == 1) {
                                DeviceModel model = new DeviceModel();
                                model.setUserId(SmartSdk.getInstance().getUserId());
                                model.setHomeId(SmartSdk.getInstance().getHomeId());
                                model.setRoomId(SmartSdk.getInstance().getRoomId());

                                // Integer.parseInt throws NumberFormatException if the did or
                                // local id is not a decimal number.
                                model.setDeviceId(Integer.parseInt(bleBean.getDid()));
                                model.setProductId(bleBean.getPid());
                                model.setMainDeviceId(process);
                                model.setDeviceMac(bleBean.getMac());
                                model.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                                model.setDeviceTokenList(token);
                                model.setDevicePwd(pwd);
                                model.setLocalDevice(true);

                                model.setUserRole(1);
                                model.setClassification(0);
                                model.setCreateTime(System.currentTimeMillis());

                                // The display name is set only when the product catalogue knows
                                // the pid; otherwise the model keeps no name.
                                ProductItemBean productItemBean = ProductDataManager.getInstance().getProductByPid(model.getProductId());
                                if (productItemBean != null) {
                                    model.setDeviceName(productItemBean.getProductShowName());
                                }


                                // Stage 5 hands the listener the built model before it is saved
                                // anywhere.
                                listener.onSuccess(5, model);
                                LogUtil.i(TAG, "配置设备成功 deviceModel=[" + model + "]");
                                if (localDeviceEnable) {
                                    // Deleting first means an existing entry with the same device
                                    // id is replaced rather than kept alongside the new one.
                                    DeviceDataManager.getInstance().deleteDevice(model.getDeviceId());
                                    DeviceDataManager.getInstance().addOnlineDevice(model);
                                    LocalDataManager.getInstance().syncLocalData2();
                                    // Stage 6 is delivered on an executor thread, so the listener
                                    // must not assume the main thread there.
                                    TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSuccess(6, model);
                                        }
                                    });
                                    stop();
                                } else {
                                    HttpManager.getInstance().addDevice(model, new ResultCallBack() {
                                        @Override
                                        public void onError(String code, String errorMessage) {
                                            // Numeric server codes are passed through, e.g. "403"
                                            // becomes 403; any other code is reported as
                                            // ERROR_203.
                                            if (TextUtils.isDigitsOnly(code)) {
                                                listener.onFailed(Integer.parseInt(code), errorMessage, null);
                                            } else {
                                                listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), errorMessage, null);
                                            }
                                            stop();

                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            // On the HTTP path stop() runs before stage 6 is
                                            // posted, so the countdown cannot fire a timeout in
                                            // between.
                                            stop();
                                            TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onSuccess(6, model);
                                                    LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(model.getDeviceId()) + "]");
                                                }
                                            });

                                        }
                                    });

                                }


                            } else {
                                listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error", null);
                                stop();
                            }
                        } else {
                            listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error", null);
                            stop();
                        }
                    }
                });
                // Stage 4 is reported as soon as the password command is sent, before its reply
                // arrives, so it precedes stage 5.
                listener.onSuccess(4, null);

            } else {
                if (!stopped.get()) {
                    // A time below 5 is reported as "no device found" with ERROR_MINUS_5; larger
                    // values use ERROR_MINUS_1 and pass the raw object to the listener.
                    if (time < 5) {
                        listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device", null);
                        stop();
                    } else {
                        listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error", object);
                        stop();
                    }
                }
            }

        }

        @Override
        public void onStage(int errpr) {
            // Code 22135 gets its own message; every stage error, whatever its code, ends the
            // session through stop().
            if (errpr == 22135) {
                listener.onFailed(errpr, "gateway Overflowing", null);
            } else {
                listener.onFailed(errpr, "gateway error code", null);
            }
            stop();
        }
    };


}
