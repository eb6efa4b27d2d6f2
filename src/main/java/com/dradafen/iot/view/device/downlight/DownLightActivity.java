/*
 * Drives a control screen for one light: it shows on/off state, a color-temperature slider and a
 * brightness slider, and sends user changes through SendManager keyed by deviceId. Device reports
 * arrive through refreshDeviceView and onDeviceStatusChanged, which copy the device state into
 * isOpen and the cur* fields. initView then redraws the whole screen from those fields on the UI
 * thread. Slider releases convert progress to device values (temperature in steps of 100 from
 * MIN_CW, brightness of at least 1) before sending. curCw and curBrightness persist per device in
 * SPUtil: initViews reads them and onStop writes them back under the same keys.
 */
package com.dradafen.iot.view.device.downlight;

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

import com.lorretra.applib.smEncrypt.Util;
import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.DownLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class DownLightActivity extends BaseDevice2Activity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.sb_color)
    SeekBar sbTemp;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_color)
    ImpItem impTemp;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.ptv_temp)
    TextView ptvTemp;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * The temperature slider spans MIN_CW to MAX_CW in steps of 100, so (5000 - 2700) / 100 = 23
     * steps, matching LEVEL_CW; the brightness conversions in this class yield 0 to 100, matching
     * LEVEL_BRIGHTNESS.
     */
    public static final float LEVEL_BRIGHTNESS = 100.0f;
    public static final float LEVEL_CW = 23.0f;
    /**
     * Raw device brightness range: refreshDeviceView and packCtl scale between 0..65535 and
     * percent, and packCtl puts MIN_BRIGHTNESS (0xFF) in place of a zero result.
     */
    public static final int MAX_BRIGHTNESS = 65535;
    public static final int MIN_BRIGHTNESS = 255;
    public static final int MAX_CW = 5000;
    public static final int MIN_CW = 2700;

    /**
     * Last known device state: curCw holds the temperature value sent to SendManager,
     * curBrightness holds slider progress, and curMode holds the scene number that the mode dialog
     * offsets by 3.
     */
    boolean isOpen = false;
    int curCw = 0;
    int curBrightness = 0;
    int curMode = 0;
    int curScene = 0;


    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Kept so initView can move the selection when a report changes curMode; the cancel listener
     * sets it back to null.
     */
    private CommonModeDialog menuListDialog;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // Restores what onStop saved under "color"+deviceId and "light"+deviceId, passing the
        // current fields (0 at first) as the fallback.
        curCw = (int) SPUtil.get(mContext, "color" + deviceId, curCw);
        curBrightness = (int) SPUtil.get(mContext, "light" + deviceId, curBrightness);
        super.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the fields every time the screen returns, for example after the color or
        // timer pages close.
        initView();
    }

    @Override
    protected void initListeners() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the label follows the thumb; no command is sent until the
                // touch ends.
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is sent, with immediate false; the same value goes
                // into brightnessFilter, with 0 raised to 1 as setBrightness does.
                setBrightness(seekBar.getProgress(), false);
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, seekBar.getProgress(), 1);
                brightnessFilter.addQueue(seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.updateSeekBarLabel(ptvTemp, seekBar, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setTemp(seekBar.getProgress(), false);
                LightValueTextHelper.updateSeekBarLabel(ptvTemp, seekBar, seekBar.getProgress(), 2);

            }
        });
    }

    /**
     * Progress 10 gives 2700 + 10 * 100 = 3700; getTempProgress applies the inverse mapping.
     */
    private void setTemp(int progress, boolean immediate) {
        curCw = (MIN_CW + progress * 100);
        SendManager.getInstance().setDownLightTemp(deviceId, curCw, immediate, null);
    }

    private void setBrightness(int progress, boolean immediate) {
        // Brightness 0 is never sent: progress 0 is raised to 1, and that raised value is also
        // what curBrightness stores.
        if (progress < 1) {
            progress = 1;
        }
        curBrightness = progress;
        SendManager.getInstance().setDownLightLightness(deviceId, curBrightness, immediate, null);
    }

    /**
     * refreshDeviceView drops any report that arrives within 200 ms of this time.
     */
    private long lastControlTime = 0;
    private FilterDataQueue brightnessFilter = new FilterDataQueue();
    private FilterDataQueue tempFilter = new FilterDataQueue();

    @Override
    protected void refreshDeviceView() {
        // Returns before initView, so a dropped report leaves the sliders exactly as they are.
        if (System.currentTimeMillis() - lastControlTime < 200) {
            LogUtil.i(TAG, "当前上报的状态小于200豪秒,被舍弃 System.currentTimeMillis()-lastControlTime=[" + (System.currentTimeMillis() - lastControlTime) + "]");
            return;
        }
        if (device != null) {
            isOpen = DeviceSwitchHelper.isDeviceOn(device);
            DownLight state = (DownLight) BaseDeviceState.getDeviceState(device);
            if (state != null) {
                curMode = state.getMode();
                // When tempFilter rejects the reported temperature, curCw and curBrightness both
                // keep their values, although curMode and isOpen were already updated above.
                if (tempFilter.isInvalidData(state.getTemp())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                } else {
                    curCw = state.getTemp();
                    // Scales raw lightness 0..65535 to percent with truncation: 32767 gives 32768
                    // * 100 / 65535 = 50, 65535 gives 100, and 0 gives 0.
                    curBrightness = (int) ((float) (state.getLightness() + 1) * 100 / 65535);
                }
            }
        }
        // Runs even when device or state is null, redrawing from the fields as they stand.
        initView();
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            isOpen = DeviceSwitchHelper.isDeviceOn(device);
            tbTitle.setText(device.getDeviceName());
            tvHint.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        if (isOpen) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
            sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void onDeviceOnline() {
        closeView();
        tvState.setText("（" + getString(R.string.device_status_offline) + "）");
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_color, R.id.imp_mode, R.id.imp_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_onoff:
                // Sends the opposite of the last reported state; isOpen itself is left unchanged
                // here and is updated only by the next device report.
                boolean  isopen = !isOpen;
                SendManager.getInstance().onOff(deviceId, isopen, null);
                break;
            case R.id.imp_color:
                openPageWithCode(DownLightColorActivity.class, deviceId);
                break;
            case R.id.imp_mode:
                // scene modes start at 3, list positions at 0
                int mode = curMode - 3;
                // With curMode 5 the dialog preselects position 2; picking position 0 sends scene
                // 3.
                menuListDialog = new CommonModeDialog(mContext, mode, ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(CommonModeDialog menuListDialog, int position, String s) {
                        curMode = position + 3;
                        SendManager.getInstance().setDownLightScene(deviceId, curMode, false, null);
                        menuListDialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Cancel drops the reference. onModeChosen closes the dialog with dismiss, which
                // does not fire this listener, so initView relies on isShowing to skip a dismissed
                // dialog.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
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
        // Wrapped in runOnUiThread so that callers such as refreshDeviceView can invoke it from
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // device is dereferenced without a null check, so this runs only once a device
                // is set.
                if (isOpen && AppHelper.isDeviceOnline(device)) {
                    openView();
                } else {
                    closeView();
                }
                // When offline, this replaces the state text and temperature drawable that
                // closeView has just set.
                if (!AppHelper.isDeviceOnline(device)) {
                    tvState.setText("（" + getString(R.string.device_status_offline) + "）");
                    sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
                }
                // With no saved or reported temperature curCw is 0, giving (0 - 2700) / 100 = -27,
                // which SeekBar clamps to its minimum.
                sbTemp.setProgress(getTempProgress());
                sbBrightness.setProgress(curBrightness);
                // The labels are refreshed in a posted task, so they run on a later pass of the UI
                // queue after both setProgress calls.
                sbBrightness.post(new Runnable() {
                    @Override
                    public void run() {
                        LightValueTextHelper.updateSeekBarLabel(ptvTemp, sbTemp, sbTemp.getProgress(), 2);
                        LightValueTextHelper.updateSeekBarLabel(ptvLight, sbBrightness, sbBrightness.getProgress(), 1);
                    }
                });
                // Any failure while refreshing the dialog is printed and swallowed, so it never
                // escapes the UI task.
                try {
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        menuListDialog.refreshSelectItem(curMode - 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int getTempProgress() {
        return (curCw - MIN_CW) / 100;
    }

    /**
     * openView and closeView mirror each other: each sets the background, temperature drawable and
     * state text, and turns both sliders and the mode and color items on or off.
     */
    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_open);
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color));
        tvState.setText(getString(R.string.color_light_page_open));
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impMode.setEnabled(true);
        impTemp.setEnabled(true);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_close);
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
        tvState.setText(getString(R.string.color_light_page_close));
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        impMode.setEnabled(false);
        impTemp.setEnabled(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved under the same keys initViews reads, so the next visit starts from the last shown
        // values.
        SPUtil.put(mContext, "color" + deviceId, curCw);
        SPUtil.put(mContext, "light" + deviceId, curBrightness);
    }

    /**
     * 组装CTL指令
     *
     * @param temp       温度
     * @param brightness 亮度
     * @return 拼装指令
     */
    private String packCtl(int temp, int brightness) {
        // Scales percent to 0..65535 with truncation, so 50 gives 32767; a result of 0 becomes
        // 0xFF (MIN_BRIGHTNESS). The temperature part is temp * 100 + MIN_CW, so temp 10 becomes
        // 3700. Each number is converted to hex and passed through checkStringDigit with width 4,
        // temperature first.
        int brightness65535 = (int) ((float) brightness * 65535 / 100);
        if (brightness65535 == 0) {
            brightness65535 = 0xFF;
        }
        return CheckUtil.checkStringDigit(Util.algorismToHEXString(temp * 100 + MIN_CW), 4) +
                CheckUtil.checkStringDigit(Util.algorismToHEXString(brightness65535), 4);
    }

    /**
     * 解析设备状态值
     *
     * @param ctl 解析的参数
     * @return 解析两段值
     */
    private int[] parseCtl(String ctl) {
        int[] ctrs = new int[2];
        // Only an 8-character string is parsed; null or any other length returns {0, 0}.
        if (ctl != null && ctl.length() == 8) {
            String streamBrightness = ctl.substring(0, 4);
            String streamCw = ctl.substring(4);
            // Characters 0-3 become ctrs[0] as temperature progress and 4-7 become ctrs[1] as
            // brightness percent: "0E74FFFF" gives 3700 -> 10 and 65535 -> 100. Non-hex text makes
            // parseInt throw NumberFormatException.
            int cw = Integer.parseInt(streamBrightness, 16);
            int brightness = Integer.parseInt(streamCw, 16);
            ctrs[0] = (cw - MIN_CW) / 100;
            ctrs[1] = (int) ((float) (brightness + 1) * 100 / 65535);
        }
        return ctrs;
    }
}
