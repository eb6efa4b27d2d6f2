package app.sdk.impl;

import com.dradafen.sdk.cache.ICache;
import com.dradafen.smart.bean.result.Limiter;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.cache.VirtualDeviceCache;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import app.sdk.SmartSdk;

import java.util.List;

/**
 * Implements ICache as a stateless read layer over several stores. The current home and user IDs
 * come from SmartSdk, and plain key/value pairs go through SpUtil. The user record and the rooms
 * used for the default-room lookup come from DatabaseManager. Other lookups use the in-memory
 * managers: DeviceDataManager, GroupDataManager, HomeDataManager, RoomCache and
 * VirtualDeviceCache. getUser and getDefaultRoomId therefore depend on the user ID that SmartSdk
 * has stored.
 */
public class SmartCache implements ICache {

    @Override
    public int getCurrentHomeId() {
        return SmartSdk.getInstance().getHomeId();
    }

    @Override
    public int getDefaultRoomId(int homeId) {
        // Scans the current user's rooms of the given home in the order the database returns them.
        // It returns the ID of the first room whose type is 1, or 0 when none matches. Example:
        // rooms (id 7, type 0) and (id 9, type 1) give 9.
        List<RoomModel> rooms = DatabaseManager.getInstance().findRooms(SmartSdk.getInstance().getUserId(), homeId);
        for (RoomModel room : rooms) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    @Override
    public DeviceModel getDeviceForId(int deviceID) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceID);
        if (deviceModel != null) {
            return deviceModel;
        }
        return null;
    }

    @Override
    public List<DeviceModel> getDeviceList(int homeId, int roomId) {
        return DeviceDataManager.getInstance().getRoomDevices(homeId, roomId);
    }

    @Override
    public void put(String key, Object value) {
        // Writes straight through SpUtil, so values share the store that SmartSdk uses for its
        // session keys.
        SpUtil.putValue(key, value);
    }

    @Override
    public Object get(String key, Object defult) {
        // Returns the stored object, or the given default when the key is absent; callers must
        // cast the result.
        return SpUtil.getValue(key, defult);
    }

    @Override
    public GroupModel getGroupForId(int groupID) {
        return GroupDataManager.getInstance().getGroup(groupID);
    }

    @Override
    public List<GroupModel> getGroupList() {
        return GroupDataManager.getInstance().getGroupList();
    }

    @Override
    public HomeModel getHomeForId(int homeID) {
        HomeModel homeInfo = HomeDataManager.getInstance().getHome(homeID);
        if (homeInfo != null) {
            return homeInfo;
        }
        return null;
    }

    @Override
    public Limiter getHomeLimier() {
        // The contains check separates an absent key, which gives null, from a stored JSON string,
        // which Gson turns into a Limiter.
        if (SpUtil.contains("data_home_limiter")) {
            String limiterStr = (String) SpUtil.getValue("data_home_limiter", "");
            return GsonUtil.getGson().fromJson(limiterStr, Limiter.class);
        }
        return null;
    }

    @Override
    public List<HomeModel> getHomeList() {
        return HomeDataManager.getInstance().getHomeList();
    }


    @Override
    public RoomModel getRoomForId(int roomID) {
        RoomModel room = RoomCache.getInstance().getRoom(roomID);
        if (room != null) {
            return room;
        }
        return null;
    }

    @Override
    public List<RoomModel> getRoomList(int homeID) {
        // Rooms come from RoomCache here, while getDefaultRoomId reads them from the database.
        return RoomCache.getInstance().getRoomsOfHome(homeID);
    }

    @Override
    public UserModel getUser() {
        // Uses getUserId, so after logout the lookup is for -1.
        return DatabaseManager.getInstance().findUser(getUserId());
    }

    @Override
    public int getUserId() {
        return SmartSdk.getInstance().getUserId();
    }

    @Override
    public VirtualDevice getVirtualForId(int virtualId) {
        return VirtualDeviceCache.getInstance().getDevice(virtualId);
    }

    @Override
    public List<VirtualDevice> getVirtualList() {
        return VirtualDeviceCache.getInstance().getDevices();
    }

    @Override
    public List<DeviceModel> getDeviceList() {
        // Applies no home or room filter, unlike the two-argument getDeviceList.
        return DeviceDataManager.getInstance().getDeviceList();
    }
}
