/*
 * Configures a low-power temperature and humidity sensor that supplies two automation conditions
 * and no execute actions. initDeviceAuto sets the condition-only flags and fills the inherited
 * condition and execute fields from the builders below. Unlike the door-style sensors, its
 * conditions carry empty value and mode strings and are marked hasNextPage. initDeviceRes sets a
 * humidity-specific detail activity and the power and timeout flags, and registers one icon set
 * under a single resource key.
 */
package com.dradafen.iot.manifest.sensor;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.SensorHumidityActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class HumiditySensorManifest extends CommonStatusDeviceManifest {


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
        // Value and mode are empty strings here. The two entries differ only by label and
        // attribute key.
        cmdConditionModels.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        // These index-based flags depend on the add order: index 0 is temperature and index 1 is
        // humidity.
        cmdConditionModels.get(0).hasNextPage = true;
        cmdConditionModels.get(1).hasNextPage = true;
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
        deviceConfig.deviceActivityClass = SensorHumidityActivity.class.getName();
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
        dr.setDeviceIcon(R.mipmap.ic_alertor_humiture);
        dr.setDeviceOpenIcon(R.mipmap.ic_alertor_humiture);
        dr.setDeviceCloseIcon(R.mipmap.ic_alertor_humiture);
        dr.setDeviceAutoIcon(R.mipmap.ic_alertor_humiture);
        dr.setDeviceControlIcon(R.mipmap.ic_temperature_sensor);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_temperature_sensor);
        deviceConfig.mDeviceResourceMap.put("0208000201", dr);
    }
}
