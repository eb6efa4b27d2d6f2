/*
 * Drives a top-light device screen: it keeps a local TopLight copy of the device state, redraws
 * the screen from it and sends user changes through DeviceSwitchHelper. Device reports arrive in
 * refreshDeviceView, which copies the reported state. When a reported brightness or colour
 * temperature matches a value recently queued from a slider, it keeps the local one, then posts
 * the redraw to the UI thread. Slider releases and mode choices update deviceState at once and
 * send a command; the on/off item only sends one. initData2 inflates and binds the layout,
 * initViews loads the cached state and onPause stores deviceState as JSON.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import app.helper.AppHelper;

public class TopLightNewActivity extends BaseDevice2Activity {

    TextView tbTitle;
    View llBg;
    SeekBar mSbBrightness;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    RelativeLayout mRlDeviceOffline;
    ImageView mIvOffState;
    TextView mTvOffState;
    TextView mTvBrightness;
    TextView mTvLight;
    TextView mTvCct;
    RelativeLayout mRlLightState;
    RelativeLayout mRlOffState;
    SeekBar mSbCct;

    /**
     * Each queue records the values sent from one slider so refreshDeviceView can recognise a
     * report carrying one of them.
     */
    FilterDataQueue brightnessSync = new FilterDataQueue();
    FilterDataQueue cctSync = new FilterDataQueue();
    /**
     * Replaced in initViews by the cached state and then kept in step with reports by copy();
     * every redraw reads brightness, cct, mode and status from here.
     */
    TopLight deviceState = new TopLight();

    // Shows the switched-off or offline look with disabled controls
    final void updateDeviceState() {
        setStatusBarDark(false);
        Drawable navBack = getResources().getDrawable(R.mipmap.nav_back_white);
        Drawable navMore = getResources().getDrawable(R.mipmap.nav_more_white);
        setTitleBarIcons(navBack, navMore, -1);
        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);

        mRlOffState.setVisibility(View.VISIBLE);
        // A device status of 1 shows the "closed" text and off picture with the offline banner
        // hidden; any other status shows the offline text, icon and banner.
        mTvOffState.setText(device.getDeviceStatus() == 1 ?
                R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        mIvOffState.setImageResource(device.getDeviceStatus() == 1 ?
                R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);

        setSeekBarStyle(mSbBrightness, deviceState.getBrightness()
                , ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable)
                , false
                , ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis)
        );

        // Maps the stored 0..255 colour temperature onto the 0..27 slider, e.g. 255 gives
        // 256/255*27 = 27.1, truncated to 27. The +1 keeps slider values round-tripping: step 10
        // is sent as 94, and 95/255*27 = 10.06 gives 10 again, while 94/255*27 = 9.95 would give
        // 9.
        int cct = (int) ((deviceState.getCct() + 1) / 255.0 * 27);
        setSeekBarStyle(mSbCct, cct
                , ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable)
                , false
                , ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis)
        );

        mImpOnoff.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        mImpMode.updateState(-1, 0, 0);
        mImpTimer.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        mRlDeviceOffline.setVisibility(device.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        // The mode dialog is closed only when the device is not at status 1, so it stays open on a
        // switched-off but reachable device.
        if (modeDialog != null && device.getDeviceStatus() != 1)
            modeDialog.dismiss();

    }

    /**
     * Sets the drawable before the progress, and the thumb last after enabling or disabling, so
     * both styles apply to the same bar.
     */
    private void setSeekBarStyle(SeekBar sb, int progress, Drawable drawable, boolean enable, Drawable thumb) {
        sb.setProgressDrawable(drawable);
        sb.setProgress(progress);
        sb.setEnabled(enable);
        sb.setThumb(thumb);
    }

    // Shows the switched-on look with enabled controls
    final void showDeviceLoadingDialog() {
        setStatusBarDark(true);
        Drawable navBack = getResources().getDrawable(R.mipmap.lamp_nav_icon_back);
        Drawable navMore = getResources().getDrawable(R.mipmap.lamp_nav_icon_more);
        setTitleBarIcons(navBack, navMore, 0xFF333333);
        llBg.setBackgroundColor(0xffffffff);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);

        int cct = (int) ((deviceState.getCct() + 1) / 255.0 * 27);
        // Shows 3000 K plus 100 K per slider step, e.g. step 27 reads 5700K. This matches the text
        // written in the colour slider's release handler.
        mTvCct.setText((3000 + 100 * cct) + "K");

        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        mTvBrightness.setText(deviceState.getBrightness() + "%");

        setSeekBarStyle(mSbBrightness, deviceState.getBrightness()
                , ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light)
                , true
                , ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn)
        );
        setSeekBarStyle(mSbCct, cct
                , ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct)
                , true
                , ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn)
        );
        mRlOffState.setVisibility(View.INVISIBLE);


        // Mode item state 0 is used when the mode icon lookup returns 0 and state 1 otherwise,
        // with the same mode range arguments (3, 3, 6) passed to both lookups.
        if (getModeResCheck(deviceState.getMode(), 3, 3, 6) == 0){
            mImpMode.updateState(0, getModeResCheck(deviceState.getMode(), 3, 3, 6), getModeHintRes(deviceState.getMode(), 3, 3, 6));
        } else {
            mImpMode.updateState(1, getModeResCheck(deviceState.getMode(), 3, 3, 6), getModeHintRes(deviceState.getMode(), 3, 3, 6));
        }
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Only the on/off flag is refreshed here; the title follows the device name each time
            // the status changes.
            deviceState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        updateDeviceState();
    }

    @Override
    protected void onDeviceOffline() {
        // Does nothing unless the local state says the light is on (status 1).
        if (deviceState.getStatus() == 1){
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                // The cast assumes the state registered for this device is a TopLight; a wrong
                // type or any other failure is caught below and the redraw for this report is
                // skipped.
                TopLight state = (TopLight) BaseDeviceState.getDeviceState(device);
                if (state != null) {
                    // Values held before the copy, used to undo the copy's brightness or cct when
                    // a report carries a value recently sent from a slider.
                    int snapshotBrightness = deviceState.getBrightness();
                    int snapshotCCT = deviceState.getCct();

                    this.deviceState.copy(state);
                    // A match means the report repeats a value this screen queued; restoring the
                    // previous local value keeps the slider from being moved by that report.
                    if (brightnessSync.containsRecent(state.getBrightness())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        this.deviceState.setBrightness(snapshotBrightness);
                    }
                    if (cctSync.containsRecent(state.getCct())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        this.deviceState.setCct(snapshotCCT);

                    }

                    LogUtils.error(tag, "设备的state=[" + state + "] 拷贝后的state=[" + this.deviceState + "]");
                } else {
                    LogUtils.debug(tag, "notifyDeviceState() called deviceState=null");
                }
                // The redraw is posted even when no state was found, so the screen is still
                // redrawn from the current local state.
                runOnUiThread(new TopLightNewRefreshRunnable(this));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private CommonModeDialog modeDialog;

    public void showModeDialog() {
        // Dialog indexes start at 0 and modes at 3, so the current mode minus 3 selects the entry,
        // e.g. mode 5 opens on index 2.
        modeDialog = new CommonModeDialog(context, deviceState.getMode() - 3, ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
            @Override
            public void onModeChosen(final CommonModeDialog dialog, int index, final String modeName) {
                // Index 0 becomes mode 3 again; the local mode changes before the command is sent,
                // so the next redraw shows the choice at once.
                deviceState.setMode(index + 3);
                DeviceSwitchHelper.getInstance().setMode(deviceId, deviceState.getMode());
                dialog.dismiss();
            }
        });
        modeDialog.show();
        // The field is cleared only on cancel; after a mode is chosen the dismissed dialog stays
        // referenced until the next showModeDialog replaces it.
        modeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modeDialog = null;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved under a key built from "BaseDeviceState" plus the device id, so each device has
        // its own stored state.
        SPUtil.put(context, AppHelper.newBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(deviceState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from deviceState each time the screen comes back, without waiting for a new
        // device report.
        runOnUiThread(new TopLightNewRefreshRunnable(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Requests the opposite of the local status but leaves deviceState unchanged; the
                // new status arrives through onDeviceStatusChanged.
                boolean status = deviceState.getStatus() != 1;
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, status);
                break;
            case R.id.imp_mode:
                showModeDialog();
                break;
            case R.id.imp_timer:
                // A short tap opens the clock page, while a long press, set in initListeners,
                // opens the timer page.
                openPageWithCode(ClockActivity.class,deviceId);
                break;
            case R.id.tb_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                settingIntent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                settingIntent.putExtra("intentCode", deviceId);
                startActivity(settingIntent);
        }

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
                // A release at 0 sends 1, so the slider never sends brightness 0. The value is
                // queued before it is sent so a report carrying it can be recognised.
                int brightness = (seekBar.getProgress() == 0) ? 1 : seekBar.getProgress();
                brightnessSync.addItem(brightness);
                AppHelper.setTextValue(brightness, "%", mTvBrightness);
                deviceState.setBrightness(brightness);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, brightness);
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
                // slider steps 0..27 map to colour temperature values 0..255
                int cct = (int) (seekBar.getProgress() * (255 / 27.0));
                // The sent value is queued before the command goes out; the label uses the raw
                // step, e.g. step 10 sends 94 and shows 4000K.
                cctSync.addItem(cct);
                mTvCct.setText((3000 + 100 * seekBar.getProgress()) + "K");
                deviceState.setCct(cct);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, cct);
            }
        });
    }

    @Override
    protected void initViews() {
        // The cached state becomes the base that reports are copied into; the log call below reads
        // its status, so a null here would throw before super.initViews runs.
        deviceState = (TopLight) BaseDeviceState.getCachedState(deviceId);
        modeBeans = ModeBean.getTopLightModes();
        LogUtils.error(tag, AppHelper.newBuilder("initVariables() called 设备的state=[").append(deviceState).append("]  mCurrentDeviceState.getStatus()=").append(deviceState.getStatus()).toString());
        super.initViews();
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be set before binding, because the binder looks up every required id in
        // it.
        setContentView(R.layout.activity_top_light_new);
        ButterKnife.bind(this);
        bindBackButton();
        setOfflineDialogEnabled(false);
    }
}
