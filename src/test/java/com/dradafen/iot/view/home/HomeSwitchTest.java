/*
 * Signs in on Flat, adds or shares a second home named Cabin, then opens the main screen through
 * mainTitleOnFlat and taps the title for the home list dialog. The first test taps Cabin's row,
 * takes the newest dialog after that tap, and waits for it to close before checking the cached
 * current home and the title. The second test makes Cabin under another account, invites the
 * guest, signs the guest back in, accepts, then checks the rows' layout. HomeMeshSwitchTest also
 * starts from mainTitleOnFlat.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;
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
 * them, and the one touched becomes current once the switch ends; each row reads its name over a thin line, and a
 * home shared with the user shows its mark.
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
        // Row 0 is the current home Flat and row 1 is Cabin.
        assertEquals("Cabin", ScreenText.rows(rows).get(1));
        // Home management lies right under the list, with no blank band between.
        assertEquals(rows.getBottom(), homes.findViewById(R.id.rl_family_mgr).getTop());
        Touch.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        // The tap opens a newer dialog, and its closing is what marks the end of the switch.
        Dialog switching = ShadowDialog.getLatestDialog();

        DeviceHome.waitFor("the switch ends", () -> !switching.isShowing());
        assertEquals(cabinId, SYSdk.getCacheInstance().getCurrentHomeId());
        assertEquals("Cabin", title.getText().toString());
    }

    @Test
    public void homeRowsReadTheirNameOverAThinLineAndASharedHomeShowsItsMark() {
        CloudSession.signInWithHome(server, "homes-guest@example.com", "Flat");
        // Cabin is added under this second account, so for the guest it is a home shared by
        // someone else.
        CloudSession.signIn(server, "homes-owner@example.com", "secret12");
        Result<Integer> cabin = new Result<>();
        SYSdk.getHomeInstance().addHome("Cabin", "", new ArrayList<>(), cabin);
        int cabinId = cabin.await();
        Result<Object> invite = new Result<>();
        // The raw cast lets a Result<Object> serve as this call's callback.
        SYSdk.getMemberInstance().addHomeShareMember(cabinId, "homes-guest@example.com", "Guest", 9, (Result) invite);
        invite.await();
        Result<UserModel> login = new Result<>();
        // Signing back in as the guest makes the acceptance below run on the guest's account.
        SYSdk.getUserInstance().login("homes-guest@example.com", "secret12", "86", login);
        login.await();
        Result<Object> accepted = new Result<>();
        SYSdk.getMemberInstance().acceptInvitations(cabinId, 0, 1, accepted);
        accepted.await();

        // mainTitleOnFlat reloads the homes, so the list it opens now includes the accepted Cabin.
        Touch.tap(mainTitleOnFlat());
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertEquals("Cabin", ScreenText.rows(rows).get(1));
        View flat = rows.findViewHolderForAdapterPosition(0).itemView;
        View shared = rows.findViewHolderForAdapterPosition(1).itemView;

        assertFalse(flat.findViewById(R.id.item_shared).isShown());
        View mark = shared.findViewById(R.id.item_shared);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        View line = flat.findViewById(R.id.item_line);
        assertEquals(flat.findViewById(R.id.item_content).getBottom(), line.getTop());
        // The line must be one dp tall after rounding to px: 1 px at density 1, 2 px at density 2.
        assertEquals(Math.round(flat.getResources().getDisplayMetrics().density), line.getHeight());
    }

    /** The main screen opened on the homes just reloaded: its title, showing the current home Flat. */
    static TextView mainTitleOnFlat() {
        // The reload comes before the activity, so the title reads the homes as they are now; the
        // 100 ms idle lets posted work set it.
        DeviceHome.reloadHomes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView title = (TextView) main.findViewById(R.id.tv_home_name);
        assertEquals("Flat", title.getText().toString());
        return title;
    }
}
