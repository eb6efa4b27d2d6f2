/*
 * Declares the smart screen as a device that can trigger automations from temperature, humidity
 * and luminance readings but offers no execute actions. initDeviceAuto sets the two automation
 * flags and fills the inherited cmdConditionModels and cmdExecuteModels fields from the two list
 * builders below. initDeviceRes fills deviceConfig with the detail activity, the state class,
 * flags and one icon set, and registers that icon set under two resource keys.
 */
package com.dradafen.iot.manifest.screen;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SmartScreenManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        // The builder only returns a new local list. The inherited field changes only through this
        // assignment.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // The flags are set by index, so they follow the add order above. Inserting a condition
        // earlier would shift which entry each index hits. All three conditions here get
        // hasNextPage.
        cmdConditionModels.get(0).hasNextPage = true;
        cmdConditionModels.get(1).hasNextPage = true;
        cmdConditionModels.get(2).hasNextPage = true;
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();

        // The list is empty, so no execute actions are offered, which matches isAutoExecute being
        // false.
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // This override only delegates and adds nothing to the inherited behaviour.
        super.initDeviceRecommendCmdExecuteMap();
    }


    @Override
    public void initDeviceRes() {
        //必填
        deviceConfig.deviceActivityClass = SmartScreenActivity.class.getName();
        // No group screen is set for this device type.
        deviceConfig.groupActivityClass = null;

        //选填
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource dr = new DeviceResource();

        //选填
        dr.setDeviceIcon(R.mipmap.ic_smart_sceen);
        dr.setDeviceOpenIcon(R.mipmap.ic_smart_sceen);
        dr.setDeviceCloseIcon(R.mipmap.ic_smart_sceen);
        dr.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        dr.setDeviceControlIcon(R.mipmap.ic_smart_sceen);
        dr.setDeviceControlCloseIcon(R.mipmap.ic_smart_sceen);

        dr.setGroupIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupOpenIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupCloseIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupControlIcon(R.mipmap.ic_smart_sceen);
        dr.setGroupControlCloseIcon(R.mipmap.ic_smart_sceen);


        // Both keys point at the same DeviceResource object, so any later change to dr shows under
        // both entries.
        deviceConfig.mDeviceResourceMap.put("070E000101", dr);
        deviceConfig.mDeviceResourceMap.put("040E000101", dr);
    }
}
