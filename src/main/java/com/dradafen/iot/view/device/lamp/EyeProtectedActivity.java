/*
 * Shows one lamp's usage statistics: total minutes, number of uses and average minutes per use,
 * together with the time the data was requested. The view fields stay null until ButterKnife.bind
 * in initData2 fills them. initViews reads the device id from the intent and starts the first
 * load, and each pull-to-refresh repeats the same load. The SDK callback stops the refresh
 * animation and, on success, writes the numbers into the text views.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LampUseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EyeProtectedActivity extends BaseActionActivity implements OnRefreshListener {

    private int deviceId;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvTotalTime;
    TextView mTvTime;
    TextView mTvStudyNum;
    TextView mTvStudyAvarge;

    private void loadUsageData() {
        // The end-time label is taken when the request is sent, not when the answer arrives, in
        // 24-hour form; a request at 14:05 shows the label string followed by "14:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        StringBuffer sb = new StringBuffer();
        Date curData = new Date();
        sb.append(getString(R.string.study_lamp_setting_end_time));
        sb.append(dateFormat.format(curData));
        String endTime = sb.toString();

        SYSdk.getDeviceInstance().getDeviceSwitchData(deviceId, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                // On failure the progress indicator and the refresh animation are both stopped, so
                // the screen is not left spinning.
                dismissProgress();
                mRefreshLayout.finishRefresh();
                AppHelper.processNetworkError2(code, error);
            }

            @Override
            public void onSuccess(Object object) {
                LampUseModel lampUseModel = (LampUseModel) object;
                mRefreshLayout.finishRefresh();
                // A null result ends the refresh but leaves the previous figures on screen.
                if (lampUseModel != null) {
                    showUsageStats(lampUseModel, endTime);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        // Registers this activity with the layout; its onRefresh(RefreshLayout) callback reloads the data.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initViews() {
        // The device id comes from the launching intent, and every later request reuses it.
        deviceId = getIntentCode();
        loadUsageData();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp_protect_eye);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.study_lamp_setting_eye_product));
        enableTitleBar();
    }

    /**
     * 显示使用时长、次数和平均时长
     */
    private void showUsageStats(LampUseModel model, String endTime) {
        if (model == null) return;

        mTvTime.setText(endTime);
        // Integer division by 60 drops the remainder, so a use time of 150 shows as 2.
        mTvTotalTime.setText(model.getUseTime() / 60 + getString(R.string.common_timer_page_minute));
        mTvStudyNum.setText(model.getUseNum() + getString(R.string.study_lamp_setting_times));
        // The guard avoids division by zero when the lamp was never used. The total is truncated
        // to minutes before it is divided: 3600 and 4 uses give 60 / 4 = 15, but 150 and 3 uses
        // give 2 / 3 = 0.
        if (model.getUseNum() != 0) {
            mTvStudyAvarge.setText((model.getUseTime() / 60 / model.getUseNum()) + getString(R.string.study_lamp_setting_minutes));
        } else {
            mTvStudyAvarge.setText(0 + getString(R.string.study_lamp_setting_minutes));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh runs the full load again, so the end-time label also moves to the
        // current time.
        loadUsageData();
    }

    @Override
    protected void initExtras() {
    }
}
