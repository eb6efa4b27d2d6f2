/*
 * Drives the room screens against a test cloud. The tests cover adding a room through the manager,
 * picker and editor; a new-room editor listing a device from the home; and renaming and then
 * reordering rooms. open chains the screens by reading each screen's next started intent and
 * building that activity. tap idles the main looper so each screen can move on. Results are read
 * back from the cloud through the SDK rather than from the screens. Each save on tb_menu follows a
 * real one-second sleep, because the app drops a quick second tap on the same id.
 */
package com.dradafen.iot.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.iot.ui.dialog.TextEditDialog;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;
import cloud.Result;

/**
 * Adding a room: the room manager's add button, a preset on the room picker, a new name typed on
 * the room editor, save; the cloud then holds the room and the room manager lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomEditActivityTest {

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
    public void addedRoomReachesTheCloudAndTheList() {
        CloudSession.signIn(server, "newroom@example.com", "secret12");
        // The home is created through the SDK with no rooms given; await blocks until the cloud
        // returns the new home's id.
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), added);
        int homeId = added.await();
        // Fetches the home list again after the add, before any screen opens.
        loadHomes();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomManagerActivity.class);
        intent.putExtra("homeId", homeId);
        RoomManagerActivity manager = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        // On the manager, outside sort mode, mTbMenu is the add button that starts the room
        // picker.
        tap(manager.mTbMenu);
        RoomAddActivity picker = open(RoomAddActivity.class, manager);
        // The first preset in the icon grid; tapping it starts the editor that open picks up.
        tap(picker.rvIcon.findViewHolderForAdapterPosition(0).itemView);
        RoomEditActivity editor = open(RoomEditActivity.class, picker);

        // ssiName opens a TextEditDialog; setting et_name and tapping OK writes the name back,
        // which the next assertion checks.
        tap(editor.ssiName);
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Pantry");
        tap(dialog.findViewById(R.id.alert_ok));
        assertEquals("Pantry", editor.ssiName.getContent());
        // Save has the id tb_menu, as the room manager's add button has; the app drops a second
        // tap on one id within a second of wall-clock time, which a person's taps never are.
        waitOutFastTapWindow();
        tap(editor.tbMenu);
        // Up to 100 rounds of 50 ms, which is 5 seconds of looper time, for the save to reach the
        // cloud and finish the editor.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(editor.isFinishing());

        Result<List<RoomModel>> rooms = new Result<>();
        // Read from the cloud rather than from the screen, so the check covers the save itself.
        SYSdk.getRoomInstance().getRoomList(homeId, rooms);
        // After the home's default room.
        assertEquals("Pantry", rooms.await().get(1).getRoomName());

        // The saved room asks for the home list again (as the home page does on that request).
        loadHomes();
        // Built from the same intent after loadHomes, so this list reflects the refreshed data.
        RoomManagerActivity again = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        assertTrue(ScreenText.rows(again.rvRoom).contains("Pantry"));
    }

    @Test
    public void newRoomEditorOffersTheDefaultRoomsDevices() {
        // The editor's home id is read from the SDK cache on the next lines, so it has to be taken
        // after this setup.
        DeviceHome.addDevice(server, "cloud23-offer@example.com", 2301, "00020101000402", "Desk lamp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomEditActivity.class);
        intent.putExtra("intentCode", 3);
        intent.putExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        RoomEditActivity editor = Robolectric.buildActivity(RoomEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The rows are put in the message, so a failure shows what the editor listed instead.
        assertTrue(ScreenText.rows(editor.rvDevice).toString(), ScreenText.rows(editor.rvDevice).contains("Desk lamp"));
    }

    @Test
    public void roomRenamedAndRoomsReordered() {
        CloudSession.signIn(server, "cloud23-rooms@example.com", "secret12");
        Result<Integer> added = new Result<>();
        // Two named rooms; with the default room ahead of them, the names to check sit at indices
        // 1 and 2 of the sorted list.
        SYSdk.getHomeInstance().addHome("Flat", "", Arrays.asList(room("Kitchen"), room("Study")), added);
        int homeId = added.await();
        loadHomes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomManagerActivity.class);
        intent.putExtra("homeId", homeId);

        // Rename: the row opens the room's editor; a new name, save.
        RoomManagerActivity manager = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        // A raw touch rather than performClick, because the room list takes its taps as touch
        // gestures.
        touch(manager.rvRoom, row(manager, "Kitchen"));
        RoomEditActivity editor = open(RoomEditActivity.class, manager);
        tap(editor.ssiName);
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Library");
        tap(dialog.findViewById(R.id.alert_ok));
        // No fast-tap wait here, because the name dialog's OK came in between.
        tap(editor.tbMenu);
        assertTrue(TestCloud.idleUntil(editor::isFinishing));
        // Kitchen is renamed in place, so Library keeps Kitchen's slot ahead of Study.
        assertEquals(Arrays.asList("Library", "Study"), cloudRoomNames(homeId).subList(1, 3));

        // Reorder: a long press, Sort, Study to the top, save; the cloud then holds Study before Library.
        loadHomes();
        manager = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        // A long press on the first row opens the bottom menu, whose Sort puts the list in sort
        // mode.
        Touch.press(manager.rvRoom, 0, 1000);
        tap(manager.mLlBottomMenu.findViewById(R.id.item_sort));
        // In sort mode each row has its own item_sort control for moving to the top; Study's moves
        // Study above Library.
        tap(row(manager, "Study").findViewById(R.id.item_sort));
        // editor.tbMenu was tapped above with the same id, so the save here would fall inside the
        // guard without this wait.
        waitOutFastTapWindow();
        tap(manager.mTbMenu);
        // The empty default room is not listed and keeps its place.
        assertTrue(TestCloud.idleUntil(() -> cloudRoomNames(homeId).subList(1, 3).equals(Arrays.asList("Study", "Library"))));
    }

    /**
     * Scrolls to each position in turn so its holder exists, then searches that row's views for
     * the name; rows is captured first only for the failure message.
     */
    private static View row(RoomManagerActivity manager, String name) {
        List<String> rows = ScreenText.rows(manager.rvRoom);
        for (int i = 0; i < manager.rvRoom.getAdapter().getItemCount(); i++) {
            manager.rvRoom.scrollToPosition(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View row = manager.rvRoom.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any text that contains the name, ignoring case, so "Study"
            // would also match a longer name.
            row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError(name + " not in " + rows);
    }

    /** A person's finger on a row of a list that takes taps as touch gestures. */
    private static void touch(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, so this centre point is in the list's own
        // coordinates, where the events are dispatched.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart, well short of a long press, so the list reads the
        // pair as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tap's effect, such as starting the editor, time to run before open reads it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The home's room names in the order of their sort numbers, as the cloud holds them. */
    private static List<String> cloudRoomNames(int homeId) {
        Result<List<RoomModel>> rooms = new Result<>();
        SYSdk.getRoomInstance().getRoomList(homeId, rooms);
        // Copied before sorting, so the list the callback delivered is left unchanged.
        List<RoomModel> list = new ArrayList<>(rooms.await());
        // Integer.compare orders by sort number without the overflow a subtraction could cause;
        // rooms with equal numbers keep the cloud's order, since List.sort is stable.
        list.sort((a, b) -> Integer.compare(a.getSortNum(), b.getSortNum()));
        List<String> names = new ArrayList<>();
        for (RoomModel room : list) {
            names.add(room.getRoomName());
        }
        return names;
    }

    private static RoomModel room(String name) {
        RoomModel room = new RoomModel();
        room.setRoomName(name);
        room.setRoomIcon("");
        return room;
    }

    /** A person's tap; the next one comes after the screen has moved on. */
    private static void tap(View view) {
        // performClick skips the touch path; the 100 ms idle lets posted work, such as a started
        // activity or a dialog, run before the next step.
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void waitOutFastTapWindow() {
        try {
            // A real sleep, because the tap guard reads wall-clock time, which idling the looper
            // does not advance.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of going on while the guard may still be
            // closed.
            throw new AssertionError(e);
        }
    }

    private static void loadHomes() {
        Result<List<?>> homes = new Result<>();
        // The raw cast passes the Result where getHomeList wants its own callback type; only
        // completion matters, and the list itself is discarded.
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // Idles first, so an activity start posted by the last tap has happened before the intent
        // is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the screen from the captured intent so its extras, such as homeId, reach it; the
        // second idle lets its first loads run.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen;
    }
}
