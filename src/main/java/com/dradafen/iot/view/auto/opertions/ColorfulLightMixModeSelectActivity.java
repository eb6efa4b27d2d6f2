/*
 * Lets the user pick a colorful-light mix mode, plus saturation, lightness and speed, and previews
 * each change on the device. The mode is set with the arc bar or the add and minus buttons, which
 * wrap it within 1..70. Releasing any bar, or tapping a button, sends a control command right
 * away. The save menu calls onViewClicked(), which appends five triggers to selectResult and
 * finishes with RESULT_OK. The arc bar, the buttons and the save path all read and write the
 * shared mixMode field, so they always agree on the current mode.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.LinkedHashMap;
import java.util.Locale;

public class ColorfulLightMixModeSelectActivity extends BaseOperationSelectActivity
{
    ArcSeekBar   mArcSeekBar;
    ImageButton  mIbAdd;
    ImageButton  mIbMinus;
    SeekBar      mSbMixLightness;
    TextView     mPtvMixLightness;
    SeekBar      mSbMixSaturation;
    TextView     mPtvMixSaturation;
    SeekBar      mSbMixSpeed;
    TextView     mPtvMixSpeed;
    TextView     mTvMMode;

    /**
     * Current mix mode, starting at 1. The buttons keep it within 1..70, while the arc bar writes
     * its raw progress here.
     */
    int mixMode = 1;


    /**
     * One listener serves all three bars and acts only when a touch ends, so dragging by itself
     * sends no command.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // Refreshes the cached device state from the current bar values and keeps the state's
            // own mix mode. For a single device this does nothing, and the returned map is not
            // used here.
            buildMixModeParams(deviceControl.getCurrentDeviceState().getMixMode());
            // Saturation and lightness are sent as fractions of 100 (progress 40 gives 0.4), while
            // speed is sent as the raw progress.
            deviceControl.controlSVS(mSbMixSaturation.getProgress() / 100f,mSbMixLightness.getProgress() / 100f, mSbMixSpeed.getProgress(), new LinkedHashMap<>());

            // Picks the label to update by view id; any bar other than lightness or saturation is
            // treated as the speed bar.
            if (seekBar.getId() == R.id.sb_mix_lightness)
            {
                mSbMixLightness.setProgress(seekBar.getProgress());
                showPercent(seekBar.getProgress(), mPtvMixLightness);
            }
            else if (seekBar.getId() == R.id.sb_mix_saturation)
            {
                mSbMixSaturation.setProgress(seekBar.getProgress());
                showPercent(seekBar.getProgress(), mPtvMixSaturation);
            }
            else
            {
                mSbMixSpeed.setProgress(seekBar.getProgress());
                showPercent(seekBar.getProgress(), mPtvMixSpeed);
            }
        }
    };

    /**
     * Save handler for the title menu. Triggers are appended in this order: mode, mix mode,
     * saturation, brightness, speed.
     */
    public void onViewClicked()
    {
        // set_mode is always saved as 2 on this screen.
        WisdomTriggerBean wisdomTriggerBean1 = new WisdomTriggerBean("set_mode", String.valueOf(2));
        WisdomTriggerBean wisdomTriggerBean2 = new WisdomTriggerBean("set_mix_mode", String.valueOf(mixMode));
        // Progress 75 becomes 0.75, formatted with two decimals.
        WisdomTriggerBean wisdomTriggerBean3 = new WisdomTriggerBean("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mSbMixSaturation.getProgress() / 100f));
        WisdomTriggerBean wisdomTriggerBean4 = new WisdomTriggerBean("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f",mSbMixLightness.getProgress() / 100f));
        // Speed is saved as at least 1, so progress 0 becomes "1".
        WisdomTriggerBean wisdomTriggerBean5 = new WisdomTriggerBean("set_m_mode_speed",String.valueOf( mSbMixSpeed.getProgress() >= 1 ? mSbMixSpeed.getProgress():1));

        selectResult.getWisdomTriggers().add(wisdomTriggerBean1);
        selectResult.getWisdomTriggers().add(wisdomTriggerBean2);
        selectResult.getWisdomTriggers().add(wisdomTriggerBean3);
        selectResult.getWisdomTriggers().add(wisdomTriggerBean4);
        selectResult.getWisdomTriggers().add(wisdomTriggerBean5);

        //保存并退出
        Intent dataIntent = new Intent();
        // Hands back the incoming operation params together with the filled result.
        dataIntent.putExtra("SelectOperateParams", operateParams);
        dataIntent.putExtra("SelectResult", selectResult);
        setResult(Activity.RESULT_OK, dataIntent);
        finish();

    }

    @Override
    protected void initListeners()
    {
        mSbMixLightness.setOnSeekBarChangeListener(seekBarListener);
        mSbMixSaturation.setOnSeekBarChangeListener(seekBarListener);
        mSbMixSpeed.setOnSeekBarChangeListener(seekBarListener);
        // The arc bar gets its own listener that, like the seek bars, acts only on release.
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener()
        {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser)
            {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar)
            {
                // The arc bar's progress becomes the mode directly, without the 1..70 wrap the
                // buttons apply.
                mixMode = seekBar.getProgress();

                // Builds the full mix-mode parameter map and updates the cached state before the
                // command is sent; for a single device the map is empty.
                LinkedHashMap<String, String> params = buildMixModeParams(mixMode);

                deviceControl.controlMixMode(mixMode, params, new EmptyResultCallBack());

                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
            }
        });
    }

    /**
     * When the target is not a single device, puts the four set_* entries in insertion order and
     * mirrors the same values into the cached device state. For a single device it returns an
     * empty map and leaves the state untouched.
     */
    private LinkedHashMap<String, String> buildMixModeParams(int mode)
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (!deviceControl.isDevice())
        {
            params.put("set_mix_mode", String.valueOf(mode));
            params.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mSbMixSaturation.getProgress() / 100f));
            params.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mSbMixLightness.getProgress() / 100.f));
            // Speed is stored raw here, without the minimum of 1 that the save path applies.
            params.put("set_m_mode_speed", String.valueOf(mSbMixSpeed.getProgress()));

            deviceControl.getCurrentDeviceState().setMixModeSat(mSbMixSaturation.getProgress() / 100f);
            deviceControl.getCurrentDeviceState().setMixModeLig(mSbMixLightness.getProgress() / 100.f);
            deviceControl.getCurrentDeviceState().setMixModeSpeed(mSbMixSpeed.getProgress());
            deviceControl.getCurrentDeviceState().setMixMode(mode);
        }
        return params;
    }

    @Override
    protected void initViews()
    {

        // Initial values are mode 1, lightness and saturation at 100 and speed at 50.
        mArcSeekBar.setProgress(mixMode);
        mTvMMode.setText(String.valueOf(mixMode));


        mSbMixLightness.setProgress(100);
        showPercent(100, mPtvMixLightness);
        mSbMixSaturation.setProgress(100);
        showPercent(100, mPtvMixSaturation);
        mSbMixSpeed.setProgress(50);
        showPercent(50, mPtvMixSpeed);

    }

    @Override
    protected void initData2(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_mix_mode_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.colorful_light_strip_0017), getString(R.string.common_btn_save));
    }

    /**
     * Shows progress as a percent label, with 0 or below shown as 1: 0 gives "1%" and 45 gives
     * "45%".
     */
    private void showPercent(int progress, TextView textView)
    {
        if (progress <= 0)
        {
            progress = 1;
        }
        textView.setText(progress + "%");
    }

    /**
     * Handler for the add and minus buttons. It sends only the mix mode key, not saturation,
     * lightness or speed.
     */
    public void onViewClicked(View view)
    {
        // If the double-click check returns true for this view id with a 300 ms window, the click
        // is dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300))
        {
            LogUtils.debug("ColorfulLightMixModeSelectActivity", "防止同一设备300毫秒内发送指令");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        switch (view.getId())
        {
            case R.id.ib_add:
                // mix modes wrap around within 1..70
                if (mixMode < 70)
                {
                    mixMode = mixMode + 1;
                }
                else
                {
                    mixMode = 1;
                }
                // Sends only set_mix_mode, then moves the arc bar and the label to the new value.
                params.put("set_mix_mode", String.valueOf(mixMode));
                deviceControl.controlMixMode(mixMode, params, new EmptyResultCallBack());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
                break;
            case R.id.ib_minus:
                // Minus wraps the other way, so mode 1 goes to 70.
                if (mixMode > 1)
                {
                    mixMode = mixMode - 1;
                }
                else
                {
                    mixMode = 70;
                }
                params.put("set_mix_mode", String.valueOf(mixMode));
                deviceControl.controlMixMode(mixMode, params, new EmptyResultCallBack());
                mArcSeekBar.setProgress(mixMode);
                mTvMMode.setText(String.valueOf(mixMode));
                break;

        }

    }

}
