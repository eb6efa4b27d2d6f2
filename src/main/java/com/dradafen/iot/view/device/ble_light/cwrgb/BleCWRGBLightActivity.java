/*
 * Android screen that controls a light with a white (temperature) mode and a colour (HSL) mode
 * through the inherited controlModel. Base-class hooks decide what the widgets show: the
 * device-offline hook, refreshes, the status query and the lifecycle methods. Seek-bar releases,
 * palette taps and button clicks send commands back through the same controlModel. Lightness and
 * saturation arrive either as mesh values from 0 to 65535, which are scaled to percent, or as
 * plain percent values. The private colorChangedByUser flag decides whether a colour slider first
 * resends the full colour; pendingFlag keeps the rotating circle animation from being restarted on
 * every refresh.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ClickFilter;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.ui.ColorSelectView2;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two panels in one layout: mLlCwMode for white light and mLlRgbMode for colour, and only one
 * of them is visible at a time.
 */
@Deprecated
public class BleCWRGBLightActivity extends BaseControlActivity {
    TextView tvState;
    TextView tbTitle;
    TextView tvHint;
    SeekBar sbBrightness;
    SeekBar sbTemp;
    ImpStateItem impOnoff;
    ImpStateItem impColor;
    ImpStateItem impMode;
    RelativeLayout llBg;
    RecyclerView rvColor;
    RelativeLayout rlColor;
    RelativeLayout rlLight;
    LinearLayout llMode;
    TextView tvTemp;
    ImageView ivIcon;
    TextView ptvLight;
    TextView ptvTemp;
    /**
     * Kept so that the off/offline reset can dismiss the scene menu if it is still showing.
     */
    private MenuListDialog menuDialog;

    ColorAdapter colorAdapter;

    SeekBar mSbColorLightness;
    SeekBar mSbSaturation;
    ImageView mIvCircle;
    TextView mPtvLightColor;
    TextView mPtvTempSaturation;
    LinearLayout mLlCwMode;
    LinearLayout mLlRgbMode;
    ColorSelectView2 mColorView;
    ImpStateItem mImpClock;
    ImpStateItem mImpSewen;

    /**
     * Starts true and is only ever set to false in this class, so the three-step colour resend in
     * the slider listeners can run at most once per screen instance.
     */
    private boolean colorChangedByUser = true;

