/*
 * Exercises DeviceDataManager for user 7 and home 70. Devices are added one by one, and then
 * either a server list is merged in or the cache is cleared. The ids and names read back are
 * checked, and also after initDBDevice loads them again.
 */
package com.dradafen.iot.manager.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home's device list from the server is merged into the cache and the database: server
 * devices are added or updated, cached ones the server no longer lists are removed unless they
 * are local-mode devices, and the list stays ordered by creation time.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataManagerTest {

    @Test
    public void serverListIsMergedIntoCacheAndDatabase() {
        GoodTimeSmartSDK.getInstance().setUserId(7);
        GoodTimeSmartSDK.getInstance().setHomeId(70);
        DeviceDataManager manager = DeviceDataManager.getInstance();
        manager.initDBDevice();
        manager.addDevice(device(1, "Gone", 300, false));
        manager.addDevice(device(2, "Lamp", 100, false));
        manager.addDevice(device(3, "Local plug", 200, true));

        // Trace: the cache holds 1 (time 300), 2 (100) and local 3 (200). Device 1 is dropped as
        // unlisted and not local, 3 is kept as local, 2 is renamed and 4 (400) is added. Ordered
        // by time 100, 200, 400, this gives 2, 3, 4.
        manager.updateDeviceList(Arrays.asList(device(2, "Desk lamp", 100, false), device(4, "Strip", 400, false)));

        assertEquals(Arrays.asList(2, 3, 4), ids(manager.getDeviceList()));
        assertEquals("Desk lamp", manager.getDeviceForId(2).getDeviceName());
        assertEquals("Strip", manager.getDeviceForId(4).getDeviceName());
        assertNull(manager.getDeviceForId(1));

        // Reloading shows the merge reached the database, not only the in-memory cache.
        manager.initDBDevice();
        assertEquals(Arrays.asList(2, 3, 4), ids(manager.getDeviceList()));
        assertEquals("Desk lamp", manager.getDeviceForId(2).getDeviceName());
    }

    @Test
    public void deviceAddedRightAfterClearIsListedOnce() {
        GoodTimeSmartSDK.getInstance().setUserId(7);
        GoodTimeSmartSDK.getInstance().setHomeId(70);
        DeviceDataManager manager = DeviceDataManager.getInstance();
        manager.initDBDevice();
        // Starting from an empty cache, a single add must give exactly one entry for id 5.
        manager.clear();

        manager.addDevice(device(5, "Plug", 500, false));

        assertEquals(Arrays.asList(5), ids(manager.getDeviceList()));
        assertEquals("Plug", manager.getDeviceForId(5).getDeviceName());
    }

    /**
     * createTime is the value the merged list is ordered by. local marks a device that the merge
     * keeps even when the server omits it.
     */
    private static DeviceModel device(int deviceId, String name, long createTime, boolean local) {
        DeviceModel model = new DeviceModel();
        model.setUserId(7);
        model.setHomeId(70);
        model.setDeviceId(deviceId);
        model.setDeviceName(name);
        model.setCreateTime(createTime);
        model.setLocalDevice(local);
        return model;
    }

    private static List<Integer> ids(List<DeviceModel> models) {
        List<Integer> ids = new ArrayList<>();
        for (DeviceModel model : models) {
            ids.add(model.getDeviceId());
        }
        return ids;
    }
}
