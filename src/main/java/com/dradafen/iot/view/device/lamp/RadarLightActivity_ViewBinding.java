/*
 * Connects RadarLightActivity to its inflated layout. The constructor looks up each view in source
 * by id and stores it in the matching field of the activity. It attaches debounced click listeners
 * to the sleep delay row, the power item and the settings button, and all three go to
 * onViewClicked, which tells them apart by view id. The three clickable views are also kept here,
 * so unbind can still detach their listeners after the activity fields are cleared. unbind may run
 * only once.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class RadarLightActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value doubles as the "already cleared" marker.
     */
    private RadarLightActivity target;

    /**
     * These references exist only so unbind can remove the click listeners. They are not read
     * anywhere else.
     */
    private View viewSleepDelay;
    private View viewSetting;
    private View viewOnoff;

    public RadarLightActivity_ViewBinding(final RadarLightActivity target, View source) {
        this.target = target;

        View view;
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field and method in that failure message. The found view is then cast to the
        // field type.
        view = Utils.findRequiredView(source, R.id.ssi_sleep_delay, "field 'ssiSleepDelay' and method 'onViewClicked'");
        target.ssiSleepDelay = Utils.castView(view, R.id.ssi_sleep_delay, "field 'ssiSleepDelay'", DeviceSettingItem.class);
        viewSleepDelay = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has finished posting, so a fast double tap does not open two delay dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ssiRadar = Utils.findRequiredViewAsType(source, R.id.ssi_radar, "field 'ssiRadar'", DeviceSettingItem.class);
        target.ssiRoadLinkage = Utils.findRequiredViewAsType(source, R.id.ssi_road_linkage, "field 'ssiRoadLinkage'", DeviceSettingItem.class);
        target.ssiLinkage = Utils.findRequiredViewAsType(source, R.id.ssi_linkage, "field 'ssiLinkage'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
        viewOnoff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The settings button is only wired to onViewClicked and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RadarLightActivity target = this.target;
        // A second unbind throws here instead of failing later on the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llBg = null;
        target.tbTitle = null;
        target.tvHint = null;
        target.mIvCircle = null;
        target.mIvIcon = null;
        target.ssiSleepDelay = null;
        target.ssiRadar = null;
        target.ssiRoadLinkage = null;
        target.ssiLinkage = null;
        target.impOnoff = null;

        // The listeners are detached through the saved references, because the activity fields
        // were already set to null above.
        viewSleepDelay.setOnClickListener(null);
        viewSleepDelay = null;
        viewOnoff.setOnClickListener(null);
        viewOnoff = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
