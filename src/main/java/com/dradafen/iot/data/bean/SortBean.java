/*
 * Wraps either a DeviceModel or a GroupModel so devices and groups can be sorted together in one
 * list. Sorting is by sortNum ascending, then by createTime ascending. Each constructor fills only
 * its own model, and the other stays null unless its setter is called.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

public class SortBean implements Comparable<SortBean>{

    public WisdomImplement wisdomImplement;

    /**
     * This is the effective sort key. It is the model's sortNum, with 0 replaced by 1000000.
     */
    public int sortNum;
    public long createTime;

    public DeviceModel deviceModel;
    public GroupModel groupModel;


    public SortBean(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        // A sortNum of 0 is treated as unnumbered and moved to the end. For example, sortNums 3,
        // 0, 1 become 3, 1000000, 1 and sort as 1, 3, then the former 0. Any real sortNum above
        // 1000000 would sort after these.
        if (deviceModel.getSortNum() == 0){
            sortNum = 1000000;
        } else {
            sortNum = deviceModel.getSortNum();
        }
        createTime = deviceModel.getCreateTime();
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public GroupModel getGroupModel() {
        return groupModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGroupModel(GroupModel groupModel) {
        this.groupModel = groupModel;
    }

    /**
     * Compares with explicit greater-than and less-than checks instead of subtracting, so large
     * long createTime values cannot overflow. Returns 0 only when both sortNum and createTime are
     * equal.
     */
    @Override
    public int compareTo(SortBean sortBean) {
        if (sortNum > sortBean.sortNum) {
            return 1;
        } else  if (sortNum < sortBean.sortNum) {
            return -1;
        } else {
            if (createTime > sortBean.createTime) {
                return 1;
            } else if (createTime < sortBean.createTime) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Applies the same zero-to-1000000 rule as the device constructor.
     */
    public SortBean(GroupModel groupModel) {
        this.groupModel = groupModel;
        if (groupModel.getSortNum() == 0){
            sortNum = 1000000;
        } else {
            sortNum = groupModel.getSortNum();
        }
        createTime = groupModel.getCreateTime();
    }
}
