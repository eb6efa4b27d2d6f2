/*
 * Builds the OSS client off the calling thread, stores it and the initialized flag on the
 * OssManager, then posts an EventBus message so listeners learn it exists.
 */
package com.dradafen.smart.manager.cache.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.event.EventMsgFactory;

import org.greenrobot.eventbus.EventBus;

import app.sdk.SmartSdk;

/** * desc 初始化client */

class OssClientInitTask implements Runnable {
    OssClientInitTask(OssManager manager, OssInfo info, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.manager = manager;
        this.conf = conf;
        this.info = info;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Runs on the SDK executor, as submitted by OssManager.initOss.
     */
    public void run() {
        LogUtil.d("OSSManager", Thread.currentThread().getName() + "正在执行。。。");

        // Until this runs, OssManager.getClient returns null and OssImageUploader will not start
        // uploads.
        manager.client = new OSSClient(SmartSdk.getApplication(), info.getEndPoint(), credentialProvider, conf);
        manager.initialized = true;
        LogUtil.i("OSSManager", "初始化 initOss 成功");
        // Posted only after both fields are assigned.
        EventBus.getDefault().post(EventMsgFactory.create(21021));
    }

    final OssManager manager;
    final OssInfo info;
    final OSSCredentialProvider credentialProvider;
    final ClientConfiguration conf;
}
