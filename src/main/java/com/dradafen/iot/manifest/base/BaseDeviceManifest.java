/*
 * Base for per-device-type descriptions: each subclass fills a shared BaseDeviceConfig, the
 * automation condition and action lists and optional timed open and close actions, and callers
 * read them through getters. The constructor creates an empty config and then runs the hooks in a
 * fixed order: resources, automation, open actions, close actions. The lists stay null unless a
 * hook assigns them.
 */
package com.dradafen.iot.manifest.base;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.BaseTimingActionBean;
import com.dradafen.iot.manager.auto.CmdConditionModel;
import com.dradafen.iot.manager.auto.CmdExecuteModel;
import com.dradafen.iot.manager.pid.BrandType;

import java.util.List;

public abstract class  BaseDeviceManifest {

    protected BaseDeviceConfig deviceConfig;//设备配置

    protected List<CmdConditionModel> cmdConditionModels;//设备自动化判断条件

    protected List<CmdExecuteModel> cmdExecuteModels;//设备自动化执行动作

    protected List<BaseTimingActionBean> mOpenActions;//设备自定义定时开动作

    protected List<BaseTimingActionBean> mCloseActions;//设备自定义定时关动作

    /**
     * The hooks run inside this constructor, before any subclass field initializer or constructor
     * body, so they cannot rely on the subclass's own fields being set.
     */
    public BaseDeviceManifest() {
        deviceConfig = new BaseDeviceConfig();
        initDeviceRes();
        initDeviceAuto();
        initDeviceOpenActions();
        initDeviceCloseActions();
    }


    public BaseDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }


    /**
     * get the device product name
     */
    public String getDeviceName() {
        String deviceName = App.getApp().getString(getDeviceConfig().getDeviceProductName());
        // The stripping applies only when BrandType.SYKJ's name equals "SYKJ". "NVC " is removed
        // before "NVC" so that a following space goes too: "NVC Smart Plug" becomes "Smart Plug",
        // and "NVCLamp" becomes "Lamp".
        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName = deviceName.replace("NVC ", "").replace("NVC", "");
            }
        }
        return deviceName;
    }

    /**
     * get the device product name
     */
    public String getDeviceName(String mcu) {
        // Same as above, except that the name id comes from the config's lookup by mcu.
        String deviceName = App.getApp().getString(getDeviceConfig().getDeviceProductName(mcu));
        if ("SYKJ".equals(BrandType.SYKJ.getName())) {
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName = deviceName.replace("NVC ", "").replace("NVC", "");
            }
        }
        return deviceName;
    }

    public List<CmdConditionModel> getCmdConditionModels() {
        return cmdConditionModels;
    }

    public List<CmdExecuteModel> getCmdExecuteModels() {
        return cmdExecuteModels;
    }

    protected void initDeviceOpenActions() {
    }

    public List<BaseTimingActionBean> getOpenActions() {
        return mOpenActions;
    }

    protected void initDeviceCloseActions() {
    }

    public List<BaseTimingActionBean> getCloseActions() {
        return mCloseActions;
    }

    protected abstract void initDeviceRes();

    protected abstract void initDeviceAuto();

    protected abstract List<CmdConditionModel> initDeviceCmdConditionList();

    protected abstract List<CmdExecuteModel> initDeviceCmdExecuteList();


    public abstract void clearCacheStatus(int deviceId);


}
