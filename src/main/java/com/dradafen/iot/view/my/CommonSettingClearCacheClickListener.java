/*
 * Click handler on the common settings screen that clears the app cache, refreshes the shown cache
 * size and shows a success toast.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;

class CommonSettingClearCacheClickListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    CommonSettingClearCacheClickListener(final CommonSettingActivity commonSettingActivity) {
        this.activity = commonSettingActivity;
    }

    @Override
    public void onClick(final View view) {
        try {
            CommonUtil.clearAppCache(this.activity);
            // Runs after the clear so the displayed size reflects the emptied cache; if clearing
            // throws, neither the refresh nor the toast happens and the stack trace is only
            // printed.
            this.activity.refreshCacheSize();
            CommonUtils.showToast(R.string.global_tip_clean_success);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
