/*
 * Binds UserInfoActivity's seven view fields to views found by id in the source view. Each one
 * gets a debouncing click listener that passes the clicked view to onViewClicked, which dispatches
 * on its id. The views are kept so unbind can detach the listeners. unbind clears the activity's
 * fields and works only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; that null is how a second call is detected.
     */
    private UserInfoActivity target;

    /**
     * This field and the six below are kept only so unbind can remove their click listeners.
     */
    private View viewUserIcon;

    private View viewName;

    private View viewCount;

    private View viewChangePwd;

    private View viewClearCache;

    private View viewLogout;

    private View viewStopAccount;

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;
        // One lookup serves both the field and the click handler; findRequiredView throws if the
        // id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
        // castView throws if the found view is not a RoundImageView; the quoted text names the
        // field in that error.
        target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundImageView.class);
        this.viewUserIcon = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap opens one dialog or page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets one handler serve every item through its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_name, "field 'mSiName' and method 'onViewClicked'");
        target.mSiName = Utils.castView(view, R.id.si_name, "field 'mSiName'", DeviceSettingItem.class);
        this.viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The account item is bound like the others, although onViewClicked does nothing for its
        // id.
        view = Utils.findRequiredView(source, R.id.si_count, "field 'mSiCount' and method 'onViewClicked'");
        target.mSiCount = Utils.castView(view, R.id.si_count, "field 'mSiCount'", DeviceSettingItem.class);
        this.viewCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_change_pwd, "field 'mSiChangePwd' and method 'onViewClicked'");
        target.mSiChangePwd = Utils.castView(view, R.id.si_change_pwd, "field 'mSiChangePwd'", DeviceSettingItem.class);
        this.viewChangePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_clear_cache, "field 'mSiClearCache' and method 'onViewClicked'");
        target.mSiClearCache = Utils.castView(view, R.id.si_clear_cache, "field 'mSiClearCache'", DeviceSettingItem.class);
        this.viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The logout control is a plain Button, not a DeviceSettingItem, so its cast checks that
        // type.
        view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mBtLogout' and method 'onViewClicked'");
        target.mBtLogout = Utils.castView(view, R.id.bt_logout, "field 'mBtLogout'", Button.class);
        this.viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The account-disabling item opens DisableAccountActivity through the same shared handler.
        view = Utils.findRequiredView(source, R.id.si_stop_account, "field 'mSiStopAccount' and method 'onViewClicked'");
        target.mSiStopAccount = Utils.castView(view, R.id.si_stop_account, "field 'mSiStopAccount'", DeviceSettingItem.class);
        this.viewStopAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity boundTarget = this.target;
        // Fields are cleared and listeners detached only on the first call.
        if (boundTarget != null) {
            this.target = null;
            boundTarget.mIvUserIcon = null;
            boundTarget.mSiName = null;
            boundTarget.mSiCount = null;
            boundTarget.mSiChangePwd = null;
            boundTarget.mSiClearCache = null;
            boundTarget.mBtLogout = null;
            boundTarget.mSiStopAccount = null;
            // Detaching the listeners stops clicks from reaching the activity after unbind.
            this.viewUserIcon.setOnClickListener(null);
            this.viewUserIcon = null;
            this.viewName.setOnClickListener(null);
            this.viewName = null;
            this.viewCount.setOnClickListener(null);
            this.viewCount = null;
            this.viewChangePwd.setOnClickListener(null);
            this.viewChangePwd = null;
            this.viewClearCache.setOnClickListener(null);
            this.viewClearCache = null;
            this.viewLogout.setOnClickListener(null);
            this.viewLogout = null;
            this.viewStopAccount.setOnClickListener(null);
            this.viewStopAccount = null;
        } else {
            // A second unbind finds target already null and throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
