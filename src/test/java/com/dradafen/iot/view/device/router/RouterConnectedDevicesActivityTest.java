package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertTrue;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The router's connected devices page: a blocked client allowed again is listed allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RouterConnectedDevicesActivityTest {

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
    public void blockedClientAllowedIsListedAllowed() {
        DeviceHome.addDevice(server, "router-clients@example.com", 7501, "0002040F000101", "Hall router");
        Map<String, String> client = new HashMap<>();
        client.put("devMac", "AA:BB:CC:00:75:01");
        client.put("devName", "Tablet");
        client.put("online", "1");
        client.put("blacklist", "1");
        server.routerClient(7501, client);
        RouterConnectedDevicesActivity page = DeviceHome.open(RouterConnectedDevicesActivity.class, 7501);
        DeviceHome.waitFor("the client listed blocked", () -> ScreenText.rows(page.mRv).contains(page.getString(R.string.x0134, 1)));

        // The blocked group's title opens it; its client's Allow lets it connect again.
        Touch.tap(page.mRv.getChildAt(1));
        Touch.tap(page.mRv.getChildAt(2).findViewById(R.id.item_allow_connect));

        DeviceHome.waitFor("the client listed allowed", () -> ScreenText.rows(page.mRv).contains(page.getString(R.string.x0132, 1)));
        assertTrue(ScreenText.rows(page.mRv).contains(page.getString(R.string.x0134, 0)));
    }
}
