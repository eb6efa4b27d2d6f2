/*
 * Configures the gateway CWRGB downlight type, code 0404001101, by filling inherited fields. The
 * default state maps come from ManifestHelper. Automation is on, with open and close conditions on
 * status and on, off and switch actions. Recommended actions go into slots 3 to 5. Compared with
 * the CW downlight, initDeviceRes turns on isHaveColor and isCanCreateShowGroup, and
 * initWisdomActions adds a color action. initDeviceSceneBeanArray reads the isHaveColor field that
 * initDeviceRes sets, so the scene beans include color only if initDeviceRes has already run.
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWRGBDownLightGatewayManifest extends CommonCWRGBLightManifest {


    @Override
    public void initDefaultStatusMap() {
        // The full status map and the mesh default map come from two different helper calls.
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
        List<CmdConditionModel> list = new ArrayList<>();
        // Status "1" pairs with edge "redge" and status "0" with "fedge"; the value and edge
        // string of each entry go together.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }


    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The helper attaches OperateTypeSelectActivity to the switch entry (value "2"), which
        // ends up third in the list.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", list, OperateTypeSelectActivity.class);
        return list;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Parent entries are set first, then slots 3 to 5 below.
        super.initDeviceRecommendCmdExecuteMap();
        // Slots 3 and 5 both hold close_all with "0", and slot 4 holds open_all with "1".
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }


    @Override
    public void initDeviceRes() {
        // Set here rather than in a constructor, so it takes effect only once initDeviceRes has
        // been called.
        this.isCanCreateShowGroup = true;
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // initDeviceSceneBeanArray passes this true value on to ManifestHelper.
        deviceConfig.isHaveColor = true;
        DeviceResource mDeviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_downlight, R.mipmap.ic_downlight, R.mipmap.ic_downlight);
        AppHelper.setAutoAndControlIcons(mDeviceResource, R.mipmap.ic_auto_device_downlight, R.mipmap.ic_cwrgb_downlight_equipment_open, R.mipmap.ic_cwrgb_downlight_equipment_close, R.mipmap.ic_downlight_group);
        AppHelper.setGroupIcons(mDeviceResource, R.mipmap.ic_downlight_group, R.mipmap.ic_downlight_group, R.mipmap.ic_auto_group_downlight, R.mipmap.control_group_icon_01001101_open);
        // setGroupIcons takes four icons, so the group close icon needs this separate setter.
        mDeviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001101_close);
        deviceConfig.mDeviceResourceMap.put("0404001101", mDeviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Reads isHaveColor when called. If that happens before initDeviceRes, it receives the
        // field's earlier value rather than true.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }


    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }
    @Override
    public void initWisdomActions() {
        // Each entry pairs a label, fetched from the App instance at call time, with the class
        // name of the screen that selects the value. It gets a trigger key before being added.
        WisdomActionBean bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", bean);
        mWisdomActionBeans.add(bean);

        // The color action with key "set_hsl" appears only in this variant, matching isHaveColor
        // being true.
        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl", bean);
        mWisdomActionBeans.add(bean);

        // The scene action is added last, so mWisdomActionBeans ends up ordered as temp, color,
        // scene.
        bean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", bean);
        mWisdomActionBeans.add(bean);

    }
}
