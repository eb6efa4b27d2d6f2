package com.dradafen.iot.view.device.home_devices;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bath heater's leaf button sends its scene (the sixth), and the heater's report shows it on. */
@RunWith(RobolectricTestRunner.class)
public class YubaLeafModeTest {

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
    public void leafButtonSendsItsScene() {
        DeviceHome.addDevice(server, "yuba-leaf@example.com", 9401, "0002010A000101", "Bathroom heater");
        YubaActivity screen = DeviceHome.open(YubaActivity.class, 9401);

        screen.findViewById(R.id.imp_leaf).performClick();
        DeviceHome.waitFor("leaf scene reported on", () -> screen.impLeaf.getState() == 1);
    }
}
