package com.dradafen.iot.view.device.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.ui.TabStatisticsView;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The smart screen's statistics page, opened from the screen's data row: each chart has its
 * 24 hours / 7 days / 30 days tabs, and a tap moves the chart's mark to the tab tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartScreenStatisticsActivityTest {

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
    public void chartTabsShowAndSwitch() {
        DeviceHome.addDevice(server, "screen-stats-layouts@example.com", 6911, "0002070E000101", "Den screen");
        SmartScreenActivity screen = DeviceHome.open(SmartScreenActivity.class, 6911);
        screen.findViewById(R.id.ll_data).performClick();
        SmartScreenStatisticsActivity stats = Robolectric.buildActivity(SmartScreenStatisticsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        List<String> texts = ScreenText.of(stats);
        assertEquals(3, Collections.frequency(texts, "24 hours"));
        assertEquals(3, Collections.frequency(texts, "7 days"));
        assertEquals(3, Collections.frequency(texts, "30 days"));

        TabStatisticsView temperature = (TabStatisticsView) stats.findViewById(R.id.tab_temperature);
        View week = temperature.findViewById(R.id.rl_7_day);
        week.performClick();
        assertEquals(1, temperature.getIndex());
        assertEquals(View.VISIBLE, week.findViewById(R.id.tv_tab_line).getVisibility());
        assertEquals(View.GONE, temperature.findViewById(R.id.rl_24_hour).findViewById(R.id.tv_tab_line).getVisibility());
    }
}
