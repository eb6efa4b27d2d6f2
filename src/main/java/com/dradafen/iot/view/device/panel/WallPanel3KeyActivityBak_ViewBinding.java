/*
 * Wires the views of WallPanel3KeyActivityBak's layout into the activity's fields and later
 * unwires them. The constructor looks up each view by id in source and casts it to the field's
 * type. For the five clickable views it also keeps the view and installs a debouncing listener
 * that forwards to target.onViewClicked. unbind nulls those fields and clears the listeners, and
 * it can succeed only once per binding.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class WallPanel3KeyActivityBak_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as cleared.
     */
    private WallPanel3KeyActivityBak target;
    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View openAllView;
    private View clockView;
    private View closeAllView;
    private View timerView;
    private View settingView;

    public WallPanel3KeyActivityBak_ViewBinding(final WallPanel3KeyActivityBak target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        // A required lookup throws if the id is missing from source; the quoted text names the
        // field or method in that error.
        View view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateMiddleItem.class);
        openAllView = view;
        // Every clickable view calls the same onViewClicked, so the activity must tell the views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateMiddleItem.class);
        closeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateMiddleItem.class);
        clockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateMiddleItem.class);
        timerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        // The setting view gets a listener but no activity field, so only settingView holds a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WallPanel3KeyActivityBak target = this.target;
        // A second unbind throws here, because target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;
        target.impTime = null;
        target.impTimer = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        // Removing the listeners drops each view's reference to target through its listener.
        openAllView.setOnClickListener(null);
        openAllView = null;
        closeAllView.setOnClickListener(null);
        closeAllView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
