/*
 * Registers the guest account, signs in the owner, adds Cabin and fetches the home list. It then
 * walks the screens as a user would: the manager's row for Cabin, the details' add icon, the
 * member form, and its save menu. Each screen is built from the intent the previous one started,
 * and open checks that intent's target class. Success is judged in two places: the cloud's member
 * list for the home must hold the guest account, and the details adapter must reach two entries
 * with a row reading Guest.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Invite a member: the home manager's home row, the details' add icon, the account and name typed
 * on the add screen, save; the cloud then holds the member and the details list it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class MemberAddActivityTest {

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
    public void invitedMemberReachesTheCloudAndTheList() {
        // Registered first, so the account the form invites already exists on the cloud.
        TestCloud.register(server, "guest@example.com", "secret34");
        CloudSession.signIn(server, "owner@example.com", "secret12");
        Result<Integer> added = new Result<>();
        SYSdk.getHomeInstance().addHome("Cabin", "", new ArrayList<>(), added);
        int homeId = added.await();
        Result<List<?>> homes = new Result<>();
        // The home list is fetched before the manager opens; the raw cast lets the generic Result
        // serve as the callback.
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();

        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeManagerActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        tap(rowOf(manager, homeId));
        HomeDetailsActivity details = open(HomeDetailsActivity.class, manager);
        tap(details.mItemIcon1);
        MemberAddActivity add = open(MemberAddActivity.class, details);
        add.mTvName.getEdContent().setText("Guest");
        add.mTvAccount.getEdContent().setText("guest@example.com");
        tap(add.mTbMenu);
        // Success is read from the add screen finishing after the save, which idleUntil waits for.
        assertTrue(TestCloud.idleUntil(add::isFinishing));

        Result<HomeInfo> info = new Result<>();
        // The cloud is read directly, so this check holds apart from anything the app's screens
        // show.
        SYSdk.getHomeInstance().getHomeDetails(homeId, info);
        List<String> accounts = new ArrayList<>();
        for (MemberInfo member : info.await().getMemberList()) {
            accounts.add(member.getMemberAccount());
        }
        assertTrue(accounts.toString(), accounts.contains("guest@example.com"));
        // The adapter must reach two entries, the guest added to the one already there.
        assertTrue(TestCloud.idleUntil(() -> details.mMemberAdapter.getItemCount() == 2));
        assertTrue(ScreenText.rows(details.rv).contains("Guest"));
    }

    /** The home manager's row for a home. */
    private static View rowOf(HomeManagerActivity manager, int homeId) {
        // Walks the adapter and skips any item with no HomeBean or HomeModel to find the row whose
        // home id matches; if none matches, the test fails with an AssertionError.
        for (int i = 0; i < manager.adapter.getItemCount(); i++) {
            HomeBean bean = (HomeBean) manager.adapter.getItem(i);
            HomeModel home = bean == null ? null : bean.getHomeModel();
            if (home != null && home.getHomeId() == homeId) {
                // Scrolling and idling bind the row, since findViewHolderForAdapterPosition
                // returns null for an unbound position.
                manager.rv.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return manager.rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("home " + homeId + " not listed");
    }

    private static void tap(View view) {
        // After the click, a 100 ms idle lets the work posted by the click handler run.
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // The first idle lets a posted startActivity happen before the intent is read.
        // getNextStartedActivity removes that intent from the recorded queue. After the null and
        // class checks the screen is built, then idled again so its load can run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen;
    }
}
