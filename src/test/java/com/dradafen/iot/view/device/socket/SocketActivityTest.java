package com.dradafen.iot.view.device.socket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The socket screen's power button: the command goes out over MQTT and the device's answer shows; its overload button raises the alert bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SocketActivityTest {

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
    public void powerButtonSwitchesTheSocketOn() {
        DeviceHome.addDevice(server, "socket@example.com", 4711, "00020101000402", "Kettle");
        SocketActivity socket = DeviceHome.open(SocketActivity.class, 4711);
        assertFalse(socket.isOn);
        // The alert bar waits for an alert: overload protection's button raises it.
        assertFalse(socket.findViewById(R.id.ab_alert).isShown());

        Touch.tap(socket.findViewById(R.id.iv_onoff));

        DeviceHome.waitFor("the socket answers on", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(4711).getDeviceAttrs();
            return attrs != null && "1".equals(attrs.get("onoff"));
        });
        assertTrue(socket.isOn);

        Touch.tap(socket.findViewById(R.id.iv_guard));
        assertTrue(socket.findViewById(R.id.ab_alert).isShown());
    }
}
