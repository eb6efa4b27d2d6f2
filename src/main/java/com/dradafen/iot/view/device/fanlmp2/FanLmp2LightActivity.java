/*
 * Screen for the light part of a Fanlamp2 device. It keeps one local Fanlamp2 copy of the device
 * state, shows it as an on/off icon and two seek bars, and sends user changes through
 * DeviceSwitchHelper. initViews loads the cached state before the first draw. refreshDeviceView
 * merges each reported state into the local copy and posts RefreshRunnable, so updateDeviceState
 * redraws on the UI thread. Seek bar releases record the value they send in a FilterDataQueue, so
 * a matching report does not overwrite it, and onPause stores the local copy as JSON through
 * SPUtil.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;


public class FanLmp2LightActivity extends BaseDevice2Activity {
    @BindView(R.id.rl_light_state)
    RelativeLayout mRlLightState;
    @BindView(R.id.iv_light_onoff)
    ImageView mIvLightOnoff;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.sb_cct)
    SeekBar mSbCct;
    /**
     * Local state that all drawing reads from. initViews replaces this empty instance with the
     * cached state for deviceId, and refreshDeviceView and the seek bar listeners update it in
     * place.
     */
    private Fanlamp2 fanLampState= new Fanlamp2();
    @BindView( R.id.tb_title)
     TextView tbTitle;
    @BindView(R.id.ll_bg)
     View llBg;

    /**
     * Only records the on/off flag through setStatus and sets the title text; the controls are not
     * redrawn here.
     */
    @Override
    protected void onDeviceStatusChanged() {
        if (device!=null) {
            fanLampState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(R.string.device_aroma_lamp_light_change);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp_light);
        ButterKnife.bind(this);

        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), null, 0xff333333);
        bindBackButton();
    }

    @Override
    protected void onDeviceOnline() {
        dismissDeviceLoadingDialog();
    }

    @Override
    protected void onDeviceOffline() {
        fanLampState.getStatus();
    }

    // Shows the lamp in its switched-off look with disabled seek bars
    private void dismissDeviceLoadingDialog() {
        setStatusBarDark(true);
        llBg.setBackgroundColor(getColor3(R.color.white));
        mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_off);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);
        mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
        // Brightness is shown as brightness / 2 - 1, the inverse of the (progress + 1) * 2 sent on
        // release, so a brightness of 50 gives progress 24. Odd values round down, so 51 also
        // shows 24.
        setupSeekBar(mSbBrightness, fanLampState.getBrightness() / 2 - 1, false, getResources().getDrawable(R.drawable.layer_seek_aroma_light_blue_disable), ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        // Colour temperature is shown as cct / 2, the inverse of progress * 2 sent on release, so
        // a cct of 40 gives progress 20.
        setupSeekBar(mSbCct, fanLampState.getCct() / 2, false, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
    }

    /**
     * One guard per slider: the listeners add each value they send, and refreshDeviceView asks
     * whether a reported value matches a recent send.
     */
    FilterDataQueue brightnessGuard=new FilterDataQueue();
    FilterDataQueue cctGuard=new FilterDataQueue();
    @Override
    protected void refreshDeviceView() {
        // Any exception while reading or copying the state is only printed, and the redraw below
        // is then skipped.
        try {
            if (device != null) {
                Fanlamp2 state = (Fanlamp2) BaseDeviceState.getDeviceState(device);
                if (state != null) {
                    // Saved before copy overwrites them, so a guarded field can be put back to the
                    // value the user just chose.
                    int bright=fanLampState.getBrightness();
                    int cct=fanLampState.getCct();
                    fanLampState.copy(state);
                    // Set after copy, so the local state carries this screen's deviceId whatever
                    // copy wrote.
                    fanLampState.setDeviceId(deviceId);

                    // Ignore reported values that echo a recently sent command
                    if(brightnessGuard.containsRecent(state.getBrightness())){
                        LogUtils.debug(tag,"----------放弃本次更新-----------");
                        fanLampState.setBrightness(bright);
                    }
                    if(cctGuard.containsRecent(state.getCct())){
                        LogUtils.debug(tag,"----------放弃本次更新-----------");
                        fanLampState.setCct(cct);
                    }
                    LogUtils.info(tag, "设备的state=[" + state + "] 拷贝后的state=[" + fanLampState + "]");
                }
                // Posted even when no state was found, so the screen is still redrawn from the
                // local copy.
                runOnUiThread(new RefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The key is the text BaseDeviceState followed by the device id, and the value is the JSON
        // form of the local state.
        SPUtil.put(context, app.helper.AppHelper.newBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(fanLampState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the local state each time the screen comes back to the foreground.
        updateDeviceState();
    }

    /**
     * A null roll keeps the current track drawable, while the thumb is always replaced; with
     * enabled false the bar still shows its progress but cannot be dragged.
     */
    private void setupSeekBar(SeekBar seekBar, int pro, boolean enabled, Drawable roll, Drawable btn) {
        if (roll != null) {
            seekBar.setProgressDrawable(roll);
        }
        seekBar.setProgress(pro);
        seekBar.setEnabled(enabled);
        seekBar.setThumb(btn);
    }


    /**
     * Package-private so RefreshRunnable can call it. Draws the lit look with enabled bars only
     * when status1 is 1 and AppHelper reports the device online; any other case falls back to the
     * off look with disabled bars.
     */
    final void updateDeviceState() {
        if (fanLampState.getStatus1()==1&&AppHelper.isDeviceOnline(device)) {
            setStatusBarDark(true);
            llBg.setBackgroundColor(getColor3(R.color.white));
            mRlLightState.setBackgroundResource(R.mipmap.nvc_fan_icon_light_on);
            mRlLight.setBackgroundResource(R.drawable.shape_wuhua_bg);
            // Inside this branch status1 is already 1, so this picks ic_open.
            mIvLightOnoff
                    .setImageResource(fanLampState.getStatus1() == 1
                            ? R.mipmap.ic_open : R.mipmap.ic_close);
            // Same mappings as the off look, but enabled and with the active brightness track.
            setupSeekBar(mSbBrightness, fanLampState.getBrightness()/2 - 1, true, getResources().getDrawable(R.drawable.layer_seek_aroma_light), ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
            setupSeekBar(mSbCct, fanLampState.getCct()/2, true, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct), ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        } else {
            dismissDeviceLoadingDialog();
        }
    }

    @OnClick({ R.id.iv_light_onoff, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                // Requests the opposite state: on when status1 is not 1, off when it is 1. The
                // local state is not changed here; the icon follows the next reported state.
                DeviceSwitchHelper.getInstance().setSwitch1(deviceId, fanLampState.getStatus1()!=1);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity gets the SWAN_LAMP setting type as its ordinal and the device id
                // as intentCode.
                intent.putExtra("SettingType", SettingActivity.SettingType.SWAN_LAMP.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
            default:
                    break;
        }
    }

    @Override
    protected void initListeners() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 24 sends (24 + 1) * 2 = 50, and the lowest progress, 0, sends 2. The
                // value enters the guard before the command goes out, so an echoing report is
                // recognised.
                int bright=(seekBar.getProgress() + 1)*2;
                brightnessGuard.addItem(bright);
                fanLampState.setBrightness(bright);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, bright);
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

                // Progress 20 sends 20 * 2 = 40; progress 0 sends 0.
                int cct=seekBar.getProgress()*2;
                cctGuard.addItem(cct);
                fanLampState.setCct(cct);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId,cct);
            }
        });

    }

    @Override
    protected void initViews() {
        // Loaded before the updateDeviceState call below draws from it.
        fanLampState=(Fanlamp2)BaseDeviceState.getCachedState(deviceId);
        super.initViews();

        updateDeviceState();
    }


}
