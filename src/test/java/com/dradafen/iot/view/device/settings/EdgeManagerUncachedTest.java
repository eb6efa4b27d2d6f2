package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The edge gateway's devices screen opened for a gateway no longer in the app's device list
 * (deleted from the home): its "+" opens the device picker instead of stopping the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class EdgeManagerUncachedTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void addOpensThePickerForADeletedGateway() {
        DeviceHome.addDevice(server, "edge-gone@example.com", 6531, "00020111000101", "Edge box");
        int hid = SYSdk.getCacheInstance().getDeviceForId(6531).getHomeId();
        // A plug that can go through an edge (bit 14 of its attribute) stays in the home.
        DeviceModel plug = new DeviceModel();
        plug.setDeviceId(6532);
        plug.setProductId("00020101000101");
        plug.setDeviceName("Desk plug");
        plug.setHomeId(hid);
        plug.setRoomId(SYSdk.getCacheInstance().getDefaultRoomId(hid));
        plug.setAttribute(1 << 14);
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(plug, added);
        added.await();
        Result<Object> deleted = new Result<>();
        SYSdk.getDeviceInstance().deleteDevice(6531, deleted);
        deleted.await();
        assertNull(SYSdk.getCacheInstance().getDeviceForId(6531));

        // Opened as the gateway's page opens it.
        Intent opening = new Intent(RuntimeEnvironment.getApplication(), EdgeManagerActivity.class);
        opening.putExtra("intentCode", 6531);
        EdgeManagerActivity screen = Robolectric.buildActivity(EdgeManagerActivity.class, opening).setup().visible().get();

        Touch.tap(screen.findViewById(R.id.tb_menu));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDataActivity.class.getName(), next.getComponent().getClassName());
    }
}
