/*
 * A screen for a BLE light with brightness and colour temperature sliders, an on/off item, a
 * scene-mode item and a timer item. It keeps a local BleLight copy of the device state. That copy
 * is taken from the cached state at start and merged with device reports in refreshDeviceView. It
 * is also edited directly when the user drags a slider or picks a scene, before the device
 * answers. Every redraw goes through DeviceStateRefresher, which chooses between
 * showDeviceLoadingDialog (lit layout, controls enabled) and updateDeviceState (off or offline
 * layout, sliders disabled). Slider values are recorded in two FilterDataQueue trackers, which
 * refreshDeviceView checks before accepting a reported value, and onPause saves the local state as
 * JSON.
 */
package com.dradafen.iot.view.device.ble_light;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class BleTopLightActivity extends BaseDevice2Activity {


    /**
     * View references filled by BleTopLightActivity_ViewBinding when ButterKnife.bind runs in
     * initData2; they are null before that and after unbind, so no method touching them may run
     * earlier.
     */
    TextView tbTitle;
    View llBg;
    SeekBar mSbBrightness;
    RelativeLayout mRlDeviceOffline;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvLight;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    TextView mTvCct;
    SeekBar mSbCct;
    ImageView mIvOffState;
    /**
     * Scene picker currently shown; created in dismissDeviceLoadingDialog and set back to null
     * only when the dialog is cancelled.
     */
    private CommonModeDialog modeDialog;

    @Override
    protected void initViews() {
        //根据id获取设备的状态
        deviceState = (BleLight) BaseDeviceState.getCachedState(deviceId);
        modeBeans = ModeBean.getTopLightModes();
        // The assignment above replaces the field's default new BleLight() with the object
        // returned by getCachedState, and this log line already calls getStatus on it, so the
        // cache must hold a BleLight for deviceId at this point.
        LogUtils.error(tag, "initVariables() called 设备的state=[" + deviceState + "]"+" "+" mCurrentDeviceState.getStatus()="+deviceState.getStatus());
        super.initViews();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because the binding looks up every
        // required id in it and throws if one is missing.
        setContentView(R.layout.activity_top_light_ble);
        ButterKnife.bind(this);
        bindBackButton();
        checkDeviceLogin();
        setOfflineDialogEnabled(false);
    }


    /**
     * 显示关灯或离线状态
     */
    final void updateDeviceState() {
        // Off or offline layout: dark background, white title icons, and both sliders disabled but
        // still moved to the stored values; each online check picks the closed or the offline
        // variant of the icon, text and items.
        setStatusBarDark(false);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white), Color.WHITE);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mIvOffState.setImageResource(AppHelper.isDeviceOnline(device) ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);
        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(AppHelper.isDeviceOnline(device) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        // Lightness 0..0xFFFF maps to 0..100 percent: 65535 gives 65536*100/65535 = 100, 32767
        // gives 50, and 0 gives 0, which is not clamped here as it is in the lit layout.
        int bright = (int) ((deviceState.getLightness() + 1) * 100.0 / 0xFFFF);
        setSeekBarState(mSbBrightness, bright,
                ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable),
                false,
                ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));
        // Colour temperature is shifted by 0x320 and scaled over a span of 0x4B00, so 800 gives 0,
        // 10400 gives 50 and 20000 gives 100.
        int cct = (int) ((deviceState.getTemp() - 0x320) * 100.0 / 0x4B00);
        setSeekBarState(mSbCct, cct,
                ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable),
                false,
                ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));
        // On/off and timer items get state 0 when online and -1 when offline; the mode item is
        // always -1 in this layout.
        mImpOnoff.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);
        mImpMode.updateState(-1, 0, 0);
        mImpTimer.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnline(device) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示开灯状态
     */
    final void showDeviceLoadingDialog() {
        // Lit layout, reached only when status is 1 and the device is online (see
        // DeviceStateRefresher).
        setStatusBarDark(true);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
        llBg.setBackgroundColor(Color.WHITE);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);
        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);
        // Same lightness-to-percent mapping as the off layout, but held at 1 or more, so lightness
        // 0 computes 0 and is shown as 1%.
        int bright = (int) ((deviceState.getLightness() + 1) * 100.0 / 0xFFFF);
        if (bright < 1) {
            bright = 1;
        }
        mTvBrightness.setText(bright + "%");
        setSeekBarState(mSbBrightness, bright,
                ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light),
                true,
                ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        int cct = (int) ((deviceState.getTemp() - 0x320) * 100.0 / 0x4B00);
        // The label moves in 100 K steps from 3000 K to 5700 K: cct 50 gives 50*2700/100 = 1350,
        // cut to 1300 by the integer division and multiply, plus 3000 = 4300K; the arithmetic
        // finishes before + "K" turns it into text.
        String cctText = (int) (cct * 2700 / 100.0) / 100 * 100 + 3000 + "K";
        mTvCct.setText(cctText);
        setSeekBarState(mSbCct, cct,
                ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct),
                true,
                ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        mRlOffState.setVisibility(View.INVISIBLE);
        // A zero result from the check-resource lookup puts the mode item in state 0 and any other
        // result in state 1; the same lookup is repeated to pass the resource itself.
        if (getModeResCheck(deviceState.getScene(), 3, 3, 6) == 0) {
            mImpMode.updateState(0, getModeResCheck(deviceState.getScene(), 3, 3, 6), getModeHintRes(deviceState.getScene(), 3, 3, 6));
        } else {
            mImpMode.updateState(1, getModeResCheck(deviceState.getScene(), 3, 3, 6), getModeHintRes(deviceState.getScene(), 3, 3, 6));
        }
        mImpOnoff.setState(1);
        mImpTimer.setState(0);
        mRlDeviceOffline.setVisibility(View.GONE);
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device == null) {
            return;
        }
        // Status is rewritten as 1 for on and 0 for off from the device object;
        // DeviceStateRefresher and the on/off toggle compare against exactly 1.
        int status = DeviceSwitchHelper.isDeviceOn(device)?1:0;
        deviceState.setStatus(status);
        tbTitle.setText(device.getDeviceName());
    }

    @Override
    protected void onDeviceOnline() {
        // Calls the off/offline layout directly instead of going through DeviceStateRefresher, so
        // the lit layout is not chosen here.
        updateDeviceState();
    }

    @Override
    protected void onDeviceOffline() {
        // While offline, mode and timer are re-enabled only when the stored status is on; nothing
        // is disabled here.
        if (deviceState.getStatus() == 0x01) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void refreshDeviceView() {
        // Any exception while merging is caught and printed, and the redraw below is then skipped
        // for that call.
        try {
            if (device == null) {
                return;
            }
            /* 从设备管理类获取当前设备状态 */
            BleLight newState = (BleLight) BaseDeviceState.getDeviceState(device);
            if (newState != null) {
                // The local values are saved before copy() overwrites them, so they can be put
                // back when a tracker finds the reported value among the values recently sent from
                // the sliders.
                int mLightness = deviceState.getLightness();
                int mTemp = deviceState.getTemp();
                deviceState.copy(newState);
                if (lightnessTracker.containsRecent(newState.getLightness())) {
                    LogUtils.debug(tag, "----------放弃本次更新-----------");
                    deviceState.setLightness(mLightness);
                }
                if (tempTracker.containsRecent(newState.getTemp())) {
                    LogUtils.debug(tag, "----------放弃本次更新-----------");
                    deviceState.setTemp(mTemp);
                }
                LogUtils.error(tag, "设备的state=[" + newState + "]" + " 拷贝后的state=[" + deviceState + "]");
            } else {
                LogUtils.debug(tag, "notifyDeviceState() called deviceState=null");
            }
            // The redraw goes through runOnUiThread, so it reaches the views on the main thread
            // whatever thread called this method.
            runOnUiThread(new DeviceStateRefresher(BleTopLightActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化监听的点击事件
     */
    @Override
    protected void initListeners() {
        // Only a long click opens TimerActivity; a short click on the timer item has no listener
        // here or in the binding class.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });
        //调节灯的亮度
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Acts only when the finger lifts, so a drag sends one command. A value of 0 percent
            // is raised to 1, then scaled to 0..0xFFFF, so 50 gives 32767 and 100 gives 65535. The
            // value is added to lightnessTracker and written to deviceState before the command is
            // sent, and a successful reply sets the scene to 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int brightValue = seekBar.getProgress();
                if (brightValue == 0) {
                    brightValue = 1;
                }
                mTvBrightness.setText(brightValue + "%");

                int lightValue = (int) (brightValue * 0xFFFF / 100.0);
                lightnessTracker.addItem(lightValue);  //亮度的滤波器


                deviceState.setLightness(lightValue);
                BleDeviceHelper.getInstance().controlLightness2(deviceId, lightValue, new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        deviceState.setScene(0);
                        Log.d(tag, "onSuccess() called with: o = [" + o + "]");
                    }
                });


            }
        });

        //调节灯的色温
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Progress 0..100 maps back onto 800..20000, the inverse of the display mapping: 50
            // gives 0.5*19200+800 = 10400. As with brightness, the value goes into tempTracker and
            // deviceState before the command and a successful reply sets the scene to 0, but
            // progress 0 is sent as 800 with no clamp.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int temp = (int) (seekBar.getProgress() / 100.0 * 0x4B00 + 0x320);
                tempTracker.addItem(temp);  //色温值的滤波器


                deviceState.setTemp(temp);
                BleDeviceHelper.getInstance().controlCct(deviceId, temp, new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        deviceState.setScene(0);
                        LogUtils.debug(tag, "onSuccess() called with: o = [" + o + "]");
                    }
                });

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:  //开关灯
                AppHelper.notifyRefresh();
                // The request is the opposite of the stored status, so any status other than 1
                // requests on; deviceState itself is left unchanged here.
                boolean isOn = deviceState.getStatus() != 1;
                BleDeviceHelper.getInstance().controlOnOff2(deviceId, isOn, new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                break;
            case R.id.imp_mode:  //情景
                AppHelper.notifyRefresh();
                // Builds and shows the scene picker dialog.
                dismissDeviceLoadingDialog();
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity receives the setting type as an enum ordinal and the device id
                // under "intentCode".
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
        }
    }


    /**
     * 情景模式的弹窗
     */
    public void dismissDeviceLoadingDialog() {
        // Stored scenes are offset by 3 from dialog positions: a stored scene of 5 preselects
        // position 2, and choosing position 0 stores and sends scene 3. The scene is written to
        // deviceState before the command is sent.
        modeDialog = new CommonModeDialog(context, deviceState.getScene() - 3,
                ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
            @Override
            public void onModeChosen(CommonModeDialog dialog, int position, String modeName) {
                deviceState.setScene(position + 3);
                BleDeviceHelper.getInstance().controlSceneShowDialog2(deviceId, deviceState.getScene(), new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                dialog.dismiss();
            }
        });
        modeDialog.show();
        // Cancelling sets modeDialog to null; closing after a pick only dismisses it, so the field
        // keeps that dialog until the next open replaces it.
        modeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                modeDialog = null;
            }
        });
    }

    /**
     * 滤波器
     */
    FilterDataQueue lightnessTracker = new FilterDataQueue();
    /**
     * Together with lightnessTracker above, holds recent slider values; both are written in the
     * seek bar listeners and read in refreshDeviceView.
     */
    FilterDataQueue tempTracker = new FilterDataQueue();
    /**
     * Sets drawable, progress, enabled flag and thumb together, so each layout switch restyles a
     * seek bar in one call; progress is the percent computed by the caller.
     */
    private void setSeekBarState(SeekBar sb, int progress, Drawable progressDrawable, boolean enabled, Drawable thumb) {
        sb.setProgressDrawable(progressDrawable);
        sb.setProgress(progress);
        sb.setEnabled(enabled);
        sb.setThumb(thumb);
    }


    /**
     * Replaced in initViews by the cached state; this default instance serves only until then.
     */
    BleLight deviceState = new BleLight();
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume redraws from deviceState, choosing the lit or the off layout.
        runOnUiThread(new DeviceStateRefresher(BleTopLightActivity.this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Written on every pause under "BaseDeviceState" plus the device id, so the stored JSON
        // includes local slider and scene edits.
        SPUtil.put(context, "BaseDeviceState" + deviceId, JsonUtils.toJsonString(deviceState));
    }
}
