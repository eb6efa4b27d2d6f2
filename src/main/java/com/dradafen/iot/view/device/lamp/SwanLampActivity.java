/*
 * Shows and controls a lamp with brightness, colour temperature, a rest switch, modes and timers.
 * lampState is the screen's working copy. initViews seeds it from the cached state, and
 * refreshDeviceView overwrites it from the device state but keeps any brightness or CCT value that
 * a guard reports as recently sent. onPause saves it with SPUtil. Repainting is posted to the UI
 * thread through SwanLampStatusRefresher, while updateDeviceState paints the on look and
 * dismissDeviceLoadingDialog paints the off or offline look. Slider and button handlers update
 * lampState and the labels at once and send each change through DeviceSwitchHelper.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.SwanLampModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;


import java.util.Locale;

public class SwanLampActivity extends BaseDevice2Activity {

    View llBg;
    TextView tbTitle;
    TextView mTvBrightness;
    SeekBar mSbBrightness;
    TextView mTvLearn;
    RelativeLayout mRlDeviceOffline;
    RelativeLayout mRlLightState;
    RelativeLayout mRlOffState;
    TextView mTvOffState;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpRest;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvCct;
    SeekBar mSbCct;
    TextView mTvLight;
    /**
     * The slider handlers add each value they send here, and refreshDeviceView checks incoming
     * values against these queues.
     */
    FilterDataQueue brightnessGuard = new FilterDataQueue();
    FilterDataQueue cctGuard = new FilterDataQueue();
    private SwanLampModeDialog modeDialog;
    /**
     * This empty instance is replaced by the cached state in initViews.
     */
    SwanLamp lampState = new SwanLamp();

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Status is stored as 1 for on and 0 for off. The other handlers compare against 1.
            lampState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        dismissDeviceLoadingDialog();
    }

    @Override
    protected void onDeviceOffline() {
        // Going offline while the lamp was last known to be on re-enables the rest, mode and timer
        // items. Nothing is changed when status is 0.
        if (lampState.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                SwanLamp deviceState = (SwanLamp) BaseDeviceState.getDeviceState(device);
                if (deviceState != null) {
                    // The previous values are saved before copy overwrites them, so either one can
                    // be put back below.
                    int lastBrightness = lampState.getBrightness();
                    int lastCct = lampState.getCct();
                    lampState.copy(deviceState);
                    // When the incoming brightness is one the guard holds as recent, the value
                    // from before the copy is kept. The CCT check below works the same way.
                    if (brightnessGuard.containsRecent(deviceState.getBrightness())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        lampState.setBrightness(lastBrightness);
                    }
                    if (cctGuard.containsRecent(deviceState.getCct())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        lampState.setCct(lastCct);
                    }
                    LogUtils.error(tag, "设备的state=[" + deviceState + "] 拷贝后的state=[" + lampState + "]");
                } else {
                    LogUtils.debug(tag, "notifyDeviceState() called deviceState=null");
                }
                // The refresher is posted even when no device state was found, and then it
                // repaints from the unchanged lampState.
                runOnUiThread(new SwanLampStatusRefresher(this));
            }
        } catch (Exception e) {
            // An exception skips posting the refresher for this change and is only printed.
            e.printStackTrace();
        }
    }

    final void updateDeviceState() {
        setStatusBarDark(true);
        setTitleBarIcons(
                getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                0xff333333);


        llBg.setBackgroundColor(0xffffffff);

        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);

        // CCT 0–255 maps to a slider from 0 to 35 in 100 K steps above 3000 K. For example, CCT
        // 127 gives (int)(128 / 255.0 × 35) = 17, which shows 4700 K, and CCT 254 gives 35, which
        // shows 6500 K.
        int progressC = (int) (((lampState.getCct() + 1) / 255.0) * 35);
        mTvCct.setText(3000 + progressC * 100 + "K");

        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(lampState.getBrightness() + "%");
        styleSeekBar(mSbBrightness, lampState.getBrightness(), ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        styleSeekBar(mSbCct, progressC, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));

        mRlOffState.setVisibility(View.INVISIBLE);
        mTvLearn.setVisibility(View.VISIBLE);
        // Work time is shown only when rest is active, time remains, and the elapsed value is not
        // negative. For example, a period of 3600 with 1200 remaining gives 2400 / 60 = 40.
        if (lampState.getStatus2() != 0 && lampState.getTiming_period_remain() != 0 && (lampState.getTiming_period() - lampState.getTiming_period_remain()) >= 0) {
            int learnTime = (lampState.getTiming_period() - lampState.getTiming_period_remain()) / 60;
            mTvLearn.setText(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.device_swan_lamp_work_time), learnTime));
        } else {
            mTvLearn.setText("");
        }

        // Rest item state follows status2: 0 stays 0, and any other value shows 1. Mode and timer
        // are reset to 0, and power shows 1 because this method paints the on look.
        mImpRest.setState(lampState.getStatus2() == 0 ? 0 : 1);
        mImpMode.setState(0);
        mImpOnoff.setState(1);
        mImpTimer.setState(0);

        // A remaining value of 32768 is replaced by the full period, both in lampState and in the
        // shared state object from getDeviceState, so later reads agree.
        if (32768 == lampState.getTiming_period_remain()) {
            // app端数值同步
            lampState.setTiming_period_remain(lampState.getTiming_period());
            SwanLamp baseDeviceState = (SwanLamp) BaseDeviceState.getDeviceState(device);
            if (baseDeviceState != null) {
                baseDeviceState.setTiming_period_remain(lampState.getTiming_period());
            }
        }

        mRlDeviceOffline.setVisibility(View.GONE);
    }

    /**
     * 设备关闭/离线状态
     */
    final void dismissDeviceLoadingDialog() {
        // The off look is used both when the lamp is switched off and when it is unreachable. The
        // isDeviceOnline checks below pick the off text, the power and timer states, and the
        // offline overlay.
        setStatusBarDark(false);
        setTitleBarIcons(
                getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white),
                0xffffffff);

        llBg.setBackgroundColor(0xff24262e);

        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(AppHelper.isDeviceOnline(device) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        styleSeekBar(mSbBrightness, lampState.getBrightness(), ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));
        // This is the same CCT-to-slider mapping as updateDeviceState, so the disabled slider
        // keeps its position.
        int progressC = (int) (((lampState.getCct() + 1) / 255.0) * 35);
        styleSeekBar(mSbCct, progressC, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));
        mTvLearn.setText("");
        // Power and timer show 0 when online, so the user can still switch on or set a clock. Rest
        // and mode always show -1 here.
        mImpOnoff.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);
        mImpRest.setState(-1);
        mImpMode.setState(-1);
        mImpTimer.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);

        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnline(device) ? View.GONE : View.VISIBLE);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
            case R.id.imp_onoff:
                // The switch request is the opposite of the stored status. Status changes only
                // through onDeviceStatusChanged.
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, lampState.getStatus() == 1 ? false : true);
                break;
            case R.id.imp_rest:
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, lampState.getStatus2() == 1 ? false : true);
                break;
            case R.id.imp_mode:
                // lampState.mode counts from 1 while the dialog position counts from 0. For
                // example, mode 3 opens at position 2, and picking position 1 stores mode 2 and
                // sends 1.
                modeDialog = new SwanLampModeDialog(context, lampState.getMode() - 1, new SwanLampModeDialog.OnModeSelectListener() {
                    @Override
                    public void onModeSelected(SwanLampModeDialog dialog, int position, String modeName) {
                        lampState.setMode(position + 1);
                        DeviceSwitchHelper.getInstance().setMode(deviceId, lampState.getMode() - 1);
                        dialog.dismiss();
                    }
                });
                modeDialog.show();
                // modeDialog is set back to null when the dialog is cancelled.
                modeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        modeDialog = null;
                    }
                });
                break;
            case R.id.imp_timer:
                // A short click opens ClockActivity. The long click set in initListeners opens
                // TimerActivity.
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swan_lamp);
        ButterKnife.bind(this);
        bindBackButton();
        setOfflineDialogEnabled(false);
    }

    @Override
    protected void initViews() {
        // The cached state is loaded before super.initViews, so anything the base method triggers
        // sees it instead of the empty instance from the field.
        lampState = (SwanLamp) BaseDeviceState.getCachedState(deviceId);
        LogUtils.error(tag, "initVariables() called " + "设备的state=[" + lampState + "]  mCurrentDeviceState.getStatus()=" + lampState.getStatus());
        super.initViews();
    }


    private void styleSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enabled, Drawable thumbDrawable) {
        // Drawable, progress, enabled flag and thumb are applied together, so one call switches a
        // slider between its on and disabled styles.
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
        seekBar.setThumb(thumbDrawable);
    }


    @Override
    protected void initListeners() {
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
                int progress = seekBar.getProgress();
                // Releasing the slider at 0 still sends brightness 1.
                if (progress == 0) {
                    progress = 1;
                }
                // The value goes into the guard before it is sent, so the matching device report
                // is recognised when it comes back.
                brightnessGuard.addItem(progress);
                app.helper.AppHelper.setTextValue(progress, "%", mTvBrightness);
                lampState.setBrightness(progress);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, progress);
            }
        });
        //色温
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This is the inverse of the display mapping, slider × 255 / 35. For example, 17
                // sends (int)121.4 = 121, and 35 sends 255. The label uses the raw slider
                // position.
                int progress = (int) (seekBar.getProgress() * (255 / 35.0));
                cctGuard.addItem(progress);
                mTvCct.setText(3000 + seekBar.getProgress() * 100 + "K");
                lampState.setCct(progress);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, progress);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // lampState is saved as JSON under a key built from "BaseDeviceState" and the device id.
        SPUtil.put(context, app.helper.AppHelper.newBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(lampState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting the refresher on resume repaints from lampState as it stands, without waiting
        // for a device report.
        runOnUiThread(new SwanLampStatusRefresher(this));
    }
}
