/*
 * Connects AddBleDeviceActivity's fields to its layout by id and sends clicks on the direct and
 * gateway items to the same onViewClicked, which tells them apart by view id. Clicks pass through
 * a debouncing listener. unbind clears the fields and both listeners, and may be called only once.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AddBleDeviceActivity_ViewBinding implements Unbinder {
    private AddBleDeviceActivity target;

    /**
     * Kept so unbind can remove the direct item's click listener.
     */
    private View directView;

    /**
     * Kept so unbind can remove the gateway item's click listener.
     */
    private View gatewayView;

    public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target, View source) {
        this.target = target;

        // One lookup per clickable item serves both its field and its click; castView fails if the
        // view is not a SettingItem.
        View view = Utils.findRequiredView(source, R.id.si_direct, "field 'mSiDirect' and method 'onViewClicked'");
        target.mSiDirect = Utils.castView(view, R.id.si_direct, "field 'mSiDirect'", SettingItem.class);
        directView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.si_gateway, "field 'mSiGateway' and method 'onViewClicked'");
        // The gateway item must be a RelativeLayout, matching the field's type.
        target.mSiGateway = Utils.castView(view1, R.id.si_gateway, "field 'mSiGateway'", RelativeLayout.class);
        gatewayView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // List and tip are bound as fields only, with no click handling.
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        AddBleDeviceActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSiDirect = null;
        target.mSiGateway = null;
        target.rvDevice = null;
        target.tvTip = null;

        // Removing both listeners stops clicks from reaching the released activity.
        directView.setOnClickListener(null);
        directView = null;
        gatewayView.setOnClickListener(null);
        gatewayView = null;
    }
}
