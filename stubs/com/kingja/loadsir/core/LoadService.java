/*
 * Puts a frame at the target's index in its parent, with the target's layout params, and moves the
 * target into it, copying each registered state for this service. showCallback lays one state's
 * view over the target, hiding the target unless that state keeps it visible; showSuccess removes
 * that view.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService: puts a frame where the content view was, with the content
 * inside it, and shows either the content (showSuccess) or one page state over it (showCallback).
 */
public class LoadService {
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> currentCallback;
    private View currentView;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> registered,
                Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (Callback callback : registered) {
            callbacks.put(callback.getClass(), callback.copy());
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showSuccess() {
        if (currentView != null) {
            loadLayout.removeView(currentView);
            currentView = null;
        }
        currentCallback = null;
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass.getSimpleName() + " was not added to LoadSir");
        }
        if (callbackClass == currentCallback) return;
        if (currentView != null) {
            loadLayout.removeView(currentView);
        }
        currentView = callback.getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
        if (currentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        loadLayout.addView(currentView);
        target.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        currentCallback = callbackClass;
    }
}
