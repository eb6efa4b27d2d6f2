/*
 * Keeps the current user's rooms for the current home in memory as a sorted list mirrored from the
 * database, plus a map from room ID to list position. loadRooms fills the list, drops entries
 * whose database row is gone, sorts with RoomSortComparator and rebuilds the map, in that order.
 * Any step that reorders or removes entries must rebuild the map afterwards, because positions
 * shift. Rooms of other homes go straight to the database and never enter the cache.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.iot.data.result.RoomInfo;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.model.RoomModel;

import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomCache {

    /**
     * Volatile for the double-checked locking in getInstance; reset and clear set it to null so
     * the next getInstance builds and loads a fresh cache.
     */
    private static volatile RoomCache instance;

    private List<RoomModel> rooms = null;
    /**
     * Keys are getRoomId values and values are positions in rooms; it goes stale once the list is
     * sorted or shrunk, until rebuildIndex runs.
     */
    private Map<Integer, Integer> roomIndex = null;

    private RoomCache() {
        loadRooms();
    }

    /**
     * Returns -1 when the room ID is not indexed.
     */
    private int indexOfRoom(int roomId) {
        int result = -1;
        try {
            if (containsRoom(roomId)) {
                result = roomIndex.get(roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches cached rooms against database rows by getId, not by room ID, and deletes unmatched
     * ones from both the list and the database. It leaves the index stale, so callers rebuild it;
     * exceptions are printed and swallowed.
     */
    private void removeStaleRooms() {
        try {
            Set<RoomModel> roomsInDb = new HashSet<>(DatabaseManager.getInstance().findRooms(SmartSdk.getInstance().getUserId(), SmartSdk.getInstance().getHomeId()));
            List<RoomModel> roomsToDelete = new ArrayList<>();
            for (RoomModel roomInfo : getRooms()) {
                boolean foundInDb = false;

                for (RoomModel roomInfoInDB : roomsInDb) {
                    if (roomInfoInDB.getId() == roomInfo.getId()) {
                        foundInDb = true;
                    }
                }

                if (!foundInDb) {
                    roomsToDelete.add(roomInfo);
                }
            }
            for (RoomModel deleteRoom : roomsToDelete) {
                getRooms().remove(deleteRoom);
                DatabaseManager.getInstance().removeRoomById(deleteRoom.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call loads rooms from the database on the calling thread.
     */
    public static RoomCache getInstance() {
        if (instance == null) {
            synchronized (RoomCache.class) {
                if (instance == null)
                    instance = new RoomCache();
            }
        }
        return instance;
    }

    private void rebuildIndex() {
        roomIndex = new HashMap<>();

        for (int i = 0; i < rooms.size(); i++) {
            RoomModel ri = rooms.get(i);
            // If two rooms share a room ID, the later position wins.
            roomIndex.put(ri.getRoomId(), i);
        }
    }

    private void sortRooms() {
        List<RoomModel> rooms = getRooms();
        try {
            // A comparator failure is printed and swallowed; callers still rebuild the index
            // afterwards.
            Collections.sort(rooms, new RoomSortComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeRooms(List<Integer> existingRoomIds) {
        for (Integer roomId : existingRoomIds) {
            this.removeRoom(roomId);
        }
    }

    public void updateFromRoomInfos(List<RoomInfo> roomResultList) {
        List<RoomModel> roomModels = new ArrayList<>();
        for (RoomInfo roomResult : roomResultList) {
            RoomModel model = new RoomModel().toRoomModel(roomResult);
            roomModels.add(model);
            // Each room of type 1 updates the SDK room ID, so with several such rooms the last one
            // wins.
            if (roomResult.getRoomType() == 1) {
                int roomId = roomResult.getRoomId();
                SmartSdk.getInstance().setRoomId(roomId);
            }
        }
        this.replaceRooms(roomModels);
    }

    public List<RoomModel> getRooms() {
        if (rooms == null) {
            loadRooms();
        }

        return rooms;
    }

    /**
     * Returns the first room of type 1 in list order, or 0 when there is none.
     */
    public int getMainRoomId() {
        for (RoomModel room : getRooms()) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * User and home IDs are read on each call, so a reload follows whichever home the SDK
     * currently points at.
     */
    public void loadRooms() {
        int userId = SmartSdk.getInstance().getUserId();
        int homeId = SmartSdk.getInstance().getHomeId();
        rooms = DatabaseManager.getInstance().findRooms(userId, homeId);
        removeStaleRooms();
        sortRooms();
        rebuildIndex();
    }

    public synchronized void saveRoom(RoomModel room) {
        // Ensures rooms and roomIndex are loaded before the index is consulted.
        getRooms();
        if (containsRoom(room.getRoomId())) {
            int roomPosition = indexOfRoom(room.getRoomId());
            // Keeps the database id of the cached entry so updateRoom overwrites that row; the new
            // object takes the same position without re-sorting.
            int roomId = getRooms().get(roomPosition).getId();
            room.setId(roomId);
            getRooms().set(roomPosition, room);
            DatabaseManager.getInstance().updateRoom(roomId, room);
        } else {
            room.save();
            // New rooms are appended unsorted, and the index entry is the old size, e.g. 4 cached
            // rooms give position 4.
            roomIndex.put(room.getRoomId(), getRooms().size());
            getRooms().add(room);
        }
    }

    public List<RoomModel> getRoomsOfHome(int homeId) {
        if (homeId == SmartSdk.getInstance().getHomeId()) {
            return getRooms();
        } else {
            return DatabaseManager.getInstance().findRooms(SmartSdk.getInstance().getUserId(), homeId);
        }
    }

    public int getMainRoomIdOfHome(int homeId) {
        List<RoomModel> rooms = DatabaseManager.getInstance().findRooms(SmartSdk.getInstance().getUserId(), homeId);
        for (RoomModel room : rooms) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    /**
     * Also clears this object's fields, so a caller still holding it reloads on its next getRooms.
     */
    public synchronized void reset() {
        instance = null;
        rooms = null;
        roomIndex = null;
    }

    /**
     * Upserts each given room, then removes cached rooms the given list does not contain by
     * equals. IDs are collected first so the list is not changed while it is being iterated, and
     * the final sort and rebuild fix the order left by unsorted appends.
     */
    public void replaceRooms(List<RoomModel> updatedRooms) {
        for (RoomModel updatedRoom : updatedRooms) {
            saveRoom(updatedRoom);
        }
        List<Integer> roomsToRemove = new ArrayList<>();
        for (RoomModel existingRoomMo : getRooms()) {
            if (!updatedRooms.contains(existingRoomMo)) {
                roomsToRemove.add(existingRoomMo.getRoomId());
            }
        }
        for (Integer id : roomsToRemove) {
            this.removeRoom(id);
        }
        removeStaleRooms();
        sortRooms();
        rebuildIndex();
    }

    public boolean containsRoom(int roomId) {
        if (roomIndex != null) {
            return roomIndex.containsKey(roomId);
        }
        return false;
    }

    /**
     * Uses the last room's sort number plus one, e.g. 7 gives 8; an empty list throws inside the
     * try and yields 0.
     */
    public int getNextSortNum() {
        try {
            return getRooms().get(getRooms().size() - 1).getSortNum() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public RoomModel getRoom(int roomId) {
        if (containsRoom(roomId)) {
            return getRooms().get(indexOfRoom(roomId));
        } else {
            // Uncached rooms are looked up in the database by user and room ID.
            return DatabaseManager.getInstance().findRoomByUserAndRoom(SmartSdk.getInstance().getUserId(), roomId);
        }
    }

    public void clear() {
        if (rooms != null) {
            rooms.clear();
            roomIndex.clear();
            rooms = null;
            instance = null;
        }
    }

    public synchronized void removeRoom(int roomId) {
        // Loads the cache first so roomIndex is not null.
        getRooms();
        int index = -1;
        if (roomIndex.containsKey(roomId)) {
            index = roomIndex.get(roomId);
        }
        if (index != -1) {
            // index is an int, so this removes by position; later rooms shift down, hence the
            // rebuild.
            getRooms().remove(index);
            rebuildIndex();
            DatabaseManager.getInstance().removeRoom2(roomId);
        }
    }

    /**
     * Database-only counterpart of replaceRooms for the given home; the in-memory list is not
     * touched.
     */
    public void replaceHomeRooms(List<RoomModel> updatedRooms, int homeId) {
        for (RoomModel updatedRoom : updatedRooms) {
            saveHomeRoom(homeId, updatedRoom);
        }
        List<Integer> roomsToRemove = new ArrayList<>();
        for (RoomModel existingRoomMo : DatabaseManager.getInstance().findRooms(SmartSdk.getInstance().getUserId(), homeId)) {
            if (!updatedRooms.contains(existingRoomMo)) {
                roomsToRemove.add(existingRoomMo.getRoomId());
            }
        }
        for (Integer id : roomsToRemove) {
            DatabaseManager.getInstance().removeRoom2(id);
        }
    }

    /**
     * If several rows match, the first is updated and the rest are deleted, e.g. three rows leave
     * one.
     */
    public synchronized void saveHomeRoom(int homeId, RoomModel room) {
        List<RoomModel> roomMods = DatabaseManager.getInstance().findRoomsInHome(SmartSdk.getInstance().getUserId(), homeId, room.getRoomId());
        if (roomMods == null || roomMods.isEmpty()) {
            room.save();
        } else {
            DatabaseManager.getInstance().updateRoom(roomMods.get(0).getId(), room);
            for (int i = 0; i < roomMods.size(); i++) {
                if (i > 0) {
                    DatabaseManager.getInstance().removeRoomById(roomMods.get(i).getId());
                }
            }
        }
    }

    /**
     * Keys are room IDs in decimal text, and a non-numeric key makes parseInt throw. Rooms not in
     * the cache are updated in the database only.
     */
    public void updateSortNums(Map<String, Integer> sortNumList) {
        for (String roomId : sortNumList.keySet()) {
            RoomModel room = getRoom(Integer.parseInt(roomId));
            if (room != null) {
                room.setSortNum(sortNumList.get(roomId));
                DatabaseManager.getInstance().updateRoom(room.getId(), room);
            }
        }
        sortRooms();
        rebuildIndex();
    }
}
