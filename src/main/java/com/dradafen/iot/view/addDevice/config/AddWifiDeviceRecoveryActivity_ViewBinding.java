/*
 * Binds AddWifiDeviceRecoveryActivity's guide text, help link, image, confirm button, container
 * and menu views from a root view. Clicks on the confirm button call the no-argument
 * onViewClicked, while clicks on the menu call onViewClicked(View) with the clicked view. unbind
 * clears the fields and detaches both listeners, and throws if it is called a second time.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.JustifyTextView;

public class AddWifiDeviceRecoveryActivity_ViewBinding implements Unbinder {
    private AddWifiDeviceRecoveryActivity target;
    private View viewBtOk;
    private View viewTbMenu;

    public AddWifiDeviceRecoveryActivity_ViewBinding(final AddWifiDeviceRecoveryActivity target, View view) {
        this.target = target;
        target.mTvGuide = Utils.findRequiredViewAsType(view, R.id.tv_guide, "field 'mTvGuide'", JustifyTextView.class);
        target.mTvShowHelp = Utils.findRequiredViewAsType(view, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
        target.mItem1 = Utils.findRequiredViewAsType(view, R.id.item_1, "field 'mItem1'", ImageView.class);
        // A missing id or a wrong view type throws at bind time with the quoted description. This
        // listener is the only path to the activity's confirm handler.
        View btOkView = Utils.findRequiredView(view, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
        target.mBtOk = Utils.castView(btOkView, R.id.bt_ok, "field 'mBtOk'", Button.class);
        this.viewBtOk = btOkView;
        btOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked();
            }
        });
        target.mRlVewContainer = Utils.findRequiredViewAsType(view, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
        View tbMenuView = Utils.findRequiredView(view, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(tbMenuView, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        this.viewTbMenu = tbMenuView;
        // The menu view passes itself, so the handler's tb_menu id check matches.
        tbMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        AddWifiDeviceRecoveryActivity addWifiDeviceRecoveryActivity = this.target;
        if (addWifiDeviceRecoveryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        addWifiDeviceRecoveryActivity.mTvGuide = null;
        addWifiDeviceRecoveryActivity.mTvShowHelp = null;
        addWifiDeviceRecoveryActivity.mItem1 = null;
        addWifiDeviceRecoveryActivity.mBtOk = null;
        addWifiDeviceRecoveryActivity.mRlVewContainer = null;
        addWifiDeviceRecoveryActivity.mTbMenu = null;
        // Removing the listeners leaves the views with no reference back to the activity.
        this.viewBtOk.setOnClickListener(null);
        this.viewBtOk = null;
        this.viewTbMenu.setOnClickListener(null);
        this.viewTbMenu = null;
    }
}
