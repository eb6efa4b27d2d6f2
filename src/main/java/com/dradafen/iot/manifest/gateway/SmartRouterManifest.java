/*
 * Describes a router kind with no on/off control: it uses SmartRouterActivity, the generic
 * DeviceState, and ic_router for every icon. The automation flags are off, yet the condition
 * builder still returns three sensor-reading conditions, each flagged with hasNextPage, while the
 * action list is empty. The recommended map and processDeviceState only defer to the base class.
 * initDeviceRes registers one resource under "040F000101".
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.router.SmartRouterActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 路由器
 */
public class SmartRouterManifest extends CommonStatusDeviceManifest
{
    @Override
    public void initDeviceAuto()
    {
        this.deviceConfig.isAutoCondition = false;
        this.deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList()
    {
        List<CmdConditionModel> list = new ArrayList<>();
        // The temperature, humidity and luminance conditions carry empty value and edge strings,
        // unlike the fixed "1"/"0" on/off conditions of the gateway manifests.
        list.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        list.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        list.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // hasNextPage is set by index, so these indexes must follow the add order above;
        // reordering the adds would flag the wrong entries, and removing one would throw
        // IndexOutOfBoundsException.
        list.get(0).hasNextPage = true;
        list.get(1).hasNextPage = true;
        list.get(2).hasNextPage = true;
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList()
    {
        List<CmdExecuteModel> list = new ArrayList<>();
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap()
    {
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void initDeviceRes()
    {
        this.deviceConfig.deviceActivityClass = SmartRouterActivity.class.getName();
        this.deviceConfig.groupActivityClass = null;
        this.deviceConfig.deviceStateClass = DeviceState.class.getName();
        this.deviceConfig.isHaveOnOff = false;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_router, R.mipmap.ic_router, R.mipmap.ic_router);

        // Every icon argument here, and in the group setters below, is ic_router.
        AppHelper.setAutoAndControlIcons(resource, R.mipmap.ic_router, R.mipmap.ic_router, R.mipmap.ic_router,
                R.mipmap.ic_router);
        resource.setGroupOpenIcon(R.mipmap.ic_router);
        resource.setGroupCloseIcon(R.mipmap.ic_router);
        resource.setGroupAutoIcon(R.mipmap.ic_router);
        resource.setGroupAutoIcon(R.mipmap.ic_router);
        resource.setGroupControlIcon(R.mipmap.ic_router);
        resource.setGroupControlCloseIcon(R.mipmap.ic_router);
        this.deviceConfig.mDeviceResourceMap.put("040F000101", resource);
    }


    @Override
    public void processDeviceState(DeviceState newState, DeviceState oldState)
    {
        // This only delegates, so all state handling for the router stays in the base class.
        super.processDeviceState(newState, oldState);
    }
}
