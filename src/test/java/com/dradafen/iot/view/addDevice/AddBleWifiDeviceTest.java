package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a Wi-Fi device over Bluetooth (Blufi) as the user does it: the device type choice, the
 * router's key, then the scan hears the device's advertisement and lists it; tapping it hands the
 * device the router and the security info over Bluetooth, and the cloud lists it in the home.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBleWifiDeviceTest {

    private static final String SOCKET = "00020101000202";
    private static final String MAC = "24:0A:C4:78:02:02";
    private static final int DID = 7802;
    private static CloudServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestCloud.start();
        server.addProduct(SOCKET, "Socket", "", "bluetooth");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void deviceHeardAndKeyedOverBluetoothIsListedInHome() {
        CloudSession.signIn(server, "blufi@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Home", "", new ArrayList<>(), home);
        int hid = home.await();
        Result<List<HomeModel>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList(homes);
        homes.await();
        Result<Object> switched = new Result<>();
        SYSdk.getHomeInstance().switchHome(hid, switched);
        switched.await();

        // The phone is on HomeNet, Bluetooth and location on, and the app may read where it is.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // Device type, then the router's key; the product joins by Bluetooth, so the scan follows.
        // Each screen pauses before the next one starts, as on Android, so its own scan stops.
        ActivityController<AddDeviceNewActivity> typesScreen = Robolectric.buildActivity(AddDeviceNewActivity.class).setup();
        AddDeviceNewActivity types = typesScreen.get();
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > 0));
        products.getChildAt(0).performClick();
        typesScreen.pause();
        ActivityController<AddWifiDeviceRouterActivity> routerScreen = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                shadowOf(types).getNextStartedActivity()).setup();
        typesScreen.stop();
        AddWifiDeviceRouterActivity router = routerScreen.get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(ScanMeshDeviceActivity.class.getName(), next.getComponent().getClassName());
        routerScreen.pause();

        // The scan hears the device in pairing mode and lists it; it is tapped.
        ScanMeshDeviceActivity scan = Robolectric.buildActivity(ScanMeshDeviceActivity.class, next).setup().get();
        routerScreen.stop();
        assertTrue("scanning", TestCloud.idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()));
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(MAC), -50, advertisement());
        }
        RecyclerView devices = (RecyclerView) scan.findViewById(R.id.rv_device);
        assertTrue("device listed", TestCloud.idleUntil(() -> devices.getChildCount() > 0));
        devices.getChildAt(0).performClick();
        next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddDeviceConfigWithBleActivity.class.getName(), next.getComponent().getClassName());
        AddDeviceConfigWithBleActivity config = Robolectric.buildActivity(AddDeviceConfigWithBleActivity.class, next).setup().get();

        String done = config.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) config.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(DID, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(SOCKET, listed.get(0).getDeviceInfo().getProductId());
        assertEquals("HomeNet", listed.get(0).getDeviceInfo().getDeviceWifiSSID());
    }

    /**
     * The device's advertisement: flags, then the maker block (length 0x1D, type 0xFF, "SY") with
     * its MAC (reversed), the product id, the device id, attributes and config type 3 (Blufi), the
     * numbers little-endian, as the app's MeshRecordParse reads them.
     */
    private static byte[] advertisement() {
        byte[] record = new byte[62];
        byte[] flags = {0x02, 0x01, 0x06};
        System.arraycopy(flags, 0, record, 0, flags.length);
        int at = flags.length;
        byte[] head = {0x1D, (byte) 0xFF, 0x53, 0x59};
        System.arraycopy(head, 0, record, at, head.length);
        String[] mac = MAC.split(":");
        for (int i = 0; i < 6; i++) {
            record[at + 4 + i] = (byte) Integer.parseInt(mac[5 - i], 16);
        }
        int pid = at + 11;
        record[pid] = (byte) Integer.parseInt(SOCKET.substring(2, 4), 16);
        record[pid + 1] = (byte) Integer.parseInt(SOCKET.substring(0, 2), 16);
        record[pid + 2] = (byte) Integer.parseInt(SOCKET.substring(4, 6), 16);
        record[pid + 3] = (byte) Integer.parseInt(SOCKET.substring(6, 8), 16);
        record[pid + 4] = (byte) Integer.parseInt(SOCKET.substring(10, 12), 16);
        record[pid + 5] = (byte) Integer.parseInt(SOCKET.substring(8, 10), 16);
        record[pid + 6] = (byte) Integer.parseInt(SOCKET.substring(12, 14), 16);
        int did = at + 18;
        for (int i = 0; i < 4; i++) {
            record[did + i] = (byte) (DID >> (8 * i));
        }
        record[at + 26] = 3;
        return record;
    }
}
