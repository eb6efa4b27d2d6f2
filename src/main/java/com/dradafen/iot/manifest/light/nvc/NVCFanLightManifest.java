/*
 * Describes the fan light type, which has two switch keys, "onoff1" and "onoff2", on top of the
 * fields inherited from CommonCWRGBLightManifest. getTimingActions builds one two-entry group per
 * switch key. The condition list watches STATUS and STATUS2. The wisdom actions reuse the two
 * labels of the timing groups. Execute and recommended commands address only the "onoff" key.
 * initDeviceAuto stores the lists returned by the two command-list methods, and each of those
 * builds a new list per call.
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
import com.dradafen.iot.view.device.nvclight.NVCFanLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class NVCFanLightManifest extends CommonCWRGBLightManifest {

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> finalActionBeans = new ArrayList<>();

        BaseTimingActionBean[] baseTimingActionBeans1 = new BaseTimingActionBean[2];
        // Both entries of a pair share one label string, so only the value tells them apart.
        BaseTimingActionBean open = new BaseTimingActionBean(App.getInstance().getString(R.string.x0448), "onoff1", "0");
        baseTimingActionBeans1[0] = open;
        BaseTimingActionBean close = new BaseTimingActionBean(App.getInstance().getString(R.string.x0448), "onoff1", "1");
        baseTimingActionBeans1[1] = close;
        finalActionBeans.add(baseTimingActionBeans1);


        BaseTimingActionBean[] baseTimingActionBeans2 = new BaseTimingActionBean[2];
        BaseTimingActionBean open2 = new BaseTimingActionBean(App.getInstance().getString(R.string.x0449), "onoff2", "0");
        baseTimingActionBeans2[0] = open2;
        BaseTimingActionBean close2 = new BaseTimingActionBean(App.getInstance().getString(R.string.x0449), "onoff2", "1");
        baseTimingActionBeans2[1] = close2;
        finalActionBeans.add(baseTimingActionBeans2);

        return finalActionBeans;
    }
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
        // Four conditions are added in this order: STATUS "1"/"redge", then STATUS "0"/"fedge",
        // then the same two pairings on STATUS2 under the x0621 and x0622 labels.
        CmdConditionModel cmdConditionModel1 = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge");
        finalList.add(cmdConditionModel1);

        CmdConditionModel cmdConditionModel2 = new  CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge");
        finalList.add(cmdConditionModel2);

        CmdConditionModel cmdConditionModel3 = new CmdConditionModel(R.string.x0621, DeviceStateAttrKey.STATUS2, "1","redge");
        finalList.add(cmdConditionModel3);

        CmdConditionModel cmdConditionModel4 = new  CmdConditionModel(R.string.x0622, DeviceStateAttrKey.STATUS2, "0","fedge");
        finalList.add(cmdConditionModel4);
        return finalList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Only "onoff" is targeted here. The "onoff2" key appears in the timing and wisdom actions
        // but gets no execute entry.
        CmdExecuteModel onModel = new CmdExecuteModel(R.string.cmd_open, "onoff", "1");
        ArrayList<CmdExecuteModel> finalList  = new ArrayList<>();
        finalList.add(onModel);
        CmdExecuteModel offModel = new CmdExecuteModel(R.string.cmd_close, "onoff", "0");
        finalList.add(offModel);
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", finalList, OperateTypeSelectActivity.class);
        return finalList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Inherited recommendations run first. Keys 3, 4 and 5 then receive close, open and close.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NVCFanLightActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        // MCU support is marked true, as in the desk lamp.
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // The fan image fills all three image slots. The control open and close states use
        // separate backgrounds.
        DeviceResource commonDeviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp);
        commonDeviceResource.setDeviceAutoIcon(R.drawable.ic_00020109000601_01);
        commonDeviceResource.setDeviceControlIcon(R.drawable.bg_fan_lamp_control_open);
        commonDeviceResource.setDeviceControlCloseIcon(R.drawable.bg_fan_lamp_control_close);
        // Only one device key is registered.
        deviceConfig.mDeviceResourceMap.put("0109000601", commonDeviceResource);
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
        // The first action is keyed "onoff2" and uses the label of the second timing group. The
        // second is keyed "set_lightness_temp" and uses the label of the first group. Both pass
        // null as the second argument.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.x0449), null);

        AppHelper.setTriggerKey("onoff2", wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);

        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.x0448), null);

        AppHelper.setTriggerKey("set_lightness_temp", wisdomActionBean2);
        mWisdomActionBeans.add(wisdomActionBean2);
    }
}
