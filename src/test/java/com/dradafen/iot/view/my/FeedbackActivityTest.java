package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dradafen.sdk.SYSdk;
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

/** Feedback from the help centre: the form, its submit button and the feedback the cloud then lists. */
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
}
