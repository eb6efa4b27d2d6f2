/*
 * Declares the device manifest for a light strip that keeps hue, saturation and brightness (HSB).
 * It fills the configuration fields it inherits from AbstractDeviceManifest with default HSB
 * states, on/off automation conditions and commands, recommended command slots, HSB preset
 * builders, seven scene entries, and color and mode actions. It also maps two device-type keys to
 * one shared resource. Each init method only writes to an inherited field, so the base class
 * decides when and in what order they run. At runtime processDeviceState checks an incoming state
 * against the current one and puts the old values back for any attribute group whose filter queue
 * reports the new value as filtered.
 */
package com.dradafen.iot.manifest.light;

import android.graphics.Color;
import android.util.SparseArray;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.LightStrip;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.FormatHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description:智能灯带
 */
public class StripLightManifest extends AbstractDeviceManifest {
    /**
     * Names the filter queue that holds hue, saturation and brightness as one combined string, so
     * the three are checked and restored together rather than one attribute at a time.
     */
    public static final String FILTER_HSB_KEY = "FILTER_HSB_KEY";

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getHsbStates();
        defaultMeshStatusMap = ManifestHelper.getHsbStates();
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are set before the lists are built, so this device can serve as an automation
        // condition and as an automation target.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Conditions watch the status attribute: "1" with "redge" marks turning on, and "0" with
        // "fedge" marks turning off.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close,  DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> models = new ArrayList<>();
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // A third onoff value, "2", is added with OperateTypeSelectActivity attached, while the
        // open and close entries above take no activity.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);
        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base class fills its slots first; slots 3 and 4 are then set through AppHelper, and
        // slot 5 is written directly with a new close model.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        extendRecommendCmdExecuteModels = new HashMap<>();
        WisdomTriggerBuilder wisdomBeanBlue = getRecommendWisdomBean(Color.BLUE);
        // Slots 1 and 2 hold the same builder instance, so any later change to it through either
        // slot shows in both.
        extendRecommendCmdExecuteModels.put(1, wisdomBeanBlue);
        extendRecommendCmdExecuteModels.put(2, wisdomBeanBlue);
        WisdomTriggerBuilder wisdomBeanPink = getRecommendWisdomBean(0xFFFF22C8);
        extendRecommendCmdExecuteModels.put(3, wisdomBeanPink);

