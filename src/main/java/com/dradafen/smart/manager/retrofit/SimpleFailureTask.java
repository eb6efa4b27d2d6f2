/*
 * Handles a transport failure for SimpleResponseCallback. It checks server availability, then
 * queues a SimpleErrorTask carrying that flag on an executor from TaskExecutor. When the server is
 * reachable, it also cancels every call on the main client through reset. An exception from reset
 * is only printed, so the error report that was already queued is unaffected.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

class SimpleFailureTask implements Runnable {

    final SimpleResponseCallback callback;
    final Throwable throwable;

    SimpleFailureTask(SimpleResponseCallback callback, Throwable throwable) {
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // 服务器是否不可用
        boolean serverUnavailable = !HttpManager.getInstance().isServerAvailable();
        TaskExecutor.getInstance().createExecutor().execute(new SimpleErrorTask(this, serverUnavailable));
        if (!serverUnavailable) {
            try {
                RetrofitManager.getInstance().reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
