/*
 * Configures another colour-capable light type through the parent's hooks, with show groups and
 * remote control enabled. It uses BaseDeviceState and the separate group screen, but takes its
 * icons from the light strip set and fills scenes with the light-only helpers. No extended
 * resource is registered. initDeviceRes sets isHaveColor to true, and initDeviceSceneBeanArray
 * reads it, so the resource hook must come first.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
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

public class CWRGBDownLightManifestV2 extends CommonCWRGBLightManifest {

    /**
     * Enables show groups, brightness-plus-temperature step control and remote control before any
     * init hook runs.
     */
    public CWRGBDownLightManifestV2() {
        setCanCreateShowGroup(true);
        setStepControlSupportType(AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
        setSupportBleRemoteControl(true);
    }


    @Override
    public void initDefaultStatusMap() {
        // New maps from the helper overwrite both default state fields.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }


    @Override
    public void initDeviceAuto() {
        // The device can act as a trigger and as an action; the lists come from this class's
        // builders.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // "redge" goes with status "1" (on) and "fedge" with "0" (off).
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // onoff "1" opens the light and "0" closes it.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1",true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0",true));

        // Value "2" is the switch entry, added with OperateTypeSelectActivity attached.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,"onoff","2",cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first, then close-all at 3, open-all at 4 and close-all
        // again at 5 are added.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        // A single device opens BleCWRGBLightActivity2, while a group opens CWLightShowActivity.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = CWLightShowActivity.class.getName();
        deviceConfig.deviceStateClass = BaseDeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // True, so the scene filler receives colour support and a colour action is added below.
        deviceConfig.isHaveColor = true;
        deviceConfig.deviceTimingActionType = 1;
        // The icons are the light strip set, the same ones the strip manifest uses.
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip);
        AppHelper.setAutoAndControlIcons(deviceResource, R.mipmap.ic_auto_device_striplight, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_tapelights_equipment, R.mipmap.ic_light_strip_group);
        AppHelper.setGroupIcons(deviceResource, R.mipmap.ic_light_strip_group, R.mipmap.ic_light_strip_group, R.mipmap.ic_auto_group_striplight, R.mipmap.control_group_icon_light_strip_open);
        // The close icon reuses the open resource, so the group control image does not change with
        // state.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_open);

        // The resource is stored under this type's own product key.
        deviceConfig.mDeviceResourceMap.put("0204002201", deviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Uses the light-only filler, passing the true colour flag set in initDeviceRes.
        ManifestHelper.fillLightSceneBeans(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Uses the light-only scene state filler, not the extended one.
        ManifestHelper.fillLightSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Appends brightness-temperature first, then colour under "set_hsl" with
        // ColorSelectActivity, then scene mode.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp",actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean actionBeanColor = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl",actionBeanColor);
        mWisdomActionBeans.add(actionBeanColor);

        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);
    }
}
