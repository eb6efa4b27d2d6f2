/*
 * Describes a three-key switch to the app. It fills the shared deviceConfig with its screens,
 * state class and icon set, and builds the per-key lists that the timing, open, close, automation
 * and wisdom features read. Each key is addressed by the attribute onoff1, onoff2 or onoff3 with
 * value "0" or "1", while whole-device commands use onoff_all. initDeviceAuto depends on the two
 * list builders further down, whose results become cmdConditionModels and cmdExecuteModels. Labels
 * come from App.getInstance() string lookups, so the application instance must exist before these
 * methods run.
 */
package com.dradafen.iot.manifest.switchs;


import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Use：零火三键
 */
public class ZeroFireSwitch3Manifest extends CommonSwitchManifest {
    @Override
    public void initDeviceAuto() {
        // Both automation roles are enabled, and the two lists assigned next supply the entries
        // behind them.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch3WifiActivity.class.getName();
        deviceConfig.groupActivityClass = Switch3WifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        // Three keys, matching the three per-key entries (left, middle, right) that each list
        // below builds.
        deviceConfig.deviceSwitchNum = 3;
        deviceConfig.deviceTimingActionType = 2;
        // createDeviceResource comes from app.helper.AppHelper, named in full here, which is a
        // different class from the imported com.dradafen.iot.helper.AppHelper used in
        // initDeviceCmdExecuteList; one icon fills all three image slots.
        DeviceResource deviceResource = app.helper.AppHelper.createDeviceResource(
                R.string.device_open_power,
                R.string.device_close_power,
                R.mipmap.ic_switch_ble3,
                R.mipmap.ic_switch_ble3,
                R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch3);
        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch3);
        // Group control open and close icons share one image, like the group open and close icons
        // above.
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000302);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000302);
        // The finished icon set is registered under the key "0203000301".
        deviceConfig.mDeviceResourceMap.put("0203000301", deviceResource);
    }

    @Override
    public void initDeviceCloseActions() {
        // A new list is made on every call, so calling again replaces the actions instead of
        // appending; every entry sets its key's attribute to "0".
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_middle_key), "onoff2", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_right_key), "onoff3", "0"));
    }

    @Override
    public void initDeviceOpenActions() {
        // Mirrors the close actions with value "1", keeping the same left, middle, right order.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_middle_key), "onoff2", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getInstance().getString(R.string.wireless_page_right_key), "onoff3", "1"));
    }

    @Override
    public void initDeviceTimingActions() {

    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> list = new ArrayList<>();
        // Each array pairs one key's "0" action at index 0 with its "1" action at index 1; the
        // list holds three such pairs in left, middle, right order and is rebuilt on every call.
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "0"),
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "onoff1", "1")
        });
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_middle_key), "onoff2", "0"),
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_middle_key), "onoff2", "1")
        });
        list.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_right_key), "onoff3", "0"),
                new BaseTimingActionBean(App.getInstance().getString(R.string.wireless_page_right_key), "onoff3", "1")
        });

        return list;
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionList = new ArrayList<>();
        // Value and type are empty strings, unlike the single-key manifest's "1"/"redge" pair, and
        // each condition is flagged hasNextPage below.
        CmdConditionModel leftCondition = new CmdConditionModel(R.string.wireless_page_left_key, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel middleCondition = new CmdConditionModel(R.string.wireless_page_middle_key, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel rightCondition = new CmdConditionModel(R.string.wireless_page_right_key, DeviceStateAttrKey.STATUS3, "", "");
        leftCondition.hasNextPage = true;
        middleCondition.hasNextPage = true;
        rightCondition.hasNextPage = true;
        conditionList.add(leftCondition);
        conditionList.add(middleCondition);
        conditionList.add(rightCondition);
        return conditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> execList = new ArrayList<>();
        // Only whole-device commands come first: onoff_all set to "1", then to "0", followed by an
        // entry built from SwitchOpSelectActivity's class name.
        execList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        execList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        execList.add(AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName()));
        return execList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first; the three puts then write positions 3, 4 and 5 with
        // onoff_all commands, where close all and close both send "0".
        super.initDeviceRecommendCmdExecuteMap();
        app.helper.AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0", recommendCmdExecuteModels, 3);
        app.helper.AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1", recommendCmdExecuteModels, 4);
        app.helper.AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initWisdomActions() {
        // Each key gets a wisdom action labelled with its name and an empty second value, and
        // setTriggerKey ties it to that key's attribute before it is added; mWisdomActionBeans is
        // appended to without being cleared, so a second call would add three more.
        WisdomActionBean wisdomActionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.wireless_page_left_key), "");
        app.helper.AppHelper.setTriggerKey("onoff1", wisdomActionBean1);
        mWisdomActionBeans.add(wisdomActionBean1);

        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.wireless_page_middle_key), "");
        app.helper.AppHelper.setTriggerKey("onoff2", wisdomActionBean2);
        mWisdomActionBeans.add(wisdomActionBean2);

        WisdomActionBean wisdomActionBean3 = new WisdomActionBean(App.getInstance().getString(R.string.wireless_page_right_key), "");
        app.helper.AppHelper.setTriggerKey("onoff3", wisdomActionBean3);
        mWisdomActionBeans.add(wisdomActionBean3);
    }
}
