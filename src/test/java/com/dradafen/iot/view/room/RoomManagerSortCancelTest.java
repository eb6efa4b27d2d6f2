/*
 * Drives the room manager screen through a long press, the bottom menu's sort item and the title
 * bar's left menu, then checks that selection still works afterwards. One local cloud server
 * serves the whole class: it is started once before the tests and stopped once after them.
 */
package com.dradafen.iot.view.room;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dradafen.iot.Touch;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.TestCloud;

/** Sort, then the title bar's Cancel: a long press on a room then starts selecting, and a tap on a room selects it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomManagerSortCancelTest {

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
    public void longPressAfterCancelledSortSelects() {
        RoomManagerActivity manager = RoomManagerActivityTest.openWithRooms(server, "sort-cancel@example.com");

        // The first long press shows the bottom menu, and the sort item clicked next is looked up
        // inside that menu.
        Touch.press(manager.rvRoom, 0, 1000);
        manager.mLlBottomMenu.findViewById(R.id.item_sort).performClick();
        // Runs the main-looper tasks due within 100 ms, so work posted by the click has finished
        // before the next click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        manager.mTbLeftMenu.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Touch.press(manager.rvRoom, 0, 1000);
        assertEquals(View.VISIBLE, manager.mLlBottomMenu.getVisibility());
        // A short 50 ms press on the second row must leave exactly one room checked.
        Touch.press(manager.rvRoom, 1, 50);
        assertEquals(1, manager.adapter.countChecked());
    }
}
