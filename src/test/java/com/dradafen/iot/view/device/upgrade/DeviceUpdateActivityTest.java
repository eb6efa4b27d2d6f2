/*
 * Robolectric test of the firmware upgrade flow against a test cloud. It adds a device, waits for
 * the MQTT manager to connect and releases newer firmware on the cloud for the device's product
 * code. It then opens the update screen through the intent started by the settings row. Once the
 * upgrade reports success, the same intent builds a fresh screen, which must read the version and
 * latest state anew. The firmware has to be released before the first update screen is built, so
 * that its first read sees the newer version.
 */
package com.dradafen.iot.view.device.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.DeviceUpdateActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Firmware upgrade from the device settings: the cloud's newer version shows, the upgrade starts
 * there, and when the device has finished the screen shows the new version as the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateActivityTest {

    /**
     * Shared by every test in the class; it is started before the tests and stopped after them.
     */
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
    public void newerFirmwareIsOfferedAndTheUpgradeStarts() {
        // Device 4731 has the product code that releaseFirmware targets below, which ties the
        // release to this device.
        DeviceHome.addDevice(server, "upgrade@example.com", 4731, "00020101000402", "Kettle");
        // The device's "upgrade done" notice reaches this screen through the older command stack.
        DeviceHome.waitFor("the older stack on the broker", () -> MQTTManager.getInstance().isRealConnect());
        // Released before the update screen is built, so its first query already sees V2.1.0 and
        // the note Faster start.
        server.releaseFirmware("00020101000402", "V2.1.0", "Faster start");
        SettingActivity settings = DeviceHome.open(SettingActivity.class, 4731);
        settings.findViewById(R.id.ssi_update_device).performClick();
        Intent toUpdate = shadowOf(settings).getNextStartedActivity();

        // setup() runs the screen's lifecycle to resume, after which it loads the release the wait
        // below looks for.
        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, toUpdate).setup().get();
        TextView content = (TextView) update.findViewById(R.id.tv_content);
        DeviceHome.waitFor("the new version shows", () -> "Faster start".contentEquals(content.getText()));
        // The version label formats the update note string with the version in parentheses, here
        // (V2.1.0).
        assertEquals(update.getString(R.string.device_update_page_note, "(V2.1.0)"),
                ((TextView) update.findViewById(R.id.tv_version)).getText().toString());

        Button button = (Button) update.findViewById(R.id.bt_update);
        // Once the cloud accepts the start, the button's text changes to the upgrading string that
        // the next wait polls for.
        button.performClick();
        String upgrading = update.getString(R.string.device_update_page_updateing);
        DeviceHome.waitFor("the upgrade starts", () -> upgrading.contentEquals(button.getText()));

        // The device finishes and reports it; opened again, the screen shows the new version as the latest.
        String done = update.getString(R.string.device_update_page_update_success);
        // idleUntil reports whether the success text appeared, and assertTrue turns a false into a
        // failure with this message.
        assertTrue("the upgrade completes", TestCloud.idleUntil(() -> done.contentEquals(button.getText())));
        // Rebuilt from the same toUpdate intent, so it is the same device; its state comes from
        // the cloud rather than from the first screen.
        DeviceUpdateActivity again = Robolectric.buildActivity(DeviceUpdateActivity.class, toUpdate).setup().get();
        Button againButton = (Button) again.findViewById(R.id.bt_update);
        String latest = again.getString(R.string.global_tip_latest_version);
        // After the upgrade the button offers nothing newer, so it reads the latest-version text,
        // while the version label still names V2.1.0.
        DeviceHome.waitFor("the new version is the latest", () -> latest.contentEquals(againButton.getText()));
        assertEquals(again.getString(R.string.device_update_page_note, "(V2.1.0)"),
                ((TextView) again.findViewById(R.id.tv_version)).getText().toString());
    }
}
