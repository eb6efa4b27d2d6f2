/*
 * Connects IRAirConditionerActivity's fields to views in the given source view and routes clicks
 * on tb_setting and tv_add to onViewClicked. The constructor looks up each view with ButterKnife's
 * required lookups and keeps the clickable views, so unbind() can detach their listeners and null
 * every field. unbind() may run once; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class IRAirConditionerActivity_ViewBinding implements Unbinder {
    private IRAirConditionerActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View viewTbSetting;
    private View viewTvAdd;

    public IRAirConditionerActivity_ViewBinding(final IRAirConditionerActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbMenu'", ImageView.class);
        target.rlDisconnect = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconnect'", RelativeLayout.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewTbSetting = view;
        // The debouncing listener filters rapid repeat clicks before doClick runs; onViewClicked
        // applies its own 300 ms per-view check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IRAirConditionerActivity target = this.target;
        // target also serves as the bound flag: it is null after the first unbind, so a second
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.tbMenu = null;
        target.rlDisconnect = null;
        target.rvDevice = null;
        target.llEmpty = null;

        // The listeners are removed so these views no longer reach the activity.
        viewTbSetting.setOnClickListener(null);
        viewTbSetting = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
