/*
 * Turns the server's JSON reply into one call of the abstract callback method. An hRA of "1"
 * counts as success. An hRA of "10100" clears local app data and opens the login screen without
 * calling back. Any other code is reported as an error, with its text taken from HttpResponseError
 * when the code is known. Network failures and unparseable bodies are reported through callback
 * too.
 */
package com.dradafen.iot.manager.retrofit;

import android.app.Activity;
import android.content.Intent;

import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.view.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback implements Callback<String> {
    private static final String TAG = "RequestCallback";

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            String body = response.body();
            if (body != null) {
                // A body that is not JSON, or that lacks hRA (or hRC on success), throws
                // JSONException and is reported as ERROR_0 below.
                JSONObject jsonObject = new JSONObject(body);
                String hRA = jsonObject.getString("hRA");
                if (hRA.equals("1")) {
                    String hRC = jsonObject.getString("hRC");
                    // On success the hRC value travels in the second argument and the third is
                    // null.
                    callback(null, hRC, null);
                } else {
                    if (hRA.equals("10100")) {
                        // Login expired: clear local data and return to the login screen
                        ToastUtil.showToast(App.getApp(),
                                App.getApp().getString(R.string.global_tip_login_error));
                        try {
                            // Clearing is wrapped on its own, so a failure there still lets
                            // startLogin run.
                            GoodTimeSmartSDK.getInstance().clearAppData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startLogin();
                    } else {

                        // A missing hRD reads as empty text, and an hRA that isn't an integer is
                        // treated as an unknown code.
                        String hRD = jsonObject.optString("hRD");
                        HttpResponseError errorType = errorTypeOf(hRA);
                        if (errorType == null) {
                            // Unknown codes keep the server's hRD text; known codes replace it
                            // with the local message.
                            callback(new Throwable(), hRA, hRD);
                        } else {
                            callback(new Throwable(), hRA, errorType.getMsg());
                        }
                    }
                }
            } else {
                // Retrofit gives a null body for non-2xx responses, so those are reported as code
                // "0" as well.
                callback(new Throwable(), HttpResponseError.ERROR_0.getErrorCode() + "",
                        HttpResponseError.ERROR_0.getMsg());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                callback(e, HttpResponseError.ERROR_0.getErrorCode() + "",
                        HttpResponseError.ERROR_0.getMsg());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // Exceptions thrown from inside callback itself land here and are only printed.
            e.printStackTrace();
        }

    }

    private static HttpResponseError errorTypeOf(String hRA) {
        try {
            // "10001" gives ERROR_10001; "abc" or a number outside the int range gives null.
            return HttpResponseError.getErrorType(Integer.parseInt(hRA));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void startLogin() {
        // With no current activity the redirect is skipped, although app data was already cleared.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            AppManager.getInstance().currentActivity()
                    .startActivity(new Intent(activity, LoginActivity.class));
            // The login screen is started from the current activity first, while it is still
            // alive, and only then are all tracked activities finished.
            AppManager.getInstance().finishAllActivity();
        }
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d(TAG, "onFailure() called with: t = [" + t.toString() + "]");
        try {
            // Failures pass the code as null, so subclasses can tell transport errors apart from
            // server error codes.
            callback(t, null, App.getApp().getString(R.string.global_tip_network_error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * t is null only on success; the second argument holds hRC on success, the error code on a
     * server error and null on a network failure, and the third holds the message.
     */
    public abstract void callback(Throwable t, String hRA, String hRC);
}
