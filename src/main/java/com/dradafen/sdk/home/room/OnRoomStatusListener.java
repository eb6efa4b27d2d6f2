/*
 * Room change callbacks: only onRoomAdded passes a name, removals and info changes pass a puid,
 * and device and sort changes pass less.
 */
package com.dradafen.sdk.home.room;

import java.util.List;

/**
 * 房间状态通知
 */
public interface OnRoomStatusListener {

    void onRoomAdded(int roomId, String name);

    void onRoomRemoved(int roomId, String puid);

    void onRoomListRemoved(List<Integer> roomIdList, String puid);

    void onRoomInfoChanged(int roomId, String puid);

    void onRoomDeviceChanged(int roomId);

    void onRoomDeviceListChanged();

    void onRoomSortChanged();
}
