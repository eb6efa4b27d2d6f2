/*
 * Declares what an upgrade row provides: setup calls, showing update info, state changes with
 * timeout cancellation, and access to the shared download, OTA and success flags.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.concurrent.atomic.AtomicBoolean;

public interface UpgradeView {
    void setRequestCode(int REQUEST_UPDATE);
    void setActivity(Activity activity);

    void setListener(WifiUpgradeView that);

    void bindView(View view, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler);

    void showUpdateInfo(UpdateInfoBean updateInfo);


    void cancelTimeout();

    /**
     * status2 takes the UPGRADE_STATE values from DeviceUpgradeBean.
     */
    void updateStatus(int status2, boolean canInit);

    AtomicBoolean isDownloading();

    AtomicBoolean getOtaInProgress();

    AtomicBoolean getUpgradeSuccess();
}
