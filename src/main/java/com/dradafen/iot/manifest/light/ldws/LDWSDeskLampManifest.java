/*
 * Describes a desk lamp device type to the app by filling the configuration fields inherited from
 * CommonCWRGBLightManifest. It sets the default state maps, the automation condition and action
 * lists, and the recommended actions keyed by slot number. It also sets the screen and icon
 * resources, four preset scenes, and the extra actions offered when editing a scene. Each override
 * only writes into base-class state: deviceConfig, the command lists and maps, the two sparse
 * arrays and mWisdomActionBeans. Only two methods depend on others: initDeviceAuto builds both
 * command lists through the two list methods, and initDeviceRecommendCmdExecuteMap runs the
 * superclass version first.
 */
package com.dradafen.iot.manifest.light.ldws;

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
import com.dradafen.iot.view.device.ldws.LDWSDeskLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LDWSDeskLampManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // The plain status map takes the full light state set from ManifestHelper, while the mesh
        // map takes its default set.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are raised before the lists are assigned, so the lamp is offered as an
        // automation condition and as an action; the two lists below supply the entries shown for
        // each.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Each call builds fresh lists through the methods below, so any entries added to the old
        // lists are dropped.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Both conditions test the STATUS attribute, "1" for open and "0" for close, each paired
        // with its own tag ("redge" and "fedge").
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Actions write the "onoff" attribute: "1" opens and "0" closes.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The third action writes "2" to the same attribute and is handed
        // OperateTypeSelectActivity, unlike the two plain entries above.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,"onoff","2",cmdExecuteModels,OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass entries are filled first. Key 5 is then set with a direct put, so it
        // replaces whatever the superclass stored under that key.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // A new map is assigned on each call, so any earlier extended entries are discarded rather
        // than merged.
        extendRecommendCmdExecuteModels = new HashMap<>();
        WisdomTriggerBuilder wisdomTriggerBuilder = new WisdomTriggerBuilder();
        // Slots 1 to 3 each hold one "set_lightness_temp" trigger with its own value string. That
        // key matches the one registered on the first bean in initWisdomActions.
        wisdomTriggerBuilder.addTrigger("set_lightness_temp", "6560968", 0);
        extendRecommendCmdExecuteModels.put(1, wisdomTriggerBuilder);

        WisdomTriggerBuilder wisdomTriggerBuilder2 = new WisdomTriggerBuilder();
        wisdomTriggerBuilder2.addTrigger("set_lightness_temp", "3939528", 0);
        extendRecommendCmdExecuteModels.put(2, wisdomTriggerBuilder2);

        WisdomTriggerBuilder wisdomTriggerBuilder3 = new WisdomTriggerBuilder();
        wisdomTriggerBuilder3.addTrigger("set_lightness_temp", "662728", 0);
        extendRecommendCmdExecuteModels.put(3, wisdomTriggerBuilder3);

        WisdomTriggerBuilder wisdomTriggerBuilder4 = new WisdomTriggerBuilder();
        // Slot 4 carries a plain off command ("onoff" = "0") instead of a lighting value.
        wisdomTriggerBuilder4.addTrigger("onoff", "0", 0);
        extendRecommendCmdExecuteModels.put(4, wisdomTriggerBuilder4);
    }

    @Override
    public void initDeviceRes() {

        // No group screen is set for this type, only the single-device screen.
        deviceConfig.deviceActivityClass = LDWSDeskLampActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        // The MCU flag is true here, while the two nvc manifests set it false.
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;

        deviceConfig.deviceTimingActionType = 1;

        // The same drawable serves all three image slots and the automation icon. Only the control
        // screen uses separate open and close images.
        DeviceResource deviceRes = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.drawable.ic_00020104001d01, R.drawable.ic_00020104001d01, R.drawable.ic_00020104001d01);

        deviceRes.setDeviceAutoIcon(R.drawable.ic_00020104001d01);

        deviceRes.setDeviceControlIcon(R.drawable.bg_led_table_lamp_open);
        deviceRes.setDeviceControlCloseIcon(R.drawable.bg_led_table_lamp_close);

        // Both product codes map to the same DeviceResource object, so a change made through
        // deviceRes affects both codes.
        deviceConfig.mDeviceResourceMap.put("0104001A01", deviceRes);
        deviceConfig.mDeviceResourceMap.put("0104001D01", deviceRes);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Each SceneBean uses the same number as its id, as its third argument and as its
        // sparse-array key (3 to 6), so these three must change together. Each SceneState pairs
        // one value from 100, 30, 70 and 10 with its second number.
        SceneBean model0 = new SceneBean(3, App.getInstance().getString(R.string.x0229), 3, new SceneState(100, 14947));
        SceneBean model1 = new SceneBean(4, App.getInstance().getString(R.string.x0486), 4, new SceneState(30, 7368));
        SceneBean model2 = new SceneBean(5, App.getInstance().getString(R.string.menu_mode_3), 5, new SceneState(70, 800));
        SceneBean model3 = new SceneBean(6, App.getInstance().getString(R.string.x0487), 6, new SceneState(10, 9894));

        mSceneModelSparseArray.put(3, model0);
        mSceneModelSparseArray.put(4, model1);
        mSceneModelSparseArray.put(5, model2);
        mSceneModelSparseArray.put(6, model3);

    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come from the shared helper rather than from the four scenes defined above.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        WisdomActionBean bean;

        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", bean);
        mWisdomActionBeans.add(bean);

        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", bean);
        mWisdomActionBeans.add(bean);

        // This third action has no screen class (null), unlike the two above, and registers under
        // the key "onoff3".
        bean = new WisdomActionBean(App.getInstance().getString(R.string.x0451),null);
        AppHelper.setTriggerKey("onoff3", bean);
        mWisdomActionBeans.add(bean);
    }

}
