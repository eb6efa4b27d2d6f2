/*
 * Drives a control screen for a light with brightness and colour temperature, keeping on/off
 * state, brightness, colour temperature and mode in fields that the listeners, device refreshes
 * and view helpers all share. Seek bar releases and clicks send commands through SendManager and
 * ignore the replies; each sent brightness or colour value is also queued in a FilterDataQueue.
 * When the device reports state, refreshDeviceView copies it into the fields, skipping values the
 * filters reject, then initView redraws everything on the UI thread. Brightness and colour are
 * saved per device in onStop and read back in initViews.
 */
package com.dradafen.iot.view.device.cwlight;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.CWLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class CwLightActivity extends BaseDevice2Activity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.sb_color)
    SeekBar sbColor;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.ptv_temp)
    TextView ptvColor;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Shared view state: isOpen and curMode come from device reports, while curColor and curLight
     * are also written locally when the user releases a seek bar.
     */
    boolean isOpen = false;
    int curColor = 0;
    int curLight = 0;
    int curMode = 0;
    boolean isTouch;
    boolean animation;
    /**
     * Each filter records the values just sent, so refreshDeviceView can reject a device report
     * that the filter marks invalid instead of snapping the slider back.
     */
    private FilterDataQueue brightnessFilter = new FilterDataQueue();
    private FilterDataQueue cctFilter = new FilterDataQueue();


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwlight);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // The keys join "color" or "light" with deviceId, so each device keeps its own saved
        // values; the current field value is the default when nothing is stored.
        curColor = (int) SPUtil.get(mContext, "color" + deviceId, curColor);
        curLight = (int) SPUtil.get(mContext, "light" + deviceId, curLight);
        super.initViews();
    }


    @Override
    protected void initListeners() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label style 1 is used for brightness and 2 for colour temperature, both here and
                // in initView.
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setLight(seekBar, false);
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, seekBar.getProgress(), 1);
                // A progress of 0 is queued as 1, the same floor setLight applies before sending,
                // so the filter holds the value that was actually sent.
                brightnessFilter.addQueue(seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
            }
        });

        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, progress, 2);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seek bar range 0..30 mapped to colour temperature 0..100
                int progress = (int) (seekBar.getProgress() * (100.0 / 30));
                // The result is truncated, so 15 becomes 50, 30 becomes 100 and 1 becomes 3; this
                // converted value, not the raw progress, is both sent and queued.
                setCW(progress, false);
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, seekBar.getProgress(), 2);
                cctFilter.addQueue(progress);
            }
        });
    }

    /**
     * curColor is updated before sending, so initView and onStop use the new value even if no
     * device report arrives; isDelay is passed unchanged to SendManager.
     */
    private void setCW(int cct, boolean isDelay) {
        curColor = cct;
        SendManager.getInstance().setLightCW(deviceId, curColor, isDelay, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int flag) {

            }
        });
    }

    private void setLight(SeekBar seekBar, boolean isDelay) {
        // Brightness never goes below 1, so a progress of 0 sends 1.
        curLight = seekBar.getProgress() >= 1 ? seekBar.getProgress() : 1;
        SendManager.getInstance().setLightBrightness(deviceId, curLight, isDelay, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int flag) {

            }
        });
    }


    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            CWLight cwLight = (CWLight) BaseDeviceState.getDeviceState(device);
            if (cwLight != null) {
                // A status of 1 means on; any other value is treated as off.
                isOpen = cwLight.getStatus() == 1;
                curMode = cwLight.getMode();
                // If the filter rejects the reported value, curColor keeps the value most recently
                // set on this screen.
                if (cctFilter.isInvalidData(cwLight.getCct())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                } else {
                    curColor = cwLight.getCct();
                }
                if (brightnessFilter.isInvalidData(cwLight.getBrightness())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                } else {
                    curLight = cwLight.getBrightness();
                }
            }
        }
        // initView runs even when there is no device or state, redrawing from whatever the fields
        // already hold.
        initView();
    }


    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Only the on/off flag and the titles change here; the controls are not redrawn until
            // initView runs.
            isOpen = DeviceSwitchHelper.isDeviceOn(device);
            tbTitle.setText(device.getDeviceName());
            tvHint.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        if (isOpen) {
            sbLight.setEnabled(true);
            sbColor.setEnabled(true);
            impMode.setEnabled(true);
            sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void onDeviceOnline() {
        closeView();
        tvState.setText("（" + getString(R.string.device_status_offline) + "）");
        sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_onoff:
                // Only the inverse of the current state is sent; isOpen itself changes later, when
                // a state report arrives.
                boolean open = !isOpen;
                SendManager.getInstance().onOff(deviceId, open, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String msg, int flag) {
                    }
                });
                break;
            case R.id.imp_mode:
                // Device modes are offset by 3 from dialog positions: mode 3 opens at position 0,
                // and choosing position 1 sends mode 4.
                CommonModeDialog dialog = new CommonModeDialog(mContext, curMode - 3, ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(CommonModeDialog dialog, int position, String text) {
                        curMode = position + 3;
                        SendManager.getInstance().setTopLightMode(deviceId, curMode, new ParseManager.onMsgCallBack() {
                            @Override
                            public void callback(String msg, int flag) {
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }

    private void initView() {
        // Posted to the UI thread so view updates run there whatever thread called
        // refreshDeviceView.
        runOnUiThread(new Runnable() {
            public void run() {
                // The controls are enabled only when the light is on and the device is online;
                // either condition failing greys them out.
                if (isOpen && AppHelper.isDeviceOnline(device))
                    openView();
                else closeView();
                if (!AppHelper.isDeviceOnline(device)) {
                    tvState.setText("（" + getString(R.string.device_status_offline) + "）");
                    sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color_disable));
                }
                // This reverses the 100/30 mapping. The +1 offsets the earlier truncation: 3
                // becomes 4/100*30 = 1.2, which gives 1, where 3/100*30 = 0.9 would have given 0.
                // A value of 50 gives 15.3, which gives 15.
                int progress = (int) (((curColor + 1) / 100.0) * 30);
                sbColor.setProgress(progress);
                sbLight.setProgress(curLight);
                // Posted so the labels are computed after the seek bars have taken the progress
                // values just set.
                sbLight.post(new Runnable() {
                    @Override
                    public void run() {
                        LightValueTextHelper.updateSeekBarLabel(ptvColor, sbColor, sbColor.getProgress(), 2);
                        LightValueTextHelper.updateSeekBarLabel(ptvLight, sbLight, sbLight.getProgress(), 1);
                    }
                });
            }
        });
    }

    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_open);
        mIvIcon.setImageResource(R.mipmap.control_icon_0100040e);
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color));
        tvState.setText(getString(R.string.color_light_page_open));
        sbLight.setEnabled(true);
        sbColor.setEnabled(true);
        impMode.setEnabled(true);
        // The animation flag stops the rotation from restarting on every refresh, and no rotation
        // starts while loadingActive is set; closeView clears the flag so the next openView can
        // start it again.
        if (!animation && !loadingActive) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_close);
        mIvIcon.setImageResource(R.mipmap.control_icon_0100040e);
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color_disable));
        tvState.setText(getString(R.string.color_light_page_close));
        sbLight.setEnabled(false);
        sbColor.setEnabled(false);
        impMode.setEnabled(false);
        // Clearing the animation and resetting the flag together lets a later openView start the
        // rotation once more.
        mIvCircle.clearAnimation();
        animation = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These values are saved under the same per-device keys that initViews reads.
        SPUtil.put(mContext, "color" + deviceId, curColor);
        SPUtil.put(mContext, "light" + deviceId, curLight);
    }

    /**
     * 模式弹窗数据
     */
    private List<ItemBean> getModeData() {
        // The arrays are indexed together, so res, resChecks and modeHints must have the same
        // length (four each here) or this loop goes out of bounds.
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            list.add(new ItemBean(res[i], resChecks[i], modeHints[i]));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvCircle.clearAnimation();
    }

    private int[] res = {R.mipmap.ic_toplight_mode_read_nromal, R.mipmap.ic_toplight_mode_cinema_nromal,
            R.mipmap.ic_toplight_mode_warm_nromal, R.mipmap.ic_toplight_mode_night_nromal};
    private int[] resChecks = {R.mipmap.ic_toplight_mode_read, R.mipmap.ic_toplight_mode_cinema,
            R.mipmap.ic_toplight_mode_warm, R.mipmap.ic_toplight_mode_night};
    /**
     * These strings are resolved from the application context when the activity object is built,
     * not when the mode data is read.
     */
    private String[] modeHints = {App.getApp().getString(R.string.menu_mode_3), App.getApp().getString(R.string.menu_mode_4),
            App.getApp().getString(R.string.menu_mode_5), App.getApp().getString(R.string.menu_mode_6)};
}
