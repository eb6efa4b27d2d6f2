/*
 * Logs byte progress of single-file puts; the uploader argument is not stored.
 */
package com.dradafen.smart.manager.cache.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;

/** * desc 上传回调 */

class UploadProgressCallback implements OSSProgressCallback {
    UploadProgressCallback(OssImageUploader uploader) {
    }

    /**
     * Called by the SDK during an upload, logging e.g. "currentSize: 512 totalSize: 2048".
     */
    public void onProgress(Object request, long currentSize, long totalSize) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        LogUtil.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
