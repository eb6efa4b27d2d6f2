/*
 * Configures the wireless panel device type under resource key "0209000801", with its screen
 * class, its state class, no MCU, no switch channels, timing action type 2 and an icon set with
 * the wireless panel background. Unlike the two 8-key manifests, its constructor leaves
 * isEmptyStatusDevice untouched, so the flag keeps whatever the superclass sets. Automation,
 * timing actions, wisdom actions and state merging are all left empty, so only the configuration
 * and the icons take effect.
 */
package com.dradafen.iot.manifest.panel;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.panel.ControlWirelessActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class ControlWirelessManifest extends CommonSwitchManifest {


    private String getSwitchString(int mNumDevice){
        // The label is the panel switch string, then the blank_space string, then the number; for
        // example, 2 yields a text ending in "2".
        return App.getInstance().getString(R.string.x_panel_8_key_switch) +
                App.getInstance().getString(R.string.blank_space) +  mNumDevice;
    }

    public ControlWirelessManifest(){
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = ControlWirelessActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        // The MCU flag is off here, where both 8-key panel manifests set it on.
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 0;
        deviceConfig.deviceTimingActionType = 2;

    DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power,
            R.mipmap.ic_00020209000801, R.mipmap.ic_00020209000801, R.mipmap.ic_00020209000801);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);
        deviceResource.setGroupIcon(R.mipmap.ic_00020209000801);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000801);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000801);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000801);
        deviceResource.setDeviceBackground(R.mipmap.ic_wireless_panel_equipment);
        // Both group control icons are 0, while every other group icon reuses the device image.
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000801",deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        return new ArrayList<>();
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return new ArrayList<>();
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        return new ArrayList<>();
    }

    @Override
    public void initWisdomActions() {

    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

    }

    @Override
    public void processDeviceState(DeviceState baseDeviceState, DeviceState oldState) {
    }
}
