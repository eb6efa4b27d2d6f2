/*
 * Drives an invitation end to end between two sides. The owner's side talks to the test cloud
 * through raw HTTP calls built by ownerCall. The invitee's side is the real app under Robolectric,
 * signed in through DeviceHome.addDevice and sitting on MainActivity. The test waits for the app's
 * u/{userId} subscription before the owner invites, so the push is not missed. It then taps OK on
 * the dialog and checks both the SDK's cached home list and the message screen.
 */
package com.dradafen.iot.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.dialog.AlertMessageDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * An invitation reaches the invitee at once: with the invitee's home page open, the owner's
 * invitation pops up as the invitation dialog; OK joins the home, and the message list then shows
 * the invitation agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InvitationNoticeTest {

    /**
     * One cloud serves the whole class; startCloud sets it, and getCheckCode and every ownerCall
     * go to it.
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
    public void invitationPopsUpAndOkJoinsTheHome() throws Exception {
        // The owner, on another phone: signed up with a home of their own.
        ownerCall("u-app/auth/user/get/checkCode.do", null, "{\"account\":\"notice-owner@example.com\"}");
        // Registration needs the check code that the server issued for the checkCode.do call just
        // above, so the two calls must stay in this order. The answer's loginToken is the owner's
        // token for every later call.
        String owner = ownerCall("u-app/auth/user/register.do", null, "{\"account\":\"notice-owner@example.com\","
                + "\"password\":\"secret12\",\"checkCode\":\"" + server.getCheckCode("notice-owner@example.com") + "\"}")
                .get("loginToken").getAsString();
        // The invitation names this hid, which is why the popup later reads the home name Cabin.
        int cabin = ownerCall("u-app/auth/home/user/add/home.do", owner, "{\"homeName\":\"Cabin\"}").get("hid").getAsInt();
        // The invitee's app, on the broker with a home of its own, on its home page.
        DeviceHome.addDevice(server, "notice-guest@example.com", 4761, "00020101000402", "Kettle");
        // With the invitee signed in, opening MainActivity starts the app's link to the broker;
        // the user id read next comes from the SDK cache.
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        int guest = SYSdk.getCacheInstance().getUserId();
        // The invitation is pushed on u/{userId}, and an invite sent before this subscription
        // exists could be lost, so the test blocks here first.
        DeviceHome.waitFor("the user's topic subscribed", () -> DeviceHome.subscribedTopics().containsKey("u/" + guest));

        // Sent with the owner's token and the guest's account as member; userType 9 is passed as
        // it stands.
        ownerCall("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do", owner, "{\"hid\":" + cabin
                + ",\"memberAccount\":\"notice-guest@example.com\",\"memberName\":\"Guest\",\"userType\":9}");

        // idleUntil runs the main looper until the condition holds, or returns false if it gives
        // up. Checking the dialog's class keeps an unrelated dialog from passing.
        assertTrue("the invitation dialog shows", TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertMessageDialog));
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(invitation).contains("invitation to home Cabin"));
        // OK is what accepts the invitation. The check below polls the SDK cache rather than the
        // cloud, so it passes only once the app has refreshed its own home list.
        Touch.tap(invitation.findViewById(R.id.alert_ok));
        assertTrue("the home joined", TestCloud.idleUntil(() -> SYSdk.getCacheInstance().getHomeList().stream()
                .anyMatch(home -> "Cabin".equals(home.getHomeName()))));

        // intentCode 0 is the extra the message screen is opened with here and in the other
        // message tests.
        Activity messages = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class).putExtra("intentCode", 0))
                .setup().get();
        // The label comes from resources, so the check follows the app's own wording.
        String agreed = messages.getString(R.string.user_message_page_agreed);
        assertTrue("the invitation shows agreed", TestCloud.idleUntil(() -> ScreenText.of(messages).contains(agreed)));
        List<String> texts = ScreenText.of(messages);
        assertTrue(texts.contains("invitation to home Cabin"));
        // An agreed row must no longer offer Agree; the texts are the failure message, so a
        // leftover button shows in the report.
        assertFalse(texts.toString(), texts.contains("Agree"));
    }

    /** A call the owner's app makes to the cloud (payload under hG, session token under hC); returns its data. */
    private static JsonObject ownerCall(String path, String token, String payload) throws IOException {
        // The body wraps the payload under hG and the token under hC. A null token is stored by
        // addProperty as JSON null, as for the calls made before sign-up.
        JsonObject request = new JsonObject();
        // The payload is parsed rather than added as text, so it goes out as a nested object; a
        // malformed payload throws here.
        request.add("hG", JsonParser.parseString(payload));
        request.addProperty("hC", token);
        HttpURLConnection http = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        http.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream, or the connection refuses to take a body.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and waits for the answer; an HTTP error
        // status throws IOException here instead of reaching the assert.
        try (InputStream in = http.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any answer whose hRA is not "1" fails the test, with the whole answer as the
            // message.
            assertEquals(answer.toString(), "1", answer.get("hRA").getAsString());
            // If hRC is not an object, as with the check-code call, the result is null, so callers
            // may only chain .get on calls that return an object.
            return answer.get("hRC").isJsonObject() ? answer.getAsJsonObject("hRC") : null;
        }
    }
}
