/*
 * Keeps the local LitePal copy of homes, rooms, devices, users and timers, reached through one
 * shared instance. Queries pass each server id as a string into a where clause with placeholders.
 * Writes either match a server id or target a row id. Devices and users are upserted on their
 * server-id conditions. Timers are held to one per device because saveTimer deletes before it
 * saves, and getTimer picks the last matching row on the assumption that saveTimer wrote it.
 */
package com.dradafen.iot;

import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.model.HomeModel;
import com.dradafen.iot.data.model.RoomModel;
import com.dradafen.iot.data.model.TimerModel;
import com.dradafen.iot.data.model.UserModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * @描述: 本地数据库(LitePal)的增、删、改、查，家庭、房间、设备、用户、定时器各一张表
 * @注意: "id" 是数据库行号；homeId、roomId、deviceId、userId 是服务器的编号
 */
public class DB {

    /**
     * volatile makes a thread that sees a non-null instance also see a fully built object, which
     * the unlocked first check below relies on.
     */
    private static volatile DB instance;

    private DB() {
    }

    public static DB getInstance() {
        if (instance == null) {
            synchronized (DB.class) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from each creating their own DB.
                if (instance == null) {
                    instance = new DB();
                }
            }
        }
        return instance;
    }

    /*------------------------------ 家庭 ------------------------------*/

    /**
     * 用户的家庭列表，按行号排列
     */
    public List<HomeModel> getHomeList(int userId) {
        // find returns an empty list, never null, when the user has no homes.
        return LitePal.where("userId = ?", String.valueOf(userId)).find(HomeModel.class);
    }

    /**
     * 删除 homeId 的家庭的所有行
     */
    public void removeHome(int homeId) {
        // The match is on homeId alone, so rows with that homeId are removed for every userId
        // stored locally.
        LitePal.deleteAll(HomeModel.class, "homeId = ?", String.valueOf(homeId));
    }

    /**
     * 按行号删除
     */
    public void removeHomeById(int id) {
        LitePal.delete(HomeModel.class, id);
    }

    /**
     * 把 homeModel 写进行号为 id 的行
     */
    public void updateHome(int id, HomeModel homeModel) {
        // update writes to the row whose row id is given, not to the row that homeModel was read
        // from, so passing the wrong id overwrites another home.
        homeModel.update(id);
    }

    /*------------------------------ 房间 ------------------------------*/

    public List<RoomModel> getRoomList(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", String.valueOf(userId), String.valueOf(homeId))
                .find(RoomModel.class);
    }

    /**
     * 同一家庭里 roomId 的所有行，正常只有一行
     */
    public List<RoomModel> getRoomList(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ?", String.valueOf(userId),
                String.valueOf(homeId), String.valueOf(roomId)).find(RoomModel.class);
    }

    /**
     * 不分家庭查找房间，没有时返回null
     */
    public RoomModel getRoom(int userId, int roomId) {
        // Without homeId, a roomId stored under two homes returns whichever row the query yields
        // first.
        return LitePal.where("userId = ? and roomId = ?", String.valueOf(userId), String.valueOf(roomId))
                .findFirst(RoomModel.class);
    }

    public void removeRoom(int roomId) {
        LitePal.deleteAll(RoomModel.class, "roomId = ?", String.valueOf(roomId));
    }

    public void removeRoomById(int id) {
        LitePal.delete(RoomModel.class, id);
    }

    public void updateRoom(int id, RoomModel roomModel) {
        roomModel.update(id);
    }

    /*------------------------------ 设备 ------------------------------*/

    public List<DeviceModel> getDeviceList(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", String.valueOf(userId), String.valueOf(homeId))
                .find(DeviceModel.class);
    }

    /**
     * 同一家庭里 deviceId 的所有行，正常只有一行
     */
    public List<DeviceModel> getDeviceList(int userId, int homeId, int deviceId) {
        return LitePal.where("userId = ? and homeId = ? and deviceId = ?", String.valueOf(userId),
                String.valueOf(homeId), String.valueOf(deviceId)).find(DeviceModel.class);
    }

    public List<DeviceModel> getDeviceListByRoomId(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ?", String.valueOf(userId),
                String.valueOf(homeId), String.valueOf(roomId)).find(DeviceModel.class);
    }

    /**
     * 没有时返回null
     */
    public DeviceModel getDeviceFirst(int userId, int homeId, int deviceId) {
        return LitePal.where("userId = ? and homeId = ? and deviceId = ?", String.valueOf(userId),
                String.valueOf(homeId), String.valueOf(deviceId)).findFirst(DeviceModel.class);
    }

    /**
     * 已有同一用户、家庭、deviceId 的行时改写该行，否则新增
     */
    public void saveOrUpdateDevice(DeviceModel deviceModel) {
        // When the three-part condition matches, the matching rows are updated in place; otherwise
        // a new row is inserted. A userId, homeId or deviceId set wrongly therefore adds a
        // duplicate instead of replacing the old row.
        deviceModel.saveOrUpdate("userId = ? and homeId = ? and deviceId = ?", String.valueOf(deviceModel.getUserId()),
                String.valueOf(deviceModel.getHomeId()), String.valueOf(deviceModel.getDeviceId()));
    }

    public void updateDevice(int id, DeviceModel deviceModel) {
        deviceModel.update(id);
    }

    /**
     * 写回 deviceModel 自己的行(getId())
     */
    public void updateDevice(DeviceModel deviceModel) {
        // This relies on deviceModel having been loaded from the database. For a model that was
        // only built in memory, getId() does not name a saved row.
        deviceModel.update(deviceModel.getId());
    }

    public void removeDevice(int deviceId) {
        // Like removeHome, this ignores userId and homeId.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", String.valueOf(deviceId));
    }

    public void removeDeviceById(int id) {
        LitePal.delete(DeviceModel.class, id);
    }

    /*------------------------------ 用户 ------------------------------*/

    /**
     * 没有登录过的用户返回null
     */
    public UserModel getUser(int userId) {
        return LitePal.where("userId = ?", String.valueOf(userId)).findFirst(UserModel.class);
    }

    /**
     * 每个用户一行，再次登录时改写
     */
    public void saveUser(UserModel userModel) {
        // Keyed on userId alone, so a second save for the same user replaces that user's row.
        userModel.saveOrUpdate("userId = ?", String.valueOf(userModel.getUserId()));
    }

    /*------------------------------ 定时器 ------------------------------*/

    /**
     * 设备最近保存的倒计时，没有时返回null
     */
    public TimerModel getTimer(int deviceId) {
        List<TimerModel> timers = LitePal.where("deviceId = ?", String.valueOf(deviceId)).find(TimerModel.class);
        // An empty list yields null. Otherwise the last row in the returned order is taken, which
        // is normally the only row because saveTimer clears older ones.
        return timers.isEmpty() ? null : timers.get(timers.size() - 1);
    }

    /**
     * 每个设备只留一个倒计时
     */
    public void saveTimer(TimerModel timerModel) {
        // Deleting first means that after a save the device has exactly one timer row.
        removeTimer(timerModel.getDeviceId());
        timerModel.save();
    }

    public void removeTimer(int deviceId) {
        LitePal.deleteAll(TimerModel.class, "deviceId = ?", String.valueOf(deviceId));
    }
}
