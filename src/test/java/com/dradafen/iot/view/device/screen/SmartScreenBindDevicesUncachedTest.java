package com.dradafen.iot.view.device.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A smart screen's "devices shown" page opened for a screen no longer in the app's device list
 * (deleted from the home): its "+" says the screen is not available instead of stopping the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SmartScreenBindDevicesUncachedTest {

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
    public void addOnThePageOfADeletedScreenSaysItIsUnavailable() {
        DeviceHome.addDevice(server, "screen-gone@example.com", 6911, "0002070E000101", "Hall screen");
        Result<Object> deleted = new Result<>();
        SYSdk.getDeviceInstance().deleteDevice(6911, deleted);
        deleted.await();
        assertNull(SYSdk.getCacheInstance().getDeviceForId(6911));

        // Opened as the screen's page opens it (openPageWithCodes: id, control type 2, page 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartScreenBindDevicesActivity.class);
        intent.putExtra("intentCode", 6911);
        intent.putExtra("intentCode1", 1);
        intent.putExtra("CONTROL_TYPE", 2);
        SmartScreenBindDevicesActivity page = Robolectric.buildActivity(SmartScreenBindDevicesActivity.class, intent).setup().get();
        // The list the page asks the cloud for on resume is refused: the screen is gone.
        DeviceHome.waitOutCommandWindow();

        Touch.tap(page.mTbMenu);
        assertEquals(page.getString(R.string.x0227), ShadowToast.getTextOfLatestToast());
        assertNull("no picker opens", shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
