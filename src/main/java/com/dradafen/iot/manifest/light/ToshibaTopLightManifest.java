/*
 * Configures a second top light variant with isHaveMcu set to false. It registers its screen
 * class, state class and power-labelled resource under one product key, and builds a smaller set
 * of timing modes. It also builds on/off automation conditions and commands and the recommended
 * commands. Each hook writes into fields inherited from CommonStatusDeviceManifest, and
 * initDeviceAuto stores the two lists built by the methods below.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.ToshibaTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class ToshibaTopLightManifest extends CommonStatusDeviceManifest {

    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = ToshibaTopLightManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        this.deviceConfig.deviceActivityClass = ToshibaTopLightActivity.class.getName();
        this.deviceConfig.deviceStateClass = ToshibaToplight.class.getName();
        this.deviceConfig.isHaveOnOff = true;
        // Unlike the CW top light, the MCU flag is false here. The resource uses the power open
        // and close hints and sets only the auto icon, with no control icons.
        this.deviceConfig.isHaveMcu = false;
        this.deviceConfig.deviceTimingActionType = 1;


        DeviceResource res = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_toplight, R.mipmap.ic_toplight
                , R.mipmap.ic_toplight);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // Only key "0104000D01" is registered, mapped to this one resource object.
        this.deviceConfig.mDeviceResourceMap.put("0104000D01", res);
    }

    @Override
    public void clearCacheStatus(int productTypeCode) {
        try {
            // Only the BaseDeviceState entry is cleared; for example, code 7 removes
            // "BaseDeviceState7". The debug log runs only if the removal did not throw, and any
            // exception is printed and swallowed.
            SPUtil.remove3(App.getInstance(), "BaseDeviceState" + productTypeCode);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + productTypeCode + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceOpenActions() {
        // A fresh list is built on each call. Besides no action, menu_mode_6 sends set_mode 3 and
        // menu_mode_4 sends set_mode 4.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode", "4"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Closing offers no action, or set_mode 5 labelled dlt_light_mode5.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }

    @Override
    public void initDeviceAuto() {
        // Sets both automation flags, then stores fresh lists from the two builders below.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Status "1" pairs with "redge" and status "0" with "fedge"; these are the only two
        // conditions.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> executeModels = new ArrayList<>();
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch entry (onoff 2) is appended through addCmdModel, which takes no picker class,
        // unlike the CW top light's addCmdModelWithClass.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff","2", executeModels);
        return executeModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries come first. Then slots 3 and 5 get close all (onoff 0) and slot 4
        // gets open all (onoff 1).
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff","0",recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff","1",recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff","0",recommendCmdExecuteModels,5);
    }

}
