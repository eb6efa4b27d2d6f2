/*
 * Wires GroupAddActivity's view fields to the inflated layout. Each required view is looked up by
 * id and cast, and the three clickable ones get debouncing listeners that forward to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and may run only once.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupAddActivity_ViewBinding implements Unbinder {
    private GroupAddActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners. tvHint and rvDevice have no
     * listener and are not stored.
     */
    private View ssiNameView;
    private View tbMenuView;
    private View selectAllView;

    public GroupAddActivity_ViewBinding(GroupAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
        target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
        ssiNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
        target.mItemSelectAll = Utils.castView(view, R.id.select_all, "field 'mItemSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GroupAddActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so this binder stops referencing the activity.
        this.target = null;

        target.ssiName = null;
        target.tvHint = null;
        target.rvDevice = null;
        target.tbMenu = null;
        target.mItemSelectAll = null;

        // The listeners capture target, so removing them drops the views' hold on it.
        ssiNameView.setOnClickListener(null);
        ssiNameView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
