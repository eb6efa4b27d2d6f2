/*
 * Configures a bluetooth bulb with cool and warm white plus color. It uses the same
 * CommonCWRGBLightManifest callbacks as the white-only bulb, but with color turned on, bluetooth
 * remote control support, a separate group screen and a third action for color. Beyond the
 * recommended command slots, initDeviceRecommendCmdExecuteMap builds a second map of
 * WisdomTriggerBuilder objects keyed by slot number. initDeviceRes registers icons and extended
 * drawables under the key "0204000E01". It also sets deviceConfig.isHaveColor to true, and the
 * scene helper reads that flag.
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
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BleCWRGBBulbManifest extends CommonCWRGBLightManifest {

    {
        // Runs after the superclass constructor on each construction; unlike the white-only bulb,
        // it also turns on bluetooth remote control support.
        setCanCreateShowGroup(true);

        // 支持步进控制亮度和色温
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);

        setSupportBleRemoteControl(true);
    }

    @Override
    public void initDefaultStatusMap() {
        // Same defaults as the white bulb; both maps are replaced on each call.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // New lists on each call replace the stored ones.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Two conditions only: STATUS "1" with "redge" and STATUS "0" with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open,
                DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close,
                DeviceStateAttrKey.STATUS, "0", "fedge"));

        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        // Both entries pass true as the last argument, as the white bulb does and the radar light
        // does not.
        list.add(new CmdExecuteModel(R.string.cmd_open,
                "onoff", "1", true));
        list.add(new CmdExecuteModel(R.string.cmd_close,
                "onoff", "0", true));

        // The switch entry writes "2" to "onoff" and is attached to OperateTypeSelectActivity.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,
                "onoff", "2", list, OperateTypeSelectActivity.class);

        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Base entries are built first; slots 3 and 4 then get close-all and open-all through the
        // helper.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all,
                "onoff", "1", recommendCmdExecuteModels, 4);

        // Slot 5 is written with put directly, using the three-argument CmdExecuteModel
        // constructor rather than the helper.
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all,
                "onoff", "0"));

        // A new map on each call discards builders left from any earlier call.
        extendRecommendCmdExecuteModels = new HashMap<>();
        WisdomTriggerBuilder hslBuilder = new WisdomTriggerBuilder();
        // The open trigger targets "set_hsl" with a fixed value string and 0 as the last argument.
        hslBuilder.addSourceTrigger(App.getInstance().getString(R.string.cmd_open), "set_hsl", "aaaaffff7fff", 0);
        extendRecommendCmdExecuteModels.put(1, hslBuilder);
        // The same builder object sits under slots 1 and 2, so a change made through one slot
        // shows through the other.
        extendRecommendCmdExecuteModels.put(2, hslBuilder);

        WisdomTriggerBuilder onOffBuilder = new WisdomTriggerBuilder();
        // Slot 4 gets a close trigger on "onoff" with "0"; slots 3 and 5 get no builder.
        onOffBuilder.addSourceTrigger(App.getInstance().getString(R.string.cmd_close), "onoff", "0", 0);
        extendRecommendCmdExecuteModels.put(4, onOffBuilder);
    }

    @Override
    public void initDeviceRes() {
        isCanCreateShowGroup = true;
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Groups open CWLightShowActivity while single devices open BleCWRGBLightActivity2.
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // This true value is what initDeviceSceneBeanArray passes to the scene helper.
        deviceConfig.isHaveColor = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,
                R.string.device_close_light,
                R.mipmap.ic_light_color,
                R.mipmap.ic_light_color,
                R.mipmap.ic_light_color);

        AppHelper.setAutoAndControlIcons(deviceResource,
                R.mipmap.ic_auto_device_colorlight,
                R.mipmap.ic_cwrgb_ballsteeplight_equipment,
                R.mipmap.ic_cwrgb_ballsteeplight_equipment,
                R.mipmap.ic_group_light_color);
        AppHelper.setGroupIcons(deviceResource,
                R.mipmap.ic_group_light_color,
                R.mipmap.ic_group_light_color,
                R.mipmap.ic_auto_group_colorlight,
                R.mipmap.control_group_icon_01000e01);
        // The group close icon matches the last drawable given to setGroupIcons.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000e01);

        // Same key as the extended resource map below, so the two entries pair up.
        deviceConfig.mDeviceResourceMap.put("0204000E01", deviceResource);

        // extended ui resources
        extendDeviceConfig = new ExtendDeviceConfig();
        // extendDeviceConfig was just replaced by a new object, so earlier extended entries are
        // gone.
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        extendDeviceResource.firstValue = R.drawable.bg_circle_cwrgb_bulb_group_open;
        extendDeviceResource.secondValue = R.drawable.bg_circle_cwrgb_bulb_group_close;
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204000E01", extendDeviceResource);

    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Receives true from initDeviceRes, so the helper is asked for the scene set with color.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come wholly from the shared helper.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp),
                BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        // Added between temperature and scene, so the list order is temperature, color, scene; its
        // trigger key "set_hsl" is the same key the open trigger builder uses.
        WisdomActionBean actionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color),
                ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl", actionBean2);
        mWisdomActionBeans.add(actionBean2);

        WisdomActionBean actionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean1);
        mWisdomActionBeans.add(actionBean1);
    }
}
