package com.dradafen.iot.view;

import static com.dradafen.iot.view.LoginActivityTest.pickRegion;
import static com.dradafen.iot.view.LoginActivityTest.type;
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
import android.widget.ImageView;

import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The avatar a user put up shows on the user's page after the user signs in again on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AvatarAfterSignInTest {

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
    public void avatarShowsAfterSigningInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = "avatar-again@example.com";
        CloudSession.signIn(server, account, "secret12");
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
        user.onActivityResult(1002, Activity.RESULT_OK, null);
        assertTrue(TestCloud.idleUntil(() -> String.valueOf(SYSdk.getCacheInstance().getUser().getUrl()).startsWith(server.getUrl())));

        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pickRegion(login);
        type(login, R.id.set_account, account);
        type(login, R.id.set_pwd, "secret12");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(TestCloud.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));

        Activity again = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        ImageView icon = again.findViewById(R.id.iv_user_icon);
        assertTrue(TestCloud.idleUntil(() -> isBlue(icon.getDrawable())));
    }

    private static boolean isBlue(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }
}
