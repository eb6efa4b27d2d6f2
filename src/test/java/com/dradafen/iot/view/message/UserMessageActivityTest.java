package com.dradafen.iot.view.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Messages from the "my" area: an invitation the cloud holds for the user shows in the message
 * list, and shows again from the app's cache when the cloud does not answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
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

        // Opened again while the cloud is away, the list shows the messages kept from its last answer.
        server.stop();
        assertTrue(showsMessages("invitation to home Lake house"));
    }

    /** Opens the message screen as the "my" area does and waits until it shows text. */
    static boolean showsMessages(String text) {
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
