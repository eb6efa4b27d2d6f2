/*
 * Describes a four-switch wall panel to the app framework by filling the configuration inherited
 * from CommonSwitchManifest. Timing actions, automation conditions, scene triggers and the switch
 * count all address four channels, through onoff1 to onoff4 or STATUS1 to STATUS4. Bulk open and
 * close actions use the single attribute onoff_all instead. initDeviceAuto stores the output of
 * the two list builders in inherited fields, so those builders only return new lists and never
 * read the fields. processDeviceState may copy the incoming lightness into the previous state.
 */
package com.dradafen.iot.manifest.panel;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel4KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;


/**
 * The initializer block runs on every construction, right after the superclass constructor, so
 * each instance reports switch-scene support.
 */
public class WallPanel4KeyManifest extends CommonSwitchManifest {
    {
        // 是否可以搭建智慧场景
        setSupportSwitchScene(true);
    }

    /**
     * 四键开关 文本
     */
    private String getSwitchString(int index){
        // Joins the label string, the blank-space string and the decimal index, so index 3 yields
        // the label, the space text, then "3". Resources come from the App singleton, so the
        // application must already exist.
        return App.getApp().getString(R.string.x_panel_8_key_switch)+App.getApp().getString(R.string.blank_space)+index;
    }
    /**
     * 设备支持的定时动作
     */
    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // Builds a new list on each call with one two-element array per switch, four in all.
        // Element 0 sets that switch's attribute to "0" and element 1 sets it to "1", so callers
        // can choose an action by array position.
        final List<BaseTimingActionBean[]> functionList = new ArrayList<>();
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(1), "onoff1", "0"), new BaseTimingActionBean(getSwitchString(1), "onoff1", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(2), "onoff2", "0"), new BaseTimingActionBean(getSwitchString(2), "onoff2", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(3), "onoff3", "0"), new BaseTimingActionBean(getSwitchString(3), "onoff3", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(4), "onoff4", "0"), new BaseTimingActionBean(getSwitchString(4), "onoff4", "1")});
        return functionList;
    }

    /**
     * Sets both automation flags, then replaces the cached condition and action lists with freshly
     * built ones. A repeated call rebuilds both lists.
     */
    @Override
    public void initDeviceAuto() {
        // 设置这个设备是否支持条件
        deviceConfig.isAutoCondition = true;
        // 设置这个设备是否支持行为
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // This local list shadows the inherited field of the same name. The result reaches that
        // field only through initDeviceAuto.
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        CmdConditionModel switch1 = new CmdConditionModel(R.string.x_cmd_switch_1,
                DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel switch2 = new CmdConditionModel(R.string.x_cmd_switch_2,
                DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel switch3 = new CmdConditionModel(R.string.x_cmd_switch_3,
                DeviceStateAttrKey.STATUS3, "", "");
        CmdConditionModel switch4 = new CmdConditionModel(R.string.x_cmd_switch_4,
                DeviceStateAttrKey.STATUS4, "", "");
        // Each switch condition is marked as leading to a further page. The value and extra
        // arguments were left empty when the conditions were built.
        switch1.hasNextPage = true;
        switch2.hasNextPage = true;
        switch3.hasNextPage = true;
        switch4.hasNextPage = true;
        cmdConditionModels.add(switch1);
        cmdConditionModels.add(switch2);
        cmdConditionModels.add(switch3);
        cmdConditionModels.add(switch4);
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The order is open-all, close-all, then the generic more-operations entry that names
        // SwitchOpSelectActivity. Both bulk entries write onoff_all, with "1" to open and "0" to
        // close.
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        CmdExecuteModel openAllCmd = new CmdExecuteModel(R.string.cmd_open_all,
                "onoff_all", "1");
        CmdExecuteModel closeAllCmd = new CmdExecuteModel(R.string.cmd_close_all,
                "onoff_all", "0");
        cmdExecuteModels.add(openAllCmd);
        cmdExecuteModels.add(closeAllCmd);
        cmdExecuteModels.add(AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent setup runs first, so its entries are in recommendCmdExecuteModels before
        // these three are added with the integers 3, 4 and 5. Open sends onoff_all "1". Close-all
        // and close both send "0".
        super.initDeviceRecommendCmdExecuteMap();
        // 联动行为
        app.helper.AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0", recommendCmdExecuteModels, 3);
        app.helper.AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1", recommendCmdExecuteModels, 4);
        app.helper.AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        // No group screen class is registered. The switch count of 4 matches the four channels
        // used by the timing, condition and trigger lists.
        deviceConfig.deviceActivityClass = WallPanel4KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 4;
        deviceConfig.deviceTimingActionType = 2;
        // One icon fills every device and group slot for this key, with the shared background and
        // group control icons set to 0.
        DeviceResource resource = app.helper.AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_00020209000c01, R.mipmap.ic_00020209000c01, R.mipmap.ic_00020209000c01);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000c01);
        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);
        resource.setGroupIcon(R.mipmap.ic_00020209000c01);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000c01);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000c01);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000c01);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000C01", resource);
        // A new DeviceResource is required here because the first object is already stored in the
        // map. Reusing it would overwrite the icons of that entry as well.
        resource = new DeviceResource();
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_00020209000c02);
        resource.setDeviceOpenIcon(R.mipmap.ic_00020209000c02);
        resource.setDeviceCloseIcon(R.mipmap.ic_00020209000c02);
        resource.setDeviceAutoIcon(R.mipmap.ic_00020209000c02);
        resource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);
        resource.setGroupIcon(R.mipmap.ic_00020209000c02);
        resource.setGroupOpenIcon(R.mipmap.ic_00020209000c02);
        resource.setGroupCloseIcon(R.mipmap.ic_00020209000c02);
        resource.setGroupAutoIcon(R.mipmap.ic_00020209000c02);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        deviceConfig.mDeviceResourceMap.put("0209000C02", resource);


    }

    @Override
    public void initWisdomActions() {
        // Registers one scene trigger per switch, in order 1 to 4. Each bean gets a localized
        // switch name and an empty second argument, and setTriggerKey binds it to the matching
        // onoffN attribute.
        WisdomActionBean actionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        app.helper.AppHelper.setTriggerKey("onoff1", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_2), "");
        app.helper.AppHelper.setTriggerKey("onoff2", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_3), "");
        app.helper.AppHelper.setTriggerKey("onoff3", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_4), "");
        app.helper.AppHelper.setTriggerKey("onoff4", actionBean);
        mWisdomActionBeans.add(actionBean);
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState last) {
        // 亮度命中过滤队列时,改用 deviceState 的亮度
        int lightness = deviceState.getLightness();
        // When the lightness filter queue flags the previous state's lightness, that state takes
        // the incoming lightness. Otherwise last is left unchanged. deviceState is only read.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isFiltered(last.getLightness())) {
            last.setLightness(lightness);
        }
    }

}
