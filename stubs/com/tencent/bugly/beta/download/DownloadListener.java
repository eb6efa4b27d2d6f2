package com.tencent.bugly.beta.download;

/**
 * Stand-in for Bugly's DownloadListener: progress and end of the upgrade package download.
 */
public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}
