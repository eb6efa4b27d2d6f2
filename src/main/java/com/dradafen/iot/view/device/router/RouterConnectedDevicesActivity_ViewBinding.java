/*
 * Finds the RecyclerView with id rv inside the given root view and stores it in the activity's
 * mRv. unbind clears that field and drops the activity reference.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RouterConnectedDevicesActivity_ViewBinding implements Unbinder {
    private RouterConnectedDevicesActivity target;

    public RouterConnectedDevicesActivity_ViewBinding(RouterConnectedDevicesActivity target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RouterConnectedDevicesActivity target = this.target;
        // A second unbind call throws IllegalStateException, because target was set to null by the
        // first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
