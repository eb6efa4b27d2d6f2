/*
 * Tracks the firmware write started by the 0xFF01 reply. Each acknowledged part may raise the
 * whole-number percentage reported to the caller. The final part reports stage 2 through onSuccess
 * and sends the two-byte end command.
 */
package com.dradafen.smart.manager.ota;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.exception.BleException;
import com.dradafen.smart.common.LogUtil;

class ProgressCallback extends BleWriteCallback {
    final OtaManager manager;

    ProgressCallback(OtaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        if (manager.callback != null) {
            // Reports only when the floored percentage rises; current 37 of total 150 gives 24 and
            // stays silent if 24 was already sent.
            if (manager.isProgressAdvanced(current, total)) {
                manager.callback.onProgress(manager.progress);
                LogUtil.d("BleOTA", "onProgress " + manager.progress);
            }
        }
        // Reached once, on the last part, which moves the session to STEP_CMD_END.
        if (current == total) {
            if (manager.callback != null) manager.callback.onSuccess(2);
            manager.setStep(OtaManager.STEP_CMD_END);
            byte[] bytes = {0x03, (byte) 0xff};
            BleManager.getInstance().write(manager.bleDevice, manager.serviceUuid, manager.writeCharUuid, bytes, new EndCmdCallback(manager));
        }
    }

    @Override
    public void onWriteFailure(BleException exception) {

    }
}
