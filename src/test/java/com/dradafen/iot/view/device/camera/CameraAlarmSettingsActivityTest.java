/*
 * Checks that arming a camera's alarm survives a reopen with no cloud. One fake cloud serves the
 * class; the test adds device 26401 to a signed-in home, opens its settings screen with the
 * camera's data, and clicks the alarm item to reach the alarm screen. After the toggle arms the
 * camera, the cloud is stopped and the alarm screen is built again from the same intent, so its
 * toggled state can only come from what the app kept.
 */
package com.dradafen.iot.view.device.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.util.EZUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A camera's alarm settings, opened from its settings: arming goes to the camera, and the screen
 * opened again reads the armed state back from the app's cache while the cloud is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CameraAlarmSettingsActivityTest {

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
    public void armedStateReadsBack() {
        DeviceHome.addDevice(server, "appfix-camera@example.com", 26401, "00020107000101", "Hall camera");
        EZDeviceInfo camera = new EZDeviceInfo("C26401", "Hall camera", "V5.3.0", "C6N");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", camera);
        bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", EZUtils.getCameraInfoFromDevice(camera, 0));
        // DEVICE_ID and intentCode both carry 26401, the id the cloud was given, and the bundle
        // holds the device info with the camera info built from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("Bundle", bundle).putExtra("DEVICE_ID", 26401).putExtra("intentCode", 26401);
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.ssi_device_alarm).performClick();
        Intent alarmIntent = shadowOf(settings).getNextStartedActivity();
        CameraAlarmSettingsActivity alarm = Robolectric.buildActivity(CameraAlarmSettingsActivity.class, alarmIntent).setup().get();
        // The toggle is tapped only once the alarm screen holds the camera's info.
        DeviceHome.waitFor("the camera's info read", () -> alarm.deviceInfo != null);

        Touch.tap(alarm.mSsiDeviceAlarm.findViewById(R.id.item_toggle));
        DeviceHome.waitFor("the camera is armed", alarm.mSsiDeviceAlarm::isToggled);

        // With the cloud stopped, the reopened screen cannot fetch the state, so the assertion
        // below passes only if the armed state was kept in the app.
        server.stop();
        // Reusing alarmIntent gives the second screen the same extras as the first.
        CameraAlarmSettingsActivity again = Robolectric.buildActivity(CameraAlarmSettingsActivity.class, alarmIntent).setup().get();
        assertTrue(((DeviceSettingItem) again.findViewById(R.id.ssi_device_alarm)).isToggled());
    }
}
