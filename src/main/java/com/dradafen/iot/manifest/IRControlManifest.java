/*
 * Configures the device whose screen is IRControlActivity. It is a device with no status, no
 * on/off or MCU flag and no group screen. It is allowed as an automation action but not as a
 * condition, and it registers one resource set under key 010A000A01.
 */
package com.dradafen.iot.manifest;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.ir.IRControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class IRControlManifest extends CommonStatusDeviceManifest {
    public IRControlManifest() {
        // Sets only the no-status flag, so the remote-control flags keep whatever values the
        // parent classes give them.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        // Automation action use is on, yet the action list built below is empty, so the list
        // stored here has no entries of its own.
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditions = new ArrayList<>();
        return conditions;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> executes = new ArrayList<>();

        return executes;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Leaves the parent's recommended-action map unchanged.
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = IRControlActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;

        deviceConfig.deviceTimingActionType = 0;

        DeviceResource devRes = new DeviceResource();
        devRes.setDeviceIcon(R.mipmap.ic_margin_terminal);
        devRes.setDeviceOpenIcon(R.mipmap.ic_margin_terminal);
        devRes.setDeviceCloseIcon(R.mipmap.ic_margin_terminal);
        devRes.setDeviceAutoIcon(R.mipmap.ic_margin_terminal);
        // The control view switches between open and closed icons by state. The other device slots
        // and all group slots share one image, the same drawables the edge manifest uses.
        devRes.setDeviceControlIcon(R.mipmap.ic_terminal_open);
        devRes.setDeviceControlCloseIcon(R.mipmap.ic_terminal_close);


        devRes.setGroupIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupOpenIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupCloseIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupControlIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupControlCloseIcon(R.mipmap.ic_margin_terminal);
        deviceConfig.mDeviceResourceMap.put("010A000A01", devRes);
    }
}