    /**
     * Puts the screen into its off state: grey background, white panel shown, sliders disabled,
     * and mode buttons at -1. The on/off and timer buttons get 0 if the device is online, so they
     * stay usable when it is only switched off. It also stops the circle rotation and clears
     * pendingFlag, which lets the on state start the animation again.
     */
    final void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);

        mIvCircle.clearAnimation();
        pendingFlag = false;
        if (menuDialog != null && menuDialog.isShowing()) menuDialog.dismiss();
    }

    /**
     * Puts the screen into its on state and picks the visible panel from mode and scene. Mode 3
     * with a scene above 6 shows the colour panel, as does mode 2; every other case shows the
     * white panel.
     */
    final void checkOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        int mode = controlModel.getCurrentDeviceState().getMode();
        int scene = controlModel.getCurrentDeviceState().getScene();

        if (mode == 3) {
            mLlCwMode.setVisibility(scene > 6 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(scene > 6 ? View.VISIBLE : View.GONE);
        } else {
            mLlCwMode.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
            mLlRgbMode.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        }

        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);

        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        // Starts the endless rotation only once, and only while no loading dialog is up;
        // pendingFlag stops each refresh from restarting the animation.
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        // Highlights (1) the button of the active mode and sets the other to 0. For modes outside
        // 0 to 3, impColor keeps the 1 set above and mImpSewen keeps its earlier state.
        if (controlModel.getCurrentDeviceState().getMode() == 0 || controlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);
        } else if (controlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else if (controlModel.getCurrentDeviceState().getMode() == 3) {
            mImpSewen.setState(scene > 6 ? 0 : 1);
            impColor.setState(scene > 6 ? 1 : 0);
        }
    }

    /**
     * Only syncs the brightness bar and its label from the stored lightness; it does not show a
     * dialog.
     */
    final void showLoadingDialog() {
        if (controlModel.isMeshControlable()) {
            LogUtil.debug(tag, "updateLightnessUI() called mIControlModel=" + controlModel + " lightness=" + controlModel.getCurrentDeviceState().getLightness());
            // Mesh value to percent: 65535 gives 65536*100/65535, truncated to 100; 32767 gives
            // 50; 0 gives 0, which the minimum of 1 on Android O and later then raises to 1.
            int lightness = (int) ((controlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 65535);
            sbBrightness.setProgress(lightness);
        } else {
            sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        LightValueTextHelper.showLightValue(ptvLight, sbBrightness.getProgress(), 1);
    }

    /**
     * Syncs the colour-lightness bar with the same 0 to 65535 to percent scaling used for white
     * brightness.
     */
    void updateColorLightnessUI() {
        if (controlModel.isMeshControlable()) {
            // mesh状态值范围为0~65535，换算成百分比
            int lightness = (int) ((controlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
            mSbColorLightness.setProgress(lightness);
        } else {
            mSbColorLightness.setProgress(controlModel.getCurrentDeviceState().getHsl_lightness());
        }
        LightValueTextHelper.showLightValue(mPtvLightColor, mSbColorLightness.getProgress(), 1);
    }

    /**
     * Same scaling for saturation, e.g. a mesh value of 65535 shows 100.
     */
    void updateSaturationUI() {
        if (controlModel.isMeshControlable()) {
            int saturation = (int) ((controlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
            mSbSaturation.setProgress(saturation);
        } else {
            mSbSaturation.setProgress(controlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        LightValueTextHelper.showLightValue(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }

    @Override
    protected void queryDeviceStatus() {
        // The sync progress is shown only for a single mesh-controllable device; both callbacks
        // dismiss it regardless, so groups never leave a spinner up.
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                dismissProgress();
                if (controlModel.isMeshControlable() && controlModel.isDevice()) {
                    BleDeviceHelper.getInstance().showBleControlError(code);
                }
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void refreshGroupState() {
        // Skips the labels when no underlying device or group is loaded yet.
        if (controlModel.getControlModel() == null) return;
        tbTitle.setText(controlModel.getName());
        tvHint.setText(controlModel.getStateHint());
        tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOffline() {
        cancelLoadingDialog();
        tvState.setText(controlModel.getStateDescription());
        // Swaps in the disabled track so the temperature bar looks inactive as well as being
        // disabled.
        sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_color_disable));
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel == null || controlModel.getControlModel() == null) return;
        // Re-enables the controls only if the light is on; a device that comes back online while
        // switched off keeps its disabled widgets.
        if (controlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
            sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_color));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so the base class can still use the model while it tears
        // down.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the last known state each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on the brightness bar queues the view refresh on the UI thread, after the
        // current layout pass.
        sbBrightness.post(new UpdateViewsRunnable(this));
    }

    @Override
    protected void refreshDeviceState() {
        // State reports are processed first, so the posted refresh reads the updated values.
        controlModel.processDeviceStateInform();
        sbBrightness.post(new UpdateViewsRunnable(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.imp_onoff:
                // Ignores a second on/off tap within 300 ms for the same view id, so repeated taps
                // do not send duplicate commands.
                if (ClickFilter.isRepeatClick(view.getId(), 300L)) {
                    LogUtil.debug(tag, "防止同一设备300毫秒内发送指令");
                    return;
                }
                controlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_color:
                // Work mode 2 is the colour mode, matching the mode-2 colour panel chosen in
                // checkOnlineState; 1 selects white.
                controlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_sewen:
                controlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_mode:
                // The returned dialog is kept so it can be closed when the device goes off or
                // offline.
                menuDialog = controlModel.controlSceneShowDialog(this);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // In every slider listener here the label follows the thumb while dragging, but a command
        // is sent only on release, so a drag gives one command.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlLightness(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvLight, seekBar.getProgress(), 1);
            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label type 2 formats the temperature value; the percent bars use type 1.
                LightValueTextHelper.showLightValue(ptvTemp, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the raw progress in the 0 to 192 range set in initData2.
                controlModel.controlTemp(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvTemp, seekBar.getProgress(), 2);
            }
        });

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same defaultColors array that built the adapter items,
                // so the tapped swatch and the parsed colour match.
                int color = Color.parseColor(BaseActionActivity.defaultColors[position]);
                reloadModelDelayed(color);
                colorChangedByUser = false;
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView2.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // The flag is cleared before sending, so slider changes made after picking a
                // colour only send their own component.
                colorChangedByUser = false;
                return reloadModelDelayed(color);
            }
        });

        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(mPtvLightColor, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // A single device, or any case after a colour was picked or a slider released,
                // sends just the new lightness. Otherwise, for a group the first time, the stored
                // colour is resent first, then this lightness, then the stored saturation, so all
                // three HSL parts are set together.
                if (!colorChangedByUser || controlModel.isDevice()) {
                    controlModel.controlHslLightness(seekBar.getProgress());
                } else {
                    // Rebuilds an RGB colour from the packed HSL state so it can be resent through
                    // the same call the colour picker uses.
                    int[] hslArray = CommonUtils.packedHslToRgb(controlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(hslArray[0], hslArray[1], hslArray[2]);
                    controlModel.controlHsl(color, new EmptyResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.debug(tag, "cwrglight onSuccess() called with: " + "第一步成功");
                            // Each later step is skipped once the screen is finishing or
                            // destroyed, so no command follows a closed activity.
                            if (isFinishing() || isDestroyed()) return;
                            controlModel.controlHslLightness(seekBar.getProgress(), new EmptyResultCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    LogUtil.debug(tag, "cwrglight onSuccess() called with: " + "第二步成功");
                                    if (isFinishing() || isDestroyed()) return;
                                    int lightness;
                                    if (controlModel.isMeshControlable()) {
                                        // Scales the stored mesh saturation to percent, e.g. 65535
                                        // gives 100, before resending it as the third step.
                                        lightness = (int) (controlModel.getCurrentDeviceState().getHsl_Saturation() * 100.0 / 65535);
                                    } else {
                                        lightness = controlModel.getCurrentDeviceState().getHsl_Saturation();
                                    }
                                    controlModel.controlHslSaturation(lightness);
                                    LogUtil.debug(tag, "cwrglight onSuccess() called with: " + "第三步成功");
                                }
                            });
                        }
                    });
                }
                // Cleared right away on release, before the callbacks run, so a quick second
                // release takes the simple path.
                colorChangedByUser = false;
                LightValueTextHelper.showLightValue(mPtvLightColor, seekBar.getProgress(), 1);
            }
        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(mPtvTempSaturation, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Mirror of the lightness listener: colour first, then this saturation, then the
                // stored lightness as the third step.
                if (!colorChangedByUser || controlModel.isDevice()) {
                    controlModel.controlHslSaturation(seekBar.getProgress());
                } else {
                    int[] hslArray = CommonUtils.packedHslToRgb(controlModel.getCurrentDeviceState().getHsl());
                    int color = Color.rgb(hslArray[0], hslArray[1], hslArray[2]);
                    controlModel.controlHsl(color, new EmptyResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (isFinishing() || isDestroyed()) return;
                            controlModel.controlHslSaturation(seekBar.getProgress(), new EmptyResultCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    if (isFinishing() || isDestroyed()) return;
                                    int lightness;
                                    if (controlModel.isMeshControlable()) {
                                        // Stored mesh lightness to percent; 65535 gives 100.
                                        lightness = (int) (controlModel.getCurrentDeviceState().getHsl_lightness() * 100.0 / 65535);
                                    } else {
                                        lightness = controlModel.getCurrentDeviceState().getHsl_lightness();
                                    }
                                    controlModel.controlHslLightness(lightness);
                                }
                            });
                        }
                    });
                }
                colorChangedByUser = false;
                LightValueTextHelper.showLightValue(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Sends a picked colour. A value of 0 is rejected and returns false, which is passed back to
     * the colour wheel. Otherwise the wheel is updated, the HSL colour is sent, and both colour
     * bars are set to 100.
     */
    private boolean reloadModelDelayed(int color) {
        if (color != 0) {
            mColorView.updateColor(color);
            LogUtil.debug(tag, "controlColor() called with: color = [" + color + "]");
            controlModel.controlHsl(color);
            mSbColorLightness.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        } else {
            LogUtil.debug(tag, "controlColor() called with: color = [" + color + "]");
            return false;
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout is set here, so binding is repeated afterwards so it covers the inflated
        // views.
        setContentView(R.layout.activity_downlight);

        ButterKnife.bind(this);
        bindBackButton();

        connectMeshIfNeeded();

        needToRefreshCountDown = false;
        // Temperature bar range is 0 to 192; progress is sent raw to controlTemp.
        sbTemp.setMax(192);
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
        // The colour and white-mode buttons are shown or hidden together, so a light without
        // colour support gets neither.
        impColor.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);

        List<ItemBean> itemBeans = new ArrayList<>();
        for (String color : BaseActionActivity.defaultColors) {
            int colorValue = Color.parseColor(color);
            itemBeans.add(new ItemBean(colorValue));
        }
        colorAdapter = new ColorAdapter(itemBeans);
        rvColor.setAdapter(colorAdapter);
        // Seven swatches per row in the palette grid.
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));

        // SeekBar.setMin exists only from API 26, so older versions keep the default minimum of 0.
        if (AppHelper.isOreoOrLater()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
        }

        // Same 0 to 65535 to percent scaling as the update methods, applied once to seed the
        // colour bars.
        if (controlModel.isMeshControlable()) {
            int lightness = (int) ((controlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535);
            mSbColorLightness.setProgress(lightness);
            int saturation = (int) ((controlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535);
            mSbSaturation.setProgress(saturation);
        } else {
            mSbColorLightness.setProgress(controlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(controlModel.getCurrentDeviceState().getHsl_Saturation());
        }
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));

        tvTemp.setText(getString(R.string.device_property_cw) + ":");
    }
}
