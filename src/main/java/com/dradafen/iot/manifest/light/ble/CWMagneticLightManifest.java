/*
 * Configures a second light type through the same parent hooks and the same sequence of
 * automation, scene and action setup as the strip manifest. It differs in its icons, its resource
 * key and a group close icon distinct from the open one. No constructor is declared, so step
 * control and the other flags keep the parent's defaults. initDeviceRes sets isHaveColor to false
 * before initDeviceSceneBeanArray reads it, and this requires the resource hook to be called
 * first.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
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

public class CWMagneticLightManifest extends CommonCWRGBLightManifest {


    @Override
    public void clearCacheStatus(int devId) {
        // For a devId of 12 this removes "color12" and "light12" from preferences. Any exception
        // is printed and dropped, so clearing the cache does not fail the caller.
        try {
            SPUtil.remove(App.getInstance(), "color" + devId);
            SPUtil.remove(App.getInstance(), "light" + devId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDefaultStatusMap() {
        // Each field gets a new map from the helper, replacing whatever the parent left there.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }


    @Override
    public void initDeviceAuto() {
        // Both automation roles are switched on, and the two list fields are filled from this
        // class's own builders.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // "redge" pairs with status "1" (on) and "fedge" with "0" (off); these two are the only
        // triggers offered.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Open and close write "1" and "0" to onoff directly.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1",true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0",true));
        // The switch entry, value "2", carries OperateTypeSelectActivity through the helper, so
        // choosing it is tied to that screen.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch,"onoff","2",cmdExecuteModels, OperateTypeSelectActivity.class);
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calls the parent first so its entries stay, then adds close-all, open-all and close-all
        // under 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all,"onoff","0",recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all,"onoff","1",recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all,"onoff","0",recommendCmdExecuteModels,5);
    }

    @Override
    public void initDeviceRes() {
        // Single-device and group control use the same screen, and device state is read into
        // DeviceState.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // No colour support, and this flag is the value the scene bean filler receives later.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,R.string.device_close_light,R.mipmap.ic_magnetic_light_cw,R.mipmap.ic_magnetic_light_cw,R.mipmap.ic_magnetic_light_cw);
        // Control icons come in separate open and closed images here, followed by a group
        // drawable.
        AppHelper.setAutoAndControlIcons(deviceResource,R.mipmap.ic_auto_device_magnetic_light,R.mipmap.bg_circle_magnetic_light_open,R.mipmap.bg_circle_magnetic_light_close, R.drawable.ic_00020204001301_group);
        AppHelper.setGroupIcons(deviceResource, R.drawable.ic_00020204001301_group,R.drawable.ic_00020204001301_group,R.mipmap.ic_auto_device_magnetic_light,R.drawable.bg_circle_magneticsuctionlight_open_group);
        // Unlike the open group image, the close icon is its own drawable, so the group control
        // changes with its state.
        deviceResource.setGroupControlCloseIcon(R.drawable.bg_circle_magneticsuctionlight_close_group);

        // Stores the resource under this type's product key.
        deviceConfig.mDeviceResourceMap.put("0204001301",deviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Reads isHaveColor, so initDeviceRes must have set it to false first.
        ManifestHelper.fillLightSceneBeans(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillLightSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Adds the brightness-temperature action and then the scene-mode action, each with its
        // label, editing screen and trigger key.
        WisdomActionBean actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_lightness_temp",actionBean);
        mWisdomActionBeans.add(actionBean);

        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene",wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);
    }
}
