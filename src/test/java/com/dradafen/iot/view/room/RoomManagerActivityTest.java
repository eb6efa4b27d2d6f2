package com.dradafen.iot.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.model.RoomModel;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;
import cloud.Result;

/**
 * The room manager, opened from the home's details as the app opens it, lists the home's rooms from the cloud; in
 * its sort mode a room's "Move to top" puts the room first; its Sort, Delete and Cancel show after a long press on a
 * room, and not while sorting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomManagerActivityTest {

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
    public void listsTheHomesRoomsFromTheCloud() {
        RoomManagerActivity screen = openWithRooms(server, "rooms@example.com");

        List<String> shown = ScreenText.rows(screen.rvRoom);
        assertTrue(shown.toString(), shown.contains("Kitchen") && shown.contains("Study"));
    }

    @Test
    public void moveToTopPutsTheRoomFirst() {
        RoomManagerActivity screen = openWithRooms(server, "rooms-top@example.com");
        int last = screen.adapter.getItemCount() - 1;
        String room = screen.adapter.getData().get(last).itemTitle;

        // A long press on a room brings the bottom menu, whose Sort starts sorting.
        Touch.press(screen.rvRoom, 0, 1000);
        Touch.tap(screen.mLlBottomMenu.findViewById(R.id.item_sort));
        List<String> sorting = ScreenText.rows(screen.rvRoom);
        assertTrue(sorting.toString(), sorting.contains(screen.getString(R.string.label_item_move_top)));
        Touch.tap(screen.rvRoom.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_sort));

        assertEquals(room, ScreenText.rows(screen.rvRoom).get(0));
    }

    @Test
    public void savedOrderStaysWhenTheRoomsAreReloaded() {
        RoomManagerActivity screen = openWithRooms(server, "rooms-save@example.com");
        int last = screen.adapter.getItemCount() - 1;
        String room = screen.adapter.getData().get(last).itemTitle;
        Touch.press(screen.rvRoom, 0, 1000);
        Touch.tap(screen.mLlBottomMenu.findViewById(R.id.item_sort));
        Touch.tap(screen.rvRoom.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_sort));
        Touch.tap(screen.mTbMenu);
        assertTrue("sort saved", TestCloud.idleUntil(() -> screen.adapter.getMode() == 0));

        // The cache reads the rooms again from the database, as after a switch of home.
        RoomCache.getInstance().clear();
        RoomManagerActivity again = Robolectric.buildActivity(RoomManagerActivity.class, screen.getIntent()).setup().get();
        assertEquals(room, again.adapter.getData().get(0).itemTitle);
    }

    @Test
    public void bottomMenuShowsAfterALongPressAndNotWhileSorting() {
        RoomManagerActivity screen = openWithRooms(server, "rooms-menu@example.com");
        int[] menu = {R.id.item_sort, R.id.item_delete, R.id.item_cancel};
        for (int id : menu) {
            assertFalse(screen.mLlBottomMenu.findViewById(id).isShown());
        }

        Touch.press(screen.rvRoom, 0, 1000);
        for (int id : menu) {
            assertTrue(screen.mLlBottomMenu.findViewById(id).isShown());
        }
        Touch.tap(screen.mLlBottomMenu.findViewById(R.id.item_sort));

        for (int id : menu) {
            assertFalse(screen.mLlBottomMenu.findViewById(id).isShown());
        }
        // Sorting has its own Cancel and Save in the title bar.
        assertTrue(screen.mTbLeftMenu.isShown() && screen.mTbMenu.isShown());
    }

    /** Signs the account in with a home "Flat" of the rooms Kitchen and Study, and opens its room manager. */
    static RoomManagerActivity openWithRooms(CloudServer server, String account) {
        CloudSession.signIn(server, account, "secret12");
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", Arrays.asList(room("Kitchen"), room("Study")), added);
        int homeId = added.await();
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RoomManagerActivity.class);
        intent.putExtra("homeId", homeId);
        RoomManagerActivity screen = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private static RoomModel room(String name) {
        RoomModel room = new RoomModel();
        room.setRoomName(name);
        room.setRoomIcon("");
        return room;
    }
}
