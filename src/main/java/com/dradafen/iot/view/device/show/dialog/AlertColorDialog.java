/*
 * Lets the user pick a colour with a hue arc and a saturation slider, keeping brightness fixed at
 * full, and reports the choice to a listener on OK. onCreate seeds both controls from the colour
 * given to the constructor and only then attaches listeners, each of which calls updateColor2 to
 * rebuild the colour and its preview circle. The view fields are filled by ButterKnife.bind in
 * onCreate, so they are null before it runs.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;

/**
 * 颜色选择对话
 * -- 注意：实现 {@link OnColorSelectedListener } 接口
 */
public class AlertColorDialog extends BaseDialog {


    private OnColorSelectedListener listener;
    private int color;
    TextView mItemLightness;
    ArcColorSeekBar1 mArcSeekBar;
    SeekBar mSbSaturation;
    TextView mDialogCancel;
    TextView mDialogOk;
    ImageView mItemCurrentColor;

    public AlertColorDialog(Context context, int color, OnColorSelectedListener listener) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.listener = listener;
        this.color = color;
    }

    /**
     * Treats the arc progress as the HSV hue in degrees and the saturation progress as a percent
     * scaled to 0..1, with the value pinned at 1. Hue 0 and saturation 100 give 0xFFFF0000.
     */
    final void updateColor2() {
        float progress = mArcSeekBar.getProgress();
        float progressS = mSbSaturation.getProgress() / 100f;
        float progressL = 1.0f;
        float[] hsv = new float[]{progress, progressS, progressL};
        color = Color.HSVToColor(hsv);
        LogUtils.debug("updateColor", "updateColor() called" + " hue=[" + progress + "]" + " saturation=" + progressS + " value=" + progressL + " color=0x" + Integer.toHexString(color));
        mItemCurrentColor.setImageDrawable(createCircleDrawable(color));
    }

    public GradientDrawable createCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color);
        ButterKnife.bind(this);
        float[] hsv = new float[3];
        // The starting colour's HSV value is discarded, and the hue is cut to a whole number. So
        // 0xFF800000 (hue 0, saturation 1, value 0.5) seeds hue 0 and saturation 100, and becomes
        // 0xFFFF0000 once updateColor2 runs.
        Color.colorToHSV(color, hsv);
        mItemCurrentColor.setImageDrawable(createCircleDrawable(color));
        mSbSaturation.setProgress((int) (100 * hsv[1]));
        mArcSeekBar.setProgress((int) hsv[0]);
        mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + mSbSaturation.getProgress() + "%");
        // Listeners are attached after the initial setProgress calls, so seeding the controls does
        // not trigger updateColor2.
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + progress + "%");
                updateColor2();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar1 seekBar, int hue, boolean fromUser) {
                updateColor2();
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 seekBar) {

            }
        });

    }

    /**
     * The binding class calls this for both buttons. OK rebuilds the colour, passes a value built
     * from the same hue and saturation to the listener if one exists, and dismisses either way.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                updateColor2();
                if (listener != null) {
                    float progress = mArcSeekBar.getProgress();
                    float progressS = mSbSaturation.getProgress() / 100f;
                    float progressL = 1.0f;
                    int color1 = Color.HSVToColor(new float[]{progress, progressS, progressL});
                    LogUtils.debug("color", "onViewClicked() called with: color = [" + Integer.toHexString(color1) + "]");
                    listener.onColorSelected(color1);
                }
                dismiss();
                break;
        }
    }


    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
