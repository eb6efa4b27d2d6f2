/*
 * Checks whether a Bugly upgrade matches the version the server returned, on its own thread, and
 * reports the result to AppUpdateManager.processUpdateInfo2. If the manager's holder already has
 * upgrade info, it is used at once. Otherwise the thread asks Bugly for a check and polls the
 * holder once a second for up to six rounds. The info is passed on, with the server's force flag,
 * only when its versionName equals the server version number ignoring case; otherwise null and
 * false are passed. Before that, the info's newFeature text is replaced by the server's update
 * content. Any exception is logged as a warning and ends the run.
 */
package com.dradafen.iot.update;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

class UpdateCheckThread extends Thread {
    final AppVersionInfo appVersionInfo;
    final AppUpdateManager outer;
    final ResultCallBack<AppUpdateManager.UpgradeHolder> callback;

    UpdateCheckThread(AppUpdateManager outer, ResultCallBack<AppUpdateManager.UpgradeHolder> callback, AppVersionInfo appVersionInfo) {
        this.outer = outer;
        this.callback = callback;
        this.appVersionInfo = appVersionInfo;
    }

    /**
     * The upgrade info Beta last delivered to the manager's holder, or null.
     */
    private UpgradeInfo upgradeInfo() {
        return (UpgradeInfo) outer.upgradeHolder.getInfo();
    }

    @Override
    public void run() {
        try {
            if (upgradeInfo() != null) {
                LogUtils.debug("AppUpdateManager", "run() called appVersionInfo.getVersionNum()=[" + this.appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + upgradeInfo().versionName + "]");
                upgradeInfo().newFeature = this.appVersionInfo.getUpdateContent();
                // Example: server "2.1.0" with Bugly "2.1.0" passes the info on, while server
                // "2.1.1" against Bugly "2.1.0" reports no upgrade.
                if (this.appVersionInfo.getVersionNum().equalsIgnoreCase(upgradeInfo().versionName)) {
                    this.outer.processUpdateInfo2(this.callback, upgradeInfo(), this.appVersionInfo.isForce());
                } else {
                    this.outer.processUpdateInfo2(this.callback, null, false);
                }
                // Returning here keeps a second Bugly check from starting when info was already
                // present.
                return;
            }
            Beta.checkUpgrade(false, true);
            // wait up to six seconds for Bugly to deliver the upgrade info
            int checkTimes = 0;
            while (checkTimes < 6) {
                try {
                    Thread.sleep(1000);
                    // An interrupted sleep skips this increment, so that round is repeated rather
                    // than counted.
                    checkTimes++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (upgradeInfo() != null) {
                    upgradeInfo().newFeature = this.appVersionInfo.getUpdateContent();
                    break;
                }
            }
            LogUtils.debug("AppUpdateManager", "run() called appVersionInfo.getVersionNum()=[" + this.appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + (upgradeInfo() != null ? upgradeInfo().versionName : null) + "]");
            // The null check covers the case where all six rounds ended without info from Bugly.
            if (upgradeInfo() != null && this.appVersionInfo.getVersionNum().equalsIgnoreCase(upgradeInfo().versionName)) {
                this.outer.processUpdateInfo2(this.callback, upgradeInfo(), this.appVersionInfo.isForce());
            } else {
                this.outer.processUpdateInfo2(this.callback, null, false);
            }
        } catch (Exception e) {
            LogUtils.warn("AppUpdateManager", new StringBuilder("run: ").append(e.getMessage()).toString());
        }
    }
}
