/*
 * Looks up DoorLookActivity's eighteen view fields by resource id and sends debounced clicks on
 * five of them, the setting icon and four item rows, to its onViewClicked(View). Those five views
 * are also kept in private fields, so unbind() can detach their listeners after it has nulled
 * every target field. Each lookup throws if the id is absent or the view has the wrong type, so
 * the layout must contain all eighteen views. unbind() may run once; a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class DoorLookActivity_ViewBinding implements Unbinder {
    private DoorLookActivity target;

    /**
     * These private copies of the five clickable views are needed because unbind nulls
     * target.tbSetting and the item fields before it removes their listeners.
     */
    private View tbSettingView;
    private View impUsrMgrView;
    private View impSecretView;
    private View impDeviceRecordView;
    private View impDeviceWarnView;

    public DoorLookActivity_ViewBinding(DoorLookActivity target, View source) {
        this.target = target;

        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        View view;
        // A view that is both a field and a click target is fetched untyped, and castView then
        // checks that it is an ImageView; the description text names both uses for any error
        // message.
        view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
        target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
        tbSettingView = view;
        // Each of the five listeners forwards the clicked view, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views have no click handler, so a single typed lookup per field is enough.
        target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imp_usr_mgr, "field 'mImpUsrMgr' and method 'onViewClicked'");
        // Each ImpStateItem row is bound the same way as tbSetting: untyped lookup, cast with a
        // type check, stored copy, then the listener.
        target.mImpUsrMgr = Utils.castView(view, R.id.imp_usr_mgr, "field 'mImpUsrMgr'", ImpStateItem.class);
        impUsrMgrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_secret, "field 'mImpSecret' and method 'onViewClicked'");
        target.mImpSecret = Utils.castView(view, R.id.imp_secret, "field 'mImpSecret'", ImpStateItem.class);
        impSecretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_device_record, "field 'mImpDeviceRecord' and method 'onViewClicked'");
        target.mImpDeviceRecord = Utils.castView(view, R.id.imp_device_record, "field 'mImpDeviceRecord'", ImpStateItem.class);
        impDeviceRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_device_warn, "field 'mImpDeviceWarn' and method 'onViewClicked'");
        target.mImpDeviceWarn = Utils.castView(view, R.id.imp_device_warn, "field 'mImpDeviceWarn'", ImpStateItem.class);
        impDeviceWarnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear this.target first and still null the activity's
        // fields afterwards.
        DoorLookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tbSetting = null;
        target.tbMenu = null;
        target.tbShare = null;
        target.ivBattery = null;
        target.ivIcon = null;
        target.ivCircle = null;
        target.rlIcon = null;
        target.tvHint = null;
        target.tvState = null;
        target.rlState = null;
        target.tvCountdown = null;
        target.llBg = null;
        target.mImpUsrMgr = null;
        target.mImpSecret = null;
        target.mImpDeviceRecord = null;
        target.mImpDeviceWarn = null;

        // Listeners are removed through the private copies, because the matching target fields
        // were just nulled; each listener captures target, so this drops that reference held
        // through the views.
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
        impUsrMgrView.setOnClickListener(null);
        impUsrMgrView = null;
        impSecretView.setOnClickListener(null);
        impSecretView = null;
        impDeviceRecordView.setOnClickListener(null);
        impDeviceRecordView = null;
        impDeviceWarnView.setOnClickListener(null);
        impDeviceWarnView = null;
    }
}
