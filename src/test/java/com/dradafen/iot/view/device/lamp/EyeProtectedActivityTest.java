/*
 * Sends a study lamp's on/off reports to the cloud with chosen timestamps, then checks the
 * eye-protection page's switch-on count, total minutes and average. The first test reaches the
 * page as a user does, lamp screen then settings, building each page from the intent the previous
 * one started. The second opens the page directly, sends a switch-on after the page's first read,
 * and pulls down so the page reads again.
 */
package com.dradafen.iot.view.device.lamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.SettingActivity;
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
 * The study lamp's eye-protection page, opened from the lamp's settings, reads the count and time
 * of the lamp's switch-ons from its reports, and reads them again on a pull.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EyeProtectedActivityTest {

    private static final String LAMP = "00020104000501";
    /**
     * Milliseconds per minute, to turn "minutes ago" into report timestamps.
     */
    private static final long MINUTE = 60 * 1000L;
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
    public void pageReadsTwoSwitchOns() throws Exception {
        DeviceHome.addDevice(server, "eye@example.com", 5101, LAMP, "Desk lamp");
        long now = System.currentTimeMillis();
        // On for 10 minutes, then for 15.
        String[] onoff = {"1", "0", "1", "0"};
        // On 40 minutes ago, off at 30: 10 minutes; on at 20, off at 5: 15 minutes. That makes two
        // switch-ons and 25 minutes.
        long[] ago = {40, 30, 20, 5};
        for (int i = 0; i < 4; i++) {
            // Each report carries its own past timestamp, so the page's sums come from these times
            // rather than from when the reports were sent.
            server.deviceReport(5101, Collections.singletonMap("onoff", onoff[i]), now - ago[i] * MINUTE);
        }

        LampActivity lamp = DeviceHome.open(LampActivity.class, 5101);
        Touch.tap(lamp.findViewById(R.id.tb_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(lamp).getNextStartedActivity()).setup().get();
        Touch.tap(settings.findViewById(R.id.ssi_protect_eye));
        EyeProtectedActivity page = Robolectric.buildActivity(EyeProtectedActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        String times = page.getString(R.string.study_lamp_setting_times);
        // The count shows as the number followed by the resource word; the wait covers the page's
        // asynchronous read.
        DeviceHome.waitFor("two switch-ons", () -> page.mTvStudyNum.getText().toString().equals("2" + times));
        // 25 is the 10 plus 15 minutes from the reports.
        assertEquals("25" + page.getString(R.string.common_timer_page_minute), page.mTvTotalTime.getText().toString());
        // 25 minutes over 2 switch-ons is 12.5, shown as 12, so the average drops the fraction.
        assertEquals("12" + page.getString(R.string.study_lamp_setting_minutes), page.mTvStudyAvarge.getText().toString());
    }

    @Test
    public void pullReadsTheUseAgain() throws Exception {
        DeviceHome.addDevice(server, "eye-pull@example.com", 5102, LAMP, "Desk lamp");
        EyeProtectedActivity page = DeviceHome.open(EyeProtectedActivity.class, 5102);
        String times = page.getString(R.string.study_lamp_setting_times);
        // A new lamp with no reports reads 0.
        DeviceHome.waitFor("no use yet", () -> page.mTvStudyNum.getText().toString().equals("0" + times));

        // This report arrives after the page's first read, so only a fresh read can count it.
        server.deviceReport(5102, Collections.singletonMap("onoff", "1"));
        Touch.pullDown(page.findViewById(R.id.tv_study_num));

        // The count rises from 0 to 1 only through the read that the pull starts.
        DeviceHome.waitFor("one switch-on", () -> page.mTvStudyNum.getText().toString().equals("1" + times));
    }
}
