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
 * cloud has none yet: the download fails and offers Retry), Retry fetches it to 100% and hands it
 * to the installer.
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
        Touch.tap(progress.mAlertRetry);
        assertTrue(TestCloud.idleUntil(() -> !progress.isShowing()));
        assertEquals("100%", progress.mTvProgress.getText().toString());
        assertEquals(100, progress.mPbUpdateProgress.getProgress());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
