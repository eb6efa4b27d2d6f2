/*
 * A tappable icon-and-label cell with three looks. The constructor inflates item_ir_display, reads
 * icons, colors and an animate flag from the DisplayStateItem attributes and shows the normal
 * look, and setState switches among the normal, selected and disabled looks. Clicks reach the
 * caller only through setOnItemClickListener, which plays touch feedback, calls back and then runs
 * the press animation if animate is set. The disabled look also turns off enabled and clickable,
 * so no callback fires while the item is disabled.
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

public class DisplayStateItem extends RelativeLayout {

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
     * 0 is normal, 1 selected and anything else disabled, as set by setState; it stays 0 until
     * setState is first called.
     */
    int state;

    DisplayStateItemClickListener clickListener;

    public interface DisplayStateItemClickListener {
        void onItemClick(View view);
    }

    public DisplayStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);


        view = inflate(context, R.layout.item_ir_display, this);
        icon = view.findViewById(R.id.item_icon);
        hint = view.findViewById(R.id.item_hint);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.DisplayStateItem);

        // Icons default to -1 when their attributes are missing, and setState passes them on to
        // setImageResource as they are.
        normalIcon = typedArray.getResourceId(5, -1);

        String textHint = typedArray.getString(1);
        selectedIcon = typedArray.getResourceId(7, -1);
        disabledIcon = typedArray.getResourceId(6, -1);
        // Unset colors fall back to dark grey for normal, the app's colorAccent for selected and
        // light grey for disabled.
        normalColor = typedArray.getColor(2, 0xff404040);

        selectedColor = typedArray.getColor(4, context.getResources().getColor(R.color.colorAccent));
        disabledColor = typedArray.getColor(3, 0xffdddddd);
        animate = typedArray.getBoolean(0, false);

        icon.setImageResource(normalIcon);
        hint.setText(textHint);
        hint.setTextColor(normalColor);

        typedArray.recycle();

    }

    public ImageView getItemIcon() {
        return icon;
    }

    public TextView getItemTextView() {
        return hint;
    }

    public int getState () {
        return this.state;
    }

    /**
     * Changes only the image; the state and text color stay, and the next setState replaces the
     * image again.
     */
    public void setIcon(int resource) {
        icon.setImageResource(resource);
    }

    /**
     * Replaces this view's click listener. The callback receives this item, not the inner view
     * that was touched, and does nothing while no listener is set.
     */
    public void setOnItemClickListener(DisplayStateItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);

                    clickListener.onItemClick(DisplayStateItem.this);
                    if (animate) {
                        icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.img_press));
                    }

                }
            }
        });
    }

    /**
     * For example, setState(2) and setState(-1) both give the disabled look and block clicks,
     * while 0 or 1 enable the item again.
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
