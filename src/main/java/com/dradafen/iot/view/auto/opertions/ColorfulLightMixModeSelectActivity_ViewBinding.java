/*
 * Binds the mix mode screen's views to the activity's fields and routes its clicks. The add and
 * minus buttons call onViewClicked(View), and the title menu calls the no-argument
 * onViewClicked(), which saves. unbind() nulls every bound field and detaches every click
 * listener. It can run only once; a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.meshsmart.iot.R;

public class ColorfulLightMixModeSelectActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private ColorfulLightMixModeSelectActivity target;

    /**
     * Views with click listeners are kept here so unbind can detach those listeners later.
     */
    private View addView;
    private View minusView;
    private View menuView;

    public ColorfulLightMixModeSelectActivity_ViewBinding(final ColorfulLightMixModeSelectActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequired* fails at bind time when the layout lacks the id, and the description
        // string names the field in that error.
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClicked'");
        target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
        addView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity, on
        // top of the activity's own 300 ms check.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClicked'");
        target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
        target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
        target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
        target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
        target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
        target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
        target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_m_mode, "field 'mTvMMode'", TextView.class);
        // The menu view has no field and is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        ColorfulLightMixModeSelectActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Cleared first so that a second unbind reaches the exception branch.
            this.target = null;

            target.mArcSeekBar = null;
            target.mIbAdd = null;
            target.mIbMinus = null;
            target.mSbMixLightness = null;
            target.mPtvMixLightness = null;
            target.mSbMixSaturation = null;
            target.mPtvMixSaturation = null;
            target.mSbMixSpeed = null;
            target.mPtvMixSpeed = null;
            target.mTvMMode = null;

            // Detaching the listeners drops their references to the activity.
            this.addView.setOnClickListener(null);
            this.addView = null;
            this.minusView.setOnClickListener(null);
            this.minusView = null;
            this.menuView.setOnClickListener(null);
            this.menuView = null;
        }
    }
}
