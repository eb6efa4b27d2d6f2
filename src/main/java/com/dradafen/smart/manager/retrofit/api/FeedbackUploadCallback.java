/*
 * Relays the outcome of a single-file feedback upload to the ResultCallBack held by its parent
 * FeedbackFileUploadCallback. On success it passes on the reported string; on failure it passes
 * ERROR_100's code and hint.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.smart.manager.cache.oss.OssImageUploader;

class FeedbackUploadCallback implements OssImageUploader.UploadCallback {
    final FeedbackFileUploadCallback parent;

    FeedbackUploadCallback(FeedbackFileUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String image) {
        this.parent.callback.onSuccess(image);
    }

    @Override
    public void onFailure() {
        this.parent.callback.onError(com.dradafen.sdk.common.Error.ERROR_100.getCodeStr(),
                com.dradafen.sdk.common.Error.ERROR_100.getHint());
    }
}
