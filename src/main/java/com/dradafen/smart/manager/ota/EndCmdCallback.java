/*
 * Write callback for the two-byte end command. Success is only logged, because the session
 * continues when the device answers on the notify channel. A failed write is resent after one
 * second.
 */
package com.dradafen.smart.manager.ota;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.LogUtil;

class EndCmdCallback extends BleWriteCallback {
    final OtaManager manager;

    EndCmdCallback(OtaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtil.d("BleOTA", "sendEndCmd() called with: data = [" + androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexUpperSpaced(justWrite) + "]");
    }


    @Override
    public void onWriteFailure(BleException exception) {
        //发送结束指令 重试
        LogUtil.d("BleOTA", "sendEndCmd onWriteFailure " + exception.toString() + "retryEndCount " + manager.endRetryCount);
        // endRetryCount is shared by every EndCmdCallback and is reset only in start(); with
        // maxEndRetry 3 at most three resends happen, and after that a failure is only logged,
        // leaving the session to the notify replies or the overall timeout.
        if (manager.endRetryCount++ < manager.maxEndRetry) {
            //延时一秒在执行之后的任务
            manager.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.setStep(OtaManager.STEP_CMD_END);
                    byte[] bytes = {0x03, (byte) 0xff};
                    BleManager.getInstance().write(manager.bleDevice, manager.serviceUuid, manager.writeCharUuid, bytes, new EndCmdCallback(manager));
                }
            }, 1000);
        }
    }
}
