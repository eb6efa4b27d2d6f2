/*
 * Finds the item_icon view in UserMessageSettingsActivity's layout, stores it in mItemIcon and
 * routes its clicks to onViewClicked. unbind undoes both.
 */
package com.dradafen.iot.view.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class UserMessageSettingsActivity_ViewBinding implements Unbinder {
    private UserMessageSettingsActivity target;

    private View itemIconView;

    public UserMessageSettingsActivity_ViewBinding(final UserMessageSettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_icon, "field 'mItemIcon' and method 'onViewClicked'");
        target.mItemIcon = Utils.castView(view, R.id.item_icon, "field 'mItemIcon'", ImageView.class);
        // Kept only so unbind can remove the click listener.
        itemIconView = view;
        // The debouncing listener ignores clicks until the main thread re-enables it, so quick
        // repeated taps do not each send a toggle request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserMessageSettingsActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemIcon = null;

        // Removing the listener drops its reference to the activity.
        itemIconView.setOnClickListener(null);
        itemIconView = null;
    }
}
