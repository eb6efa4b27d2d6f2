/*
 * Runs on its own thread. It parses the response into HomeModel objects for the current user and
 * hands the list to a TaskExecutor executor for delivery. It then asks each non-BLE device with
 * status 0 in DeviceDataManager for its status, and the callbacks for those queries do nothing. A
 * failure raised before delivery is handed off becomes a single ERROR_100 error instead.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.parse.ParseManager;

import app.sdk.SmartSdk;

import java.util.Iterator;
import java.util.List;

class HomeStatusRefreshRunnable implements Runnable {
    final HomeStatusRefreshCallback statusCallback;
    final String data;

    HomeStatusRefreshRunnable(HomeStatusRefreshCallback statusCallback, String data) {
        this.statusCallback = statusCallback;
        this.data = data;
    }

    @Override
    public void run() {
        // Set only once the list has been queued, so a later exception in the device loop does not
        // also send an error.
        boolean delivered = false;
        try {
            int userId = SmartSdk.getInstance().getUserId();
            final List<HomeModel> list = HomeDataManager.getInstance().parseHomeList(data, userId);
            TaskExecutor ex = TaskExecutor.getInstance();
            HomeListRefreshDeliverRunnable runnable = new HomeListRefreshDeliverRunnable(this, list);
            // Delivery is queued on an executor from createExecutor, so this thread goes on to the
            // device queries without waiting for it.
            ex.createExecutor().execute(runnable);
            delivered = true;
            List deviceList = DeviceDataManager.getInstance().getDeviceList();
            Iterator iterator = deviceList.iterator();

            // Query the status of non-BLE devices whose status is still unknown
            while (iterator.hasNext()) {
                DeviceModel deviceModel = (DeviceModel) iterator.next();
                // For example, a non-BLE device at status 0 is queried, while a BLE device at 0 or
                // a non-BLE device at 1 is skipped.
                if (!deviceModel.isBleDevice() && deviceModel.getDeviceStatus() == 0) {
                    LogUtil.e("HttpManager", "getStatus to device " + deviceModel.getDeviceId());
                    CmdSender.getInstance().sendStatusQuery(deviceModel.getDeviceId(), 1, new ParseManager.CommandCallback() {
                        @Override
                        public void callback(String msg, int code) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception before the hand-off above is reported, on the same executor, so
            // the caller gets one result.
            if (!delivered) {
                TaskExecutor.getInstance().execute3(new Runnable() {
                    @Override
                    public void run() {
                        statusCallback.callback.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(),
                                com.dradafen.sdk.common.Error.ERROR_100.getHint());
                    }
                });
            }
        }

    }
}
