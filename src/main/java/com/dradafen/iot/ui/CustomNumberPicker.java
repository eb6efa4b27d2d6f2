/*
 * A NumberPicker that sets a text size of 15 sp on every EditText child as it is added. All three
 * addView overloads hand the child to setChildTextSize after the normal add.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    /**
     * Children that are not EditText are left as they are.
     */
    public void setChildTextSize(View child){
        if (child instanceof EditText) {
            ((EditText) child).setTextSize(15.0f);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        setChildTextSize(child);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's shorter overloads can lead here as well, so a child may be sized twice; both
        // calls apply the same 15 sp.
        super.addView(child, index, params);
        setChildTextSize(child);

    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setChildTextSize(child);
    }
}
