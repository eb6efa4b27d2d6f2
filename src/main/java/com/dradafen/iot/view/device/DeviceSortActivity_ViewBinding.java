/*
 * Binds DeviceSortActivity's views for ButterKnife. The constructor finds each required view under
 * the source view, assigns it to the matching activity field, and routes save-menu clicks to
 * onViewClicked; unbind reverses all of this.
 */
package com.dradafen.iot.view.device;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DeviceSortActivity_ViewBinding implements Unbinder {
    private DeviceSortActivity target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View clickView;


    @UiThread
    public DeviceSortActivity_ViewBinding(DeviceSortActivity target, View source) {
        this.target = target;

        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        View view;
        // tb_menu is both a field and the click target, so it is found once as a plain View and
        // cast afterwards.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        clickView = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so one
        // press yields a single onViewClicked.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceSortActivity target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbBack = null;
        target.mTbLeftMenu = null;
        target.mTbMenu = null;
        target.mViewTitle = null;
        target.rvDevice = null;
        target.mRlEmpty = null;

        clickView.setOnClickListener(null);
        clickView = null;

    }
}
