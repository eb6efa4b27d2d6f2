/*
 * Checks the fan light's screen against a fan that answers over the test cloud. The fan is first
 * added and reported on, and the test waits for the device cache to hold that report before the
 * screen opens. A gear touch must then come back from the fan as both the cached speed and the
 * screen's selected gear. A later off report must bring up the off-state words.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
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
 * The fan light's screen, as the device list opens it for its product: on, it shows neither the off
 * state nor the error state, a gear button sets the fan's speed over MQTT, and the fan's answer
 * shows as the selected gear; switched off, it shows its off-state words.
 */
@RunWith(RobolectricTestRunner.class)
public class FanLmp2ActivityTest {

    /**
     * A single server serves the whole class: it starts before the first test and stops after the
     * last.
     */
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
    public void gearButtonSetsTheFanSpeed() throws Exception {
        DeviceHome.addDevice(server, "fan@example.com", 5401, "00020109000401", "Bedroom fan");
        Map<String, String> fanOn = new HashMap<>();
        fanOn.put("status", "1");
        fanOn.put("status2", "1");
        fanOn.put("speed", "2");
        // The report is sent, and the cache is polled for it, before the screen is built, so the
        // screen opens on speed 2 and not on whatever it held before the report arrived.
        server.deviceReport(5401, fanOn);
        DeviceHome.waitFor("the fan's report", () -> "2".equals(attrs(5401).get("speed")));
        FanLmp2Activity fan = DeviceHome.open(FanLmp2Activity.class, 5401);
        ViewGroup gears = (ViewGroup) fan.findViewById(R.id.rl_gear);
        TextView gear = (TextView) fan.findViewById(R.id.tv_gear);
        View offState = fan.findViewById(R.id.tv_off_state);
        assertEquals("2", gear.getText().toString());
        assertFalse("on, the fan shows no off or error state",
                fan.findViewById(R.id.iv_off_state).isShown() || fan.findViewById(R.id.tv_error_state).isShown());

        // The waits below expect the fourth gear button (index 3) to make the fan answer speed 4.
        gears.getChildAt(3).performClick();

        DeviceHome.waitFor("the fan answers speed 4", () -> "4".equals(attrs(5401).get("set_speed")));
        assertEquals("4", attrs(5401).get("speed"));
        assertEquals("4", gear.getText().toString());
        assertTrue(gears.getChildAt(3).isSelected());

        Map<String, String> fanOff = new HashMap<>();
        fanOff.put("status", "0");
        server.deviceReport(5401, fanOff);
        DeviceHome.waitFor("off, the fan shows its off-state words", offState::isShown);
    }

    /**
     * An empty map is returned while the cached device has no attributes, so a poll made before
     * the first report reads null for every key instead of failing.
     */
    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
