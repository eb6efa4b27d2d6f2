/*
 * Drives the help-centre feedback screens against a local test cloud that is started once for the
 * whole class. Each test signs in its own account, sends questions through the form or straight
 * through the SDK, then opens the list or a thread screen and waits on the cloud's answers. All
 * tests share the static server, and their sign-in addresses differ, so each account holds only
 * the threads its own test makes; this lets get(0) pick the thread just made. The row helpers
 * return null until the RecyclerView has laid the row out, so TestCloud.idleUntil can keep
 * retrying them.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Feedback from the help centre: the form, its submit button and the feedback the cloud then
 * lists; an answer unread until it is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Started before the first test and stopped after the last; every test in the class talks to
     * this one instance.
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
    public void submittedFeedbackIsListedByTheCloud() {
        CloudSession.signIn(server, "feedback@example.com", "secret90");
        Activity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_feedback_title)).setText("Lamp");
        ((EditText) form.findViewById(R.id.et_feedback)).setText("The hall lamp blinks twice");
        form.findViewById(R.id.bt_ok).performClick();
        // The form finishes only once the submission has gone through, so waiting on isFinishing
        // keeps the list fetch below from running before the upload.
        assertTrue(TestCloud.idleUntil(form::isFinishing));

        Result<List<FeedbackInfo>> list = new Result<>();
        // The cloud is asked directly through the SDK, so the check does not depend on how the
        // list screen renders.
        SYSdk.getCommonInstance().getFeedbackList(list);
        FeedbackInfo sent = list.await().get(0);
        assertEquals("Lamp", sent.getFeedbackTitle());
        assertEquals("The hall lamp blinks twice", sent.getFeedbackDetailsList().get(0).getFdContent());
    }

    /** Feedback the help desk has answered shows a red dot; opened once, the next visit shows none. */
    @Test
    public void openedFeedbackShowsNoRedDotOnTheNextVisit() {
        CloudSession.signIn(server, "feedback-read@example.com", "secret90");
        FeedbackBean question = new FeedbackBean();
        question.setFeedbackTitle("Socket");
        question.setFdContent("The socket clicks at night");
        Result<Object> sent = new Result<>();
        SYSdk.getCommonInstance().addFeedback(question, sent);
        sent.await();
        Result<List<FeedbackInfo>> list = new Result<>();
        SYSdk.getCommonInstance().getFeedbackList(list);
        // The reply is added on the server side, so the thread holds an answer the user has not
        // yet opened.
        server.replyFeedback(list.await().get(0).getFeedbackId(), "Its relay clicks");

        FeedbackListActivity first = openList();
        // The list loads asynchronously, and the first row must be laid out before its dot's
        // visibility can be read, so the check polls.
        assertTrue("the red dot shows", TestCloud.idleUntil(() -> redDot(first) == View.VISIBLE));
        Touch.tap(first.mRv.findViewHolderForAdapterPosition(0).itemView);
        Activity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // Waits until some text on the screen ends with the reply, so the details screen has
        // loaded the answered thread before the list is opened again.
        assertTrue(TestCloud.idleUntil(() -> ScreenText.of(details).stream().anyMatch(t -> t.endsWith("Its relay clicks"))));

        FeedbackListActivity next = openList();
        // The null check comes first because redDot returns a boxed Integer, and comparing a null
        // with View.VISIBLE would throw on unboxing; a row must exist before its dot can count as
        // hidden.
        assertTrue("the red dot is gone", TestCloud.idleUntil(() -> redDot(next) != null && redDot(next) != View.VISIBLE));
    }

    /**
     * A thread of question, reply, question: the user's entries read apart from the reply, and
     * Unsolved and Solved show once, under the last entry.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void threadShowsTheAnswerButtonsUnderItsLastEntryOnly() {
        CloudSession.signIn(server, "feedback-thread@example.com", "secret90");
        // An id of 0 opens a new thread, and ask returns the id the cloud gave it; the reply below
        // goes to that id.
        int id = ask(0, "The plug drops off Wi-Fi");
        server.replyFeedback(id, "Move it nearer the router");
        FeedbackListActivity list = openList();
        assertTrue(TestCloud.idleUntil(() -> redDot(list) != null));
        Touch.tap(list.mRv.findViewHolderForAdapterPosition(0).itemView);
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Two rows are expected: the question and the reply.
        assertTrue(TestCloud.idleUntil(() -> details.mRv.getAdapter().getItemCount() == 2));

        Touch.tap(details.btSubmit);
        ShadowActivity.IntentForResult toForm = shadowOf(details).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(FeedbackActivity.class, toForm.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_feedback)).setText("It still drops off");
        Touch.tap(form.findViewById(R.id.bt_ok));
        assertTrue(TestCloud.idleUntil(form::isFinishing));
        // Robolectric does not deliver the form's result on its own; handing RESULT_OK back here
        // is what lets the details screen show the third entry.
        shadowOf(details).receiveResult(toForm.intent, Activity.RESULT_OK, new Intent());
        // Both the count and the holder at position 2 are awaited, since the adapter can hold
        // three items before the third row is laid out.
        assertTrue(TestCloud.idleUntil(() -> details.mRv.getAdapter().getItemCount() == 3
                && details.mRv.findViewHolderForAdapterPosition(2) != null));

        // Both prefixes are read from the app's resources, so the expected texts follow whatever
        // those strings hold.
        String mine = details.getString(R.string.x0189);
        String reply = details.getString(R.string.x0190);
        String[] entries = {mine + "The plug drops off Wi-Fi", reply + "Move it nearer the router", mine + "It still drops off"};
        for (int i = 0; i < 3; i++) {
            View row = details.mRv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(entries[i], ((TextView) row.findViewById(R.id.item_context)).getText().toString());
            // isShown is true only when the button and all its ancestors are visible, so rows 0
            // and 1 pass whether the button itself or its container is hidden.
            assertEquals("row " + i, i == 2, row.findViewById(R.id.bt_unsolved).isShown());
            assertEquals("row " + i, i == 2, row.findViewById(R.id.bt_solved).isShown());
        }
    }

    /** Solved, chosen on a thread, reads on its highlight at 4.5:1 or more. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void chosenSolvedReads() {
        CloudSession.signIn(server, "feedback-solved@example.com", "secret90");
        // The new thread holds the question and the reply, two entries, so solved reads row 1.
        server.replyFeedback(ask(0, "The fan hums"), "Clean its blades");
        FeedbackListActivity list = openList();
        assertTrue(TestCloud.idleUntil(() -> redDot(list) != null));
        Touch.tap(list.mRv.findViewHolderForAdapterPosition(0).itemView);
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestCloud.idleUntil(() -> solved(details) != null));
        Touch.tap(solved(details));
        // The highlight is taken to be a GradientDrawable background, so the poll waits until the
        // tapped button has been redrawn with one.
        assertTrue(TestCloud.idleUntil(() -> solved(details) != null && solved(details).getBackground() instanceof GradientDrawable));
        TextView chosen = solved(details);
        // The fill is the default colour of the drawable's colour state list; for example, a ratio
        // of 4.2 fails the assertion below and 4.6 passes.
        int fill = ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor();
        double ratio = ScreenText.contrast(chosen.getCurrentTextColor(), fill);
        assertTrue("Solved reads at " + ratio, ratio >= 4.5);
    }

    /**
     * A question shown marked unsolved, and marked solved since, fetched again shows Solved
     * highlighted and Unsolved plain.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void questionSolvedSinceShowsOnlySolvedChosen() {
        CloudSession.signIn(server, "feedback-resolved@example.com", "secret90");
        int id = ask(0, "The heater beeps");
        Result<Object> unsolvedSet = new Result<>();
        // Status 1 is set before the screen opens; the wait below expects it to show as the
        // highlighted Unsolved button.
        SYSdk.getCommonInstance().solveFeedbackStatus(id, 1, unsolvedSet);
        unsolvedSet.await();
        FeedbackInfo thread = new FeedbackInfo();
        thread.setFeedbackId(id);
        // The screen takes its thread as a JSON FeedbackInfo under the "feed" extra; only the id
        // is filled in here.
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailsActivity.class)
                        .putExtra("feed", new Gson().toJson(thread))).setup().get();
        // The thread has a single entry, so button reads row 0.
        assertTrue(TestCloud.idleUntil(() -> button(details, R.id.bt_unsolved) != null
                && button(details, R.id.bt_unsolved).getBackground() instanceof GradientDrawable));

        Result<Object> solvedSet = new Result<>();
        SYSdk.getCommonInstance().solveFeedbackStatus(id, 2, solvedSet);
        solvedSet.await();
        // fetchFeedback reloads the thread on the screen that is already open, so status 2 is read
        // without rebuilding the activity.
        details.fetchFeedback();
        assertTrue(TestCloud.idleUntil(() -> button(details, R.id.bt_solved).getBackground() instanceof GradientDrawable));
        // Plain means no background at all: the earlier highlight must be removed, not just
        // recoloured.
        assertNull(button(details, R.id.bt_unsolved).getBackground());
    }

    /** A thread holding 19 of the user's own entries takes no new question. */
    @Test
    public void nineteenQuestionsRefuseATwentieth() {
        CloudSession.signIn(server, "feedback-limit@example.com", "secret90");
        // The first ask makes entry 1, and the loop adds entries 2 through 19, 18 more, for 19 of
        // the user's own entries.
        int id = ask(0, "Question 1");
        for (int i = 2; i <= 19; i++) {
            ask(id, "Question " + i);
        }
        FeedbackInfo thread = new FeedbackInfo();
        thread.setFeedbackId(id);
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailsActivity.class)
                        .putExtra("feed", new Gson().toJson(thread))).setup().get();
        // There are 19 rows because the thread has no reply.
        assertTrue(TestCloud.idleUntil(() -> details.mRv.getAdapter().getItemCount() == 19));

        Touch.tap(details.btSubmit);
        // At 19 entries, Submit shows the x0210 toast instead of opening the form, so no activity
        // is started.
        assertEquals(details.getString(R.string.x0210), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** The user asks in feedback id (0: a new thread); answers the thread's id. */
    private static int ask(int id, String words) {
        FeedbackBean question = new FeedbackBean();
        // For a follow-up, this id ties the entry to the existing thread; the title is the same
        // for every question.
        question.setFeedbackId(id);
        question.setFeedbackTitle("Plug");
        question.setFdContent(words);
        Result<Object> sent = new Result<>();
        SYSdk.getCommonInstance().addFeedback(question, sent);
        sent.await();
        // A follow-up already knows its thread id, so only a new thread needs the list fetch to
        // learn its id.
        if (id != 0) {
            return id;
        }
        Result<List<FeedbackInfo>> list = new Result<>();
        SYSdk.getCommonInstance().getFeedbackList(list);
        // The new thread is taken as the first in the list; in these tests each account has one
        // thread, so it is the only one.
        return list.await().get(0).getFeedbackId();
    }

    private static FeedbackListActivity openList() {
        // setup() takes the activity through create, start and resume, so its load from the cloud
        // has begun before the caller polls.
        return Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackListActivity.class)).setup().get();
    }

    /** The Solved button under the thread's last entry (its second), or null while that row is not laid out. */
    private static TextView solved(FeedbackDetailsActivity details) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, which
        // is why callers poll through this helper.
        RecyclerView.ViewHolder row = details.mRv.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView.findViewById(R.id.bt_solved);
    }

    /** The button id under a one-entry thread's entry, or null while that row is not laid out. */
    private static TextView button(FeedbackDetailsActivity details, int id) {
        RecyclerView.ViewHolder row = details.mRv.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView.findViewById(id);
    }

    /** The visibility of the first row's red dot, or null while the list shows no row. */
    private static Integer redDot(FeedbackListActivity list) {
        RecyclerView.ViewHolder row = list.mRv.findViewHolderForAdapterPosition(0);
        // The visibility constant is boxed so that null can stand for "no row yet".
        return row == null ? null : row.itemView.findViewById(R.id.item_red_small_tip_right).getVisibility();
    }
}
