/*
 * Configures a top light with on/off control for the device framework. It fills the inherited
 * deviceConfig with its screen class, state class and icon resource under one product key. It also
 * builds the timing open and close actions, the automation conditions and commands, the scene
 * presets and the recommended commands. Finally, it filters incoming brightness and CCT readings.
 * Each hook writes into fields inherited from CommonStatusDeviceManifest rather than returning a
 * value, except the two list builders that initDeviceAuto stores.
 */
package com.dradafen.iot.manifest.light;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.nvclight.CWTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class TopLightManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        // deviceTimingActionType 1, isHaveOnOff and isHaveMcu are flags stored on the inherited
        // config. This manifest registers the resource under only the one product key below.
        this.deviceConfig.deviceActivityClass = CWTopLightActivity.class.getName();
        this.deviceConfig.deviceStateClass = TopLight.class.getName();
        this.deviceConfig.isHaveOnOff = true;
        this.deviceConfig.isHaveMcu = true;
        this.deviceConfig.deviceTimingActionType = 1;

        // The three image arguments all use the same top light icon. The auto and control icons
        // (open and closed) are set afterwards on the created object, so those calls must follow
        // creation.
        DeviceResource res = AppHelper.createDeviceResource(R.string.device_open_light, R.string.device_close_light, R.mipmap.ic_toplight, R.mipmap.ic_toplight
                , R.mipmap.ic_toplight);
        res.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        res.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        res.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_close);

        // The map stores the res object itself, so any later change to res would show through this
        // entry.
        this.deviceConfig.mDeviceResourceMap.put("0104000101", res);

    }

    @Override
    public void clearCacheStatus(int productTypeCode) {
        try {
            // Removes three preference keys built by appending the product type code; for example,
            // code 12 removes "color12", "light12" and "BaseDeviceState12". An exception is
            // printed and swallowed, so a failure on the first removal skips the remaining ones.
            SPUtil.remove3(App.getInstance(), "color" + productTypeCode);
            SPUtil.remove3(App.getInstance(), "light" + productTypeCode);
            SPUtil.remove3(App.getInstance(), "BaseDeviceState" + productTypeCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDefaultStatusMap() {
        // The full light state set goes to defaultStatusMap and the default light states go to
        // defaultMeshStatusMap, through two separate helper calls.
        defaultStatusMap = ManifestHelper.getLightFullStates();
        defaultMeshStatusMap = ManifestHelper.getLightDefaultStates();
    }

    @Override
    public void initDeviceOpenActions() {
        // A new list replaces any earlier one, so repeated calls do not accumulate. The first
        // entry, with empty key and value, is the no-action choice. The rest send set_mode in the
        // order 3, 5, 6, 4, 1, and the label numbers do not follow the values; for example,
        // menu_mode_2 sends 1.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_3), "set_mode","3"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_5), "set_mode","5"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_6), "set_mode","6"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_4), "set_mode","4"));
        mOpenActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_2), "set_mode","1"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Closing offers only no action, or set_mode 2 labelled menu_mode_1.
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getInstance().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initWisdomActions() {
        // mWisdomActionBeans is appended to here without being cleared, so each call adds two more
        // beans. This first bean fires on either set_cct or set_brightness and points to the
        // brightness picker.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> triggerKeys = new ArrayList<>();
        triggerKeys.add("set_cct");
        triggerKeys.add("set_brightness");
        wisdomActionBean.setTriggerKeys(triggerKeys);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        // The mode bean gets its single set_mode trigger key through the helper instead of an
        // explicit list.
        AppHelper.setTriggerKey("set_mode", wisdomActionBean);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are set first, then fresh condition and execute lists are built by the two
        // methods below on every call.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Status "1" pairs with "redge" and status "0" with "fedge"; these two are the only
        // conditions built here.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> executeModels = new ArrayList<>();
        // Plain on (onoff 1) and off (onoff 0) come first. The helper then appends onoff value 2,
        // labelled cmd_switch and tied to OperateTypeSelectActivity.
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        AppHelper.addCmdModelWithClass(R.string.cmd_switch, "onoff","2", executeModels, OperateTypeSelectActivity.class);
        return executeModels;
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // initDeviceRes here does not set isHaveColor, so the scene beans depend on whatever value
        // deviceConfig already holds.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Keys 3 to 6 match the set_mode values used in the open actions. Each key maps to a fixed
        // pair of SceneState values; for example, mode 3 maps to (100, 4000).
        mSceneStateSparseArray.put(3, new SceneState(100, 4000));
        mSceneStateSparseArray.put(4, new SceneState(30, 3000));
        mSceneStateSparseArray.put(5, new SceneState(70, 3000));
        mSceneStateSparseArray.put(6, new SceneState(10, 3000));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are filled first. Then slots 3 and 5 get close all (onoff 0) and
        // slot 4 gets open all (onoff 1).
        super.initDeviceRecommendCmdExecuteMap();
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff","0",recommendCmdExecuteModels,3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff","1",recommendCmdExecuteModels,4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff","0",recommendCmdExecuteModels,5);

    }

    @Override
    public void processDeviceState(DeviceState curStatus, DeviceState dataModel) {

        // cctOld takes the current brightness and lightLast the current CCT. Both are read before
        // dataModel is changed, so a flagged reading can be swapped for the prior value.
        int cctOld = curStatus.getBrightness();
        int lightLast = curStatus.getCct();

        // Filtered values fall back to the current state
        if (getFilterQueueByAttrName(DeviceStateAttrKey.BRIGHTNESS).isFiltered(dataModel.getBrightness())) {
            dataModel.setBrightness(cctOld);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.CCT).isFiltered(dataModel.getCct())) {
            dataModel.setCct(lightLast);
        }
    }
}
