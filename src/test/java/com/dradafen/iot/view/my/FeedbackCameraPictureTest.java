/*
 * Checks that a feedback picture taken with the camera goes on to the crop step. Camera and
 * storage permissions are granted first. The form's add slot then opens the source dialog and the
 * camera entry is chosen. From there the photo is followed by a step shared with the avatar camera
 * test.
 */
package com.dradafen.iot.view.my;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A feedback picture taken with the camera: the camera writes to the app's content URI and the photo goes on to the crop. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCameraPictureTest {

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
    public void cameraPhotoGoesOnToTheCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudSession.signIn(server, "camera-feedback@example.com", "secret12");
        // Granted before the form is built, so choosing the camera does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        // Runs the work posted to the main looper for up to a second, so the picture slots are in
        // place before row 0 is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        form.rvImg.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView sources = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // The dialog's list is measured and laid out by hand so that its rows exist; the test then
        // picks position 1, where the gallery test picks 0.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 1000);
        sources.findViewHolderForAdapterPosition(1).itemView.performClick();

        UserInfoCameraAvatarTest.followPhotoToCrop(form);
    }
}
