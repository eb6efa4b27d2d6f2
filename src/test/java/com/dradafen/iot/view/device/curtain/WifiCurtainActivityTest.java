package com.dradafen.iot.view.device.curtain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.DeviceSettingItem;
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

/** The Wi-Fi curtain screen's close and open items: each goes out over MQTT and the curtain's answer shows. */
@RunWith(RobolectricTestRunner.class)
public class WifiCurtainActivityTest {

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
    public void closeThenOpenMoveTheCurtain() {
        DeviceHome.addDevice(server, "curtain@example.com", 4731, "00020105000101", "Living room curtain");
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4731);

        screen.findViewById(R.id.imp_close).performClick();
        DeviceHome.waitFor("the curtain shows closed", () -> "0%".equals(screen.tvNum.getText().toString()));
        assertEquals("0", SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_status"));
        // The curtain reports the share closed: all of it.
        assertEquals("100", SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_percent"));

        screen.findViewById(R.id.imp_open).performClick();
        DeviceHome.waitFor("the curtain reports itself open",
                () -> "0".equals(SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_percent")));
        DeviceHome.waitFor("the curtain shows open", () -> "100%".equals(screen.tvNum.getText().toString()));
    }

    @Test
    public void draggingTheBarSendsTheCurtainToAPosition() {
        DeviceHome.addDevice(server, "curtain2@example.com", 4732, "00020105000101", "Bedroom curtain");
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4732);

        // A drag on the left bar: progress is the share closed; the label shows the share open.
        screen.mLeftSeekbar.setProgress(30);
        shadowOf(screen.mLeftSeekbar).getOnSeekBarChangeListener().onStopTrackingTouch(screen.mLeftSeekbar);

        // The right bar follows only the curtain's answer here (a drag made by code moves no other bar).
        DeviceHome.waitFor("the curtain's position shows", () -> screen.mRightSeekbar.getProgress() == 70);
        assertEquals("70%", screen.tvNum.getText().toString());
        assertEquals("30", SYSdk.getCacheInstance().getDeviceForId(4732).getDeviceAttrs().get("ctrl_percent"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void motorReversalToggleFollowsTheCurtain() {
        DeviceHome.addDevice(server, "curtain3@example.com", 4733, "00020105000101", "Study curtain");
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4733);
        Touch.tap(screen.findViewById(R.id.tb_setting));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        DeviceSettingItem reversal = (DeviceSettingItem) settings.findViewById(R.id.ssi_motor_reversal);

        // A Wi-Fi curtain's reversal is sent without an answer: the toggle follows the curtain's report.
        DeviceHome.waitOutCommandWindow();
        Touch.tap(reversal.findViewById(R.id.item_toggle));
        DeviceHome.waitFor("the toggle shows the curtain reversed", reversal::isToggled);
        Touch.tap(reversal.findViewById(R.id.item_toggle));
        DeviceHome.waitFor("the toggle shows the curtain back", () -> !reversal.isToggled());
    }
}
