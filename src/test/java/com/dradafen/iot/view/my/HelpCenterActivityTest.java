/*
 * Opens the help centre from the account page against the test cloud and checks both ends. The
 * list must show only questions published as top questions, and tapping a row must open the answer
 * screen, which loads the question's HTML into its WebView. Two questions are published first, one
 * flagged true and one false, so the list's exact content shows that the flag filters.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Help from the account page: the cloud's top questions listed, and a question's answer page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class HelpCenterActivityTest {

    /**
     * Shared by the class's test; started before it and stopped after it.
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
    public void listsTopQuestionsAndOpensTheAnswer() {
        CloudSession.signIn(server, "help@example.com", "secret12");
        // The last argument puts the question on the top list; the second question, marked false,
        // must stay off it.
        server.publishQuestion("How do I reset a lamp?", "<p>Switch it on and off five times.</p>", true);
        server.publishQuestion("Not on the list", "<p>Elsewhere</p>", false);
        Intent intent = MyPage.tap(R.id.si_feedback);
        assertEquals(HelpCenterActivity.class.getName(), intent.getComponent().getClassName());
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) help.findViewById(R.id.rv);
        // The adapter fills asynchronously from the cloud, so the test polls until a row appears
        // before reading the rows.
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() > 0));
        // The whole list's text is compared, so a second row, such as the unflagged question,
        // would fail the check.
        assertEquals("[How do I reset a lamp?]", ScreenText.rows(list).toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toAnswer = shadowOf(help).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), toAnswer.getComponent().getClassName());
        QuestionDetailsActivity answer = Robolectric.buildActivity(QuestionDetailsActivity.class, toAnswer).setup().get();
        WebView page = (WebView) answer.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call; the poll waits
        // until the answer has been fetched and loaded.
        assertTrue(TestCloud.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        // The HTML must reach the page unchanged.
        assertEquals("<p>Switch it on and off five times.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
