/*
 * Router dashboard that shows the connection state and the download and upload rates. Its buttons
 * open the connected devices, Wi-Fi settings and router settings screens. refreshDeviceState draws
 * the current device state on the UI thread. While the screen is resumed, a Timer runs
 * StatusRefreshTask every 10 seconds, and onPause cancels it. On destroy the screen calls
 * routeLogout, destroys the control model and releases DeviceStateMonitor.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SmartRouterActivity extends BaseRouterActivity {



    TextView mTvDownloadSpeed;
    TextView mTvUploadSpeed;
    RelativeLayout mLlBg;
    RelativeLayout mRlWifi;
    RelativeLayout mRlConnectedDevice;

    TextView mTvNetworkState;


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void cancelLoadingDialog() {
        // Queries the device status again.
        queryDeviceStatus();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_router);
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.x0075),R.mipmap.nav_icon_more);
        enableTitleBar();

        needToRefreshCountDown = false;
        needToRefreshDeviceState = true;
        checkOnlineState();
    }

    @Override
    protected void refreshDeviceState() {
        // Draws only when the model returns data. The view updates go through runOnUiThread, so
        // they run on the UI thread whichever thread calls this method.
        if (controlModel.getControlModel()!=null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A connectState of 1 shows x0076; any other value shows x0077.
                    mTvNetworkState.setText(controlModel.getCurrentDeviceState().getConnectState()==1?R.string.x0076:R.string.x0077);

                    // Locale.CHINESE fixes the decimal point to '.' whatever the phone's locale
                    // is. For example, 12.345 formats as "12.3" and becomes "12.3 Kbps".
                    String downloadValue = String.format(Locale.CHINESE, "%.1f", controlModel.getCurrentDeviceState().getDsrate());
                    String downloadSpeed = downloadValue + " Kbps";
                    String uploadValue = String.format(Locale.CHINESE, "%.1f", controlModel.getCurrentDeviceState().getUsrate());
                    String uploadSpeed = uploadValue + " Kbps";


                    SpannableString downloadSpannableString = new SpannableString(downloadSpeed);
                    SpannableString uploadSpannableString = new SpannableString(uploadSpeed);

                    // The span covers only the unit. For "12.3 Kbps" it runs from index 4, the
                    // length of "12.3", to 9, so " Kbps" is drawn at 13 dp while the number keeps
                    // the view's text size.
                    downloadSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(SmartRouterActivity.this,13.0F)), downloadValue.length(), downloadSpeed.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvDownloadSpeed.setText(downloadSpannableString);

                    uploadSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(SmartRouterActivity.this,13.0F)), uploadValue.length(), uploadSpeed.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvUploadSpeed.setText(uploadSpannableString);

                }
            });
        }
    }

    @Override
    protected void onDeviceOnline() {
        try {
            // Any exception from processing the state report is printed and swallowed.
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshGroupState() {
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownTimer) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result of this logout is passed to an empty callback and ignored.
        RouteCommands.routeLogout(controlModel.getControlModelId(), new EmptyResultCallBack());

        controlModel.destroy();
        DeviceStateMonitor.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // A cancelled Timer cannot schedule again, so onResume creates a new Timer and task
            // each time.
            if (refreshTimer != null) refreshTimer.cancel();
            if (refreshTask != null) refreshTask.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Timer refreshTimer;
    private TimerTask refreshTask;
    @Override
    protected void onResume() {
        super.onResume();
        try {
            refreshTimer = new Timer();
            refreshTask = new StatusRefreshTask(this);
            // The first run comes after 10 seconds, then one every 10 seconds, on the Timer's own
            // background thread.
            refreshTimer.schedule(refreshTask, 10 * 1000L, 10 * 1000L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each target screen receives this router's control id and control type.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_connected_device:
                openPageWithControl(RouterConnectedDevicesActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;

            case R.id.rl_wifi:
                openPageWithControl(RouterWifiSettingsActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;

            case R.id.tb_share:
                openPageWithControl(RouterSettingActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;
        }
    }
}
