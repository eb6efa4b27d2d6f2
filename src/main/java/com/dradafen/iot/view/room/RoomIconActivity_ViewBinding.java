/*
 * Looks up the required rv_icon RecyclerView into RoomIconActivity.rvIcon and clears it again on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

/**
 * 房间图标
 */
public class RoomIconActivity_ViewBinding implements Unbinder {
    private RoomIconActivity target;

    public RoomIconActivity_ViewBinding(RoomIconActivity target, View source) {
        this.target = target;

        target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomIconActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.rvIcon = null;
    }
}
