/*
 * Turns a Retrofit call's outcome into a single abstract callback(Throwable, code, msg) call. A
 * transport failure or any non-success result passes a non-null Throwable with a code and message.
 * A JSON body whose code is "200" passes a null Throwable and puts the text of its data field, or
 * "", in the code argument. The anonymous subclasses in CameraRequestManager branch on whether the
 * Throwable is null.
 */
package com.videogo.http;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CameraRequestCallback implements Callback<String> {

    private static final String TAG = "RequestCallbcak";

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Every transport failure, such as no connection, a timeout or a cancelled call, maps to
        // code "100" with a network-error message.
        callback(t, "100", "网络异常,请检查网络后再试");
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Set just before each callback, so that an exception thrown from inside callback does not
        // lead to a second "109" callback in the catch.
        AtomicBoolean isExpectedReq = new AtomicBoolean(false);
        // callback runs inside this try, so an exception thrown by a subclass is caught and
        // only logged.
        try {
            String body = null;
            // Non-200 responses read errorBody, so a server that sends its JSON error with a
            // non-200 status is still parsed for code and msg.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                body = response.body();
            } else if (response.errorBody() != null) {
                body = response.errorBody().string();

            }
            // An empty body from either branch is reported with the HTTP status and message.
            if (!TextUtils.isEmpty(body)) {
                JSONObject requestResult = new JSONObject(body);
                // getString throws if the field is missing. For example, a body of {} fails here
                // before the flag is set and ends as callback "109", and so does a body that is
                // not JSON.
                String code = requestResult.getString("code");
                String msg = requestResult.getString("msg");

                isExpectedReq.set(true);
                if ("200".equalsIgnoreCase(code)) {
                    if (requestResult.has("data")) {
                        // The data text goes in the code slot and msg is null. Objects and arrays
                        // render as JSON text, for example {"a":1}.
                        callback(null, requestResult.get("data").toString(), null);
                    } else {
                        callback(null, "", null);
                    }
                } else {

                    // The empty Throwable only marks failure; the server's code and msg carry the
                    // detail.
                    callback(new Throwable(), code, msg);
                }
            } else {
                isExpectedReq.set(true);
                callback(new Throwable(), String.valueOf(response.code()), response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!isExpectedReq.get()) {
                // Only a failure while reading or parsing the body reaches this line with the flag
                // still false.
                callback(new Throwable(), "109", "程序异常");
            }
        }
    }


    /**
     * Invoked once per request outcome. When e is null, code holds the data JSON text; otherwise
     * code and msg describe the error.
     */
    public abstract void callback(Throwable e, String code, String msg);
}
