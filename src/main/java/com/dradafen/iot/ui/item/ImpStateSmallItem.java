/*
 * A compound view that shows an icon and a hint label in one of three looks, all configured from
 * XML attributes. The constructor inflates the layout, reads the icons and colors from the
 * ImpStateItem styleable, and starts in the normal look. setState later switches the icon, the
 * text color and clickability together. A click listener registered through setOnItemClickListener
 * plays touch feedback, forwards the click, and can animate the icon.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.SoundVibrationManager;

public class ImpStateSmallItem extends RelativeLayout {

    View view;
    ImageView iconView;
    TextView hintView;

    boolean animateOnPress;
    int normalColor;
    int selectedColor;
    int disabledColor;

    /**
     * 0 means normal, 1 means selected, and any other value means disabled. The default of 0
     * matches the look the constructor sets up.
     */
    int state;
    int normalIconRes, selectedIconRes, disabledIconRes;

    OnItemClickListener listener;

    public ImpStateSmallItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        view = inflate(context, R.layout.item_imp_small_menu, this);

        iconView = (ImageView) view.findViewById(R.id.item_icon);
        hintView = (TextView) view.findViewById(R.id.item_hint);

        // The indices are positions in the ImpStateItem styleable. A missing icon gives -1.
        // Missing colors fall back to the literal ARGB values, or to colorAccent for the selected
        // color.
        TypedArray a = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.ImpStateItem);

        normalIconRes = a.getResourceId(5, -1);
        String hint = a.getString(1);
        selectedIconRes = a.getResourceId(8, -1);
        disabledIconRes = a.getResourceId(6, -1);

        normalColor = a.getColor(2, 0xff404040);
        selectedColor = a.getColor(4, context.getResources().getColor(R.color.colorAccent));
        disabledColor = a.getColor(3, 0xffdddddd);

        animateOnPress = a.getBoolean(0, false);

        iconView.setImageResource(normalIconRes);

        hintView.setText(hint);
        hintView.setTextColor(normalColor);

        // recycle hands the TypedArray back to the framework, so every value has to be read before
        // this line.
        a.recycle();

    }

    public ImageView getItemIcon() {
        return iconView;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Example: both setState(2) and setState(-1) take the else branch, which shows
        // disabledIconRes and turns off clicks.
        if (state == 0) {
            iconView.setImageResource(normalIconRes);
            hintView.setTextColor(normalColor);
            setEnabled(true);
            setClickable(true);
        } else if (state == 1) {
            iconView.setImageResource(selectedIconRes);
            hintView.setTextColor(selectedColor);
            setEnabled(true);
            setClickable(true);
        } else {
            iconView.setImageResource(disabledIconRes);
            hintView.setTextColor(disabledColor);
            setEnabled(false);
            setClickable(false);
        }
    }


    public void setOnItemClickListener(OnItemClickListener l) {
        // The click handler reads the listener field at click time. Passing null keeps the view
        // clickable but makes clicks do nothing: no feedback, no callback and no animation.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                    listener.onItemClick(ImpStateSmallItem.this);
                    // The press animation starts only after onItemClick has returned, and only
                    // when animateOnPress was set in XML.
                    if (animateOnPress) {
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.img_press);
                        iconView.startAnimation(anim);
                    }
                }
            }
        });
        this.listener = l;

    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

}
