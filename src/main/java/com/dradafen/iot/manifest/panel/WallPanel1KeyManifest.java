/*
 * Describes a one-key wall switch panel to the framework by overriding CommonSwitchManifest hooks.
 * It supplies timing actions, automation conditions and commands, recommended commands, display
 * resources, trigger actions and a lightness filter for incoming state. Every per-key entry uses
 * onoff1, STATUS1 or x_cmd_switch_1, while the group commands write onoff_all. initDeviceAuto
 * fills the inherited command fields by calling the two list builders below.
 */
package com.dradafen.iot.manifest.panel;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel1KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;


import java.util.ArrayList;
import java.util.List;

public class WallPanel1KeyManifest extends CommonSwitchManifest {

    public WallPanel1KeyManifest() {
        super();
        // Switch-scene support is turned on after the parent constructor runs, so every instance
        // carries the flag.
        setSupportSwitchScene(true);
    }

    /**
     * Label is x_panel_8_key_switch text, then blank_space text, then the number; index 1 ends in
     * "1".
     */
    private String getSwitchString(int index) {
        return App.getInstance().getString(R.string.x_panel_8_key_switch) + App.getInstance().getString(R.string.blank_space) + index;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // One array per key, "0" action before "1"; with a single key this returns one pair for
        // onoff1.
        List<BaseTimingActionBean[]> list = new ArrayList<>();
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(getSwitchString(1), "onoff1", "0"),
                new BaseTimingActionBean(getSwitchString(1), "onoff1", "1")
        });

        return list;
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt on each call and replace what the inherited fields held.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdList = new ArrayList<>();
        // The only condition watches STATUS1, with empty strings for its last two arguments.
        CmdConditionModel cmdOnline1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        cmdOnline1.hasNextPage = true;
        cmdList.add(cmdOnline1);
        return cmdList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdList = new ArrayList<>();
        // Open-all and close-all both write onoff_all, as "1" and "0". This AppHelper is the
        // imported com.dradafen.iot.helper class, not the app.helper one used further down.
        cmdList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));

        CmdExecuteModel cmdExecuteModel = AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName());
        cmdList.add(cmdExecuteModel);
        return cmdList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries go in first, then positions 3, 4 and 5 on onoff_all: close-all "0",
        // open "1", close "0".
        super.initDeviceRecommendCmdExecuteMap();

        app.helper.AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0", recommendCmdExecuteModels, 3);
        app.helper.AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1", recommendCmdExecuteModels, 4);
        app.helper.AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel1KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        // One switch, matching the single onoff1 pair in getTimingActions.
        deviceConfig.deviceSwitchNum = 1;
        deviceConfig.deviceTimingActionType = 2;

        // Both hint arguments are device_power_online and every icon slot shares one mipmap; only
        // the background differs, and group control icons are 0.
        DeviceResource resource = app.helper.AppHelper.createDeviceResource(R.string.device_power_online, R.string.device_power_online,
                R.mipmap.ic_00020209000902, R.mipmap.ic_00020209000902, R.mipmap.ic_00020209000902);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000902);

        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_one02);
        resource.setGroupIcon(R.mipmap.ic_00020209000902);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000902);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000902);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000902);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        // This panel registers just this one resource entry.
        deviceConfig.mDeviceResourceMap.put("0209000901", resource);
    }

    @Override
    public void initWisdomActions() {
        // One trigger action, titled from x_cmd_switch_1, bound to onoff1 and then appended.
        WisdomActionBean wa3 = new WisdomActionBean(App.getInstance().getString(R.string.x_cmd_switch_1), "");
        app.helper.AppHelper.setTriggerKey("onoff1", wa3);
        mWisdomActionBeans.add(wa3);
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState deviceState) {
        // Only oldState is read; deviceState is changed in place, so a filtered lightness becomes
        // the previous value and an unfiltered one stays as received.
        int oldBrightness = oldState.getLightness();
        int newBrightness = deviceState.getLightness();

        // Keep the old lightness when the new value is filtered out
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).shouldFilter(newBrightness)) {
            deviceState.setLightness(oldBrightness);
        }
    }
}
