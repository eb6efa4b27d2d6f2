package com.dradafen.iot.view.device.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The socket screen's count-down: a preset and an action chosen by touch, started on the device,
 * the screen then offers to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class TimerActivityTest {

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
    public void countDownStarts() {
        DeviceHome.addDevice(server, "countdown@example.com", 4722, "00020101000402", "Kettle");
        SocketActivity socket = DeviceHome.open(SocketActivity.class, 4722);
        socket.findViewById(R.id.iv_timer).performClick();
        Intent toTimer = shadowOf(socket).getNextStartedActivity();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, toTimer).setup().get();

        // The socket's screen queried the device as it opened; this screen reads its count-down
        // and redraws its presets in the next frame.
        DeviceHome.waitOutCommandWindow();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView presets = (RecyclerView) timer.findViewById(R.id.rv_timer);
        Touch.tap(presets.getChildAt(2));
        assertEquals(((TextView) presets.getChildAt(2).findViewById(R.id.item_title)).getText().toString(),
                ((TextView) timer.findViewById(R.id.item_time_content)).getText().toString());
        RecyclerView actions = (RecyclerView) timer.findViewById(R.id.rv_action);
        Touch.tap(actions.getChildAt(1));
        Button button = (Button) timer.findViewById(R.id.bt_timer);
        Touch.tap(button);

        String cancel = timer.getString(R.string.common_timer_page_cancel_timer);
        DeviceHome.waitFor("the count-down runs", () -> cancel.contentEquals(button.getText()));
        assertEquals(cancel, button.getText().toString());
    }
}
