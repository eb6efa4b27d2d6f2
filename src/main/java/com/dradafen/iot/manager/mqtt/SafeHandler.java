package com.dradafen.iot.manager.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes its messages to a callback held weakly, so a pending message does not keep
 * the callback's owner alive. After destroy() no message reaches the callback.
 */
public class SafeHandler extends Handler {

    private WeakReference<Handler.Callback> mCallback;

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mCallback == null ? null : mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /**
     * Drops every pending message and the callback.
     */
    public void destroy() {
        removeCallbacksAndMessages(null);
        if (mCallback != null) {
            mCallback.clear();
        }
    }
}
