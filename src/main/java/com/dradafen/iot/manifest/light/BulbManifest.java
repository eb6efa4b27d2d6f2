/*
 * Declares the bulb device type to the shared manifest base by filling the inherited deviceConfig
 * with its id, control and state class names, text and icon resources, and switch flags. It also
 * builds the automation lists: conditions watch the "status" property and actions write "onoff",
 * each tied to a label string. clearCacheStatus drops the two per-device cached entries kept under
 * the "color" and "light" prefixes.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Bulb;
import com.dradafen.iot.manager.auto.CmdConditionModel;
import com.dradafen.iot.manager.auto.CmdExecuteModel;
import com.dradafen.iot.manifest.base.BaseDeviceManifest;
import com.dradafen.iot.view.device.light.BulbActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类  名：灯泡
 */
public class BulbManifest extends BaseDeviceManifest {

    @Override
    protected void initDeviceRes() {
        deviceConfig.pcid = 0x4000E;
        // Activity and state classes are stored as fully qualified name strings from getName(),
        // not as Class objects.
        deviceConfig.deviceActivityClass = BulbActivity.class.getName();
        deviceConfig.deviceStateClass = Bulb.class.getName();
        deviceConfig.deviceProductName = R.string.device_name_00020104000E01;
        deviceConfig.deviceOpenHint = R.string.device_open_light;
        deviceConfig.deviceCloseHint = R.string.device_close_light;
        deviceConfig.deviceIcon = R.mipmap.ic_light_color;
        deviceConfig.deviceOpenIcon = R.mipmap.ic_light_color_open;
        deviceConfig.deviceCloseIcon = R.mipmap.ic_light_color_close;
        deviceConfig.deviceAutoIcon = R.mipmap.ic_auto_device_crlorlight;
        deviceConfig.deviceControlIcon = R.mipmap.control_icon_0100040e;
        deviceConfig.isHaveOnOff = true;//是否有开关量
        deviceConfig.isHaveMcu = false;
    }

    @Override
    protected void initDeviceAuto() {
        // Both flags are set before the lists are built, and the built lists land in the inherited
        // cmdConditionModels and cmdExecuteModels fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdModelList = new ArrayList<>();
        // Each condition pairs a label with the property "status", the value to match and a
        // trigger string; open matches "1" with "redge", close matches "0" with "fedge".
        cmdModelList.add(new CmdConditionModel(R.string.cmd_open,"status","1","redge"));
        cmdModelList.add(new CmdConditionModel(R.string.cmd_close,"status","0","fedge"));
        return cmdModelList;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdModelList = new ArrayList<>();
        // Actions write to "onoff": "1" under the open label, "0" under close, and "2" under the
        // switch label.
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0"));
        cmdModelList.add(new CmdExecuteModel(R.string.cmd_switch,"onoff","2"));
        return cmdModelList;
    }

    @Override
    public void clearCacheStatus(int deviceId) {

        // Keys are the prefix plus the id, so deviceId 12 removes "color12" and "light12"; one try
        // covers both, so an exception on the first removal skips the second.
        try {
            SPUtil.remove(App.getApp(),"color"+deviceId);
            SPUtil.remove(App.getApp(),"light"+deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
