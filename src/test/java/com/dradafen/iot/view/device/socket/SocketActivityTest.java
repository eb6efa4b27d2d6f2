package com.dradafen.iot.view.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.SocketInfoItem;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The socket screen's power button: the command goes out over MQTT and the device's answer shows; its overload
 * button raises the alert bar in sight; each reading row names what it measures and its unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SocketActivityTest {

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
    public void powerButtonSwitchesTheSocketOn() {
        DeviceHome.addDevice(server, "socket@example.com", 4711, "00020101000402", "Kettle");
        SocketActivity socket = DeviceHome.open(SocketActivity.class, 4711);
        assertFalse(socket.isOn);
        // The alert bar waits for an alert: overload protection's button raises it.
        assertFalse(socket.findViewById(R.id.ab_alert).isShown());

        Touch.tap(socket.findViewById(R.id.iv_onoff));

        DeviceHome.waitFor("the socket answers on", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(4711).getDeviceAttrs();
            return attrs != null && "1".equals(attrs.get("onoff"));
        });
        assertTrue(socket.isOn);

        Touch.tap(socket.findViewById(R.id.iv_guard));
        View bar = socket.findViewById(R.id.ab_alert);
        assertTrue(bar.isShown());
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        // One bar at the page's top, not the page: the Timer, the last control of the column under it, stays in reach.
        assertTrue("alert bar at y " + at[1] + ", " + bar.getHeight() + " px high", bar.getHeight() > 0 && at[1] >= 0
                && at[1] + bar.getHeight() <= 891 / 4 * socket.getResources().getDisplayMetrics().density);
        Touch.tap(socket.findViewById(R.id.iv_timer));
        assertEquals(TimerActivity.class.getName(), shadowOf(socket).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingRowsNameWhatTheyMeasure() {
        DeviceHome.addDevice(server, "readings@example.com", 4712, "00020101000402", "Heater");
        SocketActivity socket = DeviceHome.open(SocketActivity.class, 4712);
        SocketInfoItem[] rows = {socket.siiPower, socket.siiUse, socket.siiVoltage, socket.siiAmpere, socket.siiElectricity};
        int[][] words = {{R.string.socket_page_power, R.string.socket_page_power_unit}, {R.string.socket_page_use, R.string.socket_page_use_unit},
                {R.string.socket_page_voltage, R.string.socket_page_voltage_unit}, {R.string.socket_page_current, R.string.socket_page_current_unit},
                {R.string.socket_page_electricity, R.string.socket_page_electricity_unit}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(socket.getString(words[i][0]), text(rows[i], R.id.item_title));
            assertEquals(socket.getString(words[i][1]), text(rows[i], R.id.item_unit));
            // The row's divider is a line, not a word.
            assertEquals("", text(rows[i], R.id.item_line));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
