/*
 * Fills the security device list from the SDK's device modes. A null list shows content without
 * changing adapter data, an empty list shows the empty state, and otherwise one header row is
 * followed by a row for each mode whose device is in the SDK cache.
 */
package com.dradafen.iot.view.my;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.bean.DeviceSection;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

 class SecurityDeviceCallback implements ResultCallBack<List<DeviceMode>> {
    final SecurityActivity activity;

     SecurityDeviceCallback(SecurityActivity securityActivity) {
        this.activity = securityActivity;
    }

    @Override 
    public void onError(String code, String msg) {
        // The error is logged before the activity switches to its error state.
        LogUtils.error("checkDeviceUpdate", AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
        this.activity.showError(code, msg);
    }

    @Override
    public void onSuccess(List<DeviceMode> list) {
        if (list == null) {
            this.activity.showContent();
        } else if (list.size() > 0) {
            // The header row goes first in the list and is flagged with setOnKey(true).
            DeviceSection groupSection = new DeviceSection(true, this.activity.getString(R.string.x0165));
            groupSection.setOnKey(true);
            List<DeviceSection> securitySections = new ArrayList<>();
            securitySections.add(groupSection);
            for (DeviceMode deviceMode : list) {
                // Modes whose device id is missing from the cache are dropped; e.g. three modes
                // with one cached device yield the header plus one row, and none cached yields the
                // header alone.
                DeviceSection deviceSection = new DeviceSection(null);
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(deviceMode.getDid());
                if (deviceForId != null) {
                    deviceSection.setId(deviceForId.getDeviceId());
                    deviceSection.setIcon(DeviceIconRes.getDeviceIcon(deviceForId.getProductId(), 2));
                    deviceSection.setTitle(deviceForId.getDeviceName());
                    deviceSection.setHint(deviceForId.getDeviceMac());
                    deviceSection.setOnLine(com.dradafen.iot.helper.AppHelper.isDeviceRemoteOnline(deviceForId));
                    securitySections.add(deviceSection);
                }
            }
            // The new list replaces the adapter contents before the content view is shown.
            this.activity.mAdapter.setNewData(securitySections);
            this.activity.showContent();
        } else {
            this.activity.showEmpty();
        }
    }
}
