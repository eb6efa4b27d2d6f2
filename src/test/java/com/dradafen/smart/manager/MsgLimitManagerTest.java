/*
 * Checks that a device report parsed just as the message-limit worker is about to wait is still
 * delivered to status listeners. The test turns limiting on and registers a proxy listener that
 * records the id passed to each onDeviceStatusInform. It reads the private worker thread by
 * reflection so it can watch that thread's state. It then holds the worker's own monitor while it
 * queues a second report, and releases the monitor afterwards.
 */
package com.dradafen.smart.manager;

import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.manager.parse.ParseManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device reports queued by the message limit are all handed on, however they meet its worker. */
@RunWith(RobolectricTestRunner.class)
public class MsgLimitManagerTest {

    @Test
    public void reportQueuedJustBeforeTheWorkerWaitsIsStillHandled() throws Exception {
        MsgLimitParameter limit = new MsgLimitParameter();
        limit.setLimitEnable(true);
        // Min and max are both 500 ms, so the interval is a fixed 500 ms.
        limit.setIntervalMax(500L);
        limit.setIntervalMin(500L);
        MsgLimitManager manager = MsgLimitManager.getInstance();
        manager.setLimitParameter(limit);
        Set<Integer> informed = ConcurrentHashMap.newKeySet();
        // equals and hashCode are answered by identity, so the listener manager can compare and
        // find this proxy like any other object.
        ListenerManager.getInstance().addListener(OnDeviceStatusListener.class,
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OnDeviceStatusListener.class},
                        (proxy, method, args) -> {
                            // The test expects the number in sourceId "d/<did>" to arrive here as
                            // args[0], as an Integer.
                            if (method.getName().equals("onDeviceStatusInform")) informed.add((Integer) args[0]);
                            if (method.getName().equals("equals")) return proxy == args[0];
                            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                            return null;
                        }));
        // The private field is found by its name, worker, so renaming that field makes this test
        // throw NoSuchFieldException.
        Field field = MsgLimitManager.class.getDeclaredField("worker");
        field.setAccessible(true);
        Thread worker = (Thread) field.get(manager);

        ParseManager.getInstance().parseMessage(inform(101), 1);
        awaitTrue("the first report", () -> informed.contains(101));
        // the worker pauses after the first report, then finds the queue empty and blocks on this
        // lock before it waits
        awaitState(worker, Thread.State.TIMED_WAITING);
        // parseMessage runs inside the block, so the second report is queued while the worker
        // cannot yet take the lock and call wait.
        synchronized (worker) {
            awaitState(worker, Thread.State.BLOCKED);
            ParseManager.getInstance().parseMessage(inform(102), 1);
        }
        awaitTrue("the report queued as the worker was about to wait", () -> informed.contains(102));
    }

    /**
     * Builds a minimal inform message. Only the device id in sourceId varies; the timestamp and
     * msgSeqId are the same for every call.
     */
    private static String inform(int did) {
        return "{\"header\":{\"version\":\"1.0\",\"sourceId\":\"d/" + did + "\",\"timestamp\":\"1000\","
                + "\"actionType\":\"inform\",\"msgSeqId\":1},\"body\":{\"attrMaps\":{\"power\":\"1\"}}}";
    }

    private static void awaitState(Thread thread, Thread.State state) throws InterruptedException {
        awaitTrue("worker " + state, () -> thread.getState() == state);
    }

    /**
     * Polls every 5 ms and fails with the given label once 10 seconds pass without the condition
     * holding.
     */
    private static void awaitTrue(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }
}
