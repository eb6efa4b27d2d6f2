/*
 * Dialog for choosing a color, with an arc hue slider, a second slider and label seeded from
 * CommonUtils.saturationPercent, four preset swatches and a preview circle. onCreate inflates the
 * layout, binds the views through ButterKnife and seeds each control from the starting color. It
 * then gives each control its own listener class, which receives the dialog itself;
 * OnColorSelectedListener is the callback passed in at construction.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;

import java.util.ArrayList;
import java.util.List;

public class AlertColorDialog extends BaseDialog {
    TextView mDialogTitle;
    TextView mItemLightness;
    ArcColorSeekBar mArcSeekBar;
    ImageView mItemCurrentColor, mItemRing;
    SeekBar mSbLight;
    RecyclerView mRvColor;
    TextView mDialogCancel;
    TextView mDialogOk;
    /**
     * Starting color, with transparent already replaced by red; onCreate seeds every control from
     * it.
     */
    int color;
    DialogColorAdapter colorAdapter;
    OnColorSelectedListener colorListener;

    public AlertColorDialog(Context context, int color, OnColorSelectedListener colorListener) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.colorListener = colorListener;
        // 0 (transparent) is treated as "no color" and replaced with opaque red. The colors chosen
        // here are opaque, so opaque white (-1) is shown as white.
        if (color == 0) {
            color = 0xffff0000;
        }
        this.color = color;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_edit);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        int seekBgColor = 0xffe9e9e9;
        mItemRing.setColorFilter(seekBgColor);
        mSbLight.setProgress(CommonUtils.saturationPercent(color));
        // SeekBar.setMin exists only from Android 8.0 (API 26), so older versions keep the default
        // minimum of 0.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
        }
        List<ColorSwatch> colorSwatches = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        colors.add("FFFFFF");
        colors.add("FF0000");
        colors.add("00FF00");
        colors.add("0000FF");
        // Each hex string gets a "#" prefix for Color.parseColor, which gives opaque swatches; the
        // four-column grid lays them out in a single row.
        for (int i = 0; i < colors.size(); i++) {
            ColorSwatch colorSwatch = new ColorSwatch();
            colorSwatch.setPosition(2);
            colorSwatch.setColor(Color.parseColor("#" + colors.get(i)));
            colorSwatches.add(colorSwatch);
        }
        colorAdapter = new DialogColorAdapter(colorSwatches);
        mRvColor.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvColor.setAdapter(colorAdapter);
        mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2)
                + CommonUtils.saturationPercent(color) + "%");
        mDialogOk.setOnClickListener(new AlertColorConfirmListener(this));
        mDialogCancel.setOnClickListener(new AlertColorCancelListener(this));
        mSbLight.setOnSeekBarChangeListener(new AlertColorSeekBarListener(this));
        mArcSeekBar.setOnProgressChangeListener(new AlertColorArcListener(this));
        colorAdapter.setOnItemClickListener(new AlertColorItemClickListener(this));

        int mColor = color;
        // Because alpha is included, %06x prints all eight hex digits of a negative int, so opaque
        // red is logged as ffff0000.
        LogUtils.debug("AlertColorDialog", "updateColorUI() called with: color = [" + String.format("%06x", mColor) + "]");
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        // Hue runs from 0 to 360 degrees and is scaled to 0 to 100, then truncated: red 0 gives 0,
        // green 120 gives 33 and blue 240 gives 66.
        int progress = (int) ((hsv[0]) * 100f / 360);
        mArcSeekBar.setProgress(progress);
        mItemCurrentColor.setImageDrawable(createColorDrawable(mColor));
    }

    /**
     * Builds an oval GradientDrawable filled with the color, used as the round preview.
     */
    public GradientDrawable createColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }


    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
