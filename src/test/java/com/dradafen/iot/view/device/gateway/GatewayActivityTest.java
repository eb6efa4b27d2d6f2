package com.dradafen.iot.view.device.gateway;

import static org.junit.Assert.assertEquals;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on/off gateway screen (here of a plug): "on" goes out over MQTT and the device's answer shows. */
@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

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
    public void onButtonSwitchesThePlugOn() {
        DeviceHome.addDevice(server, "gateway@example.com", 6301, "00020101000101", "Desk plug");
        GatewayActivity screen = DeviceHome.open(GatewayActivity.class, 6301);
        assertEquals(0, screen.impOn.getState());

        screen.findViewById(R.id.imp_on).performClick();

        DeviceHome.waitFor("the plug answers on", () -> screen.impOn.getState() == 1);
        assertEquals(1, screen.impOff.getState());
    }
}
