/*
 * Connects the layout views of Switch3WifiActivity to its fields and click handlers, and undoes
 * both in unbind. Each clickable view gets a debounced listener that passes the view to
 * onViewClicked(View), which branches on the view id. These are the three channel buttons, the
 * clock and timer items, the all-on and all-off items and the settings button. The three views
 * without listeners are only assigned to fields. The constructor must be given the inflated
 * layout, as each required lookup fails when its id is missing.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Switch3WifiActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so it can clear the activity's fields; null afterwards, which is how a
     * second unbind is detected.
     */
    private Switch3WifiActivity target;

    /**
     * Views that received a listener, kept so unbind can remove each one.
     */
    private View btnOnoff1View;
    private View btnOnoff2View;
    private View btnOnoff3View;
    private View impTimeView;
    private View impTimerView;
    private View impOpenAllView;
    private View impCloseAllView;
    private View settingView;

    public Switch3WifiActivity_ViewBinding(Switch3WifiActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only appear in the error raised when a view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
        target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);

        btnOnoff1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
        target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);

        btnOnoff2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_onoff_3, "field 'btnOnoff3' and method 'onViewClicked'");
        target.btnOnoff3 = Utils.castView(view, R.id.btn_onoff_3, "field 'btnOnoff3'", ImageButton.class);

        btnOnoff3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The imp_clock view is stored in the impTime field, and onViewClicked opens the clock
        // page for this id.
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);

        impTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);

        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views with no click handler are bound straight to their fields by type.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);

        view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);

        impOpenAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);

        impCloseAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The settings button gets a listener but no field; its clicks reach onViewClicked(View)
        // like the others.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");

        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Switch3WifiActivity target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields leaves the activity with no references to views from this layout.
        target.btnOnoff1 = null;
        target.btnOnoff2 = null;
        target.btnOnoff3 = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;

        // Removing each listener drops its reference to the activity; settingView is included even
        // though it has no field.
        btnOnoff1View.setOnClickListener(null);
        btnOnoff1View = null;
        btnOnoff2View.setOnClickListener(null);
        btnOnoff2View = null;
        btnOnoff3View.setOnClickListener(null);
        btnOnoff3View = null;
        impTimeView.setOnClickListener(null);
        impTimeView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        impOpenAllView.setOnClickListener(null);
        impOpenAllView = null;
        impCloseAllView.setOnClickListener(null);
        impCloseAllView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
