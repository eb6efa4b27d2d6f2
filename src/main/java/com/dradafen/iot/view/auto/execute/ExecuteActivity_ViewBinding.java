/*
 * Connects `ExecuteActivity`'s layout to its fields and click handlers. It looks up the select
 * icon, room tabs and device pager, and routes the icon and title-menu clicks to `onViewClicked`
 * and `onNextViewClicked`. `unbind` reverses all of this once.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ExecuteActivity_ViewBinding implements Unbinder {
    private ExecuteActivity target;

    /**
     * Kept only so `unbind` can detach the listeners it set.
     */
    private View itemSelectView;
    private View menuView;

    public ExecuteActivity_ViewBinding(final ExecuteActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup that throws if the layout lacks this id, so a missing view fails at
        // bind time rather than later.
        view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
        target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
        itemSelectView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExecuteActivity target = this.target;
        // Nulling `target` before clearing the fields makes a second `unbind` call throw instead
        // of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemSelect = null;
        target.tabRoom = null;
        target.vpDevice = null;

        itemSelectView.setOnClickListener(null);
        itemSelectView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
