/*
 * Uploads several files one after another through the shared OssManager client and reports to the
 * owning uploader's callback once the batch ends.
 */
package com.dradafen.smart.manager.cache.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.concurrent.atomic.AtomicLong;

import app.sdk.SmartSdk;

/** * desc 上传任务 */

class ObjectUploadTask implements Runnable {
    ObjectUploadTask(OssImageUploader uploader, String[] paths, String keyPrefix, String endPoint) {
        this.uploader = uploader;
        this.filePaths = paths;
        this.keyPrefix = keyPrefix;
        this.bucketName = endPoint;
    }

    /**
     * Uploads block, so this runs on its own thread. Each key is keyPrefix + userId + "/" +
     * current millis, e.g. "img/", 42 and 1000 give "img/42/1000". Files uploaded in the same
     * millisecond get the next unused millis value, so keys stay distinct.
     */
    public void run() {
        String keyPrefixWithUserId = SmartSdk.getInstance().getUserId() + "/";
        StringBuilder allKeys = new StringBuilder();
        for (String path : filePaths) {
            String objectKey = keyPrefix + keyPrefixWithUserId + nextKeyMillis();
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);

            try {
                OssManager ossManager = OssManager.getInstance();
                ossManager.getClient().putObject(put);
                // Successful keys pile up comma-terminated, e.g. "img/42/1000,img/42/1001,".
                allKeys.append(objectKey).append(",");
            } catch (Exception clientException) {
                // 上传期间抛出异常
                clientException.printStackTrace();
                // A failed file triggers its own onFailure, and the loop moves on to the next
                // path.
                if (uploader.callback != null) {
                    uploader.callback.onFailure();
                }
            }
        }
        // Runs once after the loop even if files failed, passing only the keys that succeeded; an
        // empty path array gives an empty string.
        if (uploader.callback != null) {
            uploader.callback.onSuccess(allKeys.toString());
        }
    }

    /**
     * Static, so keys stay distinct across all upload tasks in the process.
     */
    private static final AtomicLong LAST_KEY_MILLIS = new AtomicLong();

    /**
     * Compare-and-set loop: e.g. last 1000 and now 1000 give 1001; if another thread changed the
     * value in between, it retries.
     */
    private static long nextKeyMillis() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_KEY_MILLIS.get();
            long next = Math.max(now, last + 1);
            if (LAST_KEY_MILLIS.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    final OssImageUploader uploader;
    final String[] filePaths;
    final String keyPrefix;
    /**
     * Holds the constructor's endPoint argument, which OssImageUploader fills from the bucket
     * name.
     */
    final String bucketName;
}
