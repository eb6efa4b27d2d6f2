/*
 * Screen that edits the device lightness with a seek bar and saves it on demand. The seek bar
 * starts at the cached device lightness and its label follows every move. A Save menu, shown only
 * to home admins, sends the current progress to the device. State refreshes rerun the label update
 * and the admin check on the main thread.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class ThermostatLightSettingsActivity extends BaseControlActivity {

    SeekBar mSeekBar;
    TextView mPtvTemp;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_thermostat_light_settings);
        ButterKnife.bind(this);

        // Only admins get the Save menu item; others see a plain title, though onViewClicked still
        // checks membership.
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleWithMenu(getString(R.string.x0343), getString(R.string.common_btn_save));
        } else {
            setTitle2(getString(R.string.x0343));
        }

        enableTitleBar();
        needToRefreshCountDown = false;

        try {
            // Any exception while reading the cached lightness is caught and leaves the seek bar
            // at its layout default.
            mSeekBar.setProgress(controlModel.getCurrentDeviceState().getLightness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads seekBar.getProgress, which equals progress here; the label is also
                // refreshed in onStopTrackingTouch.
                LightValueTextHelper.updateSeekBarLabel(mPtvTemp, seekBar, seekBar.getProgress(), 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.updateSeekBarLabel(mPtvTemp, seekBar, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshGroupState() {
        // State is processed before the UI update is posted; the label is then refreshed from the
        // seek bar's progress, not from the new state.
        controlModel.processDeviceStateInform();

        runOnUiThread(() -> {
            LightValueTextHelper.updateSeekBarLabel(mPtvTemp, mSeekBar, mSeekBar.getProgress(), 1);
            onDeviceAuthChanged(AppHelper.isCurrentHomeAdmin());
        });
    }

    @Override
    public void onDeviceAuthChanged(boolean authorized) {
        // Only authorized users can drag the seek bar; it is disabled otherwise.
        if (authorized) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_menu) {
            if (AppHelper.isHomeMember()) {
                CommonUtils.showToast(R.string.global_tip_no_auth);
                return;
            }

            showProgress(R.string.global_tip_saving);
            // Sends the progress as read at tap time; the progress indicator is dismissed on both
            // outcomes.
            controlModel.controlThermostatLightness(mSeekBar.getProgress(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    CommonUtils.showToast(R.string.global_tip_save_success);
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, msg);
                }
            });
        }
    }

    @Override
    protected void refreshDeviceState() {

    }
}
