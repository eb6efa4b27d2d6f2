/*
 * Shows and edits the device's indicator light in two states, "on" and "off", each with a mode
 * toggle image and a brightness seek bar. refreshGroupState reads the current device state into
 * both bars and both toggle images, then applies the admin rules again through
 * onDeviceAuthChanged. Tapping a toggle sends the flipped mode, and releasing a bar sends its
 * progress through LumSeekListener. Neither path changes the widgets itself; they change only on
 * the next refreshGroupState. Admin rights and the mode value decide whether a bar is enabled, and
 * onDeviceOffline disables both, so these rules repeated across three callbacks must stay in step.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class PanelIndicatorLightSettingsActivity extends BaseControlActivity {

    /**
     * Toggle image for the "on" state; refreshGroupState shows ic_close for mode 0 and ic_open for
     * any other mode.
     */
    ImageView mItemToggle;
    SeekBar mSbLight;
    ImageView mItemToggleOff;
    SeekBar mSbLightOff;

    @Override
    protected void onDeviceOffline() {
        // Only the bars are disabled here; the toggles stay clickable, but onViewClicked rejects
        // their taps while the device is offline.
        mSbLight.setEnabled(false);
        mSbLightOff.setEnabled(false);
    }

    @Override
    protected void onDeviceOnline() {
        // A brightness bar can be dragged only by an admin and only while its mode is exactly 1.
        // Any other mode value leaves it disabled.
        mSbLight.setEnabled(AppHelper.isCurrentHomeAdmin() && controlModel.getCurrentDeviceState().getLed_on_mode() == 0x01);
        mSbLightOff.setEnabled(AppHelper.isCurrentHomeAdmin() && controlModel.getCurrentDeviceState().getLed_off_mode() == 0x01);
    }

    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        mSbLight.setProgress(controlModel.getCurrentDeviceState().getLed_on_lum());
        mSbLightOff.setProgress(controlModel.getCurrentDeviceState().getLed_off_lum());

        mItemToggle.setImageResource(controlModel.getCurrentDeviceState().getLed_on_mode() == 0 ? R.mipmap.ic_close : R.mipmap.ic_open);
        mItemToggleOff.setImageResource(controlModel.getCurrentDeviceState().getLed_off_mode() == 0 ? R.mipmap.ic_close : R.mipmap.ic_open);
        // These two lines enable the bars by mode alone and ignore admin rights. The
        // onDeviceAuthChanged call must stay after them so it can disable both bars for a
        // non-admin.
        mSbLight.setEnabled(controlModel.getCurrentDeviceState().getLed_on_mode() == 0x01);
        mSbLightOff.setEnabled(controlModel.getCurrentDeviceState().getLed_off_mode() == 0x01);

        onDeviceAuthChanged(AppHelper.isCurrentHomeAdmin());
    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_indicator_light_settings);
        ButterKnife.bind(this);
        setTitle2(this.getString(R.string.x_panel_indicator_setting));
        enableTitleBar();
        needToRefreshCountDown = false;
        // SeekBar.setMin exists only from API 26. On older releases the bars keep a minimum of 0,
        // so releasing a bar at the far left sends brightness 0.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
            mSbLightOff.setMin(1);
        }

    }

    @Override
    public void onDeviceAuthChanged(boolean isAdmin) {
        if (isAdmin) {
            mSbLight.setEnabled(controlModel.getCurrentDeviceState().getLed_on_mode() == 0x01);
            mSbLightOff.setEnabled(controlModel.getCurrentDeviceState().getLed_off_mode() == 0x01);
        } else {
            mSbLight.setEnabled(false);
            mSbLightOff.setEnabled(false);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_toggle:
                // Only plain home members are stopped here. The offline check comes second, so a
                // member gets the permission toast even when the device is offline.
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                } else if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                // Flips between 1 and 0: mode 1 sends 0, while 0 or any other value sends 1, so a
                // mode such as 2 becomes 1.
                int mode = controlModel.getCurrentDeviceState().getLed_on_mode();
                // Both callbacks are empty, so a failed request shows nothing and the toggle image
                // keeps its old look until the next refreshGroupState.
                controlModel.setLedOnMode(mode == 1 ? 0 : 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
                break;
            case R.id.item_toggle_off:
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                } else if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                // Same flip as the "on" toggle, applied to the "off" state's mode.
                int offMode = controlModel.getCurrentDeviceState().getLed_off_mode();
                controlModel.setLedOffMode(offMode == 1 ? 0 : 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Channel 0x00 routes to the "on" brightness and 0x01 to the "off" brightness.
        mSbLight.setOnSeekBarChangeListener(new LumSeekListener(0x00));
        mSbLightOff.setOnSeekBarChangeListener(new LumSeekListener(0x01));
    }

    /**
     * Sends the brightness when the user releases the seek bar;
     * channel 0 is the indicator brightness while on, any other value while off.
     */
    class LumSeekListener implements SeekBar.OnSeekBarChangeListener {
        int channel;

        public LumSeekListener(int checkedId) {
            channel = checkedId;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (channel == 0x00) {
                // The progress is sent as it is, so its range is whatever max and min the layout
                // and initData2 gave the bar.
                controlModel.setLedOnLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            } else {
                controlModel.setLedOffLum(seekBar.getProgress(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    }
}
