package com.dradafen.smart.manager.retrofit.api;

import static org.junit.Assert.assertTrue;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A home list answer that the app cannot read (here one with no list of homes) reaches the caller
 * as an error, through each of the three ways the app asks for the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListErrorTest {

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
    public void unreadableHomeListIsAnError() {
        CloudSession.signIn(server, "home-list-error@example.com", "secret12");
        Answer answer = new Answer();
        answerWithNoHomes(new HomeStatusCallback(HttpManager.getInstance(), answer));
        assertTrue("no error", TestCloud.idleUntil(() -> answer.error != null));
    }

    @Test
    public void unreadableRefreshedHomeListIsAnError() {
        CloudSession.signIn(server, "home-list-refresh-error@example.com", "secret12");
        Answer answer = new Answer();
        answerWithNoHomes(new HomeStatusRefreshCallback(HttpManager.getInstance(), answer));
        assertTrue("no error", TestCloud.idleUntil(() -> answer.error != null));
    }

    @Test
    public void unreadableCachedHomeListIsAnError() {
        CloudSession.signIn(server, "home-list-cached-error@example.com", "secret12");
        Answer answer = new Answer();
        answerWithNoHomes(new HomeStatusSafeCallback(HttpManager.getInstance(), answer));
        assertTrue("no error", TestCloud.idleUntil(() -> answer.error != null));
    }

    /** The cloud's answer accepted (hRA 1) with an empty object as its content. */
    private static void answerWithNoHomes(BaseResponseCallback callback) {
        callback.dispatchResult(null, "{}", null);
    }

    private static class Answer implements ResultCallBack<Object> {
        volatile String error;

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(String code, String msg) {
            error = code + " " + msg;
        }
    }
}
