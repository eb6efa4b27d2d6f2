/*
 * Handles UDP scan replies for an SYApConfigTask and picks the device to configure. Each reply
 * passes a chain of filters: nulls, replies after the task ended, replies that report themselves
 * as config devices, replies from one fixed address, and replies that arrive while a password is
 * already being set are all dropped. The remaining replies are matched against the task's version,
 * brand and product rules. A mismatch either fails the task or is skipped, depending on
 * skipEnable. A match sets the task's pending flag, stores the scan info and hands the device to
 * task.onDeviceFound.
 */
package com.dradafen.smart.activate.ap;

import app.helper.AppHelper;

import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;

class DeviceScanCallback implements UdpManager.UdpObserver {
    final SYApConfigTask task;

    DeviceScanCallback(SYApConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object obj, String ipAddress) {
        DeviceScanInfo deviceScanInfo = (DeviceScanInfo) obj;
        LogUtil.d("SYApConfigTask", "收到 deviceScanInfo = [" + deviceScanInfo + "]");
        if (deviceScanInfo != null) {
            // Replies that arrive after the task has finished or been cancelled are logged and
            // ignored.
            if (task.cancelled.get()) {
                LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 当前任务已经结束,不处理");
                return;
            } else if (deviceScanInfo.isConfigDevice()) {
                return;
            }
            if (ipAddress.equals("192.168.5.1")) {
                LogUtil.e("SYApConfigTask", "receiver deviceScanInfo 未断开路由器");
                return;
            }
            // A step other than 2 is only logged; the reply is still processed.
            if (this.task.currentStep != 2) {
                LogUtil.e("SYApConfigTask", AppHelper.newBuilder("receiver deviceScanInfo 当前步骤 mCurrentStep=").append(this.task.currentStep).toString());
            }
            // Once one device is being given a password, any later replies are dropped, so only
            // the first matching device is used.
            if (this.task.pending.get()) {
                LogUtil.e("SYApConfigTask", AppHelper.newBuilder("receiver deviceScanInfo 当前在设置密码,isSetPasswording.get()").append(this.task.pending.get()).toString());
                return;
            }
            String deviceProduct = deviceScanInfo.getDeviceProduct();
            String deviceVersion = deviceScanInfo.getDeviceVersion();
            PidParser.getInstance().getDeviceCode(deviceProduct);
            boolean isVersionBuildMatched = task.matchesVersion(deviceVersion);
            boolean isBrandMatched = task.matchesBrand(deviceProduct, task.brandResult, task.brandMatched);
            boolean isContainP = task.isProductP(deviceVersion);
            boolean devicefilter = task.matchesProductFilter(deviceScanInfo);
            LogUtil.i("SYApConfigTask", "条件匹配 isVersionBuildMatched = [" + isVersionBuildMatched + "] isBrandMatched = [" + isBrandMatched + "] isContainP = [" + isContainP + "] ");
            // Because && binds tighter than ||, this reads as (version fails and product-P fails)
            // or brand fails or filter fails. For example, a device with a mismatched version but
            // isContainP true, a matching brand and a passing filter is accepted.
            if (!isVersionBuildMatched && !isContainP || !isBrandMatched || !devicefilter) {
                // Without skipEnable, a single mismatch ends the whole task; with it, the device
                // is ignored and scanning goes on.
                if (!task.skipEnable) {
                    LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config device info not match");
                    TaskExecutor.getInstance().createExecutor().execute(new DeviceMismatchFailureNotifier(DeviceScanCallback.this));
                    task.cancel();
                    return;
                } else {
                    LogUtil.d("SYApConfigTask", "跳过该设备 版本不匹配 deviceScanInfo=[" + deviceScanInfo + "]");
                    return;
                }
            }
            // The pending flag is set before onDeviceFound, so any reply processed after this
            // point hits the pending check and is dropped.
            task.pending.set(true);
            task.deviceScanInfo = deviceScanInfo;
            task.onDeviceFound(deviceScanInfo, ipAddress);
        }
    }

    @Override
    public List<Integer> getCmdTypes() {
        // A new list is built on each call, with the two command types this observer listens for.
        List<Integer> list = new ArrayList<>();
        list.add(4097);
        list.add(4098);
        return list;
    }

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#ScanInfoUDPReceiverObserver";
    }
}
