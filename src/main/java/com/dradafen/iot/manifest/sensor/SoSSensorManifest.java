/*
 * Configures a low-power SOS button whose single automation condition is attribute "click1" with
 * value "1" and mode "bedge". No execute actions are offered. initDeviceAuto sets the
 * condition-only flags and stores both built lists in inherited fields. initDeviceRes reuses the
 * shared sensor detail activity, sets the power and timeout flags, and registers one icon set
 * under a single resource key.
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

public class SoSSensorManifest extends CommonStatusDeviceManifest {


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
        // The list has exactly one entry. Its attribute name differs from the "detect" used by the
        // other binary sensors here.
        cmdConditionModels.add(new CmdConditionModel(R.string.x0348, "click1", "1", "bedge"));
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
        dr.setDeviceIcon(R.mipmap.ic_alertor_sos);
        dr.setDeviceOpenIcon(R.mipmap.ic_alertor_sos);
        dr.setDeviceCloseIcon(R.mipmap.ic_alertor_sos);

        // The two control icons use a separate image from the list, open, close and auto icons.
        dr.setDeviceControlIcon(R.mipmap.ic_sos_sensor);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_sos_sensor);
        dr.setDeviceAutoIcon(R.mipmap.ic_alertor_sos);

        deviceConfig.mDeviceResourceMap.put("0202000501", dr);
    }
}
