/*
 * Write callback for the start command. A successful write arms manager.reconnectTask for five
 * seconds, and the 0xFF01 reply cancels it. A failed write rebuilds and resends the command after
 * one second, up to maxStartRetry times per session.
 */
package com.dradafen.smart.manager.ota;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.LogUtil;

class StartCmdCallback extends BleWriteCallback {
    final OtaManager manager;

    StartCmdCallback(OtaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        LogUtil.d("BleOTA", "sendStartCmd() called with: data = [" + androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexUpperSpaced(justWrite) + "]");

        // If no 0xFF01 arrives within 5000 ms, reconnectTask disconnects and connects again, and
        // once notifications are back listenNotify resends the start command.
        manager.handler.postDelayed(manager.reconnectTask, 5000);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        //发送请求升级指令 重试
        LogUtil.d("BleOTA", "sendStartCmd onWriteFailure " + exception.toString() + "retryStartCount " + manager.startRetryCount);
        // startRetryCount is reset only in start(); with the limit 3 the counts 0 to 2 pass, and
        // later failures are only logged.
        if (manager.startRetryCount++ < manager.maxStartRetry) {
            //延时一秒在执行之后的任务
            manager.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.setStep(OtaManager.STEP_CMD_START);
                    //发送请求升级指令
                    byte[] startCmd = new byte[6];
                    startCmd[0] = 0x01;
                    startCmd[1] = (byte) 0xff;

                    // Bytes 2 to 5 hold the payload length low byte first, the same layout the
                    // manager uses for this command.
                    int val = manager.firmwareData.length;
                    byte[] arr = new byte[4];
                    arr[0] = (byte) (val & 0xff);
                    arr[1] = (byte) ((val >> 8) & 0xff);
                    arr[2] = (byte) ((val >> 16) & 0xff);
                    arr[3] = (byte) ((val >> 24) & 0xff);
                    System.arraycopy(arr, 0, startCmd, 2, arr.length);
                    BleManager.getInstance().write(manager.bleDevice, manager.serviceUuid, manager.writeCharUuid, startCmd, new StartCmdCallback(manager));
                }
            }, 1000);
        }
    }
}
