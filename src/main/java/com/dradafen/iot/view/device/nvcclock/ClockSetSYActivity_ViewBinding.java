/*
 * Connects ClockSetSYActivity to its layout: the constructor finds six views by id and stores them
 * in the activity's fields, and routes clicks on the title menu button to onViewClicked. unbind
 * clears those fields and the click listener, and may be called only once.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ClockSetSYActivity_ViewBinding implements Unbinder {
    private ClockSetSYActivity target;

    private View repeatClickView;

    public ClockSetSYActivity_ViewBinding(final ClockSetSYActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the activity never gets a null view here.
        target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
        target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
        target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
        target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);


        repeatClickView = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further clicks that arrive before the first one
        // finishes, on top of the fast-click check inside onViewClicked.
        repeatClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClockSetSYActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemRepeat = null;
        target.mRvRepeat = null;
        target.mItemRepeatContent = null;
        target.mTvAction = null;
        target.rvSetting = null;
        target.mRvAction = null;

        // The listener is removed so the button no longer holds a reference to the activity.
        repeatClickView.setOnClickListener(null);
        repeatClickView = null;
    }
}
