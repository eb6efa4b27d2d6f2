/*
 * Connects to the device found by the scan and moves the OTA session on from the result. A
 * successful connection subscribes to notifications through OtaManager.listenNotify. A failed or
 * dropped link schedules a fresh ConnectTask three seconds later on the manager's handler thread.
 * Connect failures and disconnects share manager.connectCount, which only start() resets, so
 * together they allow at most maxConnectRetry delayed reconnects from this class per session.
 */
package com.dradafen.smart.manager.ota;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;

class ConnectTask implements Runnable {

    final OtaManager manager;
    ConnectTask(OtaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BleManager.getInstance().connect(manager.bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }



            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d("BleOTA", "onDisConnected status = " + status + " isActiveDisConnected = " + isActiveDisConnected);
                // Only a live session reconnects; finish() clears running before it disconnects,
                // so the disconnect it causes is ignored here.
                if (manager.running.get()) {
                    // Post-increment check: with maxConnectRetry 5 the counts 0 to 4 pass, giving
                    // five reconnects, and the sixth drop or failure ends the session with
                    // ERROR_FAIL.
                    if (manager.connectCount++ < manager.maxConnectRetry) {
                        //重连
                        manager.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A null device ends the session with the parameter error code
                                // instead of starting a connect.
                                if (manager.bleDevice == null) {
                                    manager.finish(false, Error.ERROR_101.getCode());
                                } else {
                                    TaskExecutor.getInstance().createExecutor().execute(new ConnectTask(manager));
                                }
                            }
                        }, 3000);
                    } else {
                        manager.finish(false, Error.ERROR_FAIL.getCode());
                    }
                }
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Notifications must be on before any command is written; listenNotify's success
                // callback then sends the start or end command depending on the current step.
                manager.listenNotify();
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                LogUtil.d("BleOTA", "onConnectFail " + exception.toString() + " connectCount = " + manager.connectCount);
                // A stopped session ignores the failure; otherwise it uses the same shared retry
                // budget and three-second delay as a disconnect.
                if (!manager.running.get()) {
                    return;
                }
                if (manager.connectCount++ < manager.maxConnectRetry) {
                    manager.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (manager.bleDevice == null) {
                                manager.finish(false, Error.ERROR_101.getCode());
                            } else {
                                TaskExecutor.getInstance().createExecutor().execute(new ConnectTask(manager));
                            }
                        }
                    }, 3000);
                } else {
                    manager.finish(false, Error.ERROR_FAIL.getCode());
                }
            }

        });
    }
}
