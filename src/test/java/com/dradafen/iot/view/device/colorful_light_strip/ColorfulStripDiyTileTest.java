package com.dradafen.iot.view.device.colorful_light_strip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The colourful strip's DIY panel: its "+" tile opens the DIY editor, and the expand and close
 * buttons of the single-colour and DIY panels swap the bottom bars and keep each list above the
 * bar shown.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void plusTileOpensEditorAndBarsExpandAndClose() {
        DeviceHome.addDevice(server, "colorful-diy@example.com", 9201, "00020104001402", "Desk strip");
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 9201);
        // The tabs: single, mix, DIY, music.
        ((ViewGroup) ((ViewGroup) strip.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, strip.findViewById(R.id.ll_diy_mode).getVisibility());

        // The strip's screen is taller than the test screen, so the DIY list is laid out on its own.
        RecyclerView list = (RecyclerView) strip.findViewById(R.id.rv_diy);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        // The DIY header, then the "+" tile (no DIY modes yet).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();
        assertEquals(DIYModeEditActivity.class.getName(), shadowOf(strip).getNextStartedActivity().getComponent().getClassName());

        tap(strip, R.id.iv_diy_expend);
        assertBars(strip, R.id.rv_diy, R.id.ll_diy_bottom, R.id.ll_bottom_diy_expend);
        tap(strip, R.id.iv_diy_close);
        assertBars(strip, R.id.rv_diy, R.id.ll_bottom_diy_expend, R.id.ll_diy_bottom);
        tap(strip, R.id.iv_close);
        assertBars(strip, R.id.scrollView_single_mode, R.id.ll_bottom_expend, R.id.ll_single_mode);
        tap(strip, R.id.iv_expend);
        assertBars(strip, R.id.scrollView_single_mode, R.id.ll_single_mode, R.id.ll_bottom_expend);
    }

    private static void tap(ColorfulLightStripActivity strip, int id) {
        strip.findViewById(id).performClick();
        // The screen's buttons take one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertBars(ColorfulLightStripActivity strip, int list, int shown, int hidden) {
        assertEquals(View.VISIBLE, strip.findViewById(shown).getVisibility());
        assertEquals(View.GONE, strip.findViewById(hidden).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strip.findViewById(list).getLayoutParams();
        assertEquals(shown, params.getRule(RelativeLayout.ABOVE));
    }
}
