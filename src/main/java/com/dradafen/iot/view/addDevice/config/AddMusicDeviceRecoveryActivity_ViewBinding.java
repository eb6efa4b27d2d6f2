/*
 * Looks up the reset page's views by id, stores them in the activity's fields and wires debounced
 * click listeners to its two onViewClicked overloads. unbind reverses this and throws if it is
 * called a second time.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AddMusicDeviceRecoveryActivity_ViewBinding implements Unbinder {
    private AddMusicDeviceRecoveryActivity target;

    private View btOkView;
    private View menuView;

    public AddMusicDeviceRecoveryActivity_ViewBinding(final AddMusicDeviceRecoveryActivity target, View source) {
        this.target = target;

        target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
        target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
        View view;
        // One lookup serves both the mBtOk field and its click handler, and the view is kept so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
        target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
        btOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The confirm button calls the no-argument overload, which starts device matching
                // or scanning.
                target.onViewClicked();
            }
        });
        // tb_menu gets a click handler but no field.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddMusicDeviceRecoveryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mTvGuide = null;
        target.mTvShowHelp = null;
        target.mItem1 = null;
        target.mBtOk = null;

        btOkView.setOnClickListener(null);
        btOkView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
