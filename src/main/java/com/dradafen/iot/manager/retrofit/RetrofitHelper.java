/*
 * Holds the app's two Retrofit instances, both pointed at the server URL from GoodTimeSmartSDK:
 * one has 15-second and one has 70-second connect, read and write timeouts. Callers get a single
 * lazily created instance and ask it for a RetrofitService proxy. reset rebuilds both instances,
 * so the current server URL is read again.
 */
package com.dradafen.iot.manager.retrofit;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.videogo.http.StringConverterFactory;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static RetrofitHelper instance;
    private Retrofit mRetrofit = null;
    private Retrofit mRetrofitLongTimeout = null;
    private RetrofitHelper(){
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized RetrofitHelper getInstance() {
        if (instance==null){
            instance = new RetrofitHelper();
        }
        return instance;
    }

    private void init() {
        // The string converter is added before Gson, and Retrofit uses the first factory that
        // accepts a type, so Call<String> responses arrive as raw text.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(GoodTimeSmartSDK.getInstance().getServerUrl())
                .client(initOkHttp())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        mRetrofitLongTimeout = new Retrofit.Builder()
                .baseUrl(GoodTimeSmartSDK.getInstance().getServerUrl())
                .client(initOkHttpLongTimeout())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
    }

    /**
     * Service proxies obtained before reset stay bound to the old Retrofit instances; call
     * getService again afterwards.
     */
    public void reset(){
        init();
    }

    @NonNull
    private OkHttpClient initOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    @NonNull
    private OkHttpClient initOkHttpLongTimeout() {
        return new OkHttpClient.Builder()
                .connectTimeout(70, TimeUnit.SECONDS)
                .readTimeout(70, TimeUnit.SECONDS)
                .writeTimeout(70, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Creates a new proxy on every call rather than caching one.
     */
    public RetrofitService getService(){
        return mRetrofit.create(RetrofitService.class);
    }



    public RetrofitService getLongTimeoutService(){
        return mRetrofitLongTimeout.create(RetrofitService.class);
    }
}
