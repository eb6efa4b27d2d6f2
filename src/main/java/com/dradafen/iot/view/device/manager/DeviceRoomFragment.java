/*
 * Groups devices by room id and titles each section with that room's name from the SDK cache.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;

public class DeviceRoomFragment extends BaseCommonDeviceMgrFragment {


    @Override
    public int getGroupKey(DeviceModel deviceBean) {

        return deviceBean.getRoomId();
    }

    @Override
    public String getGroupName(Integer key) {
        String title = "";
        try {
            // Any exception from the lookup or from reading the name is printed and leaves the
            // title empty, so building the list does not fail.
            RoomModel room = SYSdk.getCacheInstance().getRoomForId(key);

            title = room.getRoomName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return title;
    }
}
