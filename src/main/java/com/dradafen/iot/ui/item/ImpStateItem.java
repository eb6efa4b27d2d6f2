/*
 * A tappable menu cell with normal, selected and disabled looks. The constructor inflates
 * item_imp_menu, reads icons, colors and an animate flag from the ImpStateItem attributes, shows
 * the normal look and attaches an ImpStateItemTouchListener to the inflated view. setState picks
 * the look and whether the item is clickable, and updateState does the same before overriding the
 * label and, optionally, the icon. setOnItemClickListener forwards clicks after touch feedback and
 * then plays a press animation when animate is set.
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

public class ImpStateItem extends RelativeLayout {

    View view;
    ImageView icon;
    TextView hint;

    int normalColor;
    int selectedColor;
    int disabledColor;

    int normalIcon;
    int selectedIcon;
    int disabledIcon;
    int extraIcon;

    boolean animate;

    int state;

    ImpStateItemClickListener clickListener;

    public interface ImpStateItemClickListener {
        void onItemClick(View view);
    }

    public ImpStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        view = inflate(context, R.layout.item_imp_menu, this);
        icon = view.findViewById(R.id.item_icon);
        hint = view.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ImpStateItem);

        normalIcon = typedArray.getResourceId(5, -1);

        String textHint = typedArray.getString(1);
        selectedIcon = typedArray.getResourceId(8, -1);
        disabledIcon = typedArray.getResourceId(6, -1);
        extraIcon = typedArray.getResourceId(7, -1);
        normalColor = typedArray.getColor(2, 0xff404040);

        // Unset colors fall back to dark grey for normal, colorAccent for selected and light grey
        // for disabled.
        selectedColor = typedArray.getColor(4, context.getResources().getColor(R.color.colorAccent));
        disabledColor = typedArray.getColor(3, 0xffdddddd);
        animate = typedArray.getBoolean(0, false);

        icon.setImageResource(normalIcon);
        hint.setText(textHint);
        hint.setTextColor(normalColor);

        // The inflated view is this item, so the touch listener is registered on the item itself.
        view.setOnTouchListener(new ImpStateItemTouchListener(this));

        typedArray.recycle();


    }

    /**
     * Calls setState first so that the color and clickability match state, then overrides the
     * label, using the cmd_mode string when textId is 0. An icon of 0 keeps the image setState
     * chose: updateState(1, 0, 0) shows the selected icon with the cmd_mode label. The icon
     * parameter shadows the field, hence this.icon.
     */
    public void updateState(int state, int icon, int textId) {
        setState(state);
        if (textId != 0) {
            hint.setText(textId);
        } else {
            hint.setText(R.string.cmd_mode);
        }
        if(icon != 0) {
            this.icon.setImageResource(icon);
        }
    }

    public ImageView getItemIcon () {
        return icon;
    }

    public TextView getItemTextView() {
        return hint;
    }

    public int getState () {
        return this.state;
    }

    /**
     * Replaces this view's click listener, and the callback receives this item. No callback fires
     * while the item is disabled, because setState then makes it unclickable.
     */
    public void setOnItemClickListener(ImpStateItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {

                    SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);

                    clickListener.onItemClick(ImpStateItem.this);
                    if (animate) {
                        icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }

                }
            }
        });
    }

    /**
     * 0 is normal, 1 selected and any other value disabled; the label text is not touched, so a
     * label set by updateState stays.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            icon.setImageResource(normalIcon);
            hint.setTextColor(normalColor);
            setEnabled(true);
            setClickable(true);
        } else if (state == 1) {
            icon.setImageResource(selectedIcon);
            hint.setTextColor(selectedColor);
            setEnabled(true);
            setClickable(true);
        } else {
            icon.setImageResource(disabledIcon);
            hint.setTextColor(disabledColor);
            setEnabled(false);
            setClickable(false);
        }
    }
}
