/*
 * Describes a switchable wall socket: it turns on automation, lists the status conditions
 * automations can watch and the on/off commands they can send, adds recommended commands, and
 * registers display resources under four device keys. Each method writes into state inherited from
 * CommonStatusDeviceManifest. initDeviceAuto stores the results of the two list builders below, so
 * edits to those lists reach the automation fields only when it runs.
 */
package com.dradafen.iot.manifest.socket;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class GBSocketManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        // Both flags are set before the lists are built, marking the device as usable both as an
        // automation trigger and as an automation action.
        this.deviceConfig.isAutoCondition = true;
        this.deviceConfig.isAutoExecute = true;
        this.cmdConditionModels = initDeviceCmdConditionList();
        this.cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<CmdConditionModel>();
        // Two conditions are made on the STATUS attribute: value "1" is labelled cmd_open and
        // value "0" is labelled cmd_close. The fourth argument is passed through as given.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModelList = new ArrayList<CmdExecuteModel>();
        // The one local variable is reassigned for the second model, so the list holds two
        // distinct instances: open with "onoff"="1", then close with "onoff"="0".
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        cmdExecuteModelList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        cmdExecuteModelList.add(cmdExecuteModel);
        // AppHelper receives the list that already holds open and close, and adds the cmd_switch
        // entry with "onoff" value "2" to it.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", cmdExecuteModelList);
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base class fills recommendCmdExecuteModels first, so the three calls below add to
        // its entries instead of being the only ones.
        super.initDeviceRecommendCmdExecuteMap();
        //开
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        // The same open command is put twice, differing only in the last argument (3 versus 4).
        // Close is put once, with 5.
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        //关
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes() {
        // Both the single-device screen and the group screen are stored as the fully qualified
        // class name of GatewayActivity, as a String rather than a Class object.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource simpleResource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_socket_wall, R.mipmap.ic_socket_wall,
                R.mipmap.ic_socket_wall);
        AppHelper.setAutoAndControlIcons(simpleResource, R.mipmap.ic_auto_device_wall_socket1, R.mipmap.ic_wallsocket_equipment_open, R.mipmap.ic_wallsocket_equipment_open
                , R.mipmap.ic_socket_wall_group);
        AppHelper.setGroupIcons(simpleResource, R.mipmap.ic_socket_wall_group, R.mipmap.ic_socket_wall_group
                , R.mipmap.ic_auto_device_wall_group_socket, R.mipmap.ic_wallsocket_equipment_group_open);
        simpleResource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);
        // One DeviceResource instance is stored under two keys, so a later change made through
        // either key shows under both.
        deviceConfig.mDeviceResourceMap.put("0101000102", simpleResource);
        deviceConfig.mDeviceResourceMap.put("0101000101", simpleResource);

        // This resource is filled setter by setter rather than through createDeviceResource. It
        // also carries the product name device_name_00020201000101 and then gets the same icon
        // sets as the first resource.
        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00020201000101);
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_socket_wall);
        resource.setDeviceOpenIcon(R.mipmap.ic_socket_wall);
        resource.setDeviceCloseIcon(R.mipmap.ic_socket_wall);
        AppHelper.setAutoAndControlIcons(resource, R.mipmap.ic_auto_device_wall_socket1, R.mipmap.ic_wallsocket_equipment_open, R.mipmap.ic_wallsocket_equipment_open
                , R.mipmap.ic_socket_wall_group);
        AppHelper.setGroupIcons(resource, R.mipmap.ic_socket_wall_group, R.mipmap.ic_socket_wall_group
                , R.mipmap.ic_auto_device_wall_group_socket, R.mipmap.ic_wallsocket_equipment_group_open);
        resource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);
        deviceConfig.mDeviceResourceMap.put("0201000101", resource);
        deviceConfig.mDeviceResourceMap.put("0201000102", resource);

    }

}
