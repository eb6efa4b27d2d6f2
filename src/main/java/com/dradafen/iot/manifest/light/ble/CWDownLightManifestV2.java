/*
 * Describes the light stored under the key "0204002103" to the manifest framework it extends. It
 * covers its screens, icons, capability flags, automation conditions and actions, scenes, default
 * states and cache cleanup. The overridden init methods fill inherited fields such as
 * deviceConfig, extendDeviceConfig and the command lists. initDeviceAuto builds its lists by
 * calling the two builders, and the scene setup reads the isHaveColor flag set in initDeviceRes.
 * Unlike the other manifests in this package, it uses the fillLight scene helpers and registers
 * its extended resource under a second key.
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
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 0204002103：冷暖射灯
 */

public class CWDownLightManifestV2 extends CommonCWRGBLightManifest {
    /**
     * Enables show-group creation, step control over both brightness and temperature, and BLE
     * remote control.
     */
    public CWDownLightManifestV2() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        setSupportBleRemoteControl(true);
    }

    @Override
    public void initDeviceRes() {
        // Single devices open BleCWRGBLightActivity2 and groups open CWLightShowActivity, both
        // referenced by class name.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Later passed to fillLightSceneBeans, so this value shapes the scene list built for this
        // light.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        // One icon fills all three image slots; the auto, control and group icons set next are
        // stored in the same resource.
        DeviceResource res = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_downlight_cw, R.mipmap.ic_downlight_cw, R.mipmap.ic_downlight_cw);
        AppHelper.setAutoAndControlIcons(res, R.mipmap.ic_auto_device_downlight, R.mipmap.ic_cw_downlight_equipment_open,
                R.mipmap.ic_cw_downlight_equipment_close, R.mipmap.ic_downlight_cw_group);
        AppHelper.setGroupIcons(res, R.mipmap.ic_downlight_cw_group, R.mipmap.ic_downlight_cw_group,
                R.mipmap.ic_auto_group_downlight, R.mipmap.control_group_icon_01001201_open);
        res.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001201_close);
        // The DeviceResource is registered only under "0204002103", while the extended resource
        // below is also stored under "0204002105".
        deviceConfig.mDeviceResourceMap.put("0204002103", res);
        // The single ExtendDeviceResource object is put under two keys, so changing its fields
        // affects both entries.
        extendDeviceConfig = new ExtendDeviceConfig();
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        extendDeviceResource.firstValue = R.drawable.bg_circle_cwdownlight_group_open;
        extendDeviceResource.secondValue = R.drawable.bg_circle_cwdownlight_group_close;
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204002103", extendDeviceResource);
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204002105", extendDeviceResource);
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> models = new ArrayList<>();
        // Open matches STATUS "1" with "redge", close matches STATUS "0" with "fedge"; each call
        // returns a fresh list.
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> models = new ArrayList<>();
        // "onoff" takes "1" to open and "0" to close; "2" (switch) is added by AppHelper along
        // with OperateTypeSelectActivity.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1", true));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0", true));
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);
        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Base recommendations run first, then the open-all and close-all entries are added with
        // positions 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Caches the builders' output, so changes to the builders take effect only when this
        // method runs.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void clearCacheStatus(int deviceID) {
        // Only the two entries named by prefix plus ID are removed (device 12 gives "color12" and
        // "light12"); the base clearCacheStatus is not called here. Exceptions are printed and not
        // rethrown.
        try {
            SPUtil.remove3(App.getInstance(), "color" + deviceID);
            SPUtil.remove3(App.getInstance(), "light"+deviceID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the light-specific scene helper and passes the isHaveColor flag set in
        // initDeviceRes.
        ManifestHelper.fillLightSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillLightSceneStates(mSceneStateSparseArray);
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
