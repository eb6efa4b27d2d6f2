/*
 * Checks the router's connected-devices page against clients seeded on the test cloud. Each test
 * adds a router under its own account and device id, feeds clients through routerClient, opens the
 * page and waits until the grouped list shows them. One test then unblocks a client with its Allow
 * button; the other opens each client's details page from its row, found by name through the row
 * helper.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The router's connected devices page: a blocked client allowed again is listed allowed; each
 * client's row opens that client's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RouterConnectedDevicesActivityTest {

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
    public void blockedClientAllowedIsListedAllowed() {
        DeviceHome.addDevice(server, "router-clients@example.com", 7501, "0002040F000101", "Hall router");
        // The map's keys are the client fields the server reports; this client is online and
        // blacklisted, so it starts in the blocked group.
        Map<String, String> client = new HashMap<>();
        client.put("devMac", "AA:BB:CC:00:75:01");
        client.put("devName", "Tablet");
        client.put("online", "1");
        client.put("blacklist", "1");
        server.routerClient(7501, client);
        RouterConnectedDevicesActivity page = DeviceHome.open(RouterConnectedDevicesActivity.class, 7501);
        // The string resource is formatted with a count, so this passes only once the blocked
        // group's title reads one client.
        DeviceHome.waitFor("the client listed blocked", () -> ScreenText.rows(page.mRv).contains(page.getString(R.string.x0134, 1)));

        // The blocked group's title opens it; its client's Allow lets it connect again.
        Touch.tap(page.mRv.getChildAt(1));
        // Child indices follow the order the test expects: online group title at 0, blocked group
        // title at 1, and once that group is open its single client at 2.
        Touch.tap(page.mRv.getChildAt(2).findViewById(R.id.item_allow_connect));

        DeviceHome.waitFor("the client listed allowed", () -> ScreenText.rows(page.mRv).contains(page.getString(R.string.x0132, 1)));
        // After the allow the counts have moved: the allowed title formats with 1 and the blocked
        // title with 0.
        assertTrue(ScreenText.rows(page.mRv).contains(page.getString(R.string.x0134, 0)));
    }

    @Test
    public void eachClientsRowOpensItsOwnPage() {
        DeviceHome.addDevice(server, "router-pages@example.com", 7502, "0002040F000101", "Study router");
        String[][] clients = {{"5E:10:AA:20:30:41", "Hall laptop"}, {"5E:10:AA:20:30:42", "Desk phone"}};
        for (String[] c : clients) {
            Map<String, String> client = new HashMap<>();
            client.put("devMac", c[0]);
            client.put("devName", c[1]);
            client.put("online", "1");
            // A blacklist of "0" puts both clients in the online group, so each details page must
            // show Allow toggled on.
            client.put("blacklist", "0");
            server.routerClient(7502, client);
        }
        RouterConnectedDevicesActivity list = DeviceHome.open(RouterConnectedDevicesActivity.class, 7502);
        DeviceHome.waitFor("both clients counted online", () -> ScreenText.rows(list.mRv).contains(list.getString(R.string.x0132, 2)));
        // The online group's title opens it.
        Touch.tap(list.mRv.getChildAt(0));

        for (String[] c : clients) {
            Touch.tap(row(list, c[1]));
            // Each tap queues one start intent and getNextStartedActivity takes it off the queue,
            // so every pass reads the intent for its own client.
            Intent toPage = shadowOf(list).getNextStartedActivity();
            RouterConnectedDeviceDetailsActivity page = Robolectric.buildActivity(RouterConnectedDeviceDetailsActivity.class, toPage).setup().get();
            DeviceHome.waitFor(c[1] + "'s page shows its MAC", () -> ("MAC:" + c[0]).contentEquals(page.mTvMacAddress.getText()));
            assertEquals(c[1], page.mSsiUpdateName.getContent());
            assertTrue(c[1] + " allowed", page.mSsiAllowConnect.isToggled());
        }
    }

    /** The row of the client named name. */
    private static View row(RouterConnectedDevicesActivity list, String name) {
        // Only the children the RecyclerView has attached are scanned, so a row off screen is not
        // found and ends in the AssertionError; contentEquals compares the text whatever
        // CharSequence type the view holds.
        for (int i = 0; i < list.mRv.getChildCount(); i++) {
            TextView words = list.mRv.getChildAt(i).findViewById(R.id.item_name);
            if (name.contentEquals(words.getText())) {
                return list.mRv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
