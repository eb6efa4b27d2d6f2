/*
 * Starts image uploads to OSS and routes their outcome to one UploadCallback. A single file goes
 * through the SDK's asynchronous put, with progress logged and the result handled by
 * UploadCompletedCallback. Several files go to an ObjectUploadTask on a new thread. Both paths
 * need OssManager to hold token info and a built client, or nothing starts.
 */
package com.dradafen.smart.manager.cache.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

/** * desc OSS图片文件上传 */

public class OssImageUploader {

    /**
     * Read directly by the upload task and the completion callback; null suppresses all reporting.
     */
    UploadCallback callback;

    public OssImageUploader(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * True only when the put was handed to the client; when false, the callback never fires.
     */
    public boolean uploadFile(String keyPrefix, String filePath) {
        boolean actuallyStartUpload = false;
        if (OssManager.getInstance().getOssInfo() != null) {
            String endPoint = OssManager.getInstance().getOssInfo().getBucketName();
            if (OssManager.getInstance().getClient() == null) {
                LogUtil.e("OSSImageUploadTask", "OSSImageUploadTask oss未初始化，上传失败");
            } else {
                String objectKey = AppHelper.buildString(keyPrefix, SmartSdk.getInstance().getUserId() + "/").append(System.currentTimeMillis()).toString();
                PutObjectRequest put = new PutObjectRequest(endPoint, objectKey, filePath);
                put.setProgressCallback(new UploadProgressCallback(this));

                OssManager ossManager = OssManager.getInstance();
                ossManager.getClient().asyncPutObject(put, new UploadCompletedCallback(this, objectKey));
                actuallyStartUpload = true;
            }
        }
        return actuallyStartUpload;
    }

    public void uploadFiles(String keyPrefix, String[] filePaths) {
        if (OssManager.getInstance().getOssInfo() != null) {
            String endPoint = OssManager.getInstance().getOssInfo().getBucketName();
            if (OssManager.getInstance().getClient() == null) {
                LogUtil.e("OSSImageUploadTask", "OSSImageUploadTask oss未初始化，上传失败");
            } else {
                // One new thread per call; the method gives no sign of whether the batch started.
                new Thread(new ObjectUploadTask(this, filePaths, keyPrefix, endPoint)).start();
            }
        }
    }

    public interface UploadCallback {

        void onSuccess(String objectKeys);

        void onFailure();
    }

}
