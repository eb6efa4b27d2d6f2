package com.dradafen.iot.view.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;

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

import java.util.ArrayList;

/** Messages from the "my" area: invitations and shared devices on the message tab, the home's log on the log tab. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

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
    public void invitationShowsInTheMessageList() {
        CloudSession.signIn(server, "guest@example.com", "secret34");
        CloudSession.signIn(server, "owner@example.com", "secret56");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Lake house", "", new ArrayList<>(), home);
        Result<Object> invite = new Result<>();
        SYSdk.getMemberInstance().addHomeShareMember(home.await(), "guest@example.com", "Guest", 9, (Result) invite);
        invite.await();
        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("guest@example.com", "secret34", "86", login);
        login.await();

        assertTrue(showsMessages("invitation to home Lake house"));
    }

    /** A device shared: the owner's log tab lists it, and the one it is shared with finds it on the message tab. */
    @Test
    public void sharedDeviceShowsInTheLogAndTheMessages() {
        CloudSession.signIn(server, "cloud23-guest@example.com", "secret12");
        int hid = CloudSession.signInWithHome(server, "cloud23-owner@example.com", "Barn");
        DeviceHome.addGroupable(hid, 2311, "00020101000402", "Barn lamp");
        Result<Object> shared = new Result<>();
        SYSdk.getShareManager().shareDeviceToUser(2311, "cloud23-guest@example.com", (Result) shared);
        shared.await();
        assertTrue(showsMessages("shared with cloud23-guest@example.com"));

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("cloud23-guest@example.com", "secret12", "86", login);
        login.await();
        assertTrue(showsMessages("device shared with you"));
    }

    /** Opens the message screen as the "my" area does and waits until it shows text. */
    private static boolean showsMessages(String text) {
        Activity messages = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class).putExtra("intentCode", 0))
                .setup().get();
        View root = messages.getWindow().getDecorView();
        return TestCloud.idleUntil(() -> {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }
}
