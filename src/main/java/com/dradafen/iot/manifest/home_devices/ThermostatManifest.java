/*
 * Configures a thermostat device by overriding the setup hooks of CommonCWRGBLightManifest, each
 * of which fills one inherited field. Those fields are the default status maps, the automation
 * condition and execute lists, the recommended commands, the resource entry with its activity
 * classes and icons, the scene arrays and the wisdom actions. initDeviceAuto builds its lists by
 * calling the two list overrides. initDeviceRecommendCmdExecuteMap runs the parent's version
 * before adding its own entries. Execute and recommended commands switch the "onoff" attribute,
 * with "1" for open and "0" for close.
 */
package com.dradafen.iot.manifest.home_devices;

import app.helper.AppHelper;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.home_devices.ThermostatActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ThermostatManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDefaultStatusMap(){

        // The plain and mesh default maps are both filled by the same ManifestHelper call.
        defaultStatusMap = ManifestHelper.getLightFullStates();

        defaultMeshStatusMap = ManifestHelper.getLightFullStates();

    }

    @Override
    public void initDeviceAuto(){

        // The flags are set before the lists are built, and both lists come from the overrides
        // below, so command changes belong in those methods rather than here.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();

        cmdExecuteModels = initDeviceCmdExecuteList();

    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();

        // "redge" / "fedge": trigger on the rising / falling edge of the status
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        ArrayList<CmdExecuteModel> models = new ArrayList<>();

        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        // Unlike the open entry, the close entry goes through AppHelper together with
        // OperateTypeSelectActivity.class, so in this list only the close command is paired with
        // an activity class.
        AppHelper.addCmdModelWithClass(R.string.cmd_close, "onoff", "0", models, OperateTypeSelectActivity.class);

        return models;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {

        // The parent's entries are put first, and then three "onoff" entries go to positions 3, 4
        // and 5: close-all with "0" at 3 and 5, and open-all with "1" at 4.
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 3);
        AppHelper.putCmdModel(R.string.cmd_open_all, "onoff", "1", recommendCmdExecuteModels, 4);
        AppHelper.putCmdModel(R.string.cmd_close_all, "onoff", "0", recommendCmdExecuteModels, 5);

    }

    @Override
    public void initDeviceRes() {

        deviceConfig.deviceActivityClass = ThermostatActivity.class.getName();
        deviceConfig.groupActivityClass = ThermostatActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;

        // The one thermostat icon fills all three icon slots here and the three group icons below;
        // only the auto and control icons differ, and the control and control-close icons are the
        // same image.
        DeviceResource deviceResBean = AppHelper.createDeviceResource(R.string.device_open_power, R.string.device_close_power, R.mipmap.ic_thermostat, R.mipmap.ic_thermostat, R.mipmap.ic_thermostat);

        deviceResBean.setGroupIcon(R.mipmap.ic_thermostat);
        deviceResBean.setGroupOpenIcon(R.mipmap.ic_thermostat);
        deviceResBean.setGroupCloseIcon(R.mipmap.ic_thermostat);
        deviceResBean.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        deviceResBean.setDeviceControlIcon(R.mipmap.ic_thermostat_control_close);
        deviceResBean.setDeviceControlCloseIcon(R.mipmap.ic_thermostat_control_close);

        // The finished resource bean is registered in the inherited resource map under the string
        // key "020A000901".
        deviceConfig.mDeviceResourceMap.put("020A000901", deviceResBean);

    }

    @Override
    public void initDeviceSceneBeanArray() {

        // Both scene hooks fill the inherited sparse arrays in place through ManifestHelper
        // instead of building them here.
        ManifestHelper.fillSceneBeans(mSceneModelSparseArray);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStates(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions(){

        // Each label is looked up through the App instance when this method runs. All four actions
        // use the trigger key "set_cmd_mult" and a null second argument, so they differ only by
        // label.
        WisdomActionBean hexCtrlAction = new WisdomActionBean(App.getInstance().getString(R.string.cmd_mode), null);
        List<String> hexCtrlKeys = new ArrayList<>();
        hexCtrlKeys.add("set_cmd_mult");
        hexCtrlAction.setTriggerKeys(hexCtrlKeys);

        WisdomActionBean operaTemperatureAction = new WisdomActionBean(App.getInstance().getString(R.string.x0332), null);
        List<String> operaTemperatureKeys = new ArrayList<>();
        operaTemperatureKeys.add("set_cmd_mult");
        operaTemperatureAction.setTriggerKeys(operaTemperatureKeys);

        WisdomActionBean operaEnvTemperatureAction = new WisdomActionBean(App.getInstance().getString(R.string.x0094), null);
        List<String> operaEnvTemperatureKeys = new ArrayList<>();
        operaEnvTemperatureKeys.add("set_cmd_mult");
        operaEnvTemperatureAction.setTriggerKeys(operaEnvTemperatureKeys);

        WisdomActionBean operaForceWindAction = new WisdomActionBean(App.getInstance().getString(R.string.x0337), null);
        // The fourth action gets the same key through AppHelper.setTriggerKey instead of a list
        // built by hand.
        AppHelper.setTriggerKey("set_cmd_mult", operaForceWindAction);

        // The actions are added in this order, so the mode action comes first in
        // mWisdomActionBeans.
        mWisdomActionBeans.add(hexCtrlAction);
        mWisdomActionBeans.add(operaTemperatureAction);
        mWisdomActionBeans.add(operaEnvTemperatureAction);
        mWisdomActionBeans.add(operaForceWindAction);
    }



}
