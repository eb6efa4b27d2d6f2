/*
 * Uploads a local file to the bucket named in OSSManager's OSS info, under a key made of the given
 * prefix plus the current time in milliseconds. It then reports that generated key, or a failure,
 * to OSSImageUploadCallback. cancel stops the latest request and drops the callback.
 */
package com.dradafen.iot.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.OSSManager;

public class OSSImageUploadTask {
    private static final String TAG = "OSSImageUploadTask";
    private OSSAsyncTask mOSSAsyncTask;
    private OSSImageUploadCallback mOSSImageUploadCallback;

    /**
     * The callback may be null; both handlers check for it.
     */
    public OSSImageUploadTask(OSSImageUploadCallback OSSImageUploadCallback) {
        mOSSImageUploadCallback = OSSImageUploadCallback;
    }

    public interface OSSImageUploadCallback {
        void onSuccess(String objectKey);
        void onFailure();
    }

    /**
     * 将本地图片上传到阿里云，成功或失败均调用OSSImageUploadCallback 接口
     *
     * @param objectKey 对象键前缀，上传时在其后追加当前时间戳
     * @param filePath  本地文件地址
     * @return 是否已发起上传
     */
    public boolean uploadImage(String objectKey, String filePath) {
        // Returns false with no request made when OSSManager has no client.
        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG, "downloadImageAsync oss未初始化，上传失败");
            return false;
        }
        // No separator is added, so the prefix "img/" at 1234 ms gives the key "img/1234".
        final String fileObjectKey = objectKey + System.currentTimeMillis();
        LogUtil.d(TAG, "uploadImage() called with: objectKey = [" + objectKey + "], filePath = [" + filePath + "] BucketName=[" + OSSManager.getInstance().getOssInfo().getBucketName() + "]");
        PutObjectRequest put = new PutObjectRequest(OSSManager.getInstance().getOssInfo().getBucketName(), fileObjectKey, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        mOSSAsyncTask = OSSManager.getInstance().getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("PutObject", "UploadSuccess");
                LogUtil.d("ETag", result.getETag());
                LogUtil.d("RequestId", result.getRequestId());
                if (mOSSImageUploadCallback != null) {
                    // Passes the generated key rather than the prefix, since only the full key
                    // locates the stored object.
                    mOSSImageUploadCallback.onSuccess(fileObjectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                if (mOSSImageUploadCallback != null) {
                    mOSSImageUploadCallback.onFailure();
                }
            }
        });
        // True only means the upload was issued.
        return true;
    }


    /**
     * Before any upload this does nothing; otherwise it cancels the request and clears the
     * callback, so a later completion is not delivered.
     */
    public void cancel() {
        if (mOSSAsyncTask != null) {
            mOSSAsyncTask.cancel();
            mOSSImageUploadCallback = null;
        }
    }


}
