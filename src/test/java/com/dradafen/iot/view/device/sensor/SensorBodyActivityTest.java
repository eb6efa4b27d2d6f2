package com.dradafen.iot.view.device.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.dialog.AlertSensorDialog;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The body sensor's screen: a low battery the sensor reports by itself shows; with its alarm on, a
 * report pops up the sensor alert.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorBodyActivityTest {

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
    public void lowBatteryReportShows() throws Exception {
        DeviceHome.addDevice(server, "sensor@example.com", 4741, "00020208000101", "Hall sensor");
        SensorBodyActivity sensor = DeviceHome.open(SensorBodyActivity.class, 4741);
        View lowPower = sensor.findViewById(R.id.tv_low_power);
        assertEquals(View.GONE, lowPower.getVisibility());

        server.deviceReport(4741, Collections.singletonMap("lowBattery", "1"));

        DeviceHome.waitFor("the low battery shows", () -> lowPower.getVisibility() == View.VISIBLE);
    }

    /**
     * Alarm set on the sensor's alarm page: with notify and its dialog on, a report pops up the
     * sensor alert with the report's words; with the dialog off none shows; with notify off the
     * cloud sends no notice, so none shows either.
     */
    @Test
    public void reportWithTheAlarmOnShowsTheSensorAlert() throws Exception {
        DeviceHome.addDevice(server, "sensor-alarm@example.com", 4742, "00020208000101", "Porch sensor");
        int user = SYSdk.getCacheInstance().getUserId();
        DeviceHome.waitFor("the user's topic subscribed", () -> DeviceHome.subscribedTopics().containsKey("u/" + user));
        ActivityController<SensorBodyActivity> sensor = Robolectric.buildActivity(SensorBodyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SensorBodyActivity.class).putExtra("intentCode", 4742)).setup();
        View lowPower = sensor.get().findViewById(R.id.tv_low_power);

        setAlarm(sensor, true, true);
        server.deviceReport(4742, Collections.singletonMap("status", "1"));
        DeviceHome.waitFor("the sensor alert shows", () -> alertShown() != null);
        Dialog alert = alertShown();
        assertTrue(ScreenText.of(alert).toString(), ScreenText.of(alert).contains("status 1"));
        Touch.tap(alert.findViewById(R.id.alert_ok));

        // The notice comes before the report reaches the screen: once the low battery shows, any alert would have.
        setAlarm(sensor, true, false);
        server.deviceReport(4742, Collections.singletonMap("lowBattery", "1"));
        DeviceHome.waitFor("the low battery shows", () -> lowPower.getVisibility() == View.VISIBLE);
        assertEquals(null, alertShown());

        setAlarm(sensor, false, true);
        server.deviceReport(4742, Collections.singletonMap("lowBattery", "0"));
        DeviceHome.waitFor("the low battery goes", () -> lowPower.getVisibility() == View.GONE);
        assertEquals(null, alertShown());
    }

    /** Notify saved off with the dialog on: the alarm page, opened again, shows the dialog on, so a save keeps it. */
    @Test
    public void alarmPageOpenedWithNotifyOffShowsTheSavedDialog() throws Exception {
        DeviceHome.addDevice(server, "sensor-alarm-off@example.com", 4743, "00020208000101", "Side sensor");
        ActivityController<SensorBodyActivity> sensor = Robolectric.buildActivity(SensorBodyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SensorBodyActivity.class).putExtra("intentCode", 4743)).setup();
        setAlarm(sensor, false, true);

        Thread.sleep(1000);
        Touch.tap(sensor.get().findViewById(R.id.ssi_notify));
        SensorNotifyActivity alarm = Robolectric.buildActivity(SensorNotifyActivity.class,
                shadowOf(sensor.get()).getNextStartedActivity()).setup().get();

        assertTrue("the saved dialog setting shows", alarm.ssiDialog.isToggled());
    }

    /** The alarm page, opened from the sensor's screen: notify and the dialog set as given by touch, then saved. */
    private static void setAlarm(ActivityController<SensorBodyActivity> sensor, boolean notify, boolean dialog) throws InterruptedException {
        // The app opens one page at most once a second by the real clock.
        Thread.sleep(1000);
        Touch.tap(sensor.get().findViewById(R.id.ssi_notify));
        sensor.pause();
        ActivityController<SensorNotifyActivity> page = Robolectric.buildActivity(SensorNotifyActivity.class,
                shadowOf(sensor.get()).getNextStartedActivity()).setup();
        SensorNotifyActivity alarm = page.get();
        pickNotify(alarm, 0);
        if (alarm.ssiDialog.isToggled() != dialog) {
            Touch.tap(alarm.ssiDialog);
        }
        if (!notify) {
            pickNotify(alarm, 1);
        }
        Touch.tap(alarm.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the alarm saved", alarm::isFinishing);
        // The sensor's screen comes back to the front as the alarm page closes.
        page.pause();
        sensor.resume();
        page.stop().destroy();
    }

    /** Notify's choice: 0 open, 1 close. */
    private static void pickNotify(SensorNotifyActivity alarm, int choice) {
        Touch.tap(alarm.ssiNotify);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        Touch.tap(choices.findViewHolderForAdapterPosition(choice).itemView);
    }

    /** The sensor alert on screen, or null. */
    private static Dialog alertShown() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertSensorDialog && shown.isShowing()) {
                return shown;
            }
        }
        return null;
    }
}
