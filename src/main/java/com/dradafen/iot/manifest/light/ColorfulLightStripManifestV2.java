/*
 * Declares a light-strip device type that shares ManifestHelper's strip states and scene beans and
 * registers single and group icons. It offers on/off automation commands and four mode actions,
 * the last of which opens a music-mode screen. Clearing a model's cache runs the superclass
 * cleanup first and then drops that model's stored DIY data. processDeviceState restores cached
 * colour, mode or speed onto an incoming state whenever the matching filter queue rejects the new
 * value.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.ColorFulLightDIYModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorFulLightModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorFulLightMusicModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorfulLightMixModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.colorful_light_strip.ColorfulLightStripActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ColorfulLightStripManifestV2 extends AbstractDeviceManifest {

    /**
     * Key of the filter queue that judges hue, saturation and brightness together; it is read in
     * processDeviceState.
     */
    public static final String FILTER_SVS_KEY = "FILTER_SVS_KEY";

    @Override
    public void clearCacheStatus(int modelId) {
        // The superclass cleanup runs first. After it, the DIY entry is removed from the
        // "default_mmkv" store under the class's simple name plus the model id; for example,
        // modelId 3 gives "DIYBean3".
        super.clearCacheStatus(modelId);
        MMKVUtils.remove("default_mmkv", DIYBean.class.getSimpleName()+modelId);
    }

    @Override
    public void initDefaultStatusMap() {
        // Default states come from the same helper method used for strip modes, not from a local
        // map.
        defaultStatusMap = ManifestHelper.getStripModeStates();
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        // Both fields are assigned from the builder methods below, so each call replaces any
        // earlier lists.
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Rising edge "redge" on STATUS "1" means opened; falling edge "fedge" on STATUS "0" means
        // closed.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The third execute option, value "2", is added through AppHelper and bound to the
        // operate-type selection screen.
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff", "2", list, OperateTypeSelectActivity.class);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // The superclass fills its part of the recommended map first; this class then writes slots
        // 3, 4 and 5.
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = ColorfulLightStripActivity.class.getName();
        deviceConfig.groupActivityClass = ColorfulLightStripActivity.class.getName();
        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is false for this type, while the device and group screens are the same strip
        // activity.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R
                        .mipmap.ic_light_strip, R.mipmap.ic_light_strip, R.mipmap.ic_light_strip);

        AppHelper.setAutoAndControlIcons(deviceResource, R.mipmap.ic_auto_device_striplight, R.mipmap.ic_tapelights_equipment, R
                .mipmap.bg_light_strip_close, R.mipmap.ic_light_strip_group);

        AppHelper.setGroupIcons(deviceResource, R.mipmap.ic_light_strip_group, R.mipmap.ic_light_strip_group, R
                .mipmap.ic_auto_group_striplight, R.mipmap.control_group_icon_light_strip_open);

        deviceResource.setGroupControlCloseIcon(R.mipmap.bg_light_strip_group_close);

        // The resource is registered under this key only after all icon setters above have run on
        // it.
        deviceConfig.mDeviceResourceMap.put("0104001402", deviceResource);
    }


    @Override
    public void initDeviceSceneBeanArray() {
        // Scene beans are written into the inherited mSceneModelSparseArray by the shared helper.
        ManifestHelper.fillStripSceneBeans(mSceneModelSparseArray);
    }


    @Override
    public void initWisdomActions() {
        // Any of the five keys below triggers the single-mode action, which opens its mode
        // selection screen.
        WisdomActionBean actionBean1 = new WisdomActionBean(App.getInstance().getString(R.string.colorful_light_strip_0016), ColorFulLightModeSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_single_mode");
        keys.add(DeviceStateSetKey.SET_S_MODE_HUE);
        keys.add(DeviceStateSetKey.SET_S_MODE_BRI);
        keys.add(DeviceStateSetKey.SET_S_MODE_SAT);
        keys.add("set_s_mode_speed");
        actionBean1.setTriggerKeys(keys);
        mWisdomActionBeans.add(actionBean1);

        WisdomActionBean actionBean2 = new WisdomActionBean(App.getInstance().getString(R.string.colorful_light_strip_0017), ColorfulLightMixModeSelectActivity.class.getName());
        // This action and the two after it are all keyed on "set_mode" and are told apart only by
        // label and screen class.
        AppHelper.setTriggerKey("set_mode", actionBean2);
        mWisdomActionBeans.add(actionBean2);

        WisdomActionBean actionBean3 = new WisdomActionBean(App.getInstance().getString(R.string.x0587), ColorFulLightDIYModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_mode", actionBean3);
        mWisdomActionBeans.add(actionBean3);

        // The fourth action names the music-mode selection screen as its target.
        WisdomActionBean actionBean4 = new WisdomActionBean(App.getInstance().getString(R.string.colorful_light_strip_0018), ColorFulLightMusicModeSelectActivity.class.getName());
        AppHelper.setTriggerKey("set_mode", actionBean4);
        mWisdomActionBeans.add(actionBean4);
    }

    /**
     * 灯带色彩饱和度过滤规则
     *
     * @param stateBeanCache 状态bean对象
     * @param stateBeanB     状态bean对象
     */
    @Override
    public void processDeviceState(DeviceState stateBeanCache, DeviceState stateBeanB) {
        // Cached values are captured up front so each filter below can restore them onto
        // stateBeanB.
        float beforeProgress = stateBeanCache.getSaturation();
        float beforeHue = stateBeanCache.getHue();
        float brightnessFloat = stateBeanCache.getBrightnessFloat();
        int beforeMode = stateBeanCache.getMode();
        int beforeSpeed = stateBeanCache.getSpeed();
        // Hue, saturation and brightness of the incoming state go into one string, so the colour
        // filter accepts or reverts all three together.
        String hsBfloat = getHSBfloatString(new float[]{stateBeanB.getHue(), stateBeanB.getSaturation(), stateBeanB.getBrightnessFloat()});
        // 色彩过滤
        if (getFilterQueueByAttrName(FILTER_SVS_KEY).shouldFilter(hsBfloat)) {
            // Example: the cached state has saturation 0.5 and the incoming one has 0.9. If the
            // filter matches, stateBeanB ends with saturation 0.5 and the cached hue and
            // brightness.
            stateBeanB.setBrightnessFloat(brightnessFloat);
            stateBeanB.setHue(beforeHue);
            stateBeanB.setSaturation(beforeProgress);
        }
        // 模式过滤
        if (getFilterQueueByAttrName(DeviceStateAttrKey.MODE).shouldFilter(stateBeanB.getMode())) {
            // Only the mode is reverted here; the colour and speed outcomes do not depend on it.
            stateBeanB.setMode(beforeMode);
        }
        // 速度过滤
        if (getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).shouldFilter(stateBeanB.getSpeed())) {
            // Speed is restored on its own queue's decision, after the colour and mode checks.
            stateBeanB.setSpeed(beforeSpeed);
        }

    }

}
