/*
 * Runnable queued by RouterInfoCallback; it reports step 1 success, with no device, to the
 * listener.
 */
package com.dradafen.smart.activate.ap;

class StepOneSuccessNotifier implements Runnable {
    final RouterInfoCallback callback;

    StepOneSuccessNotifier(RouterInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.activateListener.onSuccess(1, null);
    }
}
