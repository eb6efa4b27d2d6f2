package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** About and the app update check: the account page's about row, the version, the cloud's answer, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AboutActivityTest {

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
        Intent intent = MyPage.tap(R.id.si_about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String version = about.getString(R.string.global_tip_latest_version);
        assertTrue(ScreenText.of(about).toString(), ScreenText.of(about).contains(version));
        assertTrue(about.tvVersion.getText().toString().contains(about.getString(R.string.app_name)));
        assertTrue(about.tvVersion.getText().toString(), about.tvVersion.getText().toString().contains("2.2.7.18"));
        about.mSiUpdate.performClick();
        assertEquals(about.getString(R.string.strToastYourAreTheLatestVersion), ShadowToast.getTextOfLatestToast());
        // The title bar's back arrow leaves the screen at a touch.
        Touch.tap(about.findViewById(R.id.tb_back));
        assertTrue(about.isFinishing());
    }
}
