/*
 * Connects GroupEditActivity's view fields to its layout and routes its clicks. The toolbar menu
 * goes to onViewClicked, while the two select-all controls, the move button and the cancel button
 * go to onMenuViewClicked. rvDevice, tvHint and mLlBottomMenu are bound as fields only, and
 * menu_move and item_cancel get listeners but no fields. unbind nulls each field, detaches all
 * five listeners and throws if the bindings were already cleared.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class GroupEditActivity_ViewBinding implements Unbinder {
    private GroupEditActivity target;

    /**
     * Kept only so unbind can remove each listener.
     */
    private View tbMenuView;
    private View selectAllItemView;
    private View selectAllTopView;
    private View menuMoveView;
    private View cancelView;

    public GroupEditActivity_ViewBinding(GroupEditActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with a message naming the field or method when the id is absent.
        // Casts check the view against the declared field type.
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        // Both the bottom select-all item and the top select-all control share onMenuViewClicked,
        // so that handler must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
        selectAllItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onMenuViewClicked'");
        target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        selectAllTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClicked(v);
            }
        });
        // No field is assigned here; the view only forwards clicks.
        view = Utils.findRequiredView(source, R.id.menu_move, "method 'onMenuViewClicked'");
        menuMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GroupEditActivity target = this.target;
        // A null target means unbind already ran, so a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvDevice = null;
        target.tbMenu = null;
        target.tvHint = null;
        target.mLlBottomMenu = null;
        target.mItemSelectAll = null;
        target.mSelectAllTop = null;

        // The anonymous listeners capture target, so detaching them releases the activity from
        // these views.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        selectAllItemView.setOnClickListener(null);
        selectAllItemView = null;
        selectAllTopView.setOnClickListener(null);
        selectAllTopView = null;
        menuMoveView.setOnClickListener(null);
        menuMoveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
