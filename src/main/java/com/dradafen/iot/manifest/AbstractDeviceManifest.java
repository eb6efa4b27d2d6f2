/*
 * Extends the base device manifest with capability flags that subclasses set in their
 * constructors, an optional extended resource config, a map of trigger builders keyed by integer,
 * and one FilterDataQueue per state attribute name. Subclasses implement processDeviceState, which
 * receives an old and a new DeviceState. The switch and light subclasses ask
 * getFilterQueueByAttrName for each attribute's queue and put the old value back into the new
 * state when the queue reports the incoming value as recent. clearFilterDataQueues empties the
 * queue map, so the next lookup for any attribute starts with a new, empty queue.
 */
package com.dradafen.iot.manifest;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractDeviceManifest extends BaseDeviceManifest {
    public ExtendDeviceConfig extendDeviceConfig;
    /**
     * Trigger builders keyed by integer. This is null until setExtendRecommendCmdExecuteModels is
     * called, and the getter hands back this same map object.
     */
    protected Map<Integer, WisdomTriggerBuilder> extendRecommendCmdExecuteModels;

    /**
     * marks a device that has no status
     */
    protected boolean isEmptyStatusDevice = false;
    protected boolean isCanCreateShowGroup = false;
    /**
     * One queue per attribute name, created lazily by getFilterQueueByAttrName. Repeated lookups
     * with the same key return the same queue instance, so whatever it holds carries over between
     * processDeviceState calls until clearFilterDataQueues runs.
     */
    protected Map<String, FilterDataQueue> mQueues = new HashMap<>();
    protected boolean supportBleRemoteControl = false;
    protected boolean isRemoteControlDevice = false;
    protected boolean supportGroup = true;
    protected boolean supportSwitchWifi = false;
    protected boolean supportMoreGroup = false;

    protected boolean supportSwitchScene = false;
    protected boolean supportPowerMemory = false;
    protected boolean supportSlowOn = false;
    protected boolean isHaveSettingBindDevice = true;
    /**
     * Meant to hold one of the STEP_CONTROL_SUPPORT_TYPE_* values; the default 0 equals
     * STEP_CONTROL_SUPPORT_TYPE_NO. The setter does not check the range, so any int can be stored.
     */
    protected int stepControlSupportType = 0;

    public static int STEP_CONTROL_SUPPORT_TYPE_NO = 0;
    public static int STEP_CONTROL_SUPPORT_TYPE_LIGHTNESS = 1;
    public static int STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP = 2;

    /**
     * Get-or-create: a missing key, including any first lookup after clearFilterDataQueues, stores
     * and returns a fresh queue. HashMap accepts a null key, which gets its own queue.
     */
    public FilterDataQueue getFilterQueueByAttrName(String key) {
        // Rebuilds the map if it was set to null, so the lookup below never runs on a null map.
        if (mQueues == null) {
            mQueues = new HashMap<>();
        }
        FilterDataQueue filterDataQueue = mQueues.get(key);
        if (filterDataQueue == null) {
            filterDataQueue = new FilterDataQueue();
            mQueues.put(key, filterDataQueue);
        }
        return filterDataQueue;
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        DeviceState.clearCacheStatus(deviceId);
    }

    public void clearFilterDataQueues() {
        // Drops every attribute's queue at once; getFilterQueueByAttrName rebuilds them empty on
        // demand.
        mQueues.clear();
    }

    /**
     * Called with the previous state first and the incoming state second. The subclasses shown
     * edit the second argument in place.
     */
    public abstract void processDeviceState(DeviceState deviceState, DeviceState deviceState1);

    /**
     * Formats hue, saturation and brightness each with pattern %.2f under Locale.ENGLISH, so the
     * decimal mark does not follow the device locale, and joins them with no separator. With
     * String.format-style output, {0.5f, 1f, 0.25f} gives 0.501.000.25. A shorter array throws
     * ArrayIndexOutOfBoundsException, and elements past the third are ignored.
     */
    public static String getHSBfloatString(float[] hsb) {
        return AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]) +
                AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]) +
                AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[2]);
    }

    public ExtendDeviceConfig getExtendDeviceConfig() {
        return extendDeviceConfig;
    }

    public void setExtendDeviceConfig(ExtendDeviceConfig extendDeviceConfig) {
        this.extendDeviceConfig = extendDeviceConfig;
    }

    public Map<Integer, WisdomTriggerBuilder> getExtendRecommendCmdExecuteModels() {
        return extendRecommendCmdExecuteModels;
    }

    public void setExtendRecommendCmdExecuteModels(Map<Integer, WisdomTriggerBuilder> extendRecommendCmdExecuteModels) {
        this.extendRecommendCmdExecuteModels = extendRecommendCmdExecuteModels;
    }

    public boolean isSupportBleRemoteControl() {
        return supportBleRemoteControl;
    }

    public void setSupportBleRemoteControl(boolean supportBleRemoteControl) {
        this.supportBleRemoteControl = supportBleRemoteControl;
    }

    public boolean isEmptyStatusDevice() {
        return isEmptyStatusDevice;
    }

    public void setEmptyStatusDevice(boolean emptyStatusDevice) {
        isEmptyStatusDevice = emptyStatusDevice;
    }

    public boolean isCanCreateShowGroup() {
        // Logs the flag together with this manifest's toString on every read, so a debug log shows
        // which manifest instance answered.
        LogUtils.debug("DeviceManifest", "isCanCreateShowGroup() called isCanCreateShowGroup=[" + isCanCreateShowGroup + "]" + this);
        return isCanCreateShowGroup;
    }

    public void setCanCreateShowGroup(boolean canCreateShowGroup) {
        LogUtils.debug("DeviceManifest", "setCanCreateShowGroup() called with: canCreateShowGroup = [" + canCreateShowGroup + "]" + this);
        isCanCreateShowGroup = canCreateShowGroup;
    }

    public boolean isRemoteControlDevice() {
        return isRemoteControlDevice;
    }

    public void setRemoteControlDevice(boolean remoteControlDevice) {
        isRemoteControlDevice = remoteControlDevice;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isSupportSwitchWifi() {
        return supportSwitchWifi;
    }

    public void setSupportSwitchWifi(boolean supportSwitchWifi) {
        this.supportSwitchWifi = supportSwitchWifi;
    }

    public boolean isSupportMoreGroup() {
        return supportMoreGroup;
    }

    public void setSupportMoreGroup(boolean supportMoreGroup) {
        this.supportMoreGroup = supportMoreGroup;
    }

    public boolean isSupportSwitchScene() {
        return supportSwitchScene;
    }

    public void setSupportSwitchScene(boolean supportSwitchScene) {
        this.supportSwitchScene = supportSwitchScene;
    }

    public boolean isSupportPowerMemory() {
        return supportPowerMemory;
    }

    public void setSupportPowerMemory(boolean supportPowerMemory) {
        this.supportPowerMemory = supportPowerMemory;
    }

    public boolean isSupportSlowOn() {
        return supportSlowOn;
    }

    public void setSupportSlowOn(boolean supportSlowOn) {
        this.supportSlowOn = supportSlowOn;
    }

    public boolean isHaveSettingBindDevice() {
        return isHaveSettingBindDevice;
    }

    public void setHaveSettingBindDevice(boolean haveSettingBindDevice) {
        isHaveSettingBindDevice = haveSettingBindDevice;
    }

    public int getStepControlSupportType() {
        return stepControlSupportType;
    }

    public void setStepControlSupportType(int stepControlSupportType) {
        this.stepControlSupportType = stepControlSupportType;
    }

    /**
     * get the device product name of the given product id. Every "NVC" is removed only when
     * BrandType.SYKJ's name equals "SYKJ", so "NVC Lamp" becomes "Lamp".
     */
    public String getDeviceName(String pid) {
        // The product config maps the product id to a string resource id, which is then resolved
        // through the application context.
        String deviceName = App.getApp().getString(getDeviceConfig().getDeviceProductName(pid));
        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName = deviceName.replace("NVC ", "").replace("NVC", "");
            }
        }
        return deviceName;
    }
}
