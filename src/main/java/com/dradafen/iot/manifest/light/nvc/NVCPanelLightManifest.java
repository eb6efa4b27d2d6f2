/*
 * Describes the panel light type by filling fields inherited from CommonCWRGBLightManifest with
 * default states, on/off automation commands, recommended commands, resources, scenes and wisdom
 * actions. Unlike the other manifests shown, it names a group screen and sets group icons. Its
 * wisdom actions also carry activity class names. initDeviceAuto stores the lists returned by the
 * two command-list methods, which build new lists on each call.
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
import com.dradafen.iot.view.device.nvclight.NVCCWLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCPanelLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> finalList = new  ArrayList<>();
        // STATUS "1" is paired with "redge" and "0" with "fedge". The open entry is added first.
        CmdConditionModel onModel = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge");
        finalList.add(onModel);

        CmdConditionModel offModel = new  CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge");
        finalList.add(offModel);
        return finalList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        CmdExecuteModel onModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        ArrayList<CmdExecuteModel> finalList  = new ArrayList<>();
        finalList.add(onModel);
        CmdExecuteModel offModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        finalList.add(offModel);
        // The third entry, value "2", goes through AppHelper with OperateTypeSelectActivity
        // attached.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", finalList, OperateTypeSelectActivity.class);
        return finalList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Inherited recommendations come first. Keys 3, 4 and 5 then receive a close, open, close
        // sequence.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCCWLightActivity.class.getName();
        // deviceActivityClass and groupActivityClass hold the same class name here. The other
        // manifests set the group one to null.
        deviceConfig.groupActivityClass = NVCCWLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        // MCU support is marked false for this type.
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource commonDeviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_intelligent_panel_light, R.mipmap.ic_intelligent_panel_light, R.mipmap.ic_intelligent_panel_light);
        // The two AppHelper calls set the auto, control and group images. The group mipmap is
        // passed to both calls, and the single-device open background is passed again to
        // setGroupIcons.
        AppHelper.setAutoAndControlIcons(commonDeviceResource, R.drawable.ic_00020104001b01_01, R.drawable.bg_intelligent_panel_light_open, R.drawable.bg_intelligent_panel_light_close,R.mipmap.ic_intelligent_panel_light_group);
        AppHelper.setGroupIcons(commonDeviceResource,R.mipmap.ic_intelligent_panel_light_group,R.mipmap.ic_intelligent_panel_light_group,R.drawable.bg_intelligent_panel_light_open,R.mipmap.bg_intelligent_panel_light_group_open);
        // The group close image is set directly, after the two helper calls.
        commonDeviceResource.setGroupControlCloseIcon(R.mipmap.bg_intelligent_panel_light_group_close);

        // Only one device key is registered.
        deviceConfig.mDeviceResourceMap.put("0104001B01", commonDeviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillSceneBeans(mSceneModelSparseArray);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public  void  initWisdomActions(){
        // Each wisdom action here carries an activity class name, where the other manifests pass
        // null. BrightnessSelectActivity goes with "set_lightness_temp" and ModeSelectActivity
        // with "set_scene".
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());

        AppHelper.setTriggerKey("set_lightness_temp",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);


        WisdomActionBean wisdomBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());

        AppHelper.setTriggerKey("set_scene",wisdomBean);
        mWisdomActionBeans.add(wisdomBean);
    }
}
