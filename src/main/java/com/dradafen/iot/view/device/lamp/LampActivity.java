/*
 * Drives a lamp's control screen by drawing one of two layouts: closeView for an off or offline
 * lamp, and openView for a lamp that is on. It sends switch and brightness commands through
 * DeviceSwitchHelper and keeps a local Lamp model. refreshDeviceView merges device reports into
 * that model, then posts a LampStatusRefresher to the UI thread. It keeps the local brightness
 * when a report repeats a value that brightnessFilter holds as recently sent. onPause stores the
 * model as JSON, and initViews replaces it with Lamp.getCachedState for the device.
 */
package com.dradafen.iot.view.device.lamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.Locale;

public class LampActivity extends BaseDevice2Activity {

    TextView tbTitle;
    RelativeLayout llBg;
    SeekBar mSbBrightness;
    ImageView mIvLightOnoff;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpRest;
    ImpStateItem mImpAutoLight;
    ImpStateItem mImpTimer;
    TextView mTvLearn;
    TextView mTvNightLight;
    TextView mTvLight;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    RelativeLayout mRlOnoff;

    TextView mTvYedeng;
    ImageView mIvOffState;
    RelativeLayout mRlDeviceOffline;

    // 记录最近下发的亮度，用于忽略过时的状态上报
    FilterDataQueue brightnessFilter = new FilterDataQueue();
    /**
     * This default model is replaced in initViews by the cached state for the device.
     */
    Lamp lamp  = new Lamp();

