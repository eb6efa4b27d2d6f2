/*
 * Wires NVCEuropeLightActivity to its layout. The constructor looks up each view by id, casts it
 * to the field's type and assigns it straight into the activity, then attaches click listeners
 * that forward to onViewClicked. The six click targets are kept in their own fields so unbind can
 * detach those listeners later. unbind nulls every injected field and listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.dradafen.iot.view.device.nvclight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class NVCEuropeLightActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how it detects a repeated call.
     */
    private NVCEuropeLightActivity target;
    /**
     * These references exist only so unbind can remove the click listeners; tb_setting has no
     * activity field, so settingView is the only handle to it.
     */
    private View impModeView;
    private View impOnoffView;
    private View clockView;
    private View mainView;
    private View auxView;
    private View settingView;

    /**
     * Each required lookup throws IllegalStateException naming its quoted description if the id is
     * missing from source or the view has another type. A layout that loses one of these ids
     * therefore fails at binding time, not later with a null field.
     */
    public NVCEuropeLightActivity_ViewBinding(final NVCEuropeLightActivity activity, View source) {
        this.target = activity;

        // Field injections.
        activity.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        activity.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        activity.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        // sbTemp is bound to the sb_color id and sbBrightness to sb_light; the activity uses the
        // field names, not the ids.
        activity.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
        activity.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        activity.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
        activity.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
        activity.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        // For clickable fields, one view object is cast into the field, stored for unbind, and
        // given a listener that forwards to onViewClicked, where the view id selects the action.
        View view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        activity.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
        impModeView = view;
        // DebouncingOnClickListener ignores clicks until the previous one has been handled on the
        // main thread. This adds to the per-id 300 ms check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        activity.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        activity.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
        clockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
        activity.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        activity.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        activity.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        activity.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        activity.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        activity.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
        activity.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_main, "field 'mIvMain' and method 'onViewClicked'");
        activity.mIvMain = Utils.castView(view, R.id.iv_main, "field 'mIvMain'", ImageView.class);
        mainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_aux, "field 'mIvAux' and method 'onViewClicked'");
        activity.mIvAux = Utils.castView(view, R.id.iv_aux, "field 'mIvAux'", ImageView.class);
        auxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // mLlAux is only looked up and gets no listener; the aux toggle is handled by clicks on
        // mIvAux.
        activity.mLlAux = Utils.findRequiredViewAsType(source, R.id.ll_aux, "field 'mLlAux'", LinearLayout.class);

        // Method bindings.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        // tb_setting is only a click target, so no activity field is assigned here.
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is cleared before any other work, so any later
        // unbind call reaches the IllegalStateException.
        NVCEuropeLightActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Unbind all field injections.
        target.tbTitle = null;
        // After these assignments the activity holds no references into the bound view tree.
        target.ivIcon = null;
        target.llMode = null;
        target.sbTemp = null;
        target.rlColor = null;
        target.sbBrightness = null;
        target.rlLight = null;
        target.llBg = null;
        target.impMode = null;
        target.impOnoff = null;
        target.mImpClock = null;
        target.ptvTemp = null;
        target.tvTemp = null;
        target.ptvLight = null;
        target.tvState = null;
        target.tvHint = null;
        target.mIvCircle = null;
        target.mLlCwMode = null;
        target.mRlState = null;
        target.mIvMain = null;
        target.mIvAux = null;
        target.mLlAux = null;

        // Unbind all method bindings.
        impModeView.setOnClickListener(null);
        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity once unbinding ends.
        impModeView = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        mainView.setOnClickListener(null);
        mainView = null;
        auxView.setOnClickListener(null);
        auxView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
