/*
 * Checks the anti-theft toggle on the fan settings screen against a test cloud started once for
 * the class. The screen is laid out at the size the class config sets. The toggle is tapped
 * through the touch helper, and the test waits for it to show on once the fan has answered.
 */
package com.dradafen.iot.view.device.settings;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fan lamp settings screen's anti-theft toggle, below the screen: switched by a finger, the fan answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FanSettingActivityTest {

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
    public void antiTheftBelowTheScreenReachesTheFan() {
        DeviceHome.addDevice(server, "b35-fan@example.com", 35201, "00020109000101", "Ceiling fan");
        // The product id here is a different fan product from the other settings tests.
        FanSettingActivity settings = DeviceHome.open(FanSettingActivity.class, 35201);
        DeviceSettingItem antiTheft = (DeviceSettingItem) settings.findViewById(R.id.ssi_anti_theft);

        // The tap goes to the toggle view inside the item, not to the row itself.
        Touch.tap(antiTheft.findViewById(R.id.item_toggle));
        // Waiting on the toggle state rather than the tap means the change must come back from the
        // device.
        DeviceHome.waitFor("the fan answers and the toggle turns on", antiTheft::isToggled);
    }
}
