/*
 * Opens the login screen, follows its region row to the picker, and waits for the cloud's region
 * list to fill the RecyclerView. It picks the first row and saves with the toolbar menu. It then
 * checks that the picker closed, the country code stored in SmartSdk, and the region text back on
 * the login screen.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sdk.SmartSdk;

import com.dradafen.iot.view.LoginActivity;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Region choice: the login screen's region row, the cloud's region list, a row picked and saved. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectedActivityTest {

    /**
     * One cloud per class, started before and stopped after the test.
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
    public void pickedRegionIsStoredAndShown() {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // Lets the login screen's start-up work settle before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.findViewById(R.id.rl_country).performClick();
        Intent pick = shadowOf(login).getNextStartedActivity();
        assertEquals(CountrySelectedActivity.class.getName(), pick.getComponent().getClassName());
        Activity regions = Robolectric.buildActivity(CountrySelectedActivity.class, pick).setup().get();
        // Polls the adapter's count, because the list fills only from the cloud's answer.
        assertTrue(TestCloud.idleUntil(() -> ((RecyclerView) regions.findViewById(R.id.rv)).getAdapter().getItemCount() > 0));
        RecyclerView list = regions.findViewById(R.id.rv);
        // The list is measured and laid out over 1000×1000 px so that it creates child views;
        // without this, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        regions.findViewById(R.id.tb_menu).performClick();
        // 200 ms of idling lets the save and the finish go through.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertTrue(regions.isFinishing());
        // After the first row is picked, SmartSdk holds the code "1" and the login screen's region
        // row reads local+86.
        assertEquals("1", SmartSdk.getInstance().getCountryCode());
        assertEquals("local+86", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }
}
