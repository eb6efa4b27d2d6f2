/*
 * Walks from a camera's live view to its settings and renames it there. One fake cloud serves the
 * class; the test adds device 6201, then builds the live view with the extras the device list
 * passes: camera info, device info and DEVICE_ID. Clicking the live view's last top-level view
 * must start the settings screen, which is then built from that exact intent. The rename dialog's
 * OK sends the name, and the test polls the cloud's home list until cached device 6201 carries it.
 */
package com.dradafen.iot.view.device.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.meshsmart.iot.R;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A camera's settings, opened from its live view as the device list opens that view: the screen
 * gets the camera's data, and a rename there reaches the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {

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
    public void settingsFromLiveViewRenameTheCamera() {
        DeviceHome.addDevice(server, "camera@example.com", 6201, "00020107000101", "Door camera");
        EZDeviceInfo camera = new EZDeviceInfo("C6201", "Door camera", "V5.3.0", "C6N");
        Intent live = new Intent(RuntimeEnvironment.getApplication(), EZRealPlayActivity.class);
        live.putExtra("com.videogo.EXTRA_CAMERA_INFO", EZUtils.getCameraInfoFromDevice(camera, 0));
        live.putExtra("com.videogo.EXTRA_DEVICE_INFO", camera);
        live.putExtra("DEVICE_ID", 6201);
        EZRealPlayActivity player = Robolectric.buildActivity(EZRealPlayActivity.class, live).setup().get();
        // The layout's root is the content frame's first child; the click goes to its last child,
        // and the assertion below proves that click started the settings screen.
        ViewGroup view = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        view.getChildAt(view.getChildCount() - 1).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, next).setup().get();

        settings.findViewById(R.id.ssi_update_name).performClick();
        // The latest dialog is the one the rename item's click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Porch camera");
        dialog.findViewById(R.id.alert_ok).performClick();

        // Each poll fetches the home list again and awaits it before reading the cache, so the
        // name checked is the one the cloud last returned rather than a stale cached one.
        DeviceHome.waitFor("the cloud holds the new name", () -> {
            Result<List<?>> homes = new Result<>();
            // The raw ResultCallBack cast lets the generic Result be handed to the SDK as its
            // callback.
            SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
            homes.await();
            return "Porch camera".equals(SYSdk.getCacheInstance().getDeviceForId(6201).getDeviceName());
        });
    }
}
