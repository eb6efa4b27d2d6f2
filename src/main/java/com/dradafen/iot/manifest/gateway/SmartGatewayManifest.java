/*
 * Describes a gateway kind that has no on/off control and takes no part in automation. Both
 * automation flags are off, both command lists are empty, and the recommended map holds only the
 * base class entries. The constructor marks it as an empty-status device without a bind-device
 * setting. initDeviceRes sends it to DuplexGatewayActivity with one resource under "0410000101".
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.DuplexGatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SmartGatewayManifest extends CommonStatusDeviceManifest
{
    // 标记为空字段页面
    public SmartGatewayManifest()
    {
        // These flags are set in the constructor body, which runs only after the base constructor
        // has finished.
        isEmptyStatusDevice = true;
        isHaveSettingBindDevice = false;
    }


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
        // Empty lists are returned rather than null, so callers get a list with no choices.
        List<CmdConditionModel> list = new ArrayList<>();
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
        this.deviceConfig.deviceActivityClass = DuplexGatewayActivity.class.getName();
        this.deviceConfig.groupActivityClass = null;
        this.deviceConfig.deviceStateClass = DeviceState.class.getName();
        this.deviceConfig.isHaveOnOff = false;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource = AppHelper.createDeviceResource(
                R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_smart_gateway, R.mipmap.ic_smart_gateway, R.mipmap.ic_smart_gateway);

        // Both control icons use ic_smart_gateway_top, which differs from the ic_smart_gateway
        // device icons passed to the helper.
        resource.setDeviceControlIcon(R.mipmap.ic_smart_gateway_top);//单个控制开 图片
        resource.setDeviceControlCloseIcon(R.mipmap.ic_smart_gateway_top);//单个控制关 图片


        this.deviceConfig.mDeviceResourceMap.put("0410000101", resource);
    }
}
