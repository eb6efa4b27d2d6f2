/*
 * Describes a single-key switch. It sets the screens, state class and icons in deviceConfig, and
 * builds open, close and automation entries that all act on onoff1 or watch STATUS1. The shape
 * follows the three-key manifest, but with one key, no group icons, and a plain open/close pair
 * where that manifest has a more-operation entry.
 */
package com.dradafen.iot.manifest.switchs;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Use：零火开关实现
 */
public class ZeroFireSwitchManifest extends CommonSwitchManifest {
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Uses the same timing action type 2 as the three-key manifest; isHaveColor and
        // deviceSwitchNum are not set here.
        deviceConfig.deviceTimingActionType = 2;
        DeviceResource deviceResource = AppHelper.createDeviceResource(
                R.string.device_open_power,
                R.string.device_close_power,
                R.mipmap.ic_switch_ble,
                R.mipmap.ic_switch_ble,
                R.mipmap.ic_switch_ble);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);

        // Registered under "0203000101", with only the auto icon added to the base resource.
        deviceConfig.mDeviceResourceMap.put("0203000101", deviceResource);
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Only the left-key label is used because there is one key; value "0" is paired with "1"
        // in the open list.
        mCloseActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "0"));
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "1"));
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionList = new ArrayList<>();
        // Two fixed conditions on STATUS1: "1" with "redge" and "0" with "fedge".
        conditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS1, "1", "redge"));
        conditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS1, "0", "fedge"));
        return conditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> execList = new ArrayList<>();
        execList.add(new CmdExecuteModel(R.string.cmd_open, "onoff1", "1"));
        // execList is handed to addCmdModel to receive the close entry, after the open entry was
        // added directly.
        AppHelper.addCmdModel(R.string.cmd_close, "onoff1", "0", execList);
        return execList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Recommended slots 3 to 5 use onoff_all rather than onoff1, with the same entries as the
        // three-key manifest.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0", recommendCmdExecuteModels, 5);
    }
}
