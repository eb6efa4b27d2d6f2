/*
 * Caches the rooms of the SDK's current user and current home, with a map from roomId to list
 * position, and mirrors adds, updates and deletes into the local database. Rooms of other homes
 * bypass the cache: the homeId overloads and the NotCurrentHome methods read and write the
 * database directly. The cache loads on construction or on first getRoomList after clear() or
 * reset(), and deleteDuplicateData prunes repeated entries and rebuilds the map. updateRoomList
 * merges a fresh list by adding or updating each room, deleting rooms no longer present, then
 * pruning duplicates.
 */
package com.dradafen.iot.manager.data;

import android.util.Log;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.DB;
import com.dradafen.iot.data.model.RoomModel;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * @描述: 对 数据库 房间 表进行增、删、改封装 ；获得房间列表 ，删除房间，根据房间id获取房间数据模型,更新房间列表
 * @注意: 第一次调用initDBRoom()方法初始化数据
 */

public class RoomDataManager {

    /**
     * volatile so the double-checked lock publishes a fully built object; reset() sets it back to
     * null so the next getInstance builds and loads a new manager.
     */
    private static volatile RoomDataManager instance;

    /**
     * 房间列表数据
     */
    private List<RoomModel> roomList = null;
    /**
     * Maps roomId to position in roomList; rebuilt after removals, since they shift later
     * positions.
     */
    private Map<Integer, Integer> indexMap = null;
    private static final String TAG = "RoomDataManager";

    private RoomDataManager() {
        initDBRoom();
    }

