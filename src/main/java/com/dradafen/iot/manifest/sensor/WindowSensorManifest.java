/*
 * Configures a low-power window sensor whose WINDOW_DETECT attribute can trigger automations on
 * five discrete values. initDeviceAuto marks the device condition-only and stores the built lists
 * in inherited fields; no execute actions exist. initDeviceRes sets the window detail activity and
 * the power and timeout flags. It registers one icon set under a single resource key, taking the
 * icons from drawable rather than mipmap resources.
 */
package com.dradafen.iot.manifest.sensor;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.sensor.WindowSensorActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WindowSensorManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        // The builders create new lists on each call, so the inherited fields are replaced rather
        // than appended to.
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Unlike the edge modes the other sensors use, these entries compare with mode "equal".
        // They cover the values "1" through "5", and each value has its own label.
        cmdConditionModels.add(new CmdConditionModel(R.string.x0495, DeviceStateAttrKey.WINDOW_DETECT, "1", "equal"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0496, DeviceStateAttrKey.WINDOW_DETECT, "2", "equal"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0497, DeviceStateAttrKey.WINDOW_DETECT, "3", "equal"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0498, DeviceStateAttrKey.WINDOW_DETECT, "4", "equal"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0499, DeviceStateAttrKey.WINDOW_DETECT, "5", "equal"));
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
        deviceConfig.deviceActivityClass = WindowSensorActivity.class.getName();
        // No group screen is set for this sensor.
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
        dr.setDeviceIcon(R.drawable.ic_00020208000701);
        dr.setDeviceOpenIcon(R.drawable.ic_00020208000701);
        dr.setDeviceCloseIcon(R.drawable.ic_00020208000701);
        dr.setDeviceAutoIcon(R.drawable.ic_00020208000701);
        dr.setDeviceControlIcon(R.drawable.ic_00020208000701);
        dr.setDeviceControlCloseIcon(R.drawable.ic_00020208000701);
        deviceConfig.mDeviceResourceMap.put("0208000701", dr);
    }
}
