/*
 * Configures the device whose screen is EdgeActivity. It is a device with no status that takes
 * part in no automation and has no on/off or MCU flag. It registers one resource set under key
 * 0111000101, with separate control icons for the open and closed states.
 */
package com.dradafen.iot.manifest;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.gateway.EdgeActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class EdgeManifest extends CommonStatusDeviceManifest {
    public EdgeManifest() {
        // Only the no-status flag is set. Unlike the BLE remote manifest, the remote-control flags
        // keep whatever values the parent classes give them.
        isEmptyStatusDevice = true;
    }

    @Override
    public void initDeviceAuto() {
        // Turns off use as an automation condition and action. The lists are still assigned,
        // empty, so callers that iterate them see no entries.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> executeModels = new ArrayList<>();
        return executeModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = EdgeActivity.class.getName();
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
        // Only the device control view tells on and off apart by icon; every other device slot and
        // every group slot uses the same image.
        devRes.setDeviceControlIcon(R.mipmap.ic_terminal_open);
        devRes.setDeviceControlCloseIcon(R.mipmap.ic_terminal_close);


        // Group icons are filled even though groupActivityClass is null, so any group view that
        // reads them still finds a drawable.
        devRes.setGroupIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupOpenIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupCloseIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupAutoIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupControlIcon(R.mipmap.ic_margin_terminal);
        devRes.setGroupControlCloseIcon(R.mipmap.ic_margin_terminal);
        deviceConfig.mDeviceResourceMap.put("0111000101", devRes);
    }
}
