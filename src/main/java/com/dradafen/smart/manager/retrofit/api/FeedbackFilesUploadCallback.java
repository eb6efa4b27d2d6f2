/*
 * When OssManager's callback fires onSuccess, turns the stored files into their paths and uploads
 * them together under "user/feedback/". FeedbackFilesCallback relays the outcome to the stored
 * callback.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cache.oss.OssImageUploader;
import com.dradafen.smart.manager.cache.oss.OssManager;

import java.io.File;

class FeedbackFilesUploadCallback implements OssManager.OssCallback {
    final ResultCallBack callback;
    final File[] files;

    FeedbackFilesUploadCallback(HttpManager manager, ResultCallBack callback, File[] files) {
        this.callback = callback;
        this.files = files;
    }

    @Override
    public void onSuccess() {
        OssImageUploader ossImageUploader = new OssImageUploader(new FeedbackFilesCallback(this));
        // The paths array keeps the order of files, so index i names files[i]; an empty files
        // array passes an empty array to uploadFiles.
        String[] filePaths = new String[this.files.length];

        for (int i = 0; i < this.files.length; ++i) {
            filePaths[i] = this.files[i].getPath();
        }

        ossImageUploader.uploadFiles("user/feedback/", filePaths);
    }
}
