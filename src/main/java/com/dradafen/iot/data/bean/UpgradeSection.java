/*
 * Holds one row of a sectioned firmware-upgrade list. A row is either a header built from a string
 * or an item that carries a device id, firmware type, progress and up to two OTA tasks. The
 * status, stateStep, titleType, upgradeBin and successTimes fields together drive every display
 * getter: button visibility, background, text colours, status text and the step icon and text.
 * Those getters read these fields without changing them. For two-bin devices, successTimes decides
 * which OTA task is current, so getCurrentOTATask only moves to the second task once successTimes
 * is raised above 0. For rows whose titleType is not 1, getStatusStepStr returns
 * upgradeTipContent, so setStatusStepStr must run first to refresh that text.
 */
package com.dradafen.iot.data.bean;

import app.helper.AppHelper;

import android.graphics.Color;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.FormatHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends the adapter library's SectionEntity so one list can mix header rows with item rows; the
 * generic String slot carries the header text, while item data sits in the fields below.
 */
public class UpgradeSection extends SectionEntity<String> {
    private static final String TAG = "UpgradeSection";
    /**
     * 固件类型  1 - WIFI,2 - MCU , 3- BLE
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MCU = 2;
    public static final int TYPE_BLE = 3;
    public static final int TYPE_GW_BLE = 3;
    /**
     * @see #TYPE_WIFI
     * @see #TYPE_MCU
     * @see #TYPE_BLE
     */
    private int type;
    /**
     * 没有图标默认0
     */
    private int icon;
    /**
     * 标题
     */
    private String title;
    /**
     * 附加说明
     */
    private String hint;
    /**
     * 固件更新状态，0为失败
     */
    private int status = -1;
    /**
     * 更新进度
     */
    private int progress = -1;
    /**
     * 是否在升级中
     */
    private boolean upgrading;

    /**
     * 是否正在请求升级
     */
    private boolean isRequestUpgrading;
    /**
     * 是否批量升级时使用
     */
    private boolean canBatchUpgrade = true;
    /**
     * 设备id
     */
    private int did;
    /**
     * 每个项可能有多个升级信息
     */
    private List<UpdateInfoBean> updateInfoBeans;
    /**
     * 子升级项
     */
    private List<UpgradeSection> upgradeSections;
    /**
     * 本地自己标识，显示当前第几个
     */
    private int position;
    /**
     * 成功升级次数
     */
    private int successTimes;
    /**
     * 升级bin文件数
     * 1 只有 一个bin
     * 2 有两个bin ，得分别更新 一个Bin
     */
    private int upgradeBin;

    /**
     * 设备升级步骤
     */
    private int stateStep = 0;

    /**
     * 第一个bin的升级任务
     */
    private UpgradeOTATask firstOTATask;
    /**
     * 第二个bin的升级任务
     */
    private UpgradeOTATask secondOTATask;
    /**
     * 升级成功的项数
     */
    private int totalSuccessItem = 0;
    /**
     * Defaults to true. When false, getStatusBackground and getStatusTextColor return the disabled
     * look before status is looked at, so an offline row never shows the status colours.
     */
    private boolean isOnLine = true;
    /**
     * @apiNote true手工升级
     */
    private boolean isFromSelf;
    /**
     * 固件升级说明 主要用于手动升级时的文字变化
     */
    private String upgradeTipContent;
    /**
     * 标题类型
     */
    private int titleType;

    /**
     * Builds a row whose header flag is given explicitly, e.g. (true, name) for a group header
     * that has no device data.
     */
    public UpgradeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Passes only the value to SectionEntity's one-argument constructor, so the header flag is
     * whatever that constructor sets.
     */
    public UpgradeSection(String header) {
        super(header);
    }

    /**
     * 根据升级状态和已成功的bin数决定升级按钮是否显示
     * 请求升级中、2更新中 不显示升级按钮
     * 1待升级 成功次数小于bin数量时显示升级按钮
     * 其他状态显示升级按钮
     */
    public boolean buttonVisible() {
        AppHelper.appendAndLog(AppHelper.newBuilder("buttonVisible() called did=[").append(did)
                .append("] successTimes=[").append(successTimes).append("]  upgradeBin=["),
                upgradeBin, "]", TAG);
        // A pending upgrade request hides the button whatever the status is, so
        // setRequestUpgrading(true) overrides every case below.
        if (isRequestUpgrading()) {
            return false;
        }
        // -1 is the initial value set on the field and is treated like failure, so a fresh row
        // shows the button; unknown statuses also fall to the default and show it.
        switch (status) {
            case -1:
            case 0://失败
                return true;
            case 1:
                // Shows the button only while bins remain. For example, upgradeBin 2 with
                // successTimes 1 gives true, while successTimes 2 gives false; with upgradeBin
                // left at 0 the result is always false.
                return successTimes < upgradeBin;
            case 2:
                return false;
            case 3:
                return true;
            default:
                return true;

        }
    }

