/*
 * Connects BindDeviceSortActivity's view fields to the views in its layout and routes taps on the
 * toolbar menu button to onViewClicked. unbind reverses both, and the menu button is kept so its
 * listener can be removed.
 */
package com.dradafen.iot.view.device.remote_control;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BindDeviceSortActivity_ViewBinding implements Unbinder {
    private BindDeviceSortActivity target;

    private View menuView;

    public BindDeviceSortActivity_ViewBinding(BindDeviceSortActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from the layout or has the wrong view
        // type, and names the field in the error.
        target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindDeviceSortActivity target = this.target;
        // A second call to unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectAllTop = null;
        target.mRv = null;
        target.mRlTop = null;


        menuView.setOnClickListener(null);
        menuView = null;
    }
}
