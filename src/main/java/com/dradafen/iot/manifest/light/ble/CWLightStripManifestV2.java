/*
 * Configures how the app handles one light type with brightness and colour-temperature control, by
 * overriding the parent manifest's init hooks to fill inherited fields: default state maps,
 * automation triggers and actions, recommended commands, screens and icons, scene data and extra
 * scene actions. Each hook writes its own fields, with one link between them: initDeviceRes sets
 * deviceConfig.isHaveColor to false and initDeviceSceneBeanArray reads that flag. The resource
 * hook therefore has to run before the scene hook for the flag to take effect.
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

public class CWLightStripManifestV2 extends CommonCWRGBLightManifest {

    /**
     * Step control is widened to brightness plus temperature here; everything else starts from the
     * parent's defaults.
     */
    public CWLightStripManifestV2() {
        setStepControlSupportType(AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void clearCacheStatus(int devId) {
        // Removes the two cached per-device preference entries, whose keys are a prefix plus the
        // device id, so devId 7 clears "color7" and "light7". Any exception is printed and
        // swallowed, so a failed removal does not reach the caller.
        try {
            SPUtil.remove(App.getInstance(), "color" + devId);
            SPUtil.remove(App.getInstance(), "light" + devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDefaultStatusMap() {
        // Both maps are replaced outright rather than merged: the full light state set goes to
        // defaultStatusMap and the default set to defaultMeshStatusMap.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // Marks the device usable both as an automation trigger and as an automation action, then
        // stores fresh lists from the two builders below. Overriding either builder changes what
        // ends up in these inherited fields.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Triggers watch the status attribute: "1" with "redge" for turning on, "0" with "fedge"
        // for turning off.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Actions write the onoff attribute, "1" to open and "0" to close, each with the flag set
        // to true.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1",true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0",true));

        // Value "2" is the switch action; unlike the two above it goes through the helper so that
        // OperateTypeSelectActivity is attached to the entry.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,"onoff","2",cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Parent entries are filled first, then three onoff commands follow with the numbers 3, 4
        // and 5: close-all at 3, open-all at 4 and close-all again at 5.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        // The single device and a group of them open the same control screen, and state is held in
        // DeviceState.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // False here tells the scene filler further down that this device has no colour; changing
        // it changes which scene beans get built.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip);
        AppHelper.setAutoAndControlIcons(deviceResource, R.mipmap.ic_auto_device_striplight, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_light_strip_group);
        AppHelper.setGroupIcons(deviceResource, R.mipmap.ic_light_strip_group, R.mipmap.ic_light_strip_group, R.mipmap.ic_auto_group_striplight, R.mipmap.control_group_icon_light_strip_open);
        // The group close icon is the same resource as the open one passed above, so the group
        // control shows one image in both states.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_open);

        // The finished resource is filed under this product key in the shared resource map.
        deviceConfig.mDeviceResourceMap.put("0204002001", deviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Depends on initDeviceRes having already set isHaveColor, which is false for this type.
        ManifestHelper.fillLightSceneBeans(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillLightSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each extra scene action pairs a localized label, the class name of the screen that edits
        // it, and a trigger key. Brightness-temperature is appended first, then scene mode.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp",actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);
    }
}
