/*
 * Runnable queued by RouterInfoCallback when the router-info reply has an error code; it passes
 * that code, with an empty message, to onFailed.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

class RouterInfoFailureNotifier implements Runnable {
    final RouterInfoCallback callback;

    final SetRouterInfoResult result;

    RouterInfoFailureNotifier(RouterInfoCallback callback, SetRouterInfoResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.task.activateListener.onFailed(this.result.getErrorCode(), "");
    }
}
