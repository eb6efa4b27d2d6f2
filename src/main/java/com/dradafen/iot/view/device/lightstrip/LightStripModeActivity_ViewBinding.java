/*
 * Binds the views of a light strip mode screen to fields of LightStripModeActivity and sends
 * clicks on six mode rows to its onViewClicked(View). The constructor looks up the speed seek bar
 * and six mode images by resource id and stores them in the target. It then attaches a debouncing
 * click listener to each of the six row views and keeps those rows in private fields. unbind()
 * reverses this: it nulls the target's fields, detaches each listener and drops the row
 * references. It may run only once, after construction.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.zhouyou.view.seekbar.SignSeekBar;

public class LightStripModeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that a second unbind call can be detected; null means the bindings were
     * already cleared.
     */
    private LightStripModeActivity target;

    /**
     * These row views are kept only so unbind can remove their click listeners; the activity gets
     * no field for them.
     */
    private View rlMode1;
    private View rlMode2;
    private View rlMode3;
    private View rlMode4;
    private View rlMode5;
    private View rlMode6;

    public LightStripModeActivity_ViewBinding(LightStripModeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted text names the field in that error.
        target.speedSeekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekbar'", SignSeekBar.class);
        target.ivMode2 = Utils.findRequiredViewAsType(source, R.id.iv_mode_2, "field 'ivMode2'", ImageView.class);
        target.ivMode3 = Utils.findRequiredViewAsType(source, R.id.iv_mode_3, "field 'ivMode3'", ImageView.class);
        target.ivMode1 = Utils.findRequiredViewAsType(source, R.id.iv_mode_1, "field 'ivMode1'", ImageView.class);
        target.ivMode5 = Utils.findRequiredViewAsType(source, R.id.iv_mode_5, "field 'ivMode5'", ImageView.class);
        target.ivMode4 = Utils.findRequiredViewAsType(source, R.id.iv_mode_4, "field 'ivMode4'", ImageView.class);
        target.ivMode6 = Utils.findRequiredViewAsType(source, R.id.iv_mode_6, "field 'ivMode6'", ImageView.class);
        // One local is reused for each clickable row, and each row is stored in its rlModeN field
        // before its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_mode_1, "method 'onViewClicked'");
        rlMode1 = view;
        // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of
        // taps reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six rows share one handler, so the activity must tell them apart from the
                // view passed in, for example by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode_2, "method 'onViewClicked'");
        rlMode2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode_3, "method 'onViewClicked'");
        rlMode3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode_4, "method 'onViewClicked'");
        rlMode4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode_5, "method 'onViewClicked'");
        rlMode5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode_6, "method 'onViewClicked'");
        rlMode6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LightStripModeActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.speedSeekbar = null;
        target.ivMode2 = null;
        target.ivMode3 = null;
        target.ivMode1 = null;
        target.ivMode5 = null;
        target.ivMode4 = null;
        target.ivMode6 = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable through these
        // views.
        rlMode1.setOnClickListener(null);
        rlMode1 = null;
        rlMode2.setOnClickListener(null);
        rlMode2 = null;
        rlMode3.setOnClickListener(null);
        rlMode3 = null;
        rlMode4.setOnClickListener(null);
        rlMode4 = null;
        rlMode5.setOnClickListener(null);
        rlMode5 = null;
        rlMode6.setOnClickListener(null);
        rlMode6 = null;
    }
}
