/*
 * Configures the door lock device type: it fills the inherited deviceConfig with the screen class,
 * the state class and the power flags, and registers one icon set under a single resource key. The
 * lock is offered only as an automation trigger. Incoming status and battery values are merged
 * into the stored state. The init methods write into inherited fields (deviceConfig,
 * cmdConditionModels, cmdExecuteModels), and processDeviceState changes its first argument in
 * place.
 */
package com.dradafen.iot.manifest.lock;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lock.DoorLookActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DoorLockManifest extends CommonStatusDeviceManifest {

    public DoorLockManifest(){
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DoorLookActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isLowPowerDevice = true;
        // The two leading arguments are 0 here, where the panel manifests pass the open and close
        // power string ids; all three icon slots get the same lock image.
        DeviceResource deviceResource = AppHelper.createDeviceResource(0, 0,
                R.mipmap.ic_door_lock, R.mipmap.ic_door_lock, R.mipmap.ic_door_lock);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lock);
        deviceConfig.mDeviceResourceMap.put("0206000101",deviceResource);


    }


    @Override
    public void initDeviceAuto() {
        // The lock can serve only as a condition, and the execute list assigned below stays empty.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // The single trigger watches STATUS for "1" with the "redge" mode.
        list.add(new CmdConditionModel(R.string.x0159, DeviceStateAttrKey.STATUS, "1", "redge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState baseDeviceState) {
        // Both new values are read first from the second argument, which supplies them, while the
        // first argument is the one updated. Each attribute is then filtered and copied on its
        // own, so status can be taken over while battery is not, or the reverse.
        int status = baseDeviceState.getStatus();
        int battery = baseDeviceState.getBattery();

        // take over the new value only when the attribute's filter queue accepts the current one
        boolean statusf = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS).accept(oldState.getStatus());
        if (statusf){
            oldState.setStatus(status);
        }

        boolean batteryf = getFilterQueueByAttrName(DeviceStateAttrKey.BATTERY).accept(oldState.getBattery());
        if (batteryf){
            oldState.setBattery(battery);
        }

    }




}
