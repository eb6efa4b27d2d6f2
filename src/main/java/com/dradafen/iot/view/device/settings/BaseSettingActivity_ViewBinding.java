/*
 * Binds a BaseSettingActivity's layout to its fields and click handling. The constructor looks up
 * each required view in the source tree and casts it into the matching field on the target. For
 * each clickable row it also keeps a private reference and attaches a debouncing listener that
 * forwards to onViewClickedParent. All thirteen clickable views share that one handler, which must
 * tell them apart by view id. unbind later nulls the target's fields, detaches every listener the
 * constructor installed and drops its own references, so it runs after the constructor and only
 * once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class BaseSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and then used as the "already cleared" marker, so a second unbind is
     * caught by the null check instead of failing on the view fields.
     */
    private BaseSettingActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; views bound purely as
     * display fields, such as the system version row and the title texts, get no entry here.
     */
    private View updateNameView;
    private View roomView;
    private View updateDeviceView;
    private View macView;
    private View deleteView;
    private View commonDeviceView;
    private View timezoneView;
    private View bindView;
    private View shareView;
    private View addGroupView;
    private View securityView;
    private View wifiView;
    private View questionView;

    public BaseSettingActivity_ViewBinding(BaseSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source tree; the description string
        // names the field and method so that error points at the binding that failed.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClickedParent'");
        // The same view instance becomes both the target field and the click source, so the
        // handler receives exactly the object stored in ssiUpdateName.
        target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
        updateNameView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the first
        // one has finished dispatching, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the shared handler can switch on its id.
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'ssiRoom' and method 'onViewClickedParent'");
        target.ssiRoom = Utils.castView(view, R.id.ssi_room, "field 'ssiRoom'", DeviceSettingItem.class);
        roomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClickedParent'");
        target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
        updateDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'ssiMac' and method 'onViewClickedParent'");
        target.ssiMac = Utils.castView(view, R.id.ssi_mac, "field 'ssiMac'", DeviceSettingItem.class);
        macView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // Display-only row: bound without a listener, so it has no private view field and unbind
        // only nulls it on the target.
        target.ssiSystemVersion = Utils.findRequiredViewAsType(source, R.id.ssi_system_version, "field 'ssiSystemVersion'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tvDeviceDelete' and method 'onViewClickedParent'");
        // This view is cast to Button rather than DeviceSettingItem; if the layout gives this id a
        // different type, castView throws here.
        target.tvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'tvDeviceDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The three text views here are bound for display only and get no click handling.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvDeviceSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_title, "field 'tvDeviceSettingTitle'", TextView.class);
        target.tvCommonDeviceMargin = Utils.findRequiredViewAsType(source, R.id.common_device_margin, "field 'tvCommonDeviceMargin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_common_device, "field 'ssiCommonDevice' and method 'onViewClickedParent'");
        target.ssiCommonDevice = Utils.castView(view, R.id.ssi_common_device, "field 'ssiCommonDevice'", DeviceSettingItem.class);
        commonDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone' and method 'onViewClickedParent'");
        target.ssiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone'", DeviceSettingItem.class);
        timezoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'ssiDeviceBind' and method 'onViewClickedParent'");
        target.ssiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'ssiDeviceBind'", DeviceSettingItem.class);
        bindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_share_device, "field 'ssiShareDevice' and method 'onViewClickedParent'");
        target.ssiShareDevice = Utils.castView(view, R.id.ssi_share_device, "field 'ssiShareDevice'", DeviceSettingItem.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_add_group, "field 'ssiAddGroup' and method 'onViewClickedParent'");
        target.ssiAddGroup = Utils.castView(view, R.id.ssi_add_group, "field 'ssiAddGroup'", DeviceSettingItem.class);
        addGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_security, "field 'ssiSecurity' and method 'onViewClickedParent'");
        target.ssiSecurity = Utils.castView(view, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
        securityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_wifi, "field 'ssiWifi' and method 'onViewClickedParent'");
        target.ssiWifi = Utils.castView(view, R.id.ssi_device_wifi, "field 'ssiWifi'", DeviceSettingItem.class);
        wifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The question row has no target field; only its click listener is bound, so unbind clears
        // just that listener.
        view = Utils.findRequiredView(source, R.id.ssi_common_question, "method 'onViewClickedParent'");
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the instance field be nulled right away while the fields
        // of the old target are still cleared below.
        BaseSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields stops the activity from holding the view tree once the
        // bindings are cleared.
        target.ssiUpdateName = null;
        target.ssiRoom = null;
        target.ssiUpdateDevice = null;
        target.ssiMac = null;
        target.ssiSystemVersion = null;
        target.tvDeviceDelete = null;
        target.tbTitle = null;
        target.tvDeviceSettingTitle = null;
        target.tvCommonDeviceMargin = null;
        target.ssiCommonDevice = null;
        target.ssiDeviceTimezone = null;
        target.ssiDeviceBind = null;
        target.ssiShareDevice = null;
        target.ssiAddGroup = null;
        target.ssiSecurity = null;
        target.ssiWifi = null;

        // Each anonymous listener captured the target, so removing it breaks the view-to-activity
        // reference before the stored view is dropped.
        updateNameView.setOnClickListener(null);
        updateNameView = null;
        roomView.setOnClickListener(null);
        roomView = null;
        updateDeviceView.setOnClickListener(null);
        updateDeviceView = null;
        macView.setOnClickListener(null);
        macView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        commonDeviceView.setOnClickListener(null);
        commonDeviceView = null;
        timezoneView.setOnClickListener(null);
        timezoneView = null;
        bindView.setOnClickListener(null);
        bindView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        addGroupView.setOnClickListener(null);
        addGroupView = null;
        securityView.setOnClickListener(null);
        securityView = null;
        wifiView.setOnClickListener(null);
        wifiView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