    /**
     * 显示关灯或离线状态页面
     */
    final void closeView() {
        LogUtils.info("LampActivity", "closeView()");
        setStatusBarDark(false);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), 0xFFFFFFFF);
        llBg.setBackgroundColor(0xFF24262E);
        mTvYedeng.setTextColor(0xFFFFFFFF);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        // A device status other than 1 is drawn as offline; status 1 means online with the light
        // off, as the text choice below also shows.
        if (device.getDeviceStatus() != 1) {
            mIvOffState.setImageResource(R.mipmap.icon_fan_offline);
        } else {
            mIvOffState.setImageResource(R.mipmap.lamp_pic_off);
        }
        mTvNightLight.setVisibility(View.GONE);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvBrightness.setText("");
        mRlOffState.setVisibility(View.VISIBLE);
        LogUtils.info("LampActivity", "mRlDeviceOffline:" + !AppHelper.isDeviceOnline(device));
        mRlDeviceOffline.setVisibility(device.getDeviceStatus() != 1 ? View.VISIBLE : View.GONE);
        mTvOffState.setText(device.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        // The slider still shows the last known brightness, but it is disabled and uses the
        // disabled drawables.
        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable));
        mSbBrightness.setProgress(lamp.getBrightness());
        mSbBrightness.setEnabled(false);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));
        // When online, the power and timer items keep state 0 so they stay usable. Otherwise they
        // get -1, the same state always given here to rest and auto-light.
        mImpOnoff.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        mImpRest.setState(-1);
        mImpAutoLight.setState(-1);
        mImpTimer.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        mTvLearn.setText("");
    }

    /**
     * 显示开灯状态页面
     */
    final void openView() {
        LogUtils.info("LampActivity", "openView()");
        setStatusBarDark(true);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
        mTvYedeng.setTextColor(0xFF333333);
        llBg.setBackgroundColor(0xFFFFFFFF);
        mRlDeviceOffline.setVisibility(View.GONE);
        // status2 == 1 selects the night-light look. In that mode the brightness text is hidden
        // and the slider is enabled only when status2 is 0.
        mIvLightOnoff.setImageResource(lamp.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        // 夜灯或台灯
        mRlLightState.setBackgroundResource(lamp.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvNightLight.setVisibility(lamp.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvBrightness.setVisibility(lamp.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        mTvLight.setVisibility(lamp.getStatus2() == 0 ? View.VISIBLE : View.GONE);
        mTvBrightness.setText(lamp.getBrightness() + "%");
        mSbBrightness.setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), lamp.getStatus2() == 0 ? R.drawable.layer_seek_aroma_light : R.drawable.layer_seek_aroma_light_disable2));
        mSbBrightness.setProgress(lamp.getBrightness());
        mSbBrightness.setEnabled(lamp.getStatus2() == 0);
        mSbBrightness.setThumb(ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        mRlOnoff.setBackgroundResource(R.drawable.shape_wuhua_bg);
        if (lamp.getStatus2() == 1) {
            mImpRest.setState(-1);
        } else {
            // The rest item shows as active (1) whenever a timing period still has time remaining.
            mImpRest.setState(lamp.getTiming_period_remain() == 0 ? 0 : 1);
        }
        mImpAutoLight.setState(lamp.getStatus3() == 0 ? 0 : 1);
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlOffState.setVisibility(View.INVISIBLE);
        mTvLearn.setVisibility(View.VISIBLE);
        // The tip stays blank in night-light mode, with no remaining time, or when the remaining
        // time exceeds the period. Otherwise elapsed minutes = (period - remain) / 60: a period of
        // 2700 with 900 left gives 1800 / 60 = 30.
        if (lamp.getStatus2() != 0 || lamp.getTiming_period_remain() == 0 || lamp.getTiming_period() - lamp.getTiming_period_remain() < 0) {
            mTvLearn.setText("");
        } else {
            mTvLearn.setText(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.device_study_lamp_time_tip), Integer.valueOf((lamp.getTiming_period() - lamp.getTiming_period_remain()) / 60)));
        }
    }

    /**
     * 更新设备titlebar状态
     */
    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // The power status in the model comes from DeviceSwitchHelper's view of the device,
            // not from the last click.
            lamp.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        // closeView itself chooses between the off and offline look from getDeviceStatus.
        closeView();
    }

    @Override
    protected void onDeviceOffline() {
        if (lamp.getStatus() == 1) {
            mImpRest.setEnabled(true);
            mImpAutoLight.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }


    /**
     * 更新设备页面
     */
    @Override
    protected void refreshDeviceView() {
        // Any exception, such as a ClassCastException when the state is not a Lamp, is printed and
        // swallowed, and the view is then not refreshed.
        try {
            if (device != null) {
                Lamp lampState = (Lamp) BaseDeviceState.getDeviceState(device);
                if (lampState != null) {
                    // The old brightness is read before copy overwrites it, so it can be restored.
                    int oldBrightness = lamp.getBrightness();
                    lamp.copy(lampState);
                    // A report that carries a brightness the filter holds as recently sent
                    // restores the local value. For example, if 30 and then 60 were sent, a late
                    // report of 30 leaves the model at 60.
                    if (brightnessFilter.containsRecent(lampState.getBrightness())) {
                        LogUtils.debug("LampActivity", "----------放弃本次更新-----------");
                        lamp.setBrightness(oldBrightness);
                    }
                    LogUtils.info("LampActivity", "设备的state=[" + lampState + "] 拷贝后的state=[" + lamp + "]");
                }
                // The redraw is posted to the UI thread so view changes run on the main thread
                // whichever thread calls this.
                runOnUiThread(new LampStatusRefresher(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The key includes the device id, so device 12 is stored under "BaseDeviceState12".
        SPUtil.put(context, "BaseDeviceState" + deviceId, JsonUtils.toJsonString(lamp));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the in-memory model on return, without waiting for a new report.
        runOnUiThread(new LampStatusRefresher(this));
    }

    @Override
    protected void initListeners() {
        // A long press opens the timer page while a short click opens ClockActivity. Returning
        // true consumes the long press, so the click does not also fire.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean touchCUL) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A slider position of 0 is sent as 1, so the lowest brightness ever sent is 1.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                // The value is recorded in the filter before the command goes out, so an echo of
                // it in a later report is recognised.
                brightnessFilter.addItem(progress);
                mTvBrightness.setText(progress + "%");
                lamp.setBrightness(progress);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, progress);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                // The night-light toggle does not change the local model; the screen waits for the
                // device report. The power toggle below flips the model first.
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, lamp.getStatus2() != 1);
                break;
            case R.id.imp_onoff:
                lamp.setStatus(lamp.getStatus() == 1 ? 0 : 1);
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, lamp.getStatus() == 1);
                break;
            case R.id.imp_rest:
                DeviceSwitchHelper.getInstance().setSwitch4(deviceId, lamp.getStatus4() != 1);
                break;
            case R.id.imp_auto_light:
                DeviceSwitchHelper.getInstance().setSwitch3(deviceId, lamp.getStatus3() != 1);
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The setting type travels as the enum's ordinal, and the device id goes under
                // "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.STUDY_LAMP.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initViews() {
        // The default Lamp built with the field is swapped for this device's cached state ahead of
        // the base initViews call.
        lamp = Lamp.getCachedState(deviceId);
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp);
        LogUtils.info("LampActivity", "lampActiviy onCreate");
        ButterKnife.bind(this);
        bindBackButton();
        // Offline state is shown inline by closeView through mRlDeviceOffline instead of in a
        // dialog.
        setOfflineDialogEnabled(false);
    }
}
