/*
 * Handles the device's UDP answer to the router-info step. The first success code while the task
 * is active at step 0 queues the step 1 success callback, moves the task to step 1, registers the
 * Wi-Fi receiver and schedules SwitchWifiTimeoutTask on the task's timer after switchWifiTimeout.
 * Repeated or late successes are only logged. A failure code while the task is active reports the
 * device's code through RouterInfoFailureNotifier and ends the task.
 */
package com.dradafen.smart.activate.ap;

import app.helper.AppHelper;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;

class RouterInfoCallback implements UdpManager.UdpObserver {
    final SYApConfigTask task;

    RouterInfoCallback(SYApConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object obj, String ipAddress) {
        SetRouterInfoResult setRouterInfoResult = (SetRouterInfoResult) obj;
        LogUtil.i("SYApConfigTask", "收到 SetRouterInfoResult = [" + setRouterInfoResult + "]");
        if (setRouterInfoResult != null) {
            if (setRouterInfoResult.getErrorCode() == DeviceConfigError.ERROR_CODE_SUCCESS.getErrorCode()) {
                // The step check makes a repeated success reply a no-op, so the receiver is
                // registered and the timeout scheduled only once.
                if (!(this.task.cancelled.get()) && this.task.currentStep < 1) {
                    LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 1");
                    TaskExecutor.getInstance().createExecutor().execute(new StepOneSuccessNotifier(RouterInfoCallback.this));
                    task.currentStep = 1;
                    task.registerWifiReceiver();
                    // Schedules the check that fails the step if sending has not started by the
                    // time switchWifiTimeout runs out.
                    task.timer.schedule(new SwitchWifiTimeoutTask(RouterInfoCallback.this), task.switchWifiTimeout);
                } else {
                    LogUtil.e("SYApConfigTask", AppHelper.newBuilder("收到设置路由信息成功结果,已处理过或已结束,不处理 isFinish.get()=[").
                            append(task.cancelled.get()).append("] mCurrentStep=[")
                            .append(task.currentStep).append("]").toString());
                }
            } else if (!(this.task.cancelled.get())) {
                LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed set router info result code is error");
                TaskExecutor.getInstance().createExecutor().execute(new RouterInfoFailureNotifier(RouterInfoCallback.this, setRouterInfoResult));
                this.task.cancel();
                this.task.cancelled.set(true);
            }
        }
    }

    @Override
    public List<Integer> getCmdTypes() {
        // A new list is built on each call, with the single command type this observer listens
        // for.
        List<Integer> list = new ArrayList<Integer>();
        list.add(8);
        return list;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetRouterInfoResultUDPReceiverObserver";
    }
}
