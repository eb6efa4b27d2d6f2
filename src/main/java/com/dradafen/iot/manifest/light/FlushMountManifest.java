/*
 * Describes the flush-mount light to the device framework: its screen and state classes, flags,
 * icons, and the mode actions offered for the on and off timing states. It also builds the on/off
 * commands used by automations and recommended scenes. All values go into fields inherited from
 * CommonStatusDeviceManifest. initDeviceAuto stores the builder results, and clearCacheStatus
 * removes one cached state entry per model id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.flushmount.FlushMountActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 *  顶灯 OnOff
 */

public class FlushMountManifest extends CommonStatusDeviceManifest {


    private static final String TAG = FlushMountManifest.class.getSimpleName();
    /**
     * Removes "BaseDeviceState" plus the id, e.g. model 4 gives "BaseDeviceState4". Exceptions are
     * printed and swallowed, so the caller is never told of a failure and the log is skipped.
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
        deviceConfig.deviceActivityClass = FlushMountActivity.class.getName();
        deviceConfig.deviceStateClass = FlushMount.class.getName();

        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is false here, as for the down light, while the fan and lamp manifests set it
        // to true.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource  deviceResource;
        // The top-light mipmap fills all three icon slots. The entry is stored under the fixed key
        // "0104000C01".
        deviceResource = AppHelper.createDeviceResource(R.string.device_open_power ,R.string.device_close_power,R.mipmap.ic_toplight ,R.mipmap.ic_toplight ,R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceConfig.mDeviceResourceMap.put("0104000C01",deviceResource);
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
     * After the empty "none" entry, the labels do not follow the values: menu_mode_3 sends "1",
     * menu_mode_5 sends "2", menu_mode_6 sends "3", menu_mode_4 sends "4", and dlt_light_mode6
     * sends "6". Value "5" is left out here because it is offered in the close list.
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        /* 初始化开状态*/
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.dlt_light_mode6), "set_mode", "6"));
    }

    /**
     * The close state offers only the empty "none" entry and "set_mode" with value "5". The labels
     * are read through getString at the moment this method runs.
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        /* 初始化关状态*/
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }


    /**
     * 初始化 设备条件菜单列表
     *
     * @return List<CmdConditionModel>
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // One STATUS key, with "1" paired with "redge" and "0" with "fedge".
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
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
        // Open and close are added directly. The value "2" switch entry on the same "onoff" key
        // goes through AppHelper.addCmdModel.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        /**
         * 添加切换动作
         */
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", cmdExecuteModels);
        return cmdExecuteModels;
    }

    /**
     * 初始化 设备推荐场景列表
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap( ) {
        // Calls the superclass first, then puts close-all, open-all and close-all again with last
        // arguments 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        /**初始化比较特殊的推荐列表**/
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 5);
    }
}
