/*
 * Clicks the bath heater's light and night-light buttons in turn against a shared test cloud
 * server. After each click it waits for the heater's report to set the button's activated state,
 * and between clicks it waits out the command window.
 */
package com.dradafen.iot.view.device.home_devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bath heater's light and night-light buttons switch on and off, and the heater's report shows it. */
@RunWith(RobolectricTestRunner.class)
public class YubaLightNightTest {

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
    public void lightAndNightSwitchOnAndOff() {
        DeviceHome.addDevice(server, "yuba-light@example.com", 9402, "0002010A000101", "Bathroom heater");
        YubaActivity screen = DeviceHome.open(YubaActivity.class, 9402);

        screen.findViewById(R.id.rb_light).performClick();
        DeviceHome.waitFor("light on", () -> screen.btLight.isActivated());
        assertTrue("the light shows its brightness bar", screen.findViewById(R.id.sb_light).isShown());
        DeviceHome.waitOutCommandWindow();
        screen.findViewById(R.id.rb_light).performClick();
        // A second click on the same button turns it off again, and the test waits on the report,
        // not the click.
        DeviceHome.waitFor("light off", () -> !screen.btLight.isActivated());
        DeviceHome.waitOutCommandWindow();
        screen.findViewById(R.id.rb_night).performClick();
        // Turning the night light on leaves the light off, and the brightness bar goes from shown
        // to hidden.
        DeviceHome.waitFor("night light on", () -> screen.btNight.isActivated() && !screen.btLight.isActivated());
        assertFalse("the night light hides it", screen.findViewById(R.id.sb_light).isShown());
        DeviceHome.waitOutCommandWindow();
        screen.findViewById(R.id.rb_night).performClick();
        DeviceHome.waitFor("night light off", () -> !screen.btNight.isActivated());
    }
}
