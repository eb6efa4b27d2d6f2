/*
 * Like the other home-status callbacks, starts HomeStatusSafeRunnable on a new thread on success
 * and reports info and msg through onError on failure. Both paths are wrapped, so an exception
 * from starting the thread or from the caller's onError is printed rather than thrown to whoever
 * called dispatchResult.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

class HomeStatusSafeCallback extends BaseResponseCallback {
    final ResultCallBack callback;

    HomeStatusSafeCallback(HttpManager manager, ResultCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        try {
            if (e == null) {
                (new Thread(new HomeStatusSafeRunnable(this, info))).start();
            } else {
                this.callback.onError(info, msg);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
