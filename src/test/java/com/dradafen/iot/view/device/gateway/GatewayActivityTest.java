/*
 * Checks the plug's on/off screen and the duplex gateway's screen against one test cloud server
 * shared by the class's four tests. Each test adds its own account and device ids, opens the
 * screen by device id, and waits until its views show the device's answer. Sub-devices are added
 * under their gateway, and the homes are reloaded before the duplex screen opens, so its list
 * starts with them.
 */
package com.dradafen.iot.view.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.TimerActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The on/off gateway screen (here of a plug): "on" goes out over MQTT and the device's answer shows; a count-down
 * started from its timer button shows on the screen. The duplex gateway's screen lists its sub-devices, with no Delete
 * on their rows; a finger on a row of its delete dialog chooses that device for Delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GatewayActivityTest {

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
    public void onButtonSwitchesThePlugOn() {
        DeviceHome.addDevice(server, "gateway@example.com", 6301, "00020101000101", "Desk plug");
        GatewayActivity screen = DeviceHome.open(GatewayActivity.class, 6301);
        // Before any tap, impOn reads 0. The click then waits for the device's answer to raise it
        // to 1, and impOff also reads 1 once that answer has landed.
        assertEquals(0, screen.impOn.getState());

        screen.findViewById(R.id.imp_on).performClick();

        DeviceHome.waitFor("the plug answers on", () -> screen.impOn.getState() == 1);
        assertEquals(1, screen.impOff.getState());
    }

    @Test
    public void countDownShowsOnTheScreen() {
        DeviceHome.addDevice(server, "plug-timer@example.com", 6302, "00020101000101", "Lamp plug");
        GatewayActivity screen = DeviceHome.open(GatewayActivity.class, 6302);
        Touch.tap(screen.findViewById(R.id.imp_timer));
        // Built from the intent the plug's screen started, since Robolectric records it without
        // launching it. The plug's screen stays open behind it to show the count-down.
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // As on the socket's count-down: the plug's screen queried the device as it opened.
        DeviceHome.waitOutCommandWindow();
        // Lets posted main-looper work run for 100 ms, so the timer lists have laid out their rows
        // before getChildAt picks them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Rows are picked by child index: the third of rv_timer and the second of rv_action. These
        // match adapter positions while the lists are unscrolled. bt_timer then starts the
        // count-down.
        Touch.tap(((RecyclerView) timer.findViewById(R.id.rv_timer)).getChildAt(2));
        Touch.tap(((RecyclerView) timer.findViewById(R.id.rv_action)).getChildAt(1));
        Touch.tap(timer.findViewById(R.id.bt_timer));

        View countdown = screen.findViewById(R.id.tv_countdown);
        DeviceHome.waitFor("the plug's screen shows the count-down", countdown::isShown);
        int[] at = new int[2];
        countdown.getLocationOnScreen(at);
        // The count-down must lie wholly within the 891 dp screen height of the class's
        // qualifiers. At density 1.0, for example, its bottom may be at most 891 px.
        assertTrue("count-down at y " + at[1] + ", " + countdown.getHeight() + " px high", countdown.getHeight() > 0 && at[1] >= 0
                && at[1] + countdown.getHeight() <= 891 * screen.getResources().getDisplayMetrics().density);
    }

    @Test
    public void duplexGatewayListsItsSubDevicesWithNoDelete() {
        DeviceHome.addDevice(server, "duplex@example.com", 6303, "00020412000101", "Hall gateway");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 6304, "00020101000101", "Desk plug", 6303);
        // Reloading after the sub-device is added under 6303 lets the cache hold it before the
        // screen opens by id.
        DeviceHome.reloadHomes();
        DuplexGatewayActivity screen = DeviceHome.open(DuplexGatewayActivity.class, 6303);

        List<String> rows = ScreenText.rows(screen.mRv);
        // Rows are matched by their ending, since a row's words can start with other text. No row
        // may read exactly as the Delete label.
        assertTrue(rows.toString(), rows.stream().anyMatch(words -> words.endsWith("Desk plug"))
                && !rows.contains(screen.getString(R.string.label_btn_delete)));
    }

    @Test
    // Rows drawn at their real text heights, as on a phone.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnASubDeviceRowInTheDeleteDialogDeletesIt() {
        DeviceHome.addDevice(server, "duplex-delete@example.com", 8610, "00020412000101", "Hub");
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        DeviceHome.addGroupable(hid, 8611, "00020101000101", "Hub plug one", 8610);
        DeviceHome.addGroupable(hid, 8612, "00020101000101", "Hub plug two", 8610);
        DeviceHome.reloadHomes();
        DuplexGatewayActivity screen = DeviceHome.open(DuplexGatewayActivity.class, 8610);

        // A long press on a row opens the dialog over all sub-devices.
        Touch.press(screen.mRv, 0, ViewConfiguration.getLongPressTimeout() + 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_device);
        View two = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.item_title);
            // Keeps the last laid-out row whose title ends with Hub plug two, so only that device
            // is chosen.
            two = title.getText().toString().endsWith("Hub plug two") ? rows.getChildAt(i) : two;
        }
        Touch.tap(two);
        Touch.tap(dialog.findViewById(R.id.item_delete));

        // Plug two must leave the list while plug one stays, which shows that Delete removed only
        // the chosen row.
        DeviceHome.waitFor("Hub plug two leaves the list", () -> ScreenText.rows(screen.mRv).stream()
                .noneMatch(words -> words.endsWith("Hub plug two")));
        assertTrue(ScreenText.rows(screen.mRv).toString(), ScreenText.rows(screen.mRv).stream()
                .anyMatch(words -> words.endsWith("Hub plug one")));
    }
}
