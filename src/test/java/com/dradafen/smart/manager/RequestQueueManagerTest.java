/*
 * Forces the request queue's worker into the gap between finding its queue empty and calling wait,
 * then enqueues a call and checks that the call is started. The test reads the singleton's
 * workerThread field directly and uses that thread's own monitor to hold the worker BLOCKED. The
 * call is a fake retrofit Call whose enqueue only counts down a latch, so no network request is
 * made.
 */
package com.dradafen.smart.manager;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okio.Timeout;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The queue starts a request that is queued while its worker is about to wait. */
public class RequestQueueManagerTest {

    @Test
    public void requestQueuedJustBeforeTheWorkerWaitsStillStarts() throws Exception {
        RequestQueueManager manager = RequestQueueManager.getInstance();
        Thread worker = manager.workerThread;
        // Waits up to 10 seconds for the worker to be idle in an untimed wait before waking it.
        awaitState(worker, Thread.State.WAITING);
        CountDownLatch started = new CountDownLatch(1);
        synchronized (worker) {
            // wake the idle worker; it finds the queue empty and blocks on this lock before waiting
            worker.notify();
        }
        // The monitor is taken again during the worker's timed pause, so when the pause ends the
        // worker blocks on the held lock.
        awaitState(worker, Thread.State.TIMED_WAITING);
        synchronized (worker) {
            awaitState(worker, Thread.State.BLOCKED);
            // If the worker then waits without checking the queue again, the latch is never
            // counted down and the await below fails after 10 seconds.
            manager.enqueue(new StartedCall(started), null);
        }
        assertTrue("the queued request never started", started.await(10, TimeUnit.SECONDS));
    }

    private static void awaitState(Thread thread, Thread.State state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (thread.getState() != state) {
            assertTrue("worker never " + state, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /**
     * A retrofit Call that does no I/O. enqueue counts the latch down, which is how the test
     * learns that the queue started it. isExecuted is true from then on, and clone returns the
     * same object, so any clone shares the latch.
     */
    private static class StartedCall implements Call<String> {
        private final CountDownLatch started;

        StartedCall(CountDownLatch started) {
            this.started = started;
        }

        @Override
        public void enqueue(Callback<String> callback) {
            started.countDown();
        }

        @Override
        public Response<String> execute() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExecuted() {
            return started.getCount() == 0;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<String> clone() {
            return this;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
