/*
 * Describes a chandelier light type by filling inherited CommonCWRGBLightManifest fields: default
 * states, automation conditions and actions, recommended actions for slots 3 to 5, screen and icon
 * resources, and two scene-editing actions. Unlike the other light manifests, it takes both its
 * scenes and scene states from ManifestHelper and sets no extended recommendations. The overrides
 * write only into base-class state, and initDeviceAuto is the only one that calls the others.
 */
package com.dradafen.iot.manifest.light.nvc;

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

public class NVCChandelierLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // The plain status map takes the full light state set, and the mesh map takes the default
        // set.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // These flags enable the light for automation conditions and actions. The two lists
        // assigned below hold the choices.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // STATUS "1" stands for open with tag "redge", and "0" stands for close with tag "fedge".
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The third "onoff" action writes "2" and is passed OperateTypeSelectActivity, unlike the
        // two plain entries.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass entries are filled before slots 3 to 5 are set. All three go through
        // AppHelper.putCmdModel, while the other manifests use a direct put for slot 5.
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels,5);

    }

    @Override
    public void initDeviceRes() {

        // The generic BLE CW/RGB screen serves this device, and no group screen is set.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        // The MCU and color flags are both false, so only the on/off flag is raised.
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;

        deviceConfig.deviceTimingActionType = 1;

        // One mipmap fills all three base image slots. The automation list and the control screen
        // get their own images.
        DeviceResource deviceRes = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_ceiling_lamp, R.mipmap.ic_ceiling_lamp, R.mipmap.ic_ceiling_lamp);

        deviceRes.setDeviceAutoIcon(R.mipmap.ic_ceiling_lamp_wire);

        deviceRes.setDeviceControlIcon(R.mipmap.bg_circle_ceiling_lamp_open);
        deviceRes.setDeviceControlCloseIcon(R.mipmap.bg_circle_ceiling_lamp_close);

        // The resource is registered under a single product code.
        deviceConfig.mDeviceResourceMap.put("0104001801", deviceRes);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Scenes come from the shared helper rather than being built here, so their ids and values
        // are whatever ManifestHelper fills in.
        ManifestHelper.fillSceneBeans(mSceneModelSparseArray);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        WisdomActionBean bean;

        // Each bean is tied to a trigger key and a selection screen before being added. The order
        // of the adds gives the order of mWisdomActionBeans.
        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", bean);
        mWisdomActionBeans.add(bean);

        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", bean);
        mWisdomActionBeans.add(bean);
    }

}
