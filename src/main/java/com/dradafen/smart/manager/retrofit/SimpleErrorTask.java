/*
 * Runs on the executor that SimpleFailureTask queued it on, and reports the stored throwable to
 * that task's callback. The code is ERROR_100 when the server was found unavailable and ERROR_105
 * otherwise, with exactly one dispatch per run.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.sdk.common.Error;

class SimpleErrorTask implements Runnable {

    final SimpleFailureTask failureTask;
    final boolean serverUnavailable;

    SimpleErrorTask(SimpleFailureTask failureTask, boolean serverUnavailable) {
        this.failureTask = failureTask;
        this.serverUnavailable = serverUnavailable;
    }

    @Override
    public void run() {
        if (serverUnavailable) {
            failureTask.callback.dispatchResult(failureTask.throwable, Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
        } else {
            failureTask.callback.dispatchResult(failureTask.throwable, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
        }
    }

}
