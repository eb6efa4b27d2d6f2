/*
 * A menu cell that shows one of several numbered variants. After the caller supplies parallel
 * arrays through setResIds and setTextIds, setValue picks the icon and text at a 1-based position.
 * Each setValue call first resets to the normal look with setState(0), then overrides the icon and
 * text from the arrays when they are long enough. setState with any non-zero value switches to the
 * selected icon and color and restores the label read from the attributes.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class ImpMultiStateItem extends RelativeLayout {

    View view;
    ImageView icon;
    TextView hint;

    int normalColor;
    int selectedColor;

    int normalIcon;
    int selectedIcon;

    int state;
    int value;

    String text;

    /**
     * Icons for values 1 to length; null until setResIds is called, and while null setValue keeps
     * the normal icon.
     */
    int[] resIds;

    int[] textIds;


    public ImpMultiStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        view = inflate(context, R.layout.item_mutil_imp_menu, this);
        icon = view.findViewById(R.id.item_icon);
        hint = view.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ImpStateItem);

        normalIcon = typedArray.getResourceId(5, -1);

        text = typedArray.getString(1);
        selectedIcon = typedArray.getResourceId(6, -1);
        normalColor = typedArray.getColor(2, 0xff404040);

        selectedColor = typedArray.getColor(3, 0xffdddddd);
        typedArray.getBoolean(0, false);

        icon.setImageResource(normalIcon);
        hint.setText(text);
        hint.setTextColor(normalColor);

        typedArray.recycle();

    }

    /**
     * Example: with three resIds, setValue(2) shows resIds[1], and setValue(4) fails the length
     * check and keeps the normal icon. A value of 0 or below passes the check but indexes out of
     * range; the exception is caught and printed, again leaving the normal icon. The text follows
     * the same rule using textIds.
     */
    public void setValue(int value) {
        this.value = value;
        setState(0);
        if (resIds != null && resIds.length >= value) {

            try {
                icon.setImageResource(resIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textIds != null && textIds.length >= value) {
            try {
                hint.setText(textIds[value - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Same as setValue: shows the icon and text of the 1-based state.
     */
    public void selectState(int value) {
        setValue(value);
    }

    public ImageView getItemIcon () {
        return icon;
    }

    public TextView getItemTextView() {
        return hint;
    }

    public int[] getResIds() {
        return resIds;
    }

    public int getState() {
        return state;
    }

    public int[] getTextIds() {
        return textIds;
    }

    public int getValue() {
        return value;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    /**
     * State 0 restores the normal icon and color but not the label, so text set by setValue stays;
     * any non-zero state puts the attribute label back.
     */
    public void setState(int state) {
        this.state = state;

        if (state == 0) {
            icon.setImageResource(normalIcon);
            hint.setTextColor(normalColor);
        } else {
            icon.setImageResource(selectedIcon);
            hint.setTextColor(selectedColor);
            hint.setText(text);
        }
    }

    public void setTextIds(int[] textIds) {
        this.textIds = textIds;
    }
}
