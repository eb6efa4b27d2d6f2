package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSelectedActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The settings screen's time zone row: the zone picked and saved reaches the device, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class TimezoneSettingTest {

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
    public void chosenTimeZoneReachesTheDevice() {
        DeviceHome.addDevice(server, "timezone@example.com", 7702, "00020101000402", "Clock");
        SettingActivity settings = DeviceHome.open(SettingActivity.class, 7702);

        settings.findViewById(R.id.ssi_device_timezone).performClick();
        TimezoneSettingActivity timezone = SettingScreens.next(TimezoneSettingActivity.class, settings);
        timezone.findViewById(R.id.ds_timezone).performClick();
        TimezoneSelectedActivity zones = SettingScreens.next(TimezoneSelectedActivity.class, timezone);
        ((EditText) zones.findViewById(R.id.tv_search)).setText("Beijing");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ((RecyclerView) zones.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The screen read the device's zone as it opened: the save waits out the command window.
        DeviceHome.waitOutCommandWindow();
        timezone.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the device keeps the time zone", () -> server.getDaylight(7702) != null);
        assertEquals(8.0, server.getDaylight(7702).get("timezone").getAsDouble(), 0);

        // Opened again a moment later (the app drops a second command to one device within 300 ms),
        // the screen reads the zone back from the device.
        DeviceHome.waitOutCommandWindow();
        settings.findViewById(R.id.ssi_device_timezone).performClick();
        TimezoneSettingActivity again = SettingScreens.next(TimezoneSettingActivity.class, settings);
        SettingItem zone = (SettingItem) again.findViewById(R.id.ds_timezone);
        DeviceHome.waitFor("the zone is read back", () -> "GMT+08:00".equals(zone.getItemHint()));
    }
}
