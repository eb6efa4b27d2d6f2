/*
 * Builds an OTATask for one device from update info. The device id is always set. A null
 * UpdateInfoBean leaves the module type and download URL unset instead of failing.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;

/**
 * OTA升级任务
 */
public class UpgradeOTATask {

    private OTATask otaTask;

    public UpgradeOTATask(int did, UpdateInfoBean info) {
        otaTask = new OTATask();
        if (info != null) {
            otaTask.setModuleType(info.getUpdateType());
            otaTask.setDownloadUrl(info.getDownloadUrl());
        }
        otaTask.setDid(did);
    }

    public OTATask getOtaTask() {
        return otaTask;
    }

    public void setOtaTask(OTATask otaTask) {
        this.otaTask = otaTask;
    }
}
