/*
 * Describes a colour night-light gateway to the shared status-device manifest: its default light
 * states, automation conditions and actions, recommended actions, screen and icons, built-in scene
 * modes and extra scene operations. initDeviceAuto enables both automation roles and stores the
 * lists from the two builder overrides. The recommended map gets a plain open and close set, plus
 * an extended entry at key 4 that carries two triggers. initWisdomActions registers operations
 * keyed "set_hsl" and "set_scene"; the first matches the key used by the key 4 trigger.
 */
package com.dradafen.iot.manifest.gateway;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 多彩网关LED灯
 */
public class NightLightGatewayManifest extends CommonStatusDeviceManifest
{
    @Override
    public void initDefaultStatusMap()
    {
        // The defaults are the full light state set from ManifestHelper, not a map built for this
        // kind.
        defaultStatusMap = ManifestHelper.getLightFullStates();
    }

    @Override
    public void initDeviceAuto()
    {
        this.deviceConfig.isAutoCondition = true;
        this.deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList()
    {
        List<CmdConditionModel> list = new ArrayList<>();
        // STATUS "1" with "redge" means turned on, and "0" with "fedge" means turned off.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList()
    {
        List<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // Unlike the plain gateways, the switch command ("onoff" to "2") is added with
        // OperateTypeSelectActivity attached.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", list, OperateTypeSelectActivity.class);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap()
    {
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        // Key 5 is put straight into the map rather than through AppHelper.putCmdModel, with the
        // same close command ("onoff" to "0").
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        // Key 4 also gets an extended entry: the builder holds an "onoff" to "1" trigger and a
        // "set_hsl" trigger with the given colour value, both with the argument 900.
        WisdomTriggerBuilder triggerBuilder = new WisdomTriggerBuilder();
        triggerBuilder.addTrigger("onoff", "1", 900);
        triggerBuilder.addTrigger("set_hsl", "0000014a028c", 900);

        // A new map is assigned on each call, so any earlier extended entries are dropped and only
        // key 4 remains.
        extendRecommendCmdExecuteModels = new HashMap<>();
        extendRecommendCmdExecuteModels.put(4, triggerBuilder);
    }

    @Override
    public void initDeviceRes()
    {
        this.deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // groupActivityClass is null here, and isHaveColor marks colour support alongside on/off.
        this.deviceConfig.groupActivityClass = null;
        this.deviceConfig.deviceStateClass = DeviceState.class.getName();
        this.deviceConfig.isHaveOnOff = true;
        this.deviceConfig.isHaveColor = true;
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;

        DeviceResource resource2 = new DeviceResource();
        resource2.setDeviceOpenHint(R.string.device_open_light);
        resource2.setDeviceCloseHint(R.string.device_close_light);
        resource2.setDeviceIcon(R.mipmap.ic_nightlight_getway);//单个状态设备图片
        resource2.setDeviceAutoIcon(R.mipmap.ic_nightlight_getway_graph);//单个自动化设备图片

        resource2.setDeviceOpenIcon(R.mipmap.ic_nightlight_getway);//单个状态设备图片
        resource2.setDeviceCloseIcon(R.mipmap.ic_nightlight_getway);//单个状态设备图片

        // Both control icons point at the same image, and the resource is stored under
        // "0404001601".
        resource2.setDeviceControlIcon(R.mipmap.bg_gateway_nightlight_close);//单个控制开 图片
        resource2.setDeviceControlCloseIcon(R.mipmap.bg_gateway_nightlight_close);//单个控制关 图片
        this.deviceConfig.mDeviceResourceMap.put("0404001601", resource2);
    }

    @Override
    public void initDeviceSceneBeanArray()
    {
        // Each scene mode from 7 to 10 uses the same number as its map key, its id and its third
        // argument. Names are read through App.getInstance(), so the application instance must
        // exist when this runs.
        mSceneModelSparseArray.put(7,
                new SceneBean(7, App.getInstance().getString(R.string.menu_mode_7), 7, null));
        mSceneModelSparseArray.put(8,
                new SceneBean(8, App.getInstance().getString(R.string.menu_mode_8), 8, null));
        mSceneModelSparseArray.put(9,
                new SceneBean(9, App.getInstance().getString(R.string.menu_mode_9), 9, null));
        mSceneModelSparseArray.put(10,
                new SceneBean(10, App.getInstance().getString(R.string.menu_mode_10), 10, null));
    }

    @Override
    public void initDeviceSceneStateMap()
    {
        // ManifestHelper fills the scene states into the inherited array; none are listed here.
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions()
    {
        // The colour operation gets trigger key "set_hsl", the same key the recommended trigger at
        // key 4 uses; the scene operation below gets "set_scene".
        WisdomActionBean operateColor = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_hsl", operateColor);
        mWisdomActionBeans.add(operateColor);

        WisdomActionBean operateScene = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_scene", operateScene);
        mWisdomActionBeans.add(operateScene);
    }
}
