/*
 * Handles a transport failure for BaseResponseCallback. It checks server availability, then queues
 * a CallbackErrorTask carrying that flag on an executor from TaskExecutor. When the server is
 * reachable, it also cancels every call on the main client through reset. An exception from reset
 * is only printed, so the error report that was already queued is unaffected.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

class CallbackFailureTask implements Runnable{

    final BaseResponseCallback callback;
    final Throwable throwable;

    CallbackFailureTask(BaseResponseCallback callback,Throwable throwable){
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // 服务器是否不可用
        boolean serverUnavailable = !HttpManager.getInstance().isServerAvailable();
        TaskExecutor.getInstance().createExecutor().execute(new CallbackErrorTask(this,serverUnavailable));
        if(!serverUnavailable){
            try {
                RetrofitManager.getInstance().reset();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
