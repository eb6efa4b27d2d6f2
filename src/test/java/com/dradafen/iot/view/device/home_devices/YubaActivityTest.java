/*
 * Checks the bath heater screen's scene buttons against one test cloud server shared by the class.
 * Each test adds its own heater id, clicks a button, and waits for the heater's report to set that
 * button's state to 1.
 */
package com.dradafen.iot.view.device.home_devices;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bath heater's scene buttons: a tap sends the scene over MQTT, and the heater's report of its
 * scenes shows on the buttons (weak and strong warmth exclude each other).
 */
@RunWith(RobolectricTestRunner.class)
public class YubaActivityTest {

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
    public void warmthScenesExcludeEachOther() {
        DeviceHome.addDevice(server, "yuba@example.com", 6401, "0002010A000101", "Bathroom heater");
        YubaActivity screen = DeviceHome.open(YubaActivity.class, 6401);

        screen.findViewById(R.id.imp_weak_warm).performClick();
        DeviceHome.waitFor("weak warmth reported on", () -> screen.impWeakWarm.getState() == 1);

        screen.findViewById(R.id.imp_strong_warm).performClick();
        DeviceHome.waitFor("strong warmth reported on", () -> screen.impStrongWarm.getState() == 1);
        // Once strong warmth is reported on, weak warmth reads 0.
        assertEquals(0, screen.impWeakWarm.getState());

        // The leaf button puts the last scene (5) the screen sends.
        DeviceHome.waitOutCommandWindow();
        // Clicked only after the command window has passed, since it comes right after the warmth
        // commands.
        screen.findViewById(R.id.imp_leaf).performClick();
        DeviceHome.waitFor("leaf scene reported on", () -> screen.impLeaf.getState() == 1);
    }

    @Test
    public void stateTextNamesTheScenesOn() {
        DeviceHome.addDevice(server, "yuba-state@example.com", 6402, "0002010A000101", "Bath heater");
        YubaActivity screen = DeviceHome.open(YubaActivity.class, 6402);

        screen.findViewById(R.id.imp_dry).performClick();
        DeviceHome.waitFor("dry reported on", () -> screen.impDry.getState() == 1);
        String state = ((TextView) screen.findViewById(R.id.tv_state)).getText().toString();
        // Only the text from the first " | " onward is compared, so whatever comes before it goes
        // unchecked. The dry label alone must follow that separator.
        assertEquals(" | " + screen.getString(R.string.device_button_dry), state.substring(state.indexOf(" | ")));
    }
}
