/*
 * Connects ConnectDeviceAPActivity's fields to the views of its layout by id and sends clicks on
 * the connect button to onViewClicked through a debouncing listener. unbind releases the fields
 * and the listener, and may be called only once.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ConnectDeviceAPActivity_ViewBinding implements Unbinder {
    private ConnectDeviceAPActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View connectApView;

    public ConnectDeviceAPActivity_ViewBinding(ConnectDeviceAPActivity target, View source) {
        this.target = target;

        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        target.mTvApName = Utils.findRequiredViewAsType(source, R.id.tv_ap_name, "field 'mTvApName'", TextView.class);
        // One lookup serves both the field and the click handler; castView fails if the view is
        // not a Button.
        View view = Utils.findRequiredView(source, R.id.bt_connect_ap, "field 'mBtConnectAp' and method 'onViewClicked'");
        target.mBtConnectAp = Utils.castView(view, R.id.bt_connect_ap, "field 'mBtConnectAp'", Button.class);
        connectApView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNotConnect = Utils.findRequiredViewAsType(source, R.id.tv_not_connect, "field 'mTvNotConnect'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectDeviceAPActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGuide = null;
        target.mTvApName = null;
        target.mBtConnectAp = null;
        target.mTvNotConnect = null;

        // Removing the listener stops clicks from reaching the released activity.
        connectApView.setOnClickListener(null);
        connectApView = null;
    }
}
