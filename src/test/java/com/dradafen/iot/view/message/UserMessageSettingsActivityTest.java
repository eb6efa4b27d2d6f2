/*
 * Follows the path from the message list's settings button to the settings screen and taps its
 * toggle. It then checks three things: the cloud's ignore status, that the latest dialog has
 * closed, and which icon the toggle shows.
 */
package com.dradafen.iot.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.MessageInfoResult;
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

/** The message settings, opened from the message list's setting button: the ignore switch reaches the cloud. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageSettingsActivityTest {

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
    public void ignoreSwitchReachesTheCloud() {
        // Signs in first so the SDK calls made from both screens carry a session.
        CloudSession.signIn(server, "appfix-msg@example.com", "secret12");
        Activity messages = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class).putExtra("intentCode", 0))
                .setup().get();
        messages.findViewById(R.id.tb_setting).performClick();
        // Robolectric only records the Intent the button would start; the test passes it to
        // buildActivity by hand.
        Intent next = shadowOf(messages).getNextStartedActivity();
        UserMessageSettingsActivity settings = Robolectric.buildActivity(UserMessageSettingsActivity.class, next).setup().get();
        ImageView toggle = (ImageView) settings.findViewById(R.id.item_icon);

        toggle.performClick();

        // Each poll calls ignoreStatus, which asks the cloud afresh, so the wait lasts until the
        // toggle's request has reached the server and the status reads 1.
        assertTrue("the cloud ignores messages", TestCloud.idleUntil(() -> ignoreStatus() == 1));
        // The toggle is expected to have shown a dialog, since getLatestDialog returns null when
        // none was shown and this line would then throw.
        assertTrue(TestCloud.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // getCreatedFromResId names the resource the drawable was loaded from, so the check tells
        // which icon is shown rather than how it looks.
        assertEquals(R.mipmap.ic_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    private static int ignoreStatus() {
        // await blocks until the SDK calls back and returns the fetched info.
        Result<MessageInfoResult> info = new Result<>();
        SYSdk.getCommonInstance().userGetMessageInfos(info);
        return info.await().getMessageIgnoreStatus();
    }
}
