/*
 * Configures a light type that also supports colour, using the same parent hooks as the other
 * light manifests. It differs in turning on show groups and remote control, in picking a separate
 * group screen, and in registering an extra resource pair. That pair is filed under the same
 * product key as the main resource, so one key finds both. initDeviceRes sets isHaveColor to true,
 * and the scene hook passes that flag on, so the resource hook has to run first. Scene actions
 * include a colour action, and the extended scene helpers are used.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
import com.dradafen.iot.manifest.ManifestHelper;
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
import java.util.List;

public class CWRGBDownLightManifest extends CommonCWRGBLightManifest {

    /**
     * Turns on show groups and remote control, and sets step control to cover brightness and
     * temperature.
     */
    public CWRGBDownLightManifest() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        setSupportBleRemoteControl(true);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both default maps are replaced outright with the light state sets.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }


    @Override
    public void initDeviceAuto() {
        // Enables the trigger and action roles, then fills the lists from the two builders below.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Status "1" with "redge" triggers on turn-on, and "0" with "fedge" triggers on turn-off.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close,DeviceStateAttrKey.STATUS,"0","fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // onoff "1" opens and "0" closes.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1",true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0",true));

        // The switch action, "2", is added with OperateTypeSelectActivity attached, unlike the two
        // plain entries.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,"onoff","2",cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Parent entries come first, then close-all, open-all and close-all under 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all,"onoff","0",recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all,"onoff","1",recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all,"onoff","0",recommendCmdExecuteModels,5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // A group opens CWLightShowActivity, while a single device opens BleCWRGBLightActivity2.
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        // State is held in BaseDeviceState instead of DeviceState.
        deviceConfig.deviceStateClass = BaseDeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // True, so the extended scene filler and the colour action below are built for colour.
        deviceConfig.isHaveColor = true;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,R.string.device_close_light,R.mipmap.ic_downlight,R.mipmap.ic_downlight,R.mipmap.ic_downlight);
        AppHelper.setAutoAndControlIcons(deviceResource,R.mipmap.ic_auto_device_downlight,R.mipmap.ic_cwrgb_downlight_equipment_open,R.mipmap.ic_cwrgb_downlight_equipment_close, R.mipmap.ic_downlight_group);
        AppHelper.setGroupIcons(deviceResource,R.mipmap.ic_downlight_group,R.mipmap.ic_downlight_group,R.mipmap.ic_auto_group_downlight,R.mipmap.control_group_icon_01001101_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001101_close);
        // The main resource is filed under this product key.
        deviceConfig.mDeviceResourceMap.put("0204001101",deviceResource);
        // A new extended config replaces any earlier one, so calling this twice keeps only the
        // latest pair.
        extendDeviceConfig = new ExtendDeviceConfig();
        ExtendDeviceResource resource = new ExtendDeviceResource();
        // firstValue holds the open group image and secondValue the closed one; readers of the
        // extended map get them under the same key as the main resource.
        resource.firstValue = R.drawable.bg_circle_cwrgb_downlight_group_open;
        resource.secondValue = R.drawable.bg_circle_cwrgb_downlight_group_close;
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204001101",resource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the extended filler with isHaveColor, which initDeviceRes sets to true.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Uses the matching extended state filler rather than the light-only one.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Three actions are appended in order: brightness-temperature, then colour under "set_hsl"
        // with ColorSelectActivity, then scene mode.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp",actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean actionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene",actionBean1);
        mWisdomActionBeans.add(actionBean1);
    }

}
