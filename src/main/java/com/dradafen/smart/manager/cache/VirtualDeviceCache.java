/*
 * Keeps the current home's virtual devices in memory as a list sorted by sort number, mirrored
 * from the database, with a map from virtual ID to list position. loadDevices and replaceDevices
 * both drop entries whose database row is gone, sort with DeviceSortComparator and rebuild the
 * map. Removal and sorting shift positions, so the map must be rebuilt after either. updateRemotes
 * merges remote data into the cached devices on the SDK executor and writes them back.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.model.VirtualDevice;

import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** * desc 虚拟设备 */

public class VirtualDeviceCache {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile VirtualDeviceCache instance;

    private List<VirtualDevice> devices = null;
    /**
     * Keys are getVirtualId values and values are positions in devices.
     */
    private Map<Integer, Integer> deviceIndex = null;

    private VirtualDeviceCache() {
        loadDevices();
    }

    public static VirtualDeviceCache getInstance() {
        if (instance == null) {
            synchronized (VirtualDeviceCache.class) {
                if (instance == null)
                    instance = new VirtualDeviceCache();
            }
        }
        return instance;
    }

    private void rebuildIndex() {
        deviceIndex = new HashMap<>();

        for (int i = 0; i < devices.size(); i++) {
            VirtualDevice vd = devices.get(i);
            deviceIndex.put(vd.getVirtualId(), i);
        }
    }

    public List<VirtualDevice> getDevices() {
        if (devices == null) {
            loadDevices();
        }

        return devices;
    }

    /**
     * Synchronized so a reload cannot interleave with the other synchronized writers.
     */
    public synchronized void loadDevices() {
        int homeId = SmartSdk.getInstance().getHomeId();
        devices = DatabaseManager.getInstance().findVirtualDevices(homeId);
        removeStaleDevices();
        List<VirtualDevice> liteDevices = getDevices();
        try {
            Collections.sort(liteDevices, new DeviceSortComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rebuildIndex();
    }

    /**
     * Returns null for devices not in the cache; there is no database fallback here.
     */
    public VirtualDevice getDevice(int virtualDeviceId) {
        if (containsDevice(virtualDeviceId)) {
            return getDevices().get(indexOfDevice(virtualDeviceId));
        } else {
            return null;
        }
    }

    /**
     * Compares by database id (getId), deletes unmatched devices from the list and the database,
     * and rebuilds the index itself; exceptions are printed and swallowed.
     */
    private void removeStaleDevices() {
        try {
            Set<VirtualDevice> devicesInDb = new HashSet<VirtualDevice>(
                    DatabaseManager.getInstance().findVirtualDevices(SmartSdk.getInstance().getHomeId()));
            List<VirtualDevice> devicesToDelete = new ArrayList<>();
            for (VirtualDevice device : getDevices()) {
                boolean foundInDb = false;

                for (VirtualDevice deviceInDB : devicesInDb) {
                    if (deviceInDB.getId() == device.getId()) {
                        foundInDb = true;
                    }
                }

                if (!foundInDb) {
                    devicesToDelete.add(device);
                }
            }
            for (VirtualDevice deleteVirtualDevice : devicesToDelete) {
                getDevices().remove(deleteVirtualDevice);
                DatabaseManager.getInstance().deleteVirtualDeviceById(deleteVirtualDevice.getId());
            }
            rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each given device, then removes cached devices absent from the given list by equals;
     * virtual IDs are collected first so the list is not modified while it is iterated.
     */
    public synchronized void replaceDevices(List<VirtualDevice> updatedVirtualDevices) {
        for (VirtualDevice updatedVirtual : updatedVirtualDevices) {
            saveDevice(updatedVirtual);
        }

        List<Integer> orphanVirtuals = new ArrayList<>();
        for (VirtualDevice existingVirtualDeviceMo : getDevices()) {
            if (!updatedVirtualDevices.contains(existingVirtualDeviceMo)) {
                orphanVirtuals.add(existingVirtualDeviceMo.getVirtualId());
            }
        }

        for (Integer id : orphanVirtuals) {
            this.removeDevice(id);
        }
        removeStaleDevices();
        // Sorting after the upserts moves newly appended devices into sort-number order before the
        // index is rebuilt.
        List<VirtualDevice> liteDevices = getDevices();
        try {
            Collections.sort(liteDevices, new DeviceSortComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rebuildIndex();
    }

    /**
     * Returns -1 for unknown virtual IDs.
     */
    private int indexOfDevice(int virtualDeviceId) {
        int result = -1;
        try {
            if (containsDevice(virtualDeviceId)) {
                result = deviceIndex.get(virtualDeviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized void removeDevice(int virtualDeviceId) {
        int index = -1;
        if (deviceIndex.containsKey(virtualDeviceId)) {
            index = deviceIndex.get(virtualDeviceId);
        }
        if (index != -1) {
            // Removes by position, so later devices shift down, hence the rebuild; database rows
            // are deleted by virtual ID.
            getDevices().remove(index);
            rebuildIndex();
            DatabaseManager.getInstance().deleteVirtualDevicesByVirtualId(virtualDeviceId);
        }
    }

    public synchronized void saveDevice(VirtualDevice virtualDevice) {
        if (containsDevice(virtualDevice.getVirtualId())) {
            int index = indexOfDevice(virtualDevice.getVirtualId());
            // Reuses the cached entry's database id so the update overwrites that row; the
            // position is unchanged and no re-sort happens.
            int id = getDevices().get(index).getId();
            virtualDevice.setId(id);
            getDevices().set(index, virtualDevice);
            DatabaseManager.getInstance().updateVirtualDevice(id, virtualDevice);
        } else {
            virtualDevice.save();
            // The device is appended at the end, so its position equals the old size, e.g. 3
            // devices give 3.
            deviceIndex.put(virtualDevice.getVirtualId(), getDevices().size());
            getDevices().add(virtualDevice);
        }
    }

    public boolean containsDevice(int virtualId) {
        if (deviceIndex != null) {
            return deviceIndex.containsKey(virtualId);
        }
        return false;
    }

    public void updateRemotes(IRCodeResult irCodeResult) {
        // Runs asynchronously, so callers return before the cache changes; the lock is the same
        // monitor the synchronized methods use.
        SmartSdk.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (VirtualDeviceCache.this) {
                if (irCodeResult != null) {
                    for (IRCodeResult.RemotesBean remote : irCodeResult.getRemotes()) {
                        VirtualDevice target = null;
                        for (VirtualDevice device : getDevices()) {
                            // Only the first device with a matching remote ID is updated; remotes
                            // with no match are skipped.
                            if (device.getRemoteId() == remote.getRemoteId()) {
                                target = device;
                                break;
                            }
                        }
                        if (target != null) {
                            target.setFrequency(remote.getFrequency());
                            target.setCustomizeInfoList(remote.getRemoteButtonList());
                            DatabaseManager.getInstance().saveAll(remote.getRemoteButtonList());
                        }
                    }
                    // Every cached device is saved after the loop, whether or not it matched.
                    DatabaseManager.getInstance().saveAll(getDevices());
                }
                }
            }
        });
    }
}
