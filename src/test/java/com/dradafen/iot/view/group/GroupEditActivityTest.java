package com.dradafen.iot.view.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.RoomModel;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A socket group's members changed on the group edit screen, and its name on the group settings, reach the cloud;
 * Move on the screen's bottom menu with nothing ticked says so, and Cancel takes the menu away with its Move; with a
 * member ticked, a touch on a room's name in Move's dialog puts the member in that room. Opened for a group the home no
 * longer has, the screen stays up through a tap on its menu and back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditActivityTest {

    private static final String SOCKET = "00020101000402";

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
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void changedMembersReachCloud() {
        int gid = socketGroup("groupedit@example.com", 4800);

        // As the device list's group menu opens it: straight into member editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class);
        intent.putExtra("GROUP_ID", gid);
        intent.putExtra("onlyEdit", true);
        GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        tap(row(screen, 4803));
        tap(row(screen, 4801));
        Touch.tap(screen.tbMenu);
        DeviceHome.waitFor("the screen closes", screen::isFinishing);

        DeviceHome.reloadHomes();
        assertEquals("[4802, 4803]", memberIds(SYSdk.getCacheInstance().getGroupForId(gid)).toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void cancelTakesTheBottomMenuAway() {
        int gid = socketGroup("groupmenu@example.com", 4820);

        // As the group settings' device row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class);
        intent.putExtra("GROUP_ID", gid);
        GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().visible().get();
        View move = screen.findViewById(R.id.menu_move);
        row(screen, 4821).performLongClick();
        assertTrue("Move shows with the menu", move.isShown());
        Touch.tap(move);
        assertEquals("Move with nothing ticked says so", screen.getString(R.string.device_countdown_select_device), ShadowToast.getTextOfLatestToast());
        Touch.tap(screen.findViewById(R.id.item_cancel));
        assertFalse("Move leaves with the cancelled menu", move.isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void touchOnARoomsNameMovesTheMember() {
        int gid = socketGroup("groupmove@example.com", 4830);
        Result<RoomModel> study = new Result<>();
        SYSdk.getRoomInstance().addRoom(SYSdk.getCacheInstance().getCurrentHomeId(), "Study", "", study);
        int studyId = study.await().getRoomId();
        DeviceHome.reloadHomes();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class);
        intent.putExtra("GROUP_ID", gid);
        GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().visible().get();
        row(screen, 4831).performLongClick();
        tap(row(screen, 4831));
        Touch.tap(screen.findViewById(R.id.menu_move));
        Dialog rooms = ShadowDialog.getLatestDialog();
        assertFalse("the room rows read no Move to top", ScreenText.of(rooms).contains(screen.getString(R.string.label_item_move_top)));
        Touch.tap(roomName(rooms, "Study"));
        DeviceHome.waitFor("the screen leaves the move", () -> screen.adapter.getEditMode() == 0);

        DeviceHome.reloadHomes();
        assertEquals(studyId, SYSdk.getCacheInstance().getDeviceForId(4831).getRoomId());
    }

    @Test
    public void groupGoneFromTheHomeOpensAndBackLeaves() {
        CloudSession.signInWithHome(server, "groupgone@example.com", "Flat");

        // As a stale group card would open it: the home has no such group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupEditActivity.class);
        intent.putExtra("GROUP_ID", 4899);
        GroupEditActivity screen = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        Touch.tap(screen.tbMenu);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void renamedGroupReachesCloud() {
        int gid = socketGroup("grouprename@example.com", 4810);

        // As a group's control page opens its settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class);
        intent.putExtra("intentCode", gid);
        intent.putExtra("CONTROL_TYPE", 1);
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        tap(screen.mSsiUpdateName);
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Kitchen sockets");
        tap(dialog.findViewById(R.id.alert_ok));
        DeviceHome.waitFor("the new name shows", () -> "Kitchen sockets".equals(screen.mSsiUpdateName.getContent()));

        DeviceHome.reloadHomes();
        assertEquals("Kitchen sockets", SYSdk.getCacheInstance().getGroupForId(gid).getGroupName());
    }

    /**
     * A signed-in home with three groupable sockets, base + 1 to 3, the first two in a group made
     * as the add-group screen makes it.
     */
    private static int socketGroup(String account, int base) {
        CloudSession.signIn(server, account, "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, base + 1, SOCKET, "Kettle");
        DeviceHome.addGroupable(hid, base + 2, SOCKET, "Lamp");
        DeviceHome.addGroupable(hid, base + 3, SOCKET, "Fan");
        DeviceHome.reloadHomes();
        Result<GroupModel> group = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{base + 1, base + 2}, "Sockets", SOCKET, 0, 0, 0, group);
        group.await();
        DeviceHome.reloadHomes();
        return SYSdk.getCacheInstance().getGroupList().get(0).getGroupId();
    }

    /** The list row of the device did, scrolled into sight as a person would. */
    static View row(GroupEditActivity screen, int did) {
        for (int i = 0; i < screen.adapter.getData().size(); i++) {
            if (screen.adapter.getData().get(i).id == did) {
                screen.rvDevice.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return screen.rvDevice.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for " + did);
    }

    /** The name of a room as the move dialog lists it. */
    private static View roomName(Dialog dialog, String name) {
        RecyclerView rooms = dialog.findViewById(R.id.rv_room);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            TextView words = rooms.getChildAt(i).findViewById(R.id.item_name);
            if (name.contentEquals(words.getText())) {
                return words;
            }
        }
        throw new AssertionError("no room " + name + " in " + ScreenText.of(dialog));
    }

    private static List<Integer> memberIds(GroupModel group) {
        List<Integer> ids = new ArrayList<>();
        for (GroupDevice device : group.getGroupDeviceList()) {
            ids.add(device.getDid());
        }
        ids.sort(null);
        return ids;
    }

    /** A person's tap; the next one comes after the screen has moved on. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
