package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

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
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Adding a SIG-mesh device as the user does it: the device type choice lists the cloud's mesh
 * product, the Bluetooth step goes on to the mesh scan, which lists the unprovisioned node it
 * hears; tapping it provisions and key binds the node with the cloud's record of it, and the app
 * adds it to the home, and the cloud lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddMeshDeviceTest {

    private static CloudServer server;
    private static MeshNodes.Node node;

    @BeforeClass
    public static void start() throws Exception {
        server = TestCloud.start();
        node = MeshNodes.byMac("A4:C1:38:5A:00:03");
        server.addProduct(node.pid, "Mesh switch", "", "ble");
        StringBuilder cps = new StringBuilder();
        for (byte b : node.compositionData) {
            cps.append(String.format("%02x ", b));
        }
        server.addMeshNode(node.mac, node.did, node.pid, cps.toString().trim());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void nodeHeardAndProvisionedIsListedInHome() {
        int hid = CloudSession.signInWithHome(server, "mesh@example.com", "Home");
        // The phone takes the home's mesh from the cloud, as the home page does when it opens.
        Result<MeshStorage> mesh = new Result<>();
        HttpManager.getInstance().getMeshStorage(mesh);
        SYSdk.getSigMeshInstance().switchMesh(mesh.await());

        // Bluetooth on, and the app may read where the phone is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The device type choice lists the mesh product; it is tapped, then the direct way.
        ActivityController<AddDeviceNewActivity> typesScreen = Robolectric.buildActivity(AddDeviceNewActivity.class).setup();
        AddDeviceNewActivity types = typesScreen.get();
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > 0));
        products.getChildAt(0).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(AddBleDeviceActivity.class.getName(), next.getComponent().getClassName());
        // Each screen pauses before the next one starts and stops after it, in Android's order, so
        // the app never leaves the foreground on the way.
        typesScreen.pause();
        ActivityController<AddBleDeviceActivity> bleScreen = Robolectric.buildActivity(AddBleDeviceActivity.class, next).setup();
        typesScreen.stop();
        bleScreen.get().findViewById(R.id.si_direct).performClick();
        next = shadowOf(bleScreen.get()).getNextStartedActivity();
        assertEquals(ScanMeshDeviceActivity.class.getName(), next.getComponent().getClassName());
        bleScreen.pause();

        // The scan hears the unprovisioned node's advertisement and lists it; it is tapped.
        ActivityController<ScanMeshDeviceActivity> scanScreen = Robolectric.buildActivity(ScanMeshDeviceActivity.class, next).setup();
        bleScreen.stop();
        ScanMeshDeviceActivity scan = scanScreen.get();
        assertTrue("scanning", TestCloud.idleUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()));
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice(node.mac), -50, node.scanRecord.clone());
        }
        RecyclerView devices = (RecyclerView) scan.findViewById(R.id.rv_device);
        assertTrue("node listed", TestCloud.idleUntil(() -> devices.getChildCount() > 0));
        assertFalse("scanning shows no Retry", scan.findViewById(R.id.bt_retry).isShown());
        devices.getChildAt(0).performClick();
        next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddMeshBleConfigActivity.class.getName(), next.getComponent().getClassName());
        scanScreen.pause();
        AddMeshBleConfigActivity config = Robolectric.buildActivity(AddMeshBleConfigActivity.class, next).setup().get();
        assertFalse("configuring shows no Retry", config.findViewById(R.id.bt_retry).isShown());
        scanScreen.stop();
        String done = config.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) config.findViewById(R.id.tv_time_left);
        assertTrue("config completes", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        assertTrue(node.isProvisioned() && node.isBound());

        Result<HomeInfo> details = new Result<>();
        SYSdk.getHomeInstance().getHomeDetails(hid, details);
        List<DeviceData> listed = details.await().getDeviceInfoList();
        assertEquals(1, listed.size());
        assertEquals(node.did, listed.get(0).getDeviceInfo().getDeviceId());
        assertEquals(node.pid, listed.get(0).getDeviceInfo().getProductId());

        // The home's mesh, as the cloud hands it to the phone, now holds the node at its address.
        Result<MeshStorage> after = new Result<>();
        HttpManager.getInstance().getMeshStorage(after);
        String address = null;
        for (MeshStorage.Node held : after.await().nodes) {
            if (node.mac.replace(":", "").equals(held.macAddress)) {
                address = held.unicastAddress;
            }
        }
        assertEquals(String.format("%04X", node.address), address);
    }
}
