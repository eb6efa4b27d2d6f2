/*
 * Declares the cold/warm light device type to the manifest base, in the same shape as the bulb
 * manifest but with its own id, classes and icons. Besides the top-level name and icons in
 * deviceConfig, it fills mDeviceResourceMap with DeviceResource entries keyed by string codes.
 * Automation uses the same "status" conditions and "onoff" actions. Clearing the cache removes the
 * "color" and "light" entries for a device id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.CWLight;
import com.dradafen.iot.manager.auto.CmdConditionModel;
import com.dradafen.iot.manager.auto.CmdExecuteModel;
import com.dradafen.iot.manifest.base.BaseDeviceManifest;
import com.dradafen.iot.manifest.base.DeviceResource;
import com.dradafen.iot.view.device.cwlight.CwLightActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *    类  名：冷暖灯泡
 */
public class CWLightManifest extends BaseDeviceManifest {

    @Override
    protected void initDeviceRes() {
        //唯一标识设备id
        deviceConfig.pcid = 0x40004;
        //控制类
        deviceConfig.deviceActivityClass = CwLightActivity.class.getName();
        //状态类
        deviceConfig.deviceStateClass = CWLight.class.getName();
        //开灯文案
        deviceConfig.deviceOpenHint = R.string.device_open_light;
        //关灯文案
        deviceConfig.deviceCloseHint = R.string.device_close_light;
        //是否有开关 设备控制用
        deviceConfig.isHaveOnOff = true;
        //是否有mcu
        deviceConfig.isHaveMcu = false;


        //普通设备默认(手动,首页,) 区分型号即可,特殊处理(名字,icon,自动)

        deviceConfig.deviceProductName = R.string.device_name_17_light_cw;
        // The top-level icons match those in the map entries below, but only the map entries set a
        // control icon; deviceControlIcon is never set at the top level here.
        deviceConfig.deviceIcon = R.mipmap.ic_cwlight;
        deviceConfig.deviceOpenIcon = R.mipmap.ic_cwlight_open;
        deviceConfig.deviceCloseIcon = R.mipmap.ic_cwlight_close;
        deviceConfig.deviceAutoIcon = R.mipmap.ic_auto_device_cwlight;

        //独立设备:设备型号不一样,而且不只是手动 定制

        deviceConfig.mDeviceResourceMap = new HashMap<>();

        // Each DeviceResource is a separate object filled through setters; both entries here carry
        // the same product name and icons and differ only in their key.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020104000402);
        deviceResource.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_cwlight_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_cwlight_close);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_0100040e);

        // Lookups by key need the exact string; a code with different case, spacing or padding
        // matches no entry.
        deviceConfig.mDeviceResourceMap.put("00020104000402",deviceResource);


        DeviceResource deviceResource01 = new DeviceResource();
        deviceResource01.setDeviceProductName(R.string.device_name_00020104000402);
        deviceResource01.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource01.setDeviceOpenIcon(R.mipmap.ic_cwlight_open);
        deviceResource01.setDeviceCloseIcon(R.mipmap.ic_cwlight_close);
        deviceResource01.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);
        deviceResource01.setDeviceControlIcon(R.mipmap.control_icon_0100040e);

        // A put on an existing key replaces its entry; the two keys here differ, so the map ends
        // with two entries.
        deviceConfig.mDeviceResourceMap.put("00010104000401",deviceResource01);

    }


    @Override
    protected void initDeviceAuto() {
        // Flags are set first, then both lists are built and stored in the inherited fields, as in
        // the bulb manifest.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdModelList = new ArrayList<>();
        // Conditions match "status" equal to "1" with "redge" for open and "0" with "fedge" for
        // close.
        cmdModelList.add(new CmdConditionModel(R.string.cmd_open,"status","1","redge"));
        cmdModelList.add(new CmdConditionModel(R.string.cmd_close,"status","0","fedge"));
        return cmdModelList;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdModelList = new ArrayList<>();
        // Actions write "onoff" as "1" for open, "0" for close and "2" for switch.
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0"));
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_switch,"onoff","2"));
        return cmdModelList;
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        try {
            // For deviceId 5 this removes "color5" then "light5"; an exception in the first
            // removal skips the second and is only printed.
            SPUtil.remove(App.getApp(),"color"+deviceId);
            SPUtil.remove(App.getApp(),"light"+deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
