/*
 * Receives the SDK's result for one put started by OssImageUploader.uploadFile, logs its details
 * and forwards the outcome to the uploader's callback.
 */
package com.dradafen.smart.manager.cache.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dradafen.smart.common.LogUtil;

/** * desc 上传完成回调 */
class UploadCompletedCallback implements OSSCompletedCallback {

    UploadCompletedCallback(OssImageUploader uploader, String fileKey) {
        this.uploader = uploader;
        this.objectKey = fileKey;
    }

    /**
     * Either exception may be null; client errors print a stack trace, service errors log code,
     * request ID, host ID and raw message, and onFailure receives none of it.
     */
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        if (clientException != null) {
            clientException.printStackTrace();
        }

        if (serviceException != null) {
            LogUtil.e("ErrorCode", serviceException.getErrorCode());
            LogUtil.e("RequestId", serviceException.getRequestId());
            LogUtil.e("HostId", serviceException.getHostId());
            LogUtil.e("RawMessage", serviceException.getRawMessage());
        }
        if (uploader.callback != null) {
            uploader.callback.onFailure();
        }
    }

    public void onSuccess(OSSRequest request, OSSResult result) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
        PutObjectResult putResult = (PutObjectResult) result;
        LogUtil.d("PutObject", "UploadSuccess");
        LogUtil.d("ETag", putResult.getETag());
        LogUtil.d("RequestId", putResult.getRequestId());
        // Passes a single key with no trailing comma, unlike the list that ObjectUploadTask
        // reports.
        if (uploader.callback != null) {
            uploader.callback.onSuccess(objectKey);
        }
    }

    final OssImageUploader uploader;
    /**
     * The key computed in uploadFile, kept here because the result is not consulted for it.
     */
    final String objectKey;
}
