/*
 * Declares a battery-style two-key wireless panel that can only trigger automations, never receive
 * them. initDeviceAuto enables conditions and disables execution. Its condition list has one entry
 * per key, and its execute list is always empty. initDeviceRes gives it no group screen, marks it
 * as low power, and extends the configuration timeout before registering its icons.
 */
package com.dradafen.iot.manifest.switchs;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 *   描述：无线双路开关面板
 */
public class WirelessSwitch2Manifest extends CommonStatusDeviceManifest {
    /**
     * 是否支持自动化操作
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        // With execution off, the empty list from initDeviceCmdExecuteList is still stored, so
        // cmdExecuteModels is an empty list, not null.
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
        // Each key gets its own attribute, "click1" or "click2", matched against value "1". Adding
        // a key means adding another line with the next attribute name.
        conditionList.add(new CmdConditionModel(R.string.cmd_click1, "click1", "1", "bedge"));
        conditionList.add(new CmdConditionModel(R.string.cmd_click2, "click2", "1", "bedge"));

        return conditionList;
    }

    /**
     * 初始化设备支持的自动化操作
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return new ArrayList<>();
    }

    /**
     * 初始化设备注册时的图标资源，以及各种功能标识
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass    = Switch2WirelessActivity.class.getName();
        // A null group screen means this manifest provides no activity for groups of these panels.
        deviceConfig.groupActivityClass     = null;
        deviceConfig.deviceStateClass       = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff             = false;
        deviceConfig.isHaveMcu               = false;
        deviceConfig.isNeedInit              = false;
        deviceConfig.isLowPowerDevice        = true;
        // 40000L milliseconds is 40 seconds, the configuration timeout stored for this low-power
        // device.
        deviceConfig.configTimeoutMillisecond = 40000L;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power,
                R.string.device_close_power,R.mipmap.ic_switch_ble2,
                R.mipmap.ic_switch_ble2,R.mipmap.ic_switch_ble2);
        // Only the automation icon is set beyond the basic resource. No control or group icons are
        // assigned here.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);

        deviceConfig.mDeviceResourceMap.put("0202000201", deviceResource);
    }
}
