/*
 * Makes a two-plug socket group while the server has plug 6952 offline, then opens the group edit
 * screen and checks that the plug's row shows a repair mark. The first repair, made while the plug
 * is still offline, must end with a toast for one failed member and a member status of 9. The
 * server then records a report from the plug, and a second repair must end with the repaired toast
 * and a status of 1 after a reload. The row helper comes from GroupEditActivityTest and scrolls
 * the plug's row into sight. The repair helper taps the mark and then the confirm dialog's OK, and
 * memberStatus reads one member's status from the cached group. The static server is shared by the
 * class.
 */
package com.dradafen.iot.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** A socket group made while one plug is offline: its page offers the plug's repair, which binds the plug once it is back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class GroupRepairTest {

    /**
     * Product id of both plugs, also used as the group's pid.
     */
    private static final String SOCKET = "00020101000402";

    /**
     * Set in startCloud before the tests run and stopped in stopCloud after them.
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
    public void offlinePlugIsRepairedOnceItReports() throws Exception {
        CloudSession.signIn(server, "grouprepair@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 6951, SOCKET, "Kettle");
        DeviceHome.addGroupable(hid, 6952, SOCKET, "Heater");
        // The plug goes offline before the group is made, so the group is created with this member
        // not yet bound.
        server.deviceOffline(6952);
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{6951, 6952}, "Sockets", SOCKET, 0, 0, 0, made);
        made.await();
        DeviceHome.reloadHomes();
        // The home holds only this group, so it sits at index 0.
        int gid = SYSdk.getCacheInstance().getGroupList().get(0).getGroupId();

        // As the group settings' device row opens the group's page: the offline plug's row offers the repair.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class);
        intent.putExtra("GROUP_ID", gid);
        // visible() attaches the screen to a window; without it isShown would be false even for a
        // shown mark.
        GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().visible().get();
        // item_error is the repair mark inside the plug's row.
        View offer = GroupEditActivityTest.row(screen, 6952).findViewById(R.id.item_error);
        assertTrue("the plug's row offers the repair", offer.isShown());

        // Repaired while the plug is still offline, the plug stays failed.
        repair(offer);
        // The expected text is resource x0292 formatted with 1, the number of members still
        // failed.
        String oneFailed = screen.getString(R.string.x0292, 1);
        DeviceHome.waitFor("one member still failed", () -> oneFailed.equals(ShadowToast.getTextOfLatestToast()));
        // The cached status is read straight after the toast, with no reload in between.
        assertEquals(9, memberStatus(gid, 6952));

        // The plug reports, so it is online again; the repair then binds it.
        server.deviceReport(6952, Collections.singletonMap("onoff", "0"));
        // The mark is looked up again through row rather than reusing the earlier view.
        repair(GroupEditActivityTest.row(screen, 6952).findViewById(R.id.item_error));
        String repaired = screen.getString(R.string.x0015);
        DeviceHome.waitFor("the group repaired", () -> repaired.equals(ShadowToast.getTextOfLatestToast()));
        // Reloading makes the cache carry the member status the cloud now holds.
        DeviceHome.reloadHomes();
        assertEquals(1, memberStatus(gid, 6952));
    }

    /** The row's repair mark asks first; its OK repairs the group. */
    private static void repair(View mark) {
        // The mark opens a confirm dialog first, so the OK can only be found after this tap makes
        // that dialog the latest one.
        Touch.tap(mark);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
    }

    /**
     * Searches the cached group's members for did and fails the test with an AssertionError if it
     * is not among them.
     */
    private static int memberStatus(int gid, int did) {
        for (GroupDevice device : SYSdk.getCacheInstance().getGroupForId(gid).getGroupDeviceList()) {
            if (device.getDid() == did) {
                return device.getGroupDeviceStatus();
            }
        }
        throw new AssertionError("no member " + did);
    }
}
