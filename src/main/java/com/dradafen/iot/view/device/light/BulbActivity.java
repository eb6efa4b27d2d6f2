/*
 * Screen for a bulb that works either in white mode (brightness and colour temperature bars) or
 * colour mode (colour brightness and hue bars), toggled by the two tabs. Each drag end sends a
 * command through SendManager, writes the value into mCurrentDeviceState and queues it in a
 * FilterDataQueue. When the device reports state, refreshDeviceView copies the report in but
 * restores any value its filter rejects, then initView redraws every control from
 * mCurrentDeviceState on the UI thread. The state is seeded from the cache in initViews and
 * written to preferences in onStop.
 */
package com.dradafen.iot.view.device.light;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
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
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Bulb;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.ColorPickGradient;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class BulbActivity extends BaseDevice2Activity {
    @BindView(R.id.sb_light_color)
    SeekBar mSbLightColor;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.sb_color_rgb)
    SeekBar mSbColorRgb;
    @BindView(R.id.rl_color)
    RelativeLayout mRlColor;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;
    @BindView(R.id.ptv_rgb)
    TextView mPtvRgb;
    @BindView(R.id.ll_color)
    LinearLayout mLlColor;
    @BindView(R.id.ll_cw)
    LinearLayout mLlCw;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.ll_toggle)
    LinearLayout mLlToggle;
    ColorPickGradient mColorPickGradient;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_bg)
    View llBg;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.ptv_temp)
    TextView ptvColor;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.sb_color)
    SeekBar sbColor;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    /**
     * One filter per value the user can drag; each receives exactly the values this screen sends,
     * and refreshDeviceView asks it whether a reported value should be ignored.
     */
    private FilterDataQueue brightnessFilter = new FilterDataQueue();
    private FilterDataQueue cctFilter = new FilterDataQueue();
    private FilterDataQueue colorFilter = new FilterDataQueue();

    /**
     * res, resChecks and modeHints are read by the same index in getModeData, so all three must
     * keep the same length and order.
     */
    private int[] res = {
            R.mipmap.ic_toplight_mode_read_nromal, R.mipmap.ic_toplight_mode_cinema_nromal,
            R.mipmap.ic_toplight_mode_warm_nromal, R.mipmap.ic_toplight_mode_night_nromal};

    private int[] resChecks = {
            R.mipmap.ic_toplight_mode_read, R.mipmap.ic_toplight_mode_cinema,
            R.mipmap.ic_toplight_mode_warm, R.mipmap.ic_toplight_mode_night};

    private String[] modeHints = {
            App.getApp().getString(R.string.menu_mode_3),
            App.getApp().getString(R.string.menu_mode_4),
            App.getApp().getString(R.string.menu_mode_5),
            App.getApp().getString(R.string.menu_mode_6),
    };

    /**
     * Local copy of the bulb state that every view method reads; it starts as an empty Bulb and is
     * replaced by the cached state when one exists.
     */
    private Bulb mCurrentDeviceState = new Bulb();
    /**
     * 1 shows the white panel and 2 the colour panel; other values fall into the colour branch of
     * initToggleView.
     */
    private int workMode = 1;
    /**
     * Records whether the circle rotation is running, so openView starts it only once instead of
     * restarting it on every refresh.
     */
    private boolean animation;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bulb);
        ButterKnife.bind(this);
        bindBackButton();
        mColorPickGradient = new ColorPickGradient();
    }

    @Override
    protected void initViews() {
        // Cached state and work mode are set before super.initViews() runs, so that call already
        // sees them; with no cache the activity keeps a blank Bulb and white mode.
        Bulb cachedState = (Bulb) BaseDeviceState.getCachedState(deviceId);
        if (cachedState != null) {
            mCurrentDeviceState = cachedState;
        }
        workMode = cachedState != null ? cachedState.getWork_mode() : 1;
        super.initViews();
        initColorBar();
    }

    @Override
    protected void initListeners() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 0 is sent and stored as 1, so brightness is never set to 0 from
                // here, while the label is still drawn from the raw progress 0.
                int progress = (seekBar.getProgress() == 0) ? 1 : seekBar.getProgress();
                LightValueTextHelper.updateSeekBarLabel(ptvLight, seekBar, seekBar.getProgress(), 1);
                // Queued before sending so a stale report arriving soon after is rejected in
                // refreshDeviceView rather than jumping the bar back.
                BulbActivity.this.brightnessFilter.addQueue(progress);
                mCurrentDeviceState.setBrightness(progress);
                SendManager.getInstance().setLampBrightness(deviceId, progress, null);
            }
        });

        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // scale the 0-35 seek range to a 0-100 cct value
                int progress = (int) (seekBar.getProgress() * 2.857142857142857);
                BulbActivity.this.cctFilter.addQueue(progress);
                mCurrentDeviceState.setCct(progress);
                LightValueTextHelper.updateSeekBarLabel(ptvColor, seekBar, seekBar.getProgress(), 2);
                // The value sent is the scaled 0-100 cct, while the label below uses the raw seek
                // position.
                SendManager.getInstance().setLightCW(deviceId, progress, false, new ParseManager.BaseOnMessageCallback());
            }
        });

        mSbLightColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.updateSeekBarLabel(mPtvLightColor, seekBar, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.updateSeekBarLabel(mPtvLightColor, seekBar, seekBar.getProgress(), 1);
                // The colour brightness is combined with the stored origin colour; the returned
                // srgbrgb string is what goes into the state and the colour filter, so later
                // reports are compared against that string.
                String srgbrgb = SendManager.getInstance().setAromaLightSaturation(deviceId, seekBar.getProgress(), mCurrentDeviceState.getOriginColor(), new ParseManager.BaseOnMessageCallback());
                mCurrentDeviceState.setSrgbrgb(srgbrgb);
                BulbActivity.this.colorFilter.addQueue(srgbrgb);
            }
        });

        mSbColorRgb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fraction of the bar covered, 0 to 1; for example progress 50 of max 100 gives
                // 0.5, which ColorPickGradient turns into a colour on the same gradient drawn by
                // initColorBar.
                float progress = (float) seekBar.getProgress() / seekBar.getMax();
                int color = mColorPickGradient.getColor(progress);
                // Uses the current colour brightness bar so changing the hue keeps the chosen
                // brightness.
                String srgbrgb = SendManager.getInstance().setAromaLightSaturation(deviceId, mSbLightColor.getProgress(), color, new ParseManager.BaseOnMessageCallback());
                mCurrentDeviceState.setSrgbrgb(srgbrgb);
                BulbActivity.this.colorFilter.addQueue(srgbrgb);
            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            // Nothing is copied when the device yields no state, but initView still redraws from
            // the existing local state.
            Bulb deviceState = (Bulb) BaseDeviceState.getDeviceState(device);
            if (deviceState != null) {
                // The local values are saved before copy overwrites them, because they are the
                // only source for restoring a rejected field.
                int brightness = mCurrentDeviceState.getBrightness();
                int cct = mCurrentDeviceState.getCct();
                String srgbrgb = mCurrentDeviceState.getSrgbrgb();
                mCurrentDeviceState.copy(deviceState);


                // keep the locally set values when the reported ones are stale
                if (brightnessFilter.isInvalidData(deviceState.getBrightness())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setBrightness(brightness);
                }
                if (cctFilter.isInvalidData(deviceState.getCct())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setCct(cct);
                }
                if (colorFilter.isInvalidData(deviceState.getSrgbrgb())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                    mCurrentDeviceState.setSrgbrgb(srgbrgb);
                }

                LogUtil.e(TAG, "设备的state=[" + deviceState + "] 拷贝后的state=[" + mCurrentDeviceState + "]");
            }
            initView();
        }
    }


    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Only the on/off status is taken from the device here; other fields stay as they are
            // until refreshDeviceView.
            mCurrentDeviceState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
            tvHint.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        closeView();
        tvState.setText("（" + getString(R.string.device_status_offline) + "）");
        sbColor.setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_color_disable));
    }

    @Override
    protected void onDeviceOffline() {
        if (mCurrentDeviceState.getStatus() == 1) {
            sbLight.setEnabled(true);
            sbColor.setEnabled(true);
            impMode.setEnabled(true);
            sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @OnClick({R.id.tb_setting, R.id.tv_white, R.id.tv_color, R.id.imp_timer, R.id.imp_onoff, R.id.imp_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.tv_white:
                // Tapping the tab that is already active returns early, so the toggle is not
                // redrawn.
                if (workMode == 1) return;
                workMode = 1;
                initToggleView();
                break;
            case R.id.tv_color:
                if (workMode == 2) return;
                workMode = 2;
                initToggleView();
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.imp_mode:
                // Modes are numbered from 3, so the dialog index is the mode minus 3: index 0 is
                // mode 3, and the chosen index is shifted back by 3 before storing and sending.
                new CommonModeDialog(mContext, mCurrentDeviceState.getMode() - 3, ModeBean.getTopLightModes(), new CommonModeDialog.OnModeChosenListener() {
                    @Override
                    public void onModeChosen(CommonModeDialog dialog, int which, String text) {
                        // The mode is stored locally before the send, so the dialog's selection
                        // shows on next opening regardless of the reply.
                        mCurrentDeviceState.setMode(which + 3);
                        SendManager.getInstance().setTopLightMode(deviceId, which + 3, new ParseManager.BaseOnMessageCallback());
                    }
                }).show();
                break;
            case R.id.imp_onoff:
                // Sends off when the status is 1 and on otherwise; the status is not changed here
                // but refreshed from device in notifyDeviceInfo.
                SendManager.getInstance().onOff(deviceId, mCurrentDeviceState.getStatus() == 1 ? false : true, new ParseManager.BaseOnMessageCallback());
                break;
        }
    }

    private void initView() {
        // Wrapped in runOnUiThread because it is called from refreshDeviceView and onResume alike
        // and touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Controls open only when the status is 1 and the device is online; either
                // condition failing closes them.
                if (mCurrentDeviceState.getStatus() == 1 && AppHelper.isDeviceOnline(device)) {
                    openView();
                } else {
                    closeView();
                }
                if (!AppHelper.isDeviceOnline(device)) {
                    tvState.setText("（" + getString(R.string.device_status_offline) + "）");
                    sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color_disable));
                }

                // map the 0-100 cct value back to the 0-35 seek range
                int progress = (int) ((mCurrentDeviceState.getCct() + 1) / 100.0 * 35.0);
                sbColor.setProgress(progress);
                sbLight.setProgress(mCurrentDeviceState.getBrightness());
                // Called last so the labels posted inside initToggleView read the progress values
                // just set.
                initToggleView();

            }
        });
    }

    /**
     * Enables every bar and the mode item, and sets the colour bars from the state; colour
     * brightness comes straight from the state and the hue position is found by looking up the
     * origin colour on the gradient.
     */
    private void openView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_open);
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color));
        tvState.setText(getString(R.string.color_light_page_open));

        sbLight.setEnabled(true);
        sbColor.setEnabled(true);

        mSbLightColor.setEnabled(true);
        mSbColorRgb.setEnabled(true);
        mSbLightColor.setProgress(mCurrentDeviceState.getCurrentColorBrightness());
        mSbColorRgb.setProgress(mColorPickGradient.getProgressOfTheColor(mCurrentDeviceState.getOriginColor()));

        impMode.setEnabled(true);
         // The rotation also waits while loadingActive is set; a later openView starts it once
         // that clears.
         if (!animation && !loadingActive) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
    }

    /**
     * Mirror of openView: the colour bars still receive the state values, so they show the right
     * positions while disabled.
     */
    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_cwlight_close);
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_color_disable));
        tvState.setText(getString(R.string.color_light_page_close));

        sbLight.setEnabled(false);
        sbColor.setEnabled(false);

        impMode.setEnabled(false);

        mSbLightColor.setEnabled(false);
        mSbLightColor.setProgress(mCurrentDeviceState.getCurrentColorBrightness());
        mSbColorRgb.setEnabled(false);
        mSbColorRgb.setProgress(mColorPickGradient.getProgressOfTheColor(mCurrentDeviceState.getOriginColor()));

        // Resetting the flag lets the next openView start the rotation again.
        mIvCircle.clearAnimation();
        animation = false;
    }

    private void initToggleView() {
        // The toggle background is blue only when the bulb is open and online, grey otherwise, for
        // either tab.
        boolean open = mCurrentDeviceState.isOpenAndOnline(device);
        if (workMode == 1) {
            mLlCw.setVisibility(View.VISIBLE);
            mLlColor.setVisibility(View.GONE);
            mLlToggle.setBackgroundResource((open) ? R.mipmap.bulb_blue_left : R.mipmap.bulb_grey_left);
            mTvWhite.setTextColor(getResources().getColor(R.color.white));
            mTvColor.setTextColor(getResources().getColor(R.color.blub_color_no_selected));
        } else {
            mLlCw.setVisibility(View.GONE);
            mLlColor.setVisibility(View.VISIBLE);
            mLlToggle.setBackgroundResource((open) ? R.mipmap.bulb_blue_right : R.mipmap.bulb_grey_right);
            mTvWhite.setTextColor(getResources().getColor(R.color.blub_color_no_selected));
            mTvColor.setTextColor(getResources().getColor(R.color.white));
        }
        // Label updates are posted to the bar's queue so they run on a later UI pass, after the
        // progress values and visibility changes made above have been applied.
        sbLight.post(new Runnable() {
            @Override
            public void run() {
                LightValueTextHelper.updateSeekBarLabel(ptvColor, sbColor, sbColor.getProgress(), 2);
                LightValueTextHelper.updateSeekBarLabel(ptvLight, sbLight, sbLight.getProgress(), 1);
                LightValueTextHelper.updateSeekBarLabel(mPtvLightColor, mSbLightColor, mSbLightColor.getProgress(), 1);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The whole local state is serialised with Gson and stored under Bulb.TAG plus the device
        // id, so each device has its own entry.
        SPUtil.put(mContext, Bulb.TAG + deviceId, GsonUtils.serializeModel(mCurrentDeviceState));
    }

    /**
     * Builds one ItemBean per mode from the normal icon, checked icon and hint at the same index.
     */
    private List<ItemBean> getModeData() {
        List<ItemBean> data = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            data.add(new ItemBean(res[i], resChecks[i], modeHints[i]));
        }
        return data;
    }

    private void initColorBar() {
        // The factory builds the shader at the drawable's current size whenever it is resized, so
        // the gradient always spans the full bar from corner to corner.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient gradient = new LinearGradient(0, 0,
                        width, height,
                        ColorPickGradient.PICKCOLORBAR_COLORS,
                        ColorPickGradient.PICKCOLORBAR_POSITIONS,
                        Shader.TileMode.REPEAT);
                return gradient;
            }
        };

        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setCornerRadius(ScreenUtils.dp2px(this, 1.0F));
        paintDrawable.setShaderFactory(shaderFactory);

        // Replaces the hue bar's progress drawable with the colour gradient, so the bar itself
        // shows the colour each position selects.
        mSbColorRgb.setProgressDrawable(paintDrawable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation so the animation does not keep running on the view after the activity
        // is destroyed.
        mIvCircle.clearAnimation();
    }
}
