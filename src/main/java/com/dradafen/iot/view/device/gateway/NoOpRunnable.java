package com.dradafen.iot.view.device.gateway;

/**
 * Shared do-nothing Runnable, reached through instance, for posting a callback that has no work.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable instance = new NoOpRunnable();
    private NoOpRunnable() {
    }
    @Override
    public final void run() {
    }
}
