/*
 * Runnable that fetches the firmware at url through the owner's downloadFile, stores the result
 * (null after a failed download) in the owner's downloadCache, and hands it to the callback's
 * onSuccess.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.common.ResultCallBack;

class DownloadTask2 implements Runnable {
    final OTAManager owner;
    final String url;
    final com.dradafen.sdk.common.ResultCallBack callback;
    DownloadTask2(OTAManager owner, String url, ResultCallBack callBack) {
        this.owner = owner;
        this.url = url;
        this.callback = callBack;
    }

    @Override
    public void run() {
        byte[] otaData = owner.downloadFile(url);
        owner.downloadCache.put(url, otaData);
        callback.onSuccess(otaData);
    }
}
