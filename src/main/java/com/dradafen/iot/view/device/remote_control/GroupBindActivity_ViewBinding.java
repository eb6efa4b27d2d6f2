/*
 * Binds GroupBindActivity's list to R.id.rv and sends debounced clicks on R.id.tb_menu to
 * onMenuViewClicked. unbind clears the field and the listener once and throws if called again.
 */
package com.dradafen.iot.view.device.remote_control;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class GroupBindActivity_ViewBinding implements Unbinder {
    private GroupBindActivity target;
    /**
     * Held so unbind can detach the listener; the menu view has no field on the activity.
     */
    private View menuView;

    public GroupBindActivity_ViewBinding(GroupBindActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GroupBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        // Removing the listener drops its reference to the activity held through the menu view.
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
