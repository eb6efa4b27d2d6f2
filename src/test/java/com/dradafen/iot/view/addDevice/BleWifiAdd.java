/*
 * Drives the Bluetooth-assisted Wi-Fi add flow under Robolectric for tests that share it.
 * addTappedDevice sets up the phone, then walks each screen by building the next activity from the
 * intent the previous one started, and feeds a built advertisement to every LE scan callback.
 * assertListed then waits on the returned config screen and asks the cloud for the home's devices.
 * Call them in that order with the same did; the first product row is tapped, and assertListed
 * expects that product to be SOCKET.
 */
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
import com.meshsmart.iot.R;

import cloud.Result;
import cloud.TestCloud;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/**
 * Adds a Wi-Fi device over Bluetooth as the user does it, up to the config screen: the phone on
 * HomeNet with Bluetooth and location on, the device type, the router's key, then the scan hears
 * the device's advertisement and lists it, and it is tapped.
 */
final class BleWifiAdd {

    /**
     * Fourteen hex digits, seven bytes: advertisement packs them in its own byte order, and
     * assertListed expects the string back from the cloud.
     */
    static final String SOCKET = "00020101000202";

    private BleWifiAdd() {
    }

    /**
     * Returns the config screen that opens for the tapped device. Each screen pauses before the
     * next one starts, as on Android, so its own scan stops.
     */
    static AddDeviceConfigWithBleActivity addTappedDevice(String mac, int did, int configType) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The adapter is kept so the scan callbacks it registers can be read later.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // 2437 MHz is a 2.4 GHz channel; the router step takes HomeNet from this connection, and
        // assertListed expects that SSID stored with the device.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        ActivityController<AddDeviceNewActivity> typesScreen = Robolectric.buildActivity(AddDeviceNewActivity.class).setup();
        AddDeviceNewActivity types = typesScreen.get();
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        // Product rows arrive after a cloud request, so the first row is tapped only once it
        // exists.
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > 0));
        products.getChildAt(0).performClick();
        // Pausing before the router screen starts and stopping after keeps Android's lifecycle
        // order, so the app never leaves the foreground between screens.
        typesScreen.pause();
        ActivityController<AddWifiDeviceRouterActivity> routerScreen = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class,
                shadowOf(types).getNextStartedActivity()).setup();
        typesScreen.stop();
        AddWifiDeviceRouterActivity router = routerScreen.get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        Intent next = shadowOf(router).getNextStartedActivity();
        // Here the router's OK leads to the Bluetooth scan, not to a reset guide.
        assertEquals(ScanMeshDeviceActivity.class.getName(), next.getComponent().getClassName());
        routerScreen.pause();

        ScanMeshDeviceActivity scan = Robolectric.buildActivity(ScanMeshDeviceActivity.class, next).setup().get();
        routerScreen.stop();
        // The scan registers its callback some time after setup; a record fed earlier would reach
        // no callback.
        assertTrue("scanning", TestCloud.idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()));
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            // Every registered callback hears the record at -50 dBm, and each gets a freshly built
            // array.
            callback.onLeScan(adapter.getRemoteDevice(mac), -50, advertisement(mac, did, configType));
        }
        RecyclerView devices = (RecyclerView) scan.findViewById(R.id.rv_device);
        assertTrue("device listed", TestCloud.idleUntil(() -> devices.getChildCount() > 0));
        devices.getChildAt(0).performClick();
        next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddDeviceConfigWithBleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddDeviceConfigWithBleActivity.class, next).setup().get();
    }

    /** Waits until the config screen says done; then the home hid lists the device did alone. */
    static void assertListed(AddDeviceConfigWithBleActivity config, int hid, int did) {
        String done = config.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) config.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(did, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(SOCKET, listed.get(0).getDeviceInfo().getProductId());
        assertEquals("HomeNet", listed.get(0).getDeviceInfo().getDeviceWifiSSID());
    }

    /**
     * The device's advertisement: flags, then the maker block (length 0x1D, type 0xFF, "SY") with
     * its MAC (reversed), the product id, the device id, attributes and config type, the numbers
     * little-endian, as the app's MeshRecordParse reads them.
     */
    private static byte[] advertisement(String mac, int did, int configType) {
        // Bytes past the two blocks stay zero, and a zero length byte ends the list of advertising
        // structures.
        byte[] record = new byte[62];
        byte[] flags = {0x02, 0x01, 0x06};
        // Flags structure: length 2, type 0x01, value 0x06.
        System.arraycopy(flags, 0, record, 0, flags.length);
        int at = flags.length;
        // The length 0x1D counts the type byte plus 28 data bytes, so the block runs to index
        // at+29.
        byte[] head = {0x1D, (byte) 0xFF, 0x53, 0x59};
        System.arraycopy(head, 0, record, at, head.length);
        String[] bytes = mac.split(":");
        for (int i = 0; i < 6; i++) {
            // Octets go in reverse, so for AA:BB:CC:DD:EE:FF, at+4 gets 0xFF and at+9 gets 0xAA.
            record[at + 4 + i] = (byte) Integer.parseInt(bytes[5 - i], 16);
        }
        // at+10 stays zero; the product id fills at+11 through at+17.
        int pid = at + 11;
        // Pairs 00 02 01 01 00 02 02 go out as 02 00 01 01 02 00 02: the first and second pairs
        // swap, and the fifth and sixth swap.
        record[pid] = (byte) Integer.parseInt(SOCKET.substring(2, 4), 16);
        record[pid + 1] = (byte) Integer.parseInt(SOCKET.substring(0, 2), 16);
        record[pid + 2] = (byte) Integer.parseInt(SOCKET.substring(4, 6), 16);
        record[pid + 3] = (byte) Integer.parseInt(SOCKET.substring(6, 8), 16);
        record[pid + 4] = (byte) Integer.parseInt(SOCKET.substring(10, 12), 16);
        record[pid + 5] = (byte) Integer.parseInt(SOCKET.substring(8, 10), 16);
        record[pid + 6] = (byte) Integer.parseInt(SOCKET.substring(12, 14), 16);
        for (int i = 0; i < 4; i++) {
            // Little-endian: 4101 (0x1005) gives 05 10 00 00, and the byte cast keeps only the low
            // 8 bits of each shift.
            record[at + 18 + i] = (byte) (did >> (8 * i));
        }
        // at+22 through at+25 stay zero as the attributes; configType keeps only its low byte.
        record[at + 26] = (byte) configType;
        return record;
    }
}
