/*
 * Static formatters that write a brightness or colour-temperature value into a TextView. In the
 * percent modes a value of 0 is shown as 1%. In the other modes the value becomes kelvin as 2700 +
 * value × 100; setGearText instead appends a gear label string. updateSeekBarLabel also moves its
 * label so it sits over the SeekBar thumb.
 */
package com.dradafen.iot.helper;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

/**
 * 亮度文字和进度条拖动的文字
 */
public class LightValueTextHelper {
    /**
     * Only controlMode 1 shows a percentage here; modes 3 and 4 fall into the kelvin branch,
     * unlike in the other methods. Example: value 30 in mode 2 passes 5700 with unit K.
     */
    public static void updateSeekBarLabel(TextView thumbTextView, SeekBar seekBar, int value, int controlMode) {
        if (controlMode == 1) {
            if (value == 0) {
                value = 1;
            }
            app.helper.AppHelper.setTextValue(value, "%", thumbTextView);
        } else {
            app.helper.AppHelper.setTextValue(2700 + (value * 100), "K", thumbTextView);
        }
        // Posted so it runs after the TextView is laid out and getWidth() returns its real size.
        thumbTextView.post(new Runnable() {
            @Override
            public void run() {
                int size = thumbTextView.getWidth();
                Rect rect = seekBar.getThumb().getBounds();  //光标的范围。

                //计算textview中心点在progress中的位置
                float pos = (seekBar.getThumb().getIntrinsicWidth() - size) / 2 + rect.left;
                // Centres the label on the thumb: the thumb's left edge plus half the gap between
                // thumb and label widths, shifted by the SeekBar's x and half the thumb offset.
                thumbTextView.setX(seekBar.getX() + pos + seekBar.getThumbOffset() / 2);
            }
        });
    }

    public static void setGearText(TextView textView, String name, int value, int controlMode) {
        String text = "";
        if (controlMode == 1 || controlMode == 3 || controlMode == 4) {
            if (value == 0) {
                value = 1;
            }
            text = name + value + "%";
        } else {
            text = name + value + App.getInstance().getString(R.string.common_text_gear);
        }
        textView.setText(text);
    }


    public static void showLightValue(TextView thumbTextView, int value, int controlMode, int temp) {
        if (controlMode == 1 || controlMode == 3 || controlMode == 4) {
            if (value == 0) {
                value = 1;
            }
            app.helper.AppHelper.setTextValue(value, "%", thumbTextView);
        } else {
            app.helper.AppHelper.setTextValue(2700 + (value * 100), "K", thumbTextView);
        }
    }

    public static void showLightValue(TextView thumbTextView, int value, int controlMode) {
        if (controlMode == 1 || controlMode == 3 || controlMode == 4) {
            if (value == 0) {
                value = 1;
            }
            app.helper.AppHelper.setTextValue(value, "%", thumbTextView);
        } else {
            app.helper.AppHelper.setTextValue(2700 + (value * 100), "K", thumbTextView);
        }
    }

    /**
     * Example: name "L: " with value 0 in mode 1 gives "L: 1%"; value 10 in mode 2 gives "L:
     * 3700K".
     */
    @SuppressLint("SetTextI18n")
    public static void setLightText(TextView textView, String name, int value, int controlMode) {
        if (controlMode == 1 || controlMode == 3 || controlMode == 4) {
            if (value == 0) {
                value = 1;
            }
            textView.setText(name + value + "%");

        } else {
            textView.setText(name + (2700 + (value * 100)) + "K");
        }
    }
}
