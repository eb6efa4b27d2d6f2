/*
 * Configures a low-power water leak sensor whose "detect" attribute triggers automations: "1" with
 * "redge" and "0" with "fedge", each with its own label. initDeviceAuto sets the condition-only
 * flags and assigns the built lists to the inherited fields; the execute list is empty.
 * initDeviceRes reuses the shared sensor detail activity, sets the power and timeout flags, and
 * registers one icon set under a single resource key.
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

public class WaterDetectSensorManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        // The builders return fresh lists. In this class, this assignment is the only place the
        // inherited fields change.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.x0346, "detect", "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0347, "detect", "0", "fedge"));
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
        // No group screen is registered for this sensor.
        deviceConfig.groupActivityClass=null;

        //选填
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;

        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40 * 1000 evaluates to 40000.
        deviceConfig.configTimeoutMillisecond = 40 * 1000;

        DeviceResource dr = new DeviceResource();

        //选填
        dr.setDeviceIcon(R.mipmap.ic_alertor_water_out);
        dr.setDeviceOpenIcon(R.mipmap.ic_alertor_water_out);
        dr.setDeviceCloseIcon(R.mipmap.ic_alertor_water_out);
        // Only the two control icons use a different image from the rest.
        dr.setDeviceControlIcon(R.mipmap.ic_water_sensor);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_water_sensor);
        dr.setDeviceAutoIcon(R.mipmap.ic_alertor_water_out);

        deviceConfig.mDeviceResourceMap.put("0208000601", dr);
    }
}
