/*
 * Configures a gateway type that is shared by codes 0412000101 and 0413000101, with
 * DuplexGatewayActivity as its screen and no group screen. The constructor marks it as an
 * empty-status device that supports switching Wi-Fi and has no bind-device setting. initDeviceAuto
 * turns off both automation flags but still builds and stores the condition and action lists.
 * Recommended actions fill slots 3 to 5.
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.DuplexGatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DuplexGatewayManifest extends CommonStatusDeviceManifest {
    /**
     * These flags are set on construction, before any of the init methods below are called on the
     * instance.
     */
    public DuplexGatewayManifest() {
        isEmptyStatusDevice = true;
        supportSwitchWifi = true;
        isHaveSettingBindDevice = false;
    }


    @Override
    public void initDeviceAuto() {
        // Even with both flags off, the lists are built, so cmdConditionModels and
        // cmdExecuteModels each hold entries.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Status "1" goes with edge "redge" and "0" with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch entry uses addCmdModel with no screen class, so unlike the light manifests no
        // selection screen is attached to it.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Slots 3 and 4 both get open with onoff "1", and slot 5 gets close with "0". These run
        // after the parent's entries.
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DuplexGatewayActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        // Turned off for this type, together with on/off and MCU support above.
        deviceConfig.isNeedInit = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource mDeviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_00020112000101, R.mipmap.ic_00020112000101, R.mipmap.ic_00020112000101);
        mDeviceResource.setDeviceAutoIcon(R.mipmap.ic_00020112000101);
        // The control icons use a separate picture, while the list and automation icons share the
        // one passed to createDeviceResource.
        mDeviceResource.setDeviceControlIcon(R.mipmap.ic_double_gateway_picture);
        mDeviceResource.setDeviceControlCloseIcon(R.mipmap.ic_double_gateway_picture);
        // Both codes map to the same instance, so changing its icons through either key affects
        // both.
        deviceConfig.mDeviceResourceMap.put("0412000101", mDeviceResource);
        deviceConfig.mDeviceResourceMap.put("0413000101", mDeviceResource);

    }


}
