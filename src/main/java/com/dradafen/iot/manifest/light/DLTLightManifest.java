/*
 * Declares the DLT light device type: its screen and state class, its icon, its on/off automation
 * commands, and the mode choices offered as timed open and close actions. Each init method fills
 * inherited fields such as mOpenActions, mCloseActions and deviceConfig. clearCacheStatus removes
 * stored values whose keys end in the model id.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.DLTLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DLTLightManifest extends CommonStatusDeviceManifest {

    @Override
    public void clearCacheStatus(int modelId) {
        // All three removals sit in one try, so a failure on "color"+modelId skips the "light" and
        // "BaseDeviceState" keys, and the exception is only printed.
        try {
            SPUtil.remove(App.getInstance(), "color" + modelId);
            SPUtil.remove(App.getInstance(), "light" + modelId);
            SPUtil.remove(App.getInstance(), "BaseDeviceState" + modelId);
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
        // The first close action has empty key and value and carries the "none" label, as the
        // choice that sets no mode.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        // Mode "5" is offered only as a close action.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The open list starts with the same empty "none" entry.
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        // Open actions set modes 1, 2, 3, 4 and 6 through the "set_mode" key; each label comes
        // from a string resource.
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.dlt_light_mode6), "set_mode", "6"));

    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Slots 3, 4 and 5 of the recommended map get the "all" open and close labels after the
        // superclass setup.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DLTLightActivity.class.getName();
        deviceConfig.deviceStateClass = DLTLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        // This type has an on/off command and isHaveMcu set to true; it uses timing action type 1.
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_dlt_light, R
                .mipmap.ic_dlt_light, R.mipmap.ic_dlt_light);
        // The automation icon differs from the three identical device images passed above.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_dlt_light);
        // The built resource is stored in deviceConfig under this key.
        deviceConfig.mDeviceResourceMap.put("0104000F01", deviceResource);
    }
}
