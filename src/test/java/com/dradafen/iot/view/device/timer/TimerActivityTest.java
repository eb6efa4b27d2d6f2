package com.dradafen.iot.view.device.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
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
 * The switch screen's count-down: a preset and an action chosen by touch, started on the device,
 * the screen then offers to cancel it; the switch keeps it, its screen shows it when opened again,
 * and when its time is up the switch takes the action.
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
        DeviceHome.addDevice(server, "countdown@example.com", 4722, "00020103000101", "Hall switch");
        SwitchWifiActivity device = DeviceHome.open(SwitchWifiActivity.class, 4722);
        device.findViewById(R.id.imp_timer).performClick();
        Intent toTimer = shadowOf(device).getNextStartedActivity();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, toTimer).setup().get();

        // The switch's screen queried the device as it opened; this screen reads its count-down
        // and redraws its presets in the next frame.
        DeviceHome.waitOutCommandWindow();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView presets = (RecyclerView) timer.findViewById(R.id.rv_timer);
        Touch.tap(presets.getChildAt(2));
        assertEquals(((TextView) presets.getChildAt(2).findViewById(R.id.item_title)).getText().toString(),
                ((TextView) timer.findViewById(R.id.item_time_content)).getText().toString());
        // The chosen duration reads white on its panel, the others dark on theirs.
        readsOnItsPanel(presets.getChildAt(2), Color.WHITE);
        readsOnItsPanel(presets.getChildAt(0), Color.parseColor("#555555"));
        RecyclerView actions = (RecyclerView) timer.findViewById(R.id.rv_action);
        Touch.tap(actions.getChildAt(0));
        Button button = (Button) timer.findViewById(R.id.bt_timer);
        Touch.tap(button);

        String cancel = timer.getString(R.string.common_timer_page_cancel_timer);
        DeviceHome.waitFor("the count-down runs", () -> cancel.contentEquals(button.getText()));
        assertEquals(cancel, button.getText().toString());

        // Left and opened again from the list with the phone's copy gone, the switch's screen
        // shows the count-down the switch keeps.
        timer.finish();
        device.finish();
        AppHelper.clearCountDown(4722);
        SwitchWifiActivity again = DeviceHome.open(SwitchWifiActivity.class, 4722);
        TextView line = (TextView) again.findViewById(R.id.tv_countdown);
        DeviceHome.waitFor("the count-down line shows", () -> line.getVisibility() == View.VISIBLE);
        assertTrue(line.getText().toString(), line.getText().toString().startsWith(
                again.getString(R.string.timing_after_format_no_hour, 5, AppHelper.getMinuteUnit(5))));

        // Its time is up (the switch's timer, run now rather than in 5 minutes): the switch turns on.
        server.countdownEnds(4722);
        String on = again.getString(R.string.color_light_page_open);
        TextView state = (TextView) again.findViewById(R.id.tv_state);
        DeviceHome.waitFor("the switch turns on", () -> on.contentEquals(state.getText()));
    }

    /** The row's panel lies behind its title, and the title's words keep 4.5:1 on it. */
    private static void readsOnItsPanel(View row, int words) {
        TextView title = (TextView) row.findViewById(R.id.item_title);
        View panel = row.findViewById(R.id.item_view);
        assertEquals(words, title.getCurrentTextColor());
        assertTrue(title.getText() + " stands off its panel", ((ViewGroup) row).indexOfChild(panel) < ((ViewGroup) row).indexOfChild(title)
                && new Rect(panel.getLeft(), panel.getTop(), panel.getRight(), panel.getBottom())
                        .contains(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        double ratio = ScreenText.contrast(words, ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        assertTrue(title.getText() + " reads on its panel at " + ratio, ratio >= 4.5);
    }
}
