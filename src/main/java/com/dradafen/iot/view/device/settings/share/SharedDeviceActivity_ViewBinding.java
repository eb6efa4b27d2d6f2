/*
 * Binds SharedDeviceActivity's four annotated view fields to views found by id under a root view,
 * and sends clicks on the add button to onViewClicked. unbind undoes both. The one-argument
 * constructor uses the window's decor view as that root. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.device.settings.share;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * 共享用户
 */

public class SharedDeviceActivity_ViewBinding implements Unbinder {
    private SharedDeviceActivity target;

    /**
     * Holds the add button so unbind can detach its click listener.
     */
    private View view7f090059;

    @UiThread
    public SharedDeviceActivity_ViewBinding(SharedDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharedDeviceActivity_ViewBinding(final SharedDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // One lookup both fills mBtnAdd and gets the click handler. The description string names
        // the field and the method for the error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        view7f090059 = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive before the previous one
        // has been handled, then calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call fail.
        this.target = null;

        target.mLlEmpty = null;
        target.mRv = null;
        target.mBtnAdd = null;
        target.mRvTitle = null;

        view7f090059.setOnClickListener(null);
        view7f090059 = null;
    }
}
