/*
 * A tappable menu cell with normal, selected and disabled looks, built from item_imp_middle_menu
 * and the ImpStateItem styled attributes. The constructor shows the normal look. setState switches
 * the look and clickability and tints the icon with colorAccent only when selected.
 * setOnItemClickListener forwards clicks after touch feedback and then plays a press animation
 * when the animate flag is set.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.SoundVibrationManager;

public class ImpStateMiddleItem extends RelativeLayout {

    View view;
    ImageView icon;
    TextView hint;

    int normalColor;
    int selectedColor;
    int disabledColor;

    int normalIcon;
    int selectedIcon;
    int disabledIcon;

    boolean animate;

    /**
     * Starts at 0, matching the normal look the constructor shows.
     */
    int state;

    ImpStateMiddleItemClickListener clickListener;

    public interface ImpStateMiddleItemClickListener {
        void onItemClick(View view);
    }

    public ImpStateMiddleItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        view = inflate(context, R.layout.item_imp_middle_menu, this);
        icon = view.findViewById(R.id.item_icon);
        hint = view.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ImpStateItem);

        normalIcon = typedArray.getResourceId(5, -1);

        String textHint = typedArray.getString(1);
        selectedIcon = typedArray.getResourceId(8, -1);
        disabledIcon = typedArray.getResourceId(6, -1);
        // Unset colors fall back to dark grey for normal, colorAccent for selected and light grey
        // for disabled.
        normalColor = typedArray.getColor(2, 0xff404040);

        selectedColor = typedArray.getColor(4, context.getResources().getColor(R.color.colorAccent));
        disabledColor = typedArray.getColor(3, 0xffdddddd);
        animate = typedArray.getBoolean(0, false);

        icon.setImageResource(normalIcon);
        hint.setText(textHint);
        hint.setTextColor(normalColor);

        typedArray.recycle();


    }

    public ImageView getItemIcon () {
        return icon;
    }

    public int getState () {
        return state;
    }

    /**
     * Replaces this view's click listener, and the callback receives this item. Feedback plays
     * before the callback and the animation after it.
     */
    public void setOnItemClickListener(ImpStateMiddleItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                    clickListener.onItemClick(ImpStateMiddleItem.this);
                    if (animate) {
                        icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }

                }
            }
        });
    }

    /**
     * The selected state tints the icon as well as swapping its image. The other states clear the
     * filter, or the tint would remain on the normal or disabled icon after the selected state.
     * Any value other than 0 or 1 disables the item and blocks clicks.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            icon.setImageResource(normalIcon);
            hint.setTextColor(normalColor);
            icon.setColorFilter(null);
            setEnabled(true);
            setClickable(true);
        } else if (state == 1) {
            icon.setImageResource(selectedIcon);
            hint.setTextColor(selectedColor);
            icon.setColorFilter(getResources().getColor(R.color.colorAccent));
            setEnabled(true);
            setClickable(true);
        } else {
            icon.setImageResource(disabledIcon);
            hint.setTextColor(disabledColor);
            icon.setColorFilter(null);
            setEnabled(false);
            setClickable(false);
        }
    }
}
