/*
 * Holds the upgrade state of one device module and turns it into icon, text, color and type
 * labels. The type code picks the ic_update_wifi, ic_update_ble or ic_update_mcu resources for 1,
 * 3 or any other value. status follows the UPGRADE_STATE constants, with -1 meaning no upgrade,
 * and stateStep picks the step icon and text, which differ for mesh devices. setUpdateInfo fills
 * the new-version fields and builds the OTATask returned by getOtaTask.
 */
package com.dradafen.iot.view.device.upgrade;

import android.text.TextUtils;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;

public class DeviceUpgradeBean {

    /**
     * Fail is 0, so a status of -1 never counts as failure in getStatusColor, getStateIcon or
     * getStateText.
     */
    public static final int UPGRADE_STATE_SUCCEED = 1;
    public static final int UPGRADE_STATE_FAIL = 0;
    public static final int UPGRADE_STATE_GOING = 2;
    public static final int UPGRADE_STATE_TIME_OUT = 3;
    private static final String TAG = "DeviceUpgradeBean";


    private int type;

    /**
     * 0：失败；1：成功；2：进行中；3：超时；-1：没有升级
     */
    private int status = -1;
    /**
     * Stays -1 until setProgress2 stores a value.
     */
    private int progress = -1;
    /** 0：不显示；其余步骤在普通设备与 Mesh 设备上显示不同的图标和文字 */
    private int stateStep = 1;
    private int did;
    private UpdateInfoBean updateInfo;
    private boolean hasNewVersion;
    private boolean lowPower;
    private String updateMethod;
    private String currentVersion;
    private String newVersion;
    private String newVersionInfo = "";
    private OTATask otaTask;
    /**
     * Cleared by setUpdateInfo when the info reports upgrade status 2; otherwise changed only
     * through setSkipped.
     */
    private boolean skipped = false;

    public DeviceUpgradeBean(int type, int did, boolean lowPower) {
        this.type = type;
        this.did = did;
        this.lowPower = lowPower;
    }

    /**
     * Logs each value before storing it; no range is checked.
     */
    public void setProgress2(int progress) {
        AppHelper.logMessage("setProgress() called with: progress = [", progress, "]", TAG);
        this.progress = progress;
    }

    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Type 1 gives the wifi icon, 3 the BLE icon, and any other value the MCU icon. getTypeName
     * and getTypeNameRes use the same three-way split.
     */
    public int getTypeIcon() {
        return type == 1 ? R.mipmap.ic_update_wifi : type == 3 ? R.mipmap.ic_update_ble : R.mipmap.ic_update_mcu;
    }

    public String getNewVersionInfo() {
        return newVersionInfo;
    }

    public String getTypeName() {
        return type == 1 ? App.getApp().getString(R.string.x0020) : type == 3 ? App.getApp().getString(R.string.x0026) : App.getApp().getString(R.string.x0029);
    }

    public OTATask getOtaTask() {
        return otaTask;
    }

    public int getProgress() {
        return progress;
    }

    public int getStateStep() {
        return stateStep;
    }

