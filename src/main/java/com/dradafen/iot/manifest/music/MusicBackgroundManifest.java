/*
 * Configures the music background device type: it sets its screen, its timing action type and its
 * icon set in deviceConfig, supplies close and open timing actions as set_mode commands, exposes
 * onoff commands for automation execution and recommendations, and clears its per-device cache
 * entries. Both automation flags are set false, yet the condition and execute lists are still
 * built and assigned. processDeviceState has an empty body, so incoming state never reaches the
 * stored state for this type.
 */
package com.dradafen.iot.manifest.music;

import app.helper.AppHelper;

import com.lorretra.applib.utils.CacheUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class MusicBackgroundManifest extends AbstractDeviceManifest {

    @Override
    public void clearCacheStatus(int mNumDevice) {
        try {
            CacheUtils.remove(App.getInstance(), "color" + mNumDevice);
            CacheUtils.remove(App.getInstance(), "light" + mNumDevice);
            CacheUtils.remove(App.getInstance(), "BaseDeviceState" + mNumDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = MusicBackgroundActivity.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        // initDeviceAuto sets these two flags again, to the same false values.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = AppHelper.createDeviceResource(0, 0,
                R.mipmap.ic_smart_sceen,R.mipmap.ic_smart_sceen,R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        deviceConfig.mDeviceResourceMap.put("070D000101",deviceResource);
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Index 0 of each action list is the "none" entry, with an empty command and an empty
        // value.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode", "4"));
        // Labels and values are paired per entry, not by number: menu_mode_2 sends "1" here, and
        // the close list sends "2" under menu_mode_1.
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_2), "set_mode", "1"));
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // The open and close triggers watch STATUS for "1" and "0", with "redge" and "fedge"
        // respectively.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // The switch command (onoff "2") goes through AppHelper with this list passed in, rather
        // than through a direct add.
        AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", list);
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These are added after the inherited entries. Close-all with onoff "0" is placed under
        // both 3 and 5, and open-all goes under 4.
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels,5);
    }

    @Override
    public void processDeviceState(DeviceState baseDeviceState, DeviceState oldState) {
    }


}
