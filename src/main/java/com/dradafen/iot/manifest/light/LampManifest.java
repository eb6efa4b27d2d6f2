/*
 * Describes the table lamp to the device framework: its screen and state classes, flags, icons,
 * and the on/off commands that automations and recommended scenes may offer. All values go into
 * fields inherited from CommonStatusDeviceManifest. initDeviceAuto stores the lists from the two
 * builders. The open and close action methods leave empty lists. clearCacheStatus removes one
 * cached state entry per model id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lamp（MCU） 台灯（OnOff单状态）
 */

public class LampManifest extends CommonStatusDeviceManifest {

    /**
     * A literal string, so unlike the other manifests' tags it does not follow the class name.
     */
    private static final String TAG = "LampManifest";

    /**
     * Removes "BaseDeviceState" plus the id, so model 1 gives "BaseDeviceState1". Any exception is
     * printed and swallowed, which skips the success log.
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
        deviceConfig.deviceActivityClass = LampActivity.class.getName();
        deviceConfig.deviceStateClass = Lamp.class.getName();

        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is true for this lamp.
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource;

        // The lamp mipmap fills all three icon slots. The entry is stored under the fixed key
        // "0104000501".
        deviceResource = AppHelper.createDeviceResource(R.string.device_open_light ,R.string.device_close_light,R.mipmap.ic_lamp ,R.mipmap.ic_lamp ,R.mipmap.ic_lamp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);
        deviceConfig.mDeviceResourceMap.put("0104000501",deviceResource);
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
     * Only a new empty list is assigned, so the lamp offers no mode choices for the open state,
     * but the field is not null.
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        /* 初始化开状态*/
    }

    /**
     * Likewise an empty, non-null list with no close-state choices.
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
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // One STATUS key, with "1" paired with "redge" and "0" with "fedge".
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
        // Open and close are added directly. The third entry, value "2" on the same "onoff" key,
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
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass runs first. Close-all is then put at 3 and 5, and open-all at 4.
        super.initDeviceRecommendCmdExecuteMap();
        /**初始化比较特殊的推荐列表**/
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 5);
    }
}
