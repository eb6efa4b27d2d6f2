/*
 * ButterKnife view binding for CommonSettingActivity. The constructor looks up each view by id
 * under source, stores the five DeviceSettingItem rows in the activity's fields, and attaches a
 * debouncing click listener to six views, each forwarding to onViewClicked. The View references
 * are kept here so unbind can detach those listeners after the activity's fields are cleared.
 * unbind may run only once, because it nulls target and a second call throws.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CommonSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private CommonSettingActivity target;

    /**
     * Kept only so unbind can remove the click listener from each view.
     */
    private View siManagerHomeView;
    private View siManagerRoomView;
    private View siDeviceVoiceView;
    private View siInfoView;
    private View siCacheView;
    private View tvExitView;

    public CommonSettingActivity_ViewBinding(CommonSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.si_manager_home, "field 'siManagerHome' and method 'onViewClicked'");
        // castView checks that the found view is a DeviceSettingItem before it is assigned to the
        // activity field.
        target.siManagerHome = Utils.castView(view, R.id.si_manager_home, "field 'siManagerHome'", DeviceSettingItem.class);
        siManagerHomeView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending, so a double tap opens one page, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_manager_room, "field 'siManagerRoom' and method 'onViewClicked'");
        target.siManagerRoom = Utils.castView(view, R.id.si_manager_room, "field 'siManagerRoom'", DeviceSettingItem.class);
        siManagerRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Bound and wired like the other rows, although onViewClicked has no case for this id.
        view = Utils.findRequiredView(source, R.id.si_device_voice, "field 'siDeviceVoice' and method 'onViewClicked'");
        target.siDeviceVoice = Utils.castView(view, R.id.si_device_voice, "field 'siDeviceVoice'", DeviceSettingItem.class);
        siDeviceVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_info, "field 'siInfo' and method 'onViewClicked'");
        target.siInfo = Utils.castView(view, R.id.si_info, "field 'siInfo'", DeviceSettingItem.class);
        siInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_cache, "field 'siCache' and method 'onViewClicked'");
        target.siCache = Utils.castView(view, R.id.si_cache, "field 'siCache'", DeviceSettingItem.class);
        siCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // tv_exit has no field in the activity, so only its click is bound and the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
        tvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before the rest runs, so any later call finds
        // null and throws.
        CommonSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.siManagerHome = null;
        target.siManagerRoom = null;
        target.siDeviceVoice = null;
        target.siInfo = null;
        target.siCache = null;

        // Each listener is removed because the anonymous listener holds the target activity, which
        // would otherwise stay reachable from the view.
        siManagerHomeView.setOnClickListener(null);
        siManagerHomeView = null;
        siManagerRoomView.setOnClickListener(null);
        siManagerRoomView = null;
        siDeviceVoiceView.setOnClickListener(null);
        siDeviceVoiceView = null;
        siInfoView.setOnClickListener(null);
        siInfoView = null;
        siCacheView.setOnClickListener(null);
        siCacheView = null;
        tvExitView.setOnClickListener(null);
        tvExitView = null;
    }
}
