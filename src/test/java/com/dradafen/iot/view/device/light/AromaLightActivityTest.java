/*
 * Drives the aroma light's screen against the cloud. A report first sets the light on in mode 1,
 * and the screen must show mode 1's icon and a plain "Power" label. The third row of the mode
 * dialog, gear button 3 and the mist switch must each come back as device attributes. Every step
 * waits on the SDK's cached attributes, read through the null-safe attrs helper.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The aroma light's screen, as the device list opens it for its product: a mode picked in the mode
 * dialog goes out over MQTT, and the light's answer shows as the mode icon; a gear and the mist
 * switch reach the light too. Its power button reads "Power".
 */
@RunWith(RobolectricTestRunner.class)
public class AromaLightActivityTest {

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
    public void modeDialogSetsTheMode() throws Exception {
        DeviceHome.addDevice(server, "aroma@example.com", 5501, "00020109000201", "Aroma light");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        on.put("status1", "1");
        on.put("mode", "1");
        // status1 starts at 1, so the final mist tap has a change to show (1 to 0).
        server.deviceReport(5501, on);
        // Waiting before opening makes the screen start from the reported state.
        DeviceHome.waitFor("the light's report", () -> "1".equals(attrs(5501).get("mode")));
        AromaLightActivity aroma = DeviceHome.open(AromaLightActivity.class, 5501);
        // The power button reads its word, not a log row's day and time.
        View power = aroma.findViewById(R.id.imp_onoff);
        // The power button uses a row layout that also has day and time fields, and those must
        // stay blank here.
        assertEquals("Power", ((TextView) power.findViewById(R.id.item_hint)).getText().toString());
        assertEquals("", ((TextView) power.findViewById(R.id.item_day)).getText().toString());
        assertEquals("", ((TextView) power.findViewById(R.id.item_time)).getText().toString());
        ImageView modeIcon = (ImageView) aroma.findViewById(R.id.iv_mode);
        // Reported mode 1 must pick icon_mod_1.
        assertEquals(R.mipmap.icon_mod_1, shadowOf(modeIcon.getDrawable()).getCreatedFromResId());

        aroma.findViewById(R.id.imp_mode).performClick();
        RecyclerView modes = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // The dialog's list lays out its rows asynchronously, so the test waits for all four
        // before clicking.
        DeviceHome.waitFor("the four modes listed", () -> modes.getChildCount() == 4);
        // Child 2 is the third row, which the light echoes back as mode 3.
        modes.getChildAt(2).performClick();

        // The light's answer comes under set_mode, while the starting report used mode.
        DeviceHome.waitFor("the light answers mode 3", () -> "3".equals(attrs(5501).get("set_mode")));
        DeviceHome.waitFor("the screen shows mode 3",
                () -> shadowOf(modeIcon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_mod_3);

        aroma.findViewById(R.id.tv_gear_3).performClick();
        DeviceHome.waitFor("the light answers gear 3", () -> "3".equals(attrs(5501).get("gear")));
        aroma.findViewById(R.id.iv_wuhua_onoff).performClick();
        DeviceHome.waitFor("the mist goes off", () -> "0".equals(attrs(5501).get("status1")));
    }

    /**
     * The attributes can be null before any report, and an empty map lets the waits keep polling
     * instead of throwing.
     */
    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
