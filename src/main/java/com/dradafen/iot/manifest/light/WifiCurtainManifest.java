/*
 * Configures a WiFi curtain motor whose single devices and groups share one screen class. It
 * builds a DeviceResource with both device and group icons and registers it under two product
 * keys. It defines automation conditions and commands, plus recommended commands and extended
 * trigger builders. processDeviceState corrects an incoming control percent by comparing dataModel
 * against curStatus. The timing open and close action lists are left empty. This class extends
 * AbstractDeviceManifest directly, and its hooks write into fields inherited from it.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.WifiCurtain;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.view.auto.opertions.PercentSelectActivity;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wifi电机执行
 */
public class WifiCurtainManifest extends AbstractDeviceManifest {

    /**
     * Log tag taken from the simple class name, used by processDeviceState.
     */
    private static final String TAG = WifiCurtainManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        // The same activity serves single devices and groups. isHaveOnOff is false, even though
        // the automation lists below still use onoff commands.
        this.deviceConfig.deviceActivityClass = WifiCurtainActivity.class.getName();
        this.deviceConfig.groupActivityClass = WifiCurtainActivity.class.getName();
        this.deviceConfig.deviceStateClass = WifiCurtain.class.getName();
        this.deviceConfig.isHaveOnOff = false;
        this.deviceConfig.isHaveMcu = true;
        this.deviceConfig.deviceTimingActionType = 1;

        // The resource is built setter by setter rather than through the helper, so the group icon
        // set can be filled as well.
        DeviceResource res = new DeviceResource();
        res.setDeviceProductName(R.string.device_name_00020105000101);
        res.setDeviceOpenHint(R.string.curtain_open);
        res.setDeviceCloseHint(R.string.curtain_close);

        res.setDeviceIcon(R.mipmap.ic_curtain);
        res.setDeviceOpenIcon(R.mipmap.ic_curtain);
        res.setDeviceCloseIcon(R.mipmap.ic_curtain);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_curtain);

        res.setGroupIcon(R.mipmap.ic_curtain_group);
        res.setGroupOpenIcon(R.mipmap.ic_curtain_group);
        res.setGroupCloseIcon(R.mipmap.ic_curtain_group);
        res.setGroupAutoIcon(R.mipmap.ic_auto_group_curtain);

        // Both keys point to the same res object, so both product types share its names and icons.
        this.deviceConfig.mDeviceResourceMap.put("0105000101", res);
        this.deviceConfig.mDeviceResourceMap.put("0205000101", res);
    }

    @Override
    public void initDeviceOpenActions() {
        // Empty lists rather than null, so no timing open actions are offered;
        // initDeviceCloseActions does the same for close.
        mOpenActions = new ArrayList<>();
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceAuto() {
        // Sets both automation flags, then stores fresh lists from the two builders below.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Status "1" pairs with "redge" and status "0" with "fedge"; these are the only two
        // conditions.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> executeModels = new ArrayList<>();
        // Entries go in this order: open all (onoff 1), pause (set_ctrl_status 2), then the helper
        // appends onoff 0 labelled close all and tied to PercentSelectActivity.
        executeModels.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.curtain_page_pause, "set_ctrl_status", "2"));
        AppHelper.addCmdModelWithClass(R.string.cmd_close_all, "onoff", "0", executeModels, PercentSelectActivity.class);
        return executeModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // After the parent's entries, slots 3 and 5 close all and slot 4 opens all. Slot 5 is
        // stored directly as a new CmdExecuteModel rather than through the helper.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));

        WisdomTriggerBuilder wisdomTriggerBuilder = new WisdomTriggerBuilder();
        // A single builder is created holding one close trigger: onoff 0, with 0 as its last
        // argument.
        wisdomTriggerBuilder.addSourceTrigger(App.getInstance().getString(R.string.cmd_close), "onoff", "0", 0);

        // Each call replaces the map with a new one. Keys 1 to 4 all hold the same builder
        // instance, so a change made through one key shows under all four.
        extendRecommendCmdExecuteModels = new HashMap<>();
        extendRecommendCmdExecuteModels.put(1, wisdomTriggerBuilder);
        extendRecommendCmdExecuteModels.put(2, wisdomTriggerBuilder);
        extendRecommendCmdExecuteModels.put(3, wisdomTriggerBuilder);
        extendRecommendCmdExecuteModels.put(4, wisdomTriggerBuilder);

    }

    @Override
    public void processDeviceState(DeviceState curStatus, DeviceState dataModel) {
        // The current percent is saved before dataModel is adjusted, so the last step can restore
        // it.
        int ctrl_percent = curStatus.getCtrl_percent();
        int run_time = dataModel.getRun_time();
        // A run_time of exactly 0xFFFFFF forces the incoming percent to 50, as the debug message
        // records.
        if (run_time == 0xFFFFFF) {
            dataModel.setCtrl_percent(50);
            LogUtils.debug(TAG, "processDeviceState: 设备未限位，将控制百分比设置为50");
        }
        // Values above 100 are clamped; for example, 130 becomes 100. Values below 0 are not
        // changed here.
        if (dataModel.getCtrl_percent() > 100){
            dataModel.setCtrl_percent(100);
        }
        // This check runs last, so it can undo both adjustments above. If the filter flags the
        // adjusted value, or the state did not come from BLE, the saved current percent is
        // restored. For example, a current 20 with run_time 0xFFFFFF in a non-BLE state ends at
        // 20, not 50.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.CTRL_PERCENT).isFiltered(dataModel.getCtrl_percent()) || !dataModel.isFromBle()) {
            dataModel.setCtrl_percent(ctrl_percent);
        }
    }
}
