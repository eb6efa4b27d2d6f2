/*
 * Feeds devices reported by the gateway controller into the batch gateway screen and skips any
 * whose id is already listed. The screen's timeout restarts on every report.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

class GatewayBleConfigListener implements GatewayBatchAddController.GatewayBatchAddListener {


    final BatchAddGatewayBleConfigActivity activity;


    GatewayBleConfigListener(BatchAddGatewayBleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(DeviceModel deviceModel) {
        boolean isCurrentDevice = false;
        // A linear scan of the listed devices, comparing getDeviceId values with ==.
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            if (deviceModel.getDeviceId() == activity.adapter.getData().get(i).getDeviceId()) {
                isCurrentDevice = true;
                break;
            }
        }
        if (!isCurrentDevice) {
            // A new device marks the run as found, shows the list and the bt_fun1 button, and
            // hides the no-device text.
            activity.deviceFound = true;
            activity.adapter.addData(deviceModel);
            activity.mTvNoDevice.setVisibility(View.GONE);
            activity.mRvDevice.setVisibility(View.VISIBLE);
            activity.mBtFun1.setVisibility(View.VISIBLE);

            String string = String.format(activity.getString(R.string.x0055), activity.adapter.getItemCount());
            activity.mTvGuide.setText(string);
            activity.mItemTip.setText(R.string.x0054);
            activity.mItemTip.setVisibility(View.GONE);
            // The id is recorded in ScanDeviceDataManager as a string.
            ScanDeviceDataManager.getInstance().addSuccessDevice2(String.valueOf(deviceModel.getDeviceId()));
        }
        // Runs for duplicates too, so any report pushes the 150 s deadline back.
        activity.checkoutTimeout();
    }
}
