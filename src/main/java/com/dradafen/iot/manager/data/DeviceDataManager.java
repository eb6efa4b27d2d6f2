/*
 * Keeps the current user's devices for the current home in memory, loaded from the local database,
 * plus a map from device id to list position that every id lookup goes through. Server lists are
 * merged in with updateDeviceList, which adds or replaces each entry, drops non-local devices the
 * server no longer reports, then dedupes, sorts by creation time and rebuilds the map in that
 * order, because removal and sorting shift positions. Adds, replacements and deletes also write
 * the database, while most status, name, ip and room setters change only the cached objects. Other
 * homes are served from database rows rather than the cache. Of the public methods, only
 * addDevice, addDeviceAndOnline, addDeviceNotCurrentHome and reset are synchronized.
 */
package com.dradafen.iot.manager.data;

import android.util.Log;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.DB;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.pid.WirelessType;
import com.dradafen.iot.manager.socket.TcpManager;
import com.dradafen.iot.manager.tcp.ITCPClient;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

/**
 * Process-wide singleton; the cache is built in the constructor and rebuilt lazily by
 * getDeviceList after clear.
 */
public class DeviceDataManager {
    private static final String TAG = "DeviceDataManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    private static volatile DeviceDataManager instance = null;//单例

    /**
     * Live cache returned to callers by getDeviceList, so callers and this class share the same
     * list object; null means not loaded.
     */
    private List<DeviceModel> deviceList = null;
    /**
     * Device id to position in deviceList; it goes stale whenever entries are removed or
     * reordered, so those paths must call initIndexMap afterwards.
     */
    private Map<Integer, Integer> indexMap = null;
    /**
     * Within this class it is only reset, in clear.
     */
    private AtomicBoolean isFetchingEZDevices = new AtomicBoolean(false);

    private DeviceDataManager() {
        initDBDevice();
    }

    /**
     * The first call loads the cache from the database on the calling thread, inside the class
     * lock.
     */
    public static DeviceDataManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the user and home ids fresh on each call, so calling it after the home changes reloads
     * that home's devices.
     */
    public void initDBDevice() {
        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
        deviceList = DB.getInstance().getDeviceList(userId, homeId);
        deleteDuplicateData();
        sortList();
        // Passing true also writes local status 9 into every loaded device; the later rebuilds
        // pass false and keep the live local status.
        initIndexMap(true);
    }

    /**
     * A null list triggers a full database reload; a cleared but non-null list does not.
     */
    public List<DeviceModel> getDeviceList() {
        if (deviceList == null) {
            initDBDevice();
        }
        return deviceList;
    }

    /**
     * For the current home it filters a new list from the cache, so changing the returned list
     * does not touch the cache, although the models in it are the cached objects.
     */
    public List<DeviceModel> getDeviceListForRoom(int hid, int roomId) {
        if (hid == GoodTimeSmartSDK.getInstance().getHomeId()) {
            if (RoomDataManager.getInstance().roomIsExist(roomId) && deviceList != null) {
                List<DeviceModel> models = new ArrayList<>();
                for (DeviceModel model : deviceList) {
                    if (model.getRoomId() == roomId) {
                        models.add(model);
                    }
                }
                return models;
            } else {
                return new ArrayList<>();
            }
        } else {
            // Any other home is read from the database for the current user, without touching the
            // cache.
            return DB.getInstance().getDeviceListByRoomId(GoodTimeSmartSDK.getInstance().getUserId(),hid,roomId);
        }
    }

