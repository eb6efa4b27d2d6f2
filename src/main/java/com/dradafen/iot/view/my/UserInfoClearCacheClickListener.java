/*
 * Click handler on the user info screen that clears the app cache, updates the shown cache size
 * and toasts success.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;

class UserInfoClearCacheClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClearCacheClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            CommonUtil.clearAppCache(this.activity);
            // A throw from the clear skips this update and the toast; the stack trace is only
            // printed.
            this.activity.updateCacheSize();
            CommonUtils.showToast(R.string.global_tip_clean_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
