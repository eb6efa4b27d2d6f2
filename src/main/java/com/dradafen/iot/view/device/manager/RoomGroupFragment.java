/*
 * Groups devices by room id and titles each group with the name of the cached room that has that
 * id. If the lookup throws, the stack trace is printed and the group gets an empty title.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

public class RoomGroupFragment extends DeviceGroupFragment {


    @Override
    public String getGroupName(Integer k) {
        String rName = "";
        try {
            rName = SYSdk.getCacheInstance().getRoomForId(k).getRoomName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rName;
    }


    @Override
    public int getGroupKey(DeviceModel deviceModel) {
        return deviceModel.getRoomId();
    }



}
