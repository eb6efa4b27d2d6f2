/*
 * Declares a single-key wireless switch that serves only as an automation trigger. initDeviceAuto
 * enables conditions, disables execution, and stores a one-entry condition list and an empty
 * execute list. initDeviceRes sets SwitchActivity as the device screen with no group screen, uses
 * SwitchBle as the state class, marks the device as low power with a 40-second configuration
 * timeout, and registers icons under one key.
 */
package com.dradafen.iot.manifest.switchs;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 *   描述：普通无线单路开关
 */
public class WirelessSwitchManifest extends CommonStatusDeviceManifest {
    /**
     * 是否支持自动化操作
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }
    /**
     * 初始化设备支持的自动化条件
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> conditionList = new ArrayList<>();
        // The only key still uses the attribute "click1", the same name as the first key of the
        // multi-key panels, but under the plain click label.
        conditionList.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));

        return conditionList;
    }

    /**
     * 初始化设备支持的自动化操作
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // This is a new empty list on each call, so isAutoExecute false comes with an empty,
        // non-null cmdExecuteModels.
        return new ArrayList<>();
    }

    /**
     * 初始化设备注册时的图标资源，以及各种功能标识
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass    = SwitchActivity.class.getName();
        // Unlike the two- and three-key panels, this one uses SwitchActivity, and it still has no
        // group screen.
        deviceConfig.groupActivityClass     = null;
        deviceConfig.deviceStateClass       = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff             = false;
        deviceConfig.isHaveMcu               = false;
        deviceConfig.isNeedInit              = false;
        deviceConfig.isLowPowerDevice        = true;
        // 40000L milliseconds is 40 seconds, set along with the low-power flag.
        deviceConfig.configTimeoutMillisecond = 40000L;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power,
                R.string.device_close_power,R.mipmap.ic_switch_ble,
                R.mipmap.ic_switch_ble,R.mipmap.ic_switch_ble);
        // The automation icon is the only extra icon. No control or group icons are set for this
        // device.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);

        deviceConfig.mDeviceResourceMap.put("0202000101", deviceResource);


    }
}