    public static RoomDataManager getInstance() {
        if (instance == null) {
            synchronized (RoomDataManager.class) {
                if (instance == null) {
                    instance = new RoomDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化房间列表
     */
    public void initDBRoom() {
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
        // The cache reflects the user and home current at this call; after a home switch it stays
        // on the old home until clear() or reset() forces a reload.
        roomList = DB.getInstance().getRoomList(userId, homeId);
        deleteDuplicateData();
    }

    /**
     * 获得房间列表数据
     *
     * @return 房间数据列表
     */
    public List<RoomModel> getRoomList() {
        if (roomList == null) {
            initDBRoom();
        }
        return roomList;
    }

    /**
     * 获得房间列表数据
     *
     * @return 房间数据列表
     */
    public List<RoomModel> getRoomList(int homeId) {
        // Only the current home is served from the cache; any other homeId gets a new list
        // straight from the database that is not kept here.
        if (homeId == GoodTimeSmartSDK.getInstance().getHomeId()) {
            return getRoomList();
        }
        return DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId);
    }

    /**
     * 获得房间列表数据
     *
     * @return 房间数据列表
     */
    public List<RoomModel> getRoomListForRoom(int roomType) {
        // Compares roomId, not roomType, with the argument, and reads only the cache: with nothing
        // loaded it returns an empty list without loading.
        if (roomList != null) {
            List<RoomModel> roomModel = new ArrayList<>();
            for (RoomModel rm : roomList) {
                if (rm.getRoomId() == roomType) {
                    roomModel.add(rm);
                }
            }
            return roomModel;
        }
        return new ArrayList<>();
    }


    /**
     * 删除 rid 的房间
     *
     * @param rid 删除房间的id
     */
    public void deleteRoom(int rid) {
        Log.d(TAG, "deleteRoom() called with: rid = [" + rid + "]");
        // getRoomRemovePosition loads the cache first, so -1 means the room is absent and nothing
        // is deleted.
        int removePosition = getRoomRemovePosition(rid);
        if (removePosition != -1) {
            getRoomList().remove(removePosition);
            // Positions after the removed entry shifted down by one, so the map is rebuilt.
            initIndexMap();
            DB.getInstance().removeRoom(rid);
        }
    }

    /**
     * 更新房间列表
     *
     * @param roomListTemp 最新房间数据和已有数据不重复的数据重新写入到数据库
     */
    public void updateRoomList(List<RoomModel> roomListTemp) {
        for (RoomModel model : roomListTemp) {
            addRoom(model);
        }
        // Ids are gathered first because deleteRoom removes from the list being iterated; contains
        // relies on RoomModel.equals.
        List<Integer> removeRoomIds = new ArrayList<>();
        for (RoomModel model : getRoomList()) {
            if (!roomListTemp.contains(model)) {
                removeRoomIds.add(model.getRoomId());
            }
        }
        for (Integer id : removeRoomIds) {
            deleteRoom(id);
        }
        // Prunes duplicates the add loop may have saved and leaves indexMap matching the final
        // list.
        deleteDuplicateData();
    }

    /**
     * 删除重复的数据
     */
    private void deleteDuplicateData() {
        try {
            // Example: if A (id 3) and B (id 8) are equal under RoomModel.equals, the set keeps
            // only A, B's id 8 matches nothing in it, and B is deleted from list and database.
            Set<RoomModel> roomModelSet = new HashSet<>(getRoomList());
            List<RoomModel> unNeedRoomModelList = new ArrayList<>();
            for (RoomModel model : getRoomList()) {
                boolean needRoomModel = false;
                for (RoomModel m : roomModelSet) {
                    if (m.getId() == model.getId()) {
                        needRoomModel = true;
                    }
                }
                if (!needRoomModel) {
                    unNeedRoomModelList.add(model);
                }
            }

            for (RoomModel model : unNeedRoomModelList) {
                deleteRoomById(model);
            }

            // An exception above is printed and skips this rebuild.
            initIndexMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteRoomById(RoomModel model) {
        LogUtil.e(TAG, "deleteRoomById() called with: model = [" + model.getRoomId() + "]");
        List<RoomModel> list = getRoomList();
        for (int i = 0; i < list.size(); i++) {
            // Identity comparison removes exactly this object even when an equal entry precedes
            // it; the database row then goes by its database id.
            if (list.get(i) == model) {
                list.remove(i);
                break;
            }
        }
        DB.getInstance().removeRoomById(model.getId());
    }

    /**
     * 向数据库添加 或 更新 房间数据
     *
     * @param roomModel 新添加或者更新的房间数据
     */
    synchronized public void addRoom(RoomModel roomModel) {
        // Loads the cache first so indexMap exists before roomIsExist reads it.
        getRoomList();
        if (roomIsExist(roomModel.getRoomId())) {
            updateRoom(roomModel);
        } else {
            roomModel.save();
            // The new position is the size before the append, e.g. with two rooms the new one
            // lands at index 2.
            indexMap.put(roomModel.getRoomId(), getRoomList().size());
            getRoomList().add(roomModel);
        }
    }

    /**
     * 向数据库更新 房间数据
     *
     * @param roomModel 更新的房间数据
     */
    private void updateRoom(RoomModel roomModel) {
        if (roomModel != null) {
            // Reached only from addRoom after roomIsExist returned true, so the index is valid
            // here.
            int index = getRoomIndex(roomModel.getRoomId());
            // Copying the stored database id makes the update hit the existing row.
            int id = getRoomList().get(index).getId();
            roomModel.setId(id);
            getRoomList().set(index, roomModel);
            DB.getInstance().updateRoom(id, roomModel);
        }
    }

    /**
     * 根据房间id返回相应的RoomModel
     *
     * @param roomId 房间id
     * @return
     */
    public RoomModel getRoomForId(int roomId) {
        // Rooms outside the cache are looked up in the database by user and roomId only, so rooms
        // of other homes are found too; getRoomNameForId turns a null result into "".
        if (roomIsExist(roomId)) {
            return getRoomList().get(getRoomIndex(roomId));
        }
        return DB.getInstance().getRoom(GoodTimeSmartSDK.getInstance().getUserId(), roomId);
    }

    /**
     * 根据房间id返回房间名称
     *
     * @param roomId 房间id
     * @return
     */
    public String getRoomNameForId(int roomId) {
        RoomModel roomModel = getRoomForId(roomId);
        if (roomModel != null) {
            return roomModel.getRoomName();
        }
        return "";
    }

    /**
     * 获取默认房间
     *
     * @return 默认房间的id
     */
    public int getRoomNormalId() {
        for (RoomModel model : getRoomList()) {
            // First room in list order with roomType 1; 0 when there is none.
            if (model.getRoomType() == 1) {
                return model.getRoomId();
            }
        }
        return 0;
    }

    /**
     * 获取默认房间
     *
     * @return 默认房间的id
     */
    public int getRoomNormalId(int homeId) {
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        // Reads the database on every call, even for the current home.
        List<RoomModel> roomList = DB.getInstance().getRoomList(userId, homeId);
        for (RoomModel model : roomList) {
            if (model.getRoomType() == 1) {
                return model.getRoomId();
            }
        }
        return 0;
    }

    /**
     * 根据房间id判断所选房间在房间列表中是否存在
     *
     * @param roomId 房间id
     * @return
     */
    public boolean roomIsExist(int roomId) {
        // Does not load the cache; after clear() or reset() it reports false until something calls
        // getRoomList.
        if (indexMap != null) {
            return indexMap.containsKey(roomId);
        }
        return false;
    }

    public void clear() {
        if (roomList != null) {
            roomList.clear();
            indexMap.clear();
            // Both become null, which is why getRoomRemovePosition checks indexMap for null after
            // loading.
            indexMap = null;
            roomList = null;
        }
    }

    private int getRoomIndex(int roomId) {
        if (roomIsExist(roomId)) {
            return indexMap.get(roomId);
        }
        return -1;
    }

    /**
     * 返回rid 的房间在列表中的位置，不存在返回-1
     *
     * @param rid
     * @return
     */
    private int getRoomRemovePosition(int rid) {
        // Loads the list first so that indexMap is built.
        getRoomList();
        if (indexMap != null && indexMap.containsKey(rid)) {
            return indexMap.get(rid);
        } else {
            return -1;
        }
    }

    /**
     * 产生一个索引表，优化查询速度，提示空间换取时间
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < roomList.size(); i++) {
            RoomModel roomModel = roomList.get(i);
            indexMap.put(roomModel.getRoomId(), i);
        }
    }

    public synchronized void reset() {
        // The next getInstance constructs a new manager; nulling these fields makes any still-held
        // reference reload on its next getRoomList.
        instance = null;
        roomList = null;
        indexMap = null;
    }

    /**
     * 更新别的家庭房间
     *
     * @param roomListTemp
     * @param homeId
     */
    public void updateRoomListNotCurrentHome(List<RoomModel> roomListTemp, int homeId) {
        // Writes only to the database; the current home's cache is left unchanged.
        for (RoomModel model : roomListTemp) {
            addRoomNotCurrentHome(homeId, model);
        }
        List<Integer> removeRoomIds = new ArrayList<>();
        // Database rows for that home that equal no incoming model are queued for removal by
        // roomId.
        for (RoomModel model : DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId)) {
            if (!roomListTemp.contains(model)) {
                removeRoomIds.add(model.getRoomId());
            }
        }
        for (Integer id : removeRoomIds) {
            DB.getInstance().removeRoom(id);
        }
    }

    /**
     * 添加或更新非当前家庭的房间
     *
     * @param homeId    所选家庭的id
     * @param roomModel
     */
    synchronized public void addRoomNotCurrentHome(int homeId, RoomModel roomModel) {
        // Fetches every row for this user, home and roomId; more than one row means duplicates.
        List<RoomModel> dbRoomList = DB.getInstance().getRoomList(GoodTimeSmartSDK.getInstance().getUserId(), homeId, roomModel.getRoomId());
        if (dbRoomList != null && !dbRoomList.isEmpty()) {
            // The first row gets the incoming data and the loop removes each later row by database
            // id, leaving one row for this roomId.
            DB.getInstance().updateRoom(dbRoomList.get(0).getId(), roomModel);
            for (int i = 0; i < dbRoomList.size(); i++) {
                if (i > 0) {
                    DB.getInstance().removeRoomById(dbRoomList.get(i).getId());
                }
            }
        } else {
            // No matching row exists, so the model is saved as a new row.
            roomModel.save();
        }
    }
}
