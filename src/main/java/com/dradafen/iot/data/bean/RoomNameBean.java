/*
 * Represents one room choice in a picker: a display name, an icon key and a selection flag.
 * getItemBeans builds the picker list by picking chosen positions from the parallel name and
 * icon-key arrays of DeviceStringRes. toRoomModel turns a chosen entry into a RoomModel.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class RoomNameBean {
    private String roomName;
    private String roomIconName;
    private boolean selected;

    public RoomNameBean(String roomName, String roomIconName, boolean selected) {
        this.roomName = roomName;
        this.roomIconName = roomIconName;
        this.selected = selected;
    }

    public String getRoomIconName() {
        return roomIconName;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setRoomIconName(String roomIconName) {
        this.roomIconName = roomIconName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RoomNameBean() {
    }

    public static List<RoomNameBean> getItemBeans() {
        String[] roomNames = DeviceStringRes.getInstance().getRoomNames();
        String[] iconName = DeviceStringRes.getInstance().getRoomIconKeys();
        List<RoomNameBean> deviceSettingsBeans = new ArrayList<>();
        // indexes of the rooms offered for selection, in display order
        int[] itemNameIndex = {0, 1, 2 , 3 , 8 , 9 , 7, 10, 11 ,4,6,22,20,18,12};
        // The same index reads both arrays, so the two arrays must line up entry for entry. Each
        // needs at least 23 entries, because the largest index is 22. Otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < itemNameIndex.length; i++) {
            // Every entry starts unselected. With index 8 in fifth place, the fifth list item
            // takes roomNames[8] and iconName[8].
            RoomNameBean deviceSettingsBean = new RoomNameBean(roomNames[itemNameIndex[i]],iconName[itemNameIndex[i]],false);
            deviceSettingsBeans.add(deviceSettingsBean);
        }
        return deviceSettingsBeans;
    }

    /**
     * Only the name and icon key are copied. The selected flag is not carried into the RoomModel.
     */
    public  RoomModel toRoomModel(){
        RoomModel roomInfoModel = new RoomModel();
        roomInfoModel.setRoomName(roomName);
        roomInfoModel.setRoomIcon(roomIconName);
        return roomInfoModel;
    }
}
