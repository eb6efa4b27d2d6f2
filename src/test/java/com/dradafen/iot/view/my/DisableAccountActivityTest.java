package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradafen.iot.view.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** Account removal from the user's page: the removal screen, its confirmation, the cloud forgetting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DisableAccountActivityTest {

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
    public void removedAccountIsGoneFromTheCloud() {
        CloudSession.signIn(server, "leave@example.com", "secret12");
        // The name opens the user's info through view_top, the header's touch area behind it.
        Intent toUser = MyPage.tap(R.id.tv_user_name);
        Activity user = Robolectric.buildActivity(UserInfoActivity.class, toUser).setup().get();
        user.findViewById(R.id.si_stop_account).performClick();
        Intent toRemove = shadowOf(user).getNextStartedActivity();
        assertEquals(DisableAccountActivity.class.getName(), toRemove.getComponent().getClassName());

        Activity remove = Robolectric.buildActivity(DisableAccountActivity.class, toRemove).setup().get();
        remove.findViewById(R.id.bt_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        assertTrue(TestCloud.idleUntil(() -> shadowOf(remove).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());

        // The cloud no longer knows the account: it can be signed up anew.
        CloudSession.signIn(server, "leave@example.com", "fresh345");
    }
}
