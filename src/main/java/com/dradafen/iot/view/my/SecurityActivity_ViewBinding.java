/*
 * Connects SecurityActivity's mRv and mRlContainer to the views with ids rv and rl_container under
 * the given root, and unbind sets both fields back to null. findRequiredViewAsType throws when a
 * view is missing or has another type, and a second unbind throws because target was already
 * cleared.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SecurityActivity_ViewBinding implements Unbinder {
    private SecurityActivity target;

    public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRlContainer = null;
    }
}
