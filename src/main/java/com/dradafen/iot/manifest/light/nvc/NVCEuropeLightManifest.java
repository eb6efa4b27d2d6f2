/*
 * Describes the Europe light type by filling fields inherited from CommonCWRGBLightManifest with
 * default states, automation commands, resources, scenes and wisdom actions. initDeviceAuto marks
 * the device usable as both a condition and an action, and stores the lists built by the two
 * command-list methods. Execute and recommended commands all address the "onoff" key under the
 * "all" labels. One DeviceResource is registered under a single device key.
 */
package com.dradafen.iot.manifest.light.nvc;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.nvclight.NVCEuropeLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCEuropeLightManifest extends CommonCWRGBLightManifest {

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
        // Conditions read the STATUS attribute: "1" pairs with "redge" and "0" pairs with "fedge".
        // The open entry comes first.
        CmdConditionModel onModel = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge");
        finalList.add(onModel);

        CmdConditionModel offModel = new  CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge");
        finalList.add(offModel);
        return finalList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The labels are cmd_open_all and cmd_close_all, yet the values "1" and "0" still target
        // the single "onoff" key.
        CmdExecuteModel onModel = new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1");
        ArrayList<CmdExecuteModel> finalList  = new ArrayList<>();
        finalList.add(onModel);
        CmdExecuteModel offModel = new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0");
        finalList.add(offModel);
        // Value "2" is added with OperateTypeSelectActivity attached. The desk lamp attaches
        // BrightnessSelectActivity at this point instead.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", finalList, OperateTypeSelectActivity.class);
        return finalList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Inherited recommendations are set up before the three puts below, which pass keys 3, 4
        // and 5.
        super.initDeviceRecommendCmdExecuteMap();
        // close open close
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCEuropeLightActivity.class.getName();
        // No group screen class is named for this type.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        // MCU support is marked false for this type, unlike the desk lamp and fan light.
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // The same mipmap fills all three image slots of the resource.
        DeviceResource commonDeviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_toplight, R.mipmap.ic_toplight, R.mipmap.ic_toplight);
        commonDeviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        commonDeviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        commonDeviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);
        // This manifest registers only one device key.
        deviceConfig.mDeviceResourceMap.put("0104001701", commonDeviceResource);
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
        // Two wisdom actions are added in order, each with a null second argument. The first is
        // keyed "set_aux_lum_cct" and the second "onoff2".
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.x0284), null);

        AppHelper.setTriggerKey("set_aux_lum_cct",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.x0285), null);

        AppHelper.setTriggerKey("onoff2",wisdomActionBean2);
        mWisdomActionBeans.add(wisdomActionBean2);
    }
}
