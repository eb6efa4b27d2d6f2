/*
 * Handles taps on child views in the connected-devices list. A tap on a row's allow-connect
 * control sends a device config request for that row's MAC with "blacklist" set to false, and
 * AllowConnectCallback receives the result along with the row position.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.params.DeviceConfigParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;

class AllowConnectClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RouterConnectedDevicesActivity activity;

    AllowConnectClickListener(RouterConnectedDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Taps on any other child view are ignored.
        if (view.getId() == R.id.item_allow_connect) {
            ConnectDeviceBean item = (ConnectDeviceBean) adapter.getItem(position);
            // getItem gives null for a position outside the adapter data, and then the tap does
            // nothing.
            if (item == null) {
                return;
            }
            DeviceConfigParams params = new DeviceConfigParams();
            params.setDevMac(item.getDevMac());
            params.putBoolean("blacklist", false);
            RouteCommands.setDeviceConfig(activity.controlModel.getControlModelId(), params, new AllowConnectCallback(this, position));
        }
    }
}
