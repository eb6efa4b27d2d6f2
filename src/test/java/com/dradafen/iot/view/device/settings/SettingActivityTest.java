/*
 * Drives the device settings screen on Robolectric against a test cloud that is started once for
 * the class. A device is added, its settings are opened, and the name row's dialog is filled in
 * and confirmed. The test then waits until the device cache, reloaded from the cloud, carries the
 * new name.
 */
package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The device settings screen's name row: the new name reaches the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void renameReachesTheCloud() {
        DeviceHome.addDevice(server, "rename@example.com", 4713, "00020101000402", "Kettle");
        SettingActivity settings = DeviceHome.open(SettingActivity.class, 4713);

        // The click opens the rename dialog. ShadowDialog.getLatestDialog returns the dialog shown
        // most recently, so it is read right after this click.
        settings.findViewById(R.id.ssi_update_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Hall kettle");
        dialog.findViewById(R.id.alert_ok).performClick();
        DeviceHome.waitFor("the dialog closes", () -> !dialog.isShowing());

        // Reading the homes again reloads the device list from the cloud.
        DeviceHome.waitFor("the cloud holds the new name", () -> {
            Result<List<?>> homes = new Result<>();
            // The raw cast passes the test's Result as the SDK callback. Awaiting it before the
            // cache is read means each poll checks the name after that reload.
            SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
            homes.await();
            return "Hall kettle".equals(SYSdk.getCacheInstance().getDeviceForId(4713).getDeviceName());
        });
        // Repeats the polled check as an assertion, so a failure reports the expected name and the
        // actual one.
        assertEquals("Hall kettle", SYSdk.getCacheInstance().getDeviceForId(4713).getDeviceName());
    }
}
