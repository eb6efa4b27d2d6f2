/*
 * Device screen for a flush-mount lamp that keeps a local FlushMount state, draws it and sends
 * user changes through DeviceSwitchHelper. refreshDeviceView() copies the state the device reports
 * into flushMountState, then posts a FlushMountRefresher to the UI thread; brightness, night
 * brightness and colour temperature keep their local value when the matching FilterDataQueue flags
 * the reported one. The refresher picks between updateDeviceState(), which draws the dark off or
 * offline layout, and showDeviceLoadingDialog(), which draws the lit layout. Both then set the
 * light toggle, the two brightness bars and the colour temperature bar from the same status,
 * status1, status2 and online checks. Seek bars send only when a drag ends, recording the value in
 * their queue first, and onPause() saves the state as JSON.
 */
package com.dradafen.iot.view.device.flushmount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class FlushMountActivity extends BaseDevice2Activity {
    /**
     * Each queue holds values this screen has just sent for one setting; refreshDeviceView() asks
     * it whether a reported value should give way to the local one.
     */
    FilterDataQueue brightnessGuard = new FilterDataQueue();
    FilterDataQueue nightBrightnessGuard = new FilterDataQueue();
    FilterDataQueue cctGuard = new FilterDataQueue();
    TextView tbTitle;

    View llBg;

    BrightnessSeekBar mSbBrightness;
    BrightnessSeekBar mSbBrightnessNight;

    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;

    TextView mTvBrightness;
    RelativeLayout mRlLightState;

    TextView mTvOffState;
    RelativeLayout mRlOffState;

    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;

    CCTSeekBar mSbCct;
    TextView mTvCct;
    TextView mTvLight;

    private CommonModeDialog modeDialog;

    /**
     * Replaced in initViews() by the cached state for deviceId; every update method reads it, and
     * the seek bar handlers write into it before sending.
     */
    FlushMount flushMountState = new FlushMount();

    @Override
    protected void initViews() {
        // Loaded before super.initViews() runs, so the cached state is in place before the base
        // class continues its setup; the cast expects the cache to hold a FlushMount for this
        // device.
        flushMountState = (FlushMount) BaseDeviceState.getCachedState(deviceId);
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind(), which finds the views in it through
        // FlushMountActivity_ViewBinding.
        setContentView(R.layout.activity_flushmount_1);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Status is stored as 1 for on and 0 for off, the form every status check in this
            // class compares against.
            flushMountState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        updateDeviceState();
    }

    @Override
    protected void onDeviceOffline() {
        // Re-enables the mode and timer items when the device goes offline while the local status
        // still says on.
        if(flushMountState.getStatus() == 1){
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void refreshDeviceView() {

        try {
            if (device != null) {
                // If the reported state isn't a FlushMount, the cast throws, the catch below only
                // prints it, and neither the state nor the view is updated.
                FlushMount deviceState = (FlushMount) BaseDeviceState.getDeviceState(device);
                if (deviceState != null) {

                    // The local values are read before copy() overwrites them, so they can be put
                    // back below.
                    int brightness = flushMountState.getBrightness();
                    int night_brightness = flushMountState.getBrightness_night();
                    int cct = flushMountState.getCct();

                    flushMountState.copy(deviceState);
                    flushMountState.setDeviceId(deviceId);

                    // values the filters report as recently sent keep their local value
                    if (brightnessGuard.containsRecent(deviceState.getBrightness())) {
                        flushMountState.setBrightness(brightness);
                    }

                    if (nightBrightnessGuard.containsRecent(deviceState.getBrightness_night())) {
                        flushMountState.setBrightness_night(night_brightness);
                    }

                    if (cctGuard.containsRecent(deviceState.getCct())) {
                        flushMountState.setCct(cct);
                    }

                }
                // Posted whenever the device is known, even if no state came back, so the view is
                // redrawn from the local state. runOnUiThread runs it at once when already on the
                // UI thread and queues it there otherwise.
                runOnUiThread(new FlushMountRefresher(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showModeDialog() {

        // The state's mode is 1-based and the dialog's index 0-based: mode 3 preselects index 2,
        // and picking index 0 stores and sends mode 1.
        modeDialog = new CommonModeDialog(context, flushMountState.getMode() - 1, ModeBean.getFlashmountModes(),
                new CommonModeDialog.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(CommonModeDialog dialog, int mode, String name) {
                        flushMountState.setMode(mode + 1);
                        DeviceSwitchHelper.getInstance().setMode(deviceId, flushMountState.getMode());
                        dialog.dismiss();
                    }
                });
        modeDialog.show();
        modeDialog.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> modeDialog = null);
    }

    /**
     * Draws the off or offline layout: a dark background, white title bar icons, the off lamp
     * image and an off-state label, with the on/off item at -1 when offline and 0 when online.
     * When reached from the refresher, status isn't 1 or the device is offline, so the shared
     * updaters below show the bars as OFFLINE or GONE and the light buttons as disabled.
     */
    final void updateDeviceState() {

        setStatusBarDark(false);

        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white),getResources().getDrawable(R.mipmap.nav_more_white),Color.WHITE);
        llBg.setBackgroundColor(0xFF24262E);

        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);

        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);

        mRlOffState.setVisibility(View.VISIBLE);

        if (!com.dradafen.iot.helper.AppHelper.isDeviceOnline(device)) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        } else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }

        updateLightModeButtons();
        updateBrightness();
        showLoadingDialog();
        updateCct();
        mImpMode.setState(-1);
        mImpTimer.setState(0);
    }

    /**
     * Draws the lit layout: a white background, dark title bar icons, a label and lamp image
     * chosen by status1 and status2, and the on/off item at 1. The colour temperature label shows
     * only while status1 is 1, matching updateCct(), which hides its bar otherwise.
     */
    final void showDeviceLoadingDialog() {

        setStatusBarDark(true);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),getResources().getDrawable(R.mipmap.lamp_nav_icon_more),0xFF333333);
        llBg.setBackgroundColor(Color.WHITE);
        mTvLight.setText(flushMountState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(flushMountState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);

        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(flushMountState.getStatus1()==1 ? View.VISIBLE : View.INVISIBLE);

        updateLightModeButtons();
        updateBrightness();
        showLoadingDialog();
        updateCct();

        mRlOffState.setVisibility(View.INVISIBLE);
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Requests the opposite of the current status. flushMountState isn't changed here,
                // so the view follows only after a later refresh brings the new state back.
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, !(flushMountState.getStatus() == 1));
                break;

            case R.id.imp_mode:
                showModeDialog();
                break;

            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;

            case R.id.tv_light_main:
                // Selects the main or the night light; which one is lit is read back from status1
                // and status2 on the next refresh.
                DeviceSwitchHelper.getInstance().setSwitch1(deviceId, true);
                break;

            case R.id.tv_light_night:
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, true);

                break;

            case R.id.tb_setting:

                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity receives the NORMAL type as its ordinal, together with the
                // device id.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // A long press opens TimerActivity, while a tap (wired in the view binding) opens
        // ClockActivity. Returning true consumes the long press, so the tap handler doesn't also
        // run.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });

        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only when the drag ends, so each gesture gives one command. A progress of
                // 0 is raised to 1, so the lowest value sent is 1.
                int brightness = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();

                // Recorded before the command goes out, so refreshDeviceView() can recognise the
                // value when the device reports it back.
                brightnessGuard.addItem(brightness);

                mTvBrightness.setText(brightness + "%");
                flushMountState.setBrightness(brightness);

                DeviceSwitchHelper.getInstance().setBrightness(deviceId, brightness);
            }
        });

        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int brightness = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();

                nightBrightnessGuard.addItem(brightness);

                // Shares the percentage label with the main bar; updateBrightness() also shows
                // night brightness there whenever status1 isn't 1.
                mTvBrightness.setText(brightness + "%");
                flushMountState.setBrightness_night(brightness);

                // Night brightness goes through the generic control call with its command key, not
                // through a dedicated helper method.
                DeviceSwitchHelper.getInstance().control(deviceId, "set_brightness_night", brightness);
            }
        });

        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // maps the 0..23 seek bar steps onto the device's 0..255 range
                int command = (int) (seekBar.getProgress() * 11.08695652173913);

                // Worked example: step 10 gives 10 × 11.087 = 110.87, truncated to 110, which is
                // queued, stored and sent, while the label reads 10 × 100 + 2700 = 3700K.
                cctGuard.addItem(command);

                mTvCct.setText(seekBar.getProgress() * 100 + 2700 + "K");
                flushMountState.setCct(command);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, command);
            }
        });
    }


    private void showLoadingDialog() {
        // Sets only the night brightness bar: NORMAL when status2 is 1 and the lamp is on and
        // online, OFFLINE when status2 is 1 but the lamp is off or offline, and GONE otherwise.
        boolean workDisplayState = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean showNightLight = flushMountState.getStatus2() == 1;
        SeekbarState nightBrightnessSbState;
        if (showNightLight) {
            nightBrightnessSbState = workDisplayState ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            nightBrightnessSbState = SeekbarState.GONE;
        }
        mSbBrightnessNight.setProgressAndState(flushMountState.getBrightness_night(), nightBrightnessSbState);

    }

    private void updateBrightness() {
        // The label shows main brightness while status1 is 1 and night brightness otherwise; for
        // example, status1 0 with night brightness 40 shows 40%.
        mTvBrightness.setText((flushMountState.getStatus1()==1 ? flushMountState.getBrightness() : flushMountState.getBrightness_night() )+ "%");

        boolean workDisplayState = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean showDayLight = flushMountState.getStatus1() == 1;
        SeekbarState mainbrightnessSbState;
        // The main bar takes the same three states as the night bar, keyed on status1 instead of
        // status2.
        if (showDayLight) {
            mainbrightnessSbState = workDisplayState ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            mainbrightnessSbState = SeekbarState.GONE;
        }

        mSbBrightness.setProgressAndState(flushMountState.getBrightness(), mainbrightnessSbState);
    }

    private void updateCct() {

        // Reverses the seek bar mapping, with the +1 offsetting the truncation on the way out. For
        // example, device value 110 gives 111 / 255 × 23 = 10.01, back to step 10, and 255 gives
        // 23.09, which is step 23.
        int cct = (int) (((flushMountState.getCct() + 1) / 255.0) * 23);


        boolean workDisplayState = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean showDayLight = flushMountState.getStatus1() == 1;
        SeekbarState mainbrightnessSbState;
        if (showDayLight) {
            mainbrightnessSbState = workDisplayState ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        } else {
            mainbrightnessSbState = SeekbarState.GONE;
        }

        mSbCct.setProgressAndState(cct, mainbrightnessSbState);
        // The label counts 100 K per step from 2700 K, so step 23 reads 5000K.
        mTvCct.setText(cct * 100 + 2700 + "K");

        LogUtils.debug(tag, "updateCcctSeekbarState() called cct=" + cct);
    }

    private void updateLightModeButtons() {
        // Both light buttons are enabled only while the lamp is on and online; the selected one
        // then gets the knob background and blue text, and the other gets no background and grey
        // text.
        boolean workDisplayState = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);

        mTvLightMain.setEnabled(workDisplayState);
        mTvLightNight.setEnabled(workDisplayState);

        mRlToggleLight.setBackgroundResource(workDisplayState ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis);

        boolean showMainLight = flushMountState.getStatus1() == 1;

        if (workDisplayState) {
            mTvLightMain.setBackgroundResource(showMainLight ? R.mipmap.switch_btn : 0);
            mTvLightNight.setBackgroundResource(showMainLight ? 0 : R.mipmap.switch_btn);
            mTvLightMain.setTextColor(showMainLight ? 0xFF3ACAFE : 0xFFDDDDDD);
            mTvLightNight.setTextColor(showMainLight ? 0xFFDDDDDD : 0xFF3ACAFE);

        } else {
            // While inactive, the selected side keeps a disabled knob and both texts turn white; a
            // resource id of 0 clears a background.
            mTvLightMain.setBackgroundResource(showMainLight ? R.mipmap.switch_btn_dis : 0);
            mTvLightNight.setBackgroundResource(showMainLight ? 0 : R.mipmap.switch_btn_dis);
            mTvLightMain.setTextColor(Color.WHITE);
            mTvLightNight.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current state as JSON, under a key built from the device id, whenever the
        // screen is paused.
        SPUtil.put(context, "BaseDeviceState" + deviceId, JsonUtils.toJsonString(flushMountState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the local state each time the screen comes back to the foreground.
        runOnUiThread(new FlushMountRefresher(this));
    }
}
