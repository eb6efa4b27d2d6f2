/*
 * Connects GatewayBleDevicesActivity to its layout. The constructor looks up the three views by id
 * in source and assigns them to the target's fields; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind clears those fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class GatewayBleDevicesActivity_ViewBinding implements Unbinder {
    private GatewayBleDevicesActivity target;

    public GatewayBleDevicesActivity_ViewBinding(GatewayBleDevicesActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GatewayBleDevicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mTvGatewayTitle = null;
        target.mLlEmpty = null;
    }
}
