package com.telink.sig.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.MeshService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Telink SIG-mesh SDK's manager (SDK not served by any registry): keeps the
 * context, the native library, a main-thread handler, and the event listeners by type. init
 * starts the mesh service the way the platform would, on the main thread after init returns, so
 * its ACTION_SERVICE_CREATE broadcast reaches receivers registered right after init.
 */
public class MeshManager {

    private static final MeshManager INSTANCE = new MeshManager();

    private Context context;
    private final MeshLib meshLib = new MeshLib();
    private final Handler offlineCheckHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();

    public static MeshManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        offlineCheckHandler.post(new Runnable() {
            @Override
            public void run() {
                MeshService.getInstance().start();
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public MeshLib getMeshLib() {
        return meshLib;
    }

    public Handler getOfflineCheckHandler() {
        return offlineCheckHandler;
    }

    public synchronized void addEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    /**
     * Removes the listener from every type.
     */
    public synchronized void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListeners() {
        listeners.clear();
    }

    /**
     * Calls the listeners of the event's type on the calling thread.
     */
    public void dispatchEvent(Event<String> event) {
        List<EventListener<String>> targets;
        synchronized (this) {
            List<EventListener<String>> list = listeners.get(event.getType());
            if (list == null) return;
            targets = new ArrayList<>(list);
        }
        for (EventListener<String> listener : targets) {
            listener.performed(event);
        }
    }
}
