/*
 * Dispatches Retrofit calls in order from a single worker thread, starting at most one call per
 * second. enqueue appends a request and wakes the worker. pause stops new calls from starting, and
 * resume wakes the worker again.
 */
package com.dradafen.smart.manager;

import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * 请求排队依次执行
 */

public class RequestQueueManager {

    private static volatile RequestQueueManager instance;
    private List<QueuedRequest> queue = new CopyOnWriteArrayList<>();
    private AtomicBoolean paused = new AtomicBoolean(false);
    final Thread workerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (paused.get()) {
                    waitForWork();
                } else {
                    QueuedRequest request;
                    // An iterator over a copy-on-write list reads a snapshot, so the head is taken
                    // from the list as it was at this point.
                    Iterator<QueuedRequest> it = queue.iterator();
                    if (it.hasNext()) {
                        request = it.next();
                        // enqueue is asynchronous, so the next call may start before this one's
                        // callback runs; only the order in which calls start is kept.
                        request.call.enqueue(request.callback);
                        if (queue.size() > 0) {
                            queue.remove(0);
                        }
                    } else {
                        waitForWork();
                    }
                }
                try {
                    // Runs after every pass, including after waking from waitForWork, so a request
                    // added to an idle queue starts about one second later.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    private void wakeWorker() {
        synchronized (workerThread) {
            workerThread.notify();
        }
    }

    private void waitForWork() {
        synchronized (workerThread) {
            try {
                // checked again under the lock, so an enqueue or resume just before this wait
                // is not lost
                if (paused.get() || queue.isEmpty()) {
                    workerThread.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static RequestQueueManager getInstance() {
        if (instance == null) {
            synchronized (RequestQueueManager.class) {
                if (instance == null) {
                    instance = new RequestQueueManager();
                }
            }
        }
        return instance;
    }

    public class QueuedRequest {
        public BaseResponseCallback callback;
        public Call<String> call;

        public QueuedRequest(Call<String> call, BaseResponseCallback callback) {
            this.call = call;
            this.callback = callback;
        }
    }

    private RequestQueueManager() {
        workerThread.start();
    }

    public void enqueue(Call<String> call, BaseResponseCallback callback) {
        QueuedRequest request = new QueuedRequest(call, callback);
        queue.add(request);
        wakeWorker();
    }

    public void resume() {
        paused.set(false);
        wakeWorker();
    }

    public void pause() {
        // No wake-up is needed here. The worker sees the flag on its next pass, and a call that
        // has already started is not stopped.
        paused.set(true);
    }
}
