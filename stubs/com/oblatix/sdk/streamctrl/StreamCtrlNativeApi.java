package com.oblatix.sdk.streamctrl;

import com.ez.stream.InitParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native camera stream client behind com.oblatix.sdk.streamctrl.StreamCtrlNativeApi
 * (a JNI bridge whose library is not in this build). A client is a plain object: start reports
 * message 0 (stream started) and then sends an empty frame every second until stop or destroy.
 * There is no video.
 */
public class StreamCtrlNativeApi {
    /** data type of the empty frames */
    public static final int DATA_TYPE_FRAME = 2;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Client> clients = new ConcurrentHashMap<>();

    private static class Client {
        final InitParam initParam;
        volatile StreamCallbackEx callback;
        volatile Thread feeder;

        Client(InitParam initParam) {
            this.initParam = initParam;
        }
    }

    public static long createClient(InitParam initParam) {
        if (initParam == null) {
            return 0;
        }
        long handle = nextHandle.getAndIncrement();
        clients.put(handle, new Client(initParam));
        return handle;
    }

    /**
     * Every client of this stand-in is a direct one (type 0).
     */
    public static int getClientType(long handle) {
        return 0;
    }

    public static void setCallback(long handle, StreamCallbackEx callback) {
        Client client = clients.get(handle);
        if (client != null) {
            client.callback = callback;
        }
    }

    public static int startPreview(long handle) {
        return start(handle);
    }

    public static int stopPreview(long handle) {
        return stop(handle);
    }

    public static int startPlayback(long handle) {
        return start(handle);
    }

    public static int stopPlayback(long handle) {
        return stop(handle);
    }

    public static int setPlaybackRate(long handle, int rate) {
        // This stub ignores the rate, so playback speed never changes. The native client applies
        // the rate.
        return clients.containsKey(handle) ? 0 : -1;
    }

    public static int seekPlayback(long handle, String time) {
        Client client = clients.get(handle);
        if (client == null) {
            return -1;
        }
        client.initParam.szStartTime = time;
        return 0;
    }

    public static void destroyClient(long handle) {
        stop(handle);
        clients.remove(handle);
    }

    private static int start(long handle) {
        final Client client = clients.get(handle);
        if (client == null) {
            return -1;
        }
        stop(handle);
        Thread feeder = new Thread("stream client " + handle) {
            @Override
            public void run() {
                StreamCallbackEx callback = client.callback;
                if (callback != null) {
                    callback.onMessageCallBack(0, 0);
                }
                while (client.feeder == this) {
                    callback = client.callback;
                    if (callback != null) {
                        callback.onDataCallBack(DATA_TYPE_FRAME, new byte[0], 0);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        client.feeder = feeder;
        feeder.start();
        return 0;
    }

    private static int stop(long handle) {
        Client client = clients.get(handle);
        if (client == null) {
            return -1;
        }
        Thread feeder = client.feeder;
        client.feeder = null;
        if (feeder != null) {
            feeder.interrupt();
        }
        return 0;
    }
}
