/*
 * Sets up a camera device type whose screen is EZRealPlayActivity, with no group screen.
 * initDeviceAuto turns off both automation flags but still stores the lists from
 * initDeviceCmdConditionList and initDeviceCmdExecuteList in the inherited fields. The condition
 * list holds temperature, humidity and luminance entries, and the action list is empty.
 * initDeviceRes maps three type codes to icon sets: the first two codes share a single
 * DeviceResource instance, and the third gets its own.
 */
package com.dradafen.iot.manifest.camera;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class CameraManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceAuto() {
        // Both flags are off, yet the two lists below are still built and stored, so
        // cmdConditionModels holds three entries rather than being empty.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // The value and edge strings are left empty; each entry instead gets hasNextPage set
        // below.
        list.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        list.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        list.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // The indices 0 to 2 depend on the three add calls above. If an add is removed, get(2)
        // throws IndexOutOfBoundsException, and if the adds are reordered the flags still land on
        // whatever is at those positions.
        list.get(0).hasNextPage = true;
        list.get(1).hasNextPage = true;
        list.get(2).hasNextPage = true;
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // No actions are offered for this type; the list is empty, not null.
        return new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Only delegates; nothing is added on top of the parent's entries.
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = EZRealPlayActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // 0107000101 和 0107000201 共用同一套图标
        DeviceResource mDeviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_camera_c6c, R.mipmap.ic_camera_c6c, R.mipmap.ic_camera_c6c);
        mDeviceResource.setDeviceAutoIcon(R.mipmap.ic_camera_c6c);
        mDeviceResource.setDeviceControlIcon(R.mipmap.ic_camera_c6c);
        mDeviceResource.setDeviceControlCloseIcon(R.mipmap.ic_camera_c6c);
        // Both codes hold the same object, so a later setter on either map value changes the icons
        // for both codes.
        deviceConfig.mDeviceResourceMap.put("0107000101", mDeviceResource);
        deviceConfig.mDeviceResourceMap.put("0107000201", mDeviceResource);
        // A fresh instance is required here; reusing the one above would overwrite the shared
        // icons of the two earlier codes.
        mDeviceResource = new DeviceResource();
        mDeviceResource.setDeviceOpenHint(R.string.device_open_power);
        mDeviceResource.setDeviceCloseHint(R.string.device_close_power);
        // Uses a drawable rather than a mipmap, with the same image in all six icon slots.
        mDeviceResource.setDeviceIcon(R.drawable.ic_camera_cp1);
        mDeviceResource.setDeviceOpenIcon(R.drawable.ic_camera_cp1);
        mDeviceResource.setDeviceCloseIcon(R.drawable.ic_camera_cp1);
        mDeviceResource.setDeviceAutoIcon(R.drawable.ic_camera_cp1);
        mDeviceResource.setDeviceControlIcon(R.drawable.ic_camera_cp1);
        mDeviceResource.setDeviceControlCloseIcon(R.drawable.ic_camera_cp1);
        deviceConfig.mDeviceResourceMap.put("0107000301", mDeviceResource);
    }

}
