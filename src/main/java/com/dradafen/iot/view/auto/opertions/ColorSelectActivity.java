/*
 * Lets the user pick a light color from a grid of preset and stored custom colors, or with hue,
 * saturation and lightness bars, previews each choice on the device, and returns it as wisdom
 * triggers. initData2 binds the views, picks the preset palette and sets the lightness bar's
 * range. initViews builds the grid from that palette, and initListeners hooks the grid and bars,
 * so the three need that order. Light strips receive a packed int color through
 * setLightStripColor, other lights an RGB triple through setRgbColor, and both record
 * currentColor, which onViewClicked reads when save is pressed.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ColorSelectActivity extends BaseOperationSelectActivity {

    RecyclerView rvColor;
    SeekBar mSbColorLightness;
    ColorSelectView mColorView;
    SeekBar mSbSaturation;
    TextView mTvSaturation;
    RelativeLayout mRlSaturation;
    TextView mItemEditColor;
    ArcColorSeekBar mHueSeekBar;
    ImageView mItemCurrentColor;
    ImageView mIvSaturation;
    ImageView mIvIcon;

    ColorAdapter colorAdapter;
    /**
     * Chosen in initData2 by light type and parsed into the first grid cells by initViews; the
     * click listener indexes it directly for positions 0 to 6.
     */
    String[] presetColors;

    /**
     * Last color sent to the device. It starts as red, and onViewClicked treats 0 as no color
     * chosen.
     */
    int currentColor;

    @Override
    protected void initListeners() {

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // the first seven items are the preset colors
                if (position > 6) {
                    // Cells after the presets are custom colors, whose int color is held in
                    // itemIcon.
                    ItemBean itemBean = (ItemBean) adapter.getItem(position);
                    color = itemBean.itemIcon;
                } else {
                    color = Color.parseColor(presetColors[position]);
                }
                // A strip takes the packed color; other lights take red, green and blue as floats
                // from 0 to 255, so 0xFFFF8000 gives 255, 128 and 0.
                if (deviceControl.isLightStrip()) {
                    setLightStripColor(color);
                } else {
                    setRgbColor(new float[]{(float) Color.red(color), (float) Color.green(color), (float) Color.blue(color)});
                }
                // Moves the bars and the preview to the tapped color, so a later bar change starts
                // from it.
                syncColorUi(color);
            }
        });

        // All three bars act only when released, so dragging sends no commands until the finger
        // lifts.
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applySeekBarColor();
            }
        });

        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applySeekBarColor();
            }

        });

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isFromUser) {
            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {

                applySeekBarColor();
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) {

            }
        });

    }

    @Override
    protected void initViews() {

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbColorLightness.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        List<ItemBean> colorItem = new ArrayList<>();
        for (String pColor : presetColors) {
            int color = Color.parseColor(pColor);
            colorItem.add(new ItemBean(color));
        }
        // Custom colors are read from the device's control properties under each name in
        // customColorNames. Absent or empty entries are skipped, and each kept value must parse
        // with Color.parseColor, which throws IllegalArgumentException otherwise.
        Map<String, String> stringPropertyMap = AppHelper.getControlProperties(deviceControl);
        List<String> strColorList = new ArrayList<>();
        for (int i = 0; i < BaseActionActivity.customColorNames.length; i++) {
            String value = stringPropertyMap.get(BaseActionActivity.customColorNames[i]);
            if (value != null && !TextUtils.isEmpty(value)) {
                strColorList.add(value);
            }
        }
        for (int i = 0; i < strColorList.size(); i++) {

            int color = Color.parseColor(strColorList.get(i));
            colorItem.add(new ItemBean(color));

        }

        colorAdapter = new ColorAdapter(colorItem, true);
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));
        AppHelper.setImageTint(true, mIvSaturation);
        AppHelper.setImageTint(true, mIvIcon);
    }

    private void applySeekBarColor() {

        // Saturation and lightness are raised to at least 1. Hue progress runs 0..100 and becomes
        // a 0..1 fraction, which is multiplied by 360 below for HSVToColor, so progress 50 gives
        // 180 degrees.
        int saturation = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
        int hsLval = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
        float hsvH0to1 = (float) mHueSeekBar.getProgress() / 100;
        float hsvSB0to1 = (float) saturation / 100;
        float hsvV0V1;

        // On a strip without mode editing, lightness progress 0 is first raised to 1 and then to
        // 31, giving value 0.31, while progress 70, the bar's max, gives 1.0.
        if (deviceControl.isLightStrip()) {
            // without mode editing the lightness bar covers 30..100 with a max of 70
            if (!deviceControl.isModelEditEnable())
                hsLval = hsLval + 30;
            hsvV0V1 = hsLval * 1f / 100;
        } else {
            hsvV0V1 = (float) hsLval / 100;
        }

        LogUtils.debug(tag, "controlColor() called with: " + "hue = [" + hsvH0to1 + "] " + "saturation=[" + hsvSB0to1 + "] " + "value=[" + hsvV0V1 + "]" + "  color=");

        // The packed color is built in every case for the preview oval and is the command for a
        // strip; other lights get the triple from hsbToRgb instead.
        int color = Color.HSVToColor(new float[]{hsvH0to1 * 360f, hsvSB0to1, hsvV0V1});
        if (deviceControl.isLightStrip()) {
            setLightStripColor(color);
        } else {
            setRgbColor(CommonUtil.hsbToRgb(hsvH0to1, hsvSB0to1, hsvV0V1));
        }
        mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_widsom_select_color);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.scene_more_op_color), getString(R.string.common_btn_save));

        // A strip with mode editing uses the full 0..100 lightness bar. Otherwise the bar's max is
        // 70 and 30 is added back whenever a value is read, so both start at full brightness.
        if (deviceControl.isLightStrip()) {
            if (deviceControl.isModelEditEnable()) {
                mSbColorLightness.setMax(100);
                mSbColorLightness.setProgress(100);
            } else {
                mSbColorLightness.setMax(70);
                mSbColorLightness.setProgress(70);

            }
            presetColors = BaseActionActivity.colorPalette;
        } else {
            presetColors = BaseActionActivity.defaultColors;
        }

        // Red is the starting color, and syncColorUi moves the bars to match it before any user
        // input.
        currentColor = Color.RED;
        syncColorUi(currentColor);

    }

    private boolean setRgbColor(float[] rgb) {
        boolean sendCommand;

        // A null triple sends nothing and leaves currentColor unchanged; the return value reports
        // whether a command was sent.
        if (rgb != null) {

            deviceControl.controlHsl(rgb);
            // The int casts cut off fractions, so 127.9 becomes 127.
            currentColor = Color.argb(255, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
            sendCommand = true;

        } else {

            LogUtils.debug(tag, "controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");

            sendCommand = false;
        }

        return sendCommand;
    }

    private boolean setLightStripColor(int color) {
        boolean sendCommand;

        // Zero counts as no color. Colors from HSVToColor carry alpha 255 and so never take this
        // branch.
        if (color != 0) {
            deviceControl.controlLightStripHSL(color);
            currentColor = color;
            sendCommand = true;

        } else {
            LogUtils.debug(tag, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            sendCommand = false;
        }
        return sendCommand;
    }

    private void syncColorUi(int intcolor) {

        // Hue is divided by 360 and scaled to the hue bar's 0..100 range, so the first value from
        // colorToHsb is treated as degrees: 180 becomes 50.
        float[] hsb = CommonUtil.colorToHsb(intcolor);
        int h = (int) (hsb[0] * 100 / 360f);
        mHueSeekBar.setProgress(h);
        mSbSaturation.setProgress((int) (hsb[1] * 100));
        if (deviceControl.isLightStrip()) {
            // On a strip without mode editing, 30 is subtracted to undo the offset added when the
            // bar is read. Brightness 1.0 gives 70, the bar's max, and values below 0.30 go
            // negative, which SeekBar clamps to 0.
            if (deviceControl.isModelEditEnable())
                mSbColorLightness.setProgress((int) (hsb[2] * 100));
            else
                mSbColorLightness.setProgress((int) (hsb[2] * 100) - 30);
        } else {
            mSbColorLightness.setProgress((int) (hsb[2] * 100));
        }
        // white is shown as a light grey oval
        if (intcolor == 0xffffff || intcolor == -1) {
            // Both the alpha-less 0xffffff and opaque white (-1) are replaced with light grey
            // 0xfff4f4f4 and drawn as a plain oval instead of the brightened one.
            intcolor = 0xfff4f4f4;
            mItemCurrentColor.setImageDrawable(createOvalDrawable(intcolor));
        } else {
            mItemCurrentColor.setImageDrawable(createBrightOval(intcolor, 0.3f));

        }
    }


    /**
     * Handler for the save menu, wired up by the view binding. With no actionBean it returns
     * without setting a result, leaving the activity open.
     */
    public void onViewClicked() {
        if (currentColor == 0) {
            CommonUtils.showToast(R.string.wisdom_select_color);
            return;
        }
        if (null == actionBean)
            return;
        // Builds one hex string from the bars. As in applySeekBarColor, the 30 offset is added to
        // lightness for a strip without mode editing.
        if (actionBean.getTriggerKeys().contains("set_hsl")) {
            // Uses the same arithmetic as applySeekBarColor, but the resulting RGB triple becomes
            // a single set_hsl hex value instead of a device command.
            float hsvH0to1 = (float) mHueSeekBar.getProgress() / 100;
            int saturation = mSbSaturation.getProgress() < 1 ? 1 : mSbSaturation.getProgress();
            float hsvSB0to1 = (float) saturation / 100;
            int hslVal = mSbColorLightness.getProgress() < 1 ? 1 : mSbColorLightness.getProgress();
            if (deviceControl.isLightStrip() && !deviceControl.isModelEditEnable())
                hslVal = hslVal + 30;
            float hsvV0V1 = (float) hslVal / 100;
            LogUtils.debug(tag, "controlColor() called with: " + "hue = [" + hsvH0to1 + "] " + "saturation=[" + hsvSB0to1 + "] " + "value=[" + hsvV0V1 + "]" + "  color=");

            float[] hsv255 = CommonUtil.hsbToRgb(hsvH0to1, hsvSB0to1, hsvV0V1);
            String hexColor = CommonUtil.hsbToHexString(hsv255);
            WisdomTriggerBean triggerBean = new WisdomTriggerBean("set_hsl", hexColor);
            selectResult.getWisdomTriggers().add(triggerBean);
        } else {
            // Hue and saturation come from currentColor, not from the bars. colorToHSV gives hue
            // in degrees, so red yields "0.00" for hue and "1.00" for saturation.
            float[] hsb = new float[3];
            Color.colorToHSV(currentColor, hsb);
            // The +30 applies only to a strip without mode editing. Progress 40 gives
            // 0.70.
            float brightness = (!deviceControl.isLightStrip() || deviceControl.isModelEditEnable()) ? mSbColorLightness.getProgress() : mSbColorLightness.getProgress() + 30;
            // Unlike the set_hsl branch, progress 0 is not raised to 1, so a bar at 0 on a
            // non-strip light sends 0.00.
            brightness *= 1f;
            brightness = brightness / 100f;

            WisdomTriggerBean triggerBean = new WisdomTriggerBean("set_hue", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]));
            selectResult.getWisdomTriggers().add(triggerBean);

            WisdomTriggerBean triggerBean2 = new WisdomTriggerBean("set_saturation", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]));
            selectResult.getWisdomTriggers().add(triggerBean2);

            WisdomTriggerBean triggerBean3 = new WisdomTriggerBean("set_brightness", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", brightness));
            selectResult.getWisdomTriggers().add(triggerBean3);

        }

        Intent intent = new Intent();
        // operateParams and the appended selectResult return to the caller along with RESULT_OK.
        intent.putExtra("SelectOperateParams", operateParams);
        intent.putExtra("SelectResult", selectResult);
        setResult(RESULT_OK, intent);
        finish();
    }

}
