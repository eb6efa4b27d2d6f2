package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.lamp.SwanLampActivity;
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

import java.util.HashMap;
import java.util.Map;

/**
 * The Swan lamp's screen, as the device list opens it for its product: online and switched on it
 * shows its lit view without the off-state words it shows while off, and its colour temperature
 * bar sends within the bar's 35 steps (0-255). Off, the page (ll_bg) behind its title is dark and
 * the white title reads on it; lit, the page is light behind its dark title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class SwanLampActivityTest {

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
    public void onlineLampShowsItsStateAndItsBarSends() throws Exception {
        DeviceHome.addDevice(server, "swan@example.com", 5311, "00020104000B01", "Reading lamp");
        Map<String, String> off = new HashMap<>();
        off.put("status", "0");
        off.put("brightness", "60");
        server.deviceReport(5311, off);
        DeviceHome.waitFor("the lamp's report", () -> "0".equals(attrs(5311).get("status")));
        SwanLampActivity lamp = DeviceHome.open(SwanLampActivity.class, 5311);
        ImpStateItem onOff = (ImpStateItem) lamp.findViewById(R.id.imp_onoff);
        SeekBar cct = (SeekBar) lamp.findViewById(R.id.sb_cct);
        View offState = lamp.findViewById(R.id.tv_off_state);
        DeviceHome.waitFor("the screen shows the lamp off", () -> onOff.getState() == 0);
        assertTrue("off, the lamp shows its off-state words", offState.isShown());
        assertTitleReads(lamp, "off");

        Touch.tap(onOff);

        DeviceHome.waitFor("the lamp answers on", () -> "1".equals(attrs(5311).get("status")));
        DeviceHome.waitFor("the screen shows it on", () -> onOff.getState() == 1 && cct.isEnabled());
        assertFalse("lit, the lamp shows no off-state words", offState.isShown());
        assertTitleReads(lamp, "lit");
        assertEquals("60%", ((TextView) lamp.findViewById(R.id.tv_brightness)).getText().toString());
        DeviceHome.waitOutCommandWindow();
        Touch.slideToEnd(cct);
        DeviceHome.waitFor("the lamp answers its last step, 255", () -> "255".equals(attrs(5311).get("cct")));
        assertEquals("6500K", ((TextView) lamp.findViewById(R.id.tv_cct)).getText().toString());
    }

    /** The page ll_bg lies behind the title, nothing between paints, and the title reads on its colour at 4.5:1 or more. */
    private static void assertTitleReads(SwanLampActivity lamp, String state) {
        TextView title = (TextView) lamp.findViewById(R.id.tb_title);
        View page = lamp.findViewById(R.id.ll_bg);
        assertTrue(state + ", the page lies behind the whole title", bounds(page).contains(bounds(title)));
        for (View v = title; v.getParent() != page.getParent(); v = (View) v.getParent()) {
            assertTrue(state + ", nothing between the title and the page paints", v.getBackground() == null);
        }
        double ratio = ScreenText.contrast(title.getCurrentTextColor(), ((ColorDrawable) page.getBackground()).getColor());
        assertTrue(state + ", the title reads on the page: " + ratio, ratio >= 4.5);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
