/*
 * Gates the start of an upgrade behind a fixed order of checks before showing BleUpgradeView2's
 * confirm dialog: network, an upgrade already GOING, Bluetooth enabled, then the device found and
 * online.
 */
package com.dradafen.iot.view.device.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

class UpgradeClickListener implements View.OnClickListener {
    final BleUpgradeView2 upgradeView;

    UpgradeClickListener(BleUpgradeView2 upgradeView) {
        this.upgradeView = upgradeView;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkStatusUtil.isNetworkConnected(App.getApp())) {
            CommonUtils.showToast(R.string.global_tip_network_error);
            return;
        }


        if (upgradeView.upgradeState2 != null) {

            if (upgradeView.upgradeState2.upgradeState == DeviceUpgradeBean.UPGRADE_STATE_GOING) {
                CommonUtils.showToast(App.getApp().getString(R.string.x0024));
                return;
            }
        }


        // With Bluetooth off, it asks the system to enable it under request code 1000 through the
        // view's activity and stops. That activity must have been set through setActivity.
        if (!CommonUtil.isBluetoothEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            upgradeView.activity.startActivityForResult(enabler, 1000);
            return;
        }
        // A device missing from the cache ends the click silently. An exception from the lookup is
        // only printed, and the dialog is still shown.
        try {
            DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(upgradeView.deviceModel.getDeviceId());
            if (model == null) return;
            if (!AppHelper.isDeviceOnline(model)) {
                CommonUtils.showToast(R.string.device_off_line_hint);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        upgradeView.showConfirmDialog();
    }
}
