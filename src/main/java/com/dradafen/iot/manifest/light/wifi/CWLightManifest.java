/*
 * Sets up a color-temperature light type with no RGB by filling the inherited manifest fields:
 * state maps, automation conditions and commands, recommended commands, icons for the single
 * device and for groups, scene data and two extra scene actions. initDeviceAuto calls the two list
 * builders and stores their results. initDeviceSceneBeanArray reads deviceConfig.isHaveColor,
 * which initDeviceRes writes, so that method should run first for the scene beans to match this
 * type.
 */
package com.dradafen.iot.manifest.light.wifi;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // Two maps are kept, the full light states and a separate default set for mesh, both taken
        // from ManifestHelper.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // The flags are set before the lists are built, and each run replaces both stored lists.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();

        // Open matches STATUS "1" with "redge", and close matches "0" with "fedge".
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        ArrayList<CmdExecuteModel> models = new ArrayList<>();

        // "1" and "0" are plain entries on "onoff"; the "2" switch entry is added through
        // AppHelper with OperateTypeSelectActivity attached.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);

        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // After the parent's defaults, close is put at positions 3 and 5 and open at position 4.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Groups and single devices use the same control activity.
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Stays false, and initDeviceSceneBeanArray passes it on, so the scene beans leave out
        // color.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight
        );
        // AppHelper spreads the auto, control and group icons over the resource; the closed group
        // control icon is then set to the same image as the last setGroupIcons argument.
        AppHelper.setAutoAndControlIcons(resource, R.mipmap.ic_auto_device_cwlight, R.mipmap.ic_cw_ballsteeplight_equipment, R.mipmap.ic_cw_ballsteeplight_equipment, R.mipmap.ic_cwlight_group);
        AppHelper.setGroupIcons(resource, R.mipmap.ic_cwlight_group, R.mipmap.ic_cwlight_group, R.mipmap.ic_auto_group_cwlight, R.mipmap.control_group_icon_01000401);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);

        // The finished resource goes under this device type code as its key.
        deviceConfig.mDeviceResourceMap.put("0104000401", resource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Here the scene beans come from the extended set, gated by the color flag that
        // initDeviceRes stored.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray ,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Fills the inherited sparse array in place.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Two actions, temperature and then scene, each with a resource label, a picker activity
        // class name and a trigger key from AppHelper, appended in that order.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean);
        mWisdomActionBeans.add(actionBean);

    }


}
