package com.dradafen.sdk.home.room;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;
import java.util.Map;

public interface IRoom {

    /**
     * get room list
     *
     * @param callBack result callback
     */
    void getRoomList(int homeId, ResultCallBack<List<RoomModel>> callBack);

    /**
     * add a room
     *
     * @param name       room name
     * @param icon       room icon
     * @param callBack   result callback
     */
    void addRoom(int hoomId,String name, String icon, ResultCallBack<RoomModel> callBack);
/**
     * add a room with devices
     * @param roomName   room name
     * @param roomIcon   room icon
     * @param deviceIdList   list of deviceId
     * @param callBack   result callback
     */
     void addRoomAndDevice(int homeId, String roomName, String roomIcon,List<Integer> deviceIdList, ResultCallBack callBack);


    /**
     * update room info
     *
     */
    void updateRoomInfo(int roomId, String roomName, String roomIcon, ResultCallBack callBack);

    /**
     * update room device
     *
     */
    void updateRoomDevice(int roomId, Map<Integer,List<Integer>> mDevices, ResultCallBack callBack);
    /**
     * Takes both homeId and roomId, while updateRoomInfo takes only roomId.
     */
    void deleteRoom(int homeId,int roomId, ResultCallBack callBack);

    /**
     * Batch form of deleteRoom; every id in the array must belong to the one homeId.
     */
    void deleteRoomList(int homeId,int[] roomIdList, ResultCallBack callBack);

    /**
     * The map has String keys and Integer values, even though room ids elsewhere are ints.
     */
    void updateRoomSort(int homeId,Map<String,Integer> map,ResultCallBack callBack);

    void registerRoomStatusListener(OnRoomStatusListener l);

    void unRegisterRoomStatusListener(OnRoomStatusListener l);

    /**
     * set the room list of devices
     *
     * @param dataList   list of RoomData
     * @param callBack   result callback
     */
    void setRoomDevices(List<RoomData> dataList, ResultCallBack callBack);
}
