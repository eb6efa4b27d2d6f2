/*
 * Checks the delete button on the device settings screen against a test cloud started once for the
 * class. Confirming the dialog must close the screen and start the main page. After the homes are
 * read again, the SDK cache must no longer hold the device.
 */
package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's delete button: once confirmed, the device leaves the cloud and the app goes home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDeleteTest {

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
    public void deletedDeviceLeavesTheCloud() {
        DeviceHome.addDevice(server, "delete@example.com", 7703, "00020101000402", "Fan");
        SettingActivity settings = DeviceHome.open(SettingActivity.class, 7703);

        settings.findViewById(R.id.tv_device_delete).performClick();
        // The latest dialog is the confirmation the delete button opened; its OK starts the
        // removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        DeviceHome.waitFor("the settings screen closes", settings::isFinishing);
        // Only the started intent's class is checked, not the main page itself.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The cache is refilled from the cloud, so the check below reflects the server.
        SettingScreens.loadHomes();
        // Null means the reloaded cache has no device with id 7703.
        assertNull(SYSdk.getCacheInstance().getDeviceForId(7703));
    }
}
