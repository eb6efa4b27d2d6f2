/*
 * Implements the room interface as stateless forwards to HttpManager, with room status listeners
 * kept in ListenerManager under OnRoomStatusListener. Several calls map to HttpManager methods
 * with different names, and some interface parameters are not passed on, so each method's comment
 * records exactly what is sent.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.List;
import java.util.Map;

public class RoomBridge implements IRoom {
    /**
     * HID and roomId are forwarded to removeDeviceFromRoom.
     */
    @Override
    public void deleteRoom(int HID, int roomId, ResultCallBack callBack) {
        HttpManager.getInstance().removeDeviceFromRoom(HID, roomId, callBack);
    }

    /**
     * The room name, icon and device id list are forwarded in one createRoomWithDevices request,
     * with the list sent as given.
     */
    @Override
    public void addRoomAndDevice(int HID, String roomName, String roomIcon, List<Integer> deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().createRoomWithDevices(HID, roomName, roomIcon, deviceId, callBack);
    }

    /**
     * The GID array is passed unchanged, together with HID, to removeDevices.
     */
    @Override
    public void deleteRoomList(int HID, int[] GID, ResultCallBack callBack) {
        HttpManager.getInstance().removeDevices(HID, GID, callBack);
    }

    /**
     * roomId, roomName and roomIcon are forwarded in the same order to updateRoomInfo.
     */
    @Override
    public void updateRoomInfo(int roomId, String roomName, String roomIcon, ResultCallBack callBack) {
        HttpManager.getInstance().updateRoomInfo(roomId, roomName, roomIcon, callBack);
    }

    /**
     * Only the map, from an integer key to lists of ids, is sent to deleteDeviceByMap; roomId is
     * not passed on.
     */
    @Override
    public void updateRoomDevice(int roomId, Map<Integer, List<Integer>> deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDeviceByMap(deviceId, callBack);
    }

    /**
     * Only sortData is sent to editDevice; HID is not passed on.
     */
    @Override
    public void updateRoomSort(int HID, Map<String, Integer> sortData, ResultCallBack callBack) {
        HttpManager.getInstance().editDevice(sortData, callBack);
    }

    /**
     * The whole RoomData list is sent in one syncRooms call.
     */
    @Override
    public void setRoomDevices(List<RoomData> roomData, ResultCallBack resultCallBack) {
        HttpManager.getInstance().syncRooms(roomData, resultCallBack);
    }

    @Override
    public void registerRoomStatusListener(OnRoomStatusListener listener) {
        ListenerManager.getInstance().addListener(OnRoomStatusListener.class, listener);
    }

    @Override
    public void unRegisterRoomStatusListener(OnRoomStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnRoomStatusListener.class, listener);
    }

    /**
     * The callback receives the RoomModel list that getRoomModelList produces for HID.
     */
    @Override
    public void getRoomList(int HID, ResultCallBack<List<RoomModel>> resultCallBack) {
        HttpManager.getInstance().getRoomModelList(HID, resultCallBack);
    }

    /**
     * The callback is typed to receive a single RoomModel from addRoom.
     */
    @Override
    public void addRoom(int HID, String roomName, String roomIcon, ResultCallBack<RoomModel> resultCallBack) {
        HttpManager.getInstance().addRoom(HID, roomName, roomIcon, resultCallBack);
    }


}
