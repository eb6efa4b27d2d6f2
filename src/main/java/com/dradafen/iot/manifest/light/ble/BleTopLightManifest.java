/*
 * Configures a bluetooth top light directly on AbstractDeviceManifest, without the shared light
 * base the other manifests in this package use. It sets automation commands, the device screen and
 * state class, and one icon resource under "0204000101". It fills its own four scene states
 * instead of taking them from the shared helper. clearCacheStatus drops two cached entries for a
 * product id, and processDeviceState does no work.
 */
package com.dradafen.iot.manifest.light.ble;

import app.helper.AppHelper;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.device.ble_light.BleTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.List;

public class BleTopLightManifest extends AbstractDeviceManifest {

    /**
     * Neither state is read or changed, so no per-transition work is done for this light.
     */
    @Override
    public void processDeviceState(DeviceState lastState, DeviceState currentState) {
    }

    @Override
    public void clearCacheStatus(int productId) {
        try {
            // Keys are built by appending the product id, so product 12 clears "color12" and
            // "light12".
            SPUtil.remove(App.getInstance(), "color" + productId);
            SPUtil.remove(App.getInstance(), "light" + productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initDeviceAuto() {
        // Both flags are on, so the light can serve as an automation condition and action.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Two conditions only: STATUS "1" with "redge" and STATUS "0" with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open,
                DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close,
                DeviceStateAttrKey.STATUS, "0", "fedge"));

        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        ArrayList<CmdExecuteModel> list = new ArrayList<>();
        // Entries use the three-argument constructor with no trailing flag.
        list.add(new CmdExecuteModel(R.string.cmd_open,
                "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close,
                "onoff", "0"));

        // Uses addCmdModel, which takes no activity class, unlike the other manifests that attach
        // OperateTypeSelectActivity.
        AppHelper.addCmdModel(R.string.cmd_switch,
                "onoff", "2", list);

        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Base entries come first; slots 3 and 5 then both get close-all with "0" and slot 4 gets
        // open-all with "1".
        super.initDeviceRecommendCmdExecuteMap();

        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 3);

        AppHelper.putCmdModel(R.string.cmd_open_all,
                "onoff", "1", recommendCmdExecuteModels, 4);

        AppHelper.putCmdModel(R.string.cmd_close_all,
                "onoff", "0", recommendCmdExecuteModels, 5);
    }

    @Override
    public void initDeviceRes() {
        // No group screen and no isHaveColor value are set here, and the state class is BleLight
        // rather than DeviceState.
        deviceConfig.deviceActivityClass = BleTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = AppHelper.createDeviceResource(R.string.device_open_light,
                R.string.device_close_light,
                R.mipmap.ic_toplight,
                R.mipmap.ic_toplight,
                R.mipmap.ic_toplight);

        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);

        // The open and closed control icons use the same drawable.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        // Only this map gets an entry; no extended resource config is built for this light.
        deviceConfig.mDeviceResourceMap.put("0204000101", deviceResource);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Because this class never sets isHaveColor, the helper gets whatever value deviceConfig
        // already holds.
        ManifestHelper.fillExtendedSceneBeans(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Four scene states at keys 3 to 6 are set directly; keys 4 to 6 share 800 as the second
        // value and differ only in the first.
        mSceneStateSparseArray.put(3, new SceneState(65535, 6368));
        mSceneStateSparseArray.put(4, new SceneState(19660, 800));
        mSceneStateSparseArray.put(5, new SceneState(45874, 800));
        mSceneStateSparseArray.put(6, new SceneState(6553, 800));
    }
}
