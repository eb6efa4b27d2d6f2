/*
 * Opens the strip's mode editor directly with a new, empty DIYSceneBean, against a local test
 * cloud started once for the class; each test uses its own account and device id. Two tests name
 * the mode through the name dialog and press save. One of them first slides the speed bar to its
 * end. Both then wait until the strip's DIYMode attribute in the SDK cache holds the expected
 * text. The third test edits colours through the preset dialog and reads the adapter's hex list
 * without saving.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.EditColorAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.DIYModeEditActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * The colourful strip's DIY mode editor, opened as the strip's "+" entry opens it: a new mode,
 * named and saved, goes to the strip over MQTT and the editor closes on the strip's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DIYModeEditActivityTest {

    /**
     * Shared by all tests, so each one registers a different device id: 5601, 5602, 5603.
     */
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
    public void newModeIsSavedOnTheStrip() {
        // Device 5601 is registered here and passed as intentCode below, so the editor works on
        // this strip.
        DeviceHome.addDevice(server, "strip@example.com", 5601, "00020104001401", "Shelf strip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYModeEditActivity.class);
        intent.putExtra("intentCode", 5601);
        // CONTROL_TYPE 2 pairs with a device id in intentCode.
        intent.putExtra("CONTROL_TYPE", 2);
        // An empty bean opens the editor on a new mode.
        intent.putExtra("DIYSceneBean", new DIYSceneBean());
        DIYModeEditActivity editor = Robolectric.buildActivity(DIYModeEditActivity.class, intent).setup().get();

        // A touch on the name row opens the name dialog.
        Touch.tap(editor.findViewById(R.id.ssi_name));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Sunset");
        Touch.tap(nameDialog.findViewById(R.id.alert_ok));
        // The screen's buttons take one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
        // Saves with performClick after the looper has drained.
        editor.findViewById(R.id.tb_menu).performClick();

        // DIYMode is read as text, and the name is matched as a substring rather than parsed.
        DeviceHome.waitFor("the strip keeps the mode", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(5601).getDeviceAttrs();
            return attrs != null && attrs.get("DIYMode") != null && attrs.get("DIYMode").contains("Sunset");
        });
        // Checked after the DIYMode wait, since the editor may still be open when the attribute
        // first appears.
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        // "save":1 is checked as a substring of the stored JSON text.
        assertTrue(SYSdk.getCacheInstance().getDeviceForId(5601).getDeviceAttrs().get("DIYMode").contains("\"save\":1"));
    }

    @Test
    public void speedSlidToTheEndIsSaved() {
        DeviceHome.addDevice(server, "strip-speed@example.com", 5602, "00020104001401", "Desk strip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYModeEditActivity.class);
        intent.putExtra("intentCode", 5602);
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("DIYSceneBean", new DIYSceneBean());
        DIYModeEditActivity editor = Robolectric.buildActivity(DIYModeEditActivity.class, intent).setup().get();

        Touch.tap(editor.findViewById(R.id.ssi_name));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Dusk");
        Touch.tap(nameDialog.findViewById(R.id.alert_ok));
        SeekBar speed = (SeekBar) editor.findViewById(R.id.sb_diy_lightness);
        // Drags the bar to its maximum; the saved speed must then equal getMax, so a bar with max
        // 100 must store "speed":100.
        Touch.slideToEnd(speed);
        // Drains queued main-thread work from the slide before saving.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tb_menu).performClick();

        // The max is in the description so a timeout shows which speed was expected.
        DeviceHome.waitFor("the strip keeps the mode at speed " + speed.getMax(), () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(5602).getDeviceAttrs();
            return attrs != null && attrs.get("DIYMode") != null && attrs.get("DIYMode").contains("\"speed\":" + speed.getMax());
        });
    }

    /** A colour added as the white preset, opened again and confirmed, stays white. */
    @Test
    public void whiteColourOpenedAgainStaysWhite() {
        DeviceHome.addDevice(server, "strip-white@example.com", 5603, "00020104001401", "Bed strip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYModeEditActivity.class);
        intent.putExtra("intentCode", 5603);
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("DIYSceneBean", new DIYSceneBean());
        DIYModeEditActivity editor = Robolectric.buildActivity(DIYModeEditActivity.class, intent).setup().get();
        RecyclerView colors = (RecyclerView) editor.findViewById(R.id.rv_color);
        // Idles the main looper so the colour list's first items are bound before their view
        // holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The new mode holds red and the add slot: the add slot takes the white preset.
        Touch.tap(colors.findViewHolderForAdapterPosition(1).itemView);
        // The preset dialog reuses the id rv_color, so it is looked up on the dialog, not the
        // editor.
        RecyclerView presets = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_color);
        // Preset position 0 is the white preset, as the expected "ffffff" below shows.
        Touch.tap(presets.findViewHolderForAdapterPosition(0).itemView);
        // Position 1 now holds white; tapping it opens that colour again, and dialog_ok confirms
        // it unchanged.
        Touch.tap(colors.findViewHolderForAdapterPosition(1).itemView);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));

        // Red at index 0 and the added white at 1; the list holds two values, so the add slot
        // contributes none.
        assertEquals(Arrays.asList("ff0000", "ffffff"), ((EditColorAdapter) colors.getAdapter()).getHexColors());
    }
}
