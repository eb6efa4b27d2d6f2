/*
 * Declares the aroma-light device type: its detail screen and state class, its icons, the on/off
 * commands used by automations, and the cached values dropped for a model. The init methods write
 * into inherited fields such as deviceConfig, cmdConditionModels and recommendCmdExecuteModels.
 * The two list builders return new lists, which initDeviceAuto then stores.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class AromaLightManifest extends CommonStatusDeviceManifest {

    private static final String TAG = AromaLightManifest.class.getSimpleName();

    @Override
    public void clearCacheStatus(int modelId) {
        // All four removals share one try, so an exception on one key skips the keys after it and
        // is only printed. Each key is a name plus the model id; for example, modelId 12 removes
        // "gear12", "mode12", "fanOpen12" and "srgbrgb12".
        try {
            SPUtil.remove(App.getInstance(), "gear" + modelId);
            SPUtil.remove(App.getInstance(), "mode" + modelId);
            SPUtil.remove(App.getInstance(), "fanOpen" + modelId);
            SPUtil.remove(App.getInstance(), "srgbrgb" + modelId);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt from the builder methods on every call, so overriding either
        // builder changes what is stored here.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Open and close are conditions on STATUS values "1" and "0", tagged "redge" and "fedge"
        // respectively.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch entry, with value "2", is added through AppHelper after the open and close
        // entries.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries go into slots 3, 4 and 5 of the recommended map, after the superclass has
        // run its own setup.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1",recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0",recommendCmdExecuteModels,5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = AromaLightActivity.class.getName();
        deviceConfig.deviceStateClass = AromaLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // All three images passed here are the same ic_aroma picture; the automation icon is set
        // separately on the next line.
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R
                .mipmap.ic_aroma, R.mipmap.ic_aroma, R.mipmap.ic_aroma);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_aroma);
        deviceConfig.mDeviceResourceMap.put("0109000201", deviceResource);
    }

}
