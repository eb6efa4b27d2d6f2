/*
 * Copies every field of RouterConnectedDeviceDetailsActivity's connectDeviceBean onto its views:
 * title, download and upload rates, band, MAC, online state, IP, and the name, speed-limit,
 * child-control and allow-connect rows. The bean is read when run is called, so it must be set
 * first, and because it changes views it has to run on the UI thread.
 */
package com.dradafen.iot.view.device.router;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;

import java.util.Locale;

class DeviceSpeedUpdater implements Runnable {

    final RouterConnectedDeviceDetailsActivity activity;

    DeviceSpeedUpdater(RouterConnectedDeviceDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        activity.setTitle2(activity.connectDeviceBean.getDevName());
        // The rate is converted with Double.valueOf and shown to one decimal with Locale.CHINESE,
        // which uses a dot as decimal separator; for example 1234.56 becomes "1234.6".
        String downloadSpeed = String.format(Locale.CHINESE, "%.1f", Double.valueOf(activity.connectDeviceBean.getDsrate()));
        String speedFormat1 = downloadSpeed + " Kbps";
        String uploadSpeed = String.format(Locale.CHINESE, "%.1f", Double.valueOf(activity.connectDeviceBean.getUsrate()));
        String speedFormat2 = uploadSpeed + " Kbps";
        SpannableString spannableString1 = new SpannableString(speedFormat1);
        // The span starts where the number ends, so only the " Kbps" suffix (space included) is
        // drawn at 13dp converted to pixels; for "1234.6 Kbps" that covers characters 6 to 11.
        spannableString1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(App.getInstance(), 13.0F)), downloadSpeed.length(), speedFormat1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        activity.mTvDownloadSpeed.setText(spannableString1);
        SpannableString spannableString2 = new SpannableString(speedFormat2);
        spannableString2.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(App.getInstance(), 13.0F)), uploadSpeed.length(), speedFormat2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.mTvUploadSpeed.setText(spannableString2);
        // An access type of 1 shows 5GHz; any other value shows 2.4GHz.
        activity.mTvAccessType.setText(activity.getString(R.string.x0104) + (activity.connectDeviceBean.getAccessType() == 1 ? "5GHz" : "2.4GHz") );

        activity.mTvMacAddress.setText("MAC:" + activity.connectDeviceBean.getDevMac());
        activity.mTvOnline.setText(activity.getString(R.string.x0105) + (activity.connectDeviceBean.getOnline() == 1 ? activity.getString(R.string.x0135) : activity.getString(R.string.x0136)));
        activity.mTvIpAddress.setText(activity.getString(R.string.x0106) + activity.connectDeviceBean.getIp());
        activity.mSsiUpdateName.setItemContent(activity.connectDeviceBean.getDevName());
        activity.mSsiSpeedLimit.setItemContent(activity.getString(activity.connectDeviceBean.getRateLimitEnable() == 0 ? R.string.x0110 : R.string.x0111));
        activity.mSsiChildrenConnect.setItemContent(activity.getString(activity.connectDeviceBean.getChildEnable() == 0 ? R.string.common_clock_page_un_set : R.string.x0112));
        // The allow-connect toggle is on when getBlacklist is 0 and off for any other value.
        activity.mSsiAllowConnect.setToggleIcon(activity.connectDeviceBean.getBlacklist() == 0 ? true : false);
        // The delete button is only made visible for an offline device; this method never hides it
        // when online is not 0.
        if (activity.connectDeviceBean.getOnline() == 0) {
            activity.mBtnDelete.setVisibility(View.VISIBLE);
        }
    }
}
