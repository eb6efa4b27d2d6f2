/*
 * Click handler for the MCU upgrade row. While the network is down, or while the linked
 * WifiUpgradeView or BleUpgradeView is in upgrade state 2, it shows a toast instead of acting.
 * Otherwise it opens the MCU view's confirmation dialog.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;

class McuUpgradeClickListener implements View.OnClickListener {
    final McuUpgradeView mcuUpgrade;

    McuUpgradeClickListener(McuUpgradeView mcuUpgradeView) {
        this.mcuUpgrade = mcuUpgradeView;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
            CommonUtils.showToast(R.string.global_tip_network_error);
            return;
        }
        BaseUpgradeView wifiUpgradeView = mcuUpgrade.wifiUpgrade;
        if (null != wifiUpgradeView && wifiUpgradeView.upgradeState == 2) {
            CommonUtils.showToast(App.getInstance().getString(R.string.x0024));
            return;
        }
        // Read from the view's own mcuUpgrade field, which this class never assigns, so the check
        // is skipped while it is null.
        BaseUpgradeView ble = mcuUpgrade.mcuUpgrade;
        if (null != ble && ble.upgradeState == 2) {
            CommonUtils.showToast(App.getInstance().getString(R.string.x0024));
            return;
        }
        mcuUpgrade.showConfirmDialog();
    }
}
