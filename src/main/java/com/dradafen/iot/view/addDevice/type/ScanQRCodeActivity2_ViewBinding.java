/*
 * Butter Knife binding for ScanQRCodeActivity2. The constructor looks up three views in source and
 * stores the light-switch text view in the activity's field. It sends clicks on all three views to
 * onViewClicked through debouncing listeners, and unbind undoes each of these steps.
 */
package com.dradafen.iot.view.addDevice.type;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ScanQRCodeActivity2_ViewBinding implements Unbinder {
    private ScanQRCodeActivity2 target;

    private View menuView;
    private View backView;
    /**
     * @UiThread 在UI线程中运行
     */
    @UiThread
    public ScanQRCodeActivity2_ViewBinding(final ScanQRCodeActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so all three ids must exist.
        view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
        target.mTvLightSwitch = Utils.castView(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
        lightSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        menuView = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        backView = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanQRCodeActivity2 target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLightSwitch = null;

        // The listeners are removed before the view references are dropped, so the views stop
        // holding the activity through the anonymous listeners.
        lightSwitchView.setOnClickListener(null);
        lightSwitchView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    private View lightSwitchView;
}
