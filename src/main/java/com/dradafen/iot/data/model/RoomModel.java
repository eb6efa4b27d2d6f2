package com.dradafen.iot.data.model;

import java.util.Objects;

/**
 * The room row of the smart layer, seen from the app core. It is the same LitePal table
 * ("roommodel"), so rooms stored by either layer are read by both. Unlike the smart layer's
 * class, equality uses roomId only, as RoomDataManager needs to find duplicate rows and rooms
 * gone from the server list.
 */
public class RoomModel extends com.dradafen.smart.manager.model.RoomModel {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomModel that = (RoomModel) o;
        return getRoomId() == that.getRoomId();
    }

    /**
     * Must hash exactly the field equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getRoomId());
    }
}
