/*
 * Caches the current user's homes in a list with a map from home id to list position, mirrors
 * changes to the database, and turns a server home-list response into homes, rooms, devices and
 * groups. parseHomeList drives the main path: it checks that the request belongs to the logged-in
 * user, parses the JSON, reconciles the home cache through updateHomeList, then builds room and
 * device models for each home. The home flagged current also sets the SDK's home, key and room and
 * refreshes rooms, devices, groups and edge state; other homes only get rooms and devices
 * replaced.
 */
package com.dradafen.smart.manager.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.sdk.SmartSdk;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.HomeInfoResult;
import com.dradafen.iot.data.result.RoomInfo;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.parse.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HomeDataManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile HomeDataManager instance = null;
    private List<HomeModel> homes = null;
    /**
     * Maps home id to list position; updateHome and getHome use it without checking the list, so
     * it must be rebuilt after every removal.
     */
    private Map<Integer, Integer> homeIndex = null;

    private HomeDataManager() {
        loadHomes();
    }

    public static HomeDataManager getInstance() {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }  /* --------------------- house 操作  start -----------------------*/


    //重建缓存索引
    private void rebuildIndex() {
        homeIndex = new HashMap<Integer, Integer>();
        // When two homes share a home id, the later position wins.
        for (int i = 0; i < homes.size(); i++) {
            HomeModel home = homes.get(i);
            homeIndex.put(home.getHomeId(), i);
        }
    }

    public void addHome2(HomeModel model) {
        // Homes are not sorted, so the index entry for the appended position is correct at once; a
        // home id that is already present goes to updateHome instead.
        if (!containsHome(model.getHomeId())) {
            model.save();
            LogUtil.d("HomeDataManager", "addHome() called with: model.save(); = [" + model + "] homeId=[" + model.getHomeId() + "]userId=" + model.getUserId() + " 数据库id=" + model.getId());
            homeIndex.put(model.getHomeId(), getHomeList().size());
            getHomeList().add(model);
        } else {
            updateHome(model);
        }


    }

    /**
     * Removes this very entry and deletes by database id without rebuilding the index.
     * deleteDuplicateHomes rebuilds it after its own deletions.
     */
    public void deleteHome(HomeModel model) {
        LogUtil.e("HomeDataManager", "deleteHomeById() called with: model = [" + model + "]");
        List<HomeModel> list = getHomeList();
        for (int i = 0; i < list.size(); i++) {
            // Compares by reference, so an equal but distinct duplicate stays in the list; the
            // loop stops after the first match.
            if (list.get(i) == model) {
                list.remove(i);
                break;
            }
        }
        DatabaseManager.getInstance().deleteHomeById(model.getId());
    }

    public void updateHome(HomeModel model) {
        // The home id must be cached, because an unknown id gives index -1 and get(-1) throws; the
        // cached entry's database id is copied onto the model so the existing row is updated.
        if (model != null) {
            int index = indexOf(model.getHomeId());
            int id = getHomeList().get(index).getId();
            model.setId(id);
            getHomeList().set(index, model);
            DatabaseManager.getInstance().updateHome(id, model);
        }
    }

    public HomeModel getHome(int homeId) {
        // Returns null for a home id that is not cached.
        return containsHome(homeId) ? getHomeList().get(indexOf(homeId)) : null;
    }

    public void setCurrentHome(HomeModel home) {
        // Clears the current flag on every cached home and writes each one, then flags the given
        // home, so n cached homes cost n + 1 database updates.
        for (HomeModel model : getHomeList()) {
            model.setHomeCurrent(0);
            updateHome(model);
        }
        home.setHomeCurrent(1);
        updateHome(home);
    }

    public void loadHomes() {
        int currentUserId = SmartSdk.getInstance().getUserId();
        // Unlike the group cache there is no sort; deleteDuplicateHomes also builds the index.
        this.homes = DatabaseManager.getInstance().findHomes(currentUserId);
        // 清除脏数据
        deleteDuplicateHomes();
    }

    public List<HomeModel> getHomeList() {
        if (this.homes == null) {
            loadHomes();
        }
        return this.homes;
    }

    // 清除重复数据
    private void deleteDuplicateHomes() {
        try {
            // A model is queued for deletion only when no element of this set has its database id;
            // the set is built from the same list and keeps one model per HomeModel equals class.
            Set set = new HashSet(getHomeList());
            List list = new ArrayList();
            Iterator it = getHomeList().iterator();
            while (it.hasNext()) {
                HomeModel model = (HomeModel) it.next();
                boolean flag = false;
                Iterator it2 = set.iterator();
                while (it2.hasNext()) {
                    HomeModel m = (HomeModel) it2.next();
                    if (m.getId() == model.getId()) {
                        flag = true;
                    }
                }

                if (!flag) {
                    list.add(model);
                }
            }

            // Deleting after the scan avoids changing the list while it is iterated; deleteHome
            // leaves the index alone, so it is rebuilt once at the end.
            for (Iterator iterator2 = list.iterator(); iterator2.hasNext(); ) {
                HomeModel model = (HomeModel) iterator2.next();
                deleteHome(model);
            }
            rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateRoomCount(int homeId, int count) {
        HomeModel house = getHome(homeId);
        if (house != null) {
            // count is a delta, e.g. 3 rooms with count -1 leaves 2; only the cached object
            // changes, and nothing is written to the database.
            house.setRoomCount(house.getRoomCount() + count);
        }
    }

    public void updateHomeList(List<HomeModel> homeList) {
        // Each incoming home is added or, when its id is cached, replaces the cached entry.
        for (HomeModel model : homeList)
            addHome2(model);
        // Ids of cached homes with no equal HomeModel in homeList are collected first and deleted
        // afterwards, because deleteHomeById2 removes from the list being scanned.
        List<Integer> toDelete = new ArrayList<>();
        for (HomeModel model : getHomeList())
            if (!homeList.contains(model))
                toDelete.add(model.getHomeId());
        for (Integer integer : toDelete)
            deleteHomeById2(integer);
        deleteDuplicateHomes();
    }

    public void fillRooms(int userId, int regionCode, HomeInfo homeInfo, List<RoomModel> roomList) {

        // Callers must check getRoomInfoList for null first; results are appended to the caller's
        // list.
        for (RoomInfo room : homeInfo.getRoomInfoList()) {
            RoomModel model = new RoomModel().toRoomModel(room);
            model.setRegionCode(regionCode);
            model.setUserId(userId);

            roomList.add(model);
        }
    }

    public boolean containsHome(int homeId) {
        // Also returns false when the index was never built.
        return homeIndex != null ? homeIndex.containsKey(homeId) : false;
    }

    private int indexOf(int homeId) {
        int index = -1;
        try {
            // Returns -1 when the home is not cached; a lookup failure is printed and also yields
            // -1.
            index = containsHome(homeId) ? homeIndex.get(homeId) : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    public void deleteHomeById2(int homeId) {


        // Reads the map directly, so the index must already have been built.
        int index = homeIndex.containsKey(homeId) ? homeIndex.get(homeId) : -1;

        if (index != -1) {
            // 刷新数据源
            getHomeList().remove(index);
            // 刷新map
            rebuildIndex();
            // Unlike the group cache, the database delete runs only when the home was cached.
            DatabaseManager.getInstance().deleteHomesByHomeId(homeId);

        }


    }

    // 清除缓存
    public void clear() {
        // Does nothing if homes were never loaded; otherwise it empties the caches and drops the
        // singleton, so the next getInstance reloads for the current user.
        if (homes != null) {
            homes.clear();
            homeIndex.clear();
            homes = null;
            instance = null;
        }
    }

    /*------------------   house 操作  end -----------------*/


    public void addHomeInfo(HomeInfo homeInfo) {
        // The user type is forced to 0 before conversion.
        homeInfo.setUserType(0);
        HomeModel home = new HomeModel().toHomeModel(homeInfo);
        home.setRegionCode(SmartSdk.getInstance().getCountryId());
        List<RoomModel> roomList = new ArrayList<>();
        // The home is stored before its room count is set, so the count set below reaches the
        // cached object but is not written to the database here.
        addHome2(home);

        if (homeInfo.getRoomInfoList() != null) {
            fillRooms(SmartSdk.getInstance().getUserId(), SmartSdk.getInstance().getCountryId(), homeInfo, roomList);
        }


        home.setRoomCount(roomList.size());

        // Replaces this home's rooms in RoomCache; with no room info the list is empty.
        RoomCache.getInstance().replaceHomeRooms(roomList, home.getHomeId());
    }


    public void fillDevices(int userId, int regionCode, HomeInfo lastHomeInfo, List<DeviceModel> deviceList) {
        // Each device is converted in its own try block, so a device that fails to parse is
        // printed and skipped while the rest are still added.
        for (DeviceData deviceData : lastHomeInfo.getDeviceInfoList()) {
            try {
                DeviceModel model = new DeviceModel().toDeviceModel(deviceData);
                // Runtime attributes come from the attrMaps object nested in the status info and
                // are kept only when the device status is non-zero.
                if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                    JSONObject obj = JsonHelper.getNestedObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
                    if (obj != null && model.getDeviceStatus() != 0)
                        model.setDeviceAttrs(JsonHelper.parseStringMap(obj));
                }

                if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals(""))
                    model.setDeviceProperty(JsonHelper.parseStringMap(JsonHelper.parseObject(deviceData.getAttrs())));
               // A userId of 0 keeps whatever user id the conversion produced.
               if (userId != 0)
                    model.setUserId(userId);
                model.setHomeId(lastHomeInfo.getHid());
                model.setRegionCode(regionCode);
                deviceList.add(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the same conversion as fillDevices for a single device, but the home id is passed
     * in and parse failures reach the caller.
     */
    public DeviceModel buildDeviceModel(int userId, int regionCode, int hid, DeviceData deviceData) {


        DeviceModel model = new DeviceModel().toDeviceModel(deviceData);

        if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
            JSONObject obj = JsonHelper.getNestedObject("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
            if (obj != null && model.getDeviceStatus() != 0)
                model.setDeviceAttrs(JsonHelper.parseStringMap(obj));
        }

        if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals(""))
            model.setDeviceProperty(JsonHelper.parseStringMap(JsonHelper.parseObject(deviceData.getAttrs())));
        if (userId != 0)
            model.setUserId(userId);
        model.setHomeId(hid);
        model.setRegionCode(regionCode);


        return model;
    }

    /**
     * Synchronized so two responses are never parsed at once; returns null when nobody is logged
     * in or the response was requested for a different user than the current one.
     */
    public synchronized List<HomeModel> parseHomeList(String result, int requestUserId) {

        int currentUserId = SmartSdk.getInstance().getUserId();
        if (currentUserId == 0) {
            LogUtil.e("HomeDataManager", "callback() called uid =0 ，未登录，不处理");
            return null;
        } else if (requestUserId != currentUserId) {
            LogUtil.e("HomeDataManager", "callback() called requestUid 已过时，不处理");
            return null;

        }

        int countryId = SmartSdk.getInstance().getCountryId();


        HomeInfoResult hmResult = new Gson().fromJson(result, new TypeToken<HomeInfoResult>() {
        }.getType());
        // The limiter part of the response is stored in preferences as JSON under
        // data_home_limiter.
        SpUtil.putValue("data_home_limiter", GsonUtil.getGson().toJson(hmResult.getLimiter()));
        List<HomeInfo> listHome = hmResult.getHomeInfoList();


        List<HomeModel> homeList = new ArrayList<>();
        for (HomeInfo homeInfo : listHome) {
            HomeModel home = new HomeModel().toHomeModel(homeInfo);
            home.setRegionCode(countryId);
            // The user id from the response is kept as the creator id, then replaced with the
            // current user's id, so the home is cached under whoever is logged in.
            home.setCreateId(home.getUserId());
            home.setUserId(currentUserId);

            homeList.add(home);

            if (homeInfo.getRoomInfoList() != null) {
                home.setRoomCount(homeInfo.getRoomInfoList().size());
            }
            if (homeInfo.getDeviceInfoList() != null)
                home.setDeviceCount(homeInfo.getDeviceInfoList().size());
        }

        // The home cache is reconciled before any rooms or devices are touched.
        HomeDataManager.getInstance().updateHomeList(homeList);

        for (HomeInfo homeInfo : listHome) {
            // A fresh conversion without the region and user overrides; it is used only for the
            // current flag, home id and key.
            HomeModel home = new HomeModel().toHomeModel(homeInfo);

            List<RoomModel> roomList = new ArrayList<>();
            if (homeInfo.getRoomInfoList() != null)
                HomeDataManager.getInstance().fillRooms(currentUserId, countryId, homeInfo, roomList);

            ArrayList<DeviceModel> deviceList = new ArrayList<>();
            if (homeInfo.getDeviceInfoList() != null) {
                HomeDataManager.getInstance().fillDevices(currentUserId, countryId, homeInfo, deviceList);
            }


            // Only a home whose current flag is 1 gets the full refresh below.
            if (home.getHomeCurrent() == 1) {

                SmartSdk.getInstance().setHomeId(home.getHomeId());
                //设置hid对应的密钥
                SmartSdk.getInstance().setHomeKey(home.getSecKey());
                //重置房间表
                RoomCache.getInstance().replaceRooms(roomList);

                // 更新设备
                DeviceDataManager.getInstance().syncDevices(deviceList);


                // If several rooms have type 1, the last one sets the SDK room id; if none has it,
                // the room id is left unchanged.
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomList.get(i).getRoomType() == 1) {
                        int roomId = roomList.get(i).getRoomId();
                        SmartSdk.getInstance().setRoomId(roomId);
                    }
                }


                if (homeInfo.getGroupList() == null)
                    homeInfo.setGroupList(new ArrayList<GroupModel>());
                // Each group gets the response's home id, its device list serialized to JSON, and
                // its command status and attrs parsed into string maps.
                for (GroupModel group : homeInfo.getGroupList()) {
                    group.setHomeId(homeInfo.getHid());
                    if (group.getGroupDeviceList() != null) {
                        String deviceData = new Gson().toJson(group.getGroupDeviceList());
                        group.setGroupDeviceData(deviceData);
                    }

                    if (group.getGroupCmdStatus() != null) {
                        JSONObject object = JsonHelper.parseObject(group.getGroupCmdStatus());
                        if (object != null)
                            group.setGroupAttrs(JsonHelper.parseStringMap(object));
                    }

                    if (group.getAttrs() != null) {
                        group.setGroupProperty(JsonHelper.parseStringMap(JsonHelper.parseObject(group.getAttrs())));
                    }
                }
                //刷新组列表
                GroupDataManager.getInstance().updateGroupList2(homeInfo.getGroupList());
                //刷新边缘信息
                if (homeInfo.getEdgeList() == null)
                    homeInfo.setEdgeList(new ArrayList<>());
                // Maps each device id to its edge entry across all edges; a device listed under
                // two edges keeps the later entry.
                Map map = new HashMap();
                for (EdgeResult e : homeInfo.getEdgeList()) {
                    for (EdgeResult.EdgeDevice d : e.getDeviceList()) {
                        map.put(d.getDeviceId(), d);
                    }
                }
                for (DeviceModel dd : DeviceDataManager.getInstance().getDeviceList()) {
                    if (map.containsKey(dd.getDeviceId())) {
                        EdgeResult.EdgeDevice d = (EdgeResult.EdgeDevice) map.get(dd.getDeviceId());
                        dd.setEdgeId(d.getEdgeDeviceId());
                        // Edge status is 1 only when connectType is 1 and switchStatus is 0; e.g.
                        // connectType 1 with switchStatus 1 gives 9.
                        dd.setEdgeStatus(d.getConnectType() == 1 && d.getSwitchStatus() == 0 ? 1 : 9);
                    }
                    //刷新虚拟列表
                    if (homeInfo.getDeviceVirtualList() != null) {
                        VirtualDeviceCache.getInstance().replaceDevices(homeInfo.getDeviceVirtualList());
                    }
                }
            } else {
                // Other homes only get their rooms and devices replaced, keyed by home id.
                RoomCache.getInstance().replaceHomeRooms(roomList, home.getHomeId());
                // 更新设备
                DeviceDataManager.getInstance().syncRoomDevices(deviceList, home.getHomeId());

            }


        }


        // Returns a separate list that holds the same home models built above.
        final List<HomeModel> list = new ArrayList<>();
        for (HomeModel hmd : homeList) {

            list.add(hmd);


        }

        // Topic subscriptions and the local data sync run last, after every cache has been
        // refreshed.
        MqttManager.getInstance().subscribeNewHomeTopics();
        MqttManager.getInstance().subscribeNewDeviceTopics();


        LocalDataManager.getInstance().syncLocalData2();
        return list;
    }

}
