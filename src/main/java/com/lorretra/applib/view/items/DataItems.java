/*
 * Data cell inflated from item_data that shows a hint, a value with an optional unit, and four
 * border lines whose color and visibility come from XML. The constructor applies the colors and
 * uses data_type to choose which side lines to keep. After that only setItemData changes anything,
 * by replacing the value text.
 */
package com.lorretra.applib.view.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.R;

/**
 * DataItems
 */
public class DataItems extends RelativeLayout{

    TextView hintText;
    TextView dataText;
    TextView unitText;
    TextView lineTop;
    TextView lineBottom;
    TextView lineLeft;
    TextView lineRight;

    public void setItemData(String data){
        dataText.setText(data);
    }
    public DataItems(Context context) {
        this(context, null);
    }
    public DataItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_data, this);
        hintText = view.findViewById(R.id.tv_data_hint);
        dataText = view.findViewById(R.id.tv_data);
        unitText = view.findViewById(R.id.tv_unit);
        lineTop = view.findViewById(R.id.line_top);
        lineBottom = view.findViewById(R.id.line_bottom);
        lineLeft = view.findViewById(R.id.line_left);
        lineRight = view.findViewById(R.id.line_right);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DataItems);
        /** 参数 */
        String data = ta.getString(R.styleable.DataItems_data);
        String hint = ta.getString(R.styleable.DataItems_data_hint);
        String unit = ta.getString(R.styleable.DataItems_data_unit);

        // -1 marks an unset color; a color given as opaque white also reads as -1 and is handled
        // the same way.
        int hintColor = ta.getColor(R.styleable.DataItems_data_hint_color, -1);
        int dataColor = ta.getColor(R.styleable.DataItems_data_color, -1);
        int lineColor = ta.getColor(R.styleable.DataItems_line_color, -1);

        int lineType = ta.getInt(R.styleable.DataItems_data_type, 0);
        /** 赋值 */
        hintText.setText(hint);
        dataText.setText(data);
        // The unit view is made visible only when a unit is given; otherwise the visibility set by
        // the layout stands.
        if (unit!=null){
            unitText.setText(unit);
            unitText.setVisibility(VISIBLE);
        }
        // One data color is applied to both the value and the unit so they match.
        if (dataColor!=-1){
            unitText.setTextColor(dataColor);
            dataText.setTextColor(dataColor);
        }
        if (hintColor!=-1){
            hintText.setTextColor(hintColor);
        }
        // Without line_color, all four lines use one fixed default color.
        if (lineColor==-1){
            lineColor= Color.parseColor("#26000000");
        }

        // data_type picks the side borders: 0 keeps only the left, 1 keeps both, 2 keeps only the
        // right. Any other value colors neither side line and leaves their visibility as the
        // layout set it. The top and bottom lines are colored in every case.
        if (lineType==0){
            lineLeft.setBackgroundColor(lineColor);
            lineRight.setVisibility(GONE);
        }else if (lineType==1){
            lineLeft.setBackgroundColor(lineColor);
            lineRight.setBackgroundColor(lineColor);
        }else if (lineType==2){
            lineLeft.setVisibility(GONE);
            lineRight.setBackgroundColor(lineColor);
        }
        lineTop.setBackgroundColor(lineColor);
        lineBottom.setBackgroundColor(lineColor);
        ta.recycle();
    }

}
