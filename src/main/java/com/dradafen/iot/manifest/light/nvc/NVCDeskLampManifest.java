/*
 * Describes the desk-lamp device type by filling fields inherited from CommonCWRGBLightManifest:
 * default states, automation commands, resources, scenes and one wisdom action. initDeviceAuto
 * turns on both automation roles and stores what initDeviceCmdConditionList and
 * initDeviceCmdExecuteList return. Each of those two methods builds a new list on every call.
 * initDeviceRes registers one shared DeviceResource under two device keys. The other methods pass
 * constants or inherited containers to ManifestHelper and AppHelper.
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
import com.dradafen.iot.view.device.nvclight.NVCDeskLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCDeskLampManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        // Two maps are set, both supplied by ManifestHelper: the full light state set, and a
        // separate default set stored in the mesh field.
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
        // Each condition ties a STATUS value to a tag: "1" goes with "redge" and "0" goes with
        // "fedge". The open entry is added before the close entry.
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
        // The third entry, value "2" under the cmd_switch label, goes through AppHelper together
        // with BrightnessSelectActivity. The two entries above are built directly instead.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", finalList, BrightnessSelectActivity.class);
        return finalList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The inherited entries are filled first. The three puts that follow pass keys 3, 4 and 5
        // for a close, open, close sequence.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCDeskLampActivity.class.getName();
        // No group screen class is given for this type.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        // MCU support is marked true here, as in the fan light. The Europe and panel manifests
        // mark it false.
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource commonDeviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_eye_protection_lamp, R.mipmap.ic_eye_protection_lamp, R.mipmap.ic_eye_protection_lamp);
        commonDeviceResource.setDeviceAutoIcon(R.drawable.ic_00020104000501_01);
        commonDeviceResource.setDeviceControlIcon(R.drawable.bg_lamp_eye_contro_open);
        commonDeviceResource.setDeviceControlCloseIcon(R.drawable.bg_lamp_eye_control_close);
        // Both keys map to the same DeviceResource object, so a change made to it through one key
        // is also seen through the other.
        deviceConfig.mDeviceResourceMap.put("0104001A01", commonDeviceResource);
        deviceConfig.mDeviceResourceMap.put("0104001D01", commonDeviceResource);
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
        // Only one wisdom action is registered, with the trigger key "set_lightness". Its second
        // argument is null, where the panel manifest passes an activity class name.
        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.device_property_bright), null);

        AppHelper.setTriggerKey("set_lightness",wisdomActionBean2);
        mWisdomActionBeans.add(wisdomActionBean2);
    }
}
