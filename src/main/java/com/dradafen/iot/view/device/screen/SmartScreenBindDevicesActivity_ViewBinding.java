/*
 * Connects the activity's view fields and click handlers to the inflated layout, and disconnects
 * them again in unbind. The constructor looks up each view by id with ButterKnife's required-view
 * helpers, which fail with the given description if a view is missing or has the wrong type. The
 * title-bar menu calls the no-argument onViewClicked, and the four bottom-menu items call
 * onViewClicked(View) so the activity can switch on the id. Each click listener is a
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind may run only once.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SmartScreenBindDevicesActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which sets it to null so that a second call throws.
     */
    private SmartScreenBindDevicesActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View tbMenuView;
    private View itemDeleteView;
    private View itemCancelView;
    private View itemSortView;
    private View itemSelectAllView;

    public SmartScreenBindDevicesActivity_ViewBinding(final SmartScreenBindDevicesActivity target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
        target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
        // The description string appears in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The menu button uses the no-argument overload, which handles saving the sort
                // order and opening the add page.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        itemSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The bottom-menu items pass the clicked view so the activity can choose the
                // action by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
        target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
        itemSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_delete, "field 'mItemDelete' and method 'onViewClicked'");
        target.mItemDelete = Utils.castView(view, R.id.item_delete, "field 'mItemDelete'", TextView.class);
        itemDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cancel, "field 'mItemCancel' and method 'onViewClicked'");
        target.mItemCancel = Utils.castView(view, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
        itemCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are bound with no click handler.
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
        target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        SmartScreenBindDevicesActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the activity from keeping the old views after unbind.
        target.mRv = null;
        target.mTvGatewayTitle = null;
        target.mRlEmpty = null;
        target.mTbMenu = null;
        target.mItemSelectAll = null;
        target.mItemSort = null;
        target.mItemDelete = null;
        target.mItemCancel = null;
        target.mLlBottomMenu = null;
        target.mTvNoData = null;
        target.mTbLeftMenu = null;
        target.mTbBack = null;

        // Each stored view's listener is removed, and then the stored reference is released.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        itemSelectAllView.setOnClickListener(null);
        itemSelectAllView = null;
        itemSortView.setOnClickListener(null);
        itemSortView = null;
        itemDeleteView.setOnClickListener(null);
        itemDeleteView = null;
        itemCancelView.setOnClickListener(null);
        itemCancelView = null;
    }
}
