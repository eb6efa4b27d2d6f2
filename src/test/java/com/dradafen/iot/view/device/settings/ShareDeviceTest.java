/*
 * Checks sharing from the fan settings screen end to end. A second account is registered and the
 * sharer's device is added. The share row then leads through the shared list to the share form,
 * where the friend's account is entered and submitted. The test waits for the form to finish and
 * for the shared list's rows, read again from the cloud, to include that account.
 */
package com.dradafen.iot.view.device.settings;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.share.ShareDeviceToUserActivity;
import com.dradafen.iot.view.device.settings.share.SharedDeviceActivity;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fan lamp settings screen's share row: the device shared with another account shows in the
 * device's share list, read back from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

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
    public void sharedDeviceReachesTheOtherAccount() {
        // Registered first, so the account typed into the share form exists in the cloud.
        TestCloud.register(server, "friend@example.com", "secret34");
        DeviceHome.addDevice(server, "sharer@example.com", 7705, "00020101000402", "Porch lamp");
        FanSettingActivity settings = DeviceHome.open(FanSettingActivity.class, 7705);

        settings.findViewById(R.id.ssi_share_device).performClick();
        // SettingScreens.next checks that the last click started this screen and builds it from
        // that intent. Each next call therefore follows the click that launches its screen.
        SharedDeviceActivity shares = SettingScreens.next(SharedDeviceActivity.class, settings);
        shares.findViewById(R.id.btn_add).performClick();
        ShareDeviceToUserActivity share = SettingScreens.next(ShareDeviceToUserActivity.class, shares);
        ((EditText) share.findViewById(R.id.et_account)).setText("friend@example.com");
        share.findViewById(R.id.btn_share).performClick();
        DeviceHome.waitFor("the share screen closes", share::isFinishing);
        // The list is read again from the cloud once the share is added.
        RecyclerView list = (RecyclerView) shares.findViewById(R.id.rv);
        // The list belongs to the shared list screen, which stays under the share form. Its rows
        // are checked only after the form finishes.
        DeviceHome.waitFor("the share list names the friend",
                () -> ScreenText.rows(list).contains("friend@example.com"));
    }
}
