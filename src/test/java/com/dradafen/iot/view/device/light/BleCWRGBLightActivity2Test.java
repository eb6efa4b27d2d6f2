/*
 * Reports the bulb on in white mode at brightness 60 and temperature 4000, opens its screen, and
 * moves the colour-temperature slider. The drag's end is fired by calling the listener by hand,
 * because setProgress does not call onStopTrackingTouch. The test then waits for the combined
 * brightness-and-temperature value the bulb echoes back. Finally it checks the plain temperature
 * attribute, the unchanged brightness slider and the hidden colour wheel.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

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
 * The Wi-Fi colour bulb's screen, as the device list opens it for its product: the colour
 * temperature slider goes out over MQTT with the brightness packed beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightActivity2Test {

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
    public void temperatureSliderSetsTheColourTemperature() throws Exception {
        DeviceHome.addDevice(server, "bulb@example.com", 5301, "00020104000E01", "Desk bulb");
        server.deviceReport(5301, light(60, 4000));
        // Waiting first makes the screen open with brightness 60, which the packed value must
        // carry.
        DeviceHome.waitFor("the bulb's report", () -> "60".equals(attrs(5301).get("lightness")));
        BleCWRGBLightActivity2 light = DeviceHome.open(BleCWRGBLightActivity2.class, 5301);
        SeekBar temp = (SeekBar) light.findViewById(R.id.sb_color);

        temp.setProgress(19);
        // The listener sends the packed value only when the touch ends, so this call is what makes
        // anything go out.
        shadowOf(temp).getOnSeekBarChangeListener().onStopTrackingTouch(temp);

        // Progress 19 of 38 is 10000 on the light's 800..19200 scale; the brightness rides along.
        DeviceHome.waitFor("the bulb takes temperature 10000 at brightness 60",
                () -> String.valueOf(60 << 16 | 10000).equals(attrs(5301).get("set_lightness_temp")));
        // The wait above matched 60 << 16 | 10000, which is 3932160 + 10000 = 3942160; temp alone
        // must also read 10000.
        assertEquals("10000", attrs(5301).get("temp"));
        // The brightness slider keeps 60, so a temperature change does not move it.
        assertEquals(60, light.sbBrightness.getProgress());
        assertFalse("the white mode hides the colour wheel", light.findViewById(R.id.arc_seek_bar).isShown());
    }

    /**
     * Builds an "on" report in mode 1, the white mode whose panel hides the colour wheel.
     */
    private static Map<String, String> light(int lightness, int temp) {
        Map<String, String> values = new HashMap<>();
        values.put("status", "1");
        values.put("mode", "1");
        values.put("lightness", String.valueOf(lightness));
        values.put("temp", String.valueOf(temp));
        return values;
    }

    /**
     * The attributes can be null before any report, so the waits get an empty map and keep
     * polling.
     */
    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
