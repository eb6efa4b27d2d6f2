/*
 * Shows a slider for a colour temperature value, seeded from the constructor's value, and hands
 * the slider's progress to a listener on OK. The label text for the start value and for each
 * slider move comes from AppHelper.getColorTempText, so the way temperatures are shown is set
 * there. Unlike the brightness dialog, no minimum is set, so progress 0 can be chosen and
 * reported.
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
 * 色温值选择对话
 * -- 注意：实现 {@link OnTempSelectedListener } 接口
 */
public class AlertTempDialog extends BaseDialog {


    OnTempSelectedListener listener;
    private int temp;

    public AlertTempDialog(Context context, int temp, OnTempSelectedListener listener) {
        super(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.listener = listener;
        this.temp = temp;
    }

    TextView mDialogTitle;
    TextView mItemLightness;
    SeekBar mSbLight;
    TextView mDialogCancel;
    TextView mDialogOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_temp);
        ButterKnife.bind(this);
        mSbLight.setProgress(temp);
        mItemLightness.setText(AppHelper.getColorTempText(temp));
        // Dismisses first, then reports the progress only if a listener exists.
        mDialogOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                int progress1 = mSbLight.getProgress();
                listener.onTempSelected(progress1);
            }
        });
        mDialogCancel.setOnClickListener(v -> dismiss());
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mItemLightness.setText(AppHelper.getColorTempText(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public interface OnTempSelectedListener {

        void onTempSelected(int temp);
    }

}
