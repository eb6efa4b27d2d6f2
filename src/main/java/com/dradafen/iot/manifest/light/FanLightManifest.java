/*
 * Describes the fan to the device framework: its screen and state classes, flags, icons, and the
 * on/off commands that automations and recommended scenes may offer. All setup goes into fields
 * inherited from CommonStatusDeviceManifest. initDeviceAuto stores the lists built by the two
 * builder methods. clearCacheStatus removes one cached entry per model id and logs the result.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 风扇 OnOff
 */

public class FanLightManifest extends CommonStatusDeviceManifest {
    private static final String TAG = FanLightManifest.class.getSimpleName();

    /**
     * The key is "Fanlamp" plus the id, so model 7 gives "Fanlamp7". The debug log runs only after
     * remove3 returns; an exception skips the log and is printed and swallowed.
     */
    @Override
    public void clearCacheStatus(int modelId) {
        try {
            String modelKey = "Fanlamp" + modelId;
            SPUtil.remove3(App.getInstance(), modelKey);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanimpActivity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp.class.getName();

        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is true for this device, unlike the down light and flush mount manifests.
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource;
        // One fan mipmap fills all three icon slots. The entry is stored under the fixed key
        // "0109000101".
        deviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp, R.mipmap.ic_fanimp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp);
        deviceConfig.mDeviceResourceMap.put("0109000101", deviceResource);
    }

    /**
     * Sets both automation flags and replaces the inherited lists with new ones from the builders
     * below.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 初始化 设备条件菜单列表
     *
     * @return List<CmdConditionModel>
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Uses the open-all and close-all labels on the single STATUS key. "1" is paired with
        // "redge" and "0" with "fedge".
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open_all, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close_all, DeviceStateAttrKey.STATUS, "0", "fedge"));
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
        // Only two actions exist here, with no value "2" entry as the light manifests have.
        // Close-all goes through AppHelper.addCmdModel, while open-all is added directly.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        AppHelper.addCmdModel(R.string.cmd_close_all, "onoff", "0", cmdExecuteModels);
        return cmdExecuteModels;
    }

    /**
     * 初始化 设备推荐场景列表
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calls the superclass first, then puts close-all, open-all and close-all again with last
        // arguments 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        /**初始化比较特殊的推荐列表**/
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 5);
    }

}
