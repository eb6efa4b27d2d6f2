package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The fan light's screen, as the device list opens it for its product: a gear button sets the
 * fan's speed over MQTT, and the fan's answer shows as the selected gear.
 */
@RunWith(RobolectricTestRunner.class)
public class FanLmp2ActivityTest {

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
        server.deviceReport(5401, fanOn);
        DeviceHome.waitFor("the fan's report", () -> "2".equals(attrs(5401).get("speed")));
        FanLmp2Activity fan = DeviceHome.open(FanLmp2Activity.class, 5401);
        ViewGroup gears = (ViewGroup) fan.findViewById(R.id.rl_gear);
        TextView gear = (TextView) fan.findViewById(R.id.tv_gear);
        assertEquals("2", gear.getText().toString());

        gears.getChildAt(3).performClick();

        DeviceHome.waitFor("the fan answers speed 4", () -> "4".equals(attrs(5401).get("set_speed")));
        assertEquals("4", attrs(5401).get("speed"));
        assertEquals("4", gear.getText().toString());
        assertTrue(gears.getChildAt(3).isSelected());
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
