/*
 * Butter Knife binding for ShareDeviceToUserActivity. The constructor looks up the four required
 * views in the source layout, stores them in the activity's fields and wires the share button to
 * onViewClicked. unbind reverses this by clearing those fields and the click listener, and it may
 * run only once.
 */
package com.dradafen.iot.view.device.settings.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ShareDeviceToUserActivity_ViewBinding implements Unbinder {
    private ShareDeviceToUserActivity target;
    private View shareButtonView;

    public ShareDeviceToUserActivity_ViewBinding(ShareDeviceToUserActivity target, View source) {
        this.target = target;
        // findRequiredView throws if btn_share is absent, and the description string names the
        // field and method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
        // Kept so unbind can detach the click listener later.
        this.shareButtonView = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, which keeps a double tap from
        // starting two share requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mIcDevice = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'mIcDevice'", ImageView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareDeviceToUserActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mBtnShare = null;
            target.mEtAccount = null;
            target.mIcDevice = null;
            target.mTvDeviceName = null;
            this.shareButtonView.setOnClickListener((View.OnClickListener) null);
            this.shareButtonView = null;
            return;
        }
        // Reached only on a second unbind, after target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
