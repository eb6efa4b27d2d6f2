package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dradafen.iot.view.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Sign out from the "my" area: the user's page, its log-out button and the confirmation. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void signOutClearsTheFlagAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        CloudSession.signIn(server, "out@example.com", "secret78");
        SPUtil.put(app, "data_logined_cache", true);

        Activity user = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        user.findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();

        assertTrue(TestCloud.idleUntil(() -> shadowOf(user).peekNextStartedActivity() != null));
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, SPUtil.get(app, "data_logined_cache", false));
    }
}
