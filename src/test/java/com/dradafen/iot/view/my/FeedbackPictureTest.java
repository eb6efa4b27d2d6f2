/*
 * Sends a feedback with a gallery picture from the form to the cloud and back again. A test-only
 * shadow makes Android's numeric address check accept only IP literals, so the storage library
 * tells the local server's address from a host name. The test drives the pick and crop intents by
 * hand and writes the cropped JPEG itself. It then submits, downloads the picture at the address
 * the cloud lists, and compares it byte for byte with the file it wrote.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.FeedbackInfo;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.List;

/**
 * Feedback with a picture picked from the gallery: the picture goes up to the OSS endpoint the
 * cloud names, and the cloud lists the feedback with the picture's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedbackPictureTest.NumericAddress.class)
public class FeedbackPictureTest {

    /**
     * Android's numeric address check, which the OSS library uses to tell an IP endpoint from a
     * host name: literals only. Robolectric's resolves names, so every endpoint passed as an IP.
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
    public static class NumericAddress {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) {
            try {
                return address.matches("[0-9.]+") || address.contains(":") ? InetAddress.getByName(address) : null;
            } catch (UnknownHostException e) {
                // Text that passes the pattern but does not resolve returns null rather than
                // throwing.
                return null;
            }
        }
    }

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
    public void feedbackReachesTheCloudWithItsPicture() throws Exception {
        CloudSession.signIn(server, "feedback-picture@example.com", "secret90");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_feedback_title)).setText("Lamp");
        ((EditText) form.findViewById(R.id.et_feedback)).setText("The hall lamp blinks twice");

        // The add slot, then the pick dialog's gallery entry.
        layout(form.rvImg);
        // Row 0 of the image list is the add slot.
        form.rvImg.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        layout(choices);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is faked with a media content URI; the screen then asks for a crop,
        // which the next line picks up.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop app writes the picked picture where the screen asks.
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop intent carries its destination as the "output" Uri extra, and that path is
        // where the test writes the cropped picture.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // The directory may not exist yet in the test sandbox, and FileOutputStream fails without
        // it.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The returned data is null, and the test still expects the picture to arrive, so the
        // screen must read it from the output path it chose.
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, null);

        form.findViewById(R.id.bt_ok).performClick();
        assertTrue(TestCloud.idleUntil(form::isFinishing));

        Result<List<FeedbackInfo>> list = new Result<>();
        SYSdk.getCommonInstance().getFeedbackList(list);
        String address = list.await().get(0).getFeedbackDetailsList().get(0).getFdPicture();
        // The picture's address must point at the local test server, which serves as the storage
        // endpoint.
        assertTrue(address, address.startsWith(server.getUrl()));
        try (InputStream served = new URL(address).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            served.transferTo(bytes);
            // Byte equality shows that the upload sent the cropped file exactly as written,
            // without re-encoding it.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), bytes.toByteArray());
        }
    }

    /**
     * Exact 320 by 800 specs give the list a real size, so it binds and lays out the rows that
     * findViewHolderForAdapterPosition returns; without a layout pass that call returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 800);
    }
}
