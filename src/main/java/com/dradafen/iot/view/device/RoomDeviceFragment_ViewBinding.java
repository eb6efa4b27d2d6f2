/*
 * Finds the fragment's device list and empty-state layout in the given root view and assigns them
 * to its fields. unbind nulls both fields and the stored target, so a second unbind finds no
 * target and throws IllegalStateException.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RoomDeviceFragment_ViewBinding implements Unbinder {
    private RoomDeviceFragment target;

    public RoomDeviceFragment_ViewBinding(RoomDeviceFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RoomDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
        target.llEmpty = null;
    }
}