    /**
     * Reads the field directly, so an unloaded cache gives an empty list instead of a reload.
     */
    public List<DeviceModel> getDeviceListForUid(int uid) {
        if (deviceList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel model : getDeviceList()) {
                if (model.getUserId() == uid) {
                    models.add(model);
                }
            }
            return models;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A failure in the gateway check is printed and the delete still goes ahead for that id.
     */
    public void deleteDeviceList(List<Integer> did) {
        for (int i : did) {
            try {
                if(checkIsGateway(i)){
                    DeviceDataManager.getInstance().updateGatewayOffline(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteDevice(i);
        }
    }

    /**
     * A gateway and every device whose main device id equals it are set to status 9 before the
     * gateway leaves the cache, so devices still cached under it show that status.
     */
    public void deleteDevice(int did) {
        try {
            if(checkIsGateway(did)){
                DeviceDataManager.getInstance().updateGatewayOffline(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 for an id not in the map, in which case neither the cache nor the database is
        // changed.
        int index = getDeviceRemovePosition(did);
        if (index != -1) {
            getDeviceList().remove(index);
            // Removing shifts every later position down by one, so the map is rebuilt; false keeps
            // local statuses as they are.
            initIndexMap(false);
            DB.getInstance().removeDevice(did);
        }
    }

    /**
     * The parameter shadows the field; in this method deviceList is the server's list and
     * getDeviceList() is the cache.
     */
    public void updateDeviceList(List<DeviceModel> deviceList) {
        LogUtil.i(TAG, "服务器的list的size list.size=[" + deviceList.size() + "] 当前内存的的list size=[" + getDeviceList().size()+"]");

        for (DeviceModel deviceModel : deviceList) {
            addDevice(deviceModel);
        }
        // Ids are collected first and deleted in a second loop, because removing from the cache
        // while iterating it would throw ConcurrentModificationException.
        List<Integer> did = new ArrayList<>();
        for (DeviceModel model : getDeviceList()) {
            // Membership uses DeviceModel equality; devices flagged local are kept even when the
            // server omits them.
            if (!deviceList.contains(model)) {
                if (!model.isLocalDevice()){
                    did.add(model.getDeviceId());
                }
            }
        }
        for (int i : did) {
            deleteDevice(i);
        }
        // Dedupe and sort both move entries, so the map is rebuilt only after both have run.
        deleteDuplicateData();
        sortList();
        initIndexMap(false);
    }

    /**
     * * 根据用户建的时间 升序排列
     */
    private void sortList() {
        // Long.compare avoids the overflow a subtraction of two long times could give; equal times
        // keep their order because Collections.sort is stable.
        Collections.sort(getDeviceList(), new Comparator<DeviceModel>() {
            @Override
            public int compare(DeviceModel first, DeviceModel second) {
                return Long.compare(first.getCreateTime(), second.getCreateTime());
            }
        });
    }

    /**
     * Compares each cached model with a HashSet copy of the list by database row id, and marks a
     * model only when no element of the set has its row id.
     */
    private void deleteDuplicateData() {
        try {
            Set<DeviceModel> s = new HashSet<>(getDeviceList());
            List<DeviceModel> l = new ArrayList<>();
            for (DeviceModel model : getDeviceList()) {
                boolean b = false;
                for (DeviceModel m : s) {
                    if (m.getId() == model.getId()) {
                        b = true;
                    }
                }
                if (!b) {
                    l.add(model);
                }
            }
            // Marked models are removed after the scan, not during it, so the list is not changed
            // while being iterated; the index map is left stale and callers rebuild it.
            for (DeviceModel m : l) {
                deleteDeviceById(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the cached entry by object equality and the database row by row id, without touching
     * the index map.
     */
    private void deleteDeviceById(DeviceModel model) {
        LogUtil.e(TAG, "deleteDeviceById() called with: model = [" + model.getDeviceId()+ "]");
        getDeviceList().remove(model);
        DB.getInstance().removeDeviceById(model.getId());
    }

    public synchronized void addDevice(DeviceModel deviceModel) {
        // Called only for its side effect of loading the cache, so indexMap exists before
        // deviceIsExist reads it.
        getDeviceList();
        if (deviceIsExist(deviceModel.getDeviceId())) {
            updateDevice(deviceModel);
        } else {
            DB.getInstance().saveOrUpdateDevice(deviceModel);
            // The index is recorded before the append, so it equals the new element's position;
            // with three cached devices the new one gets index 3.
            indexMap.put(deviceModel.getDeviceId(), getDeviceList().size());
            getDeviceList().add(deviceModel);
        }
    }

    /**
     * Device status 1 is written before addDevice, so it is also what reaches the database or
     * replaces the cached entry.
     */
    public synchronized void addDeviceAndOnline(DeviceModel deviceModel) {
        Log.d(TAG, "addDeviceAndOnline() called with: deviceModel = [" + deviceModel + "]");
        deviceModel.setDeviceStatus(1);
        addDevice(deviceModel);
    }

    /**
     * Precondition: the device id must be in the index map; otherwise the index is -1 and the list
     * lookup throws.
     */
    private void updateDevice(DeviceModel deviceModel) {
        if (deviceModel != null) {
            int index = getDeviceIndex(deviceModel.getDeviceId());
            DeviceModel model = getDeviceList().get(index);
            int Id = model.getId();
            // The incoming object replaces the cached one, so the cached local status and database
            // row id are copied onto it first; without this the row id would be lost and the
            // update would target the wrong row.
            deviceModel.setLocalStatus(model.getLocalStatus());
            deviceModel.setId(Id);
            getDeviceList().set(index, deviceModel);
            DB.getInstance().updateDevice(Id, deviceModel);
        }
    }

    /**
     * Writes the database only; the cached copy, if any, is left unchanged.
     */
    public void updateCommonDevice(DeviceModel deviceModel) {
        DB.getInstance().updateDevice(deviceModel);
    }

    /**
     * Changes only the cached model and writes nothing to the database; a device id not in the
     * cache is ignored.
     */
    public void updateDeviceState(int did, boolean isOnOff, int deviceStatus, BaseDeviceState state,int keepOnLine ) {
        LogUtil.d(TAG, "updateDeviceState() called with: did = [" + did + "], isOnOff = [" + isOnOff
                + "], state = [" + deviceStatus + "], object = [" + state + "]");
        DeviceModel model = getDeviceForId(did);
        if (model != null) {
            model.setOnOff(isOnOff);
            // deviceStatus is applied only when keepOnLine is 2; any other value leaves the
            // current device status as it was.
            if (keepOnLine == 2){
                model.setDeviceStatus(deviceStatus);
            }
            model.setDeviceState(state);
        }
    }

    public void updateDeviceOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel model = getDeviceForId(did);
        if (model != null) {
            model.setDeviceStatus(state);
        }
    }

    public void updateDeviceLocalOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceLocalOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel model = getDeviceForId(did);
        if (model != null) {
            model.setLocalStatus(state);
        }
    }

    /**
     * Sets local status 9 on every cached device in memory only; exceptions, including one thrown
     * by the reload in getDeviceList, are printed and swallowed.
     */
    public void updateDevicesLocalOffline() {
        try {
            List<DeviceModel> deviceList = getDeviceList();
            for (DeviceModel model : deviceList) {
                model.setLocalStatus(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The low-power test reads the gateway's own manifest, not each child's, so either every child
     * of the gateway gets the new local status or none does.
     */
    public void updateGatewayDeviceLocal(int did, int status) {
        LogUtil.d(TAG, "updateGatewayDeviceLocal() called with: did = [" + did + "], state = [" + status + "]");
        try {
            DeviceModel device = getDeviceForId(did);
            if (device != null) {
                device.setLocalStatus(status);
                for (DeviceModel model : getDeviceList()) {
                    if (model.getMainDeviceId() == did) {
                        // A null manifest or config throws here; the catch then leaves the gateway
                        // already updated and later children unchanged.
                        if (PidManager.getInstance().getDeviceManifest(device.getProductId()).getDeviceConfig().isLowPowerDevice) {
                            model.setLocalStatus(status);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets device status 9 on every cached device, in memory only.
     */
    public void updateDeviceRemoteOffLine() {
        for (int i = 0; i < getDeviceList().size(); i++) {
            getDeviceList().get(i).setDeviceStatus(9);
        }
    }

    /**
     * Persists because updateDevice is passed the cached object itself: it copies that object's
     * own row id and local status back onto it, sets it at the same index and writes the row.
     */
    public void updateDeviceVersion(int did, String version) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            updateDevice(deviceModel);
        }
    }

    /**
     * Also reached from the delete methods; matches children by main device id and changes only
     * device status in memory.
     */
    public void updateGatewayOffline(int did) {
        DeviceModel device = getDeviceForId(did);
        if (device != null) {
            device.setDeviceStatus(9);
            for (DeviceModel model : getDeviceList()) {
                if (model.getMainDeviceId() == did) {
                    model.setDeviceStatus(9);
                }
            }
        }

    }

    /**
     * Same walk as updateGatewayOffline but on local status.
     */
    public void updateGatewayLocalOffline(int did) {
        DeviceModel device = getDeviceForId(did);
        if (device != null) {
            device.setLocalStatus(9);
            for (DeviceModel model : getDeviceList()) {
                if (model.getMainDeviceId() == did) {
                    model.setLocalStatus(9);
                }
            }
        }
    }

    /**
     * Passes device status 1, which reaches the model only when keepOnLine is 2.
     */
    public void updateDeviceState(int did, boolean isOnOff, BaseDeviceState state,int keepOnLine ) {
        LogUtil.d(TAG, "updateDeviceState() called with: did = [" + did + "], isOnOff = [" + isOnOff + "], deviceState = [" + state + "]");
        updateDeviceState(did, isOnOff, 1,state,keepOnLine);
    }

    /**
     * Memory only; a later reload from the database brings back the stored icon and name.
     */
    public void updateDeviceInfo(int did, String deviceIcon, String deviceName) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIcon(deviceIcon);
            deviceModel.setDeviceName(deviceName);
        }
    }

    /**
     * 更新局域网设备Ip地址
     *
     * @param did 设备ID
     * @param ip  设备Ip
     */
    public void updateDeviceIp(int did, String ip) {
        // Memory only, like updateDeviceInfo.
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIp(ip);
        }
    }

    /**
     * 将房间内的设备移到新房间
     */
    public void updateRoomDeviceToNewRoom(int hid, int roomNo, int roomNo1) {
        // For the current home these are the cached objects, and an unknown room gives an empty
        // list, so nothing moves.
        List<DeviceModel> deviceModelList = getDeviceListForRoom(hid,roomNo);
        if (deviceModelList != null) {
            for (DeviceModel deviceModel : deviceModelList) {
                deviceModel.setRoomId(roomNo1);
                // Current-home devices go through updateDevice, which writes the database and
                // keeps the cache entry; other-home rows are written straight through LitePal by
                // row id.
                if (hid == GoodTimeSmartSDK.getInstance().getHomeId()) {
                    updateDevice(deviceModel);
                } else {
                    deviceModel.update(deviceModel.getId());
                }
            }
        }
    }

    /**
     * 批量更新设备到新房间
     *
     * @param map 房间id对应多少设备
     */
    public void updateDevicesToRoom(Map<Integer, List<Integer>> map) {
        // Memory only, through the two-argument updateDeviceToRoom; a key that maps to null makes
        // the inner loop throw.
        for (Integer roomId : map.keySet()) {
            for(Integer dailyNo : map.get(roomId)){
                updateDeviceToRoom(dailyNo,roomId);
            }
        }
    }

    /**
     * Persists each move, through the three-argument updateDeviceToRoom.
     */
    public void updateDevicesToRoom(int hid,Map<Integer, List<Integer>> map) {
        for (Integer roomId : map.keySet()) {
            for(Integer dailyNo : map.get(roomId)){
                updateDeviceToRoom(hid,dailyNo,roomId);
            }
        }
    }

    /**
     * 设置设备属于房间
     *
     * @param deviceId 设备ID
     * @param roomNo   房间ID
     */
    public void updateDeviceToRoom(int deviceId, int roomNo) {
        DeviceModel model = getDeviceForId(deviceId);
        if (model != null) {
            model.setRoomId(roomNo);
        }
    }

    public void updateDeviceToRoom(int hid,int deviceId, int roomNo) {
        // The cache is checked by device id first whatever hid is, and the database is read only
        // when the id is not cached.
        DeviceModel model = getDeviceForId(hid,deviceId);
        if (model != null) {
            model.setRoomId(roomNo);
            // Writes the row by row id; when the model came from the cache the cached object is
            // changed too.
            model.update(model.getId());
        }
    }

    /**
     * 根据设备Id获取对应的产品Id
     *
     * @param deviceId 设备Id
     * @return 产品Id
     */
    public String getDeviceProductForId(int deviceId) {
        DeviceModel model = getDeviceForId(deviceId);
        if (model != null) {
            return model.getProductId();
        }
        return null;
    }

    /**
     * 根据设备Id获取对应的产品子类Id
     *
     * @param deviceId 设备Id
     * @return 产品ID子类
     */
    public int getDeviceProductChildForId(int deviceId) {
        DeviceModel model = getDeviceForId(deviceId);
        if (model != null) {
            return model.getProductChildIndex();
        }
        return 0;
    }

    /**
     * 根据设备ID获取对应的设备开关状态
     *
     * @param deviceId 设备ID
     * @return 开关状态
     */
    public boolean getDeviceOnOffForId(int deviceId) {
        DeviceModel model = getDeviceForId(deviceId);
        if (model != null) {
            return model.isOnOff();
        }
        return false;
    }

    /**
     * 根据设备ID获取该设备
     *
     * @param deviceId 设备ID
     * @return 设备Bean
     */
    public DeviceModel getDeviceForId(int deviceId) {
        // Both an unknown id and a lookup that throws, such as a stale index past the list's end,
        // give null.
        if (deviceIsExist(deviceId)) {
            try {
                return getDeviceList().get(getDeviceIndex(deviceId));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * False when the device is not cached or has no manifest.
     */
    public boolean isLowpowerDevice(int deviceId) {
        DeviceModel device = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        if (device != null) {
            BaseDeviceManifest driver = PidManager.getInstance().getDeviceManifest(device.getProductId());
            if (driver != null) {
                return driver.getDeviceConfig().isLowPowerDevice;
            }
        }
        return false;
    }

    /**
     * Unlike the one-argument form, a stale index here throws to the caller instead of giving
     * null.
     */
    public DeviceModel getDeviceForId(int hid,int did) {
        if (deviceIsExist(did)) {
            return getDeviceList().get(getDeviceIndex(did));
        } else {
            return DB.getInstance().getDeviceFirst(GoodTimeSmartSDK.getInstance().getUserId(),hid,did);
        }
    }

    /**
     * 根据设备Mac地址获取该设备
     *
     * @param mac 设备Mac地址
     * @return 设备Bean
     */
    public DeviceModel getDeviceForMac(String mac) {
        // Linear scan in cache order; a null argument matches nothing because String.equals(null)
        // is false.
        for (DeviceModel model : getDeviceList()) {
            if (model.getDeviceMac().equals(mac)) {
                return model;
            }
        }
        return null;
    }

    /**
     * 获取当前家庭全部的网关设备
     *
     * @return 设备列表
     */
    public List<DeviceModel> getGatewayDevices() {
        // A gateway here is any of the three gateway wireless types; gatewayIsExist tests
        // classification instead, so the two can disagree.
        List<DeviceModel> gatewayModells = new ArrayList<>();
        for (DeviceModel model : getDeviceList()) {
            WirelessType wirelessType = model.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY
                    || wirelessType == WirelessType.ZIGBEE_GATEWAY
                    || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                gatewayModells.add(model);
            }
        }
        return gatewayModells;
    }

    public String[] getGatewayDeviceNames() {
        // The names are in the same order as getGatewayDevices returns them.
        List<DeviceModel> deviceList = getGatewayDevices();
        //获取网关设备名称列表
        String[] deviceListName = new String[deviceList.size()];
        for (int i = 0; i < deviceList.size(); i++) {
            deviceListName[i] = deviceList.get(i).getDeviceName();
        }
        return deviceListName;
    }

    /**
     * 获取第一个网关设备的ID
     *
     * @return 网关设备ID, 没有则返回0
     */
    public int getGatewayDeviceId() {
        // Same wireless-type test as getGatewayDevices; "first" means first in cache order, which
        // after addDevice appends is not necessarily the oldest.
        List<DeviceModel> gatewayModells = new ArrayList<>();
        for (DeviceModel model : getDeviceList()) {
            WirelessType wirelessType = model.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY
                    || wirelessType == WirelessType.ZIGBEE_GATEWAY
                    || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                gatewayModells.add(model);
            }
        }
        if (gatewayModells.size() > 0) {
            return gatewayModells.get(0).getDeviceId();
        }
        return 0;
    }

    /**
     * 根据Mesh地址ID获取设备ID
     *
     * @param meshId 子设备Mesh地址ID
     * @return 设备cloudId
     */
    public int getDeviceIdForMeshId(int meshId) {
        // Returns the first cached device whose local did equals the mesh id, or -1 when none
        // does.
        for (DeviceModel model : getDeviceList()) {
            if (model.getLocalDid() == meshId) {
                return model.getDeviceId();
            }
        }
        return -1;
    }

    /**
     * 判断当前家庭有无网关设备
     *
     * @return 是否存在
     */
    public boolean gatewayIsExist() {
        // Tests the classification field, not the wireless type used by getGatewayDevices and
        // checkIsGateway.
        for (DeviceModel model : getDeviceList()) {
            if (model.getClassification() == ClassType.GATEWAY.getIndex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前家庭的网关设备和WIFI设备
     *
     * @return 网关和WIFI设备列表
     */
    public List<DeviceModel> getDeviceListForWifi() {
        // Reads the field directly, so an unloaded cache gives an empty list without a reload.
        if (deviceList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel model : getDeviceList()) {
                if (model.getClassification() == ClassType.WIFI.getIndex()
                        || model.getClassification() == ClassType.GATEWAY.getIndex()) {
                    models.add(model);
                }
            }
            return models;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取当前家庭所有自动化执行设备的列表
     *
     * @return 自动化执行设备列表
     */
    public List<DeviceModel> getAutoExecuteDeviceList() {
        // Keeps devices whose manifest allows auto-execute and that are admin; a product id with
        // no manifest throws here.
        if (deviceList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel model : getDeviceList()) {
                if (PidManager.getInstance().getDeviceManifest(model.getProductId()).getDeviceConfig().isAutoExecute()){
                    if (model.isAdmin()){
                        models.add(model);
                    }
                }
            }
            return models;
        } else {
            // When the cache is not loaded this returns null, not an empty list.
            return deviceList;
        }
    }

    /**
     * 获取当前家庭所有自动化条件设备的列表
     *
     * @return 自动化条件设备列表
     */
    public List<DeviceModel> getAutoConditionDeviceList() {
        if (deviceList != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel model : getDeviceList()) {
                if (PidManager.getInstance().getDeviceManifest(model.getProductId()).getDeviceConfig().isAutoCondition()) {
                    if (model.isAdmin()){
                        models.add(model);
                    }
                }
            }
            return models;
        } else {
            return deviceList;
        }
    }

    /**
     * 核对当前设备是否存在
     *
     * @param did 设备ID
     * @return 判断结果
     */
    public boolean deviceIsExist(int did) {
        // False before the first load and after reset; after clear the map is empty, so this is
        // false until a reload rebuilds it.
        if (indexMap != null) {
            return indexMap.containsKey(did);
        } else {
            return false;
        }
    }

    /**
     * 获取设备在当前缓存的索引
     *
     * @param did 设备ID
     * @return 存在则返回该设备索引 不存在则返回-1
     */
    private int getDeviceIndex(int did) {
        // Returns -1 for unknown ids; callers that index the list with this value must check
        // existence first.
        if (deviceIsExist(did)) {
            return indexMap.get(did);
        } else {
            return -1;
        }
    }

    /**
     * Reads indexMap without the null test that deviceIsExist makes.
     */
    private int getDeviceRemovePosition(int did){
        if (indexMap.containsKey(did)){
            return indexMap.get(did);
        }else{
            return -1;
        }
    }



    /**
     * 初始化映射表
     */
    private void initIndexMap(boolean initAllOfLineStatus) {
        // A new map each time, so entries for removed devices cannot survive a rebuild.
        indexMap = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceModel device = deviceList.get(i);
            // Only the initial database load passes true; merges and deletes keep the current
            // local statuses.
            if (initAllOfLineStatus) {
                device.setLocalStatus(9);
            }
            // With a repeated device id the later position wins; ids 7, 9, 7 at positions 0, 1, 2
            // give 7→2 and 9→1.
            indexMap.put(device.getDeviceId(), i);
        }
    }

    /**
     * 清理数据
     */
    public void clear() {
        // The live list is emptied before the field is nulled, so callers still holding it see an
        // empty list; the next getDeviceList reloads from the database.
        if (deviceList != null) {
            deviceList.clear();
            indexMap.clear();
            deviceList = null;
        }
        try {
            isFetchingEZDevices.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据设备ID查询整体所需指令的网关设备ID
     *
     * @param did 设备ID
     * @return 网关设备ID
     */
    public int getGatewayDeviceId(int did) {
        // Maps a device to the id that receives its commands: a child 105 with main device 100
        // gives 100, while a device with main id 0 or one not cached gives its own id.
        int deviceId = did;
        DeviceModel model = getDeviceForId(did);
        if (model != null && model.getMainDeviceId() != 0) {
            deviceId = model.getMainDeviceId();
        }
        return deviceId;
    }

    /**
     * 根据设备ID查询整体所需指令的meshid
     *
     * @param did 设备ID
     * @return meshid
     */
    public int getDeviceMeshId(int did) {
        // Same fallback rule as getGatewayDeviceId, using the local did: 0 or an uncached device
        // gives back the id passed in.
        int localDid = did;
        DeviceModel model = getDeviceForId(did);
        if (model != null && model.getLocalDid() != 0) {
            localDid = model.getLocalDid();
        }
        return localDid;
    }

    /**
     * True only when the cached device has a non-zero main device id, so it tests whether the
     * device sits under another one, not its own wireless type as checkIsGateway does.
     */
    public boolean checkGatewayDeviceId(int deviceId) {
        boolean isGateway = false;
        DeviceModel model = getDeviceForId(deviceId);
        if (model != null && model.getMainDeviceId() != 0) {
            isGateway = true;
        }
        return isGateway;
    }

    /**
     * False for an uncached id; the gateway test is the same three wireless types used by
     * getGatewayDevices.
     */
    public boolean checkIsGateway(int did) {
        boolean isZigBeeGateway = false;
        DeviceModel model = getDeviceForId(did);
        if (model != null) {
            WirelessType wirelessType = model.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY
                    || wirelessType == WirelessType.ZIGBEE_GATEWAY
                    || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                isZigBeeGateway = true;
            }
        }
        return isZigBeeGateway;
    }

    public boolean checkBleDevice() {
        boolean isBluetoothDevice = false;
        // Stops at the first device classified as Bluetooth.
        for (DeviceModel model : getDeviceList()) {
            if (model.getClassification() == ClassType.BLUETOOTH.getIndex()) {
                isBluetoothDevice = true;
                break;
            }
        }
        return isBluetoothDevice;
    }

    /**
     * Returns a new list holding the cached objects that have the local-device flag.
     */
    public List<DeviceModel> getLocalDevice(){
        List<DeviceModel> list = new ArrayList<>();
        for (DeviceModel model : getDeviceList()) {
            if (model.isLocalDevice()){
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Changes the cached object, writes it, then reads the row back by row id purely to log what
     * the database stored.
     */
    public void setLocalDeviceRegister(int did){
        DeviceModel device = getDeviceForId(did);
        if (device != null) {
            device.setLocalDevice(false);
            device.setIllegalDevice(false);
            DB.getInstance().updateDevice(device);
            DeviceModel deviceModel = LitePal.find(DeviceModel.class, device.getId());
            if (deviceModel != null){
                LogUtil.e(TAG, "------------------------------------\n更新后 setLocalDeviceRegister isCommonDevice="+deviceModel.getDaily()+" isLocalDevice="+deviceModel.isLocalDevice()+" isIllegalDevice="+deviceModel.isIllegalDevice()+"\n------------------------------------");
            }
        }
    }

    /**
     * Also clears the room id to 0, then writes and reads back the row as setLocalDeviceRegister
     * does.
     */
    public void setIllegalDevice(int did){
        DeviceModel device = getDeviceForId(did);
        if (device != null) {
            device.setRoomId(0);
            device.setIllegalDevice(true);
            DB.getInstance().updateDevice(device);
            DeviceModel deviceModel = LitePal.find(DeviceModel.class, device.getId());
            if (deviceModel != null){
                LogUtil.e(TAG, "------------------------------------\n更新后 setIllegalDevice isCommonDevice="+deviceModel.getDaily()+" isLocalDevice="+deviceModel.isLocalDevice()+" isIllegalDevice="+deviceModel.isIllegalDevice()+"\n------------------------------------");
            }
        }
    }

    /**
     * Like updateDevicesLocalOffline, but also clears the need-reconnect flag on every cached
     * device.
     */
    public void updateLocalOffline(){
        try {
            List<DeviceModel> deviceList = getDeviceList();
            for (DeviceModel model : deviceList) {
                model.setNeedReconnectTcp(false);
                model.setLocalStatus(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks this instance, not the class lock getInstance uses; nulling the static field makes the
     * next getInstance build a new manager that reloads from the database, while old references
     * keep this emptied one.
     */
    public synchronized void reset() {
        instance = null;
        deviceList = null;
        indexMap = null;
    }

    /**
     * Works on another home's database rows, not the cache. Non-local rows missing from the server
     * list are collected first and then removed from the database by row id.
     */
    public void updateDeviceListNotCurrentHome(List<DeviceModel> deviceList,int hid) {
        for (DeviceModel deviceModel : deviceList) {
            addDeviceNotCurrentHome(deviceModel,hid);
        }
        // Collects row ids from getId, unlike updateDeviceList, which collects device ids and goes
        // through the cache.
        List<Integer> did = new ArrayList<>();
        List<DeviceModel> deviceModels = DB.getInstance().getDeviceList(GoodTimeSmartSDK.getInstance().getUserId(),hid);
        for (DeviceModel model : deviceModels) {
            if (!deviceList.contains(model)) {
                if (!model.isLocalDevice()){
                    did.add(model.getId());
                }
            }
        }
        for (int i : did) {
            DB.getInstance().removeDeviceById(i);
        }
    }

    public synchronized void addDeviceNotCurrentHome(DeviceModel deviceModel,int hid) {
        // All of this home's rows for the current user with this device id; more than one can
        // exist.
        List<DeviceModel> deviceModelList = DB.getInstance().getDeviceList(GoodTimeSmartSDK.getInstance().getUserId(), hid, deviceModel.getDeviceId());
        if (deviceModelList!=null && !deviceModelList.isEmpty()){
            DB.getInstance().updateDevice(deviceModelList.get(0).getId(),deviceModel);
            // The first row takes the new data and every later row is removed, so one row remains;
            // with three rows, one is updated and two are deleted.
            for (int index=0;index<deviceModelList.size();index++){
                if (index>0){
                    DB.getInstance().removeDeviceById(deviceModelList.get(index).getId());
                }
            }
        }else{
            // No existing row, so the model is inserted as a new one.
            deviceModel.save();
        }
    }

    public void refreshDeviceLocalState() {
        try {
            final List<DeviceModel> deviceList = getDeviceList();
            for (DeviceModel deviceModel : deviceList) {
                ITCPClient tcpClient = TcpManager.getInstance().getSocketByDid(deviceModel.getDeviceId());
                // Devices with no socket or a disconnected socket get local status 9; connected
                // ones keep whatever status they already have.
                if (tcpClient == null || !tcpClient.isConnected()) {
                    updateDeviceLocalOnline(deviceModel.getDeviceId(), 9);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
