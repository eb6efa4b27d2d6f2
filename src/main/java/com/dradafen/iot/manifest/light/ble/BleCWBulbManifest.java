/*
 * Configures a bluetooth cool and warm white bulb with no color channel. It fills the state
 * defaults, automation commands, screens, icons, scenes and action entries that
 * CommonCWRGBLightManifest declares. The instance initializer sets capability flags, and each init
 * method then fills one group of inherited fields. initDeviceAuto stores fresh lists built by the
 * two list factories. initDeviceRes registers the icon resource and the extended drawables under
 * one device key in two maps, and sets deviceConfig.isHaveColor to false, which the scene bean
 * helper later reads.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ExtendDeviceConfig;
import com.dradafen.iot.manifest.ExtendDeviceResource;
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

public class BleCWBulbManifest extends CommonCWRGBLightManifest {

    {
        // Instance initializer, run on each construction after the superclass constructor returns
        // and before any constructor body of this class.
        setCanCreateShowGroup(true);
        // 支持步进控制亮度和色温
        setStepControlSupportType(STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
    }

    @Override
    public void initDefaultStatusMap() {
        // Two separate maps are kept, one from the helper's full light state set and one from its
        // default set for the mesh map; each call replaces both rather than merging into them.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are set so the bulb can be offered as an automation condition and as an
        // automation action.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Each call builds new lists, so lists handed out by an earlier call are not updated.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Only two conditions are offered: STATUS reaching "1" paired with "redge", and STATUS
        // reaching "0" paired with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open,
                DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close,
                DeviceStateAttrKey.STATUS, "0", "fedge"));

        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        // Open and close write "1" and "0" to the "onoff" attribute, each passing true as the last
        // model argument.
        list.add(new CmdExecuteModel(R.string.cmd_open,
                "onoff", "1", true));
        list.add(new CmdExecuteModel(R.string.cmd_close,
                "onoff", "0", true));

        // The switch entry writes "2" to "onoff" and carries OperateTypeSelectActivity, giving
        // three execute commands in all.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,
                "onoff", "2", list, OperateTypeSelectActivity.class);

        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries are built first; the helper then writes slots 3, 4 and 5, with slots 3
        // and 5 both holding the close-all command for "onoff" value "0".
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all,
                "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        isCanCreateShowGroup = true;
        // Single devices and groups open the same screen.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // This false value is what initDeviceSceneBeanArray later passes to the scene helper.
        deviceConfig.isHaveColor = false;

        // 单色温灯泡类型
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,
                R.string.device_close_light,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight,
                R.mipmap.ic_cwlight);

        // Automation, device control and group icons are added to the same resource object before
        // it is stored in the map.
        AppHelper.setAutoAndControlIcons(deviceResource,
                R.mipmap.ic_auto_device_cwlight,
                R.mipmap.ic_cw_ballsteeplight_equipment,
                R.mipmap.ic_cw_ballsteeplight_equipment,
                R.mipmap.ic_cwlight_group);

        AppHelper.setGroupIcons(deviceResource,
                R.mipmap.ic_cwlight_group,
                R.mipmap.ic_cwlight_group,
                R.mipmap.ic_auto_group_cwlight,
                R.mipmap.control_group_icon_01000401);
        // The group close icon is the same drawable as the last one passed to setGroupIcons.
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);
        // The key "0204000401" is kept identical to the key used in mExtendDeviceResourceMap below
        // so the two entries pair up.
        deviceConfig.mDeviceResourceMap.put("0204000401", deviceResource);

        // extended ui resources
        extendDeviceConfig = new ExtendDeviceConfig();
        // extendDeviceConfig was just replaced by a new object, so entries from an earlier config
        // object are dropped.
        ExtendDeviceResource extendDeviceResource = new ExtendDeviceResource();
        // firstValue holds the group open background and secondValue the group close background.
        extendDeviceResource.firstValue = R.drawable.bg_circle_cw_bulb_group_open;
        extendDeviceResource.secondValue = R.drawable.bg_circle_cw_bulb_group_close;
        extendDeviceConfig.mExtendDeviceResourceMap.put("0204000401", extendDeviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Receives false from initDeviceRes, so the helper is asked for the scene set without
        // color.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come wholly from the shared helper, unlike the top light manifest, which
        // fills its own.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each action pairs a label with the selection screen it names and a trigger key; the list
        // order is temperature first, then scene, and App.getInstance() must already be available
        // when this runs.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp),
                BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp", actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean actionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", actionBean1);
        mWisdomActionBeans.add(actionBean1);
    }
}
