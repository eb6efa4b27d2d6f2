/*
 * Checks the opening counts on the window sensor's screen against a test cloud started once for
 * the class. Five window_detect reports are sent before the screen opens. The three count views
 * must then read a number followed by a space and the times word.
 */
package com.dradafen.iot.view.device.sensor;

import static org.junit.Assert.assertEquals;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The window sensor's screen counts the openings it reported: side-hung (window_detect 3) and
 * tilted inward (1) today, and both together this month.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowSensorCountTest {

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
    public void openingsAreCounted() throws Exception {
        DeviceHome.addDevice(server, "window-count@example.com", 9501, "00020208000701", "Study window");
        // Of 3, 2, 3, 1 and 4, two reports are 3 and one is 1, giving the expected 2, 1 and their
        // sum 3; the 2 and the 4 count toward none.
        for (String state : new String[]{"3", "2", "3", "1", "4"}) {
            server.deviceReport(9501, Collections.singletonMap("window_detect", state));
        }

        WindowSensorActivity sensor = DeviceHome.open(WindowSensorActivity.class, 9501);

        // Each count is the number, then the space resource, then the times word.
        String times = sensor.getString(R.string.blank_space) + sensor.getString(R.string.x0393);
        DeviceHome.waitFor("the counts show", () -> sensor.mTv1.getText().toString().equals(2 + times));
        assertEquals(1 + times, sensor.mTv2.getText().toString());
        assertEquals(3 + times, sensor.mTv3.getText().toString());
    }
}
