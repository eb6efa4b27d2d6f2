/*
 * Describes one switchable gateway kind to the shared status-device manifest: the automation
 * conditions and actions it offers, the actions recommended for numbered keys, and the screens,
 * state class and icon sets it uses. initDeviceAuto sets the two automation flags and stores the
 * lists from the two builder overrides into inherited fields, so edits to those builders change
 * what is stored. The recommended map is filled on top of the base class entries. initDeviceRes
 * writes only to the inherited deviceConfig and registers one resource per string key.
 */
package com.dradafen.iot.manifest.gateway;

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

public class GatewayManifest extends CommonStatusDeviceManifest
{
    @Override
    public void initDeviceAuto()
    {
        // Both flags are true, so this kind can be chosen as a trigger and as a target; the two
        // lists below supply the choices for each role.
        this.deviceConfig.isAutoCondition = true;
        this.deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList()
    {
        List<CmdConditionModel> list = new ArrayList<>();
        // Conditions test DeviceStateAttrKey.STATUS: value "1" is paired with "redge" for open,
        // and value "0" with "fedge" for close.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList()
    {
        List<CmdExecuteModel> list = new ArrayList<>();
        // Every action writes the "onoff" key: "1" opens and "0" closes.
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The list itself is passed, so any switch entry (value "2" on "onoff") that AppHelper
        // adds comes after open and close in the returned list.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap()
    {
        // The base entries are put first, so the entries written here for keys 3, 4 and 5 replace
        // any base entry under the same key; keys 3 and 4 both recommend open and key 5 recommends
        // close.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes()
    {
        // The same activity serves both a single device and a group.
        this.deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        this.deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        this.deviceConfig.deviceStateClass = DeviceState.class.getName();
        this.deviceConfig.isHaveOnOff = true;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;

        // The helper builds the resource from the two hint strings and three identical device
        // icons; auto, control and group icons are then layered on before it is stored.
        DeviceResource resource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_device_00010401000202, R.mipmap.ic_device_00010401000202, R.mipmap.ic_device_00010401000202);

        AppHelper.setAutoAndControlIcons(resource, R.mipmap.ic_auto_device_gateway, R.mipmap.ic_socket_equipment_open, R.mipmap.ic_socket_equipment_close,
                R.mipmap.ic_group_00010401000202);
        resource.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);
        resource.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        resource.setGroupAutoIcon(R.mipmap.control_icon_01000202);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        this.deviceConfig.mDeviceResourceMap.put("0401000201", resource);

        // A separate DeviceResource is built with explicit setters and stored under "0401000202",
        // so the two keys never share one object and can be changed independently.
        DeviceResource resource2 = new DeviceResource();
        resource2.setDeviceOpenHint(R.string.device_open_power);
        resource2.setDeviceCloseHint(R.string.device_close_power);
        resource2.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        resource2.setDeviceOpenIcon(R.mipmap.ic_device_00010401000202);
        resource2.setDeviceCloseIcon(R.mipmap.ic_device_00010401000202);

        resource2.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        resource2.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);//开 图片
        resource2.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);//关 图片

        resource2.setGroupIcon(R.mipmap.ic_group_00010401000202);//集团状态设备图片

        resource2.setGroupOpenIcon(R.mipmap.ic_group_00010401000202);//集团状态设备图片
        resource2.setGroupCloseIcon(R.mipmap.ic_group_00010401000202);//集团状态设备图片
        resource2.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);//集团自动化设备图片
        resource2.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);//开 图片
        resource2.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);//关 图片
        this.deviceConfig.mDeviceResourceMap.put("0401000202", resource2);
    }
}
