/*
 * Connects Switch3WirelessActivity's fields and click handlers to views found under a root view,
 * and undoes that in unbind. The constructor looks up each required view, casts it to the field
 * type, and wraps each click listener in ButterKnife's DebouncingOnClickListener. The three button
 * containers call onViewClicked with the clicked view, and tb_setting calls onSettingViewClicked.
 * The container and settings views are also kept in private fields because unbind needs them to
 * remove the listeners.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class Switch3WirelessActivity_ViewBinding implements Unbinder {
    private Switch3WirelessActivity target;

    private View leftView;
    private View rightView;
    private View middleView;
    private View settingView;

    public Switch3WirelessActivity_ViewBinding(final Switch3WirelessActivity target, View source) {
        this.target = target;

        // Each description string goes into the error thrown when the id is missing from the
        // layout or the view has the wrong type.
        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View itemLeft = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(itemLeft, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        // Kept so unbind can still clear this listener after the activity's field has been set to
        // null.
        leftView = itemLeft;
        itemLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
        View itemRight = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
        target.mRlRight = Utils.castView(itemRight, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        rightView = itemRight;
        itemRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemHintMiddle = Utils.findRequiredViewAsType(source, R.id.item_hint_middle, "field 'mItemHintMiddle'", TextView.class);
        View itemMiddle = Utils.findRequiredView(source, R.id.rl_middle, "field 'mRlMiddle' and method 'onViewClicked'");
        target.mRlMiddle = Utils.castView(itemMiddle, R.id.rl_middle, "field 'mRlMiddle'", RelativeLayout.class);
        middleView = itemMiddle;
        itemMiddle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The settings button has no field on the activity; it is looked up only to attach the
        // listener.
        settingView = Utils.findRequiredView(source, R.id.tb_setting, "method 'onSettingViewClicked'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears target first, so a second unbind throws IllegalStateException instead of touching
        // the views twice.
        Switch3WirelessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;
        target.mItemHintRight = null;
        target.mRlRight = null;
        target.mItemHintMiddle = null;
        target.mRlMiddle = null;

        // Removing the listeners drops the anonymous classes' hold on target, and nulling the
        // views releases them.
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        middleView.setOnClickListener(null);
        middleView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