        // dim color, switched off after 15 minutes
        WisdomTriggerBuilder wisdomBeanDark = getRecommendWisdomBean(0xFF0D0700);
        // The off command is added after the three HSB triggers with the value 15 * 60 = 900, and
        // only this builder gets it; slot 4 then holds it.
        wisdomBeanDark.addTrigger("onoff", "0", 15 * 60);
        extendRecommendCmdExecuteModels.put(4, wisdomBeanDark);

    }

    /**
     * Converts an ARGB color to HSV and turns each component into a trigger with delay 0. The hue
     * step comes first through addSourceTrigger, labelled with the open-command text, and
     * saturation and brightness follow. For Color.BLUE, colorToHSV gives hue 240, saturation 1 and
     * value 1, sent as "240.00", "1.00" and "1.00".
     */
    private WisdomTriggerBuilder getRecommendWisdomBean(int color) {
        WisdomTriggerBuilder wisdomTriggerBuilder = new WisdomTriggerBuilder();
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        // Locale.ENGLISH keeps a dot as the decimal separator, so "%.2f" never produces a comma
        // under locales that use one.
        wisdomTriggerBuilder.addSourceTrigger(App.getInstance().getString(R.string.cmd_open), "set_hue",
                FormatHelper.formatLocale(Locale.ENGLISH, "%.2f", Float.valueOf(hsv[0])), 0);
        wisdomTriggerBuilder.addTrigger("set_saturation",
                FormatHelper.formatLocale(Locale.ENGLISH, "%.2f", Float.valueOf(hsv[1])), 0);
        wisdomTriggerBuilder.addTrigger("set_brightness",
                FormatHelper.formatLocale(Locale.ENGLISH, "%.2f", Float.valueOf(hsv[2])), 0);
        return wisdomTriggerBuilder;
    }

    @Override
    public void initDeviceRes() {
        // The device screen and the group screen open the same activity.
        deviceConfig.deviceActivityClass = LightStripActivity2.class.getName();
        deviceConfig.groupActivityClass = LightStripActivity2.class.getName();
        deviceConfig.deviceStateClass = LightStrip.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip);
        AppHelper.setAutoAndControlIcons(deviceResource, R.mipmap.ic_auto_device_striplight, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_light_strip_group);
        AppHelper.setGroupIcons(deviceResource, R.mipmap.ic_light_strip_group, R.mipmap.ic_light_strip_group, R.mipmap.ic_auto_group_striplight, R.mipmap.control_group_icon_light_strip_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_close);

        // Both type keys map to one DeviceResource object, so a change made to it later applies to
        // both keys together.
        deviceConfig.mDeviceResourceMap.put("0104000A01", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0104001C01", deviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Scenes go into the inherited mSceneModelSparseArray through this local alias; each
        // SceneBean uses the same number for its first argument, its third argument and its array
        // key, from 1 to 7.
        SparseArray<SceneBean> sceneBeanSparseArray = mSceneModelSparseArray;
        SceneBean sceneBean1 = new SceneBean(1, App.getInstance().getString(R.string.lightstrip_mode_page_mode_1), 1, null);
        SceneBean sceneBean2 = new SceneBean(2, App.getInstance().getString(R.string.menu_mode_9), 2, null);
        SceneBean sceneBean3 = new SceneBean(3, App.getInstance().getString(R.string.menu_mode_8), 3, null);

        SceneBean sceneBean4 = new SceneBean(4, App.getInstance().getString(R.string.lightstrip_mode_page_mode_4), 4, null);

        SceneBean sceneBean5 = new SceneBean(5, App.getInstance().getString(R.string.menu_mode_7), 5, null);
        SceneBean sceneBean6 = new SceneBean(6, App.getInstance().getString(R.string.lightstrip_mode_page_mode_6), 6, null);

        SceneBean sceneBean7 = new SceneBean(7, App.getInstance().getString(R.string.menu_mode_10), 7, null);

        sceneBeanSparseArray.put(1, sceneBean1);
        sceneBeanSparseArray.put(2, sceneBean2);
        sceneBeanSparseArray.put(3, sceneBean3);
        sceneBeanSparseArray.put(4, sceneBean4);
        sceneBeanSparseArray.put(5, sceneBean5);
        sceneBeanSparseArray.put(6, sceneBean6);
        sceneBeanSparseArray.put(7, sceneBean7);

    }

    @Override
    public void initWisdomActions() {
        // The color action lists the same three HSB trigger keys that the preset builders set,
        // while the mode action gets its single "set_mode" key through AppHelper.
        WisdomActionBean actionBeanColor = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        ArrayList<String> triggerColor = new ArrayList<>();
        triggerColor.add("set_hue");
        triggerColor.add("set_saturation");
        triggerColor.add("set_brightness");
        actionBeanColor.setTriggerKeys(triggerColor);
        mWisdomActionBeans.add(actionBeanColor);

        WisdomActionBean actionBeanMode = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_mode", actionBeanMode);
        mWisdomActionBeans.add(actionBeanMode);
    }

    @Override
    public void processDeviceState(DeviceState curState, DeviceState newState) {
        // The current values are read before newState is touched, so they are still available to
        // copy back if the new values turn out to be filtered.
        float saturation = curState.getSaturation();
        float hue = curState.getHue();
        float brightnessFloat = curState.getBrightnessFloat();
        int mode = curState.getMode();
        int speed = curState.getSpeed();
        // The combined key is built from the new state only, using the inherited
        // getHSBfloatString, so its exact format comes from the base class.
        String hsB = getHSBfloatString(new float[]{
                newState.getHue(),
                newState.getSaturation(),
                newState.getBrightnessFloat()});
        if (getFilterQueueByAttrName(FILTER_HSB_KEY).isFiltered(hsB)) {
            newState.setBrightnessFloat(brightnessFloat);
            newState.setHue(hue);
            newState.setSaturation(saturation);
        }

        // Mode and speed each have their own queue, looked up by attribute name, and each is
        // restored on its own, independent of the HSB group and of each other.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.MODE).isFiltered(newState.getMode())) {
            newState.setMode(mode);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).isFiltered(newState.getSpeed())) {
            newState.setSpeed(speed);
        }

    }


}
