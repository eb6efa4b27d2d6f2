/*
 * Starts one test cloud server before the class's tests and stops it after them. Each test adds
 * its own account and device id, opens the curtain screen on that id, acts on its views, and waits
 * until the SDK's device cache and the screen show the curtain's answer. The device is added
 * before the screen opens, because the screen is opened by id.
 */
package com.dradafen.iot.view.device.curtain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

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

import java.util.Collections;

/**
 * The Wi-Fi curtain screen's close and open items: each goes out over MQTT and the curtain's answer shows; a
 * finger drawing the position bar from its thumb sends the curtain there.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiCurtainActivityTest {

    /**
     * Shared by all three tests. Each test uses a different account and device id (4731, 4732,
     * 4733), so no test reads another's attributes.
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
    public void closeThenOpenMoveTheCurtain() {
        DeviceHome.addDevice(server, "curtain@example.com", 4731, "00020105000101", "Living room curtain");
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4731);

        screen.findViewById(R.id.imp_close).performClick();
        DeviceHome.waitFor("the curtain shows closed", () -> "0%".equals(screen.tvNum.getText().toString()));
        // The cache's ctrl_percent counts the share closed, while tvNum shows the share open: a
        // report of 100 closed shows as 100 - 100 = 0%.
        assertEquals("0", SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_status"));
        // The curtain reports the share closed: all of it.
        assertEquals("100", SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_percent"));

        screen.findViewById(R.id.imp_open).performClick();
        DeviceHome.waitFor("the curtain reports itself open",
                () -> "0".equals(SYSdk.getCacheInstance().getDeviceForId(4731).getDeviceAttrs().get("ctrl_percent")));
        DeviceHome.waitFor("the curtain shows open", () -> "100%".equals(screen.tvNum.getText().toString()));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void draggingTheBarSendsTheCurtainToAPosition() throws Exception {
        DeviceHome.addDevice(server, "curtain2@example.com", 4732, "00020105000101", "Bedroom curtain");
        // The curtain reports itself open: the bar's thumb sits at 0%, at the bar's left end.
        server.deviceReport(4732, Collections.singletonMap("ctrl_percent", "0"));
        // The screen opens only after the report has reached the cache, so it starts from 0, as
        // the next assertion on the bar's progress needs.
        DeviceHome.waitFor("the curtain's report",
                () -> "0".equals(SYSdk.getCacheInstance().getDeviceForId(4732).getDeviceAttrs().get("ctrl_percent")));
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4732);
        assertEquals(0, screen.mLeftSeekbar.getProgress());

        // A finger on the left bar's thumb, drawn a third of the bar to the right: progress is the share
        // closed; the label shows the share open.
        SeekBar bar = screen.mLeftSeekbar;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Thumb centre in window coordinates: the bar's left in the window, plus its left padding,
        // less the thumb offset, plus the centre of the thumb's drawn bounds.
        float x = at[0] + bar.getPaddingLeft() - bar.getThumbOffset() + bar.getThumb().getBounds().exactCenterX();
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // At i = 0 the finger goes down on the thumb. At i = 1 to 3 it moves on by a ninth of
            // the track (width less both paddings) each time. At i = 4 it lifts at the i = 3
            // point, because min(i, 3) caps it, so it ends three ninths, a third, along. Each step
            // is 50 ms after the last.
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, action, x + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 9f * Math.min(i, 3), y, 0);
            // Dispatched from the root view, so the touch is hit-tested down to the bar as a real
            // one would be.
            bar.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        int closed = bar.getProgress();
        // A third of the track is about 33. The range of 20 to 45 leaves room for where the
        // thumb's centre starts.
        assertTrue("the bar moved: " + closed, closed >= 20 && closed <= 45);

        // With closed at 33, the right bar waits for 67, the label reads 67% and the cache holds
        // ctrl_percent 33.
        DeviceHome.waitFor("the curtain's position shows", () -> screen.mRightSeekbar.getProgress() == 100 - closed);
        assertEquals((100 - closed) + "%", screen.tvNum.getText().toString());
        assertEquals(String.valueOf(closed), SYSdk.getCacheInstance().getDeviceForId(4732).getDeviceAttrs().get("ctrl_percent"));
        assertFalse(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void motorReversalToggleFollowsTheCurtain() {
        DeviceHome.addDevice(server, "curtain3@example.com", 4733, "00020105000101", "Study curtain");
        WifiCurtainActivity screen = DeviceHome.open(WifiCurtainActivity.class, 4733);
        Touch.tap(screen.findViewById(R.id.tb_setting));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        // Robolectric records a started activity without launching it, so the settings screen is
        // built by hand from that intent.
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
