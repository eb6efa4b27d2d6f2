/*
 * Records what a remote is bound to, either devices or groups, as lists of integer ids. The bind
 * type decides which list is in use. setRest writes to that list and getBeanList reads from it,
 * turning each id into a display row from the SDK's cached models. Set the bind type before either
 * call, or they use the other list.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BleRemoteBindBean implements Serializable {

    /**
     * Types 0 and 2 select deviceInfoList; every other value selects groupInfoList.
     */
    private int bindType;      //0、2=绑定设备，其他=绑定组

    private List<Integer> deviceInfoList = new ArrayList<>();
    private List<Integer> groupInfoList = new ArrayList<>();

    /**
     * Returns a new list on each call and looks up every id in the SDK cache. Ids with no cached
     * model are skipped, so ids [5, 7] with only 5 cached give one row. The device branch returns
     * early on a null or empty list. The group branch iterates the list directly.
     */
    public List<ItemBean> getBeanList(){
        List<ItemBean> devices = new ArrayList<>();
        if (getBindType() == 0 || getBindType() == 2) {
            // 更新 绑定设备
            if (getDeviceInfoList() == null || getDeviceInfoList().isEmpty()) return devices;

            devices.clear();
            for (int id : getDeviceInfoList()) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
                if (null == deviceModel) continue;

                ItemBean bean = new ItemBean();
                bean.itemTitle = deviceModel.getDeviceName();
                // The row id comes from the model here, while the group branch uses the list id
                // itself.
                bean.id = deviceModel.getDeviceId();
                bean.itemIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                bean.itemHint = com.dradafen.iot.helper.AppHelper.getRoomName(deviceModel.getRoomId());
                devices.add(bean);
            }
        } else {
            devices.clear();
            // 更新 绑定组
            for (int id : getGroupInfoList()) {
                GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(id);
                if (null == groupModel) continue;

                ItemBean bean = new ItemBean();
                bean.itemTitle = groupModel.getGroupName();
                bean.id = id;
                // Device and group rows get their icon from the same lookup, using the product id
                // or the group's pid with the same second argument, 2.
                bean.itemIcon = DeviceIconRes.getDeviceIcon(groupModel.getGroupPid(), 2);
                bean.itemHint = com.dradafen.iot.helper.AppHelper.getRoomName(groupModel.getRoomId());
                devices.add(bean);
            }
        }
        return devices;
    }

    /**
     * Maps the bind type to 2 for device binds and 1 for group binds, using the same test as
     * getBeanList and setRest.
     */
    public int getBindModelType() {
        return bindType == 0 || bindType == 2 ? 2 : 1;
    }

    public List<Integer> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Integer> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public List<Integer> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<Integer> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    /**
     * Replaces only the list chosen by the current bindType; the other list stays unchanged. With
     * bindType 1, [3, 4] becomes the group list.
     */
    public void setRest(int[] intArray) {
        if (this.bindType == 0 || this.bindType == 2) {
            this.deviceInfoList = com.dradafen.iot.helper.AppHelper.toIntegerList(intArray);
        } else {
            this.groupInfoList = com.dradafen.iot.helper.AppHelper.toIntegerList(intArray);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("BleRemoteBindBean{")
                .append("bindType=").append(bindType)
                .append(", deviceInfoList=").append(deviceInfoList)
                .append(", groupInfoList=").append(groupInfoList)
                .append('}')
                .toString();
    }
}
