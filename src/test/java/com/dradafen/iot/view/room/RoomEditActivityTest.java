package com.dradafen.iot.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dradafen.iot.ScreenText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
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
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), added);
        int homeId = added.await();
        loadHomes();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomManagerActivity.class);
        intent.putExtra("homeId", homeId);
        RoomManagerActivity manager = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        tap(manager.mTbMenu);
        RoomAddActivity picker = open(RoomAddActivity.class, manager);
        tap(picker.rvIcon.findViewHolderForAdapterPosition(0).itemView);
        RoomEditActivity editor = open(RoomEditActivity.class, picker);

        tap(editor.ssiName);
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Pantry");
        tap(dialog.findViewById(R.id.alert_ok));
        assertEquals("Pantry", editor.ssiName.getContent());
        // Save has the id tb_menu, as the room manager's add button has; the app drops a second
        // tap on one id within a second of wall-clock time, which a person's taps never are.
        waitOutFastTapWindow();
        tap(editor.tbMenu);
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(editor.isFinishing());

        Result<List<RoomModel>> rooms = new Result<>();
        SYSdk.getRoomInstance().getRoomList(homeId, rooms);
        assertEquals("Pantry", rooms.await().get(0).getRoomName());

        // The saved room asks for the home list again (as the home page does on that request).
        loadHomes();
        RoomManagerActivity again = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        assertTrue(ScreenText.rows(again.rvRoom).contains("Pantry"));
    }

    /** A person's tap; the next one comes after the screen has moved on. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void waitOutFastTapWindow() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void loadHomes() {
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen;
    }
}
