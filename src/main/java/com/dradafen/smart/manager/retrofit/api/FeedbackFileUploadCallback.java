/*
 * When OssManager's callback fires onSuccess, uploads one feedback file by its path under the
 * "user/feedback/" prefix. FeedbackUploadCallback then passes the uploaded result, or an ERROR_100
 * failure, to the stored callback.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cache.oss.OssImageUploader;
import com.dradafen.smart.manager.cache.oss.OssManager;

import java.io.File;

class FeedbackFileUploadCallback implements OssManager.OssCallback {
    final ResultCallBack callback;
    final File file;

    FeedbackFileUploadCallback(HttpManager manager, ResultCallBack callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        OssImageUploader ossImageUploader = new OssImageUploader(new FeedbackUploadCallback(this));
        ossImageUploader.uploadFile("user/feedback/", this.file.getPath());
    }
}
