/*
 * Keeps an in-memory cache of the current user's devices in the current home, backed by the
 * database, plus a map from deviceId to list position so lookups take constant time. The list is
 * loaded lazily, pruned, sorted by creation time and then indexed, and each step that reorders or
 * removes entries is followed by rebuildIndex so getDevice keeps returning the right model. The
 * status setters change models in memory only, and some of them cascade from a gateway to the
 * devices whose mainDeviceId or edgeId names it. replaceDevice, addOrUpdateDevice and the delete
 * methods also write to the database. syncDevices merges a server list into the cache and deletes
 * non-local devices the server no longer reports.
 */
package com.dradafen.smart.manager.command;

import app.helper.AppHelper;
import app.sdk.SmartSdk;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceDataManager {

   /**
    * volatile so the double-checked locking in getInstance hands other threads a fully constructed
    * manager.
    */
   private static volatile DeviceDataManager instance;
   /**
    * Sorted by creation time after loadDevices or syncDevices; null until loaded and after release
    * or clear, which makes getDeviceList reload it.
    */
   private List<DeviceModel> deviceList = null;
   /**
    * Valid only while it matches the list order, so it is rebuilt after each removal or sort and
    * extended in place when addOrUpdateDevice appends.
    */
   private Map<Integer, Integer> deviceIndexMap = null;
   private AtomicBoolean loaded = new AtomicBoolean(false);

   private DeviceDataManager() {
       // Construction queries the database at once, so the first getInstance call pays for the
       // load.
       loadDevices();
   }

   /**
    * Drops the singleton and the cache; the next getInstance builds a fresh manager. Code still
    * holding this object sees containsDeviceId return false until getDeviceList reloads.
    */
   public synchronized void release() {
      instance = null;
      deviceList = null;
      deviceIndexMap = null;
   }

   // Removes list entries whose id is not found in the de-duplicated set of the list
   private void removeStaleDevices() {
      // Any exception is printed and swallowed, and removals already made stay in place.
      try {
         // Set membership uses DeviceModel's equals and hashCode, so entries that compare equal
         // collapse into one.
         Set<DeviceModel> serverPool = new HashSet<>(getDeviceList());
         List<DeviceModel> localInvalid = new ArrayList<>();
         for (DeviceModel localDev : getDeviceList()) {
            boolean exist = false;
            // Matching is by database row id (getId), not deviceId, and the scan does not stop at
            // the first hit.
            for (DeviceModel serverDev : serverPool) {
               if (serverDev.getId() == localDev.getId()) {
                  exist = true;
               }
            }
            if (!exist) {
               localInvalid.add(localDev);
            }
         }
         // Removals are applied after the scan because removing from the list while iterating it
         // would throw ConcurrentModificationException.
         for (DeviceModel model : localInvalid) {
            removeDevice(model);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The unsynchronized check avoids locking once the instance exists; the second check stops two
    * threads that both saw null from each building one.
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
    * Returns -1 when the deviceId is not indexed; getDevice checks containsDeviceId before using
    * the result.
    */
   private int getIndex(int deviceId) {
      int index = -1;
      try {
         if (containsDeviceId(deviceId)) {
            index = deviceIndexMap.get(deviceId);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return index;
   }

   /**
    * For the current home, this filters the cached list into a new list holding the same model
    * objects, so changes to them reach the cache. An unknown room or an unloaded list gives an
    * empty list. Other homes are read from the database instead.
    */
   public List<DeviceModel> getRoomDevices(int homeId, int roomId) {
      if (homeId == SmartSdk.getInstance().getHomeId()) {
         if (RoomCache.getInstance().containsRoom(roomId) && deviceList != null) {
            List<DeviceModel> list = new ArrayList<>();
            for (DeviceModel model : deviceList) {
               if (model.getRoomId() == roomId) {
                  list.add(model);
               }
            }
            return list;
         } else {
            return new ArrayList<>();
         }
      } else {
         return DatabaseManager.getInstance().findDevices(SmartSdk.getInstance().getUserId(), homeId, roomId);
      }
   }

   /**
    * Reloads through loadDevices after release or clear has nulled the list.
    */
   public List<DeviceModel> getDeviceList() {
       if (deviceList == null) {
           loadDevices();
       }
       return deviceList;
   }

   /**
    * Order matters: stale rows go before sorting, and the index is built last because it records
    * positions after the sort. rebuildIndex(true) also sets each device's local status to 9, so
    * local state from before the load is not kept.
    */
   public void loadDevices() {
      int userId = SmartSdk.getInstance().getUserId();
      int homeId = SmartSdk.getInstance().getHomeId();
      deviceList = DatabaseManager.getInstance().findDevicesInHome(userId, homeId);
      removeStaleDevices();
      try {
         Collections.sort(getDeviceList(), new DeviceCreateTimeComparator(this));
      } catch (Exception e) {
         e.printStackTrace();
      }
      rebuildIndex(true);
   }

   /**
    * Linear scan that returns the first mesh device with a matching local did, or null; a non-mesh
    * device with the same local did is skipped.
    */
   public DeviceModel getMeshDeviceByLocalDid(int did) {
      for (DeviceModel model : getDeviceList()) {
         if (model.getLocaDid() == did && model.isMeshDevice()) {
             return model;
         }
      }
      return null;
   }

   /**
    * Changes only this device in memory; updateLocalStatusWithGateway also cascades to a gateway's
    * sub-devices.
    */
   public void updateLocalStatus(int did, int localStatus) {
       LogUtil.d("DeviceDataManager", AppHelper.concat("updateDeviceAndGatewayLocalOnline() called with: did = [", did, "], " +
                "state = [", localStatus, "]"));
       DeviceModel model = getDevice(did);
       if (model != null) {
           model.setLocalStatus(localStatus);
       }
   }

   /**
    * Sets local status 9 on each non-mesh device and returns their deviceIds; on an exception it
    * returns null rather than the ids gathered so far.
    */
   public List<Integer> setNonMeshDevicesLocalOffline() {
      try {
         List<Integer> offlineDeviceIds = new ArrayList<>();
         for (DeviceModel model : getDeviceList()) {
             if (!model.isMeshDevice()) {
                 model.setLocalStatus(9);
                 offlineDeviceIds.add(model.getDeviceId());
             }
         }
         return offlineDeviceIds;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Clears both the local and the illegal flag, then persists; unknown ids are ignored.
    */
   public void markDeviceNotLocal(int did) {
      DeviceModel model = getDevice(did);
      if (model != null) {
         model.setLocalDevice(false);
         model.setIllegalDevice(false);
         DatabaseManager.getInstance().saveDevice(model);
      }
   }

   /**
    * Statuses are pushed while the entry is still indexed, because getDevice cannot find it after
    * removal. The database rows for the deviceId are deleted even when the device is not cached.
    */
   public void deleteDevice(int did) {
      try {
         if (isGateway(did)) {
            DeviceDataManager.getInstance().updateDeviceOnlineStatus(did, 9);
         }
         DeviceDataManager.getInstance().updateLocalStatusWithGateway(did, 9);
      } catch (Exception e) {
         e.printStackTrace();
      }
      int index = -1;
      try {
         if (deviceIndexMap != null && deviceIndexMap.containsKey(did)) {
            index = deviceIndexMap.get(did);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Removing shifts later entries down, e.g. removing position 2 of 5 moves entries 3 and 4 to
      // 2 and 3, so the index is rebuilt; false keeps the local statuses just set.
      if (index != -1) {
         getDeviceList().remove(index);
         rebuildIndex(false);
      }
      DatabaseManager.getInstance().deleteDevicesByDeviceId(did);
   }

   /**
    * Sets the online status, and for a gateway copies it to every cached device whose mainDeviceId
    * equals did; memory only.
    */
   public void updateDeviceOnlineStatus(int did, int status) {
       LogUtil.d("DeviceDataManager", AppHelper.concat("updateDeviceAndGatewayOnline() called with: did = [", did, "], " +
                "state = [", status, "]"));
       DeviceModel model = getDevice(did);
       if (model != null) {
           model.setDeviceStatus(status);
           if (isGateway(did)) {
               for (DeviceModel item : getDeviceList()) {
                   if (item.getMainDeviceId() == did) {
                       item.setDeviceStatus(status);
                   }
               }
           }
       }
   }

   /**
    * Mesh counterpart of setNonMeshDevicesLocalOffline, without its exception handling.
    */
   public List<Integer> setMeshDevicesLocalOffline() {
       LogUtil.d("DeviceDataManager", "updateBleDeviceLocalOffline called");
       List<Integer> offlineDeviceIds = new ArrayList<>();
       for (DeviceModel model : getDeviceList()) {
           if (model.isMeshDevice()) {
               model.setLocalStatus(9);
               offlineDeviceIds.add(model.getDeviceId());
           }
       }
       return offlineDeviceIds;
   }

   /**
    * The edge status is stored on the device itself, and any status but 9 returns right after.
    * Status 9 on a gateway cascades to every device whose edgeId or mainDeviceId is did; e.g.
    * status 9 for gateway 100 also marks a device with edgeId 100.
    */
   public void updateEdgeStatus(int did, int status) {
       LogUtil.d("DeviceDataManager", AppHelper.concat("updateDeviceEdgeStatus() called with: did = [", did, "], " +
                "state = [", status, "]"));
       DeviceModel model = getDevice(did);
       if (model != null) {
          model.setEdgeStatus(status);
          boolean isGateway = false;
          if (status == 9) {
             DeviceModel deviceById = getDevice(did);
             if (deviceById != null) {
                WirelessType wirelessType = deviceById.getWirelessType();
                isGateway = wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
             }
          } else {
             return;
          }
          if (isGateway && isGateway(did)) {
              for (DeviceModel item : getDeviceList()) {
                 if (item.getEdgeId() == did || item.getMainDeviceId() == did) {
                     item.setEdgeStatus(status);
                 }
              }
          }
       }
   }

   /**
    * Falls back to the given did when the device is unknown or its local did is 0.
    */
   public int getLocalDidOrId(int did) {
      DeviceModel model = getDevice(did);
      if (model != null && model.getLocaDid() != 0) {
         return model.getLocaDid();
      } else {
         return did;
      }
   }

   /**
    * Moves the device to room 0, flags it illegal and persists it.
    */
   public void markDeviceIllegal(int did) {
      DeviceModel model = getDevice(did);
      if (model != null) {
         model.setRoomId(0);
         model.setIllegalDevice(true);
         DatabaseManager.getInstance().saveDevice(model);
      }
   }

   /**
    * Puts the new model at the old one's position while keeping the cached runtime state (local
    * status, edge status and edge id, plus attributes for mesh devices), then updates that
    * database row. When given the cached object itself, the copies change nothing and the call
    * just persists it. An unindexed deviceId makes get(-1) throw, and the catch leaves list and
    * database unchanged.
    */
   private void replaceDevice(DeviceModel deviceModel) {
      if (deviceModel != null) {
         try {
            int index = getIndex(deviceModel.getDeviceId());
            DeviceModel oldDevice = getDeviceList().get(index);
            int id = oldDevice.getId();
            if (deviceModel.isMeshDevice()) {
                deviceModel.setDeviceAttrs(oldDevice.getDeviceAttrs());
            }
            deviceModel.setLocalStatus(oldDevice.getLocalStatus());
            deviceModel.setEdgeStatus(oldDevice.getEdgeStatus());
            deviceModel.setEdgeId(oldDevice.getEdgeId());
            // Keeping the old row id makes updateDevice overwrite the existing row.
            deviceModel.setId(id);
            getDeviceList().set(index, deviceModel);
            DatabaseManager.getInstance().updateDevice(id, deviceModel);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Each id is handled on its own; a failure while updating statuses is printed and the device is
    * still deleted.
    */
   public void deleteDevices(List<Integer> deviceIds) {
       for (int did : deviceIds) {
           try {
               if (isGateway(did)) {
                   DeviceDataManager.getInstance().updateDeviceOnlineStatus(did, 9);
               }
               DeviceDataManager.getInstance().updateLocalStatusWithGateway(did, 9);
           } catch (Exception e) {
               e.printStackTrace();
           }
           deleteDevice(did);
       }
   }

   /**
    * Returns -1 when no mesh device has this local did.
    */
   public int getMeshDeviceIdByLocalDid(int localDid) {
      for (DeviceModel model : getDeviceList()) {
         if (model.getLocaDid() == localDid && model.isMeshDevice()) {
             return model.getDeviceId();
         }
      }
      return -1;
   }

   /**
    * Memory only; not persisted.
    */
   public void setDeviceMode(int did, int mode) {
       DeviceModel model = DeviceDataManager.getInstance().getDevice(did);
       if (model != null) {
           model.setMode(mode);
       }
   }

   /**
    * Unlike updateDeviceOnlineStatus, this does not cascade to sub-devices. For a BLE device
    * behind a gateway, status 9 also sets its local status to 9 and status 1 copies the gateway's
    * local status; other statuses change only the online status.
    */
   public void updateDeviceOnline(int did, int status) {
       LogUtil.d("DeviceDataManager", AppHelper.concat("updateDeviceOnline() called with: did = [", did, "], " +
                "state = [", status, "]"));
       DeviceModel model = getDevice(did);
       if (model != null) {
           model.setDeviceStatus(status);
           if (model.isGatewayBleDevice() && status == 9) {
               model.setLocalStatus(status);
           } else if (model.isGatewayBleDevice() && status == 1) {
               // Sub-device takes over the local status of its gateway
               DeviceModel mainDevice = DeviceDataManager.getInstance().getDevice(model.getMainDeviceId());
               if (mainDevice != null) {
                   model.setLocalStatus(mainDevice.getLocalStatus());
               }
           }
       }
   }

   /**
    * Returns did itself when the device is unknown or its mainDeviceId is 0.
    */
   public int getMainDeviceIdOrId(int did) {
      DeviceModel model = getDevice(did);
      if (model != null && model.getMainDeviceId() != 0) {
         return model.getMainDeviceId();
      } else {
         return did;
      }
   }

   /**
    * Constant-time lookup through the index, correct only while the index matches the list order.
    */
   public DeviceModel getDevice(int did) {
      if (containsDeviceId(did)) {
         return getDeviceList().get(getIndex(did));
      }
      return null;
   }

   /**
    * Changes the cached model, then replaceDevice writes it to the database.
    */
   public void setBleMcuVersionByMac(String mac, String bleVersion) {
       DeviceModel model = getDeviceByMac(mac);
       if (model != null) {
           model.setBleMcuVersion(bleVersion);
           replaceDevice(model);
       }
   }

   /**
    * Memory only; not persisted.
    */
   public void setDeviceEdge(int did, int edgeId) {
       DeviceModel model = DeviceDataManager.getInstance().getDevice(did);
       if (model != null) {
           model.setEdgeIdAndStatus(edgeId);
       }
   }

   /**
    * Room 0 or SmartSdk's getRoomId() uses sortNum and any other room uses the un-default-room
    * number; e.g. with getRoomId() 5, roomId 7 writes unDefaultRoomSortNum. replaceDevice persists
    * the change.
    */
   public void setSortNum(int did, int roomId, int sortNum) {
      DeviceModel model = getDevice(did);
      if (model != null) {
          if (roomId == 0 || roomId == SmartSdk.getInstance().getRoomId()) {
              model.setSortNum(sortNum);
          } else {
              model.setUnDefaultRoomSortNum(sortNum);
          }
          replaceDevice(model);
      }
   }

   /**
    * Marks the device online with status 1 before it is inserted or merged.
    */
   public synchronized void addOnlineDevice(DeviceModel model) {
       LogUtil.d("DeviceDataManager", "addDeviceAndOnline() called with: deviceModel = [" + model + "]");
       model.setDeviceStatus(1);
       addOrUpdateDevice(model);
   }

   /**
    * Keys are target room ids and values the deviceIds to move there; memory only, unknown ids
    * skipped. An id listed under two rooms ends in the room visited last.
    */
   public void setRoomIds(Map<Integer, List<Integer>> roomDeviceIds) {
       for (int sourceRoomId : roomDeviceIds.keySet()) {
           for (int did : roomDeviceIds.get(sourceRoomId)) {
               DeviceModel model = getDevice(did);
               if (model != null) {
                   model.setRoomId(sourceRoomId);
               }
           }
       }
   }

   /**
    * Like updateDeviceOnlineStatus, but for local status: a gateway's sub-devices (mainDeviceId
    * equal to did) get the same value.
    */
   public void updateLocalStatusWithGateway(int did, int localStatus) {
       LogUtil.d("DeviceDataManager", AppHelper.concat("updateDeviceAndGatewayLocalOnline() called with: did = [", did, "], " +
                "state = [", localStatus, "]"));
       DeviceModel model = getDevice(did);
       if (model != null) {
           model.setLocalStatus(localStatus);
           if (isGateway(did)) {
               for (DeviceModel item : getDeviceList()) {
                   if (item.getMainDeviceId() == did) {
                       item.setLocalStatus(localStatus);
                   }
               }
           }
       }
   }

   /**
    * Colons are stripped from the argument before an exact, case-sensitive match, so "AA:BB:CC"
    * matches a stored "AABBCC"; a null mac throws NullPointerException once the list is non-empty.
    */
   public DeviceModel getDeviceByMac(String mac) {
      for (DeviceModel model : getDeviceList()) {
          if (model.getDeviceMac().equals(mac.replace(":", ""))) {
              return model;
          }
      }
      return null;
   }

   /**
    * Rebuilds the deviceId-to-position map from scratch, and with duplicate deviceIds the later
    * position wins. resetStatus sets each local status to 9 and is passed as true only by
    * loadDevices.
    */
   private void rebuildIndex(boolean resetStatus) {
      deviceIndexMap = new HashMap<>();
      for (int i = 0; i < deviceList.size(); i++) {
         DeviceModel deviceModel = deviceList.get(i);
         if (resetStatus) {
             deviceModel.setLocalStatus(9);
         }
         deviceIndexMap.put(deviceModel.getDeviceId(), i);
      }
   }

   /**
    * Same flow as setBleMcuVersionByMac, for the device version.
    */
   public void setDeviceVersionByMac(String mac, String rfMcuVersion) {
       DeviceModel model = getDeviceByMac(mac);
       if (model != null) {
           model.setDeviceVersion(rfMcuVersion);
           replaceDevice(model);
       }
   }

   /**
    * Removes by identity (==), not equals, and only the first such entry, then deletes the row by
    * database id. The index is not rebuilt here; loadDevices and syncDevices rebuild it
    * afterwards.
    */
   private void removeDevice(DeviceModel localDev) {
      LogUtil.e("DeviceDataManager", AppHelper.newBuilder("deleteDeviceById() called with: model = [")
                .append(localDev.getDeviceId()).append("]").toString());
      List<DeviceModel> list = getDeviceList();
      for (int i = 0; i < list.size(); i++) {
         if (list.get(i) == localDev) {
            list.remove(i);
            break;
         }
      }
      DatabaseManager.getInstance().deleteDeviceById(localDev.getId());
   }

   /**
    * Each device in the room is moved to defaultRoomId and persisted through replaceDevice; for
    * another home the models come from the database and are written only if their deviceId is in
    * the current index.
    */
   public void moveDevicesToRoom(int homeId, int roomId, int defaultRoomId) {
      List<DeviceModel> movingDevices = getRoomDevices(homeId, roomId);
      if (movingDevices != null) {
         for (DeviceModel device : movingDevices) {
            device.setRoomId(defaultRoomId);
            replaceDevice(device);
         }
      }
   }

   /**
    * Acts only when the list is loaded. The map is emptied, not nulled, so containsDeviceId
    * returns false until getDeviceList reloads.
    */
   public void clear() {
      if (deviceList != null) {
         deviceList.clear();
         deviceIndexMap.clear();
         deviceList = null;
         instance = null;
      }
      try {
         loaded.set(false);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * True only for the three gateway wireless types; an unknown did gives false.
    */
   public boolean isGateway(int did) {
      DeviceModel model = getDevice(did);
      if (model != null) {
          WirelessType wirelessType = model.getWirelessType();
          return wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
      }
      return false;
   }

   /**
    * The parameter shadows the deviceList field. Each model is saved under roomId, then database
    * rows that the incoming list does not contain (by DeviceModel.equals) and that are not local
    * are deleted through deleteDevice, which also drops them from the cache.
    */
   public void syncRoomDevices(List<DeviceModel> deviceList, int roomId) {
      for (DeviceModel model : deviceList) {
         saveDeviceInRoom(model, roomId);
      }
      List<Integer> deleteDids = new ArrayList<>();
      List<DeviceModel> onlineDevices = DatabaseManager.getInstance().findDevicesInHome(SmartSdk.getInstance().getUserId(),
              roomId);
      for (DeviceModel onlineDevice : onlineDevices) {
         if (!deviceList.contains(onlineDevice) && !onlineDevice.isLocalDevice()) {
            deleteDids.add(onlineDevice.getDeviceId());
         }
      }
      for (int did : deleteDids) {
          deleteDevice(did);
      }
   }

   /**
    * Database only: with no matching row the model is inserted; otherwise the first row is updated
    * and further rows with the same deviceId are deleted, e.g. three rows leave one. Synchronized,
    * so concurrent calls on this manager run one at a time.
    */
   public synchronized void saveDeviceInRoom(DeviceModel device, int roomId) {
      List<DeviceModel> models = DatabaseManager.getInstance().findDeviceByDeviceId(SmartSdk.getInstance().getUserId(),
              roomId, device.getDeviceId());
      if (models == null || models.isEmpty()) {
          device.save();
      } else {
         DatabaseManager.getInstance().updateDevice(models.get(0).getId(), device);
         for (int i = 0; i < models.size(); i++) {
            if (i > 0) {
               DatabaseManager.getInstance().deleteDeviceById(models.get(i).getId());
            }
         }
      }
   }

   /**
    * Each server device is added or replaced, then cached devices missing from the server list (by
    * equals) and not flagged local are deleted.
    */
   public void syncDevices(List<DeviceModel> deviceList) {
       LogUtil.i("DeviceDataManager", AppHelper.newBuilder("服务器的list的size list.size=[").append(deviceList.size())
                .append("] 当前内存的的list size=[").append(getDeviceList().size()).append("]").toString());
       for (DeviceModel device : deviceList) {
           addOrUpdateDevice(device);
       }
       // Ids are collected before deleting because deleteDevice removes from the list being
       // iterated.
       List<Integer> deleteDids = new ArrayList<>();
       for (DeviceModel onlineDevice : getDeviceList()) {
           if (!deviceList.contains(onlineDevice) && !onlineDevice.isLocalDevice()) {
              deleteDids.add(onlineDevice.getDeviceId());
           }
       }
       for (int did : deleteDids) {
           deleteDevice(did);
       }
       removeStaleDevices();
       try {
           Collections.sort(getDeviceList(), new DeviceCreateTimeComparator(this));
       } catch (Exception e) {
           e.printStackTrace();
       }
       // The sort reorders positions, so the index is rebuilt; false keeps current local statuses,
       // unlike loadDevices.
       rebuildIndex(false);
   }

   /**
    * Known deviceIds go through replaceDevice, which keeps runtime state and the row id. A new
    * device is saved and appended, with its index taken as the size before the append; e.g. with 4
    * cached devices it gets position 4.
    */
   public synchronized void addOrUpdateDevice(DeviceModel device) {
       if (containsDeviceId(device.getDeviceId())) {
           replaceDevice(device);
       } else {
           DatabaseManager.getInstance().saveOrUpdateDevice2(device);
           deviceIndexMap.put(device.getDeviceId(), getDeviceList().size());
           getDeviceList().add(device);
       }
   }

   /**
    * False while the index is not built.
    */
   public boolean containsDeviceId(int did) {
       if (deviceIndexMap != null) {
           return deviceIndexMap.containsKey(did);
       }
       return false;
    }

   /**
    * Returns a new list holding the cached models flagged local.
    */
   public List<DeviceModel> getLocalDevices() {
      List<DeviceModel> localDeviceList = new ArrayList<>();
      for (DeviceModel device : getDeviceList()) {
         if (device.isLocalDevice()) {
             localDeviceList.add(device);
         }
      }
      return localDeviceList;
   }
}
