/*
 * Shaped for Gson: the @SerializedName alternates let this one class read two spellings of four
 * keys. It holds plain fields with getters and setters, plus a toString for logging. Nothing
 * validates or derives values, and keys missing from the JSON leave their fields at 0, false or
 * null.
 */
package com.dradafen.smart.bean.result;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoBean {
    private String downloadUrl;
    private String toastContent;
    private boolean forceUpdate;
    /**
     * Gson reads either upgradeStatus or updateStatus into this field but writes only
     * upgradeStatus; if an object has both keys, the one processed last wins.
     */
    @SerializedName(value = "upgradeStatus", alternate = "updateStatus")
    private int upgradeStatus;
    @SerializedName(value = "updateContent", alternate = "versionContent")
    private String updateContent;
    @SerializedName(value = "updateType", alternate = "versionType")
    private int updateType;
    @SerializedName(value = "versionInfo", alternate = "versionNum")
    private String versionInfo;
    /**
     * A String, unlike the boolean forceUpdate, so it keeps whatever text the JSON carries.
     */
    private String isUpdate;
    private int deviceStatus;

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getToastContent() {
        return toastContent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public String toString() {
        // Lists seven of the nine fields, leaving out toastContent and forceUpdate; null strings
        // print as null inside the quotes.
        return "UpdateInfoBean{" +
                "deviceStatus=" + deviceStatus +
                ", versionInfo='" + versionInfo + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", updateType=" + updateType +
                '}';
    }
}
