/*
 * Declares a breaker device to the manifest framework by filling fields it inherits from
 * CommonStatusDeviceManifest. initDeviceAuto turns on both automation flags and stores the lists
 * that the two list methods build. initDeviceRecommendCmdExecuteMap adds three "onoff" commands
 * after the superclass has filled recommendCmdExecuteModels. initDeviceRes sets the screens, state
 * class and feature flags, and registers one icon set under a single key. Each list method builds
 * a new list on every call, so calling initDeviceAuto again replaces the stored lists instead of
 * adding to them.
 */
package com.dradafen.iot.manifest.switchs;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 *   描述：智能断路器
 */
public class SmartBreakerManifest extends CommonStatusDeviceManifest {
    /**
     * 是否支持自动化操作
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // These assignments come after the flags are set, and each one swaps in a fresh list, so
        // entries from an earlier call are dropped.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化设备支持的自动化条件
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> conditionList = new ArrayList<>();
        // Both conditions watch the same DeviceStateAttrKey.STATUS attribute. They differ in the
        // value, "1" under the open label and "0" under the close label, and in the last argument,
        // which is passed on as written.
        conditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return conditionList;
    }

    /**
     * 初始化设备支持的自动化操作
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> executeCmdList = new ArrayList<>();
        executeCmdList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeCmdList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        // The third entry goes in through the helper rather than a constructor. It reuses the
        // "onoff" attribute with value "2" under the cmd_switch label and lands after the open and
        // close entries.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", executeCmdList);

        return executeCmdList;
    }

    /**
     * 初始化推荐设备场景操作
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass call runs first, so the three entries below are added on top of whatever
        // it has already put into recommendCmdExecuteModels.
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    /**
     * 初始化设备注册时的图标资源，以及各种功能标识
     */
    @Override
    public void initDeviceRes() {
        // Both screens are stored as class names from getName(), not as Class objects, so whatever
        // reads these fields works from the string.
        deviceConfig.deviceActivityClass    = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass     = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass       = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power,
                R.string.device_close_power,R.mipmap.ic_breaker_03000901,
                R.mipmap.ic_breaker_03000901,R.mipmap.ic_breaker_03000901);
        AppHelper.setAutoAndControlIcons(deviceResource,
                R.mipmap.ic_auto_device_03000901,
                R.mipmap.control_icon_03000901_open,
                R.mipmap.control_icon_03000901_close,
                R.mipmap.ic_breaker_03000901_group);
        AppHelper.setGroupIcons(deviceResource,
                R.mipmap.ic_breaker_03000901_group,
                R.mipmap.ic_breaker_03000901_group,
                R.mipmap.ic_auto_group_03000901,
                R.mipmap.control_group_icon_01000901_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000901_close);
        // Map.put replaces any resource already stored under this key, so this icon set is the one
        // the key resolves to once this method has run.
        deviceConfig.mDeviceResourceMap.put("0103000901", deviceResource);
    }
}
