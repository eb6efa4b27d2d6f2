/*
 * Drives the show page for a two-light group behind a gateway under Robolectric, against one local
 * test cloud started for the class. Every test sets up through openSpots, which signs in, adds the
 * gateway and lights, and groups the lights. It can also report the lights on, and it opens the
 * page for the group id. Editors are reached by building the activity from the page's next started
 * intent, since Robolectric does not launch it. Cloud and MQTT effects are awaited with
 * DeviceHome.waitFor and read from the SDK cache through attr. Tab changes go through tapTab,
 * which draws a frame first.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.show.CWLightShowActivity;
import com.dradafen.iot.view.device.show.ShowEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The show page of a group of down lights behind a gateway: a show made from its "+" entry is
 * saved in the cloud, listed, and played on every light of the group; each tab of the page shows
 * only its own controls; a saved show deleted from its editor leaves the cloud and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CWLightShowActivityTest {

    /**
     * Product code for both lights unless a caller passes its own, as colourTabOpensEditColour
     * does.
     */
    private static final String DOWN_LIGHT = "00020204001201";

    /**
     * Shared by all tests. Each test uses its own account and gateway base id, and openSpots takes
     * base to base+2, so 7910, 7920, 7930 and 7940 leave room between tests.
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
    public void newShowIsSavedAndPlayed() throws Exception {
        // Gateway 7910 with lights 7911 and 7912, the ids the final wait checks; lit false sends
        // no on report.
        CWLightShowActivity page = openSpots(server, "show@example.com", 7910, false);
        RecyclerView shows = (RecyclerView) page.findViewById(R.id.rv_show);
        // The "+" entry is found by title like any show item; clicking its icon starts the editor.
        clickShow(shows, "+");
        // The started intent is taken from the page's shadow and the editor built by hand from it.
        ShowEditActivity edit = Robolectric.buildActivity(ShowEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.ssi_name).performClick();
        // The latest dialog is the name dialog opened by the click on the name row.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("Wave");
        nameDialog.findViewById(R.id.alert_ok).performClick();
        // Runs queued main-thread work left by the dialog before the save button is clicked.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the editor closes", edit::isFinishing);

        // find returns -1 until a type-4 item titled Wave appears in the page's list.
        DeviceHome.waitFor("the page lists the new show", () -> find(shows, "Wave") >= 0);
        clickShow(shows, "Wave");
        // attr gives null for a light with no attributes or no show key, so both must be non-null
        // for the show to count as played on each light.
        DeviceHome.waitFor("both lights play the show", () -> attr(7911, "show") != null && attr(7912, "show") != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void eachTabShowsOnlyItsOwnControls() throws Exception {
        // lit true: both lights report status 1 before the page opens, so it opens on its lit
        // state.
        CWLightShowActivity page = openSpots(server, "tabs@example.com", 7920, true);
        View brightness = page.findViewById(R.id.sb_light);
        View colourWheel = page.findViewById(R.id.arc_seek_bar);
        View shows = page.findViewById(R.id.rv_show);
        // isShown needs the view and every ancestor visible, so it is polled until the page has
        // applied the lit state.
        DeviceHome.waitFor("the white tab of the lit spots shows its bars", brightness::isShown);
        assertFalse("the white tab hides the colour wheel", colourWheel.isShown());
        assertFalse("the white tab hides the shows", shows.isShown());

        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_title);
        // The last tab is the mode tab, reached by counting from getTabCount.
        tapTab(page, tabs.getTabCount() - 1);

        assertTrue("the mode tab shows the shows", shows.isShown());
        assertFalse("the mode tab hides the brightness bar", brightness.isShown());
        assertFalse("the mode tab hides the colour temperature bar", page.findViewById(R.id.sb_color).isShown());
        assertFalse("the mode tab hides the colour wheel", colourWheel.isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void savedShowIsDeleted() throws Exception {
        CWLightShowActivity page = openSpots(server, "showdelete@example.com", 7930, false);
        // The group id is read back from the page's own intent, where openSpots put it.
        int gid = page.getIntent().getIntExtra("intentCode", 0);
        GroupShow show = new GroupShow();
        show.setGroupId(gid);
        show.setShowName("Glow");
        show.setShowStyle(1);
        Result<Object> saved = new Result<>();
        // Saves the show straight through the SDK, not the UI, so the test starts with one show in
        // the cloud.
        SYSdk.getGroupInstance().updateGroupShow(show, saved);
        saved.await();
        // The show list sits on the last tab.
        tapTab(page, ((TabLayout) page.findViewById(R.id.tab_title)).getTabCount() - 1);
        RecyclerView shows = (RecyclerView) page.findViewById(R.id.rv_show);
        DeviceHome.waitFor("the page lists the show", () -> find(shows, "Glow") >= 0);

        // Tapping the item's hint view opens the editor for that show; the icon tap in clickShow
        // plays a saved show instead, as newShowIsSavedAndPlayed relies on.
        Touch.tap(shows.findViewHolderForAdapterPosition(find(shows, "Glow")).itemView.findViewById(R.id.item_hint));
        ShowEditActivity edit = Robolectric.buildActivity(ShowEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Touch.tap(edit.findViewById(R.id.tv_device_delete));
        // alert_ok confirms the dialog the delete button opened.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        DeviceHome.waitFor("the editor closes", edit::isFinishing);
        Result<GroupMixAndShow> listed = new Result<>();
        SYSdk.getGroupInstance().getGroupMixAndShow(gid, listed);
        // Asks the cloud directly, apart from what the page shows.
        assertTrue("the cloud keeps no show", listed.await().getShowList().isEmpty());
        // find < 0 means no type-4 item titled Glow remains in the page's list.
        DeviceHome.waitFor("the page lists the show no more", () -> find(shows, "Glow") < 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void colourTabOpensEditColour() throws Exception {
        // Another light product code, passed through the five-argument openSpots.
        CWLightShowActivity page = openSpots(server, "colour-spots@example.com", 7940, true, "00020204001101");
        // Tab 1 holds the edit-colour entry for this product.
        tapTab(page, 1);
        Touch.tap(page.findViewById(R.id.item_edit_color));
        LightColorEditActivity edit = Robolectric.buildActivity(LightColorEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView custom = (RecyclerView) edit.findViewById(R.id.rv_custom_color);
        // Adapter position 0 of the custom colour row is its add slot, which must be visible on
        // screen.
        assertTrue("the custom row shows its add slot", custom.findViewHolderForAdapterPosition(0).itemView.isShown());
    }

    static CWLightShowActivity openSpots(CloudServer server, String account, int gateway, boolean lit) throws Exception {
        return openSpots(server, account, gateway, lit, DOWN_LIGHT);
    }

    /**
     * Signs in, adds a gateway (did gateway) with two down lights of product light behind it (the next two dids),
     * groups the lights, lights them when lit, and opens the group's page as the device list opens
     * a group card.
     */
    static CWLightShowActivity openSpots(CloudServer server, String account, int gateway, boolean lit, String light) throws Exception {
        CloudSession.signIn(server, account, "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        // The gateway gets parent 0; both lights pass the gateway id as their last argument,
        // placing them behind it.
        DeviceHome.addGroupable(hid, gateway, "00020401000202", "Gateway", 0);
        DeviceHome.addGroupable(hid, gateway + 1, light, "Left spot", gateway);
        DeviceHome.addGroupable(hid, gateway + 2, light, "Right spot", gateway);
        // Reload so the cache knows the lights before grouping; reloading again after addGroup
        // makes the group known locally when the page opens.
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{gateway + 1, gateway + 2}, "Spots", light, 0, 0, 0, made);
        int gid = made.await().getGroupId();
        DeviceHome.reloadHomes();
        // Device reports reach the cache over MQTT, so the connection is awaited before any report
        // is sent.
        DeviceHome.waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());
        if (lit) {
            Map<String, String> on = new HashMap<>();
            on.put("status", "1");
            // The same map, holding only status 1, is reported for both lights.
            server.deviceReport(gateway + 1, on);
            server.deviceReport(gateway + 2, on);
            // Both lights must show status 1 in the cache before the page opens, so it starts on
            // the lit state.
            DeviceHome.waitFor("the spots report on", () -> "1".equals(attr(gateway + 1, "status")) && "1".equals(attr(gateway + 2, "status")));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWLightShowActivity.class);
        // CONTROL_TYPE 1 with the group id as intentCode opens the page for the group.
        intent.putExtra("CONTROL_TYPE", 1);
        intent.putExtra("intentCode", gid);
        return Robolectric.buildActivity(CWLightShowActivity.class, intent).setup().get();
    }

    /**
     * Unchecked cast: the list's adapter is taken to be a BaseQuickAdapter of ItemBean.
     */
    @SuppressWarnings("unchecked")
    private static int find(RecyclerView list, String title) {
        List<ItemBean> items = ((BaseQuickAdapter<ItemBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // Only type-4 items match; an item of another type with the same title is skipped.
            // Returns the adapter index, which callers use as a view-holder position, or -1.
            if (items.get(i).itemType == 4 && title.equals(items.get(i).itemTitle)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickShow(RecyclerView list, String title) {
        // Measures and lays out the list by hand at 1000 by 4000 pixels so view holders exist for
        // its items. A title that is absent gives -1 and no holder, and the click then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(find(list, title)).itemView.findViewById(R.id.item_icon).performClick();
    }

    /**
     * Touches a tab. On a phone the tab bar's scroll to its selected tab ends as frames are drawn;
     * Robolectric draws none, so one frame is drawn first, or the bar takes the touch for a drag.
     */
    static void tapTab(CWLightShowActivity page, int position) {
        // Advances the main looper by 300 ms so pending layout and scroll work runs before the
        // frame is drawn.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View screen = page.getWindow().getDecorView();
        // Draws the decor view once into an offscreen bitmap of the window's size; the window must
        // already be laid out, since Bitmap.createBitmap rejects a zero width or height.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The tab bar's first child holds the tab views, so position indexes into that inner
        // group.
        Touch.tap(((ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(position));
    }

    private static String attr(int did, String key) {
        // Gives null when the device has no attributes yet or lacks the key; the did is expected
        // to be in the cache.
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? null : attrs.get(key);
    }
}
