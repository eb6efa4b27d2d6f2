/*
 * Connects TopLightActivity to its layout in the style of ButterKnife: each annotated field is
 * looked up by id in the given root view and cast to its declared type. The four clickable ids
 * (on/off, mode, timer, settings) get a DebouncingOnClickListener that forwards to
 * target.onViewClicked(). The constructor must run after setContentView(), because every lookup is
 * required. unbind() reverses the binding: it nulls the target's fields and detaches the
 * listeners, and it may be called only once.
 */
package com.dradafen.iot.view.device.toplight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class TopLightActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind(); a null value marks the binding as already released.
     */
    private TopLightActivity target;

    /**
     * These four views are kept only so unbind() can remove their click listeners; the settings
     * button has no field in the activity.
     */
    private View impOnoffView;
    private View impModeView;
    private View impTimerView;
    private View tbSettingView;

    @UiThread
    public TopLightActivity_ViewBinding(TopLightActivity target) {
        // Uses the window's decor view as the search root, which covers the whole content that
        // setContentView() set up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopLightActivity_ViewBinding(final TopLightActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
        target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        View view;
        // Looked up with findRequiredView and then castView, because this view is needed both as
        // an ImpItem field and as a click source.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        impOnoffView = view;
        // The debouncing listener forwards a click only when another click has not just been
        // handled, which stops rapid double taps from sending two commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
        impModeView = view;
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
        target.ptvColor = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvColor'", TextView.class);
        target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        // Only a listener is bound here, since the activity declares no field for the settings
        // button.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopLightActivity target = this.target;
        // A second call throws, which stops listeners from being cleared on views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.ivIcon = null;
        target.llMode = null;
        target.sbColor = null;
        target.rlColor = null;
        target.sbLight = null;
        target.rlLight = null;
        target.llBg = null;
        target.impOnoff = null;
        target.impMode = null;
        target.impTimer = null;
        target.ptvColor = null;
        target.ptvLight = null;
        target.tvState = null;
        target.tvHint = null;

        // Listeners are removed so the views no longer hold a reference to the activity through
        // the forwarding lambdas.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
