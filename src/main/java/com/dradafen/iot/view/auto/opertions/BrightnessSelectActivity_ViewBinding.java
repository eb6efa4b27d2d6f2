/*
 * Binds BrightnessSelectActivity's views. The constructor looks up each required view by id into
 * the activity's fields. It wires the four preset radio buttons to onClick and the title-bar menu
 * to onViewClicked through debouncing listeners. It keeps the clicked views so unbind can detach
 * their listeners. unbind clears all of this and may run only once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BrightnessSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private BrightnessSelectActivity target;

    /**
     * These clicked views are kept only so unbind can remove their listeners.
     */
    private View rbItem1View;
    private View rbItem2View;
    private View rbItem3View;
    private View rbItem4View;
    private View menuView;

    public BrightnessSelectActivity_ViewBinding(final BrightnessSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.sbBrightness =  Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
        target.mPtvLight =  Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
        target.mSbTemp =  Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'mSbTemp'", SeekBar.class);
        target.mPtvTemp =  Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
        target.mRlTempParent =  Utils.findRequiredViewAsType(source, R.id.rl_temp_parent, "field 'mRlTempParent'", RelativeLayout.class);
        // Each button is found as a plain View first, so the same reference can be cast into the
        // field and also be given a listener.
        view =  Utils.findRequiredView(source, R.id.rb_item1, "field 'mRbItem1' and method 'onClick'");
        target.mRbItem1 =  Utils.castView(view, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
        rbItem1View = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one tap triggers a single
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =  Utils.findRequiredView(source, R.id.rb_item2, "field 'mRbItem2' and method 'onClick'");
        target.mRbItem2 =  Utils.castView(view, R.id.rb_item2, "field 'mRbItem2'", RadioButton.class);
        rbItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =  Utils.findRequiredView(source, R.id.rb_item3, "field 'mRbItem3' and method 'onClick'");
        target.mRbItem3 =  Utils.castView(view, R.id.rb_item3, "field 'mRbItem3'", RadioButton.class);
        rbItem3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =  Utils.findRequiredView(source, R.id.rb_item4, "field 'mRbItem4' and method 'onClick'");
        target.mRbItem4 =  Utils.castView(view, R.id.rb_item4, "field 'mRbItem4'", RadioButton.class);
        rbItem4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRgTemp =  Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'mRgTemp'", RadioGroup.class);
        target.mRlTemp =  Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
        // The menu has no field; it is bound only to the save action, onViewClicked.
        view =  Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BrightnessSelectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbBrightness = null;
        target.mPtvLight = null;
        target.mSbTemp = null;
        target.mPtvTemp = null;
        target.mRlTempParent = null;
        target.mRbItem1 = null;
        target.mRbItem2 = null;
        target.mRbItem3 = null;
        target.mRbItem4 = null;
        target.mRgTemp = null;
        target.mRlTemp = null;

        // Detaching listeners stops the views from keeping a reference to the activity after
        // unbind.
        rbItem1View.setOnClickListener(null);
        rbItem1View = null;
        rbItem2View.setOnClickListener(null);
        rbItem2View = null;
        rbItem3View.setOnClickListener(null);
        rbItem3View = null;
        rbItem4View.setOnClickListener(null);
        rbItem4View = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
