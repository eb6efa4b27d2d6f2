/*
 * Shared stateless click listener that only shows the latest-version toast; the private
 * constructor keeps INSTANCE the single copy for rows to reuse.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

/**
 * 最新版本提示
 */
public final class LatestVersionClickListener implements View.OnClickListener {
    public static final LatestVersionClickListener INSTANCE = new LatestVersionClickListener();

    @Override
    public final void onClick(View v) {
        CommonUtils.showToast(R.string.global_tip_latest_version);
    }

    private LatestVersionClickListener() {}
}
