/*
 * An icon-and-label menu cell with two images: the constructor inflates item_imp_menu, reads the
 * normal and selected icons, the label and the text color from the ImpItem attributes and shows
 * the normal icon, and setSelect switches between the two images.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class ImpItem extends RelativeLayout {

    boolean selected;
    ImageView icon;
    TextView hint;
    int selectedIcon;

    int normalIcon;

    int textColor;


    public ImpItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        View view = inflate(context, R.layout.item_imp_menu, this);
        icon = view.findViewById(R.id.item_icon);
        hint = view.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ImpItem);

        normalIcon = typedArray.getResourceId(4, 0);

        String textHint = typedArray.getString(0);
        selectedIcon = typedArray.getResourceId(6, 0);

        // White is used when no text color is set; nothing changes the color after construction.
        textColor = typedArray.getColor(1, Color.WHITE);

        icon.setImageResource(normalIcon);
        hint.setText(textHint);
        hint.setTextColor(textColor);

        typedArray.recycle();


    }


    /**
     * Only the icon changes; the label and its color stay as set in the constructor, and
     * View.setSelected is not called.
     */
    public void setSelect(boolean selected) {
        this.selected = selected;
        icon.setImageResource(this.selected ? selectedIcon : normalIcon);
    }
}
