/*
 * Binds the views of BleRemoteControlActivity's layout to its fields and routes clicks on seven
 * views to the activity's handlers. The constructor looks up each required view by id, casts it
 * where a typed field receives it, and attaches a debounced click listener. Views that carry a
 * listener are also kept in this object's own fields. unbind reverses all of this once: it nulls
 * the activity's fields and detaches every listener, and a second call throws.
 */
package com.dradafen.iot.view.device.remote_control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BleRemoteControlActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    private BleRemoteControlActivity target;
    /**
     * Kept so unbind can detach the listeners; tb_setting, item_delete and item_cancel have no
     * field on the activity, so these references are the only handle on them.
     */
    private View llStateView;
    private View itemSortView;
    private View tvAddView;
    private View itemSelectAllView;
    private View tbSettingView;
    private View itemDeleteView;
    private View itemCancelView;

    public BleRemoteControlActivity_ViewBinding(BleRemoteControlActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws when the id is missing from source, putting the quoted
        // description in the message, so a layout lacking any of these ids fails at bind time
        // rather than later with a null field.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvActiveState = Utils.findRequiredViewAsType(source, R.id.tv_active_state, "field 'mTvActiveState'", TextView.class);
        target.mIvActiveState = Utils.findRequiredViewAsType(source, R.id.iv_active_state, "field 'mIvActiveState'", ImageView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
        View view;
        // The same View is stored in mLlState and given a listener; the local view variable is
        // reused for each clickable view below.
        view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
        target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
        llStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // item_sort, item_select_all, item_delete and item_cancel all go to onViewClicked with the
        // clicked view, so that handler must tell them apart by the view it receives; tv_add and
        // tb_setting share onViewClicked2 in the same way.
        view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
        target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
        itemSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked2'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        itemSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mLlBottomMenu is a plain View field, so no cast is needed.
        target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
        target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
        itemDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
        itemCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BleRemoteControlActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the fields already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.mIvCircle = null;
        target.mIvIcon = null;
        target.mTvActiveState = null;
        target.mIvActiveState = null;
        target.mRv = null;
        target.mLlState = null;
        target.mItemSort = null;
        target.mTvAdd = null;
        target.mItemSelectAll = null;
        target.mLlBottomMenu = null;
        target.mRlVewContainer = null;

        // The anonymous listeners hold target, so detaching them leaves the activity unreachable
        // through these views.
        llStateView.setOnClickListener(null);
        llStateView = null;
        itemSortView.setOnClickListener(null);
        itemSortView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        itemSelectAllView.setOnClickListener(null);
        itemSelectAllView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
        itemDeleteView.setOnClickListener(null);
        itemDeleteView = null;
        itemCancelView.setOnClickListener(null);
        itemCancelView = null;
    }
}