    /**
     * Picks the task for the bin that is about to be flashed. upgradeBin 1 yields firstOTATask.
     * upgradeBin 2 yields firstOTATask while successTimes is 0 and secondOTATask once it is 1 or
     * more. Any other upgradeBin, including the default 0, yields null, and an unset task also
     * yields null.
     */
    public UpgradeOTATask getCurrentOTATask() {
        UpgradeOTATask task = null;
        if (upgradeBin == 1) {
            //一个bin时默认为第一个bin任务
            task = firstOTATask;
        } else if (upgradeBin == 2) {
            //当成功次数为0时，第一个任务，否则第二个任务
            if (successTimes == 0) {
                task = firstOTATask;
            } else {
                task = secondOTATask;
            }
        }
        return task;
    }

    public int getDid() {
        return did;
    }

    public UpgradeOTATask getFirstOTATask() {
        return firstOTATask;
    }

    public String getHint() {
        return hint;
    }

    public int getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public UpgradeOTATask getSecondOTATask() {
        return secondOTATask;
    }

    public int getStateStep() {
        return stateStep;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Gets status background.
     *
     * @return the status backgroud
     */
    public int getStatusBackground() {
        SYSdk.getCacheInstance().getDeviceForId(did);
        // The offline check runs before the status switch, so an offline row gets the disable
        // shape whatever its status.
        if (!isOnLine){
            return R.drawable.bg_shape_upgrade_disable;
        }
        // Status -1, 0 and 3 map to the grey shape; 1, 2 and any unknown value map to the accent
        // shape.
        switch (status) {
            case -1:
            case 0:
                return R.drawable.bg_shape_upgrade_grey;
            case 1:
                return R.drawable.bg_shape_upgrade_accent;
            case 2:
                return R.drawable.bg_shape_upgrade_accent;
            case 3:
                return R.drawable.bg_shape_upgrade_grey;
            default:
                return R.drawable.bg_shape_upgrade_accent;
        }
    }

    /**
     * 获取升级状态图标
     */
    public int getStatusStepIconResId() {
        LogUtils.debug(TAG, AppHelper.newBuilder("getStatusStepIconResId() called UpgradeSection:did=[").append(did)
                .append("] title=").append(title)
                .append("  status=").append(status)
                .append(" stateStep=[").append(stateStep).append("]")
                .append("  progress=").append(progress).toString());
        // Failure takes priority over every step value, so a row that fails mid-step shows the
        // fail icon.
        if (status == 0) {
            return R.mipmap.ic_firmware_fail;
        }
        // Step 0 means no step is running; 0 is returned as "no resource", and the caller has to
        // handle it.
        if (stateStep == 0) {
            return 0;
        }
        // titleType 1 uses a three-step sequence (download, initialize, succeed), and its step 1
        // needs a current task. Other title types use four steps starting with connect. So one
        // stateStep maps to different icons: for example, step 2 is the initialize icon for
        // titleType 1 but the download icon otherwise.
        if (titleType == 1) {
            if (stateStep == 1) {
                // Without a current task, for example when upgradeBin is 0 or the task was never
                // set, no icon is shown.
                if (getCurrentOTATask() == null) {
                    return 0;
                }
                return R.mipmap.ic_firmware_down;
            } else if (stateStep == 2) {
                return R.mipmap.ic_firmware_initialize;
            } else {
                return R.mipmap.ic_firmware_succeed;
            }
        }
        // Any step above 3 falls through to the succeed icon, the same as step 3 does for
        // titleType 1.
        if (stateStep == 1) {
            return R.mipmap.ic_firmware_connect;
        } else if (stateStep == 2) {
            return R.mipmap.ic_firmware_down;
        } else if (stateStep == 3) {
            return R.mipmap.ic_firmware_initialize;
        } else {
            return R.mipmap.ic_firmware_succeed;
        }
    }

    /**
     * 获取升级状态说明
     */
    public String getStatusStepStr() {
        LogUtils.debug(TAG, AppHelper.newBuilder("getStatusStepStr() called UpgradeSection:did=[").append(did)
                .append("] title=").append(title)
                .append("  status=").append(this.status)
                .append(" stateStep=[").append(stateStep).append("]")
                .append("  progress=").append(progress).append("]")
                .append("  isFromSelf=").append(isFromSelf).toString());
        // Failure text is returned before titleType is checked, so it applies to both text paths.
        if (status == 0) {
            return App.getInstance().getString(R.string.x0021);
        }
        // Only titleType 1 builds its text here. Every other title type returns upgradeTipContent,
        // which changes only when setStatusStepStr or setUpgradeTipContent writes it.
        if (titleType == 1) {
            if (stateStep == 0) {
                // At step 0 only status 2 has text; every other status gives an empty string.
                if (status == 2) {
                    return App.getInstance().getString(R.string.x0270);
                } else {
                    return "";
                }
            }
            if (stateStep == 1) {
                UpgradeOTATask currentOTATask = getCurrentOTATask();
                if (currentOTATask == null) {
                    LogUtils.debug(TAG, "getStatusStepStr() called current UpgradeOTATask=null");
                    return "";
                }
                // x0324 is used as a format pattern for the progress number. The suffix is added
                // only when progress is above 0, so the initial -1 and 0 both give the bare
                // prefix. For example, progress 45 gives the prefix followed by x0324 formatted
                // with 45.
                String value = App.getInstance().getString(R.string.x0324);
                // The current task's module type picks the prefix: 1 gives x0319, 2 gives x0320,
                // and anything else gives x0325.
                if (currentOTATask.getOtaTask().getModuleType() == 1) {
                    return App.getInstance().getString(R.string.x0319) + (progress > 0 ? FormatHelper.format(Locale.ENGLISH, value, progress) : "");
                }
                else if (currentOTATask.getOtaTask().getModuleType() == 2) {
                    return App.getInstance().getString(R.string.x0320) + (progress > 0 ? FormatHelper.format(Locale.ENGLISH,value, progress) : "");
                } else {
                    return App.getInstance().getString(R.string.x0325) + (progress > 0 ? FormatHelper.format(Locale.ENGLISH,value, progress) : "");
                }
            } else if (stateStep == 2) {
                return App.getInstance().getString(R.string.x0323);
            } else {
                // For step 3 and beyond, a single-bin device, or a two-bin device with both bins
                // done, gets x0022. A two-bin device still below 2 successes gets x0330 or x0433.
                // Any other upgradeBin also gets x0022.
                if (upgradeBin == 1) {
                    return App.getInstance().getString(R.string.x0022);
                } else if (upgradeBin == 2 && successTimes < upgradeBin) {
                    // This calls isLowPowerDevice on the iot helper's AppHelper, not the imported
                    // app.helper.AppHelper, so the two must not be swapped.
                    if (com.dradafen.iot.helper.AppHelper.isLowPowerDevice(did)) {
                        return App.getInstance().getString(R.string.x0433);
                    }
                    return App.getInstance().getString(R.string.x0330);
                } else {
                    return App.getInstance().getString(R.string.x0022);
                }
            }
        } else {
            return getUpgradeTipContent();
        }
    }

    /**
     * 获取升级状态文字颜色
     */
    public int getStatusStepStrColor() {
        // Only failure is red; every other status, including -1, uses colorAccent.
        if (status == 0) {
            return Color.RED;
        } else {
            return App.getInstance().getResources().getColor(R.color.colorAccent);
        }
    }

    /**
     * 获取升级状态说明
     */
    public String getStatusStr() {
        switch (status) {
            case -1:
                return App.getInstance().getString(R.string.x0267);
            case 0:
                return App.getInstance().getString(R.string.x0322);
            case 1:
                // Status 1 splits on the remaining bins. For example, with upgradeBin 2,
                // successTimes 1 gives x0273 and successTimes 2 gives x0271.
                if (successTimes < upgradeBin) {
                    return App.getInstance().getString(R.string.x0273);
                } else {
                    return App.getInstance().getString(R.string.x0271);
                }
            case 2:
                return App.getInstance().getString(R.string.x0270);
            case 3:
                return App.getInstance().getString(R.string.x0269);
            // Unknown statuses give an empty string rather than null, so callers can set it
            // straight into a view.
            default:
                return "";
        }
    }

    /**
     * Gets status text color.
     *
     * @return the status text color
     */
    public int getStatusTextColor() {
        SYSdk.getCacheInstance().getDeviceForId(did);
        // Mirrors the branch structure of getStatusBackground, so text colour and background stay
        // paired. Offline text is white, drawn over the disable shape.
        if (!isOnLine){
            return App.getInstance().getResources().getColor(R.color.white);
        }
        switch (status) {
            case -1:
            case 0:
                // Opaque grey written as an ARGB literal, used for the same statuses that get the
                // grey background.
                return 0xFF999999;
            case 1:
                return App.getInstance().getResources().getColor(R.color.colorAccent);
            case 2:
                return App.getInstance().getResources().getColor(R.color.colorAccent);
            case 3:
                return 0xFF999999;
            default:
                return App.getInstance().getResources().getColor(R.color.colorAccent);
        }
    }

    public int getSuccessTimes() {
        return successTimes;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public int getTotalSuccessItem() {
        return totalSuccessItem;
    }

    public int getType() {
        return type;
    }

    /**
     * A linear scan that returns the first bean whose update type equals the argument. It returns
     * null when the list is null or has no match. The parameter hides the type field, so the field
     * is not used here.
     */
    public UpdateInfoBean getUpdateInfoBeanByType(int type) {
        if (updateInfoBeans == null) {
            return null;
        }
        for (int i = 0; i < updateInfoBeans.size(); i++) {
            UpdateInfoBean updateInfoBean = updateInfoBeans.get(i);
            if (updateInfoBean.getUpdateType() == type) {
                return updateInfoBean;
            }
        }
        return null;
    }

    /**
     * Creates and stores an empty list on first use, so callers can add to the result directly.
     * Unlike getUpgradeSections, this getter never returns null.
     */
    public List<UpdateInfoBean> getUpdateInfoBeans() {
        if (updateInfoBeans == null) {
            updateInfoBeans = new ArrayList<>();
        }
        return updateInfoBeans;
    }

    public int getUpgradeBin() {
        return upgradeBin;
    }

    public List<UpgradeSection> getUpgradeSections() {
        return upgradeSections;
    }

    public String getUpgradeTipContent() {
        return upgradeTipContent;
    }

    public boolean isCanBatchUpgrade() {
        return canBatchUpgrade;
    }

    public boolean isFromSelf() {
        return isFromSelf;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isRequestUpgrading() {
        return isRequestUpgrading;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setCanBatchUpgrade(boolean canBatchUpgrade) {
        this.canBatchUpgrade = canBatchUpgrade;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setFirstOTATask(UpgradeOTATask firstOTATask) {
        this.firstOTATask = firstOTATask;
    }

    public void setFromSelf(boolean fromSelf) {
        isFromSelf = fromSelf;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRequestUpgrading(boolean requestUpgrading) {
        isRequestUpgrading = requestUpgrading;
    }

    public void setSecondOTATask(UpgradeOTATask secondOTATask) {
        this.secondOTATask = secondOTATask;
    }

    public void setStateStep(int stateStep) {
        this.stateStep = stateStep;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Recomputes upgradeTipContent for rows whose titleType is not 1; for titleType 1 it does
     * nothing, because getStatusStepStr builds that text itself. The flag passed here is logged
     * but not stored in isFromSelf.
     */
    public void setStatusStepStr(boolean isManualClicked) {
        LogUtils.debug(TAG, AppHelper.newBuilder("getStatusStepStr() called UpgradeSection:did=[").append(did)
                .append("] title=").append(title)
                .append("  status=").append(this.status)
                .append(" stateStep=[").append(stateStep).append("]")
                .append("  progress=").append(progress).append("]")
                .append("  isFromSelf=").append(isManualClicked).toString());
        if (titleType != 1) {
            // A manual upgrade describes progress by stateStep. Step 1 gives x0328. Step 2 gives
            // x0327 plus the x0326 progress suffix when progress is above 0. Step 3 gives x0323.
            if (isManualClicked) {
                String value = App.getInstance().getString(R.string.x0326);
                if (stateStep == 1) {
                    upgradeTipContent = App.getInstance().getString(R.string.x0328);
                } else if (stateStep == 2) {
                    upgradeTipContent = App.getInstance().getString(R.string.x0327) + (progress > 0 ? FormatHelper.format(Locale.ENGLISH,value, progress) : "");
                } else if (stateStep == 3) {
                    upgradeTipContent = App.getInstance().getString(R.string.x0323);
                } else {
                    // A finished step on a two-bin device with fewer than 2 successes gets x0331
                    // to mark that a bin remains; every other bin count gets x0022.
                    if (upgradeBin == 1) {
                        upgradeTipContent = App.getInstance().getString(R.string.x0022);
                    } else if (upgradeBin == 2) {
                        if (successTimes < upgradeBin) {
                            upgradeTipContent = App.getInstance().getString(R.string.x0331);
                        } else {
                            upgradeTipContent = App.getInstance().getString(R.string.x0022);
                        }
                    } else {
                        upgradeTipContent = App.getInstance().getString(R.string.x0022);
                    }
                }
            } else {
                // On the automatic path, status 2 gives x0270, status 1 follows the same bin rule
                // as above, and any other status clears the text to empty.
                if (status == 2) {
                    upgradeTipContent = App.getInstance().getString(R.string.x0270);
                } else if (status == 1) {
                    if (upgradeBin == 1) {
                        upgradeTipContent = App.getInstance().getString(R.string.x0022);
                    } else if (upgradeBin == 2) {
                        if (successTimes < upgradeBin) {
                            upgradeTipContent = App.getInstance().getString(R.string.x0331);
                        } else {
                            upgradeTipContent = App.getInstance().getString(R.string.x0022);
                        }
                    } else {
                        upgradeTipContent = App.getInstance().getString(R.string.x0022);
                    }
                } else {
                    upgradeTipContent = "";
                }
            }
        }
    }

    public void setSuccessTimes(int successTimes) {
        LogUtils.debug(TAG, AppHelper.buildString("setSuccessTimes() called with: successTimes = [", successTimes, "] upgradeBin=")
                .append(upgradeBin).toString());
        // No bounds check is made, so values above upgradeBin are stored as given;
        // getCurrentOTATask treats any positive value as "second task".
        this.successTimes = successTimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setTotalSuccessItem(int totalSuccessItem) {
        // The call is ignored entirely while upgradeSections is null, so setUpgradeSections must
        // come first or the count is lost.
        if (upgradeSections == null) {
            return;
        }
        LogUtils.debug(TAG, AppHelper.buildString("setTotalSuccessItem() called with: totalSuccessItem = [", totalSuccessItem,
                "] upgradeSections.size=").append(upgradeSections.size()).toString());
        // Counts above the number of child sections are dropped and the old value is kept. For
        // example, with 3 children, 4 is ignored while 3 is stored. Negative values are not
        // rejected.
        if (totalSuccessItem <= upgradeSections.size()) {
            this.totalSuccessItem = totalSuccessItem;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateInfoBeans(List<UpdateInfoBean> updateInfoBeans) {
        this.updateInfoBeans = updateInfoBeans;
    }

    public void setUpgradeBin(int upgradeBin) {
        this.upgradeBin = upgradeBin;
    }

    public void setUpgradeSections(List<UpgradeSection> upgradeSections) {
        this.upgradeSections = upgradeSections;
    }

    public void setUpgradeTipContent(String upgradeTipContent) {
        this.upgradeTipContent = upgradeTipContent;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    @Override
    public String toString() {
        // The output includes neither OTA task nor upgradeTipContent, and isFromSelf is printed
        // under the label isManualClicked.
        StringBuilder sb = AppHelper.newBuilder("UpgradeSection{");
        sb.append("titleType=").append(titleType);
        sb.append(", type=").append(type);
        sb.append(", icon=").append(icon);
        sb.append(", title='");
        AppHelper.appendAll(sb, title, '\'', ", hint='");
        AppHelper.appendAll(sb, hint, '\'', ", status=");
        sb.append(status);
        sb.append(", progress=").append(progress);
        sb.append(", upgrading=").append(upgrading);
        sb.append(", isRequestUpgrading=").append(isRequestUpgrading);
        sb.append(", canBatchUpgrade=").append(canBatchUpgrade);
        sb.append(", did=").append(did);
        sb.append(", updateInfoBeans=").append(updateInfoBeans);
        sb.append(", upgradeSections=").append(upgradeSections);
        sb.append(", position=").append(position);
        sb.append(", successTimes=").append(successTimes);
        sb.append(", upgradeBin=").append(upgradeBin);
        sb.append(", stateStep=").append(stateStep);
        sb.append(", totalSuccessItem=").append(totalSuccessItem);
        sb.append(", isOnLine=").append(isOnLine);
        sb.append(", isManualClicked=").append(isFromSelf);
        sb.append('}');
        return sb.toString();
    }
}
