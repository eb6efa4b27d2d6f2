/*
 * Decides whether a single device counts as on, and switches it using a transport chosen from its
 * product manifest. The transport is a custom BLE byte command, local mesh control, an offline
 * broadcast packet, or cloud commands inherited from BaseControlHelper with destination type 0.
 * isDeviceOn only reads cached DeviceState. setDeviceOn sends commands and updates cached state
 * only in the radar success callback. The instance methods run on a lazily created singleton.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.BlinkManager;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.home_devices.YubaManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRadarManifest;
import com.dradafen.iot.manifest.panel.WallPanel1KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel2KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel3KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.LinkedHashMap;

public class DeviceSwitchHelper extends BaseControlHelper {
    private static volatile DeviceSwitchHelper instance;

    /**
     * Returns false whenever the model, its cached state or its manifest is missing.
     */
    public static boolean isDeviceOn(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        boolean isOn = false;
        DeviceState state = DeviceState.getDeviceState(deviceModel);
        if (state == null) {
            return false;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
        if (deviceManifest == null) {
            return false;
        }
        // For this product any nonzero status counts as on, so a status of 2 returns true.
        if (deviceManifest instanceof YubaManifest) {
            if (state.getStatus() != 0) {
                isOn = true;
            }
            return isOn;
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            if (deviceManifest instanceof WallPanel1KeyManifest) {
                int[] keyTypes = state.getKeyTypes(0);
                return hasKeyOn(state, keyTypes);
            }
            return state.isOnOff();
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 2) {
            if (deviceManifest instanceof WallPanel2KeyManifest) {
                int[] keyTypes = state.getKeyTypes(0, 1);
                return hasKeyOn(state, keyTypes);
            }
            // A two-channel product that is not a panel is on when either channel status equals
            // exactly 1.
            return state.getStatus1() == 1 || state.getStatus2() == 1;
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 3) {
            if (deviceManifest instanceof WallPanel3KeyManifest) {
                int[] keyTypes = state.getKeyTypes(0, 1, 2);
                return hasKeyOn(state, keyTypes);
            }
            return state.getStatus1() == 1 || state.getStatus2() == 1 || state.getStatus3() == 1;
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 4) {
            // Four-switch products always go through key types, whether or not they are panels.
            int[] keyTypes = state.getKeyTypes(0, 1, 2, 3);
            return hasKeyOn(state, keyTypes);
        }
        // Switch counts other than 1 to 4 fall back to the single on/off flag.
        return state.isOnOff();
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is created even across
     * threads.
     */
    public static DeviceSwitchHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceSwitchHelper.class) {
                if (instance == null) {
                    instance = new DeviceSwitchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Pairs keyTypes[i] with status i+1. For example, keyTypes {1,0} with status1=1 and status2=0
     * gives false, because key 0 has type 1 and key 1 is off. Arrays longer than four would index
     * past status.
     */
    private static boolean hasKeyOn(DeviceState deviceState, int[] keyTypes) {
        final int[] status = {deviceState.getStatus1(), deviceState.getStatus2(), deviceState.getStatus3(), deviceState.getStatus4()};
        for (int i = 0; i < keyTypes.length; i++) {
            if (keyTypes[i] == 0 && status[i] == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is only logged. The cast expects the SDK to deliver a map.
     */
    public static void queryStatus(final int deviceId) {
        SYSdk.getDeviceInstance().getStatus(deviceId, new ResultCallBack() {

            @Override
            public void onSuccess(Object o) {
                LogUtils.error("DeviceHelper", "onSuccess() called with: stringStringMap = [" + (LinkedHashMap) o + "]");
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.error("DeviceHelper", "onError() called with: code = [" + code + "], error = [" + error + "]");
            }
        });
    }

    /**
     * deviceModel must be non-null because its product id is read before any check.
     */
    public void setDeviceOn(DeviceModel deviceModel, boolean isOpen) {
        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
        // Sends opcode 0x0f with payload {0x08, 1 or 0}. Only on success is the cached status
        // updated, so isDeviceOn reflects it. Errors are ignored.
        if (deviceManifest instanceof BleCWRadarManifest) {
            byte[] toBytes = new byte[2];
            toBytes[0] = 0x08;
            toBytes[1] = (byte) (isOpen ? 1 : 0);
            BleDeviceHelper.getInstance()
                    .sendCustomBytesSet(deviceModel.getDeviceId(), 0x0f, toBytes, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                            if (deviceState != null) {
                                deviceState.setStatus(isOpen ? 1 : 0);
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
            return;
        }
        if (deviceManifest instanceof YubaManifest) {
            getInstance().setSwitch1(deviceModel.getDeviceId(), isOpen);
            return;
        }
        // && binds tighter than ||. A null manifest therefore enters this branch without calling
        // getDeviceConfig, while a single-switch product that supports switch scenes goes to the
        // else branch.
        if (deviceManifest == null || deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1 && !deviceManifest.isSupportSwitchScene()) {
            if (AppHelper.isMeshGateway(deviceModel)) {
                // An offline mesh device is reached by broadcasting a type-0 packet built from its
                // local id, sent as hex through BlinkManager, with no callback.
                if (!deviceModel.isOnline()) {
                    byte[] dataBytes = BroadcastCommandBuilder.buildBroadcastCommand(0, deviceModel.getLocaDid(), isOpen);
                    String data = LanguageUtils.bytesToHex(dataBytes);
                    BlinkManager.getInstance().blink2(data);
                } else {
                    BleDeviceHelper.getInstance().controlOnOff2(deviceModel.getDeviceId(), isOpen, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onError(String code, String error) {
                            BleDeviceHelper.getInstance().showBleControlError(code);
                        }
                    });
                }
            } else {
                // A device that is not a mesh device gets the cloud "onoff" command via control,
                // which checks the network first.
                getInstance().setSwitch(deviceModel.getDeviceId(), isOpen);
            }
        } else {
            // Multi-switch and switch-scene products switch all channels at once, over mesh or
            // with the cloud "onoff_all" key.
            if (AppHelper.isMeshGateway(deviceModel)) {
                BleDeviceHelper.getInstance().setWallSwitchAllOnOff(deviceModel.getDeviceId(), isOpen, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }
                });
            } else {
                getInstance().setSwitchAll(deviceModel.getDeviceId(), isOpen);
            }

        }
    }

    @Override
    public int getDestType() {
        return 0;
    }
}
