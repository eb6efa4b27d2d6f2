/*
 * Describes the light stored under the key "0204001901" to the manifest framework it extends:
 * screens, icons, flags, automation conditions and actions, scenes, default states and cache
 * cleanup. Each overridden init method fills inherited fields such as deviceConfig, the command
 * lists, the scene arrays and mWisdomActionBeans. initDeviceAuto gets its lists by calling the two
 * builders, and initDeviceSceneBeanArray reads the isHaveColor flag from initDeviceRes. Unlike the
 * downlight manifests, it sets no extended resource, uses one activity for both devices and
 * groups, and leaves show-group and BLE remote flags at their inherited values.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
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

/**
 * 0204001901：冷暖灯带
 */

public class CWLightStripManifest extends CommonCWRGBLightManifest {
    /**
     * Only the step-control type is set here, covering brightness and temperature.
     */
    public CWLightStripManifest() {
        setStepControlSupportType(AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDeviceRes() {
        // Devices and groups open the same activity, BleCWRGBLightActivity2, stored by class name.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Later passed to fillExtendedSceneBeans, so this value shapes scene setup for the strip.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        // One strip icon fills all three image slots, and the icons set below go into the same
        // resource.
        DeviceResource res = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_light_strip, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip);
        // The control-open and control-close arguments are the same icon.
        AppHelper.setAutoAndControlIcons(res, R.mipmap.ic_auto_device_striplight, R.mipmap.ic_tapelights_equipment,
                R.mipmap.ic_tapelights_equipment, R.mipmap.ic_light_strip_group);
        AppHelper.setGroupIcons(res, R.mipmap.ic_light_strip_group, R.mipmap.ic_light_strip_group,
                R.mipmap.ic_auto_group_striplight, R.mipmap.control_group_icon_light_strip_open);
        // The open and close group-control slots both hold the same icon.
        res.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_open);
        deviceConfig.mDeviceResourceMap.put("0204001901", res);
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> models = new ArrayList<>();
        // Open matches STATUS "1" with "redge" and close matches STATUS "0" with "fedge"; a new
        // list is returned per call.
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return models;
    }


    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> models = new ArrayList<>();
        // "onoff" takes "1" to open and "0" to close; "2" (switch) is added through AppHelper with
        // OperateTypeSelectActivity.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1", true));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0", true));
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);
        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Base recommendations come first, then the open-all and close-all entries with positions
        // 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // The cached lists reflect the builders only as of this call.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void clearCacheStatus(int deviceID) {
        // Removes only the two entries named by prefix plus ID, e.g. "color3" and "light3" for
        // device 3, without calling the base cleanup; any exception is printed and swallowed.
        try {
            SPUtil.remove3(App.getInstance(), "color" + deviceID);
            SPUtil.remove3(App.getInstance(), "light"+deviceID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initDefaultStatusMap() {
        // Normal status starts from the full light state set and mesh status from the default
        // light states.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initWisdomActions() {
        // Adds two smart actions, each with a label, an activity name and a trigger key:
        // "set_lightness_temp" opens BrightnessSelectActivity and "set_scene" opens
        // ModeSelectActivity.
        WisdomActionBean bean0 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", bean0);
        mWisdomActionBeans.add(bean0);
        WisdomActionBean bean1 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", bean1);
        mWisdomActionBeans.add(bean1);
    }
}
