/*
 * Runs the user page against a test cloud. One test places a blue JPEG at small.jpg, hands the
 * page the crop's result code, and checks the upload, the served bytes and the shown picture; it
 * then signs in again through the login screen and looks for blue in the avatar. The other test
 * taps log-out, confirms, and checks that the login screen starts and that the stored logged-in
 * flag reads false.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.LoginActivityTest;
import com.dradafen.sdk.SYSdk;
import com.lorretra.applib.utils.SPUtil;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The user's page: a new avatar, and sign-out by its log-out button and the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UserInfoActivityTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A new avatar: the cropped picture goes up, the cloud keeps and serves it, and the page shows it, again after a new sign-in. */
    @Test
    public void newAvatarReachesTheCloudAndShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudSession.signIn(server, "cloud23-avatar@example.com", "secret12");
        // The crop step leaves the picture at small.jpg on external storage.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File small = new File(Environment.getExternalStorageDirectory(), "small.jpg");
        small.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(small)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Kept so the old drawable can be told apart from the one set after the upload; the later
        // wait needs a different instance, not only a BitmapDrawable.
        Drawable before = user.mIvUserIcon.getDrawable();

        // 1002 is the request code the screen gives the crop, as the camera test checks, so this
        // call plays the crop coming back with its result.
        user.onActivityResult(1002, Activity.RESULT_OK, null);

        // String.valueOf turns a null URL into "null", so the wait keeps polling instead of
        // throwing until the cached user's URL points at the test server.
        assertTrue(TestCloud.idleUntil(() -> String.valueOf(SYSdk.getCacheInstance().getUser().getUrl()).startsWith(server.getUrl())));
        try (InputStream served = new URL(SYSdk.getCacheInstance().getUser().getUrl()).openStream()) {
            // The bytes served must equal the file on disk exactly, so small.jpg goes up
            // unchanged.
            assertArrayEquals(Files.readAllBytes(small.toPath()), readAll(served));
        }
        assertTrue(TestCloud.idleUntil(() -> user.mIvUserIcon.getDrawable() instanceof BitmapDrawable
                && user.mIvUserIcon.getDrawable() != before));

        // Signed in again on the login screen, the page shows the picture the cloud keeps.
        Activity login = LoginActivityTest.open(LoginActivity.class);
        LoginActivityTest.pickRegion(login);
        LoginActivityTest.type(login, R.id.set_account, "cloud23-avatar@example.com");
        LoginActivityTest.type(login, R.id.set_pwd, "secret12");
        login.findViewById(R.id.bt_login).performClick();
        // A started activity on the login screen is the sign that the login completed.
        assertTrue(TestCloud.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        // The fresh page has no earlier drawable to compare against, so the colour is what ties
        // the avatar to the uploaded picture.
        assertTrue(TestCloud.idleUntil(() -> isBlue(again.mIvUserIcon.getDrawable())));
    }

    private static boolean isBlue(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel is sampled; with a 40 by 40 picture that is pixel (20, 20) of
        // whatever size the page decoded.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // JPEG compression shifts colours, so the check leaves a margin: Color.BLUE is red 0,
        // green 0, blue 255, which stays above 200 for blue and below 60 for the others.
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // With a 4096-byte buffer, read returns at least one byte or -1 at the end of the stream,
        // so the loop ends only at the end.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void signOutClearsTheFlagAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        CloudSession.signIn(server, "out@example.com", "secret78");
        // Set first, so the test can see sign-out turn it back to false.
        SPUtil.put(app, "data_logined_cache", true);

        Activity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        user.findViewById(R.id.bt_logout).performClick();
        // The log-out button only opens a confirmation dialog; its OK button carries out the
        // sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();

        assertTrue(TestCloud.idleUntil(() -> shadowOf(user).peekNextStartedActivity() != null));
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of false means this check passes both for a stored false and for a key that
        // was removed.
        assertEquals(false, SPUtil.get(app, "data_logined_cache", false));
    }
}
