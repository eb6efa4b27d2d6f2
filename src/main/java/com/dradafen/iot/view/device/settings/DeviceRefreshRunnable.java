/*
 * Stores a reported version string for the owner's device, then passes it to the owner's
 * updateVersion.
 */
package com.dradafen.iot.view.device.settings;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.sdk.SYSdk;

class DeviceRefreshRunnable implements Runnable {

    final BaseSettingActivity.VersionRefreshCallback activity;

    final String version;

    DeviceRefreshRunnable(BaseSettingActivity.VersionRefreshCallback activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        // The version is saved before the cache lookup, so it is kept even when
        // SYSdk.getCacheInstance no longer holds the device and updateVersion is skipped.
        SPUtil.put(App.getInstance(), CommonUtil.getDeviceVersionKey(this.activity.owner.deviceId), this.version);
        if (null == SYSdk.getCacheInstance().getDeviceForId(this.activity.owner.deviceId)) {
            return;
        }
        this.activity.owner.updateVersion(this.version);
    }
}
