/*
 * Lets the user set a mesh light's color, lightness and saturation through a preset palette, a
 * color picker and two seek bars, sending each change through the inherited controlModel.
 * cancelLoadingDialog copies the current device state's HSL values into the picker and both bars;
 * it runs when views are built and after each group state refresh. reloadModelDelayed pushes a
 * picked color to the light. The sendOnStop flag starts true and is cleared by any palette tap,
 * picker choice or seek bar release. As a result, only the first seek bar release, and only when
 * controlModel.isDevice() is false, sends color, lightness and saturation as a chained sequence;
 * later releases send one value. Device state is saved on each pause.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BleCWRGBLightColorActivity extends BaseControlActivity {

    RecyclerView rvColor;
    SeekBar mSbColor;
    ColorSelectView mColorView;
    SeekBar mSbSaturation;
    ColorAdapter colorAdapter;
    /**
     * Starts true and, once cleared, stays false for this activity instance, so the three-step
     * send in the seek bar listeners happens at most once.
     */
    private boolean sendOnStop = true;

    /**
     * Rebuilds the picker and both seek bars from controlModel's current device state, converting
     * its packed HSL to RGB for the picker; it only updates views and sends nothing to the device.
     */
    private void cancelLoadingDialog() {
        int[] rgb = CommonUtils.packedHslToRgb(controlModel.getCurrentDeviceState().getHsl());
        int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
        LogUtils.debug(tag, new StringBuilder("cwrglight updateViews() called color = [").append(color).append("] lightness=[")
                .append(controlModel.getCurrentDeviceState().getHsl_lightness()).append("[" + " saturation=[").append(controlModel.getCurrentDeviceState().getHsl_Saturation()).append("]").toString());
        LogUtils.debug(tag, new StringBuilder("cwrglight updateViews() called Hsl=[").append(controlModel.getCurrentDeviceState().getHsl()).append("[" + " r=[").append(Color.red(color)).append("]" + "   g=[").append(Color.green(color)).append("]" + " b=[").append(Color.blue(color)).append("]").toString());

        if (controlModel.isMeshControlable()) {
            // Mesh-controllable state holds lightness as 0..65535 and is rescaled to the bar's
            // 0..100: 65535 gives 65536*100/65535 = 100.0015, truncated to 100; 32767 gives
            // 50.0008, so 50; 0 gives 0.
            int progress = (int) ((controlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100 / 65535.0);
            mSbColor.setProgress(progress);
            int saturation = (int) ((controlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100 / 65535.0);
            mSbSaturation.setProgress(saturation);
        } else {
            // Otherwise the state values are used as bar progress without any rescaling.
            mSbColor.setProgress(controlModel.getCurrentDeviceState().getHsl_lightness());
            mSbSaturation.setProgress(controlModel.getCurrentDeviceState().getHsl_Saturation());
        }

        // An all-black result is shown in the picker as 0xffffff instead.
        if (color == Color.BLACK) {
            mColorView.updateColor(0xffffff);
        } else {
            mColorView.updateColor(color);
        }
    }

    /**
     * Shows the color in the picker, sends it as HSL and resets both bars to 100. A color of 0
     * sends nothing and returns false, and the picker listener passes that result back unchanged.
     */
    private boolean reloadModelDelayed(int color) {
        if (color != 0) {
            mColorView.updateColor(color);
            LogUtils.debug(tag, "controlColor() called with: color = [" + color + "]");
            controlModel.controlHsl(color);
            mSbColor.setProgress(100);
            mSbSaturation.setProgress(100);
            return true;
        } else {
            LogUtils.debug(tag, "controlColor() called with: color = [" + color + "]");
            return false;
        }
    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshGroupState() {
        // The inform is processed first so that cancelLoadingDialog reads the updated state.
        controlModel.processDeviceStateInform();
        cancelLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controlModel.saveDeviceState();
    }

    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped index is looked up in BaseActionActivity.defaultColors, the same array
            // initViews builds the adapter from, so positions line up.
            int color = Color.parseColor(BaseActionActivity.defaultColors[position]);
            reloadModelDelayed(color);
            // After any explicit color choice, later seek bar releases send only their own value.
            sendOnStop = false;
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {

            @Override
            public boolean onColorSelected(int color) {
                sendOnStop = false;
                return reloadModelDelayed(color);
            }
        });
        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // First control after opening: send the color, then lightness, then saturation in sequence
                if (sendOnStop && !controlModel.isDevice()) {
                    // The first step re-sends the color already held in state, converted from
                    // packed HSL to RGB, rather than a color picked on this screen.
                    int[] hslArray = CommonUtils.packedHslToRgb(controlModel.getCurrentDeviceState().getHsl());
                    int rgb = Color.rgb(hslArray[0], hslArray[1], hslArray[2]);
                    controlModel.controlHsl(rgb, new EmptyResultCallBack() {
                        @Override
                        public void onSuccess(Object deviceId) {
                            LogUtils.debug(tag, "cwrglight onSuccess() called with: 第一步成功");
                            // Each step checks whether the activity is closing before it issues
                            // the next command, so the chain stops once the activity is finishing
                            // or destroyed.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // The bar's progress is read when the first step succeeds, not at the
                            // moment the bar was released.
                            controlModel.controlHslLightness(seekBar.getProgress(), new EmptyResultCallBack() {
                                @Override
                                public void onSuccess(Object deviceId) {
                                    LogUtils.debug(tag, "cwrglight onSuccess() called with: 第二步成功");
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int light;
                                    if (controlModel.isMeshControlable()) {
                                        // Unlike cancelLoadingDialog, no +1 is added here: a
                                        // stored saturation of 32767 gives 49.999, truncated to
                                        // 49, while 65535 gives 100.
                                        light = (int) (controlModel.getCurrentDeviceState().getHsl_Saturation() * 100 / 65535.0);
                                    } else {
                                        light = controlModel.getCurrentDeviceState().getHsl_Saturation();
                                    }
                                    controlModel.controlHslSaturation(light);
                                    LogUtils.debug(tag, "cwrglight onSuccess() called with: 第三步成功");
                                }
                            });
                        }
                    });
                } else {
                    controlModel.controlHslLightness(seekBar.getProgress());
                }
                // The flag is cleared on both branches, so the chained send is never started again
                // by a later release.
                sendOnStop = false;
            }
        });
        // Follows the same three-step pattern as the lightness bar, with the last two steps
        // swapped: the color first, then saturation from this bar, then lightness taken from
        // state.
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // First control after opening: send the color, then saturation, then lightness in sequence
                if (sendOnStop && !controlModel.isDevice()) {
                    int[] hslArray = CommonUtils.packedHslToRgb(controlModel.getCurrentDeviceState().getHsl());
                    int rgb = Color.rgb(hslArray[0], hslArray[1], hslArray[2]);
                    controlModel.controlHsl(rgb, new EmptyResultCallBack() {
                        @Override
                        public void onSuccess(Object deviceId) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            controlModel.controlHslSaturation(seekBar.getProgress(), new EmptyResultCallBack() {
                                @Override
                                public void onSuccess(Object deviceId) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    int light;
                                    if (controlModel.isMeshControlable()) {
                                        // Uses the same rescale without +1 as the lightness
                                        // listener; for example, a stored lightness of 65535 gives
                                        // 100.
                                        light = (int) (controlModel.getCurrentDeviceState().getHsl_lightness() * 100 / 65535.0);
                                    } else {
                                        light = controlModel.getCurrentDeviceState().getHsl_lightness();
                                    }
                                    controlModel.controlHslLightness(light);
                                }
                            });
                        }
                    });
                } else {
                    controlModel.controlHslSaturation(seekBar.getProgress());
                }
                sendOnStop = false;
            }
        });
    }

    @Override
    protected void initViews() {
        List<ItemBean> colorList = new ArrayList<>();
        for (String defaultColor : BaseActionActivity.defaultColors) {
            int color = Color.parseColor(defaultColor);
            colorList.add(new ItemBean(color));
        }
        colorAdapter = new ColorAdapter(colorList);
        rvColor.setAdapter(colorAdapter);
        // The palette is laid out seven swatches per row.
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));

        // Progress is first set raw from state; the cancelLoadingDialog call below overwrites it
        // with the rescaled value when the state is mesh-controllable.
        mSbColor.setProgress(controlModel.getCurrentDeviceState().getHsl_lightness());
        // SeekBar.setMin exists only from API 26, so on older versions both bars keep their
        // minimum of 0.
        if (AppHelper.isOreoOrLater()) {//兼容问题
            mSbColor.setMin(1);
            mSbSaturation.setMin(1);
        }
        mSbSaturation.setProgress(controlModel.getCurrentDeviceState().getHsl_Saturation());
        mSbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        cancelLoadingDialog();
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the view fields in it.
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);

        setTitle2(getString(R.string.lightstrip_color_page_title));
        enableTitleBar();
        connectMeshIfNeeded();
        needToRefreshCountDown = false;
    }
}
