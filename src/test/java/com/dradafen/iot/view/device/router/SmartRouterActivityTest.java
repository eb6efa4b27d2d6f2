/*
 * Both tests reach the router dashboard through one login helper. It adds a router, gives the
 * server its password, opens the dashboard, and fills and confirms the login dialog. One test then
 * pushes a speed report from the server and waits for it on screen; the other taps the Wi-Fi row
 * and checks which screen is started.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.dialog.AlertRouterLoginDialog;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The router dashboard asks for the router's login first; the router's answer closes the dialog,
 * and the speeds the router then reports show on the dashboard; its Wi-Fi row opens the Wi-Fi settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SmartRouterActivityTest {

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
    public void routerLoginClosesTheDialog() throws Exception {
        SmartRouterActivity screen = loggedIn("router@example.com", 7401);

        Map<String, String> speeds = new HashMap<>();
        // The rates are reported as strings; 12.46 is expected back rounded to one decimal place,
        // as 12.5 Kbps.
        speeds.put("dsrate", "12.46");
        speeds.put("usrate", "3.2");
        server.deviceReport(7401, speeds);
        DeviceHome.waitFor("the download speed shows",
                () -> screen.mTvDownloadSpeed.getText().toString().equals("12.5 Kbps"));
    }

    @Test
    public void wifiRowOpensTheWifiSettings() throws Exception {
        SmartRouterActivity screen = loggedIn("d35-router-wifi@example.com", 3501);

        Touch.tap(screen.findViewById(R.id.rl_wifi));

        // Only the started intent's target class is checked; the settings screen itself is not
        // launched.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RouterWifiSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The dashboard of a router in a new home, once the router has taken the login its dialog asks for. */
    private static SmartRouterActivity loggedIn(String account, int did) {
        DeviceHome.addDevice(server, account, did, "0002040F000101", "Hall router");
        server.setRouterPassword(did, "router-pass");
        SmartRouterActivity screen = DeviceHome.open(SmartRouterActivity.class, did);
        Dialog login = null;
        // Scans every dialog shown so far and keeps the last AlertRouterLoginDialog among them.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertRouterLoginDialog) {
                login = shown;
            }
        }
        assertTrue(login.isShowing());

        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("router-pass");
        // The password typed matches the one set on the server above, so the router accepts it.
        login.findViewById(R.id.alert_ok).performClick();

        // login is reassigned in the loop and so is not effectively final; the lambda below needs
        // this final copy.
        Dialog asked = login;
        DeviceHome.waitFor("the router accepts the login", () -> !asked.isShowing());
        // The dialog closing alone is not taken as proof; the dashboard's own routerLoggedIn flag
        // must also be set.
        assertTrue(screen.routerLoggedIn);
        return screen;
    }

}
