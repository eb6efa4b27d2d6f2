/*
 * Describes a VRV air-conditioner controller that has no on/off control and uses the generic
 * DeviceState class. Automation can drive it through a list of execute commands, but conditions
 * are disabled and their list is empty. Its screen is VrvAcListActivity, and it has no group
 * screen.
 */
package com.dradafen.iot.manifest.vrv;


import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.auto.opertions.VRVOpSelectActivity;
import com.dradafen.iot.view.device.vrv.VrvAcListActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Use：VRV空调贴实现
 */
public class VrvAirControlManifest extends CommonStatusDeviceManifest {
    public VrvAirControlManifest() {
        // Set in the constructor, so the flag already holds when any init method later runs on
        // this instance.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceAuto() {
        // Conditions are switched off, and the list built for them below is empty, so the flag and
        // the list agree.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = VrvAcListActivity.class.getName();
        // A null group screen, where the switch manifests reuse the device screen.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = app.helper.AppHelper.createDeviceResource(
                R.string.device_open_power,
                R.string.device_close_power,
                R.mipmap.ic_0002010a000b01,
                R.mipmap.ic_0002010a000b01,
                R.mipmap.ic_0002010a000b01);

        // Registered under "010A000B01", with one icon filling all three image slots.
        deviceConfig.mDeviceResourceMap.put("010A000B01", deviceResource);
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionList = new ArrayList<>();
        return conditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> execList = new ArrayList<>();
        // Open all and close all send sixteen-character strings that differ only in the last
        // character, instead of the "1"/"0" used by the switch manifests; a more-operation entry
        // for VRVOpSelectActivity follows.
        execList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "0000000000000001"));
        execList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0000000000000000"));
        execList.add(AppHelper.buildMoreOperationCmd(VRVOpSelectActivity.class.getName()));
        return execList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Adds nothing beyond the parent's recommended commands.
        super.initDeviceRecommendCmdExecuteMap();
    }
}
