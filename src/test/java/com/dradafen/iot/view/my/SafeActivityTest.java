/*
 * Drives the password-change screen against a test cloud server started once for the class and
 * stopped after it, then proves the change by logging in through the SDK with the new password.
 * The test signs in with the old password, fills the three password fields, taps OK, and waits for
 * the screen to finish before the login check.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;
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

/** Change the password from the user's page: the password screen, then a login with the new one. */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    /**
     * Shared by every test in the class; set in startCloud and stopped in stopCloud.
     */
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
    public void cloudAcceptsTheNewPassword() {
        CloudSession.signIn(server, "safe@example.com", "secret12");
        // Built after the sign-in, so the old password typed below is the one the cloud holds for
        // this account.
        Activity safe = Robolectric.buildActivity(SafeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafeActivity.class)).setup().get();
        type(safe, R.id.et_pwd_old, "secret12");
        type(safe, R.id.et_pwd_nov, "newer345");
        type(safe, R.id.et_pwd_affirm, "newer345");
        safe.findViewById(R.id.bt_ok).performClick();
        // Finishing is taken as the sign that the change went through; the assertion fails unless
        // idleUntil reports it.
        assertTrue(TestCloud.idleUntil(safe::isFinishing));

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("safe@example.com", "newer345", "86", login);
        // A non-null user model means the cloud accepted the new password.
        assertNotNull(login.await());
    }

    /**
     * Writes into the inner field that getEdContent returns, not into the SuperEditText wrapper
     * itself.
     */
    private static void type(Activity activity, int id, String text) {
        ((SuperEditText) activity.findViewById(id)).getEdContent().setText(text);
    }
}
