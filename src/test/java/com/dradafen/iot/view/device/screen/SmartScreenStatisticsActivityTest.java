/*
 * Checks the statistics page a smart screen opens from its readings area, against a test cloud
 * started once for the class and stopped after it. One case reports temperature, humidity and
 * luminance, follows the intent the screen starts and builds the statistics page from it. It then
 * checks the charted maxima and the three sets of period tabs. The other case reports nothing and
 * checks that the temperature chart keeps its default axis range.
 */
package com.dradafen.iot.view.device.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.ui.TabStatisticsView;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A smart screen's statistics, opened from its page's readings: the charts show what the screen
 * reported, and each chart's period tabs show their labels and switch.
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
    public void chartsShowTheReportedReadingsAndTabsSwitch() throws Exception {
        DeviceHome.addDevice(server, "cloud23-screen@example.com", 2331, "0002070E000101", "Study screen");
        // Values are strings as the report carries them; 21.5 and 48 are the maxima checked below.
        Map<String, String> readings = new LinkedHashMap<>();
        readings.put("temperature", "21.5");
        readings.put("humidity", "48");
        readings.put("luminance", "320");
        server.deviceReport(2331, readings);
        SmartScreenActivity screen = DeviceHome.open(SmartScreenActivity.class, 2331);

        screen.findViewById(R.id.ll_data).performClick();
        // Under Robolectric the click only records the intent, so the page is built by hand from
        // it and gets whatever extras the screen put in.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmartScreenStatisticsActivity.class.getName(), next.getComponent().getClassName());
        SmartScreenStatisticsActivity statistics = Robolectric.buildActivity(SmartScreenStatisticsActivity.class, next).setup().get();

        // One report gives the day's chart a single entry, so its maximum is that reading, 21.5.
        DeviceHome.waitFor("the day's temperature is charted", () -> statistics.mLineChartTemperature.getData() != null
                && statistics.mLineChartTemperature.getData().getEntryCount() == 1);
        assertEquals(21.5f, statistics.mLineChartTemperature.getData().getYMax(), 0.01f);
        assertEquals(48f, statistics.mLineChartHumidity.getData().getYMax(), 0.01f);

        List<String> texts = ScreenText.of(statistics);
        // The page shows one tab row per chart, so each period label is counted three times.
        assertEquals(3, Collections.frequency(texts, "24 hours"));
        assertEquals(3, Collections.frequency(texts, "7 days"));
        assertEquals(3, Collections.frequency(texts, "30 days"));
        TabStatisticsView temperature = (TabStatisticsView) statistics.findViewById(R.id.tab_temperature);
        View week = temperature.findViewById(R.id.rl_7_day);
        // The 7-day tab is index 1; after the click only the selected tab shows its underline, so
        // the 24-hour tab's line is gone.
        week.performClick();
        assertEquals(1, temperature.getIndex());
        assertEquals(View.VISIBLE, week.findViewById(R.id.tv_tab_line).getVisibility());
        assertEquals(View.GONE, temperature.findViewById(R.id.rl_24_hour).findViewById(R.id.tv_tab_line).getVisibility());
    }

    @Test
    public void chartsWithNoReadingsKeepTheirDefaultRange() throws Exception {
        DeviceHome.addDevice(server, "cloud23-quiet@example.com", 2332, "0002070E000101", "Hall screen");
        SmartScreenActivity screen = DeviceHome.open(SmartScreenActivity.class, 2332);

        // The app opens one page at most once a second by the real clock, and the other case may
        // have opened this one just before.
        Thread.sleep(1000);
        // The readings area starts the statistics page exactly as in the first case.
        screen.findViewById(R.id.ll_data).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmartScreenStatisticsActivity.class.getName(), next.getComponent().getClassName());
        SmartScreenStatisticsActivity statistics = Robolectric.buildActivity(SmartScreenStatisticsActivity.class, next).setup().get();

        DeviceHome.waitFor("the day's temperature is charted", () -> statistics.mLineChartTemperature.getData() != null);
        // With no readings the left axis keeps the range from -10 to 55 that these two checks pin.
        assertEquals(55f, statistics.mLineChartTemperature.getAxisLeft().getAxisMaximum(), 0.01f);
        assertEquals(-10f, statistics.mLineChartTemperature.getAxisLeft().getAxisMinimum(), 0.01f);
    }
}
