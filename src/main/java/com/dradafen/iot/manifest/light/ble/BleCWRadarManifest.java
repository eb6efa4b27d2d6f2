/*
 * Configures a bluetooth cool and warm white radar light. It follows the white-only bulb setup,
 * but adds more-group support, uses RadarLightActivity for both device and group screens, and has
 * its own device key "0204002301". The instance initializer sets capability flags, and each init
 * method fills one group of inherited CommonCWRGBLightManifest fields. initDeviceAuto stores fresh
 * lists from the two list factories. initDeviceRes registers icons and extended drawables under
 * the same key in two maps and sets isHaveColor to false, which the scene helper reads.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.lamp.RadarLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * the manifest for radar light
 */
public class BleCWRadarManifest extends CommonCWRGBLightManifest {

    {
        // Set straight on the inherited field with no setter; neither bulb manifest sets it.
        supportMoreGroup = true;

        setCanCreateShowGroup(true);
        // 支持步进控制亮度和色温
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both default maps are replaced, not merged, on each call.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // Enables the light as both an automation condition and an automation action.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Each call stores new lists built by the two factories below.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Two conditions only: STATUS "1" pairs with "redge" and STATUS "0" with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open,
                DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close,
                DeviceStateAttrKey.STATUS, "0", "fedge"));

        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        // Unlike the bulbs, these entries use the three-argument constructor with no trailing
        // flag.
        list.add(new CmdExecuteModel(R.string.cmd_open,
                "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close,
                "onoff", "0"));

        // The switch entry writes "2" to "onoff" and carries OperateTypeSelectActivity, for three
        // entries in all.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,
                "onoff", "2", list, OperateTypeSelectActivity.class);

        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Base entries come first; slots 3 and 5 then both get close-all with "0" and slot 4 gets
        // open-all with "1".
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all,
                "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        isCanCreateShowGroup = true;
        // Device and group screens are both RadarLightActivity.
        deviceConfig.deviceActivityClass = RadarLightActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // This false value is what initDeviceSceneBeanArray passes to the scene helper.
        deviceConfig.isHaveColor = false;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,
                R.string.device_close_light,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight);

        // These icons are the same ones the white-only bulb uses; only the map key differs.
        AppHelper.setAutoAndControlIcons(deviceResource,
                R.mipmap.ic_auto_device_cwlight,
                R.mipmap.ic_cw_ballsteeplight_equipment,
                R.mipmap.ic_cw_ballsteeplight_equipment,
                R.mipmap.ic_cwlight_group);

        AppHelper.setGroupIcons(deviceResource, R.mipmap.ic_cwlight_group,
                R.mipmap.ic_cwlight_group,
                R.mipmap.ic_auto_group_cwlight,
                R.mipmap.control_group_icon_01000401);
        // The group close icon matches the last drawable given to setGroupIcons.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);

        // Same key as the extended resource map below, so the two entries pair up.
        deviceConfig.mDeviceResourceMap.put("0204002301", deviceResource);

        // extended ui resources
        extendDeviceConfig = new ExtendDeviceConfig();
        // extendDeviceConfig was just replaced by a new object, so earlier extended entries are
        // dropped.
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        // The same group open and close backgrounds as the white-only bulb.
        extendDeviceResource.firstValue = R.drawable.bg_circle_cw_bulb_group_open;
        extendDeviceResource.secondValue = R.drawable.bg_circle_cw_bulb_group_close;
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204002301", extendDeviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Receives false from initDeviceRes, so the helper is asked for the scene set without
        // color.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Temperature action first, then scene; App.getInstance() must be available when this
        // runs.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp),
                BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean actionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean1);
        mWisdomActionBeans.add(actionBean1);
    }
}
