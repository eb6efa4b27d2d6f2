/*
 * Text field that shows a clear icon at its end while it has focus and holds text, and empties
 * itself when the user lifts a finger over that icon. Focus and text-change callbacks decide
 * whether the icon is shown. The touch handler checks the same side, left for right-to-left
 * layouts and right otherwise, to find the tap area.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * Loaded once and reused. It later gets intrinsic bounds from
     * setCompoundDrawablesWithIntrinsicBounds, and the touch handler relies on those bounds for
     * its width.
     */
    private void initClearIcon() {
        clearIcon = getResources().getDrawable(R.mipmap.ic_delete);
    }

    /**
     * Compound drawables are ordered left, top, right, bottom. Only the end-side slot is replaced,
     * so the other three keep whatever drawables they already had.
     */
    private void setClearIconVisible(boolean visible) {
        if (AppHelper.isRtl()) {
            setCompoundDrawablesWithIntrinsicBounds(visible ? clearIcon : null,
                    getCompoundDrawables()[1],getCompoundDrawables()[2], getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    visible ? clearIcon : null, getCompoundDrawables()[3]);
        }

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon shows only when the field gains focus while it already has text.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Typing into an empty focused field shows the icon, and deleting the last character hides
        // it.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is checked, and only the horizontal position; the vertical position is
        // not tested.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(AppHelper.isRtl()) {
                Drawable drawableLeft = getCompoundDrawables()[0];
                if (drawableLeft != null) {
                    if (event.getX() <= getPaddingLeft() + drawableLeft.getBounds().width() && event.getX() >= getPaddingLeft()) {
                        setText("");
                    }
                }
            } else {
                Drawable drawableRight = getCompoundDrawables()[2];
                if (drawableRight != null) {
                    // For example, with width 300, right padding 10 and a 40-pixel icon, a tap at
                    // x from 250 to 290 clears the text. Clearing fires onTextChanged, which then
                    // hides the icon.
                    if (event.getX() <= getWidth() - getPaddingRight() && event.getX() >= getWidth() - getPaddingRight() - drawableRight.getBounds().width()) {
                        setText("");
                    }
                }
            }
        }
        // The event still goes to the superclass after clearing, so normal cursor and focus
        // handling runs.
        return super.onTouchEvent(event);
    }
}
