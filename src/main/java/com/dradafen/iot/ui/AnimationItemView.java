/*
 * Builds a list row with an icon, a title and a light-effect preview view chosen by a styled
 * attribute. The constructor reads title, size, effect type and color from attributes, creates the
 * matching effect view, and places it below the title with fixed margins. Every effect view is
 * used through EffectAnimator, which receives the radius and default color at build time and is
 * started by playAnimation. Selection swaps the icon and background color.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.animation.BreatheEffectView;
import com.dradafen.iot.ui.animation.CatchUpEffectView;
import com.dradafen.iot.ui.animation.EffectAnimator;
import com.dradafen.iot.ui.animation.FlashEffectView;
import com.dradafen.iot.ui.animation.FlowEffectView;
import com.dradafen.iot.ui.animation.MeteorEffectView;
import com.dradafen.iot.ui.animation.StackEffectView;
import com.dradafen.iot.ui.animation.StaticEffectView;
import com.dradafen.iot.ui.animation.WaveEffectView;

public class AnimationItemView extends RelativeLayout {
    ImageView iconView;
    private boolean selected;
    RelativeLayout container;
    TextView titleView;
    private int defaultColor;
    View animationView;

    public AnimationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate with this as root returns this view, so container is the item itself and the
        // effect view is added directly to it.
        container = (RelativeLayout) inflate(context, R.layout.item_animation_view, this);
        iconView = container.findViewById(R.id.item_icon);
        titleView = container.findViewById(R.id.item_title);
        // Attributes are read by position: 0 is the default color, 1 the title, 2 the effect type
        // and 3 the size. These positions must match the attribute order in the styleable
        // declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.AnimationItemView);
        String title = typedArray.getString(1);
        // The fallback of 28 is already in pixels, because getDimensionPixelSize returns its
        // default unchanged.
        int width = typedArray.getDimensionPixelSize(3, 28);
        int type = typedArray.getInt(2, 1);
        defaultColor = typedArray.getInt(0, 0xff);
        typedArray.recycle();
        if (titleView != null) {
            titleView.setText(title);
        }
        // Types 1 to 8 each pick one effect view; any other value, for example 9 or 0, falls back
        // to the static effect, the same as type 4.
        switch (type) {
            case 1:
                animationView = new MeteorEffectView(getContext());
                break;
            case 2:
                animationView = new WaveEffectView(getContext());
                break;
            case 3:
                animationView = new CatchUpEffectView(getContext());
                break;
            case 4:
                animationView = new StaticEffectView(getContext());
                break;
            case 5:
                animationView = new StackEffectView(getContext());
                break;
            case 6:
                animationView = new FlashEffectView(getContext());
                break;
            case 7:
                animationView = new FlowEffectView(getContext());
                break;
            case 8:
                animationView = new BreatheEffectView(getContext());
                break;
            default:
                animationView = new StaticEffectView(getContext());
                break;
        }
        // The preview is as wide as the parent and 30 dp tall. It sits 30 dp from the top, 43 dp
        // from the left and 20 dp from the right, measured in pixels for the current screen
        // density.
        LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getContext(),30f));
        layoutParams.topMargin = DensityUtils.dpToPx(getContext(),30f);
        layoutParams.leftMargin = DensityUtils.dpToPx(getContext(),43f);
        layoutParams.rightMargin = DensityUtils.dpToPx(getContext(),20f);
        // Every effect class chosen above must implement EffectAnimator, or the casts that follow
        // throw ClassCastException.
        container.addView(animationView,layoutParams);
        ((EffectAnimator)animationView).setRadius(width);
        ((EffectAnimator)animationView).setDefaultColor(defaultColor);

    }


    public void playAnimation() {
        ((EffectAnimator)animationView).start();
    }

    /**
     * Returns the same effect view as playAnimation starts, so callers can change it after
     * construction.
     */
    public EffectAnimator getILightAnimation() {
        return ((EffectAnimator)animationView);
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Stores the flag in this class's own field instead of calling the superclass, so isSelected
     * reads that field. The icon becomes the select variant and the background changes to light
     * grey, then back to white when cleared.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.iconView.setImageResource(selected ? R.mipmap.ic_coloredlights_palette_select : R.mipmap.ic_coloredlights_palette);
        this.setBackgroundColor(selected ? 0xffe9e9e9 : 0xffffffff);
    }
}
