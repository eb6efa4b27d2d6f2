package com.lorretra.applib.base;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.dradafen.iot.view.my.AboutActivity;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A screen's progress dialog: a second request's dialog takes the first one's place, and one dismiss closes it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityProgressTest {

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
    public void dismissClosesEveryProgressDialogShown() {
        CloudSession.signIn(server, "progress@example.com", "secret12");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first one cannot be cancelled by the user, as while a group is repaired.
        about.showProgress("Repairing", false, false);
        about.showProgress("Saving");
        about.dismissProgress();
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is left on screen", dialog.isShowing());
        }
    }
}
