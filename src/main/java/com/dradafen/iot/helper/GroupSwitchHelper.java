/*
 * The group counterpart of DeviceSwitchHelper. It reads group membership from the SDK cache and
 * works out whether a group has an online or switched-on member. It switches a group through mesh,
 * broadcast or cloud commands with destination type 1. The overridden setSwitch and setSwitchAll,
 * plus the radar and local multi-switch paths, also store the requested state in MMKV under
 * CommonUtil.getGroupOnOffKey and post NetworkEvent 80002 carrying the group id for listeners.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.BlinkManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.manifest.light.ble.BleCWRadarManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupSwitchHelper extends BaseControlHelper {
    private static volatile GroupSwitchHelper instance;

    /**
     * 获取productId值，防止空指针
     */
    public static String getGroupPidSafe(GroupModel groupModel) {
        // A null model gives "" so callers can compare without a null check. A non-null model's
        // pid is returned as is, and it may itself be null.
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    /**
     * True as soon as one member is online. Any exception from the lookup is printed and treated
     * as false.
     */
    public static boolean hasSupportedDevice(GroupModel groupModel) {
        try {
            List<DeviceModel> groupDevices = AppHelper.getGroupDevices(groupModel);
            for (DeviceModel groupDevice : groupDevices) {
                if (AppHelper.isDeviceOnline(groupDevice)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stops at the first member that isDeviceOn reports as on. Exceptions are handled as in
     * hasSupportedDevice.
     */
    public static boolean hasAnyDeviceOn(GroupModel groupModel) {
        boolean hasAnyDeviceOn = false;
        try {
            List<DeviceModel> groupDevices = AppHelper.getGroupDevices(groupModel);
            for (DeviceModel groupDevice : groupDevices) {
                if (DeviceSwitchHelper.isDeviceOn(groupDevice)) {
                    hasAnyDeviceOn = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasAnyDeviceOn;
    }

    public static GroupSwitchHelper getInstance() {
        if (instance == null) {
            synchronized (GroupSwitchHelper.class) {
                if (instance == null) {
                    instance = new GroupSwitchHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void setSwitchAll(int deviceId, boolean isOpen) {
        // super.setSwitchAll returns normally even when it only showed the offline toast, so the
        // cached state and event below are written whether or not a command left.
        super.setSwitchAll(deviceId, isOpen);
        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(deviceId), isOpen);
        EventMsg networkEvent = new NetworkEvent(80002);
        networkEvent.setObject(deviceId);
        EventBus.getDefault().post(networkEvent);
    }

    @Override
    public void setSwitch(int deviceId, boolean isOpen) {
        // As in setSwitchAll, the cached state and event follow the request regardless of whether
        // it was sent.
        super.setSwitch(deviceId, isOpen);
        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(deviceId), isOpen);
        EventMsg networkEvent = new NetworkEvent(80002);
        networkEvent.setObject(deviceId);
        EventBus.getDefault().post(networkEvent);
    }

    /**
     * Members with status 3 or 4 are left out. An unknown group or a missing member list yields a
     * new empty list.
     */
    public List<Integer> getDeviceIdsInGroup(int groupId) {
        GroupModel groupInfo = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupInfo != null && groupInfo.getGroupDeviceList() != null) {
            List<Integer> deviceIds = new ArrayList<>();
            for (int i = 0; i < groupInfo.getGroupDeviceList().size(); i++) {
                if (groupInfo.getGroupDeviceList().get(i).getGroupDeviceStatus() != 4 && groupInfo.getGroupDeviceList().get(i).getGroupDeviceStatus() != 3) {
                    deviceIds.add(groupInfo.getGroupDeviceList().get(i).getDid());
                }
            }
            return deviceIds;
        }
        return new ArrayList<>();
    }

    /**
     * Rebuilds each cached group's member list in turn, with the same status exclusions, until a
     * match is found.
     */
    public boolean isDeviceInAnyGroup(int deviceId) {
        List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupList.size(); i++) {
            if (getDeviceIdsInGroup(groupList.get(i).getGroupId()).contains(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * groupModel must be non-null.
     */
    public void setGroupOn(GroupModel groupModel, boolean isOpen) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
        // Sends the same opcode and payload as the device path. The cached state and event are
        // written only on success.
        if (deviceManifest instanceof BleCWRadarManifest) {
            byte[] toBytes = new byte[2];
            toBytes[0] = 0x08;
            toBytes[1] = (byte) (isOpen ? 1 : 0);
            GroupMeshHelper.getInstance()
                    .sendCustomBytesSet(groupModel.getGroupId(), 0x0f, toBytes, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupModel.getGroupId()), isOpen);
                            EventMsg networkEvent = new NetworkEvent(80002);
                            networkEvent.setObject(groupModel.getGroupId());
                            EventBus.getDefault().post(networkEvent);
                        }

                        @Override
                        public void onError(String code, String error) {
                        }
                    });
            return;
        }
        if (deviceManifest == null || deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            if (AppHelper.isGroupLocal(groupModel)) {
                // With no online member, a type-1 broadcast built from the group local id is sent
                // instead of mesh control. Neither path here writes cached state.
                if (!hasSupportedDevice(groupModel)) {
                    byte[] dataBytes = BroadcastCommandBuilder.buildBroadcastCommand(1, groupModel.getGroupLocalId(), isOpen);
                    String data = LanguageUtils.bytesToHex(dataBytes);
                    BlinkManager.getInstance().blink2(data);
                } else {
                    GroupMeshHelper.getInstance().controlOnOff2(groupModel.getGroupId(), isOpen, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onError(String code, String error) {
                            GroupMeshHelper.getInstance().showBleControlError(code);
                        }
                    });
                }
            } else {
                // A non-local group goes through the setSwitch override, which also caches the
                // state and posts the event.
                getInstance().setSwitch(groupModel.getGroupId(), isOpen);
            }
        } else {
            if (AppHelper.isGroupLocal(groupModel)) {
                GroupMeshHelper.getInstance().setWallSwitchAllOnOff(groupModel.getGroupId(), isOpen, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onError(String code, String error) {
                        GroupMeshHelper.getInstance().showBleControlError(code);
                    }
                });
                // This runs right after dispatch, before the callback, so a failed mesh command
                // still leaves the requested state cached.
                MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupModel.getGroupId()), isOpen);
                EventMsg networkEvent = new NetworkEvent(80002);
                networkEvent.setObject(groupModel.getGroupId());
                EventBus.getDefault().post(networkEvent);
            } else {
                getInstance().setSwitchAll(groupModel.getGroupId(), isOpen);
            }
        }
    }

    @Override
    public int getDestType() {
        return 1;
    }
}
