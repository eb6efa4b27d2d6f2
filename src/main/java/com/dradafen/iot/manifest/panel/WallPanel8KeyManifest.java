/*
 * Describes a wall panel to the app framework by filling the configuration inherited from
 * CommonSwitchManifest. Timing actions, switch conditions and scene triggers address four channels
 * through onoff1 to onoff4 and STATUS1 to STATUS4. Four click conditions on click1 to click4 are
 * added to the switch conditions. Bulk open and close actions write fixed onoff_multi strings.
 * initDeviceAuto stores the output of the two list builders in inherited fields. One resource
 * object is registered under two keys, and processDeviceState may copy the incoming lightness into
 * the previous state.
 */
package com.dradafen.iot.manifest.panel;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;


/**
 * The initializer block runs on every construction after the superclass constructor, so each
 * instance reports switch-scene support.
 */
public class WallPanel8KeyManifest extends CommonSwitchManifest {
    {
        // 是否可以搭建智慧场景
        setSupportSwitchScene(true);
    }

    /**
     * 四键开关 文本
     */
    private String getSwitchString(int index) {
        // Joins the label string, the blank-space string and the index, so index 2 gives the
        // label, the space text, then "2". It reads resources through the App singleton.
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + index;
    }

    /**
     * 设备支持的定时动作
     */
    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // Returns a new list of four two-element arrays, one per onoffN attribute. In each array,
        // position 0 holds value "0" and position 1 holds value "1".
        final List<BaseTimingActionBean[]> functionList = new ArrayList<>();
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(1), "onoff1", "0"), new BaseTimingActionBean(getSwitchString(1), "onoff1", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(2), "onoff2", "0"), new BaseTimingActionBean(getSwitchString(2), "onoff2", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(3), "onoff3", "0"), new BaseTimingActionBean(getSwitchString(3), "onoff3", "1")});
        functionList.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(4), "onoff4", "0"), new BaseTimingActionBean(getSwitchString(4), "onoff4", "1")});
        return functionList;
    }

    /**
     * Sets both automation flags, then overwrites the inherited condition and action lists with
     * freshly built ones.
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
        // This local list shadows the inherited field. Only initDeviceAuto copies the result into
        // that field.
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        CmdConditionModel switch1 = new CmdConditionModel(R.string.x_cmd_switch_1,
                DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel switch2 = new CmdConditionModel(R.string.x_cmd_switch_2,
                DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel switch3 = new CmdConditionModel(R.string.x_cmd_switch_3,
                DeviceStateAttrKey.STATUS3, "", "");
        CmdConditionModel switch4 = new CmdConditionModel(R.string.x_cmd_switch_4,
                DeviceStateAttrKey.STATUS4, "", "");
        // Each switch condition leads to a further page. Its value and extra fields stay empty.
        switch1.hasNextPage = true;
        switch2.hasNextPage = true;
        switch3.hasNextPage = true;
        switch4.hasNextPage = true;
        cmdConditionModels.add(switch1);
        cmdConditionModels.add(switch2);
        cmdConditionModels.add(switch3);
        cmdConditionModels.add(switch4);

        //拼接click1~click4条件
        CmdConditionModel cmdConditionModel = new CmdConditionModel(R.string.x_cmd_scene_click_1,
                "click1", "1", "bedge");
        // Each click condition matches its attribute against "1" and passes "bedge" as the fourth
        // argument. The switch conditions pass empty strings there instead. The four click entries
        // come after the four switch entries, so the list holds eight conditions in that order.
        cmdConditionModels.add(cmdConditionModel);

        cmdConditionModel = new CmdConditionModel(R.string.x_cmd_scene_click_2, "click2", "1", "bedge");
        cmdConditionModels.add(cmdConditionModel);

        cmdConditionModel = new CmdConditionModel(R.string.x_cmd_scene_click_3, "click3", "1", "bedge");
        cmdConditionModels.add(cmdConditionModel);

        cmdConditionModel = new CmdConditionModel(R.string.x_cmd_scene_click_4, "click4", "1", "bedge");
        cmdConditionModels.add(cmdConditionModel);

        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Open-all and close-all write the same attribute, onoff_multi, with different fixed
        // 16-character values. initDeviceRecommendCmdExecuteMap repeats these exact strings, so a
        // change to one must be made in both places.
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_open_all
                , "onoff_multi", "1111000011110000");
        CmdExecuteModel cmdExecuteModel1 = new CmdExecuteModel(R.string.cmd_close_all,
                "onoff_multi", "1111000000000000");
        cmdExecuteModels.add(cmdExecuteModel);
        cmdExecuteModels.add(cmdExecuteModel1);
        cmdExecuteModels.add(AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent entries go in first. The three added after them pass 3, 4 and 5 with
        // recommendCmdExecuteModels, and close-all and close share the same value.
        super.initDeviceRecommendCmdExecuteMap();
        // 联动行为
        app.helper.AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff_multi", "1111000000000000", recommendCmdExecuteModels, 3);
        app.helper.AppHelper.putCmdModel(R.string.cmd_open,
                "onoff_multi", "1111000011110000", recommendCmdExecuteModels, 4);
        app.helper.AppHelper.putCmdModel(R.string.cmd_close,
                "onoff_multi", "1111000000000000", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        // The MCU flag is true for this panel. Four switches are declared, matching the four
        // onoffN and STATUSN channels used above.
        deviceConfig.deviceActivityClass = WallPanel8KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 4;
        deviceConfig.deviceTimingActionType = 2;
        // A single icon covers the device open, close and main slots. The auto and group-auto
        // slots use a separate auto icon.
        DeviceResource resource = app.helper.AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power,
                R.mipmap.ic_panel_8key, R.mipmap.ic_panel_8key, R.mipmap.ic_panel_8key);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);
        resource.setGroupIcon(R.mipmap.ic_panel_8key);
        resource.setGroupOpenIcon(R.mipmap.ic_panel_8key);
        resource.setGroupCloseIcon(R.mipmap.ic_panel_8key);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_panel_8key);
        resource.setGroupControlIcon(0);
        resource.setGroupControlCloseIcon(0);
        // The same resource object is stored under both keys, so any later change made through one
        // entry also shows under the other.
        deviceConfig.mDeviceResourceMap.put("0109000501", resource);
        deviceConfig.mDeviceResourceMap.put("0209000501", resource);
    }

    @Override
    public void initWisdomActions() {
        // Adds one scene trigger per switch, in order 1 to 4. Each trigger has a localized name
        // and an empty second argument and is bound to its onoffN attribute.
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
        // If the lightness filter queue flags the previous state's lightness, last adopts the
        // incoming value. Otherwise nothing changes, and deviceState is never written.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isFiltered(last.getLightness())) {
            last.setLightness(lightness);
        }
    }

}
