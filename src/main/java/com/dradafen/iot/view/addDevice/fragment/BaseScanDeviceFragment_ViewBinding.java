/*
 * Binds the shared device RecyclerView of BaseScanDeviceFragment to the inflated layout through
 * ButterKnife, and releases it again on unbind.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BaseScanDeviceFragment_ViewBinding implements Unbinder {
    private BaseScanDeviceFragment target;

    public BaseScanDeviceFragment_ViewBinding(BaseScanDeviceFragment target2, View source) {
        this.target = target2;
        target2.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseScanDeviceFragment target2 = this.target;
        // A null target means unbind already ran, so a second call fails here instead of passing
        // silently.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.rvDevice = null;
    }
}
