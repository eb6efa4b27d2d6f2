/*
 * Configures the device shown by YubaActivity through the same CommonCWRGBLightManifest setup
 * hooks that ThermostatManifest overrides, each of which fills one inherited field. Here
 * automation is enabled only as an execute target, yet a condition list is still built. Execute
 * and recommended commands switch the "onoff1" attribute, with "1" and "0" labelled by its own
 * strings. The wisdom actions tie labels to the keys "onoff1", "onoff_all" and "onoff_scene". The
 * resource entry uses one icon for every slot and sets no group activity.
 */
package com.dradafen.iot.manifest.home_devices;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.YubaSelectActivity;
import com.dradafen.iot.view.device.home_devices.YubaActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class YubaManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap(){

        defaultStatusMap = ManifestHelper.getLightFullStates();

        defaultMeshStatusMap = ManifestHelper.getLightFullStates();

    }

    @Override
    public void initDeviceAuto(){

        // Conditions are switched off, but cmdConditionModels is still filled below, so the list
        // is ready if the flag is turned on.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();

        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();

        // "redge" / "fedge": trigger on the rising / falling edge of the status
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        // These conditions read DeviceStateAttrKey.STATUS, while the execute commands below write
        // "onoff1", so the two lists work on different keys.
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        ArrayList<CmdExecuteModel> models = new ArrayList<>();

        models.add(new CmdExecuteModel(R.string.x0713, "onoff1", "1"));
        // As in the thermostat manifest, only the close entry is tied to an activity class, here
        // YubaSelectActivity.
        AppHelper.addCmdModelWithClass(R.string.x0714, "onoff1", "0", models, YubaSelectActivity.class);

        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {

        // The parent's entries come first; then positions 3 and 5 get the x0714 label with "0",
        // and position 4 gets the x0713 label with "1", all on "onoff1".
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.x0714, "onoff1", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.x0713, "onoff1", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.x0714, "onoff1", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes() {

        deviceConfig.deviceActivityClass = YubaActivity.class.getName();
        // deviceActivityClass is set while groupActivityClass stays null, so this config names no
        // screen for groups.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // The same bath icon is used for every slot, both in this call and in the setters below.
        DeviceResource deviceResBean = AppHelper.createDeviceResource(R.string.x0700, R.string.x0701, R.mipmap.ic_smart_bath_bully, R.mipmap.ic_smart_bath_bully, R.mipmap.ic_smart_bath_bully);

        deviceResBean.setGroupIcon(R.mipmap.ic_smart_bath_bully);
        deviceResBean.setGroupOpenIcon(R.mipmap.ic_smart_bath_bully);
        deviceResBean.setGroupCloseIcon(R.mipmap.ic_smart_bath_bully);
        deviceResBean.setDeviceAutoIcon(R.mipmap.ic_smart_bath_bully);
        deviceResBean.setDeviceControlIcon(R.mipmap.ic_smart_bath_bully);
        deviceResBean.setDeviceControlCloseIcon(R.mipmap.ic_smart_bath_bully);

        // The bean is registered in the inherited resource map under the key "010A000101".
        deviceConfig.mDeviceResourceMap.put("010A000101", deviceResBean);

    }

    @Override
    public void initDeviceSceneBeanArray() {

        // Scene beans and scene states are both filled in place by ManifestHelper.
        ManifestHelper.fillSceneBeans(mSceneModelSparseArray);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions(){

        // This action triggers on "onoff1", the same key that the execute and recommended commands
        // switch.
        WisdomActionBean operaWaterAction = new WisdomActionBean(App.getInstance().getString(R.string.x0704), null);
        List<String> operaWaterKeys = new ArrayList<>();
        operaWaterKeys.add("onoff1");
        operaWaterAction.setTriggerKeys(operaWaterKeys);

        WisdomActionBean switchAllAction = new WisdomActionBean(App.getInstance().getString(R.string.x0706), null);
        List<String> switchAllKeys = new ArrayList<>();
        // Only this action uses "onoff_all".
        switchAllKeys.add("onoff_all");
        switchAllAction.setTriggerKeys(switchAllKeys);

        WisdomActionBean switchAwayAction = new WisdomActionBean(App.getInstance().getString(R.string.x0707), null);
        List<String> switchAwayKeys = new ArrayList<>();
        // This action and the four after it all use "onoff_scene", so these five differ only by
        // label text.
        switchAwayKeys.add("onoff_scene");
        switchAwayAction.setTriggerKeys(switchAwayKeys);

        WisdomActionBean switchSleepAction = new WisdomActionBean(App.getInstance().getString(R.string.x0708), null);
        List<String> switchSleepKeys = new ArrayList<>();
        switchSleepKeys.add("onoff_scene");
        switchSleepAction.setTriggerKeys(switchSleepKeys);

        WisdomActionBean switchWakeUpAction = new WisdomActionBean(App.getInstance().getString(R.string.x0709), null);
        ArrayList<String> switchWakeUpKeys = new ArrayList<>();
        switchWakeUpKeys.add("onoff_scene");
        switchWakeUpAction.setTriggerKeys(switchWakeUpKeys);

        WisdomActionBean switchHomeAction = new WisdomActionBean(App.getInstance().getString(R.string.x0710), null);
        ArrayList<String> switchHomeKeys = new ArrayList<>();
        switchHomeKeys.add("onoff_scene");
        switchHomeAction.setTriggerKeys(switchHomeKeys);

        WisdomActionBean switchExitAction = new WisdomActionBean(App.getInstance().getString(R.string.x0711), null);
        ArrayList<String> switchExitKeys = new ArrayList<>();
        switchExitKeys.add("onoff_scene");
        switchExitAction.setTriggerKeys(switchExitKeys);


        // The add order sets each action's place in mWisdomActionBeans: the "onoff1" action first,
        // the "onoff_all" action second, then the five "onoff_scene" actions.
        mWisdomActionBeans.add(operaWaterAction);
        mWisdomActionBeans.add(switchAllAction);
        mWisdomActionBeans.add(switchAwayAction);
        mWisdomActionBeans.add(switchSleepAction);
        mWisdomActionBeans.add(switchWakeUpAction);
        mWisdomActionBeans.add(switchHomeAction);
        mWisdomActionBeans.add(switchExitAction);
    }

}
