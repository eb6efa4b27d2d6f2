package com.dradafen.iot.view.device.sensor;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

/** The body sensor's screen: a low battery the sensor reports by itself shows. */
@RunWith(RobolectricTestRunner.class)
public class SensorBodyActivityTest {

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
    public void lowBatteryReportShows() throws Exception {
        DeviceHome.addDevice(server, "sensor@example.com", 4741, "00020208000101", "Hall sensor");
        SensorBodyActivity sensor = DeviceHome.open(SensorBodyActivity.class, 4741);
        View lowPower = sensor.findViewById(R.id.tv_low_power);
        assertEquals(View.GONE, lowPower.getVisibility());

        server.deviceReport(4741, Collections.singletonMap("lowBattery", "1"));

        DeviceHome.waitFor("the low battery shows", () -> lowPower.getVisibility() == View.VISIBLE);
    }
}
