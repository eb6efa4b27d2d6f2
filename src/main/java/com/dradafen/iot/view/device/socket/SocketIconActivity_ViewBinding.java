/*
 * ButterKnife binding for SocketIconActivity: the constructor looks up the required icon
 * RecyclerView into rvIcon, and unbind clears it once, throwing IllegalStateException on a second
 * call.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SocketIconActivity_ViewBinding implements Unbinder {
    private SocketIconActivity target;

    public SocketIconActivity_ViewBinding(SocketIconActivity target, View source) {
        this.target = target;

        target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SocketIconActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIcon = null;
    }
}
