/*
 * Checks that the temperature and humidity sensor's screen shows a reported reading, against a
 * test cloud started once for the class. The test keeps the screen's two text views, has the cloud
 * send one report with both values, and waits for each view's text.
 */
package com.dradafen.iot.view.device.sensor;

import android.widget.TextView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The temperature and humidity sensor's screen: the readings the sensor reports show. */
@RunWith(RobolectricTestRunner.class)
public class SensorHumidityActivityTest {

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
    public void readingsReportShows() throws Exception {
        DeviceHome.addDevice(server, "humiture@example.com", 4761, "00020208000201", "Bedroom climate");
        SensorHumidityActivity sensor = DeviceHome.open(SensorHumidityActivity.class, 4761);
        TextView temp = sensor.mTvTemp;
        TextView humidity = sensor.mTvHumidity;

        Map<String, String> readings = new HashMap<>();
        readings.put("temperature", "23.46");
        readings.put("humidity", "41");
        // One report carries both values, so both views update from the same message.
        server.deviceReport(4761, readings);

        // The reported 23.46 must show as 23.5℃, rounded to one decimal with the unit added;
        // humidity 41 gets a percent sign.
        DeviceHome.waitFor("the temperature shows", () -> temp.getText().toString().equals("23.5℃"));
        DeviceHome.waitFor("the humidity shows", () -> humidity.getText().toString().equals("41%"));
    }
}
