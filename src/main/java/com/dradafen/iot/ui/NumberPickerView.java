package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Wheel picker for the date, time and value dialogs: a CustomNumberPicker with a hint label
 * (a unit such as "h" or "min") to its right. Values are indexes into the displayed strings,
 * from minValue to maxValue, as with NumberPicker.
 */
public class NumberPickerView extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final CustomNumberPicker picker;
    private final TextView hintView;
    private String[] displayedValues;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        picker = new CustomNumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An empty or null hint hides the label.
     */
    public void setHintText(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(hint == null || hint.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            picker.setOnValueChangedListener(null);
            return;
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        picker.setDisplayedValues(values);
    }

    /**
     * Swaps the displayed strings for a list of another length. NumberPicker checks the strings
     * against the current range, so the old strings are dropped first and the range is fitted to
     * the new list; the caller may set the range again afterwards. keepValue keeps the current
     * index where it still fits, and otherwise clamps it to the last entry.
     */
    public void updateDisplayedValues(String[] values, boolean keepValue) {
        int value = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        displayedValues = values;
        picker.setDisplayedValues(values);
        if (keepValue) {
            picker.setValue(Math.min(value, values.length - 1));
        }
    }

    /**
     * The string shown for the current value, or the value itself when no strings are set.
     */
    public String getContentByCurrValue() {
        int value = picker.getValue();
        if (displayedValues == null) return String.valueOf(value);
        int index = value - picker.getMinValue();
        if (index < 0 || index >= displayedValues.length) return "";
        return displayedValues[index];
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public int getMinValue() {
        return picker.getMinValue();
    }

    public int getMaxValue() {
        return picker.getMaxValue();
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        picker.setWrapSelectorWheel(wrap);
    }
}
