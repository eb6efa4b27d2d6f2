/*
 * Configures the 8-key panel device type under resource key "0209000701". It marks the type as an
 * empty-status device, sets its screen, its MCU flag and its timing action type, and registers one
 * icon set with its own background. The condition list, the execute list and the timing actions
 * are all empty, and initWisdomActions does nothing. processDeviceState ignores incoming state, so
 * the type supplies only configuration and visuals.
 */
package com.dradafen.iot.manifest.panel;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.panel.Control8KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class Control8KeyManifest extends CommonSwitchManifest {

    /**
     * Builds a label from the panel switch string, the blank_space string and the number, in that
     * order; for example, 3 gives that label, then the blank_space text, then "3".
     */
    private String getSwitchString(int mNumDevice){
        return App.getInstance().getString(R.string.x_panel_8_key_switch) +
                App.getInstance().getString(R.string.blank_space) +  mNumDevice;
    }

    public Control8KeyManifest(){
        // This is an inherited flag, which the wireless panel manifest does not set.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Control8KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        // No switch channels are declared. Both group control icons below are 0, while the other
        // group icons reuse the device image.
        deviceConfig.deviceSwitchNum = 0;
        deviceConfig.deviceTimingActionType = 2;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_00020209000701, R.mipmap.ic_00020209000701, R.mipmap.ic_00020209000701);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);
        deviceResource.setGroupIcon(R.mipmap.ic_00020209000701);
        // This background is the "2" variant of the telecontrol image, and it is the only visual
        // difference from the mesh 8-key manifest.
        deviceResource.setDeviceBackground(R.mipmap.ic_eight_key_telecontrol_equipment2);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_00020209000701);
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000701",deviceResource);
    }

    /**
     * The body is empty and has no super call, so any inherited wisdom action setup is skipped.
     */
    @Override
    public void initWisdomActions() {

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
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

    }

    @Override
    public void processDeviceState(DeviceState baseDeviceState, DeviceState oldState) {
    }


}
