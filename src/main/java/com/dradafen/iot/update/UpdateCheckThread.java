package com.dradafen.iot.update;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.tencent.bugly.beta.Beta;

class UpdateCheckThread extends Thread {
    final AppVersionInfo appVersionInfo;
    final AppUpdateManager.UpdateCheckCallback owner;

    UpdateCheckThread(AppUpdateManager.UpdateCheckCallback updateCheckCallback, AppVersionInfo appVersionInfo) {
        this.owner = updateCheckCallback;
        this.appVersionInfo = appVersionInfo;
    }

    @Override
    public void run() {
        try {
            if (owner.outer.upgradeInfoHolder.get() != null) {
                LogUtils.debug("AppUpdateManager", "run() called appVersionInfo.getVersionNum()=[" + this.appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + this.owner.outer.upgradeInfoHolder.get().versionName + "]");
                this.owner.outer.upgradeInfoHolder.get().newFeature = this.appVersionInfo.getUpdateContent();
                if (this.appVersionInfo.getVersionNum().equalsIgnoreCase(this.owner.outer.upgradeInfoHolder.get().versionName)) {
                    this.owner.outer.onUpgradeChecked(this.owner.versionInfo, this.owner.outer.upgradeInfoHolder.get(), this.appVersionInfo.isForce());
                } else {
                    this.owner.outer.onUpgradeChecked(this.owner.versionInfo, null, false);
                }
                return;
            }
            Beta.checkUpgrade(false, true);
            // wait up to six seconds for Bugly to deliver the upgrade info
            int checkTimes = 0;
            while (checkTimes < 6) {
                try {
                    Thread.sleep(1000);
                    checkTimes++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (this.owner.outer.upgradeInfoHolder.get() != null) {
                    this.owner.outer.upgradeInfoHolder.get().newFeature = this.appVersionInfo.getUpdateContent();
                    break;
                }
            }
            LogUtils.debug("AppUpdateManager", "run() called appVersionInfo.getVersionNum()=[" + this.appVersionInfo.getVersionNum() + "]  bugly.versionName=[" + (this.owner.outer.upgradeInfoHolder.get() != null ? this.owner.outer.upgradeInfoHolder.get().versionName : null) + "]");
            if (this.owner.outer.upgradeInfoHolder.get() != null && this.appVersionInfo.getVersionNum().equalsIgnoreCase(this.owner.outer.upgradeInfoHolder.get().versionName)) {
                this.owner.outer.onUpgradeChecked(this.owner.versionInfo, this.owner.outer.upgradeInfoHolder.get(), this.appVersionInfo.isForce());
            } else {
                this.owner.outer.onUpgradeChecked(this.owner.versionInfo, null, false);
            }
        } catch (Exception e2) {
            LogUtils.warn("AppUpdateManager", new StringBuilder("run: ").append(e2.getMessage()).toString());
        }
    }
}
