/*
 * Connects AromaLightActivity's layout to its fields and click handling. The constructor looks up
 * each required view by id and assigns it to the activity field. For clickable views it also
 * installs a DebouncingOnClickListener that forwards to onViewClicked. The View references kept
 * here exist so unbind can detach those listeners. unbind clears the activity's fields and the
 * listeners once; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class AromaLightActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    private AromaLightActivity target;
    /**
     * Each of these holds a view that got a click listener, kept only so unbind can remove it.
     */
    private View impOnoffView;
    private View impModeView;
    private View impTimerView;
    private View ivWuhuaOnoffView;
    private View tvGear1View;
    private View tvGear2View;
    private View tvGear3View;
    private View impLightView;
    private View tbSettingView;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from view, using
     * the quoted text to name the field or method in the message; castView throws when the view
     * has the wrong type.
     */
    public AromaLightActivity_ViewBinding(final AromaLightActivity target, View view) {
        this.target = target;
        target.tbTitle = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(view, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        // A view that is both a field and a click target is found as a plain View first, kept for
        // unbind, then cast to ImpItem for the field.
        View a2 = Utils.findRequiredView(view, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(a2, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        this.impOnoffView = a2;
        // The debouncing listener collapses rapid repeated clicks into a single onViewClicked
        // call.
        a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener passes the clicked view itself; onViewClicked tells the views
                // apart by id.
                target.onViewClicked(view);
            }
        });

        // Same pattern for the mode row: field, kept view and forwarding listener.
        View a3 = Utils.findRequiredView(view, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
        target.impMode = Utils.castView(a3, R.id.imp_mode, "field 'impMode'", ImpItem.class);
        this.impModeView = a3;
        a3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Same pattern for the timer row; its long press is set up in the activity's
        // initListeners, not here.
        View a4 = Utils.findRequiredView(view, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(a4, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        this.impTimerView = a4;
        a4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These three views only display state, so they get fields but no listeners and nothing to
        // detach in unbind.
        target.mTvWarn = Utils.findRequiredViewAsType(view, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mIvLight = Utils.findRequiredViewAsType(view, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mIvMode = Utils.findRequiredViewAsType(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);

        // The mist switch icon is both drawn by the activity and clicked to toggle status1.
        View a5 = Utils.findRequiredView(view, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff' and method 'onViewClicked'");
        target.mIvWuhuaOnoff = Utils.castView(a5, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff'",
                                                          ImageView.class);
        this.ivWuhuaOnoffView = a5;
        a5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The three gear buttons each get a field and a listener; onViewClicked maps tv_gear_1 to
        // tv_gear_3 onto gears 1 to 3.
        View a6 = Utils.findRequiredView(view, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
        target.mTvGear1 = Utils.castView(a6, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
        this.tvGear1View = a6;
        a6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View a7 = Utils.findRequiredView(view, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
        target.mTvGear2 = Utils.castView(a7, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
        this.tvGear2View = a7;
        a7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View a8 = Utils.findRequiredView(view, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
        target.mTvGear3 = Utils.castView(a8, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
        this.tvGear3View = a8;
        a8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The light row opens the colour page when clicked.
        View a9 = Utils.findRequiredView(view, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
        target.mImpLight = Utils.castView(a9, R.id.imp_light, "field 'mImpLight'", ImpItem.class);
        this.impLightView = a9;
        a9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // tb_setting has no field in the activity, so it is only a click target and is kept here
        // just for unbind.
        View a10 = Utils.findRequiredView(view, R.id.tb_setting, "method 'onViewClicked'");
        this.tbSettingView = a10;
        a10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the check and the clearing use the same reference after target is
        // nulled.
        AromaLightActivity aromaLightActivity = this.target;
        if (aromaLightActivity != null) {
            // Nulling target first makes any later unbind throw.
            this.target = null;
            // Every view field the constructor assigned is nulled, so the activity no longer holds
            // its views.
            aromaLightActivity.tbTitle = null;
            aromaLightActivity.llBg = null;
            aromaLightActivity.impOnoff = null;
            aromaLightActivity.impMode = null;
            aromaLightActivity.impTimer = null;
            aromaLightActivity.mTvWarn = null;
            aromaLightActivity.mIvLight = null;
            aromaLightActivity.mIvMode = null;
            aromaLightActivity.mIvWuhuaOnoff = null;
            aromaLightActivity.mTvGear1 = null;
            aromaLightActivity.mTvGear2 = null;
            aromaLightActivity.mTvGear3 = null;
            aromaLightActivity.mImpLight = null;
            // Each kept view loses its listener before its reference is dropped.
            this.impOnoffView.setOnClickListener(null);
            this.impOnoffView = null;
            this.impModeView.setOnClickListener(null);
            this.impModeView = null;
            this.impTimerView.setOnClickListener(null);
            this.impTimerView = null;
            this.ivWuhuaOnoffView.setOnClickListener(null);
            this.ivWuhuaOnoffView = null;
            this.tvGear1View.setOnClickListener(null);
            this.tvGear1View = null;
            this.tvGear2View.setOnClickListener(null);
            this.tvGear2View = null;
            this.tvGear3View.setOnClickListener(null);
            this.tvGear3View = null;
            this.impLightView.setOnClickListener(null);
            this.impLightView = null;
            this.tbSettingView.setOnClickListener(null);
            this.tbSettingView = null;
            return;
        }
        // Reached only when target is already null, which means unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
