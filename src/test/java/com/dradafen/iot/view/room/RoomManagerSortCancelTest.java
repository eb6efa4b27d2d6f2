package com.dradafen.iot.view.room;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

/** Sort, then the title bar's Cancel: a long press on a room then starts selecting, and a tap on a room selects it. */
@RunWith(RobolectricTestRunner.class)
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
        CloudSession.signIn(server, "sort-cancel@example.com", "secret12");
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", Arrays.asList(room("Kitchen"), room("Study")), added);
        int homeId = added.await();
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomManagerActivity.class);
        intent.putExtra("homeId", homeId);
        RoomManagerActivity manager = Robolectric.buildActivity(RoomManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ViewGroup content = (ViewGroup) ((ViewGroup) manager.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.item_sort) {
                content.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        manager.mTbLeftMenu.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        press(manager, 0, 1000);
        assertEquals(View.VISIBLE, manager.mLlBottomMenu.getVisibility());
        press(manager, 1, 50);
        assertEquals(1, manager.adapter.countChecked());
    }

    /** A finger held on a row of the list for the given time. */
    private static void press(RoomManagerActivity manager, int position, long millis) {
        View row = manager.rvRoom.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        manager.rvRoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        manager.rvRoom.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static RoomModel room(String name) {
        RoomModel room = new RoomModel();
        room.setRoomName(name);
        room.setRoomIcon("");
        return room;
    }
}
