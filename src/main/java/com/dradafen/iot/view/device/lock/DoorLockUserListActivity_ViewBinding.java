/*
 * Butter Knife binding for DoorLockUserListActivity that looks up the RecyclerView and
 * SmartRefreshLayout by id and stores them in the activity's fields. It also sends debounced
 * clicks on the tb_menu view to onViewClicked(). unbind() nulls those fields, detaches the
 * listener and throws IllegalStateException if it is called a second time.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoorLockUserListActivity_ViewBinding implements Unbinder {
    private DoorLockUserListActivity target;
    /**
     * Kept only so unbind can remove the click listener; no activity field holds this view.
     */
    private View tbMenuView;

    public DoorLockUserListActivity_ViewBinding(DoorLockUserListActivity target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'",
                RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The no-argument onViewClicked is called, so the clicked view is not passed on to
                // the activity.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DoorLockUserListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRv = null;
        target.mRefreshLayout = null;
        // The listener is removed because it captures target, which would otherwise stay reachable
        // through the menu view.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
