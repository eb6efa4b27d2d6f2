/*
 * Opens the door lock's screen and checks that its visible text holds the four entry labels and
 * none of three other words. It then pushes a device report with status 1 and battery 4. The test
 * passes once the icon and battery views are drawn from the open-lock and lowest-battery
 * resources. Those are found through Robolectric's record of the resource each drawable was
 * created from.
 */
package com.dradafen.iot.view.device.lock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The door lock's screen: its four entries show their labels, and an unlock and the battery level
 * the lock reports by itself show.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLookActivityTest {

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
    public void unlockReportShows() throws Exception {
        DeviceHome.addDevice(server, "lock@example.com", 4751, "00020206000101", "Front door");
        DoorLookActivity lock = DeviceHome.open(DoorLookActivity.class, 4751);
        assertTrue(ScreenText.of(lock).containsAll(Arrays.asList("Users", "Temporary passwords", "Unlock records", "Alarms")));
        // Collections.disjoint is true only if none of these words is on the screen.
        assertTrue(Collections.disjoint(ScreenText.of(lock), Arrays.asList("Hint", "State", "Countdown")));
        ImageView icon = lock.ivIcon;
        ImageView battery = lock.ivBattery;

        Map<String, String> unlocked = new HashMap<>();
        unlocked.put("status", "1");
        unlocked.put("battery", "4");
        // The report is sent after the screen is open, so the images must change while the screen
        // is showing rather than on its first load.
        server.deviceReport(4751, unlocked);

        // getCreatedFromResId compares resource ids, so the check does not depend on how the image
        // renders.
        DeviceHome.waitFor("the open lock shows",
                () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_switch_equipment_open);
        DeviceHome.waitFor("the empty battery shows",
                () -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.mipmap.ic_battery_lv0);
    }
}
