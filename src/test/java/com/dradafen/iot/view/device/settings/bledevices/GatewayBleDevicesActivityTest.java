/*
 * Sets up a gateway with two devices added under it and a third added without it. It then opens
 * the gateway's settings, taps the binding row and builds the page that tap started. The test
 * waits for the page's list to hold two rows. It then checks that their texts name both devices
 * under the gateway and not the other one. The qualifiers fix the screen at 411 by 891 dp.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A gateway's BLE devices page, opened from its settings, lists the home's devices behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GatewayBleDevicesActivityTest {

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
    public void listsTheTwoDevicesBehindTheGateway() {
        DeviceHome.addDevice(server, "ble-list@example.com", 6601, "00020401000202", "Hall gateway");
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        // The trailing 6601 links the two switches to the gateway. The plug at 6604 is added
        // without it, so it is the row the page must leave out.
        DeviceHome.addGroupable(hid, 6602, "00020202000101", "Key switch", 6601);
        DeviceHome.addGroupable(hid, 6603, "00020203000101", "Wall switch", 6601);
        DeviceHome.addGroupable(hid, 6604, "00020101000101", "Desk plug");
        // The devices were added after the home was loaded, so the homes are read again before the
        // settings screen opens.
        DeviceHome.reloadHomes();

        SettingActivity settings = DeviceHome.open(SettingActivity.class, 6601);
        Touch.tap(settings.findViewById(R.id.ssi_device_bind));
        // The page is built from the intent the tap started, so it gets the extras the settings
        // screen put there.
        GatewayBleDevicesActivity page = Robolectric.buildActivity(GatewayBleDevicesActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // Two rows, not three: the plug outside the gateway must not be counted.
        DeviceHome.waitFor("two devices listed", () -> page.mRv.getAdapter().getItemCount() == 2);
        List<String> rows = ScreenText.rows(page.mRv);
        assertTrue(rows.toString(), rows.contains("Key switch") && rows.contains("Wall switch") && !rows.contains("Desk plug"));
    }
}
