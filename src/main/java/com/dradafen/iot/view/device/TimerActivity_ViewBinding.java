/*
 * Finds the timer screen's views in the root view, assigns them to TimerActivity's fields and
 * routes timer button clicks to onViewClicked. unbind reverses this: it nulls the fields, detaches
 * the click listener and drops the kept button reference; a second call finds no target and throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class TimerActivity_ViewBinding implements Unbinder {
    private TimerActivity target;

    private View viewBtTimer;

    public TimerActivity_ViewBinding(final TimerActivity target, View source) {
        this.target = target;

        View view;
        target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_timer, "field 'mBtTimer' and method 'onViewClicked'");
        target.mBtTimer = Utils.castView(view, R.id.bt_timer, "field 'mBtTimer'", Button.class);
        // Kept so unbind can remove the click listener after the activity's field has been nulled.
        viewBtTimer = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before onViewClicked,
        // which applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mItemTimeTitle = Utils.findRequiredViewAsType(source, R.id.item_time_title, "field 'mItemTimeTitle'", TextView.class);
        target.mItemTimeContent = Utils.findRequiredViewAsType(source, R.id.item_time_content, "field 'mItemTimeContent'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimer = null;
        target.mBtTimer = null;
        target.mItemTimeTitle = null;
        target.mItemTimeContent = null;
        target.mTvAction = null;
        target.mRvAction = null;

        // The listener is detached before the reference is dropped so the button no longer holds a
        // path back to the activity.
        viewBtTimer.setOnClickListener(null);
        viewBtTimer = null;
    }
}
