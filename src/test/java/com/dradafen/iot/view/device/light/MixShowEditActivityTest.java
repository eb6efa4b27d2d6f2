/*
 * Makes a mix show for a down-light group from the light-show page and follows it through the
 * cloud. The group's two shows are saved straight through the SDK, and the page's last tab is
 * opened to list them. The mix show is then made in the editor with a name and both shows picked
 * in the show picker. It is saved, opened again from the page, renamed and deleted. After each
 * save or delete, the cloud's mix list and the page's list are checked. Robolectric only records
 * started screens and results, so the test builds each screen from its intent and hands the
 * picker's result back to the editor itself.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.iot.view.device.show.MixShowEditActivity;
import com.dradafen.iot.view.device.show.ShowSelectActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A down-light group's mix show, made from the light-show page's mix "+": refused without a name,
 * saved named with two of the group's shows, listed, opened again with its shows, renamed and
 * deleted, the cloud holding each step. Its editor shows Sort, Delete and Cancel only after a long
 * press on a show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MixShowEditActivityTest {

    /**
     * The server starts once for the class and stops after its last test.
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
    public void mixShowIsSavedListedRenamedAndDeleted() throws Exception {
        CWLightShowActivity page = CWLightShowActivityTest.openSpots(server, "mixshow@example.com", 7920, false);
        // The group id is read back from the page's own intent, under the same key the other
        // screens use.
        int gid = page.getIntent().getIntExtra("intentCode", 0);
        // The group's shows Wave (1) and Glow (2), as the show editor saves them.
        for (String name : new String[]{"Wave", "Glow"}) {
            GroupShow show = new GroupShow();
            show.setGroupId(gid);
            show.setShowName(name);
            // Each show is saved with style 1 and delay 10; the ids later expected in the mix are
            // 1 and 2, so these two must be the group's first shows.
            show.setShowStyle(1);
            show.setDelayTime(10);
            Result<Object> saved = new Result<>();
            SYSdk.getGroupInstance().updateGroupShow(show, saved);
            saved.await();
        }

        // The mode tab holds the shows.
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_title);
        CWLightShowActivityTest.tapTab(page, tabs.getTabCount() - 1);
        RecyclerView shows = (RecyclerView) page.findViewById(R.id.rv_show);
        // In this list, shows are items of type 4, and the "+" entry and the mix shows are items
        // of type 5.
        DeviceHome.waitFor("the page lists the group's shows", () -> find(shows, 4, "Glow") >= 0);

        Touch.tap(row(shows, find(shows, 5, "+")).findViewById(R.id.item_icon));
        MixShowEditActivity editor = Robolectric.buildActivity(MixShowEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.show_rv);
        Touch.tap(editor.findViewById(R.id.tb_menu));
        // Saving with no name must bring up the enter-name toast and leave the editor open.
        assertEquals("Save with no name is refused", editor.getString(R.string.global_enter_name_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        name(rows, "Evening");
        // Row 5's icon starts the show picker for a result; the picker is built from the recorded
        // intent.
        Touch.tap(row(rows, 5).findViewById(R.id.show_icon));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        ShowSelectActivity select = Robolectric.buildActivity(ShowSelectActivity.class, pick).setup().get();
        RecyclerView picks = (RecyclerView) select.findViewById(R.id.rv);
        Touch.tap(row(picks, 0));
        Touch.tap(row(picks, 1));
        Touch.tap(select.findViewById(R.id.tb_menu));
        // The picker's own result intent is handed to the editor, as Robolectric passes no result
        // between screens.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        View menu = editor.findViewById(R.id.ll_bottom_menu);
        View cancel = menu.findViewById(R.id.item_cancel);
        // The whole bottom menu is hidden before the long press; after it, each of its three items
        // must show.
        assertFalse("no Sort, Delete or Cancel before a long press", menu.isShown());
        // Row 6 is taken to be the first picked show.
        row(rows, 6).findViewById(R.id.item_view).performLongClick();
        assertTrue("Sort, Delete and Cancel show after a long press",
                menu.findViewById(R.id.item_sort).isShown() && menu.findViewById(R.id.item_delete).isShown() && cancel.isShown());
        Touch.tap(cancel);
        assertFalse(menu.isShown());
        Touch.tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        List<GroupMixShow> mixes = mixes(gid);
        assertEquals(1, mixes.size());
        assertEquals("Evening", mixes.get(0).getMixName());
        // The saved mix holds both shows in the order picked: Wave (1), then Glow (2).
        assertArrayEquals(new int[]{1, 2}, mixes.get(0).getShowIds());
        // The mix's id is kept so the renamed mix can be fetched by id and shown to be the same
        // mix.
        int mixShowId = mixes.get(0).getMixShowId();

        editor = openMix(page, shows, "Evening");
        rows = (RecyclerView) editor.findViewById(R.id.show_rv);
        assertTrue("opened again with its shows", ScreenText.rows(rows).containsAll(List.of("Wave", "Glow")));
        name(rows, "Night");
        Touch.tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        Result<GroupMixShow> renamed = new Result<>();
        SYSdk.getGroupInstance().getGroupMixShow(gid, mixShowId, renamed);
        assertEquals("Night", renamed.await().getMixName());
        // Renaming updates the one mix and does not add a second one.
        assertEquals(1, mixes(gid).size());

        editor = openMix(page, shows, "Night");
        Touch.tap(editor.findViewById(R.id.tv_delete));
        // Deleting asks first; the dialog's OK is touched to confirm.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        assertTrue(mixes(gid).isEmpty());
        // The page must drop the deleted mix on its own, as it was not rebuilt.
        DeviceHome.waitFor("the page lists the mix show no more", () -> find(shows, 5, "Night") < 0);
    }

    /** Names the mix show in the editor's name dialog, opened from its name row. */
    private static void name(RecyclerView rows, String name) {
        // Row 0 is the name row; its name dialog is read as the latest shown dialog and confirmed
        // with OK.
        Touch.tap(row(rows, 0).findViewById(R.id.ssi_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        Touch.tap(dialog.findViewById(R.id.alert_ok));
    }

    /** Waits until the page lists the mix show, then opens its editor from its name. */
    private static MixShowEditActivity openMix(CWLightShowActivity page, RecyclerView shows, String name) {
        // The page lists the mix only after it reloads, so the test waits for the entry before
        // looking up its position.
        DeviceHome.waitFor("the page lists " + name, () -> find(shows, 5, name) >= 0);
        // Touching the entry's hint opens the editor on the saved mix, built here from the page's
        // recorded intent.
        Touch.tap(row(shows, find(shows, 5, name)).findViewById(R.id.item_hint));
        return Robolectric.buildActivity(MixShowEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The group's mix shows as the cloud lists them. */
    private static List<GroupMixShow> mixes(int gid) {
        Result<GroupMixAndShow> listed = new Result<>();
        SYSdk.getGroupInstance().getGroupMixAndShow(gid, listed);
        // The list is fetched fresh from the cloud each time, so the counts reflect the last save
        // or delete.
        return listed.await().getMixList();
    }

    @SuppressWarnings("unchecked")
    private static int find(RecyclerView list, int itemType, String title) {
        // The adapter's data is searched instead of the views, so rows that are not laid out are
        // still found.
        List<ItemBean> items = ((BaseQuickAdapter<ItemBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemType == itemType && title.equals(items.get(i).itemTitle)) {
                return i;
            }
        }
        // Returns -1 when no item of that type has that title, which the callers use both as an
        // absence test and as a guard before taking a row.
        return -1;
    }

    /** The row at position, scrolled to as a person would. */
    private static View row(RecyclerView list, int position) {
        // The list can run longer than the screen, so the position is scrolled to and the main
        // looper run for 100 ms; otherwise, a row not laid out has no view holder, and itemView
        // would fail on null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
