package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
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

import java.util.List;

/**
 * Feedback from the help centre: the form, its submit button and the feedback the cloud then
 * lists; an answer unread until it is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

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
        assertTrue(TestCloud.idleUntil(form::isFinishing));

        Result<List<FeedbackInfo>> list = new Result<>();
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
        server.replyFeedback(list.await().get(0).getFeedbackId(), "Its relay clicks");

        FeedbackListActivity first = openList();
        assertTrue("the red dot shows", TestCloud.idleUntil(() -> redDot(first) == View.VISIBLE));
        Touch.tap(first.mRv.findViewHolderForAdapterPosition(0).itemView);
        Activity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        assertTrue(TestCloud.idleUntil(() -> ScreenText.of(details).stream().anyMatch(t -> t.endsWith("Its relay clicks"))));

        FeedbackListActivity next = openList();
        assertTrue("the red dot is gone", TestCloud.idleUntil(() -> redDot(next) != null && redDot(next) != View.VISIBLE));
    }

    private static FeedbackListActivity openList() {
        return Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackListActivity.class)).setup().get();
    }

    /** The visibility of the first row's red dot, or null while the list shows no row. */
    private static Integer redDot(FeedbackListActivity list) {
        RecyclerView.ViewHolder row = list.mRv.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView.findViewById(R.id.item_red_small_tip_right).getVisibility();
    }
}
