package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Stand-in for LoadSir's Callback: one page state (loading, empty, error ...) drawn from the
 * layout that onCreateView names. A tap on it reloads unless onReloadEvent consumes it.
 */
public abstract class Callback implements Serializable {
    private transient View rootView;

    public Callback() {
    }

    protected abstract int onCreateView();

    /**
     * Whether the real content stays visible under this state.
     */
    public boolean getSuccessVisible() {
        return false;
    }

    /**
     * Return true to consume a tap on this state's view, so no reload is asked for.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View getRootView(Context context, ViewGroup parent, final OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(v.getContext(), v)) return;
                    if (listener != null) listener.onReload(v);
                }
            });
        }
        return rootView;
    }

    /**
     * A fresh copy for one registered page, so the same state can show on several pages.
     */
    public Callback copy() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Callback needs a public no-argument constructor: " + getClass(), e);
        }
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
