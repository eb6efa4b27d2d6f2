/*
 * Describes a socket device whose screens are SocketActivity and whose state class is Socket. It
 * has the same automation conditions, on/off commands and recommended commands as the plain socket
 * manifests. It fills fields inherited from CommonStatusDeviceManifest, and initDeviceAuto must
 * run for the two list builders' results to reach cmdConditionModels and cmdExecuteModels.
 */
package com.dradafen.iot.manifest.socket;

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

/**
 * 插座计量
 */
public class SocketMeasureManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceAuto() {
        this.deviceConfig.isAutoCondition = true;
        this.deviceConfig.isAutoExecute = true;
        // The builders return fresh lists, so these assignments replace the previous contents.
        this.cmdConditionModels = initDeviceCmdConditionList();
        this.cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<CmdConditionModel>();
        // STATUS "1" is the open condition and "0" is the close condition.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModelList = new ArrayList<CmdExecuteModel>();
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        cmdExecuteModelList.add(cmdExecuteModel);
        cmdExecuteModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        cmdExecuteModelList.add(cmdExecuteModel);
        // cmd_switch, with "onoff" value "2", is added by AppHelper into the list after open and
        // close.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", cmdExecuteModelList);
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Super runs first so its recommendations stay. Then open is put with last arguments 3 and
        // 4, and close with 5.
        super.initDeviceRecommendCmdExecuteMap();
        //开
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        //关
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        deviceConfig.groupActivityClass = SocketActivity.class.getName();
        // The state class name here is Socket, where the gateway-screen socket manifests use
        // DeviceState.
        deviceConfig.deviceStateClass = Socket.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // Only one resource is made, with one icon for all three icon slots. Only the auto and
        // control icons are added afterwards, so this method sets no group icons.
        DeviceResource resource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_device_00010401000202, R.mipmap.ic_device_00010401000202,
                R.mipmap.ic_device_00010401000202);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_sokcet);
        resource.setDeviceControlIcon(R.mipmap.control_icon_01000202);
        deviceConfig.mDeviceResourceMap.put("0101000401", resource);

    }

}
