/*
 * Drives the fan lamp's screen against a fan answering over the test cloud. Each test adds its own
 * device and account, reports a starting state, and waits for the device cache to hold it before
 * opening the screen. The speed buttons and the switch are checked through the speed text. The
 * direction buttons are checked through the cached reversal attribute. One server started for the
 * class serves both tests, so their device ids and accounts differ.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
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
 * The fan lamp's screen, as the device list opens it for its product: speed up, speed down and
 * the fan switch go out over MQTT, and the fan's answer shows as its speed; so does the fan's
 * turning direction.
 */
@RunWith(RobolectricTestRunner.class)
public class FanimpActivityTest {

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
    public void fanSwitchAndSpeedReachTheFan() throws Exception {
        DeviceHome.addDevice(server, "appfix-fan@example.com", 26201, "00020109000101", "Ceiling fan");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        on.put("speed", "2");
        // The screen is opened only after the cache shows speed 2, so its first speed text is that
        // report's value.
        server.deviceReport(26201, on);
        DeviceHome.waitFor("the fan's report", () -> "2".equals(attrs(26201).get("speed")));
        FanimpActivity fan = DeviceHome.open(FanimpActivity.class, 26201);
        TextView speed = (TextView) fan.findViewById(R.id.tv_fan_speed);
        assertEquals("2", speed.getText().toString());

        fan.findViewById(R.id.iv_fan_up).performClick();
        // Each wait reads the speed text itself, so it passes only once the fan's answer has
        // reached the screen, not merely the cache: up from 2 gives 3, and down then gives 2
        // again.
        DeviceHome.waitFor("the fan answers speed 3", () -> "3".contentEquals(speed.getText()));
        fan.findViewById(R.id.iv_fan_down).performClick();
        DeviceHome.waitFor("the fan answers speed 2", () -> "2".contentEquals(speed.getText()));
        fan.findViewById(R.id.iv_fan_onoff).performClick();
        // Switching off is checked twice: first the cached speed falls to 0, then the screen's
        // speed text shows 0 as well.
        DeviceHome.waitFor("the fan answers off", () -> "0".equals(attrs(26201).get("speed")));
        DeviceHome.waitFor("the screen shows it off", () -> "0".contentEquals(speed.getText()));
    }

    @Test
    public void directionReachesTheFan() throws Exception {
        DeviceHome.addDevice(server, "appfix-fan-turn@example.com", 26202, "00020109000101", "Porch fan");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        on.put("speed", "2");
        on.put("reversal", "0");
        server.deviceReport(26202, on);
        // The wait is on reversal 0, so the first touch below must change it to 1 for its wait to
        // pass.
        DeviceHome.waitFor("the fan's report", () -> "0".equals(attrs(26202).get("reversal")));
        FanimpActivity fan = DeviceHome.open(FanimpActivity.class, 26202);

        fan.findViewById(R.id.rb_turn_cons).performClick();
        DeviceHome.waitFor("the fan answers reverse", () -> "1".equals(attrs(26202).get("reversal")));
        // The forward command goes out only after this wait, once the reverse answer has been
        // seen.
        DeviceHome.waitOutCommandWindow();
        fan.findViewById(R.id.rb_turn_pros).performClick();
        DeviceHome.waitFor("the fan answers forward", () -> "0".equals(attrs(26202).get("reversal")));
    }

    /**
     * An empty map is returned while the cached device has no attributes, so a poll before the
     * report reads null instead of throwing.
     */
    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
