/*
 * Runnable queued by PasswordCallback on a failed set-password reply or an exception; it passes
 * the reply's error code, with an empty message, to onFailed.
 */
package com.dradafen.smart.activate.ap;

import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;

class SetPwdFailureNotifier implements Runnable {
    final PasswordCallback observer;
    final SetPwdResult result;

    SetPwdFailureNotifier(PasswordCallback observer, SetPwdResult result) {
        this.observer = observer;
        this.result = result;
    }

    @Override
    public void run() {
        observer.task.activateListener.onFailed(result.getErrorCode(), "");
    }
}
