package com.lorretra.applib.utils;

import java.util.concurrent.Executor;

/**
 * The Android platform: execute runs a task on the main thread.
 */
public class Platform implements Executor {

    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    @Override
    public void execute(Runnable command) {
        ExecutorUtils.getInstance().execute2(command);
    }
}
