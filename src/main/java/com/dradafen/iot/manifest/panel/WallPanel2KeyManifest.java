/*
 * Describes a two-key wall switch panel to the framework by overriding CommonSwitchManifest hooks.
 * It supplies timing actions, automation conditions and commands, recommended commands, display
 * resources, trigger actions and a lightness filter for incoming state. Per-key entries run in key
 * order: onoff1 then onoff2, STATUS1 then STATUS2. Group commands all write onoff_all.
 * initDeviceAuto fills the inherited command fields by calling the two list builders below, and
 * the resource map gets one entry per key.
 */
package com.dradafen.iot.manifest.panel;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel2KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;


import java.util.ArrayList;
import java.util.List;

public class WallPanel2KeyManifest extends CommonSwitchManifest {

    public WallPanel2KeyManifest() {
        super();
        // Switch-scene support is turned on after the parent constructor runs.
        setSupportSwitchScene(true);
    }

    /**
     * Label is x_panel_8_key_switch text, then blank_space text, then the number; index 2 ends in
     * "2".
     */
    private String getSwitchString(int index) {
        return App.getInstance().getString(R.string.x_panel_8_key_switch) + App.getInstance().getString(R.string.blank_space) + index;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // One array per key in key order, each with the "0" action before the "1" action. Index 0
        // holds onoff1 and index 1 holds onoff2, giving two pairs to match deviceSwitchNum of 2.
        List<BaseTimingActionBean[]> list = new ArrayList<>();
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(getSwitchString(1), "onoff1", "0"),
                new BaseTimingActionBean(getSwitchString(1), "onoff1", "1")
        });
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(getSwitchString(2), "onoff2", "0"),
                new BaseTimingActionBean(getSwitchString(2), "onoff2", "1")
        });
        return list;
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        // Both lists are rebuilt on each call and replace what the inherited fields held.
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdList = new ArrayList<>();
        // Each key's condition watches its own status key, with empty strings for the last two
        // arguments. Both get hasNextPage set and are added key 1 first.
        CmdConditionModel cmdOnline1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmdOnline2 = new CmdConditionModel(R.string.x_cmd_switch_2, DeviceStateAttrKey.STATUS2, "", "");
        cmdOnline1.hasNextPage = true;
        cmdOnline2.hasNextPage = true;
        cmdList.add(cmdOnline1);
        cmdList.add(cmdOnline2);
        return cmdList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdList = new ArrayList<>();
        // Only all-key commands are listed here, both on onoff_all, as "1" and "0". They are
        // followed by the entry from buildMoreOperationCmd. That helper comes from the imported
        // com.dradafen.iot.helper.AppHelper, not the app.helper class used elsewhere.
        cmdList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        CmdExecuteModel cmdExecuteModel = AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName());
        cmdList.add(cmdExecuteModel);
        return cmdList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries go in first, then positions 3, 4 and 5 on onoff_all. Close-all and
        // close both send "0", and open sends "1".
        super.initDeviceRecommendCmdExecuteMap();

        app.helper.AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0",recommendCmdExecuteModels, 3);
        app.helper.AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1",recommendCmdExecuteModels, 4);
        app.helper.AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0",recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel2KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        // Two switches, matching the two onoff pairs in getTimingActions and the two trigger
        // actions.
        deviceConfig.deviceSwitchNum = 2;
        deviceConfig.deviceTimingActionType = 2;

        // Key 1's resource comes from the helper with open and close power hints. One mipmap is
        // used for every icon slot, and group control icons are set to 0.
        DeviceResource resource = app.helper.AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_00020209000a01, R.mipmap.ic_00020209000a01, R.mipmap.ic_00020209000a01);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000a01);

        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_two);
        resource.setGroupIcon(R.mipmap.ic_00020209000a01);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000a01);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000a01);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000a01);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        // Stored under key "0209000A01"; key 2's entry below uses "0209000A02".
        deviceConfig.mDeviceResourceMap.put("0209000A01", resource);

        // Key 2's resource is built field by field on a fresh DeviceResource rather than through
        // the helper. It uses the same hints, its own mipmap and background, and group control
        // icons of 0.
        resource = new DeviceResource();
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_00020209000a02);
        resource.setDeviceOpenIcon(R.mipmap.ic_00020209000a02);
        resource.setDeviceCloseIcon(R.mipmap.ic_00020209000a02);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000a02);

        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_two02);
        resource.setGroupIcon(R.mipmap.ic_00020209000a02);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000a02);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000a02);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000a02);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000A02", resource);
    }

    @Override
    public void initWisdomActions() {
        // Trigger actions are added in key order, each titled from its x_cmd_switch string and
        // bound to its own onoff attribute.
        WisdomActionBean wa3 = new WisdomActionBean(App.getInstance().getString(R.string.x_cmd_switch_1), "");
        app.helper.AppHelper.setTriggerKey("onoff1", wa3);
        mWisdomActionBeans.add(wa3);
        WisdomActionBean wa4 = new WisdomActionBean(App.getInstance().getString(R.string.x_cmd_switch_2), "");
        app.helper.AppHelper.setTriggerKey("onoff2", wa4);
        mWisdomActionBeans.add(wa4);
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
