/*
 * Configures a remote-control device that reports no status. It opts out of automation as both
 * condition and action, has no group screen, and registers one icon for every device icon slot
 * under a single resource key.
 */
package com.dradafen.iot.manifest;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.view.device.remote_control.BleRemoteControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class BleRemoteControlManifest extends CommonStatusDeviceManifest {
    public BleRemoteControlManifest() {
        // Marks the device as having no status and as a remote-control device, while leaving BLE
        // remote control off for this device itself.
        isEmptyStatusDevice = true;
        setSupportBleRemoteControl(false);
        setRemoteControlDevice(true);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation roles are turned off, and the condition and action lists are set to new
        // empty lists rather than left null.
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
        deviceConfig.deviceActivityClass = BleRemoteControlActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        // Unlike the edge and IR manifests, this one flags the device as low-power and sets no
        // group icons.
        deviceConfig.isLowPowerDevice = true;

        deviceConfig.deviceTimingActionType = 0;

        DeviceResource devRes = new DeviceResource();
        devRes.setDeviceIcon(R.mipmap.ic_0002020c000201);
        devRes.setDeviceOpenIcon(R.mipmap.ic_0002020c000201);
        devRes.setDeviceCloseIcon(R.mipmap.ic_0002020c000201);
        devRes.setDeviceAutoIcon(R.mipmap.ic_0002020c000201);
        devRes.setDeviceControlIcon(R.mipmap.ic_0002020c000201);
        devRes.setDeviceControlCloseIcon(R.mipmap.ic_0002020c000201);
        // The same drawable fills all six device icon slots, so the on, off, automation and
        // control views show one image.
        deviceConfig.mDeviceResourceMap.put("020C000201", devRes);
    }
}
