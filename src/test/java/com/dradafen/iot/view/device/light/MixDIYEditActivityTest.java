/*
 * Drives the colourful strip's mixed scene editor with intents built as the strip builds them.
 * Each carries the device id, control type 2, the strip's DIY scenes and a MixDIYBean, which is
 * either the "+" entry's model or a saved mix. The first test names a new mix, picks scene 3 from
 * the picker and saves it, and expects the strip's mixDIYMode attribute to hold it. The second
 * saves a mix on the strip first and checks that the bottom menu appears only on a long press. The
 * third checks that the number line of a scene row toggles selection as the name does. The fixed
 * screen qualifiers let the rows be laid out and found by position.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.colorful_light_strip.MixDIYEditActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The colourful strip's mixed scene editor, opened from the strip's "+" mix entry: a new mix,
 * named and given a DIY scene from the picker (its button by touch), whose row's Settings word
 * opens its play count, is saved on the strip and the editor closes. A saved mix's editor shows
 * Sort, Delete and Cancel only after a long press on a scene, and a touch on a scene's number line
 * takes the row as a touch on its name does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MixDIYEditActivityTest {

    /**
     * A single server started for the class serves all three tests, which therefore use different
     * accounts and device ids.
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
    public void newMixIsSavedOnTheStrip() {
        DeviceHome.addDevice(server, "mix@example.com", 7902, "00020104001401", "Bar strip");
        DIYSceneBean sunset = new DIYSceneBean();
        sunset.setMode(3);
        ArrayList<DIYSceneBean> diyScenes = new ArrayList<>();
        diyScenes.add(sunset);
        // The first bean listed for a strip with no saved mixes is taken as its "+" entry, and its
        // model becomes the new mix the editor starts from.
        ItemBean add = MixDIYBean.getMixDIYBeans(7902, null, true).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixDIYEditActivity.class);
        intent.putExtra("intentCode", 7902);
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("DIYSceneBeans", diyScenes);
        intent.putExtra("MixDIYBean", (MixDIYBean) add.model);
        MixDIYEditActivity editor = Robolectric.buildActivity(MixDIYEditActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.show_rv);

        // Row 0 holds the mix's name; touching it opens a name dialog, which is read as the latest
        // shown dialog.
        Touch.tap(rows.getChildAt(0).findViewById(R.id.ssi_name));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Party");
        nameDialog.findViewById(R.id.alert_ok).performClick();
        // Row 2's icon starts the scene picker for a result, and Robolectric only records that
        // start.
        Touch.tap(rows.getChildAt(2).findViewById(R.id.show_icon));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's answer is handed back by hand; id 3 matches the one DIY scene put in the
        // intent, whose mode is 3.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedIds", new int[]{3}));
        // The result's follow-up work is queued on the main looper, so it is run before row 3, the
        // added scene, is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView playCount = rows.getChildAt(3).findViewById(R.id.item_setting);
        assertEquals(editor.getString(R.string.label_si_settings), playCount.getText().toString());
        Touch.tap(playCount);
        // Row 3's Settings word must open an OptionPickerDialog, which is then dismissed without a
        // choice so the save below keeps what was set.
        assertTrue("the scene's play count picker opens", ShadowDialog.getLatestDialog() instanceof OptionPickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        editor.findViewById(R.id.tb_menu).performClick();

        // The attribute is polled until it appears and names the mix, as the save reaches the
        // cache only after the strip answers.
        DeviceHome.waitFor("the strip keeps the mix", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(7902).getDeviceAttrs();
            return attrs != null && attrs.get("mixDIYMode") != null && attrs.get("mixDIYMode").contains("Party");
        });
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        String mix = SYSdk.getCacheInstance().getDeviceForId(7902).getDeviceAttrs().get("mixDIYMode");
        // The saved text must list scene 3 in DIY_modes and carry save 1; the whole string is the
        // failure message.
        assertTrue(mix, mix.contains("\"DIY_modes\":[3]") && mix.contains("\"save\":1"));
    }

    @Test
    public void savedMixShowsItsMenuOnlyAfterALongPress() {
        DeviceHome.addDevice(server, "mixmenu@example.com", 7903, "00020104001401", "Bar strip");
        // The strip keeps the mix "Party" of its DIY scene 3 as its mix mode 1, which the editor reads.
        MixDIYBean party = new MixDIYBean();
        // The mix is named and given scene 3 before it is sent, so the strip holds a named mix
        // built from scene 3.
        party.getModeParms().setName("Party");
        party.getModeParms().setDIY_modes(new int[]{3});
        Result<Object> kept = new Result<>();
        SYSdk.getDeviceInstance().setColorfulLightDIYScene(7903, false,
                AppHelper.buildMixDiyParams(party, new int[]{3}, new int[]{1}, true, new ArrayList<>()), kept);
        kept.await();
        // The editor is opened only after this wait following the strip's command.
        DeviceHome.waitOutCommandWindow();
        // Mode 1 matches the mix number sent to the strip just above, which makes the editor treat
        // this mix as a saved one.
        party.setMode(1);
        MixDIYEditActivity editor = openEditor(7903, party);
        // The scene rows hold views of the same ids; the menu's are its own.
        View menu = editor.findViewById(R.id.ll_bottom_menu);
        View sort = menu.findViewById(R.id.item_sort);
        View delete = menu.findViewById(R.id.item_delete);
        View cancel = menu.findViewById(R.id.item_cancel);
        // The mix's own Delete, outside the bottom menu, shows for a saved mix and must give way
        // to the menu's Delete so that a single Delete shows at a time.
        View mixDelete = editor.findViewById(R.id.tv_delete);
        assertTrue("the saved mix shows its Delete", mixDelete.isShown());
        assertFalse("no Sort, second Delete or Cancel before a long press", sort.isShown() || delete.isShown() || cancel.isShown());

        // Row 3 is the scene row here, after the name row and the rows before it.
        row(editor, 3).findViewById(R.id.item_view).performLongClick();
        assertTrue("Sort, Delete and Cancel show after a long press", sort.isShown() && delete.isShown() && cancel.isShown());
        assertFalse("one Delete shows", mixDelete.isShown());
        Touch.tap(cancel);
        assertFalse("Cancel puts the menu away", sort.isShown() || delete.isShown() || cancel.isShown());
        assertTrue(mixDelete.isShown());
    }

    @Test
    public void sceneNumberLineTakesTheRowAsItsName() {
        DeviceHome.addDevice(server, "mixrow@example.com", 7904, "00020104001401", "Bar strip");
        // A new mix from the "+" entry, to which scene 3 is added before the selection mode is
        // entered.
        MixDIYEditActivity editor = openEditor(7904, (MixDIYBean) MixDIYBean.getMixDIYBeans(7904, null, true).get(0).model);
        Touch.tap(row(editor, 2).findViewById(R.id.show_icon));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedIds", new int[]{3}));
        // The long press on the one scene row switches the editor into multi-select.
        row(editor, 3).findViewById(R.id.item_view).performLongClick();
        TextView selectAll = (TextView) editor.findViewById(R.id.item_select_all);

        // In multi-select the scene rows start at position 0; a touch on the row selects it.
        Touch.tap(row(editor, 0).findViewById(R.id.item_name));
        // With one scene and it selected, every scene is selected, so the select-all word turns to
        // its unselect form.
        assertEquals(editor.getString(R.string.main_page_unselect_all), selectAll.getText().toString());
        Touch.tap(row(editor, 0).findViewById(R.id.item_hint));
        // A second touch, on the number line, must deselect the row, which sends the word back to
        // select all; had the number line not reached the row, the unselect form would stay.
        assertEquals("a touch on the number line reaches the row", editor.getString(R.string.main_page_select_all), selectAll.getText().toString());
    }

    /** The strip's mix editor on the mix, opened as the strip opens it, with the strip's DIY scene "Sunset" (mode 3). */
    private static MixDIYEditActivity openEditor(int did, MixDIYBean mix) {
        // The scene has mode 3 and name "Sunset", so picker ids of 3 and the saved mix's DIY_modes
        // match it.
        DIYSceneBean sunset = new DIYSceneBean();
        sunset.setMode(3);
        sunset.getMode_parms().setName("Sunset");
        ArrayList<DIYSceneBean> diyScenes = new ArrayList<>();
        diyScenes.add(sunset);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixDIYEditActivity.class);
        intent.putExtra("intentCode", did);
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("DIYSceneBeans", diyScenes);
        intent.putExtra("MixDIYBean", mix);
        return Robolectric.buildActivity(MixDIYEditActivity.class, intent).setup().get();
    }

    /** The row at position, as the editor lays it out after a frame. */
    private static View row(MixDIYEditActivity editor, int position) {
        // Running the main looper for 100 ms first lets queued adapter updates and layout finish;
        // before that, the view holder lookup can return null and the call to itemView would fail.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((RecyclerView) editor.findViewById(R.id.show_rv)).findViewHolderForAdapterPosition(position).itemView;
    }
}
