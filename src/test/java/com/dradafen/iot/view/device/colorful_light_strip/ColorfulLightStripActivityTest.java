package com.dradafen.iot.view.device.colorful_light_strip;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The colourful strip's screen, as the device list opens it: its DIY tab puts the strip in DIY
 * mode and shows the DIY panel, its music tab puts it in music mode and shows the music panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorfulLightStripActivityTest {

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
    public void diyAndMusicTabsSwitchTheStrip() throws Exception {
        DeviceHome.addDevice(server, "colorful-layouts@example.com", 5621, "00020104001402", "Desk strip");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(5621, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(attrs().get("status")));
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 5621);
        // The tabs: single, mix, DIY, music.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip.findViewById(R.id.tab_title)).getChildAt(0);

        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, strip.findViewById(R.id.ll_diy_mode).getVisibility());
        DeviceHome.waitFor("the strip in DIY mode", () -> "4".equals(attrs().get("mode")));

        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, strip.findViewById(R.id.rl_music_mode).getVisibility());
        assertEquals(View.GONE, strip.findViewById(R.id.ll_diy_mode).getVisibility());
        DeviceHome.waitFor("the strip in music mode", () -> "3".equals(attrs().get("mode")));
    }

    private static Map<String, String> attrs() {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(5621).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
