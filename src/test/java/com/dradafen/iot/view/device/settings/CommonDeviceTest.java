/*
 * Checks the common-device toggle on the fan settings screen against a test cloud started once for
 * the class. After the toggle is tapped and shows on, the homes are read again from the cloud so
 * the SDK cache holds the device as the server now stores it. Its daily flag must then be 1.
 */
package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fan lamp settings screen's common-device toggle: the device becomes a common one in the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CommonDeviceTest {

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
    public void toggledDeviceIsCommonInTheCloud() {
        DeviceHome.addDevice(server, "common@example.com", 7704, "00020101000402", "Desk lamp");
        FanSettingActivity settings = DeviceHome.open(FanSettingActivity.class, 7704);
        DeviceSettingItem common = (DeviceSettingItem) settings.findViewById(R.id.ssi_common_device);

        Touch.tap(common.findViewById(R.id.item_toggle));
        // Waiting on the toggle state, not on the tap, lets the cloud call finish first.
        DeviceHome.waitFor("the toggle turns on", common::isToggled);

        // Without this reload the cache would still hold the device as it was added.
        SettingScreens.loadHomes();
        // The cast selects assertEquals' int comparison.
        assertEquals(1, (int) SYSdk.getCacheInstance().getDeviceForId(7704).getDaily());
    }
}
