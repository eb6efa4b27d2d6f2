/*
 * Lets the user pick a colour for a light, a light strip or a group from four controls: a hue arc,
 * a saturation bar, a preset grid and a seven-cell custom grid. initData2 inflates the layout and
 * chooses the preset palette. initViews turns that palette into swatches, loads the saved custom
 * colours from the control properties, and sets the controls from the current state. Releasing
 * either slider builds an HSV colour at full value, sends it through controlModel and writes it
 * into the selected custom cell. The menu button saves the custom colours as device or group
 * attributes, and onPause saves the device state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LightColorEditActivity extends BaseControlActivity {
    RecyclerView mRvColor;
    RecyclerView mRvCustomColor;
    ArcColorSeekBar1 mArcSeekBar;
    ImageView mItemCurrentColor;
    SeekBar mSbColorSaturation;
    TextView mPtvTempSaturation;
    ImageView mTbSetting;

    /**
     * Hex colour strings chosen in initData2 by device kind; initViews needs them set first.
     */
    String[] presetColors;

    LightEditColorAdapter presetColorAdapter;
    /**
     * Holds the custom cells. Each swatch's getPosition is 2 for a saved colour, 3 for the single
     * add slot and 4 for an empty cell, while preset swatches use 1.
     */
    LightEditColorAdapter customColorAdapter;

    @Override
    protected void initListeners() {
        presetColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 seekBar) {
                // Arc progress is treated as 0 to 100 and mapped to degrees, so progress 50 gives
                // 50 * 360 / 100 = 180. Saturation 75 gives 0.75, and value stays 1 so the colour
                // is at full brightness.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                float value = 1;
                LogUtils.debug(tag, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, value});
                mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));

                // The colour goes to the light first. A selected custom cell is then updated to
                // match, and a selected position of -1 returns early so only the light changes.
                LightColorEditActivity.this.setColor(color);
                int selectedPosition = customColorAdapter.getSelectedPosition();
                if (selectedPosition == -1)
                    return;
                ColorSwatch item = customColorAdapter.getItem(selectedPosition);
                if (item != null) {
                    item.setColor(color);
                    customColorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 seekBar) {

            }

            @Override
            public void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean fromUser) {
            }


        });
        mSbColorSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label is updated; the colour is sent once on release.
                LightValueTextHelper.showLightValue(mPtvTempSaturation, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Builds and sends the colour the same way the hue arc does on release, so either
                // slider applies the combined hue and saturation.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                float value = 1;
                LogUtils.debug(tag, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, value});
                mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));

                LightColorEditActivity.this.setColor(color);
                int selectedPosition = customColorAdapter.getSelectedPosition();
                if (selectedPosition == -1)
                    return;
                ColorSwatch item = customColorAdapter.getItem(selectedPosition);
                if (item != null) {
                    item.setColor(color);
                    customColorAdapter.notifyDataSetChanged();
                }
                LightValueTextHelper.showLightValue(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });
        customColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<ColorSwatch> data = adapter.getData();
                ColorSwatch colorSwatch = data.get(position);
                int colorPosition = colorSwatch.getPosition();
                if (colorPosition == 3) {
                    // The "add" slot gets a random color and the next cell becomes the new "add" slot
                    colorSwatch.setPosition(2);
                    colorSwatch.setColor(BaseControlActivity.randomColor());
                    int addPosition = position;
                    // Example: with two saved colours, cells 0 and 1 hold 2 and cell 2 holds 3.
                    // Tapping cell 2 fills it and cell 3 becomes the add slot. Cell 6 is the
                    // seventh cell, so no next cell is marked.
                    if (position != 6) {
                        ColorSwatch colorSwatch1 = data.get(position + 1);
                        colorSwatch1.setPosition(3);
                    }
                    customColorAdapter.setSelectedPosition(addPosition);

                    // The controls move to the new colour, and only this branch also sends the
                    // colour to the light.
                    LightColorEditActivity.this.reloadModelDelayed(colorSwatch.getColor());
                    LightColorEditActivity.this.setColor(colorSwatch.getColor());
                    customColorAdapter.notifyDataSetChanged();
                } else if (colorPosition == 1) {
                    // Selecting an existing colour only moves the controls to it; nothing is sent
                    // until a slider is released. Empty cells (4) match no branch and ignore taps.
                    LightColorEditActivity.this.reloadModelDelayed(colorSwatch.getColor());
                    customColorAdapter.setSelectedPosition(position);
                    customColorAdapter.notifyDataSetChanged();
                } else if (colorPosition == 2) {
                    LightColorEditActivity.this.reloadModelDelayed(colorSwatch.getColor());
                    customColorAdapter.setSelectedPosition(position);
                    customColorAdapter.notifyDataSetChanged();
                }
            }


        });
        customColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorSwatch> data = adapter.getData();
                ColorSwatch colorSwatch = data.get(position);
                int colorPosition = colorSwatch.getPosition();
                if (colorPosition == 2) {
                    // Replace the removed custom color with an empty cell; it becomes the "add" slot if none is left
                    data.remove(position);
                    ColorSwatch addColorSwatch = new ColorSwatch();
                    // Example: cells 2,2,3,4,4,4,4 with cell 0 removed still contain a 3, so the
                    // new cell is 4. Seven saved colours with one removed have no 3, so the new
                    // cell becomes the add slot. Appending keeps the cell count unchanged.
                    int oldId = 3;
                    List<ColorSwatch> old = customColorAdapter.getData();
                    for (ColorSwatch colorSwatch1 : old) {
                        if (colorSwatch1.getPosition() == 3) {
                            oldId = 4;
                            break;
                        }
                        oldId = 3;
                    }
                    addColorSwatch.setPosition(oldId);
                    data.add(addColorSwatch);
                    customColorAdapter.notifyDataSetChanged();
                    // Returning true marks the long press as handled; all other cells return
                    // false.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        presetColorAdapter = new LightEditColorAdapter(new ArrayList<>());
        // Seven columns match the seven custom cells.
        mRvColor.setLayoutManager(new GridLayoutManager(context, 7));
        mRvColor.setAdapter(presetColorAdapter);

        customColorAdapter = new LightEditColorAdapter(new ArrayList<>());
        mRvCustomColor.setLayoutManager(new GridLayoutManager(context, 7));
        mRvCustomColor.setAdapter(customColorAdapter);

        List<ColorSwatch> colorSwatchList = new ArrayList<>();
        for (int i = 0; i < this.presetColors.length; i++) {
            ColorSwatch colorSwatch = new ColorSwatch();
            colorSwatch.setPosition(1);
            // Color.parseColor throws IllegalArgumentException for a malformed string, so every
            // preset must be a valid colour string.
            colorSwatch.setColor(Color.parseColor(presetColors[i]));
            colorSwatchList.add(colorSwatch);
        }
        presetColorAdapter.setNewData(colorSwatchList);

        Map<String, String> stringStringMap = AppHelper.getControlProperties(controlModel);

        List<ColorSwatch> colorSwatchList1 = new ArrayList<>();

        List<String> customColors = new ArrayList<>();
        for (int i = 0; i < BaseActionActivity.customColorNames.length; i++) {
            // Each custom colour name is looked up in the control properties. Missing or empty
            // values are skipped, so saved colours close up in the order of the names.
            String color = stringStringMap.get(BaseActionActivity.customColorNames[i]);
            if (color != null && !TextUtils.isEmpty(color)) {
                customColors.add(color);
            }
        }


        for (int i = 0; i < customColors.size(); i++) {
            ColorSwatch colorSwatch = new ColorSwatch();
            colorSwatch.setPosition(2);
            colorSwatch.setColor(Color.parseColor(customColors.get(i)));
            colorSwatchList1.add(colorSwatch);
        }
        // Fill the remaining cells: the first one is the "add" slot, the rest are empty
        if (customColors.size() < 7) {
            // Example: three saved colours leave four cells, made up of one add slot and three
            // empty cells; with seven or more there is no add slot.
            int remain = 7 - customColors.size();
            int add1 = remain;
            for (int i = 0; i < add1; i++) {
                ColorSwatch colorSwatch = new ColorSwatch();
                colorSwatch.setPosition(i == 0 ? 3 : 4);
                colorSwatchList1.add(colorSwatch);
            }
        }
        customColorAdapter.setNewData(colorSwatchList1);

        int colorInt = 0;
        // Light strips keep hue, saturation and brightness. Other lights keep a hex string that is
        // turned into RGB channels with alpha 255.
        if (controlModel.isLightStrip()) {
            colorInt = Color.HSVToColor(new float[]{
                    controlModel.getCurrentDeviceState().getHue(),
                    controlModel.getCurrentDeviceState().getSaturation(),
                    controlModel.getCurrentDeviceState().getBrightnessFloat()
            });
        } else {
            float[] floats = CommonUtil.hexToRgbFloats(controlModel.getCurrentDeviceState().getHsl());
            colorInt = Color.argb(255, (int) floats[0], (int) floats[1], (int) floats[2]);
        }
        // This only moves the controls; nothing is sent to the light while the page opens.
        reloadModelDelayed(colorInt);
    }

    private void reloadModelDelayed(int color) {

        // Converts hue in degrees back to arc progress: 180 becomes 180 * 100 / 360 = 50,
        // truncated by the int cast. The brightness part of the colour is shown on no control.
        int progress = (int) (CommonUtil.colorToHsb(color)[0] * 100f / 360);
        mArcSeekBar.setProgress(progress);

        // Saturation 0.75 becomes 75. setProgress does not fire onStopTrackingTouch, so this sends
        // no colour.
        mSbColorSaturation.setProgress((int) (CommonUtil.colorToHsb(color)[1] * 100));
        mPtvTempSaturation.setText(mSbColorSaturation.getProgress() + "%");

        mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
    }

    private boolean setColor(int color) {
        Log.d(tag, "setColor() called with: color = [" + color + "]");
        // A colour of 0 is logged but not sent, and false is returned. Colours built by HSVToColor
        // carry alpha 255 and so are never 0.
        if (color != 0) {
            if (controlModel.isLightStrip()) {
                controlModel.controlLightStripHSL(color);
            } else {
                controlModel.controlHsl(color);
            }
            return true;
        } else {
            app.helper.AppHelper.logMessage("setColor() called with: color = [", color, "]", tag);
            return false;
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_color_edit);
        ButterKnife.bind(this);
        connectMeshIfNeeded();
        setTitleWithMenu(getString(R.string.x0045), getString(R.string.common_btn_save));
        needToRefreshCountDown = false;

        // SeekBar.setMin exists only from API 26, so on older systems the bar keeps its minimum of
        // 0.
        if (AppHelper.isOreoOrLater()) {
            mSbColorSaturation.setMin(1);
        }

        mTbSetting.setVisibility(View.GONE);
        if (controlModel.isLightStrip()) {
            presetColors = BaseActionActivity.colorPalette;
        } else {
            presetColors = BaseActionActivity.defaultColors;

        }
    }


    @Override
    protected void refreshGroupState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the last applied colour whenever the page leaves the foreground.
        controlModel.saveDeviceState();
    }

    public void onViewClicked() {
        // The custom colours from the adapter form the attribute map sent to the server, and the
        // LinkedHashMap keeps their insertion order.
        final LinkedHashMap<String, String> colors = customColorAdapter.getCustomColors();
        showProgress(R.string.global_tip_saving);
        // Devices and groups are saved through different SDK calls with the same id, flag and map,
        // and both callbacks close the progress dialog first.
        if (controlModel.isDevice()) {
            SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(), 1, colors, new ResultCallBack() {
                @Override
                public void onError(String errorCode, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(errorCode, msg);
                }

                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    // The cache lookup only feeds a debug log; any exception is printed, so the
                    // event and toast still follow.
                    try {
                        Map devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
                        LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // GroupEvent(3) is posted on the default EventBus so subscribers elsewhere can
                    // react to the saved colours.
                    EventBus.getDefault().post(new GroupEvent(3));

                    CommonUtils.showToast(R.string.device_page_set_daylight_success);
                }
            });
        } else {
            SYSdk.getGroupInstance().updateGroupAttrs(controlModel.getControlModelId(), 1, colors, new ResultCallBack() {
                @Override
                public void onError(String errorCode, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError2(errorCode, msg);
                }

                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    try {
                        // As in the device branch, this lookup is only logged and cannot stop the
                        // event and toast.
                        Map devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
                        LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new GroupEvent(3));
                    CommonUtils.showToast(R.string.device_page_set_daylight_success);
                }
            });
        }
    }

    @Override
    protected void queryDeviceStatus() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }
}
