/*
 * Smaller selectable option row inflated from item_unit with a radio image and a title.
 * setUnitSelected sets the selected or unselected look, and the constructor applies the XML title
 * and initial selection through that method.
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
 * UnitItems
 */
public class UnitItems extends RelativeLayout{
    ImageView radioImage;
    TextView textView;
    /**
     * Sets the title color and the radio image in the same branch so the two always match; no
     * selection flag is kept.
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
    public UnitItems(Context context) {
        this(context, null);
    }

    public UnitItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_unit, this);
        radioImage = view.findViewById(R.id.iv_unit_img);
        textView = view.findViewById(R.id.tv_unit_text);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnitItems);
        /** 参数 */
        String menuName = ta.getString(R.styleable.UnitItems_unit_text);
        // unit_select defaults to false, so rows start unselected unless the XML says otherwise.
        boolean isSelected = ta.getBoolean(R.styleable.UnitItems_unit_select,false);

        /** 赋值 */
        textView.setText(menuName);
        setUnitSelected(isSelected);
        ta.recycle();
    }
}
