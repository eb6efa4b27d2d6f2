package com.dradafen.iot.view.device.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cloud.CloudServer;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/**
 * The IR remote device's screen, opened from the device's entry: it lists the device's remotes
 * (none yet) and its add button leads to choosing a remote type for that device; an offline
 * device says so over its remotes and their add button. The IR library's licence check is not on
 * this path (nothing in the app calls initIR).
 */
@RunWith(RobolectricTestRunner.class)
public class IRControlActivityTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = new CloudServer("tcp://127.0.0.1:1883");
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void noRemotesYetAndAddLeadsToTypeChoice() {
        DeviceHome.addDevice(server, "ir@example.com", 6001, "0002010A000A01", "Living room IR");
        IRControlActivity screen = DeviceHome.open(IRControlActivity.class, 6001);
        DeviceHome.waitFor("remote list shown", () -> screen.deviceAdapter != null);
        assertEquals(0, screen.deviceAdapter.getData().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());

        screen.findViewById(R.id.tv_add).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IRTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6001, next.getIntExtra("intentCode", 0));
    }

    @Test
    public void offlineDeviceSaysSoOverItsAddButton() {
        DeviceHome.addDevice(server, "ir-off@example.com", 6002, "0002010A000A01", "Hall IR");
        server.deviceOffline(6002);
        DeviceHome.reloadHomes();
        IRControlActivity screen = DeviceHome.open(IRControlActivity.class, 6002);
        DeviceHome.waitFor("the screen shows the device offline", () -> screen.findViewById(R.id.rl_disconn).isShown());
        assertTrue(ScreenText.of(screen).contains(screen.getString(R.string.device_offline)));

        Touch.tap(screen.findViewById(R.id.tv_add));
        assertNull("a touch on the offline page opens nothing", shadowOf(screen).getNextStartedActivity());
    }
}
