/*
 * ButterKnife binding for ClockSetActivity. The constructor looks up each required view by id and
 * assigns it to the activity's fields. It also routes clicks on the tb_menu view to onViewClicked
 * through a debouncing listener, which drops rapid repeat clicks. unbind clears those fields and
 * the click listener so the activity's views are no longer referenced.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ClockSetActivity_ViewBinding implements Unbinder {
    private ClockSetActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View menuView;

    public ClockSetActivity_ViewBinding(final ClockSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
        target.mRbOpen = Utils.findRequiredViewAsType(source, R.id.rb_open, "field 'mRbOpen'", RadioButton.class);
        target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
        target.mLlOpenClose = Utils.findRequiredViewAsType(source, R.id.ll_open_close, "field 'mLlOpenClose'", RadioGroup.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mRvActionOpen = Utils.findRequiredViewAsType(source, R.id.rv_action_open, "field 'mRvActionOpen'", RecyclerView.class);
        target.mRvActionClose = Utils.findRequiredViewAsType(source, R.id.rv_action_close, "field 'mRvActionClose'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClockSetActivity target = this.target;
        // A second unbind fails here because target is nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSetting = null;
        target.mRbOpen = null;
        target.mRbClose = null;
        target.mLlOpenClose = null;
        target.mTvAction = null;
        target.mRvActionOpen = null;
        target.mRvActionClose = null;

        // Removing the listener drops its reference to the activity.
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
