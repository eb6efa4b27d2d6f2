/*
 * Turns each Retrofit string response into one call of dispatchResult, and sends transport
 * failures to SimpleFailureTask on a new thread. It has no special handling for statuses 404, 405
 * or 502: any non-empty body or error body is parsed as JSON. For error codes other than "1",
 * "hRC" is preferred over "hRD" as the message. A failure before any result has been dispatched is
 * reported as ERROR_109.
 */
package com.dradafen.smart.manager.retrofit;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SimpleResponseCallback implements Callback<String> {

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        LogUtil.d("RequestCallbcak", AppHelper.newBuilder("onFailure() called with: t = [").append(t.toString()).append("] ").toString());
        // The error is reported from SimpleFailureTask after its availability check, not on this
        // thread.
        new Thread(new SimpleFailureTask(SimpleResponseCallback.this, t)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        LogUtil.d("RequestCallbcak", AppHelper.newBuilder("onResponse() called with : response = [").append(response.body()).append("] code = ").append(response.code()).toString());
        // This flag stops the catch block from reporting ERROR_109 after a result was already
        // dispatched, for example when a listener throws.
        final AtomicBoolean hasDispatch = new AtomicBoolean(false);
        try {
            String res_str = null;
            // A 404 whose error body is JSON is parsed like any other status. A body that is not
            // JSON throws, and the request is reported as ERROR_109.
            if (response.code() == 200) {
                res_str = response.body();
            } else if (response.errorBody() != null) {
                res_str = response.errorBody().string();
            }
            if (!TextUtils.isEmpty(res_str)) {
                JSONObject object = new JSONObject(res_str);
                // Both keys are required even on success. If one is missing, getString throws and
                // the request is reported as ERROR_109.
                final String errorCode = object.getString("hRA");
                final String errorMsg = object.getString("hRD");
                // 判断请求返回值状态码  如果是1再把hRC的值直接回调出去
                if (errorCode.equals("1")) {
                    String getString = object.getString("hRC");
                    hasDispatch.set(true);
                    // On success the payload travels in the errorCode argument, with a null
                    // throwable and message.
                    SimpleResponseCallback.this.dispatchResult(null, getString, null);
                } else {
                    if (errorCode.equals("10100")) {
                        // The session is cleared before the caller hears the error, and the
                        // listener is told last.
                        SmartSdk.getInstance().logout();
                        hasDispatch.set(true);
                        SimpleResponseCallback.this.dispatchResult(new Throwable(), errorCode, errorMsg);
                        ListenerManager.getInstance().onUserDiffLogin();
                    } else if (errorCode.equals("10184")) {
                        SmartSdk.getInstance().logout();
                        hasDispatch.set(true);
                        SimpleResponseCallback.this.dispatchResult(new Throwable(), errorCode, errorMsg);
                        ListenerManager.getInstance().onUserOverdue();
                    } else {
                        // For example, {"hRA":"2","hRD":"x","hRC":"y"} dispatches ("2","y").
                        // Without "hRC" it dispatches ("2","x").
                        String msg = object.has("hRC") ? object.getString("hRC") : errorMsg;
                        hasDispatch.set(true);
                        SimpleResponseCallback.this.dispatchResult(new Throwable(), errorCode, msg);
                    }
                }
            } else {
                hasDispatch.set(true);
                // This branch is reached for an empty body, or when a non-200 success status such
                // as 204 leaves both the body and the error body unread.
                SimpleResponseCallback.this.dispatchResult(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (!hasDispatch.get()) {
                dispatchResult(new Throwable(), Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
            }
        }
    }

    public abstract void dispatchResult(Throwable t, String errorCode, String errorMsg);
}
