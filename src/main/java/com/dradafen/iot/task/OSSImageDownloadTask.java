/*
 * Fetches one object from an OSS bucket into a byte array, either asynchronously with the result
 * sent to OSSDownloadFileCallback or synchronously as a return value. Both paths do nothing when
 * OSSManager has no client, and both read the stream in 2048-byte chunks. cancel stops the latest
 * asynchronous request and drops the callback, so later completions deliver nothing.
 */
package com.dradafen.iot.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.OSSManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OSSImageDownloadTask {
    private static final String TAG = "OSSImageDownloadTask";
    /**
     * Holds only the most recent asynchronous request; each downloadImageAsync call replaces it.
     */
    private OSSAsyncTask task;
    private OSSDownloadFileCallback mOSSDownloadFileCallback;

    public interface OSSDownloadFileCallback {

        void onSuccess(byte[] outputBytes);

        void onFailure();
    }

    /**
     * The callback may be null; every delivery checks for it.
     */
    public OSSImageDownloadTask(OSSDownloadFileCallback OSSDownloadFileCallback) {
        mOSSDownloadFileCallback = OSSDownloadFileCallback;
    }

    /**
     * 异步下载阿里云图片
     *
     * @param Bucket  存储空间名
     * @param fileKey 对象键
     * @return oss 未初始化时返回 false
     */
    public boolean downloadImageAsync(String Bucket, String fileKey) {

        // Returns false with no request made, so no callback will be invoked.
        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG,"downloadImageAsync oss未初始化，上传失败");
            return false;
        }
        LogUtil.i(TAG,"downloadImageAsync 开始下载图片 bucketName=[" + Bucket + "]  objectKey=[" + fileKey + "]");

        // 构造下载文件请求
        final GetObjectRequest get = new GetObjectRequest(Bucket, fileKey);
        // Returns at once; one of the two handlers runs when the request completes.
        task = OSSManager.getInstance().getOss().asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                InputStream inputStream = result.getObjectContent();

                byte[] buffer = new byte[2048];
                int len;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    // Reads until read returns -1, so a 5000-byte object arrives as 2048, 2048 and
                    // 904 bytes.
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 处理下载的数据
                        output.write(buffer, 0, len);
                    }
                    // The byte array is taken before the streams are closed; a close failure here
                    // also lands in the catch and reports onFailure instead of onSuccess.
                    byte[] outputBytes = output.toByteArray();
                    output.close();
                    inputStream.close();
                    if (mOSSDownloadFileCallback != null)
                        mOSSDownloadFileCallback.onSuccess(outputBytes);
                    else
                        LogUtil.i(TAG,"downloadImageAsync mOSSDownloadFileCallback 为null");
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read error closes the input, drops any bytes already read and reports
                    // onFailure.
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    if (mOSSDownloadFileCallback != null)
                        mOSSDownloadFileCallback.onFailure();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                if (mOSSDownloadFileCallback != null)
                    mOSSDownloadFileCallback.onFailure();
            }
        });
        // True only means the request was issued, not that the download succeeded.
        return true;
    }


    /**
     * Does nothing before the first download; after that it cancels the request and clears the
     * callback, so a completion arriving later is not delivered.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
            mOSSDownloadFileCallback = null;
        }
    }


    /**
     * Blocks the caller until the object is fully read and returns its bytes; it returns null when
     * there is no client or on any client, service or I/O error.
     */
    public byte[] downloadImageSync(String Bucket, String fileKey) {
        if (OSSManager.getInstance().getOss() == null) {
            LogUtil.e(TAG,"downloadImageAsync oss未初始化，上传失败");
            return null;
        }

        // 构造下载文件请求
        GetObjectRequest get = new GetObjectRequest(Bucket, fileKey);
        try {
            GetObjectResult getResult = OSSManager.getInstance().getOss().getObject(get);
            LogUtil.d("Content-Length", "" + getResult.getContentLength());

            byte[] buffer = new byte[2048];
            int len;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream inputStream = getResult.getObjectContent();
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    // 处理下载的数据
                    output.write(buffer, 0, len);
                }
            } finally {
                // Closes the stream even when reading fails; that IOException then reaches the
                // outer catch and null is returned.
                inputStream.close();
            }
            byte[] outputBytes = output.toByteArray();
            output.close();
            LogUtil.d("ContentType", getResult.getMetadata().getContentType());
            return outputBytes;
        } catch (ClientException clientExcepion) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        } catch (ServiceException serviceException) {
            // 服务异常
            LogUtil.e("RequestId", serviceException.getRequestId());
            LogUtil.e("ErrorCode", serviceException.getErrorCode());
            LogUtil.e("HostId", serviceException.getHostId());
            LogUtil.e("RawMessage", serviceException.getRawMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
