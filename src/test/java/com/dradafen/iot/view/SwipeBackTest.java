package com.dradafen.iot.view;

import static com.dradafen.iot.view.LoginActivityTest.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dradafen.iot.ui.SuperEditText;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Swipe-back on the register screen: only a drag that starts within the left edge (50 dp) takes the page back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SwipeBackTest {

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
    public void onlyADragFromTheEdgeClosesThePage() {
        Activity register = open(RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        float dp = register.getResources().getDisplayMetrics().density;
        // A finger put on the account field within the edge and lifted leaves no drag behind.
        View account = ((SuperEditText) register.findViewById(R.id.set_account)).getEdContent();
        int[] at = new int[2];
        account.getLocationInWindow(at);
        drag(root, 30 * dp, 0, at[1] + account.getHeight() / 2f);
        // A drag from an empty spot outside the edge keeps the page; one from within the edge takes it back.
        drag(root, 75 * dp, root.getWidth(), root.getHeight() - 10 * dp);
        assertFalse(register.isFinishing());
        drag(root, 20 * dp, root.getWidth(), root.getHeight() - 10 * dp);
        assertTrue(TestCloud.idleUntil(register::isFinishing));
    }

    /** Puts a finger down at x and draws it right by the distance twice (past the screen, where the page is gone). */
    private static void drag(View root, float x, float distance, float y) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], x + distance * Math.min(i, 2), y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
