/*
 * Checks the page that picks a mode for an automation's action on a device group. The test signs a
 * user up, gives them a home with two devices of one product, groups the devices and saves a show
 * for the group through the SDK, against the cloud started once for the class. It then finds the
 * manifest action that names ModeSelectActivity and opens that page for the group. After giving
 * the group's rows time to load, it picks the last row, saves, and expects an OK result whose
 * first trigger is set_mode.
 */
package com.dradafen.iot.view.auto.opertions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;
import com.dradafen.smart.manager.model.GroupModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The mode picker of an automation's action on a strip group with a saved show: the strip's mode
 * action (set_mode) offers its scenes, and the last row offered is saved as a mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ModeSelectActivityTest {

    /**
     * One product id serves both devices, the group and the manifest lookup, so the group's
     * product is the one whose actions are read.
     */
    private static final String STRIP = "00020104000A01";

    /**
     * Shared by every test in the class, started before all of them and stopped after.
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
    public void lastModeOfAStripGroupWithAShowIsSaved() throws Exception {
        CloudSession.signIn(server, "modes@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 7951, STRIP, "Shelf strip");
        DeviceHome.addGroupable(hid, 7952, STRIP, "Desk strip");
        // Loads both new devices into the app's cache before they are grouped.
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{7951, 7952}, "Strips", STRIP, 3, 0, 0, made);
        int gid = made.await().getGroupId();
        // Reads the homes again so the cache holds the new group as well.
        DeviceHome.reloadHomes();
        GroupShow show = new GroupShow();
        show.setGroupId(gid);
        show.setShowName("Glow");
        show.setShowStyle(1);
        Result<Object> saved = new Result<>();
        SYSdk.getGroupInstance().updateGroupShow(show, saved);
        saved.await();

        // As the action list opens the strip's mode action for the group.
        WisdomActionBean modes = null;
        // The last matching action is kept; if none matches, the page gets a null WisdomAction
        // extra.
        for (WisdomActionBean action : AppHelper.getDeviceManifest2(STRIP).getWisdomActionBeans()) {
            if (ModeSelectActivity.class.getName().equals(action.getClassName())) {
                modes = action;
            }
        }
        SelectOperateParams params = new SelectOperateParams();
        // The page is opened for the group, by its id, rather than for a single device.
        params.setModelId(gid);
        params.setModelType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeSelectActivity.class);
        intent.putExtra("SelectOperateParams", params);
        intent.putExtra("WisdomAction", modes);
        ModeSelectActivity page = Robolectric.buildActivity(ModeSelectActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv);
        // Time for the group's shows to come, were they listed.
        for (int i = 0; i < 40 && !listsAShow(rows); i++) {
            // Each round moves the looper 50 ms and sleeps 50 ms of real time, so replies from
            // other threads can land. After 40 rounds the test goes on even if no such row has
            // appeared.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        // The last row is picked whatever the wait found. Scrolling to it and idling binds its
        // view holder, which stays null until the row is laid out.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        Touch.tap(rows.findViewHolderForAdapterPosition(last).itemView);
        Touch.tap(page.findViewById(R.id.tb_menu));

        // Saving ends the page with its choice under the extra SelectResult.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        SelectResultBean result = (SelectResultBean) shadowOf(page).getResultIntent().getSerializableExtra("SelectResult");
        assertEquals("set_mode", result.getWisdomTriggers().get(0).getName());
    }

    @SuppressWarnings("unchecked")
    private static boolean listsAShow(RecyclerView rows) {
        // Returns true at the first row of item type 4; an empty adapter gives false.
        List<ItemBean> items = ((BaseQuickAdapter<ItemBean, ?>) rows.getAdapter()).getData();
        for (ItemBean item : items) {
            if (item.itemType == 4) {
                return true;
            }
        }
        return false;
    }
}
