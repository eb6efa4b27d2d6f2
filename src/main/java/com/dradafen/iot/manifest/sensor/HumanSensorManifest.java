/*
 * Configures a low-power human body sensor whose "detect" attribute drives automation conditions:
 * "1" with "redge" for one label and "0" with "fedge" for the other. initDeviceAuto marks the
 * device condition-only and assigns the built lists to the inherited fields, leaving the execute
 * list empty. initDeviceRes reuses the shared sensor detail activity, clears the on/off, MCU and
 * init flags, and registers one icon set under a single resource key.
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

public class HumanSensorManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        // The list builders return fresh lists on every call. Only this assignment updates the
        // inherited fields.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.x0301, "detect", "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0302, "detect", "0", "fedge"));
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
        dr.setDeviceIcon(R.mipmap.ic_alertor_human_body);
        dr.setDeviceOpenIcon(R.mipmap.ic_alertor_human_body);
        dr.setDeviceCloseIcon(R.mipmap.ic_alertor_human_body);
        dr.setDeviceAutoIcon(R.mipmap.ic_alertor_human_body);
        // Only the two control icons use a different image from the rest.
        dr.setDeviceControlIcon(R.mipmap.ic_body_sensor);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_body_sensor);
        deviceConfig.mDeviceResourceMap.put("0208000101", dr);
    }
}
