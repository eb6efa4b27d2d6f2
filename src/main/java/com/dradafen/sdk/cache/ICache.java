/*
 * Declares the cache's contract for user, home, room, device, group and virtual-device models,
 * with lookups by numeric id and a key-value store for arbitrary objects. Code reaches an
 * implementation through CachePlugin.getPlugin.
 */
package com.dradafen.sdk.cache;

import com.dradafen.smart.bean.result.Limiter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public interface ICache {
    List<DeviceModel> getDeviceList();

    /**
     * This overload narrows the device list by a model id and a room id, unlike the parameterless
     * form.
     */
    List<DeviceModel> getDeviceList(int modelId, int roomId);

    List<GroupModel> getGroupList();

    GroupModel getGroupForId(int groupId);

    UserModel getUser();

    int getUserId();

    List<VirtualDevice> getVirtualList();

    VirtualDevice getVirtualForId(int virtualId);

    List<RoomModel> getRoomList(int modelId);

    RoomModel getRoomForId(int roomId);

    int getDefaultRoomId(int modelId);

    List<HomeModel> getHomeList();

    HomeModel getHomeForId(int modelId);

    int getCurrentHomeId();

    Limiter getHomeLimier();

    DeviceModel getDeviceForId(int deviceId);

    Object get(String key, Object defaultValue);

    void put(String key, Object value);
}
