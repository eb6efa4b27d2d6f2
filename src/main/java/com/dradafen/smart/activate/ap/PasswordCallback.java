/*
 * Handles the device's UDP answer to the set-password step, which finishes the configuration. The
 * first non-null answer claims the task by flipping cancelled from false to true, so the timers
 * and other observers stop acting. A success code moves the task to step 3 and builds a
 * DeviceModel from the stored scan info and SDK ids. The model is then either stored locally with
 * a TCP connection and a step 3 success callback, or sent to the server through HttpManager, with
 * the result going to the task's resultCallBack. A non-zero code, or an exception after the claim,
 * reports a failure with the device's error code and cancels the task.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.tcp.TcpManager;
import com.dradafen.smart.manager.udp.UdpManager;

import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.List;

class PasswordCallback implements UdpManager.UdpObserver {
    final SYApConfigTask task;

    PasswordCallback(SYApConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object obj, String ipAddress) {
        SetPwdResult setPwdResult = (SetPwdResult) obj;
        boolean claimed = false;
        LogUtil.d("SYApConfigTask", "收到 SetPwdResult = [" + setPwdResult + "]");
        try {
            // compareAndSet lets only one answer through: a second answer, or one arriving after a
            // timeout or cancel set the flag, sees true and falls through to the log below.
            // claimed records whether this call won, for the catch block.
            if (setPwdResult != null && (claimed = this.task.cancelled.compareAndSet(false, true))) {
                if (setPwdResult.getErrorCode() == 0) {
                    this.task.currentStep = 3;
                    int homeId = SmartSdk.getInstance().getHomeId();
                    int roomId = SmartSdk.getInstance().getRoomId();
                    int userId = SmartSdk.getInstance().getUserId();
                    // The model is built from the scan info saved by DeviceScanCallback, so that
                    // must be set before this point.
                    DeviceModel deviceModel = new DeviceModel().toDeviceModel(this.task.deviceScanInfo, roomId, 0);
                    deviceModel.setHomeId(homeId);
                    // The random key generated for this password exchange becomes the stored
                    // device password.
                    deviceModel.setDevicePwd(this.task.passwordTask.getRandomKey());
                    deviceModel.setDeviceTokenList(setPwdResult.getTokens());
                    deviceModel.setLocalDevice(true);
                    deviceModel.setDeviceWifiSSID(this.task.routerSsid);
                    deviceModel.setUserId(userId);
                    deviceModel.setUserRole(1);
                    deviceModel.setCreateTime(System.currentTimeMillis());
                    deviceModel.setDeviceVersion(this.task.deviceScanInfo.getDeviceVersion());
                    deviceModel.setClassification(0);
                    // The display name comes from the product catalog when the product id is
                    // known; otherwise it keeps whatever toDeviceModel set.
                    ProductItemBean productItemBean = ProductDataManager.getInstance().getProductByPid(deviceModel.getProductId());
                    if (productItemBean != null) {
                        deviceModel.setDeviceName(productItemBean.getProductShowName());
                    }
                    LogUtil.i("SYApConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");
                    // In local mode the device is stored on the phone and connected to over TCP
                    // instead of being registered with the server, and the listener gets
                    // onSuccess(3) from ConfigSuccessNotifier.
                    if (this.task.localDeviceEnable) {
                        if (this.task.deviceScanInfo != null) {
                            // Deleting by device id first means a device that was added earlier is
                            // replaced rather than duplicated.
                            DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                            LocalDataManager.getInstance().syncLocalData2();
                            task.cancel();
                            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), this.task.deviceScanInfo.getDeviceIp(), false);
                            LogUtil.d("SYApConfigTask", "SYApConfigTask local onSuccess step 3");
                            TaskExecutor.getInstance().createExecutor().execute(new ConfigSuccessNotifier(PasswordCallback.this, deviceModel));
                            return;
                        }
                        LogUtil.e("SYApConfigTask", "设置密码成功,但是扫描的信息为空了 error");
                        return;
                    }
                    String account = "default_user";
                    String pwd = "PASSWORD_PLACEHOLDER";
                    // MQTT credentials from the password task are used when present; otherwise the
                    // default values above are sent.
                    if (this.task.passwordTask.getMqttInfo() != null) {
                        account = this.task.passwordTask.getMqttInfo().getUsername();
                        pwd = this.task.passwordTask.getMqttInfo().getPassword();
                    }
                    String homeCode = this.task.passwordTask.getTimestamp();
                    // switchWifi picks which server call registers the device. Either way, success
                    // or failure is reported through the task's resultCallBack rather than here.
                    if (this.task.switchWifi) {
                        HttpManager.getInstance().addDeviceToHome(deviceModel, account, pwd, homeCode, this.task.resultCallBack);
                        return;
                    } else {
                        HttpManager.getInstance().addDeviceWithInfo(deviceModel, account, pwd, homeCode, this.task.resultCallBack);
                        return;
                    }
                }
                // Reached with a non-zero error code; the device's own code is passed on to the
                // listener.
                LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult code error");
                TaskExecutor.getInstance().createExecutor().execute(new SetPwdFailureNotifier(PasswordCallback.this, setPwdResult));
                this.task.cancel();
                return;
            }
            // Reached when the answer is null or the task had already ended before this answer
            // claimed it.
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult 条件不满足 isFinish=" + this.task.cancelled.get() + " setPwdResult=[" + setPwdResult + "]");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("SYApConfigTask", "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            // Only the call that claimed the task reports a failure, so an exception never causes
            // a second, conflicting outcome.
            if (claimed) {
                TaskExecutor.getInstance().createExecutor().execute(new SetPwdFailureNotifier(PasswordCallback.this, setPwdResult));
                this.task.cancel();
            }
        }
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        return list;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetPwdResultUDPReceiverObserver";
    }
}
