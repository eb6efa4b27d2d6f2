/*
 * Holds the OkHttp client and Retrofit instance shared by camera requests. They are built with
 * 15-second timeouts, the string converters, and a base URL from the cloud.url system property or
 * a built-in default. getService creates service proxies from the current Retrofit, clearConnect
 * cancels queued and running calls, and reset rebuilds both the client and Retrofit.
 */
package com.videogo.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CameraRetrofitManager {
    private static CameraRetrofitManager instance;

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit = null;
    int httpTimeout = 15;
    private String url = System.getProperty("cloud.url", "https://open.ys7.com");

    public static synchronized CameraRetrofitManager getInstance() {
        if (instance == null) {

            instance = new CameraRetrofitManager();
        }
        return instance;

    }

    private CameraRetrofitManager() {
        init();
    }

    private void init() {
        mOkHttpClient = initOkHttp(httpTimeout);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.client(mOkHttpClient);
        builder.addConverterFactory(StringConverterFactory.create());
        mRetrofit = builder.build();
    }

    private OkHttpClient initOkHttp(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Failed connections are not retried, so they reach callers as onFailure.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        return builder.build();
    }

    public void clearConnect() {

        mOkHttpClient.dispatcher().cancelAll();

    }

    public CameraRetrofitService getService() {
        return mRetrofit.create(CameraRetrofitService.class);
    }

    public void reset() {
        // Calls already created keep the previous client, so clearConnect on the new client does
        // not cancel them.
        init();
    }
}
