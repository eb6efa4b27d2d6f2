/*
 * Builds two accounts: an owner who makes Garden and fetches its share code, and a guest signed in
 * on Flat whose main screen is opened. The guest then joins Garden through the SDK directly, which
 * leaves the app's loaded homes as they were. The switch list is read by opening the title's
 * dialog. Garden must be missing before a pull-down on the device pager and listed after it, so
 * the pull is what reads the homes again.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A pull on the home page's device list reads the homes again, so a home joined since shows in the home switch list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomePullTest {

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
    public void pullOnTheDeviceListBringsAJoinedHomeIntoTheSwitchList() {
        int garden = CloudSession.signInWithHome(server, "pull-owner@example.com", "Garden");
        Result<String> code = new Result<>();
        SYSdk.getHomeInstance().getHomeShareQRCode(garden, code);
        String shareCode = code.await();
        // The share code is fetched first, while the owner's session is the one in use.
        CloudSession.signInWithHome(server, "pull-guest@example.com", "Flat");
        DeviceHome.reloadHomes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // A short idle lets the main screen's posted work run, so the title shows the current
        // home.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView title = (TextView) main.findViewById(R.id.tv_home_name);
        assertEquals("Flat", title.getText().toString());

        // The guest joins by the share code, as the scan page does, which reads no homes again.
        Result<Boolean> joined = new Result<>();
        SYSdk.getHomeInstance().scanQRCodeJoinHome(shareCode, joined);
        joined.await();
        // This baseline, Garden not yet listed, is what gives the wait after the pull its meaning.
        assertFalse(homesListed(title).contains("Garden"));

        // The pull on the vp_device pager is the only step between the two reads; waitFor then
        // polls until Garden is listed.
        Touch.pullDown(main.findViewById(R.id.vp_device));
        DeviceHome.waitFor("Garden in the switch list", () -> homesListed(title).contains("Garden"));
    }

    /** The homes the title's switch list reads; the list is closed again. */
    private static List<String> homesListed(TextView title) {
        // Each call opens a fresh dialog with the title tap and dismisses it below, so repeated
        // calls inside waitFor don't stack dialogs and getLatestDialog reads the newest list.
        Touch.tap(title);
        Dialog homes = ShadowDialog.getLatestDialog();
        List<String> rows = ScreenText.rows((RecyclerView) homes.findViewById(R.id.rv));
        homes.dismiss();
        return rows;
    }
}
