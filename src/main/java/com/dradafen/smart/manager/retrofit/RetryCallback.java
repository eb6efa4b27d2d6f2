/*
 * Adds delayed retries before falling back to BaseResponseCallback's failure handling. Each
 * failure with retries left schedules a clone of the call 3000 ms later on the Timer. The clone is
 * enqueued with this same callback, so the counter is shared across attempts. Any response,
 * including an error status, cancels the timer and goes on to the normal parsing.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.smart.common.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.helper.AppHelper;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RetryCallback extends BaseResponseCallback {

    int retryCount = 3;

    int retryDelay = 3000;
    Timer retryTimer = new Timer();


    @Override
    public void onFailure(final Call<String> call, Throwable t) {
        LogUtil.d("RequestRetryCallback", AppHelper.newBuilder("Request retry count").append(retryCount).toString());
        // This is a post-decrement. Starting at 3, failures one to three each schedule a retry,
        // and the fourth failure is reported after the counter drops from 0 to -1.
        if (retryCount-- > 0) {
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A Retrofit Call can run only once, so a clone is enqueued instead.
                    call.clone().enqueue(RetryCallback.this);
                }
            }, retryDelay);
        } else {
            // Once cancelled, the Timer cannot schedule again, so this callback instance cannot
            // retry any later request.
            retryTimer.cancel();
            super.onFailure(call, t);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        retryTimer.cancel();
        super.onResponse(call, response);
    }
}
