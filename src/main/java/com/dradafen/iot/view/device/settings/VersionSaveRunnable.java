/*
 * Saves a reported version string for the owner's device. If SYSdk.getCacheInstance still holds
 * the device, it also logs the version and passes it to the owner's updateVersion.
 */
package com.dradafen.iot.view.device.settings;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.sdk.SYSdk;

import app.helper.AppHelper;

class VersionSaveRunnable implements Runnable {

    final BaseSettingActivity.VersionCodeCallback activity;

    final String version;

    VersionSaveRunnable(BaseSettingActivity.VersionCodeCallback activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        // Saved before the cache lookup, so the stored value survives even when the device is gone
        // and the logging and update are skipped.
        SPUtil.put(App.getInstance(), CommonUtil.getDeviceVersionKey(this.activity.owner.deviceId), this.version);
        if (null == SYSdk.getCacheInstance().getDeviceForId(this.activity.owner.deviceId)) {
            return;
        }
        LogUtils.info(this.activity.owner.tag, AppHelper.newBuilder("versionCode:").append(this.version).toString());
        this.activity.owner.updateVersion(this.version);
    }
}
