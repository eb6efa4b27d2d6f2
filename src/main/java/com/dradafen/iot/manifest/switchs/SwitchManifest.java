/*
 * Declares a single-channel wall switch by filling inherited manifest fields. The automation,
 * recommended-command and resource methods follow the same pattern as the breaker manifest: open
 * and close conditions on STATUS, and open, close and a third "onoff" command for execution. The
 * shared flags and helper calls are the same, and only the icon set and the registration key
 * "0103000101" differ. initDeviceAuto depends on the two list methods, and each of them returns a
 * new list per call.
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
 *   描述：智能单控路普通wifi面板
 */
public class SwitchManifest extends CommonStatusDeviceManifest {
    /**
     * 是否支持自动化操作
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both stored lists are rebuilt on every call, because the list methods never return a
        // cached instance.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化设备支持的自动化条件
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> conditionList = new ArrayList<>();
        // Paired with the next line, this gives one condition per STATUS value: "1" for the open
        // label and "0" for the close label. Adding a third state here would need another entry
        // with its own value.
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

        // This is the helper route for the "2" value on the same "onoff" attribute. Because it
        // runs after the two add calls, the list order is open, close, then this entry.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", executeCmdList);

        return executeCmdList;
    }

    /**
     * 初始化推荐设备场景操作
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calling super first keeps the superclass entries, and the three putCmdModel calls then
        // add to the same recommendCmdExecuteModels.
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
        deviceConfig.deviceActivityClass    = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass     = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass       = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Both the device screen and the group screen are SwitchWifiActivity. The flags say the
        // device has on/off control and no MCU, and they select timing action type 1.
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power,
                R.string.device_close_power,R.mipmap.ic_switch_wifi,
                R.mipmap.ic_switch_wifi,R.mipmap.ic_switch_wifi);
        AppHelper.setAutoAndControlIcons(deviceResource,
                R.mipmap.ic_auto_device_wall_switch,
                R.mipmap.bg_switch_control_open,
                R.mipmap.bg_switch_control_close,
                R.mipmap.ic_switch_wifi_group);
        AppHelper.setGroupIcons(deviceResource,
                R.mipmap.ic_switch_wifi_group,
                R.mipmap.ic_switch_wifi_group,
                R.mipmap.ic_auto_group_wall_switch,
                R.mipmap.bg_switch_group_control_open);
        // The group close control icon has no parameter on setGroupIcons, so it is set on its own
        // after the helper calls.
        deviceResource.setGroupControlCloseIcon(R.mipmap.bg_switch_group_control_close);
        // 普通WIFI开关
        deviceConfig.mDeviceResourceMap.put("0103000101", deviceResource);
    }
}
