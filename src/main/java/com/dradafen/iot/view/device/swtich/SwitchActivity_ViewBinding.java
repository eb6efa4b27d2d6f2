/*
 * Binds SwitchActivity's warning text, hint text and button container under a root view. Clicks on
 * the container and on tb_setting go to onViewClicked through ButterKnife's debouncing listener.
 * unbind nulls the fields and removes both listeners.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SwitchActivity_ViewBinding implements Unbinder {
    private SwitchActivity target;

    private View leftView;
    private View settingView;

    public SwitchActivity_ViewBinding(final SwitchActivity target, View source) {
        this.target = target;

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        // A missing id or a wrong view type throws an error that carries the given description.
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View itemLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(itemLeft, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        leftView = itemLeft;
        itemLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The settings button has no activity field; it is kept here only so unbind can remove its
        // listener.
        settingView = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchActivity target = this.target;
        // Setting target to null before the clean-up makes a repeated unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;

        // Clearing the listeners drops their reference to the activity.
        leftView.setOnClickListener(null);
        leftView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
