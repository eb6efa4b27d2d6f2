/*
 * Connects all 19 of LampActivity's view fields to views found by id under the given root. It also
 * sends clicks on six views to onViewClicked, which tells them apart by id. Each of those six
 * views is kept in its own field so unbind can remove its listener. Required lookups throw during
 * construction if an id is missing or a view has the wrong type.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LampActivity_ViewBinding implements Unbinder {
    private LampActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View ivLightOnoffView;
    private View impOnoffView;
    private View impRestView;
    private View impAutoLightView;
    private View impTimerView;
    private View tbSettingView;

    public LampActivity_ViewBinding(LampActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        View view;
        // The view is looked up first and cast separately because the same view also receives a
        // listener. The description string names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
        target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
        ivLightOnoffView = view;
        // ButterKnife's debouncing listener ignores a second click delivered before the first has
        // been handled, so a fast double tap does not send two toggle commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each listener captures the target and routes to one method that switches on the
                // view id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_rest, "field 'mImpRest' and method 'onViewClicked'");
        target.mImpRest = Utils.castView(view, R.id.imp_rest, "field 'mImpRest'", ImpStateItem.class);
        impRestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_auto_light, "field 'mImpAutoLight' and method 'onViewClicked'");
        target.mImpAutoLight = Utils.castView(view, R.id.imp_auto_light, "field 'mImpAutoLight'", ImpStateItem.class);
        impAutoLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views are display-only and get no listener.
        target.mTvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
        target.mTvNightLight = Utils.findRequiredViewAsType(source, R.id.tv_night_light, "field 'mTvNightLight'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mRlOnoff = Utils.findRequiredViewAsType(source, R.id.rl_onoff, "field 'mRlOnoff'", RelativeLayout.class);
        target.mTvYedeng = Utils.findRequiredViewAsType(source, R.id.tv_yedeng, "field 'mTvYedeng'", TextView.class);
        target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        // The settings button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LampActivity target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its references to the view tree.
        target.tbTitle = null;
        target.llBg = null;
        target.mSbBrightness = null;
        target.mIvLightOnoff = null;
        target.mImpOnoff = null;
        target.mImpRest = null;
        target.mImpAutoLight = null;
        target.mImpTimer = null;
        target.mTvLearn = null;
        target.mTvNightLight = null;
        target.mTvLight = null;
        target.mTvBrightness = null;
        target.mRlLightState = null;
        target.mTvOffState = null;
        target.mRlOffState = null;
        target.mRlOnoff = null;
        target.mTvYedeng = null;
        target.mIvOffState = null;
        target.mRlDeviceOffline = null;

        // Each anonymous listener holds the activity, so it is removed before the view reference
        // is dropped.
        ivLightOnoffView.setOnClickListener(null);
        ivLightOnoffView = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impRestView.setOnClickListener(null);
        impRestView = null;
        impAutoLightView.setOnClickListener(null);
        impAutoLightView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
