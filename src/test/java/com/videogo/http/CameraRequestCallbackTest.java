/*
 * Feeds hand-built retrofit responses straight into an anonymous CameraRequestCallback's
 * onResponse, with a null Call, and counts how often callback runs. A 500 reply with an empty body
 * must give one callback. A success with code 200 whose handler throws must not produce a second,
 * error callback.
 */
package com.videogo.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/** Each camera platform reply ends in exactly one callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraRequestCallbackTest {

    @Test
    public void errorStatusWithEmptyBodyIsReported() {
        List<String> codes = new ArrayList<>();
        new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                codes.add(code);
            }
        }.onResponse(null, Response.<String>error(500, ResponseBody.create(null, "")));
        assertEquals(1, codes.size());
    }

    @Test
    public void failingSuccessHandlerIsNotAlsoToldOfAnError() {
        List<String> codes = new ArrayList<>();
        new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                codes.add(code);
                // The handler throws only on the success call (e == null). An error call that
                // followed would be recorded without throwing, making the count 2.
                if (e == null) {
                    throw new IllegalStateException("success handler failed");
                }
            }
        }.onResponse(null, Response.success("{\"code\":\"200\",\"msg\":\"success\"}"));
        assertEquals(1, codes.size());
    }
}
