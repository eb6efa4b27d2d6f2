/*
 * Describes the two-channel fan lamp to the device framework: its screen and state classes, icons,
 * timing mode actions, and the automation commands for each channel and for both channels
 * together. All values go into fields inherited from CommonStatusDeviceManifest. initDeviceAuto
 * stores the builder results. The open and close action methods fill mOpenActions and
 * mCloseActions. clearCacheStatus removes one cached state entry per model id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 风扇灯
 */
public class Fanlmp2Manifest extends CommonStatusDeviceManifest {


    private static final String TAG = Fanlmp2Manifest.class.getSimpleName();


    /**
     * The key is "BaseDeviceState" plus the id, e.g. model 2 gives "BaseDeviceState2". Any
     * exception is printed and swallowed, and the success log is skipped.
     */
    @Override
    public void clearCacheStatus(int modelId) {
        try {
            String modelKey = "BaseDeviceState" + modelId;
            SPUtil.remove3(App.getInstance(), modelKey);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanLmp2Activity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp2.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource;
        deviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp);
        // The automation icon is the fanimp2 variant, while the three main icon slots reuse the
        // plain fan mipmap. The entry is stored under the fixed key "0109000401".
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp2);
        deviceConfig.mDeviceResourceMap.put("0109000401", deviceResource);
    }

    /**
     * Sets both automation flags and replaces the inherited lists with freshly built ones.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * The first entry has empty command and value strings and stands for the "none" choice. The
     * other four send "set_mode" with "1" to "4". Each label is resolved through getString when
     * this method runs, so the stored text stays as it was read at that moment.
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        /* 初始化开状态*/
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.fanlmp2_mode1), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.fanlmp2_mode2), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.fanlmp2_mode3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.fanlmp2_mode4), "set_mode", "4"));
    }

    /**
     * Creates a new, empty list rather than leaving the field null, so code reading mCloseActions
     * finds no close-state choices.
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        /* 初始化关状态*/
    }

    /**
     * 初始化 设备条件菜单列表
     *
     * @return List<CmdConditionModel>
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Conditions watch two separate keys, STATUS1 and STATUS2, giving four entries. On each
        // key, "1" is paired with "redge" and "0" with "fedge".
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.x0644, DeviceStateAttrKey.STATUS1, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0645, DeviceStateAttrKey.STATUS1, "0", "fedge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0646, DeviceStateAttrKey.STATUS2, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0647, DeviceStateAttrKey.STATUS2, "0", "fedge"));
        return cmdConditionModels;
    }

    /**
     * 初始化 设备行为菜单列表
     *
     * @return List<CmdExecuteModel>
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // The labels pair the fan with "onoff2", the light with "onoff1", and all with
        // "onoff_all". There is no toggle entry. The last entry goes through
        // AppHelper.addCmdModel, and the rest are added directly.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_fan_open, "onoff2", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_light_open, "onoff1", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_fan_close, "onoff2", "0"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_light_close, "onoff1", "0"));
        AppHelper.addCmdModel(R.string.cmd_close_all, "onoff_all", "0", cmdExecuteModels);
        return cmdExecuteModels;
    }

    /**
     * 初始化 设备推荐场景列表
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass runs first. The three puts below use the plain "onoff" key with last
        // arguments 3, 4 and 5, not the per-channel keys from the execute list.
        super.initDeviceRecommendCmdExecuteMap();
        /**初始化比较特殊的推荐列表**/
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 5);
    }
}
