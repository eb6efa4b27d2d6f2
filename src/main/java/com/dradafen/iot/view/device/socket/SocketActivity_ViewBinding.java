/*
 * Binds SocketActivity's view fields to views in a layout source and routes clicks on six views to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each required view by
 * id, casting where the field is typed, and keeps the clickable views so unbind can clear their
 * listeners. unbind may run once: it nulls the target, every bound field and the stored views, and
 * a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.AlertBar;
import com.dradafen.iot.ui.item.SocketInfoItem;

public class SocketActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the bindings as already released.
     */
    private SocketActivity target;

    /**
     * Views that got click listeners, kept only so unbind can remove them; four also back activity
     * fields, while the setting and share views have none.
     */
    private View onoffView;
    private View guardView;
    private View timeView;
    private View timerView;
    private View settingView;
    private View shareView;

    public SocketActivity_ViewBinding(final SocketActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted text names the field in that error.
        target.llSocket = Utils.findRequiredViewAsType(source, R.id.ll_socket, "field 'llSocket'", LinearLayout.class);
        target.llSocketInfo = Utils.findRequiredViewAsType(source, R.id.ll_socket_info, "field 'llSocketInfo'", LinearLayout.class);
        target.ivSocketIcon = Utils.findRequiredViewAsType(source, R.id.iv_socket_icon, "field 'ivSocketIcon'", ImageView.class);
        // Clickable views are fetched untyped first, so the same View can be cast into the field
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_onoff, "field 'ivOnoff' and method 'onViewClicked'");
        target.ivOnoff = Utils.castView(view, R.id.iv_onoff, "field 'ivOnoff'", ImageView.class);
        onoffView = view;
        // Uses ButterKnife's debouncing click listener; every click wired here ends in the one
        // onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
        target.ivGuard = Utils.castView(view, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
        guardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
        target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_timer, "field 'ivTimer' and method 'onViewClicked'");
        target.ivTimer = Utils.castView(view, R.id.iv_timer, "field 'ivTimer'", ImageView.class);
        timerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.siiPower = Utils.findRequiredViewAsType(source, R.id.sii_power, "field 'siiPower'", SocketInfoItem.class);
        target.siiUse = Utils.findRequiredViewAsType(source, R.id.sii_use, "field 'siiUse'", SocketInfoItem.class);
        target.siiVoltage = Utils.findRequiredViewAsType(source, R.id.sii_voltage, "field 'siiVoltage'", SocketInfoItem.class);
        target.siiAmpere = Utils.findRequiredViewAsType(source, R.id.sii_ampere, "field 'siiAmpere'", SocketInfoItem.class);
        target.siiElectricity = Utils.findRequiredViewAsType(source, R.id.sii_electricity, "field 'siiElectricity'", SocketInfoItem.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.abAlert = Utils.findRequiredViewAsType(source, R.id.ab_alert, "field 'abAlert'", AlertBar.class);
        // The setting and share views are bound only for clicks and have no field in
        // SocketActivity; onViewClicked has a case for the setting id only.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SocketActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached first, so any later unbind call fails at the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.llSocket = null;
        target.llSocketInfo = null;
        target.ivSocketIcon = null;
        target.ivOnoff = null;
        target.ivGuard = null;
        target.ivTime = null;
        target.ivTimer = null;
        target.tvState = null;
        target.siiPower = null;
        target.siiUse = null;
        target.siiVoltage = null;
        target.siiAmpere = null;
        target.siiElectricity = null;
        target.tbTitle = null;
        target.abAlert = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the activity.
        onoffView.setOnClickListener(null);
        onoffView = null;
        guardView.setOnClickListener(null);
        guardView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
