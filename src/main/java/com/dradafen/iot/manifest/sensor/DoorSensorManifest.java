/*
 * Configures a low-power door sensor whose "detect" attribute can trigger automations. Value "1"
 * with "redge" is labelled open, and value "0" with "fedge" is labelled close. initDeviceAuto
 * marks the device condition-only and stores both built lists in inherited fields; the execute
 * list is always empty. initDeviceRes points the device at the shared sensor detail activity, sets
 * the power and timeout flags, and registers one icon set under a single resource key.
 */
package com.dradafen.iot.manifest.sensor;

import com.meshsmart.iot.R;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorBodyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DoorSensorManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Each entry pairs a label resource with an attribute name, a value and a mode string. The
        // two entries here differ only in label, value and mode.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, "detect", "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, "detect", "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();

        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRes() {
        //必填
        deviceConfig.deviceActivityClass = SensorBodyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        //选填
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;

        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40 * 1000 evaluates to 40000.
        deviceConfig.configTimeoutMillisecond = 40 * 1000;

        DeviceResource dr = new DeviceResource();

        //选填
        dr.setDeviceIcon(R.mipmap.ic_alertor_door_sensor);
        dr.setDeviceOpenIcon(R.mipmap.ic_alertor_door_sensor);
        dr.setDeviceCloseIcon(R.mipmap.ic_alertor_door_sensor);
        // The two control icons use a different image from the list, open, close and auto icons.
        dr.setDeviceControlIcon(R.mipmap.ic_gate_magnetic_sensor);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_gate_magnetic_sensor);
        dr.setDeviceAutoIcon(R.mipmap.ic_alertor_door_sensor);


        deviceConfig.mDeviceResourceMap.put("0208000301", dr);
    }
}
