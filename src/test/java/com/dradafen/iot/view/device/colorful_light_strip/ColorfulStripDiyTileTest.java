package com.dradafen.iot.view.device.colorful_light_strip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The colourful strip's DIY panel: its "+" tile opens the DIY editor, and the expand and close
 * buttons of the single-colour panel swap the bottom bars and keep the list above the bar shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ColorfulStripDiyTileTest {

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
    public void plusTileOpensEditorAndBarsExpandAndClose() throws Exception {
        DeviceHome.addDevice(server, "colorful-diy@example.com", 9201, "00020104001402", "Desk strip");
        // The tabs show while the strip is on.
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(9201, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(ColorfulLightStripActivityTest.attrs(9201).get("status")));
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 9201);
        // The tabs: single, mix, DIY, music.
        ColorfulLightStripActivityTest.tapTab(strip, 2);
        assertEquals(View.VISIBLE, strip.findViewById(R.id.ll_diy_mode).getVisibility());
        // The strip's report of DIY mode selects the DIY tab again; it must reach the screen
        // before another tab is tapped.
        DeviceHome.waitFor("the screen has the strip in DIY mode", () -> strip.controlModel.getCurrentDeviceState().getMode() == 4);

        RecyclerView list = (RecyclerView) strip.findViewById(R.id.rv_diy);
        // The DIY header, then the "+" tile (no DIY modes yet).
        Touch.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon));
        assertEquals(DIYModeEditActivity.class.getName(), shadowOf(strip).getNextStartedActivity().getComponent().getClassName());

        // The single colour tab's panel; the DIY panel's bars show once a DIY mode is saved
        // (ColorfulStripSavedDiyTest).
        ColorfulLightStripActivityTest.tapTab(strip, 0);
        Touch.tap(strip.findViewById(R.id.iv_close));
        assertBars(strip, R.id.scrollView_single_mode, R.id.ll_bottom_expend, R.id.ll_single_mode);
        Touch.tap(strip.findViewById(R.id.iv_expend));
        assertBars(strip, R.id.scrollView_single_mode, R.id.ll_single_mode, R.id.ll_bottom_expend);
    }

    static void assertBars(ColorfulLightStripActivity strip, int list, int shown, int hidden) {
        assertEquals(View.VISIBLE, strip.findViewById(shown).getVisibility());
        assertEquals(View.GONE, strip.findViewById(hidden).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strip.findViewById(list).getLayoutParams();
        assertEquals(shown, params.getRule(RelativeLayout.ABOVE));
    }
}
