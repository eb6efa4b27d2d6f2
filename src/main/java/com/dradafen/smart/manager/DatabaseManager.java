/*
 * Wraps LitePal access to the device, group, home, room, user and virtual-device tables behind a
 * lazily created singleton. Constructing it calls LitePal.getDatabase, so the first getInstance
 * opens the database and builds its tables. Deletes come in two forms. One matches a business id
 * column with deleteAll and removes every matching row. The other removes a single row by
 * LitePal's primary key. Queries bind their int filters as string arguments. Save-or-update
 * methods key on deviceId plus a userId, and the update methods write onto a given row id.
 */
package com.dradafen.smart.manager;

import app.sdk.SmartSdk;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.Collection;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DatabaseManager {

    private static DatabaseManager instance;

    /**
     * Private, so the only way to get an instance is getInstance, which also runs this table
     * setup.
     */
    private DatabaseManager() {
        //启动数据库建表
        LitePal.getDatabase();
    }

    /**
     * 获取实例
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 删除设备
     *
     * @param deviceId  设备Id
     */
    public void deleteDevicesByDeviceId(int deviceId) {
        // Removes every device row with this deviceId, across all users and homes, because no
        // userId filter is applied.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", deviceId + "");
    }

    /**
     * 删除设备
     *
     * @param id  数据库Id
     */
    public void deleteDeviceById(int id) {
        // id is the table's primary key, not the device's deviceId.
        LitePal.delete(DeviceModel.class, id);
    }

    /**
     * 删除群组
     *
     * @param groupId  群组Id
     */
    public void deleteGroupsByGroupId(int groupId) {
        // Removes every group row with this groupId, whatever its home.
        LitePal.deleteAll(GroupModel.class, "groupId = ?", groupId + "");
    }

    /**
     * 删除群组
     *
     * @param id  数据库Id
     */
    public void deleteGroupById(int id) {
        LitePal.delete(GroupModel.class, id);
    }

    /**
     * 删除家庭
     *
     * @param homeId  家庭Id
     */
    public void deleteHomesByHomeId(int homeId) {
        // Removes every home row with this homeId, across all users.
        LitePal.deleteAll(HomeModel.class, "homeId = ?", homeId + "");
    }

    /**
     * 删除家庭
     *
     * @param id 数据库Id
     */
    public void deleteHomeById(int id) {
        LitePal.delete(HomeModel.class, id);
    }

    public void removeRoom2(int rid) {
        LogUtil.d("DB", "removeRoom() called with: rid = [" + rid + "]");
        // Removes every room row with this roomId, regardless of user or home.
        LitePal.deleteAll(RoomModel.class, "roomId = ? ", rid + "");
    }

    /**
     * 删除房间
     *
     * @param id 数据库Id
     */
    public void removeRoomById(int id) {
        LogUtil.i("DB", "removeRoomById Room sqId=" + id);
        LitePal.delete(RoomModel.class, id);
    }


    /**
     * 删除虚拟设备
     *
     * @param virtualId 虚拟Id
     */
    public void deleteVirtualDevicesByVirtualId(int virtualId) {
        LitePal.deleteAll(VirtualDevice.class, "virtualId = ?", virtualId + "");
    }

    /**
     * 删除虚拟设备
     *
     * @param id 数据库Id
     */
    public void deleteVirtualDeviceById(int id) {
        LitePal.delete(VirtualDevice.class, id);
    }

    public void saveDevice(DeviceModel deviceModel) {
        // Matches on the model's own deviceId and userId. LitePal updates the matching rows, or
        // inserts the model if none match.
        deviceModel.saveOrUpdate("deviceId = ? and userId = ?", String.valueOf(deviceModel.getDeviceId()), String.valueOf(deviceModel.getUserId()));
    }

    public List<RoomModel> findRoomsInHome(int userId, int homeId, int roomId) {
        // Returns every room matching all three ids, which is an empty list when nothing matches.
        return LitePal.where("userId = ? and homeId = ? and roomId = ?", userId + "", homeId + "", roomId + "")
                .find(RoomModel.class);
    }

    public RoomModel findRoomByUserAndRoom(int userId, int roomId) {
        // findFirst returns null when no room matches.
        return LitePal.where("userId = ? and  roomId = ?", userId + "", roomId + "")
                .findFirst(RoomModel.class);
    }

    public <T extends LitePalSupport> void saveAll(Collection<T> objects) {
        // Batch-saves the given LitePal models in one call.
        LitePal.saveAll(objects);
    }

    public List<RoomModel> findRooms(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "")
                .find(RoomModel.class);
    }


    public List<HomeModel> findHomes(int userId) {
        return LitePal.where("userId = ?", userId + "")
                .find(HomeModel.class);
    }

    public UserModel findUser(int userId) {
        // Returns null when no user row has this userId. saveOrUpdateUser relies on that.
        return LitePal.where("userId = ?", userId + "")
                .findFirst(UserModel.class);
    }

    public List<DeviceModel> findDevicesInHome(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "")
                .find(DeviceModel.class);
    }

    public List<DeviceModel> findDevices(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ? ", userId + "", homeId + "", roomId + "").find(DeviceModel.class);
    }

    public List<DeviceModel> findDeviceByDeviceId(int userId, int homeId, int deviceId) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", userId + "", homeId + "", deviceId + "")
                .find(DeviceModel.class);
    }

    /**
     * 保存或更新设备
     *
     * @param deviceDetailEntry 设备实体
     */
    public void saveOrUpdateDevice2(DeviceModel deviceDetailEntry) {
        // Null input is ignored. Unlike saveDevice, the userId key comes from SmartSdk's current
        // user, not from the model. A userId of 0 skips the save entirely.
        if (deviceDetailEntry == null) {
            return;
        }
        LogUtil.d("DB", "saveOrUpdateDevice() called with: deviceModel = [" + deviceDetailEntry.getDeviceId() + "]");
        int userId = SmartSdk.getInstance().getUserId();
        if (userId == 0) {
            return;
        }
        deviceDetailEntry.saveOrUpdate("deviceId=? and userId=?", (deviceDetailEntry.getDeviceId() + ""), ("" + userId));
    }


    /**
     * 更新设备
     *
     * @param id          数据库的Id值
     * @param deviceModel 设备实体
     */
    public void updateDevice(int id, DeviceModel deviceModel) {
        deviceModel.update(id);
    }


    /**
     * 更新房间
     *
     * @param id         数据库的Id值
     * @param roomEntity 房间实体
     */
    public void updateRoom(int id, RoomModel roomEntity) {
        roomEntity.update(id);
    }

    /**
     * 更新家庭
     *
     * @param id          数据库的Id值
     * @param homeElement 家庭实体
     */
    public void updateHome(int id, HomeModel homeElement) {
        homeElement.update(id);
    }

    /**
     * 保存或更新用户数据
     *
     * @param userModel 用户实体
     */
    public void saveOrUpdateUser(UserModel userModel) {
        // Finds the existing row by userId. For example, if userId 42 is stored at row id 7, the
        // new data is written with update(7). If no row exists, a new row is inserted.
        UserModel model = findUser(userModel.getUserId());
        if (model == null) {
            userModel.save();
        } else {
            userModel.update(model.getId());
        }
    }


    /**
     * 查询群组
     */
    public List<GroupModel> findGroups(int homeId) {
        // Filtered by homeId alone, so groups are not separated by user here.
        return LitePal.where("homeId = ?", homeId + "")
                .find(GroupModel.class);
    }

    /**
     * 更新群组
     *
     * @param id         数据库的Id值
     * @param groupModel 群组实体
     */
    public void updateGroup(int id, GroupModel groupModel) {
        groupModel.update(id);
    }

    /**
     * 更新虚拟设备
     *
     * @param id            数据库的Id值
     * @param virtualDevice 虚拟设备实体
     */
    public void updateVirtualDevice(int id, VirtualDevice virtualDevice) {
        virtualDevice.update(id);
    }

    /**
     * 查询虚拟设备
     */
    public List<VirtualDevice> findVirtualDevices(int hid) {
        // Filtered by the hid column, with no user filter.
        return LitePal.where("hid = ?", hid + "")
                .find(VirtualDevice.class);
    }
}