    /**
     * Only status 0 is red; -1, success, going and timeout all use the accent color.
     */
    public int getStatusColor() {
        return status == UPGRADE_STATE_FAIL ? App.getApp().getResources().getColor(R.color.red) : App.getApp().getResources().getColor(R.color.colorAccent);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Failure overrides the step, and step 0 gives 0, meaning no icon. Non-mesh devices: step 1
     * gives none, step 2 initialize, any higher step succeed. Mesh devices: step 1 gives connect,
     * step 2 none, step 3 succeed for low power and initialize otherwise, any higher step succeed.
     * For example, a mesh device at step 3 without low power gets ic_firmware_initialize.
     */
    public int getStateIcon() {
        if (status == UPGRADE_STATE_FAIL) {
            return R.mipmap.ic_firmware_fail;
        }
        if (stateStep == 0) {
            return 0;
        }
        // The full name is needed because the imported AppHelper is a different class with the
        // same simple name.
        if (!com.dradafen.iot.helper.AppHelper.isMeshDevice(did)) {
            if (stateStep == 1) {
                return 0;
            } else if (stateStep == 2) {
                return R.mipmap.ic_firmware_initialize;
            }
            return R.mipmap.ic_firmware_succeed;
        } else {
            if (stateStep == 1) {
                return R.mipmap.ic_firmware_connect;
            } else if (stateStep == 2) {
                return 0;
            } else if (stateStep == 3) {
                return lowPower ? R.mipmap.ic_firmware_succeed : R.mipmap.ic_firmware_initialize;
            }
            return R.mipmap.ic_firmware_succeed;
        }
    }

    /**
     * Checks in the same order as getStateIcon: fail text first, empty for step 0, then by step.
     * At mesh step 3, x0323 is shown only when the device is not low power and type is not 3; for
     * example, a type 3 module shows x0022, the same text as the later steps.
     */
    public String getStateText() {
        if (status == UPGRADE_STATE_FAIL) {
            return App.getApp().getString(R.string.x0021);
        }
        if (stateStep == 0) {
            return "";
        }
        if (!com.dradafen.iot.helper.AppHelper.isMeshDevice(did)) {
            if (stateStep == 1) {
                return App.getApp().getString(R.string.x0329);
            } else if (stateStep == 2) {
                return App.getApp().getString(R.string.x0323);
            }
            return App.getApp().getString(R.string.x0022);
        } else {
            if (stateStep == 1) {
                return App.getApp().getString(R.string.x0328);
            } else if (stateStep == 2) {
                return App.getApp().getString(R.string.x0327);
            } else if (stateStep == 3) {
                if (!lowPower && type != 3) {
                    return App.getApp().getString(R.string.x0323);
                }
                return App.getApp().getString(R.string.x0022);
            }
            return App.getApp().getString(R.string.x0022);
        }
    }

    public int getTypeNameRes() {
        return type == 1 ? R.string.x0017 : type == 3 ? R.string.x0033 : R.string.x0023;
    }

    public int getType() {
        return type;
    }

    public UpdateInfoBean getUpdateInfo() {
        return updateInfo;
    }


    public boolean isHasNewVersion() {
        return hasNewVersion;
    }


    public boolean isLowPower() {
        return lowPower;
    }

    public boolean isSkipped() {
        return skipped;
    }

    /**
     * updateMethod is printed under the label howToGoingUpdateState, and updateInfo and skipped
     * are left out.
     */
    @Override
    public String toString() {
        return "DeviceUpgradeBean{" +
                "type=" + type +
                ", status=" + status +
                ", progress=" + progress +
                ", stateStep=" + stateStep +
                ", did=" + did +
                ", hasNewVersion=" + hasNewVersion +
                ", isLowPower=" + lowPower +
                ", howToGoingUpdateState='" + updateMethod + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", newVersion='" + newVersion + '\'' +
                ", newVersionInfo='" + newVersionInfo + '\'' +
                ", otaTask=" + otaTask +
                '}';
    }

    public int getDid() {
        return did;
    }

    public String getNewVersion() {
        return newVersion;
    }

    /**
     * A null argument only clears updateInfo, so hasNewVersion, newVersion and otaTask keep their
     * earlier values. A non-null one sets hasNewVersion, keeps the previous notes when the content
     * is empty, and replaces otaTask with a new task for this did.
     */
    public void setUpdateInfo(UpdateInfoBean updateInfo) {
        this.updateInfo = updateInfo;

        if (updateInfo != null) {
            hasNewVersion = true;
            newVersion = updateInfo.getVersionInfo();
            String content = updateInfo.getUpdateContent();
            if (!TextUtils.isEmpty(content)) {
                newVersionInfo = content;
            }
            // Status 2 maps to GOING and clears skipped; any other value leaves status unchanged.
            if (updateInfo.getUpgradeStatus() == 2) {
                skipped = false;
                status = UPGRADE_STATE_GOING;
            }

            otaTask = new OTATask();
            otaTask.setModuleType(updateInfo.getUpdateType());
            otaTask.setDownloadUrl(updateInfo.getDownloadUrl());
            otaTask.setDid(did);
        }
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
