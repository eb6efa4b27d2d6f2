package com.dradafen.iot.view.device.colorful_light_strip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The colourful strip keeps the DIY and mix DIY modes saved in their editors: each shows as a tile
 * when the strip's screen comes back and when it is opened again, and a tile's touch plays its mode;
 * with a DIY mode saved, the DIY panel's Expand and Close show and hide its controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class ColorfulStripSavedDiyTest {

    private static final int DID = 0xE3611;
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
    public void savedDiyAndMixShowAsTilesThatPlayTheirModes() throws Exception {
        DeviceHome.addDevice(server, "e36-strip@example.com", DID, "00020104001402", "Desk strip");
        // The DIY panel shows while the strip is on.
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(DID, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(ColorfulLightStripActivityTest.attrs(DID).get("status")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ColorfulLightStripActivity.class)
                .putExtra("intentCode", DID);
        ActivityController<ColorfulLightStripActivity> controller = Robolectric.buildActivity(ColorfulLightStripActivity.class, open).setup();
        ColorfulLightStripActivity strip = controller.get();
        RecyclerView menu = diyMenu(strip);
        // The section headers and the mix editor's title rows show no word that nothing sets.
        ShadowLooper.idleMainLooper();
        String hint = strip.getString(R.string.label_item_hint);
        List<String> words = ScreenText.of(strip);
        assertFalse(words.toString(), words.contains(hint));

        // The DIY "+" tile, then the editor: a name, and save.
        DIYModeEditActivity editor = Robolectric.buildActivity(DIYModeEditActivity.class, tapTile(strip, menu, 1)).setup().get();
        editor.findViewById(R.id.ssi_name).performClick();
        name("Sunset");
        editor.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the DIY editor closes", editor::isFinishing);
        controller.pause().resume();
        DeviceHome.waitFor("the DIY tile shows", () -> showsTile(menu, "Sunset"));

        // The mix "+" tile (after the header), then the editor: a name, the saved DIY, and save.
        MixDIYEditActivity mix = Robolectric.buildActivity(MixDIYEditActivity.class, tapTile(strip, menu, 4)).setup().get();
        RecyclerView rows = (RecyclerView) mix.findViewById(R.id.show_rv);
        words = ScreenText.of(mix);
        assertFalse(words.toString(), words.contains(hint) || words.contains(mix.getString(R.string.label_item_name)));
        row(rows, 0).findViewById(R.id.ssi_name).performClick();
        name("Evening");
        row(rows, 2).findViewById(R.id.show_icon).performClick();
        MixDIYSelectActivity select = Robolectric.buildActivity(MixDIYSelectActivity.class,
                shadowOf(mix).getNextStartedActivity()).setup().get();
        row((RecyclerView) select.findViewById(R.id.rv), 0).performClick();
        select.findViewById(R.id.tb_menu).performClick();
        shadowOf(mix).receiveResult(shadowOf(mix).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
        // A screen's buttons take one tap a frame.
        ShadowLooper.idleMainLooper();
        mix.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the mix editor closes", mix::isFinishing);
        controller.pause().resume();
        DeviceHome.waitFor("the mix tile shows", () -> showsTile(menu, "Evening"));

        // Opened again, the strip reads both back; each tile's tap plays its mode.
        ColorfulLightStripActivity again = DeviceHome.open(ColorfulLightStripActivity.class, DID);
        RecyclerView menuAgain = diyMenu(again);
        DeviceHome.waitFor("both tiles show again", () -> showsTile(menuAgain, "Sunset") && showsTile(menuAgain, "Evening"));
        // With a DIY mode saved, Expand shows the DIY controls under the tiles and Close puts them away.
        Touch.tap(again.findViewById(R.id.iv_diy_expend));
        ColorfulStripDiyTileTest.assertBars(again, R.id.rv_diy, R.id.ll_diy_bottom, R.id.ll_bottom_diy_expend);
        assertTrue(again.findViewById(R.id.sb_diy_lightness).isShown());
        Touch.tap(again.findViewById(R.id.iv_diy_close));
        ColorfulStripDiyTileTest.assertBars(again, R.id.rv_diy, R.id.ll_bottom_diy_expend, R.id.ll_diy_bottom);
        assertFalse(again.findViewById(R.id.sb_diy_lightness).isShown());
        DeviceHome.waitOutCommandWindow();
        tapTile(again, menuAgain, 1);
        DeviceHome.waitFor("the strip plays DIY mode 1", () -> "1".equals(ColorfulLightStripActivityTest.attrs(DID).get("d_mode")));
        DeviceHome.waitOutCommandWindow();
        tapTile(again, menuAgain, 4);
        DeviceHome.waitFor("the strip plays mix DIY mode 1", () -> "1".equals(ColorfulLightStripActivityTest.attrs(DID).get("mdiy_mode")));
    }

    /** The DIY tab (single, mix, DIY, music) and its list. */
    private static RecyclerView diyMenu(ColorfulLightStripActivity strip) {
        ((ViewGroup) ((ViewGroup) strip.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(2).performClick();
        return (RecyclerView) strip.findViewById(R.id.rv_diy);
    }

    /** Touches the tile at position and returns the screen it opens, if any. */
    private static Intent tapTile(ColorfulLightStripActivity strip, RecyclerView menu, int position) {
        Touch.tap(row(menu, position).findViewById(R.id.item_icon));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(strip).getNextStartedActivity();
    }

    private static void name(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        dialog.findViewById(R.id.alert_ok).performClick();
        // A screen's buttons take one tap a frame.
        ShadowLooper.idleMainLooper();
    }

    /** Whether a tile of the list, as the screen lays it out, shows the name (an admin's tiles end in ">"). */
    private static boolean showsTile(RecyclerView menu, String name) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView shown = menu.getChildAt(i).findViewById(R.id.item_hint);
            if (shown != null && shown.isShown() && shown.getHeight() > 0 && shown.getText().toString().startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    /** The row at position, as its screen lays it out. */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
