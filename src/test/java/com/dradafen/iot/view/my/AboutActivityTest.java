/*
 * Tests the about screen reached from the account page and its update check against the test
 * cloud. The first test expects no newer release and checks the version text, the update row's
 * toast and the back arrow. The second publishes a release and checks the red dots on the account
 * row and the update row. A published release stays on the shared server, so NAME_ASCENDING order
 * runs showsThe… before theAbout….
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.MainActivity;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * About and the app update check: the account page's about row, the version, the cloud's answer, back.
 * The cloud keeps a release once published, so the test that publishes one runs last (by name).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w411dp-h891dp")
public class AboutActivityTest {

    /**
     * One cloud per class, started before and stopped after both tests.
     */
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
    public void showsTheVersionAndThatItIsTheLatest() {
        CloudSession.signIn(server, "about@example.com", "secret12");
        // MyPage.tap returns the Intent the row starts; the Intent's target is checked before the
        // screen is built from it.
        Intent intent = MyPage.tap(R.id.si_about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // Idles one second so the screen's update-check answer lands before the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String version = about.getString(R.string.global_tip_latest_version);
        assertTrue(ScreenText.of(about).toString(), ScreenText.of(about).contains(version));
        assertTrue(about.tvVersion.getText().toString().contains(about.getString(R.string.app_name)));
        // The version text must contain this build string, so it has to change whenever the app's
        // version changes.
        assertTrue(about.tvVersion.getText().toString(), about.tvVersion.getText().toString().contains("2.2.7.18"));
        about.mSiUpdate.performClick();
        // No idling runs between the click and this check, so the toast must be raised during the
        // click itself.
        assertEquals(about.getString(R.string.strToastYourAreTheLatestVersion), ShadowToast.getTextOfLatestToast());
        // The title bar's back arrow leaves the screen at a touch.
        Touch.tap(about.findViewById(R.id.tb_back));
        assertTrue(about.isFinishing());
    }

    @Test
    public void theAboutRowsMarkANewerReleaseWithARedDot() {
        CloudSession.signIn(server, "newer@example.com", "secret12");
        server.publishApp("2.2.7.19", 19, "Faster scenes", false, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.rb_my));
        SettingItem row = (SettingItem) main.findViewById(R.id.si_about);
        // The dot shows only after the app's check has answered, hence the wait.
        assertTrue(TestCloud.idleUntil(() -> row.findViewById(R.id.item_red_small_tip).isShown()));
        dotBesideTheTitle(row, R.id.item_red_small_tip);

        Touch.tap(row);
        // Opened from the Intent recorded by the row's tap. On this screen the update row's dot
        // has its own right-side id.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(TestCloud.idleUntil(() -> about.mSiUpdate.findViewById(R.id.item_red_small_tip_right).isShown()));
        dotBesideTheTitle(about.mSiUpdate, R.id.item_red_small_tip_right);
    }

    /** The row's red dot is a mark with no words, and the title reads whole beside it. */
    private static void dotBesideTheTitle(View row, int dotId) {
        TextView title = (TextView) row.findViewById(R.id.item_title);
        TextView dot = (TextView) row.findViewById(dotId);
        // The dot must carry no text yet have a size above zero, so it is drawn as a bare mark.
        assertEquals("", dot.getText().toString());
        assertTrue(dot.getWidth() > 0 && dot.getHeight() > 0);
        // The screen rectangles of the title and the dot must not overlap; Rect.intersects is
        // false when they only touch at an edge.
        assertFalse("the dot covers " + title.getText(), Rect.intersects(bounds(title), bounds(dot)));
    }

    private static Rect bounds(View view) {
        // getLocationOnScreen fills x then y, and width and height give the far corner. For
        // example, a view at (16, 40) sized 100×20 gives Rect(16, 40, 116, 60).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
