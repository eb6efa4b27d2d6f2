/*
 * Checks the light strip's screen against a strip answering over the test cloud. A palette colour
 * must come back as hue and saturation attributes and move the hue arc. Turning off must then hide
 * the palette. The screen opens only after the cached status shows the strip on.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.sdk.SYSdk;
import com.gcssloop.widget.ArcColorSeekBar;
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
 * The light strip's screen, as the device list opens it for its product: a palette colour goes
 * out over MQTT as hue, saturation and brightness, and the strip's answer moves the hue arc.
 */
@RunWith(RobolectricTestRunner.class)
public class LightStripActivity2Test {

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
    public void paletteColourReachesTheStrip() throws Exception {
        DeviceHome.addDevice(server, "strip2@example.com", 7901, "00020104000A01", "Hall strip");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(7901, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(attrs(7901).get("status")));
        LightStripActivity2 strip = DeviceHome.open(LightStripActivity2.class, 7901);
        // Only the arc seek bar is checked for the strip's hue below; this second hue bar must
        // stay hidden.
        assertFalse("no second hue arc that sends nothing", strip.findViewById(R.id.color_hue_seek_bar).isShown());
        RecyclerView palette = (RecyclerView) strip.findViewById(R.id.rv_color);
        // The palette has no child views to click until it is measured (spec 0, unspecified) and
        // laid out; getChildAt(6) depends on at least seven rows being laid out in 1000 by 1000.
        palette.measure(0, 0);
        palette.layout(0, 0, 1000, 1000);

        // The last preset is blue, hue 240.
        palette.getChildAt(6).performClick();

        // The cache holds hue and saturation as text with two decimals, so the match is on
        // "240.00" and "1.00", not on numbers.
        DeviceHome.waitFor("the strip takes hue 240", () -> "240.00".equals(attrs(7901).get("hue")));
        ArcColorSeekBar hue = (ArcColorSeekBar) strip.findViewById(R.id.arc_seek_bar);
        // The arc is read after the cache matches and waited on separately, since it moves only
        // when the screen takes the strip's answer.
        DeviceHome.waitFor("the arc shows the strip's hue", () -> Math.round(hue.getProgress()) == 67);
        assertEquals("1.00", attrs(7901).get("saturation"));

        // The off touch is sent only after this wait following the colour command.
        DeviceHome.waitOutCommandWindow();
        Touch.tap(strip.findViewById(R.id.imp_off));
        DeviceHome.waitFor("off takes the palette away", () -> !palette.isShown());
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
