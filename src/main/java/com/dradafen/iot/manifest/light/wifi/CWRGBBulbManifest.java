/*
 * Sets up a color bulb type with both color temperature and RGB by filling the inherited manifest
 * fields: state maps, automation conditions and commands, recommended commands, icons for single
 * devices and groups, scene data and three extra scene actions. initDeviceAuto builds and stores
 * the two automation lists. initDeviceRes is the method that sets isHaveColor to true, and
 * initDeviceSceneBeanArray reads that flag, so running initDeviceRes first decides whether the
 * color scene beans are included. Color is also what adds the hue action between the temperature
 * and scene actions.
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
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWRGBBulbManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // Full light states and the mesh defaults both come from ManifestHelper.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // The device can be a trigger and a target; each run replaces the stored lists with fresh
        // ones.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();

        // A STATUS of "1" with "redge" counts as open, and "0" with "fedge" counts as closed.
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        ArrayList<CmdExecuteModel> models = new ArrayList<>();

        // The switch value "2" is added through AppHelper together with OperateTypeSelectActivity,
        // after the plain open and close entries.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);

        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // After the parent's defaults, the labels are the "all" variants: close-all at positions 3
        // and 5 and open-all at 4, still "0" and "1" on "onoff".
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // One activity serves both single devices and groups.
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // Set true here, after the other flags; initDeviceSceneBeanArray reads it later to include
        // the color scene beans.
        deviceConfig.isHaveColor = true;

        DeviceResource resource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_light_color,
                R.mipmap.ic_light_color,
                R.mipmap.ic_light_color
        );
        // The first call sets the auto and control icons and the second sets the group icons; the
        // closed group control icon then reuses the last group icon argument.
        AppHelper.setAutoAndControlIcons(resource, R.mipmap.ic_auto_device_colorlight, R.mipmap.ic_cwrgb_ballsteeplight_equipment, R.mipmap.ic_cwrgb_ballsteeplight_equipment, R.mipmap.ic_group_light_color);
        AppHelper.setGroupIcons(resource, R.mipmap.ic_group_light_color, R.mipmap.ic_group_light_color, R.mipmap.ic_auto_group_colorlight, R.mipmap.control_group_icon_01000e01);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000e01);

        // The complete resource is stored under this device type code.
        deviceConfig.mDeviceResourceMap.put("0104000E01", resource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The extended scene beans take in color entries only when the flag is true, so the order
        // in which initDeviceRes runs matters here.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // The inherited sparse array is filled in place with the shared scene states.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Three actions are appended in order: temperature-brightness ("set_lightness_temp"),
        // color ("set_hsl") and scene ("set_scene"), each with a label from App resources and its
        // picker activity class name.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        // Only this type adds the color picker action, which matches the true color flag above.
        actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean);
        mWisdomActionBeans.add(actionBean);
    }

}
