/*
 * Runs Runnables through an executor picked once at class load. If android.os.Build can be loaded,
 * the singleton is a MainThreadTaskExecutor that posts tasks to the main looper. Otherwise the
 * base class gives each task a new cached thread pool. execute3 builds a new executor on every
 * call.
 */
package com.dradafen.smart.common;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class TaskExecutor {

    private static final TaskExecutor instance;

    static {
        TaskExecutor executor;
        try {
            // 检测是否存在 Android 环境特有的类
            Class.forName("android.os.Build");
            int sdkInt = Build.VERSION.SDK_INT;
            executor = new MainThreadTaskExecutor();
        } catch (ClassNotFoundException e) {
            // 纯java环境
            executor = new TaskExecutor();
        }
        instance = executor;
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute3(Runnable task) {
        // createExecutor is called per task. In the base class this makes a new cached pool for
        // each call.
        createExecutor().execute(task);
    }

    public Executor createExecutor() {
        return Executors.newCachedThreadPool();
    }

    /** MainThreadExecutor */
    static class MainThreadTaskExecutor extends TaskExecutor {

        @Override
        public Executor createExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so posted tasks run on the main thread one at a time, in
             * the order they were posted.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        }
    }

}
