/*
 * Shows a slider for a brightness percentage, seeded from the constructor's value, and hands the
 * slider's progress to a listener when OK is pressed. The label follows the slider as "N%". Cancel
 * and OK are wired here in onCreate, because the binding class only fills the view fields.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

/**
 * 亮度值选择对话
 * -- 注意：实现 {@link OnLightnessSelectedListener } 接口
 */
public class AlertLightnessDialog extends BaseDialog {


    OnLightnessSelectedListener listener;
    private int lightness;

    public AlertLightnessDialog(Context context, int lightness, OnLightnessSelectedListener listener) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.listener = listener;
        this.lightness = lightness;
    }

    TextView mDialogTitle;
    TextView mItemLightness;
    SeekBar mSbLight;
    TextView mDialogCancel;
    TextView mDialogOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lightness);
        ButterKnife.bind(this);
        mSbLight.setProgress(lightness);
        // SeekBar.setMin exists only from API level 26, so it sits behind this check; on older
        // releases the slider can still reach 0.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
        }
        // The slider listener is attached later, so the initial label is set here from the slider's
        // current progress.
        mItemLightness.setText(mSbLight.getProgress()+"%");
        // The dialog is dismissed before the progress is read. When listener is null the dialog
        // still closes, and nothing is reported.
        mDialogOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                int progress1 = mSbLight.getProgress();
                listener.onLightnessSelected(progress1);
            }
        });
        mDialogCancel.setOnClickListener(v -> dismiss());
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mItemLightness.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public interface OnLightnessSelectedListener {

        void onLightnessSelected(int lightness);
    }

}
