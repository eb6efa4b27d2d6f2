/*
 * Keeps an upgrade strategy in public fields; id, title, newFeature and versionName start as empty
 * strings, and toString shows only six fields.
 */
package com.tencent.bugly.beta;

import java.io.Serializable;

/**
 * Stand-in for Bugly's UpgradeInfo: the upgrade strategy the Beta service delivers.
 */
public class UpgradeInfo implements Serializable {
    public String id = "";
    public String title = "";
    public String newFeature = "";
    public long publishTime;
    public int publishType;
    public int upgradeType;
    public int popTimes;
    public long popInterval;
    public int versionCode;
    public String versionName = "";
    public String apkMd5;
    public String apkUrl;
    public long fileSize;
    public String imageUrl;
    public int updateType;

    @Override
    public String toString() {
        return "UpgradeInfo{id=" + id + ", title=" + title + ", versionName=" + versionName + ", versionCode="
                + versionCode + ", apkUrl=" + apkUrl + ", fileSize=" + fileSize + "}";
    }
}
