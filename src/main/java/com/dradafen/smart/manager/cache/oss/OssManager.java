/*
 * Holds the process-wide OSS token info and client. The first getInstance reuses the token JSON
 * stored through SpUtil while its overtime lies ahead of the clock; otherwise it clears it and
 * asks the server through HttpManager. initOss records the info at once and builds the client on
 * the SDK executor via OssClientInitTask. requesting marks a token request in flight and is
 * cleared by the callbacks on success or error and by reset.
 */
package com.dradafen.smart.manager.cache.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.retrofit.ApiCallback;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import app.sdk.SmartSdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** * desc OSS Manager */

public class OssManager {

    private static volatile OssManager instance;

    private retrofit2.Call<String> tokenCall;
    private OssInfo ossInfo;
    AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Written by OssClientInitTask and null until that task has run.
     */
    OSS client;
    boolean initialized;

    private OssManager() {
        String tokenCache = (String) SpUtil.getValue("DATA_USER_OSS_TOKEN", "");
        OssTokenCallback ossTokenCallback = new OssTokenCallback(this);
        if (!TextUtils.isEmpty(tokenCache)) {
            Gson gson = new Gson();
            OssInfo ossInfo = gson.fromJson(tokenCache, new OssInfoTypeToken(this).getType());
            // overtime is compared with currentTimeMillis, so it is an absolute time in
            // milliseconds; e.g. 5000 at clock 4000 reuses the cache.
            if (ossInfo != null && ossInfo.getOvertime() > System.currentTimeMillis()) {
                LogUtil.i("OSSManager", "initOssFromCache");
                this.initOss(ossInfo);
            } else {
                SpUtil.remove("DATA_USER_OSS_TOKEN");//token清除
                requesting.set(true);
                HttpManager.getInstance().getOssToken(ossTokenCallback);
            }
        } else {
            requesting.set(true);
            HttpManager.getInstance().getOssToken(ossTokenCallback);
        }
    }

    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    /**
     * Cancels only the request started by ensureValidToken; the next getInstance builds a new
     * manager that, with the cached token gone, requests a fresh one.
     */
    public void reset() {
        if (tokenCall != null) {
            tokenCall.cancel();
        }
        requesting.set(false);
        instance = null;

        SpUtil.remove("DATA_USER_OSS_TOKEN");//token清除
    }

    public OSS getClient() {
        return client;
    }

    /**
     * Between this call and the task running, getOssInfo is non-null while getClient may still be
     * null.
     */
    public void initOss(OssInfo info) {
        ossInfo = info;
        LogUtil.i("OSSManager", "开始初始化 initOss");

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(),
                info.getSecretKeyId(), info.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connection and socket timeouts, at most 5 concurrent requests and 2 retries.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        SmartSdk.getInstance().getExecutor().execute(new OssClientInitTask(this, info, credentialProvider, conf));
    }

    /**
     * callback.onSuccess runs at once when the token is current or a request is already in flight,
     * without waiting for it, and after a new request succeeds; on error it is never called.
     */
    public void ensureValidToken(final OssCallback callback) {

        if (ossInfo != null && ossInfo.getOvertime() >= System.currentTimeMillis()) {//当前token还未过期
            LogUtil.i("OSSManager", "当前oss token还在有效期，直接回调成功");
            callback.onSuccess();
        } else {
            LogUtil.i("OSSManager", "当前oss token失效，判断是否需要请求新的");
            if (!requesting.get()) {
                SpUtil.remove("DATA_USER_OSS_TOKEN");//token清除
                requesting.set(true);
                tokenCall = HttpManager.getInstance().getOssToken(new ApiCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        requesting.set(false);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        result = (Boolean) result;
                        requesting.set(false);
                        callback.onSuccess();
                    }
                });
                LogUtil.i("OSSManager", "当前未请求,开始请求oss数据");
            } else {
                LogUtil.i("OSSManager", "当前已在请求中...,不请求oss token");
                callback.onSuccess();
            }
        }
    }

    public interface OssCallback {
        void onSuccess();
    }
}
