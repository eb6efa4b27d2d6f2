package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A pull on the home page's device list reads the homes again, so a home joined since shows in the home switch list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomePullTest {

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
    public void pullOnTheDeviceListBringsAJoinedHomeIntoTheSwitchList() {
        int garden = CloudSession.signInWithHome(server, "pull-owner@example.com", "Garden");
        Result<String> code = new Result<>();
        SYSdk.getHomeInstance().getHomeShareQRCode(garden, code);
        String shareCode = code.await();
        CloudSession.signInWithHome(server, "pull-guest@example.com", "Flat");
        DeviceHome.reloadHomes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView title = (TextView) main.findViewById(R.id.tv_home_name);
        assertEquals("Flat", title.getText().toString());

        // The guest joins by the share code, as the scan page does, which reads no homes again.
        Result<Boolean> joined = new Result<>();
        SYSdk.getHomeInstance().scanQRCodeJoinHome(shareCode, joined);
        joined.await();
        assertFalse(homesListed(title).contains("Garden"));

        pullDown(main.findViewById(R.id.vp_device));
        DeviceHome.waitFor("Garden in the switch list", () -> homesListed(title).contains("Garden"));
    }

    /** The homes the title's switch list reads; the list is closed again. */
    private static List<String> homesListed(TextView title) {
        Touch.tap(title);
        Dialog homes = ShadowDialog.getLatestDialog();
        List<String> rows = ScreenText.rows((RecyclerView) homes.findViewById(R.id.rv));
        homes.dismiss();
        return rows;
    }

    /** A finger put on the view and drawn 100 dp down, as a person pulls a page to refresh it. */
    private static void pullDown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float step = 50 * view.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], x, y + step * Math.min(i, 2), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
