/*
 * One selectable device or group row, saved and loaded as JSON through Gson. Equality and hashing
 * use only device id and type, so two rows for the same device are equal even if their title, room
 * or selection differ.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import java.util.Objects;

public class SelectDeviceItem implements Comparable {

    public SelectDeviceItem() {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    boolean disabled;
    String title;
    int deviceId;
    boolean offline;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    int roomId;
    public int sortIndex;
    /**
     * The default of 2 also applies to JSON without a deviceType, because Gson creates the object
     * with the no-arg constructor.
     */
    int deviceType = 2;
    /**
     * <p>SelectDeviceItem 的选中状态</p>
     */
    boolean selected;
    String icon;
    public long sortTime;

    /**
     * Orders by sortIndex ascending, then by sortTime ascending; for example, (0, 999) comes
     * before (1, 50), which comes before (1, 100). Any argument that is not a SelectDeviceItem
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        SelectDeviceItem o2 = (SelectDeviceItem) o;
        if (this.sortIndex <= o2.sortIndex) {
            if (this.sortIndex < o2.sortIndex) {
                return -1;
            }
            return this.sortTime > o2.sortTime ? 1 : (this.sortTime == o2.sortTime ? 0 : -1);
        }
        return 1;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so a subclass instance is never equal.
        if (obj == null || SelectDeviceItem.class != obj.getClass()) {return false;}
        SelectDeviceItem that = (SelectDeviceItem) obj;
        return deviceId==(that.deviceId) && deviceType == that.deviceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, deviceType);
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public SelectDeviceItem(int deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }
}
