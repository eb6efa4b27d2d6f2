package com.lorretra.applib.utils;

import com.dradafen.smart.common.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Runs the callers' view work on the main thread, through the SDK's TaskExecutor.
 */
public class ExecutorUtils {

    private static final ExecutorUtils instance = new ExecutorUtils();

    public static ExecutorUtils getInstance() {
        return instance;
    }

    /**
     * An executor that posts each task to the main thread.
     */
    public Executor createExecutor() {
        return TaskExecutor.getInstance().createExecutor();
    }

    public Executor getExecutor() {
        return createExecutor();
    }

    public void execute2(Runnable task) {
        TaskExecutor.getInstance().execute3(task);
    }
}
