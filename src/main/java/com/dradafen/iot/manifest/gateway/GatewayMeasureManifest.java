/*
 * Describes a switchable gateway kind that offers the same open, close and switch automation
 * choices as the plain gateway, but uses the socket screens and the Socket state class.
 * initDeviceAuto enables both automation roles and stores the lists built by the two builder
 * overrides into inherited fields. The recommended map adds open at keys 3 and 4 and close at key
 * 5 after the base entries. initDeviceRes registers a single resource under "0401000401".
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class GatewayMeasureManifest extends CommonStatusDeviceManifest
{
    @Override
    public void initDeviceAuto()
    {
        this.deviceConfig.isAutoCondition = true;
        this.deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList()
    {
        List<CmdConditionModel> list = new ArrayList<>();
        // STATUS "1" with "redge" marks open, and "0" with "fedge" marks close.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList()
    {
        List<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The list is handed to AppHelper, so the switch command (value "2" on "onoff") is built
        // there; anything it adds follows open and close.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap()
    {
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes()
    {
        this.deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        this.deviceConfig.groupActivityClass = SocketActivity.class.getName();
        // Socket is named as the state class here, instead of the generic DeviceState used by the
        // other gateway manifests.
        this.deviceConfig.deviceStateClass = Socket.class.getName();

        this.deviceConfig.isHaveOnOff = true;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_device_00010401000202, R.mipmap.ic_device_00010401000202, R.mipmap.ic_device_00010401000202);
        // Only the auto and control icons are overridden on the helper-built resource; this kind
        // sets no group icons.
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        resource.setDeviceControlIcon(R.mipmap.control_icon_01000201);
        this.deviceConfig.mDeviceResourceMap.put("0401000401", resource);
    }
}
