/*
 * Configures a light sensor that offers one luminance automation condition and no execute actions.
 * initDeviceAuto marks the device condition-only and stores the built lists in inherited fields.
 * initDeviceRes sets the luminance detail activity and the flags, and registers a single resource
 * key whose icon slots all use the same image.
 */
package com.dradafen.iot.manifest.sensor;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorluminationActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class IlluminationSensorManifest extends CommonStatusDeviceManifest {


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
        // The value and mode strings are empty. This only entry is flagged hasNextPage by index 0
        // on the next line, so adding an entry in front of it would move that flag.
        cmdConditionModels.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        cmdConditionModels.get(0).hasNextPage = true;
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
        deviceConfig.deviceActivityClass = SensorluminationActivity.class.getName();
        deviceConfig.groupActivityClass = null;

        //选填
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;

        deviceConfig.isNeedInit = false;
        // This is the only sensor manifest in this document with isLowPowerDevice set to false.
        // The timeout below still matches the others at 40000.
        deviceConfig.isLowPowerDevice = false;
        deviceConfig.configTimeoutMillisecond = 40 * 1000;

        DeviceResource dr = new DeviceResource();

        //选填
        dr.setDeviceIcon(R.mipmap.ic_00020208100101);
        dr.setDeviceOpenIcon(R.mipmap.ic_00020208100101);
        dr.setDeviceCloseIcon(R.mipmap.ic_00020208100101);
        dr.setDeviceAutoIcon(R.mipmap.ic_00020208100101);
        dr.setDeviceControlIcon(R.mipmap.ic_00020208100101);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_00020208100101);
        deviceConfig.mDeviceResourceMap.put("0208100101", dr);
    }
}
