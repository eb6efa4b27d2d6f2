package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Wi-Fi colour bulb's screen: the colour button turns the bulb to colour, and on the bulb's
 * answer the screen shows the colour panel instead of the white one.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightColourTest {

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
    public void colourButtonShowsTheColourPanel() throws Exception {
        DeviceHome.addDevice(server, "devside-colour@example.com", 2402, "00020104000E01", "Desk bulb");
        Map<String, String> white = new HashMap<>();
        white.put("status", "1");
        white.put("mode", "1");
        white.put("lightness", "60");
        server.deviceReport(2402, white);
        DeviceHome.waitFor("the bulb's report", () -> "60".equals(attrs(2402).get("lightness")));
        BleCWRGBLightActivity2 light = DeviceHome.open(BleCWRGBLightActivity2.class, 2402);
        assertEquals(View.GONE, light.mLlRgbMode.getVisibility());

        light.findViewById(R.id.imp_color).performClick();

        DeviceHome.waitFor("the colour panel shows", () -> light.mLlRgbMode.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, light.mLlCwMode.getVisibility());
        assertEquals("2", attrs(2402).get("mode"));
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
