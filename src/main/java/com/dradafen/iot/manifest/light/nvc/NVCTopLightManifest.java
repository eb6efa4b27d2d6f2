/*
 * Sets up one light device type by filling fields inherited from CommonCWRGBLightManifest: the
 * default state maps, the automation condition and execute lists, the recommended commands, a
 * DeviceResource of labels and icons, the scene data and the extra scene actions. initDeviceAuto
 * is the only method that calls the two list builders and stores what they return. The device
 * declares no color, so it offers only the temperature and scene actions, and it sets a device
 * screen but no group screen.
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

public class NVCTopLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are set, so the device can act as a trigger and as a target; each
        // run rebuilds both lists and replaces the stored ones.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();

        // Open matches STATUS "1" with the tag "redge", and close matches "0" with "fedge"; the
        // values are strings, not numbers.
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        ArrayList<CmdExecuteModel> models = new ArrayList<>();

        // On the "onoff" key, "1" opens and "0" closes; the "2" switch entry goes through
        // AppHelper with OperateTypeSelectActivity attached, not through the plain constructor.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", models, OperateTypeSelectActivity.class);

        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's defaults go in first; the three calls then pass positions 3, 4 and 5, with
        // close at both 3 and 5 and open at 4.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Single devices open BleCWRGBLightActivity2, while the group activity is left null for
        // this type.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light,
                R.mipmap.ic_toplight,
                R.mipmap.ic_toplight,
                R.mipmap.ic_toplight
        );

        // The automation and control icons are set one by one on top of the three base icons given
        // to createDeviceResource.
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);

        resource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        // The resource is complete before this put, since nothing later in the method changes it.
        deviceConfig.mDeviceResourceMap.put("0104001501", resource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        boolean isHaveColor = deviceConfig.isHaveColor;
        // ManifestHelper fills the inherited sparse arrays in place, and this type takes the basic
        // bean set instead of the color-aware extended one.
        ManifestHelper.fillSceneBeans(mSceneModelSparseArray);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each action pairs a label from the App resources with the class name of the screen that
        // picks its value, gets its trigger key from AppHelper and is appended in order,
        // temperature first and then scene.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean);
        mWisdomActionBeans.add(actionBean);

    }


}
