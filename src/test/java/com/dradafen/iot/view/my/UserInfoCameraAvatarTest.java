/*
 * Checks the camera route to a new avatar. With the camera and storage permissions granted, a tap
 * on the avatar opens a source dialog, and its first entry is expected to start the camera.
 * followPhotoToCrop is also reachable from other tests in the package. It checks that the camera
 * intent's output URI uses the app's file provider, writes one byte where the camera would,
 * returns the camera result, and checks that the screen then starts the crop with request code
 * 1002 on that same URI.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** An avatar taken with the camera: the camera writes to the app's content URI and the photo goes on to the crop. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCameraAvatarTest {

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
        CloudSession.signIn(server, "camera-avatar@example.com", "secret12");
        // Granted before the page is built, so both permissions are already in place when the
        // camera entry is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        user.mIvUserIcon.performClick();
        RecyclerView sources = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // The dialog's list is never laid out by a window here; measuring it and laying it out
        // binds its rows, so position 0 has a view holder.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 1000);
        // The first entry must be the camera, since followPhotoToCrop asserts that the next
        // activity started for a result is ACTION_IMAGE_CAPTURE.
        sources.findViewHolderForAdapterPosition(0).itemView.performClick();

        followPhotoToCrop(user);
    }

    /** The camera the screen asked for writes its photo to the app's content URI; the screen sends that URI to the crop. */
    static void followPhotoToCrop(Activity screen) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the scheme and authority are compared, so the file name the screen picks can vary.
        assertEquals("content://com.meshsmart.iot.fileprovider", photo.getScheme() + "://" + photo.getAuthority());
        // The camera writes the photo to the file the URI names (the root of external storage).
        Files.write(new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()).toPath(), new byte[] {1});
        // The camera intent comes back with RESULT_OK and no data, as from a camera that wrote to
        // EXTRA_OUTPUT; the screen must use the URI it kept.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(1002, crop.requestCode);
        // The crop gets the same content URI the camera wrote to.
        assertEquals(photo, crop.intent.getData());
    }
}
