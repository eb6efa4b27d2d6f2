package com.tencent.bugly.beta.upgrade;

/**
 * Stand-in for Bugly's UpgradeStateListener: the stages of an upgrade check and download.
 */
public interface UpgradeStateListener {
    void onUpgradeFailed(boolean isManual);

    void onUpgradeSuccess(boolean isManual);

    void onUpgradeNoVersion(boolean isManual);

    void onUpgrading(boolean isManual);

    void onDownloadCompleted(boolean isManual);
}
