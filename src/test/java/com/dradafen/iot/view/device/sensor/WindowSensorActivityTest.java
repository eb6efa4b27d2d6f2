/*
 * Checks the window sensor's screen and its history against a test cloud started once for the
 * class. One case opens the screen, has the cloud report window_detect 1 and waits for the state
 * text. The other reports window_detect 2 before opening, follows the log button's intent to the
 * record page and waits for the report among its rows.
 */
package com.dradafen.iot.view.device.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The window sensor's screen: a window opening, as the sensor reports it, shows; its history lists the reports. */
@RunWith(RobolectricTestRunner.class)
public class WindowSensorActivityTest {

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
    public void openingReportShows() throws Exception {
        DeviceHome.addDevice(server, "window@example.com", 4771, "00020208000701", "Kitchen window");
        WindowSensorActivity sensor = DeviceHome.open(WindowSensorActivity.class, 4771);
        TextView state = sensor.mTvState;
        // The expected text joins two string resources read through the screen, so it follows the
        // same locale as the screen.
        String opened = sensor.getString(R.string.x0500) + sensor.getString(R.string.x0495);

        // The report arrives while the screen is open, so the text must change live.
        server.deviceReport(4771, Collections.singletonMap("window_detect", "1"));

        DeviceHome.waitFor("the opened window shows", () -> state.getText().toString().equals(opened));
    }

    /** The sensor's history, opened from its screen's log button, lists what the sensor reported. */
    @Test
    public void historyListsTheReports() throws Exception {
        DeviceHome.addDevice(server, "cloud23-history@example.com", 2321, "00020208000701", "Hall window");
        // Reported before the screen opens, so the history already has an entry to load.
        server.deviceReport(2321, Collections.singletonMap("window_detect", "2"));
        WindowSensorActivity sensor = DeviceHome.open(WindowSensorActivity.class, 2321);

        sensor.findViewById(R.id.btn_device_log).performClick();
        Intent next = shadowOf(sensor).getNextStartedActivity();
        assertEquals(SensorRecordActivity.class.getName(), next.getComponent().getClassName());
        // Built by hand from the started intent so the record page gets whatever extras the screen
        // passed.
        SensorRecordActivity history = Robolectric.buildActivity(SensorRecordActivity.class, next).setup().get();

        // Each row is read as text, and this report shows as its key and value separated by a
        // space.
        DeviceHome.waitFor("the report is listed", () -> ScreenText.rows(history.mRv).contains("window_detect 2"));
    }
}
