/*
 * Describes a top light device type by filling the configuration fields inherited from
 * CommonCWRGBLightManifest. It covers default states, automation conditions and actions,
 * recommended actions by slot, screen and icon resources, four preset scenes, and two
 * scene-editing actions. The overrides write only into base-class state and do not call one
 * another, except initDeviceAuto, which uses the two list builders.
 * initDeviceRecommendCmdExecuteMap also runs the superclass version before adding its own entries.
 * Compared with the desk lamp manifest, it uses the generic BLE CW/RGB screen, clears the MCU
 * flag, registers a single product code, and adds a timed off step to recommended slot 4.
 */
package com.dradafen.iot.manifest.light.nvc;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LDWSTopLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // The plain status map takes the full light state set and the mesh map takes the default
        // set, both from ManifestHelper.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // These flags enable the light in automation, both as a condition and as an action. The
        // lists assigned below define the choices.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // The conditions test STATUS against "1" (open) and "0" (close), each with its own tag,
        // "redge" or "fedge".
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        // Besides the plain "1" and "0" writes, a third "onoff" action with value "2" is added
        // along with OperateTypeSelectActivity.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2",cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass entries come first. The direct put at key 5 then replaces anything stored
        // there before.
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels,4);
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));


        // A fresh map is created on each call, so earlier extended entries do not survive.
        extendRecommendCmdExecuteModels = new HashMap<>();
        WisdomTriggerBuilder wisdomTriggerBuilder1 = new WisdomTriggerBuilder();
        // Each slot's builder carries a "set_lightness_temp" trigger, the same key registered on
        // the first bean in initWisdomActions. Slots 2 and 3 use the same value string.
        wisdomTriggerBuilder1.addTrigger("set_lightness_temp", "6564000", 0);
        extendRecommendCmdExecuteModels.put(1, wisdomTriggerBuilder1);

        WisdomTriggerBuilder wisdomTriggerBuilder2 = new WisdomTriggerBuilder();
        wisdomTriggerBuilder2.addTrigger("set_lightness_temp", "665760", 0);
        extendRecommendCmdExecuteModels.put(2, wisdomTriggerBuilder2);

        WisdomTriggerBuilder wisdomTriggerBuilder3 = new WisdomTriggerBuilder();
        wisdomTriggerBuilder3.addTrigger("set_lightness_temp", "665760", 0);
        extendRecommendCmdExecuteModels.put(3, wisdomTriggerBuilder3);

        WisdomTriggerBuilder wisdomTriggerBuilder4 = new WisdomTriggerBuilder();
        wisdomTriggerBuilder4.addTrigger("set_lightness_temp", "338080", 0);
        // Slot 4 adds a second step, a close command ("onoff" = "0") with the number 900, through
        // addSourceTrigger, after its lighting trigger.
        wisdomTriggerBuilder4.addSourceTrigger(App.getInstance().getString(R.string.cmd_close), "onoff", "0", 900);
        extendRecommendCmdExecuteModels.put(4, wisdomTriggerBuilder4);
    }

    @Override
    public void initDeviceRes() {

        // The shared BleCWRGBLightActivity2 screen is used for this device, and no group screen is
        // set.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        // The MCU flag is false here, unlike the desk lamp manifest.
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;

        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceRes = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_toplight, R.mipmap.ic_toplight, R.mipmap.ic_toplight);

        // The automation list uses a dedicated icon, while the three base slots share one mipmap.
        deviceRes.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);

        deviceRes.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        // The control screen is given the same open image for both the open and close states.
        deviceRes.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        // Only one product code is registered, so the resource applies to that code alone.
        deviceConfig.mDeviceResourceMap.put("0104001E01", deviceRes);
    }

    @Override
    public void initDeviceSceneBeanArray() {

        // Scene ids, the third argument and the sparse-array keys all run 3 to 6 in step. The
        // SceneState values match the desk lamp's, while the scene names differ.
        SceneBean model0 = new SceneBean(3, App.getInstance().getString(R.string.x0537), 3, new SceneState(100, 14947));
        SceneBean model1 = new SceneBean(4, App.getInstance().getString(R.string.x0517), 4, new SceneState(30, 7368));
        SceneBean model2 = new SceneBean(5, App.getInstance().getString(R.string.x0229), 5, new SceneState(70, 800));
        SceneBean model3 = new SceneBean(6, App.getInstance().getString(R.string.menu_mode_6), 6, new SceneState(10, 9894));

        mSceneModelSparseArray.put(3, model0);
        mSceneModelSparseArray.put(4, model1);
        mSceneModelSparseArray.put(5, model2);
        mSceneModelSparseArray.put(6, model3);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // The scene states come from the shared helper.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        WisdomActionBean bean;
        // Only two scene-editing actions are registered here, with no "onoff3" entry.
        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", bean);
        mWisdomActionBeans.add(bean);

        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", bean);
        mWisdomActionBeans.add(bean);
    }

}
