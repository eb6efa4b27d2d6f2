package com.dradafen.iot.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/**
 * An app release published on the cloud: the app's start offers it, OK fetches its package (the
 * cloud has none yet: the download fails and offers Retry), a tap on the dialog fetches it to 100%
 * and hands it to the installer; a download under way says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppUpdateTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** Each test is a fresh start of the app: the update manager holds no release from an earlier one. */
    @Before
    public void forgetTheLastRelease() {
        AppUpdateManager.getInstance().upgradeHolder.setInfo(null);
    }

    @Test
    public void theStartOffersANewerReleaseAndInstallsItsPackage() throws Exception {
        CloudSession.signIn(server, "update@example.com", "secret12");
        server.publishApp("2.2.7.19", 19, "Faster scenes", false, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertAppUpdateDialog));
        List<String> offer = ScreenText.of(ShadowDialog.getLatestDialog());
        assertTrue(offer.toString(), offer.contains("Faster scenes") && offer.toString().contains("2.2.7.19"));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));

        assertTrue(TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertAppUpdateProgressDialog
                && ((AlertAppUpdateProgressDialog) ShadowDialog.getLatestDialog()).mAlertRetry.isShown()));
        AlertAppUpdateProgressDialog progress = (AlertAppUpdateProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.x0281), progress.mAlertForceUpdate.getText().toString());

        byte[] apk = new byte[100000];
        new Random(19).nextBytes(apk);
        server.publishApp("2.2.7.19", 19, "Faster scenes", false, apk);
        // Not a forced update: a tap anywhere on the dialog retries, here on its title.
        Touch.tap(progress.mAlertTitle);
        assertTrue(TestCloud.idleUntil(() -> !progress.isShowing()));
        assertEquals("100%", progress.mTvProgress.getText().toString());
        assertEquals(100, progress.mPbUpdateProgress.getProgress());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void theDownloadSaysItIsUnderWay() {
        CloudSession.signIn(server, "underway@example.com", "secret12");
        server.publishApp("2.2.7.19", 19, "Faster scenes", false, new byte[50000]);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertAppUpdateDialog));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        AlertAppUpdateProgressDialog progress = (AlertAppUpdateProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestCloud.idleUntil(() -> !progress.isShowing()));
        // Nothing rewrites the status line while a download succeeds: it reads as the dialog starts it.
        assertEquals(progress.getContext().getString(R.string.x0280), progress.mAlertForceUpdate.getText().toString());
    }
}
