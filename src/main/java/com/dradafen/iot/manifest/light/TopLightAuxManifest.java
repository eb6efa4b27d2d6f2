/*
 * Configures the auxiliary top light device type on top of CommonStatusDeviceManifest. It provides
 * on/off automation conditions and commands, plus close and open action lists whose entries pair a
 * label with a set_mode value. It also fills recommended command slots and registers one type key
 * with its resource and activity. clearCacheStatus removes the preference entry that caches the
 * state for a given id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.TopLightAuxActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class TopLightAuxManifest extends CommonStatusDeviceManifest {

    /**
     * The tag is taken from the class name, so it follows any rename of the class.
     */
    private static final String TAG = TopLightAuxManifest.class.getSimpleName();

    @Override
    public void clearCacheStatus(int pid) {
        try {
            // Removes the "BaseDeviceState" plus pid entry; for example, pid 12 gives
            // "BaseDeviceState12". Exceptions are printed and swallowed, so this never throws to
            // its caller.
            SPUtil.remove(App.getInstance(), "BaseDeviceState" + pid);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + pid +"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // The first entry, with an empty key and value, means no action; the second sends set_mode
        // "2" when the light is closed.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Status "1" on a rising edge and status "0" on a falling edge become the on and off
        // conditions.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open,  DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close,  DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> models = new ArrayList<>();
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch command uses onoff value "2", next to the plain open and close values.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", models);
        return models;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // Six open actions; each entry pairs a label resource with the set_mode value that is
        // sent. The list is not ordered by those values, and the last entry sends "1".
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode", "6"));

        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_2), "set_mode", "1"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // The base defaults are filled first; slots 3 and 5 then hold close-all, and slot 4 holds
        // open-all.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = TopLightAuxActivity.class.getName();
        deviceConfig.deviceStateClass = ToplightAux.class.getName();
        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is set to true for this device type.
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_toplight, R.mipmap.ic_toplight, R.mipmap.ic_toplight);
        // The toplight icon fills the three icon slots, and the auto icon is set separately
        // afterwards.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceConfig.mDeviceResourceMap.put("0104001001", deviceResource);
    }
}
