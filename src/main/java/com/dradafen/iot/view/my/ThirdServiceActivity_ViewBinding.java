/*
 * Binds ThirdServiceActivity's grid and container fields to the views with ids rv and rl_container
 * under the given root, and throws when either is absent or has another type. unbind sets both
 * fields to null and throws if it is called again after target was cleared.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ThirdServiceActivity_ViewBinding implements Unbinder {
    private ThirdServiceActivity target;

    public ThirdServiceActivity_ViewBinding(ThirdServiceActivity target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ThirdServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRlContainer = null;
    }
}
