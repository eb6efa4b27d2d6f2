/*
 * Handles the scan started by OtaManager.start, whose rule filters on the target MAC. The first
 * reported device stops the scan, becomes manager.bleDevice and is connected through a
 * ConnectTask. A scan that ends with no results finishes the session as device-not-found.
 */
package com.dradafen.smart.manager.ota;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;

import com.clj.fastble.data.BleDevice;
import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.TaskExecutor;

import java.util.List;

class OtaScanCallback extends BleScanCallback {

    final OtaManager manager;
    OtaScanCallback (OtaManager manager) {
        this.manager=manager;
    }

    @Override
    public void onScanStarted(boolean success) {

    }

    @Override
    public void onScanFinished(List<BleDevice> results) {
        if (results.size() == 0) {
            manager.finish(false, Error.ERROR_107.getCode());//device is not found
        }

    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        //扫描结束 停止扫描
        BleManager.getInstance().cancelScan();
        // The scan is cancelled at the first match, so this device is the one connected.
        manager.setStep(OtaManager.STEP_CONNECT);

        manager.bleDevice = bleDevice;
        // A null match ends with ERROR_101 instead of connecting.
        if (manager.bleDevice == null) {
            manager.finish(false, Error.ERROR_101.getCode());//未找到指定的蓝牙设备
        } else {
            TaskExecutor.getInstance().createExecutor().execute(new ConnectTask(manager));
        }
    }
}
