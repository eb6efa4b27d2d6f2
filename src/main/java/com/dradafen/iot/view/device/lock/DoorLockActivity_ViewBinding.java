/*
 * Binds DoorLockActivity's title text, log RecyclerView and SmartRefreshLayout by id from a root
 * view, and forwards clicks on the settings view to onViewClicked. Each lookup is required and
 * type-checked, so a missing id throws during binding. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.dradafen.iot.view.device.lock;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class DoorLockActivity_ViewBinding implements Unbinder {
    private DoorLockActivity target;

    /**
     * Kept here because the activity has no field for the settings view, yet unbind must remove
     * its listener.
     */
    private View tbSettingView;

    @UiThread
    public DoorLockActivity_ViewBinding(DoorLockActivity target) {
        // Uses the window's decor view as the root, so the content view must be set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoorLockActivity_ViewBinding(final DoorLockActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        tbSettingView = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorLockActivity target = this.target;
        if (target == null) {
            // target is null only after an earlier unbind, so a repeated call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.rvLog = null;
        target.mRefreshLayout = null;

        // The listener captures the activity, so removing it releases that reference.
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
