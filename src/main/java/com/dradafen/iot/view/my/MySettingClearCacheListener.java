/*
 * Click handler on the my settings screen that clears the app cache, refreshes the shown size and
 * toasts success.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;

class MySettingClearCacheListener implements View.OnClickListener {
    final MySettingActivity activity;

    MySettingClearCacheListener(MySettingActivity mySettingActivity) {
        this.activity = mySettingActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            CommonUtil.clearAppCache(this.activity);
            // A throw from the clear skips this refresh and the toast; the stack trace is only
            // printed.
            this.activity.refreshCacheSize();
            CommonUtils.showToast(R.string.global_tip_clean_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
