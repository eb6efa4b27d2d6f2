/*
 * ButterKnife binding for SelectGatewayDeviceActivity. The constructor finds the device list, Next
 * button and tip text in the source view, assigns them to the activity's fields, and sends
 * debounced Next clicks to onViewClicked. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SelectGatewayDeviceActivity_ViewBinding implements Unbinder {
    private SelectGatewayDeviceActivity target;

    private View btNextView;

    public SelectGatewayDeviceActivity_ViewBinding(final SelectGatewayDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        btNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because onViewClicked switches on its id and
                // uses that id for its double-click check.
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectGatewayDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
        target.btNext = null;
        target.tvTip = null;

        // The button is held separately so its listener can be detached even though the activity's
        // btNext field is already null.
        btNextView.setOnClickListener(null);
        btNextView = null;
    }
}
