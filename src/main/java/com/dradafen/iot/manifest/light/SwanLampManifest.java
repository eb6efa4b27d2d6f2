/*
 * Configures the swan lamp device type on top of CommonStatusDeviceManifest. It supplies on/off
 * automation conditions and commands, an empty close-action list, a mode-based open-action list,
 * recommended command slots, and the resource for a single type key. clearCacheStatus removes the
 * stored preference entry that holds the cached state for a given id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.SwanLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SwanLampManifest extends CommonStatusDeviceManifest {

    private static final String TAG = "SwanLampManifest";

    @Override
    public void clearCacheStatus(int pid) {
        try {
            // The key is "BaseDeviceState" followed by the id, so pid 5 removes
            // "BaseDeviceState5". Any exception is caught and printed here, so callers never see a
            // failure.
            SPUtil.remove(App.getInstance(), "BaseDeviceState" + pid);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + pid+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void initDeviceCloseActions() {
        // Assigns a new empty list, so this device offers no close actions.
        mCloseActions = new ArrayList<>();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // A rising edge ("redge") on status "1" marks turning on, and a falling edge ("fedge") on
        // "0" marks turning off.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open,  DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close,  DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> models = new ArrayList<>();
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch value "2" is added through addCmdModel, with no selection activity attached.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", models);
        return models;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry has an empty key and value and stands for no action; the other three
        // send set_mode with the values "1", "2" and "3".
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.device_swan_lamp_mode_watch_pc), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.device_swan_lamp_mode_night), "set_mode", "3"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Runs after the base class fills its defaults; slots 3 and 5 both get close-all, and slot
        // 4 gets open-all.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwanLampActivity.class.getName();
        deviceConfig.deviceStateClass = SwanLamp.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // One icon fills all three icon slots; the auto icon is then set separately with
        // setDeviceAutoIcon.
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_swan_lamp, R.mipmap.ic_swan_lamp, R.mipmap.ic_swan_lamp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);
        deviceConfig.mDeviceResourceMap.put("0104000B01", deviceResource);
    }
}
