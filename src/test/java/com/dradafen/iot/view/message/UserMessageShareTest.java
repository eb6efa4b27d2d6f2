/*
 * Two flows between an owner and a guest, each on fresh accounts on one class-wide cloud: a shared
 * device seen from both sides, and an invitation agreed from its row. Each test signs the guest in
 * first so the account exists, then works as the owner, then logs back in as the guest. SDK calls
 * go out as whoever signed in last, so the order matters. showsMessages comes from
 * UserMessageActivityTest and polls the message screen for a text.
 */
package com.dradafen.iot.view.message;

import static com.dradafen.iot.view.message.UserMessageActivityTest.showsMessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UserMessageShareTest {

    /**
     * One cloud per class, started before and stopped after both tests.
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

    /** A device shared: the owner's log tab lists it, and the one it is shared with finds it on the message tab. */
    @Test
    public void sharedDeviceShowsInTheLogAndTheMessages() {
        // The guest signs in first so the account exists before anything is shared to it.
        CloudSession.signIn(server, "cloud23-guest@example.com", "secret12");
        // Leaves the owner signed in and returns the hid of the owner's new home Barn.
        int hid = CloudSession.signInWithHome(server, "cloud23-owner@example.com", "Barn");
        // Device 2311 goes into that home; the share below names it by the same number.
        DeviceHome.addGroupable(hid, 2311, "00020101000402", "Barn lamp");
        Result<Object> shared = new Result<>();
        SYSdk.getShareManager().shareDeviceToUser(2311, "cloud23-guest@example.com", (Result) shared);
        shared.await();
        // Still signed in as the owner, so this is the owner's view of the share.
        assertTrue(showsMessages("shared with cloud23-guest@example.com"));

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("cloud23-guest@example.com", "secret12", "86", login);
        login.await();
        // After the guest logs in, the same screen shows the guest's side.
        assertTrue(showsMessages("device shared with you"));
    }

    /**
     * An invitation's row, under its date header that reads the date alone, is a short row (its icon beside its
     * words) with Agree and Refuse in sight; a touch on Agree makes the home one of the guest's homes.
     */
    @Test
    public void agreeOnAnInvitationJoinsTheHome() {
        CloudSession.signIn(server, "cloud24-guest@example.com", "secret12");
        int hid = CloudSession.signInWithHome(server, "cloud24-owner@example.com", "Cabin");
        Result<Object> invite = new Result<>();
        SYSdk.getMemberInstance().addHomeShareMember(hid, "cloud24-guest@example.com", "Guest", 9, (Result) invite);
        invite.await();
        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("cloud24-guest@example.com", "secret12", "86", login);
        login.await();

        Activity messages = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class).putExtra("intentCode", 0))
                .setup().get();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found row back out.
        View[] row = new View[1];
        assertTrue(TestCloud.idleUntil(() -> {
            ArrayList<View> found = new ArrayList<>();
            messages.getWindow().getDecorView().findViewsWithText(found, "invitation to home Cabin", View.FIND_VIEWS_WITH_TEXT);
            // The text view's parent is taken as the row holding the buttons. The wait goes on
            // until Agree is shown, not just until the text appears.
            row[0] = found.isEmpty() ? null : (View) found.get(0).getParent();
            return row[0] != null && row[0].findViewById(R.id.btn_agree).isShown();
        }));
        assertEquals("Agree", ((TextView) row[0].findViewById(R.id.btn_agree)).getText().toString());
        assertEquals("Refuse", ((TextView) row[0].findViewById(R.id.btn_refuse)).getText().toString());
        // The row's parent is the list item. A height under 200 px at this class's screen
        // qualifiers stands for a short row.
        View item = (View) row[0].getParent();
        assertTrue(item.getHeight() + " px", item.getHeight() < 200);
        // getGlobalVisibleRect returns false when a view is clipped out of sight, so both buttons
        // must really be on screen, not merely set visible.
        assertTrue(row[0].findViewById(R.id.btn_agree).getGlobalVisibleRect(new Rect())
                && row[0].findViewById(R.id.btn_refuse).getGlobalVisibleRect(new Rect()));
        // The list's first two rows must be the date header, formatted with
        // MessageSection.dateFormat for today, then the home name. This holds because the
        // invitation was just sent.
        assertEquals(Arrays.asList(MessageSection.dateFormat.format(new Date()), "Cabin"),
                ScreenText.rows((RecyclerView) item.getParent()).subList(0, 2));

        Touch.tap(row[0].findViewById(R.id.btn_agree));
        // Agree disappearing from the row shows that the app has taken the answer.
        assertTrue(TestCloud.idleUntil(() -> !row[0].findViewById(R.id.btn_agree).isShown()));
        Result<List<HomeModel>> homes = new Result<>();
        // Unlike the cache check in the notice test, this asks the cloud for the guest's homes.
        SYSdk.getHomeInstance().getHomeList(homes);
        assertTrue(homes.await().stream().anyMatch(home -> "Cabin".equals(home.getHomeName())));
    }
}
