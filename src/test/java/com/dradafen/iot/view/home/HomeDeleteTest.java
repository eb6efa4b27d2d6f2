/*
 * Deletes the current home from its details screen and checks that the app moves to the user's
 * other home. The test signs in with a home named Flat, adds Cabin, and takes the main screen's
 * title view from HomeSwitchTest.mainTitleOnFlat. It opens Flat's details, confirms the delete,
 * and waits for the details screen to close and the title to read "Cabin". It then checks that the
 * cached current home id is Cabin's.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Deleting the current home from its details screen leaves the app on the user's other home, title and all. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeleteTest {

    /**
     * Set in startCloud before the test and stopped in stopCloud after it.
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
    public void deletedCurrentHomeGivesWayToTheOther() {
        // signInWithHome returns Flat's id, which is passed as the "homeId" extra to the details
        // screen.
        int flatId = CloudSession.signInWithHome(server, "home-delete@example.com", "Flat");
        Result<Integer> cabin = new Result<>();
        SYSdk.getHomeInstance().addHome("Cabin", "", new ArrayList<>(), cabin);
        int cabinId = cabin.await();
        // The title view is taken before the delete so its text can be watched as it changes.
        TextView title = HomeSwitchTest.mainTitleOnFlat();

        HomeDetailsActivity details = Robolectric.buildActivity(HomeDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeDetailsActivity.class).putExtra("homeId", flatId)).setup().get();
        // Delete only opens a confirm dialog; the delete itself follows its OK.
        details.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_ok).performClick();

        DeviceHome.waitFor("the details screen closes", details::isFinishing);
        // The title is polled until it reads "Cabin", since it updates asynchronously.
        DeviceHome.waitFor("the title shows the other home", () -> "Cabin".equals(title.getText().toString()));
        // The current home in the cache must move to Cabin as well, not just the title.
        assertEquals(cabinId, SYSdk.getCacheInstance().getCurrentHomeId());
    }
}
