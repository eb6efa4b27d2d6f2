/*
 * A fixed icon-and-name cell: the constructor inflates item_ir_device and fills the icon and name
 * once from the DisplayTypeItem attributes, and nothing changes them afterwards.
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

public class DisplayTypeItem extends RelativeLayout {

    ImageView icon;
    TextView name;


    public DisplayTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        View view = inflate(context, R.layout.item_ir_device, this);
        icon = view.findViewById(R.id.item_icon);
        name = view.findViewById(R.id.item_name);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.DisplayTypeItem);

        int iconRes = typedArray.getResourceId(0, 0);
        // A missing name attribute gives null, which the TextView shows as empty text.
        String strName = typedArray.getString(1);
        icon.setImageResource(iconRes);
        name.setText(strName);

        typedArray.recycle();
    }
}
