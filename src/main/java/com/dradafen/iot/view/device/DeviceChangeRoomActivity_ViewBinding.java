/*
 * ButterKnife binding for DeviceChangeRoomActivity: it finds the room RecyclerView and wires the
 * title menu view to onViewClicked through a debouncing listener. unbind clears both.
 */
package com.dradafen.iot.view.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meshsmart.iot.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceChangeRoomActivity_ViewBinding implements Unbinder {
    private DeviceChangeRoomActivity target;

    private View clickView;

    public DeviceChangeRoomActivity_ViewBinding(DeviceChangeRoomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks rv_room or if that view has another
        // type.
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
        clickView = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceChangeRoomActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoom = null;

        // Removing the listener drops its reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
