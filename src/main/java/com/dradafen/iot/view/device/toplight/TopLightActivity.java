/*
 * Shows and controls one top light: two seek bars send brightness and colour temperature, a toggle
 * sends on/off, a dialog sends a mode, and two buttons open the settings and timer pages. A local
 * TopLight object holds what the screen shows. It is loaded from cache in initViews(), changed by
 * each user action just before the matching command is sent, overwritten by device reports in
 * refreshDeviceView(), and saved back to preferences in onPause(). initView() redraws every
 * control from that object on the UI thread. Two filter queues remember the values the user sent,
 * so that incoming reports can be checked against them.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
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
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class TopLightActivity extends BaseDevice2Activity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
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
    RelativeLayout llBg;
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
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Kept while the mode dialog is open so initView() can move its highlighted item when a new
     * mode is reported; it is set to null again on cancel.
     */
    private CommonModeDialog menuListDialog;
    /**
     * Reports arriving within 200 ms of this time are dropped in refreshDeviceView().
     */
    private long lastControlTime = 0;
    // 亮度,色温构建过滤队列
    private FilterDataQueue brightnessFilter = new FilterDataQueue();
    private FilterDataQueue cctFilter = new FilterDataQueue();

    /**
     * Single source for everything the page draws; this default instance is replaced by the cached
     * state in initViews(), and each control reads from and writes to it.
     */
    private TopLight mCurrentDeviceState = new TopLight();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toplight);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // Assigned before super.initViews() runs, so anything the base method reaches already sees
        // the last saved state instead of the empty default.
        mCurrentDeviceState = TopLight.getCachedState(deviceId);
        super.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made on the settings or timer pages, or while
        // paused, show up when the user comes back.
        initView();
    }

    @Override
    protected void initListeners() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Moves the value label while the thumb is dragged; nothing is sent until the
                // finger lifts.
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only on release, so a drag produces one command instead of one per progress
                // step.
                setLight(seekBar.getProgress(),false);
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, seekBar.getProgress(), 1);
                // A released position of 0 is queued as 1, matching the clamp in setLight(), so
                // the filter remembers the value that was actually sent.
                int data = seekBar.getProgress() != 0 ? seekBar.getProgress() : 1;
                brightnessFilter.addQueue(data);
            }
        });
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales the 0..35 bar range to 0..255 (factor 255/35); for example, progress 14
                // gives 102. initView() applies the inverse mapping.
                int cct = (int) (seekBar.getProgress() * 7.285714285714286);
                // Passed false so moving a bar never asks a switched-off light to turn on;
                // closeView() disables both bars while the light is off in any case.
                setColor(cct,false);
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, seekBar.getProgress(), 2);
                cctFilter.addQueue(cct);
            }
        });
    }

    /**
     * 设置色温
     * @param cct 色温
     * @param isTurnOnIfClose 如果关闭的状态下是否打开
     */
    private void setColor(int cct,boolean isTurnOnIfClose) {
        // The state is updated first, and the send reads the value back from it, so the screen and
        // the command agree and onPause() saves the new value.
        mCurrentDeviceState.setCct(cct);
        SendManager.getInstance().setLightCW(deviceId, mCurrentDeviceState.getCct(), isTurnOnIfClose, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String cmdData, int codeStatus) {

            }
        });
    }

    /**
     * 设置亮度
     * @param brightness 亮度
     * @param isTurnOnIfClose 如果关闭的状态下是否打开
     */
    private void setLight(int brightness,boolean isTurnOnIfClose) {
        // 亮度最小为1
        if (brightness <1) brightness = 1;
        // Same order as setColor(): store first, then send the stored value.
        mCurrentDeviceState.setBrightness(brightness);
        SendManager.getInstance().setLightBrightness(deviceId, mCurrentDeviceState.getBrightness(), isTurnOnIfClose, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String cmdData, int codeStatus) {

            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        if (System.currentTimeMillis() - lastControlTime < 200) {
            LogUtil.i(TAG, "当前上报的状态小于200豪秒,被舍弃 System.currentTimeMillis()-lastControlTime=[" + (System.currentTimeMillis() - lastControlTime) + "]");
            return;
        }

        if (device != null) {
            // getDeviceState() may return null, which is handled below; otherwise the result is
            // assumed to be a TopLight.
            TopLight deviceState = (TopLight) BaseDeviceState.getDeviceState(device);
            if (deviceState != null) {
                // Saved because copy() overwrites them; they are put back below when a filter
                // rejects the reported value.
                int oldBrightness = mCurrentDeviceState.getBrightness();
                int oldCct = mCurrentDeviceState.getCct();

                mCurrentDeviceState.copy(deviceState);

                // Each field is checked on its own, so a rejected colour temperature does not
                // block a valid brightness report, and the other way round.
                if (cctFilter.isInvalidData(deviceState.getCct())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setCct(oldCct);
                }
                if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setBrightness(oldBrightness);
                }
            } else {
                LogUtil.d(TAG, "refreshDeviceView() called deviceState=null");
            }
        }
        // Runs even when device is null; initView() itself returns early in that case.
        initView();
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Only the on/off status is taken from the device here; brightness, colour temperature
            // and mode keep their current values until the next report.
            mCurrentDeviceState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
            tvHint.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        if (mCurrentDeviceState.getStatus() == 1) {
            sbLight.setEnabled(true);
            sbColor.setEnabled(true);
            impMode.setEnabled(true);
            sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void onDeviceOnline() {
        closeView();
        tvState.setText("（" + getString(R.string.device_status_offline) + "）");
        sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_onoff:
                // Asks for the opposite of the local status: any value other than 1 counts as off,
                // so the command is to switch on.
                boolean isON = !(mCurrentDeviceState.getStatus() == 1);
                SendManager.getInstance().onOff(deviceId, isON, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String cmdData, int codeStatus) {
                        // Redraws once the command is answered, whatever codeStatus is.
                        refreshDeviceView();
                    }
                });
                break;
            case R.id.imp_mode:
                // Device modes are offset by 3 from list positions: mode 3 selects position 0 and
                // mode 5 selects position 2.
                menuListDialog = new CommonModeDialog(mContext, mCurrentDeviceState.getMode() - 3, ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(CommonModeDialog dialog, int position, String data) {
                        // The inverse of the offset above; choosing position 1 stores and sends
                        // mode 4.
                        mCurrentDeviceState.setMode(position + 3);
                        SendManager.getInstance().setTopLightMode(deviceId, mCurrentDeviceState.getMode(), new ParseManager.onMsgCallBack() {
                            @Override
                            public void callback(String cmdData, int codeStatus) {

                            }
                        });
                        // Dismissing does not trigger the cancel listener, so menuListDialog keeps
                        // its reference; the isShowing() check in initView() keeps it from being
                        // used.
                        dialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Registered after show(); it drops the reference when the user backs out, so
                // later refreshes no longer touch the dialog.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });

                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }

    private void initView() {
        // Wrapped in runOnUiThread because refreshDeviceView(), which calls this, is also reached
        // from the on/off send callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    LogUtil.e(TAG, "刷新view时设备为null");
                    return;
                }
                // The controls open only when the light is both on and online; any other
                // combination shows the closed look with the bars and mode item disabled.
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnline(device)) {
                    openView();
                } else {
                    closeView();
                }
                // Runs after openView() and closeView() so the offline text and the disabled
                // colour drawable replace whatever those two set.
                if (!AppHelper.isDeviceOnline(device)) {
                    tvState.setText("（" + getString(R.string.device_status_offline) + "）");
                    sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
                }
                // Inverse of the release mapping: cct 102 gives (103 / 255) × 35 ≈ 14.1, which
                // becomes 14. The +1 makes up for truncation, so cct 255 maps back to 35.
                int progress = (int) ((mCurrentDeviceState.getCct() + 1) / 255.0 * 35.0);
                sbColor.setProgress(progress);
                // Brightness is used directly as bar progress, with no scaling, unlike colour
                // temperature.
                sbLight.setProgress(mCurrentDeviceState.getBrightness());
                //延迟调用，计算进度文字位置
                sbLight.post(new Runnable() {
                    @Override
                    public void run() {
                        LightValueTextHelper.updateSeekBarLabel(ptvColor, sbColor, sbColor.getProgress(), 2);
                        LightValueTextHelper.updateSeekBarLabel(ptvLight, sbLight, sbLight.getProgress(), 1);
                    }
                });
                // Keeps an open dialog's selection in step with the reported mode, using the same
                // offset of 3 as when it was opened.
                try {
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.refreshSelectItem(mCurrentDeviceState.getMode() - 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_toplight_open);
        ivIcon.setImageResource(R.mipmap.ic_toplight_light_open);
        sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        tvState.setText(getString(R.string.color_light_page_open));
        sbLight.setEnabled(true);
        sbColor.setEnabled(true);
        impMode.setEnabled(true);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_toplight_close);
        ivIcon.setImageResource(R.mipmap.ic_toplight_light_close);
        sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
        tvState.setText(getString(R.string.color_light_page_close));
        sbLight.setEnabled(false);
        sbColor.setEnabled(false);
        impMode.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the state as JSON under TopLight.TAG plus the device id, the key that
        // getCachedState(deviceId) is expected to read back in initViews().
        SPUtil.put(mContext, TopLight.TAG + deviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }
}
