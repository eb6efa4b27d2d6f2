/*
 * Describes the down light to the device framework: the screen and state classes it uses, its
 * flags and icons, and the on/off commands that automations and recommended scenes may offer.
 * Every init method writes into fields inherited from CommonStatusDeviceManifest (deviceConfig,
 * cmdConditionModels, cmdExecuteModels, recommendCmdExecuteModels). initDeviceAuto fills the two
 * automation lists from the two builder methods. clearCacheStatus drops the cached entries keyed
 * by mode id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 射灯 OnOff
 */

public class DownLightManifest extends CommonStatusDeviceManifest {

    /**
     * Both keys come from the mode id, so mode 3 gives "color3" and "light3". Any exception is
     * printed and swallowed, so the caller never sees a failure. If the first removal throws, the
     * second key is never removed.
     */
    @Override
    public void clearCacheStatus(int modeId) {
        try {
            String colorKey = "color" + modeId;
            String lightKey = "light" + modeId;
            SPUtil.remove3(App.getInstance(), colorKey);
            SPUtil.remove3(App.getInstance(), lightKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();


        // isHaveMcu is false here, while the fan and lamp manifests in this package set it to
        // true.
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource;

        // The same mipmap fills all three icon slots, so this light shows one image whichever slot
        // is read. The resource is stored under the fixed key "0204000901".
        deviceResource = AppHelper.createDeviceResource(R.string.device_open_light ,R.string.device_close_light,R.mipmap.ic_downlight ,R.mipmap.ic_downlight ,R.mipmap.ic_downlight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        deviceConfig.mDeviceResourceMap.put("0204000901",deviceResource);


    }

    /**
     * Sets both automation flags, then replaces the inherited lists with freshly built ones,
     * discarding whatever the fields held before.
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
        // This local list shadows the inherited field of the same name, so the method only returns
        // the list and initDeviceAuto does the assignment. Value "1" is paired with "redge" and
        // value "0" with "fedge".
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
        // Open and close are added directly. The third entry, value "2" on the same "onoff" key,
        // goes through AppHelper.addCmdModel instead.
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
        // The superclass runs first, so the three puts below act on whatever it has already placed
        // in recommendCmdExecuteModels. Each put passes a different last argument (3, 4, 5), and
        // close-all is put at both 3 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        /**初始化比较特殊的推荐列表**/
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels, 5);
    }
}
