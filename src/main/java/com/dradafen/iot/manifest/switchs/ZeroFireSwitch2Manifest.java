/*
 * Describes a two-channel switch whose keys map to the attributes "onoff1" and "onoff2", while
 * whole-device commands use "onoff_all". The open and close action methods, getTimingActions and
 * initWisdomActions all build one entry per key, in left-then-right order, and read labels through
 * App.getApp() at call time, so they need the application object to exist. Automation conditions
 * are per key and open a further page. Execution offers all-on, all-off and a more-options entry
 * that leads to SwitchOpSelectActivity. initDeviceRes marks two channels and timing type 2.
 */
package com.dradafen.iot.manifest.switchs;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.switch2.Switch2WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 *   描述：零火线双路开关面板
 */
public class ZeroFireSwitch2Manifest extends CommonSwitchManifest {
    /**
     * 初始化设备关闭的操作方式
     */
    @Override
    public void initDeviceCloseActions(){
        // Each call makes a new list with one close entry per key: the left key sets onoff1 to "0"
        // and the right key sets onoff2 to "0". The labels are read through App.getApp() when this
        // runs.
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key),  "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0"));
    }

    /**
     * 初始化设备开启的操作方式
     */
    @Override
    public void initDeviceOpenActions() {
        // This mirrors the close actions with value "1". Assigning a new list each time means
        // repeated calls replace the old actions instead of adding to them.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key),  "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1"));
    }

    /**
     * 获取设备普通定时操作，每路按键一组关闭和开启的指令
     */
    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // The result holds one array per key, and each array lists the close action ("0") before
        // the open action ("1"). For example, index 0 is the left key's pair on "onoff1" and index
        // 1 is the right key's pair on "onoff2".
        List<BaseTimingActionBean[]> timingActions = new ArrayList<>();
        timingActions.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key),  "onoff1", "0"),
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key),  "onoff1", "1"),
        });
        timingActions.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0"),
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1"),

        });
        return timingActions;
    }

    /**
     * The body is empty, so this method builds nothing. Per-key timing lists come from
     * getTimingActions, which creates new arrays on every call.
     */
    @Override
    public void initDeviceTimingActions() {
    }

    /**
     * 初始化设备各按键的智能操作
     */
    @Override
    public void initWisdomActions() {
        // 左键
        WisdomActionBean leftKey = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_left_key), "");
        // The key is tied to "onoff1" before it is added, and the empty second constructor
        // argument is left as given.
        AppHelper.setTriggerKey("onoff1", leftKey);
        // mWisdomActionBeans is added to, never cleared, so calling this method twice would list
        // each key twice.
        mWisdomActionBeans.add(leftKey);

        // 右键
        WisdomActionBean rightKey = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_right_key), "");
        AppHelper.setTriggerKey("onoff2", rightKey);
        mWisdomActionBeans.add(rightKey);
    }


    /**
     * 是否支持自动化操作
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists are rebuilt here, which replaces any earlier per-key conditions or execute
        // entries.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化设备支持的自动化条件
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> conditionList = new ArrayList<>();
        // The value and the last argument are empty because hasNextPage sends the choice to a
        // further page instead of fixing a state here.
        CmdConditionModel bCmdModel1 = new CmdConditionModel(R.string.wireless_page_left_key, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel bCmdModel2 = new CmdConditionModel(R.string.wireless_page_right_key, DeviceStateAttrKey.STATUS2, "", "");
        bCmdModel1.hasNextPage = true;
        bCmdModel2.hasNextPage = true;
        conditionList.add(bCmdModel1);
        conditionList.add(bCmdModel2);

        return conditionList;
    }

    /**
     * 初始化设备支持的自动化操作
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> executeCmdList = new ArrayList<>();
        // Both whole-device entries act on "onoff_all", so they switch the two channels together.
        // Control of a single key goes through the more-operations entry added below.
        executeCmdList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        executeCmdList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));

        // This call is written with its full package because the simple name AppHelper already
        // refers to the imported app.helper class.
        executeCmdList.add(com.dradafen.iot.helper.AppHelper.buildMoreOperationCmd(SwitchOpSelectActivity.class.getName()));

        return executeCmdList;
    }

    /**
     * 初始化推荐设备场景操作
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries are added after the superclass ones and all target "onoff_all". The open
        // label pairs with "1", and both close labels pair with "0".
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff_all", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff_all", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff_all", "0", recommendCmdExecuteModels, 5);
    }

    /**
     * 初始化设备注册时的图标资源，以及各种功能标识
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass    = Switch2WifiActivity.class.getName();
        deviceConfig.groupActivityClass     = Switch2WifiActivity.class.getName();
        deviceConfig.deviceStateClass       = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff             = true;
        deviceConfig.isHaveMcu               = false;
        // deviceSwitchNum 2 and timing type 2 match the two per-key timing arrays returned by
        // getTimingActions.
        deviceConfig.deviceSwitchNum         = 2;
        deviceConfig.deviceTimingActionType  = 2;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power,
                R.string.device_close_power,R.mipmap.ic_switch_ble2,
                R.mipmap.ic_switch_ble2,R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);
        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch2);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_01000202);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202);
        // Each group and control icon is set one by one rather than through the helper calls used
        // by the single-channel manifests, and every icon is then registered under this one key.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202);
        deviceConfig.mDeviceResourceMap.put("0203000201", deviceResource);
    }
}
