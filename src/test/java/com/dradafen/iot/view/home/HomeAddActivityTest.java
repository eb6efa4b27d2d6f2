/*
 * Covers the add-home screen against a test cloud server shared by both tests. The first test
 * types a name, enters a location through a text dialog and saves. It waits for the success
 * dialog, then taps its OK, which starts the details screen. That screen is built from the
 * recorded intent to check the location row, and the SDK is asked for the home list to find the
 * new name. The second test taps the check-location icon and waits until the location row's hint
 * differs from what it showed when the screen opened.
 */
package com.dradafen.iot.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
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

import java.util.List;

/**
 * Add a home: the add-home screen, from the name and location typed to the home the cloud then lists and its details;
 * its check-location icon looks the location up and shows the answer in the location row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeAddActivityTest {

    /**
     * Set in startCloud before the tests and stopped in stopCloud after them.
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
    public void savedHomeIsListedByTheCloud() {
        // Each test signs in with its own account.
        CloudSession.signIn(server, "home@example.com", "secret56");
        Activity add = Robolectric.buildActivity(HomeAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_home_name)).setText("Lake house");
        // The location is not typed into the screen directly; tapping the row opens a
        // TextEditDialog for it.
        Touch.tap(add.findViewById(R.id.si_home_location));
        // The cast fails with a ClassCastException if the latest dialog is some other kind.
        TextEditDialog location = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) location.findViewById(R.id.et_name)).setText("Harbour Street 5");
        // OK confirms the typed location, which the details screen is later expected to show.
        Touch.tap(location.findViewById(R.id.alert_ok));
        // The save answers asynchronously, so the next line idles until the success dialog appears
        // instead of checking at once.
        add.findViewById(R.id.tb_menu).performClick();
        // The saving progress shows first; the success dialog follows the cloud's answer.
        assertTrue(TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeleteConfirmDialog));

        // The dialog's details button opens the new home's details, which show the typed location.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        // Robolectric only records the started intent, so the test builds the details activity
        // from it itself.
        Intent details = shadowOf(add).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(HomeDetailsActivity.class, details).setup().get();
        // The location shows as the row's hint, not its title.
        assertEquals("Harbour Street 5", ((SettingItem) home.findViewById(R.id.si_home_location)).getItemHint());

        Result<List<HomeModel>> homes = new Result<>();
        // The home list is fetched through the SDK rather than read from the screen.
        SYSdk.getHomeInstance().getHomeList(homes);
        // The name is matched anywhere in the list's string form.
        assertTrue(homes.await().toString().contains("Lake house"));
    }

    @Test
    public void checkLocationIconLooksTheLocationUp() {
        CloudSession.signIn(server, "locate@example.com", "secret56");
        Activity add = Robolectric.buildActivity(HomeAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeAddActivity.class)).setup().get();
        SettingItem location = (SettingItem) add.findViewById(R.id.si_home_location);
        // The hint is captured before the tap so the wait can tell when it changes.
        String before = location.getItemHint();

        Touch.tap(add.findViewById(R.id.item_checkLocation));

        // Any change to the hint passes; the looked-up value itself is not checked.
        DeviceHome.waitFor("the location row shows the lookup's answer", () -> !before.equals(location.getItemHint()));
    }
}
