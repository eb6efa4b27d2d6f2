/*
 * Selectable option row inflated from item_unit_big with a radio image, a title and a description.
 * setUnitSelected switches between the selected and unselected looks by changing the title color
 * and the radio image together. The constructor applies the XML title, the description and the
 * initial selection through that same method.
 */
package com.lorretra.applib.view.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.R;

/**
 * UnitBigItems
 */
public class UnitBigItems extends RelativeLayout{
    ImageView radioImage;
    TextView textView;
    TextView readmeText;
    /**
     * No selection flag is stored and the look is the only state, so keeping just one row selected
     * across several rows is up to the caller.
     */
    public void setUnitSelected(boolean isSelected){
        if (isSelected){
            textView.setTextColor(Color.parseColor("#de0196f3"));
            radioImage.setImageResource(R.mipmap.ic_radiobuttonon_color);
        }else {
            textView.setTextColor(Color.parseColor("#de000000"));
            radioImage.setImageResource(R.mipmap.ic_radiobuttonoff);
        }

    }
    public UnitBigItems(Context context) {
        this(context, null);
    }

    public UnitBigItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_unit_big, this);
        radioImage = view.findViewById(R.id.iv_unit_img);
        textView = view.findViewById(R.id.tv_unit_text);
        readmeText = view.findViewById(R.id.tv_unit_readme);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnitBigItems);
        /** 参数 */
        String menuName = ta.getString(R.styleable.UnitBigItems_unit_big_text);
        String hint = ta.getString(R.styleable.UnitBigItems_unit_big_hint);
        boolean isSelected = ta.getBoolean(R.styleable.UnitBigItems_unit_big_select,false);

        /** 赋值 */
        textView.setText(menuName);
        readmeText.setText(hint);
        // Runs after the views are looked up, so the initial look goes through the same path as
        // later changes.
        setUnitSelected(isSelected);
        ta.recycle();
    }
}
