/*
 * Wraps a string as an OkHttp request body with the UTF-8 JSON media type, logging the string at
 * error level before building the body.
 */
package com.videogo.http;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CameraRequestBodyManager {
    private static final String TAG = "RequestBodyManager";


    private static RequestBody getBody(String str) {
        Log.e(TAG, "getRequestGsonBody() called with: str = [" + str + "]");
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    public static RequestBody getAutoGroupDeviceList(){
        return null;
    }
}
