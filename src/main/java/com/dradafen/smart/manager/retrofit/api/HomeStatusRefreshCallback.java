/*
 * Receives the home-list response for a refresh. Success starts a new thread running
 * HomeStatusRefreshRunnable with the body, while a failure goes straight to onError with info and
 * msg on the calling thread.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

class HomeStatusRefreshCallback extends BaseResponseCallback {
    final ResultCallBack callback;

    HomeStatusRefreshCallback(HttpManager manager, ResultCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        if (e == null) {
            (new Thread(new HomeStatusRefreshRunnable(this, info))).start();
        } else {
            callback.onError(info, msg);
        }

    }
}
