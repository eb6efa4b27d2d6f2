package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Switching the current home: the home page's title lists the homes, with Home management right under
 * them, and the one touched becomes current once the switch ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeSwitchTest {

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
    public void homeTappedInTheTitleListBecomesCurrent() {
        CloudSession.signInWithHome(server, "homes-layouts@example.com", "Flat");
        Result<Integer> cabin = new Result<>();
        SYSdk.getHomeInstance().addHome("Cabin", "", new ArrayList<>(), cabin);
        int cabinId = cabin.await();
        TextView title = mainTitleOnFlat();

        Touch.tap(title);
        Dialog homes = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) homes.findViewById(R.id.rv);
        assertEquals("Cabin", ScreenText.rows(rows).get(1));
        // Home management lies right under the list, with no blank band between.
        assertEquals(rows.getBottom(), homes.findViewById(R.id.rl_family_mgr).getTop());
        Touch.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Dialog switching = ShadowDialog.getLatestDialog();

        DeviceHome.waitFor("the switch ends", () -> !switching.isShowing());
        assertEquals(cabinId, SYSdk.getCacheInstance().getCurrentHomeId());
        assertEquals("Cabin", title.getText().toString());
    }

    /** The main screen opened on the homes just reloaded: its title, showing the current home Flat. */
    static TextView mainTitleOnFlat() {
        DeviceHome.reloadHomes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView title = (TextView) main.findViewById(R.id.tv_home_name);
        assertEquals("Flat", title.getText().toString());
        return title;
    }
}
