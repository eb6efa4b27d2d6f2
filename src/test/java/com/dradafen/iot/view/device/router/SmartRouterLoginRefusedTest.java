/*
 * Opens the router dashboard with a password set on the server, finds its login dialog as the
 * dashboard test does, and submits a different password. It then checks that the fields lock right
 * after the submit and unlock on the refusal, with the dialog still up.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The router dashboard's login: the router refuses a wrong password and the dialog stays for another try. */
@RunWith(RobolectricTestRunner.class)
public class SmartRouterLoginRefusedTest {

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
    public void wrongRouterPasswordIsRefused() {
        DeviceHome.addDevice(server, "devside-router@example.com", 2406, "0002040F000101", "Hall router");
        server.setRouterPassword(2406, "router-pass");
        SmartRouterActivity screen = DeviceHome.open(SmartRouterActivity.class, 2406);
        Dialog login = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertRouterLoginDialog) {
                login = shown;
            }
        }

        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        EditText password = (EditText) login.findViewById(R.id.et_password);
        password.setText("not-the-pass");
        login.findViewById(R.id.alert_ok).performClick();
        // The password field is disabled at once on OK, before any answer, so this check runs
        // straight after the click.
        assertFalse(password.isEnabled());

        // The router's refusal gives the fields back for another try; the dialog stays.
        DeviceHome.waitFor("the router answers", password::isEnabled);
        assertTrue(login.isShowing());
        // The dialog staying is not enough; the flag the dashboard sets on an accepted login must
        // also still be false.
        assertFalse(screen.routerLoggedIn);
    }
}
