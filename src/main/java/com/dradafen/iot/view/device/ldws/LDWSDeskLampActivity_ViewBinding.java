/*
 * Binds the views of LDWSDeskLampActivity. The constructor finds each view in a source view by id
 * and assigns it to the activity's fields. Clicks on the on/off, clock, auto, mode and setting
 * views go to onViewClicked, and clicks on the four temperature radio buttons go to onClick. Each
 * view given a listener is also kept here so that unbind can remove it. unbind nulls the
 * activity's fields and the listeners and may run only once; a second call throws.
 */
package com.dradafen.iot.view.device.ldws;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;

public class LDWSDeskLampActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind nulls it to mark the bindings as cleared.
     */
    private LDWSDeskLampActivity target;

    /**
     * These views hold click listeners and are kept so unbind can detach them. viewTbSetting is
     * the only reference to the setting view, which has no field in the activity.
     */
    private View viewImpOnoff;
    private View viewImpClock;
    private View viewImpAuto;
    private View viewImpMode;
    private View viewRbItem1;
    private View viewRbItem2;
    private View viewRbItem3;
    private View viewRbItem4;
    private View viewTbSetting;

    /**
     * A missing id in source makes the lookup throw at once, and the quoted text naming the field
     * or method goes into the message. So each of these ids must exist in the layout in use.
     */
    public LDWSDeskLampActivity_ViewBinding(final LDWSDeskLampActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
        // ll_bg must be a RelativeLayout here; a view of any other type fails the cast during
        // binding.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateMiddleItem.class);
        viewImpOnoff = view;
        // This is a debounced listener. The click reaches the activity through doClick, and
        // onViewClicked then applies its own 300 ms per-id check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateMiddleItem.class);
        viewImpClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
        target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imp_auto, "field 'mImpAuto' and method 'onViewClicked'");
        target.mImpAuto = Utils.castView(view, R.id.imp_auto, "field 'mImpAuto'", ImpStateMiddleItem.class);
        viewImpAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateMiddleItem.class);
        viewImpMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
        // The field sbBrightness is bound to the sb_light id, not to an id with the same name.
        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
        // The radio buttons route to onClick, not onViewClicked. They skip the per-id fast-click
        // check but still pass through the debouncing listener.
        view = Utils.findRequiredView(source, R.id.rb_item1, "field 'mRbItem1' and method 'onClick'");
        target.mRbItem1 = Utils.castView(view, R.id.rb_item1, "field 'mRbItem1'", RadioButton.class);
        viewRbItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_item2, "field 'mRbItem2' and method 'onClick'");
        target.mRbItem2 = Utils.castView(view, R.id.rb_item2, "field 'mRbItem2'", RadioButton.class);
        viewRbItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_item3, "field 'mRbItem3' and method 'onClick'");
        target.mRbItem3 = Utils.castView(view, R.id.rb_item3, "field 'mRbItem3'", RadioButton.class);
        viewRbItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_item4, "field 'mRbItem4' and method 'onClick'");
        target.mRbItem4 = Utils.castView(view, R.id.rb_item4, "field 'mRbItem4'", RadioButton.class);
        viewRbItem4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The group itself gets no listener; the activity uses it only to check a button from the
        // device's stored temperature.
        target.mRgTemp = Utils.findRequiredViewAsType(source, R.id.rg_temp, "field 'mRgTemp'", RadioGroup.class);
        // The setting view is bound by its click handler only.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewTbSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared first, so a second unbind hits the null check and throws.
        LDWSDeskLampActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // The activity fields are nulled in the order they were bound; views without listeners
            // need no further cleanup.
            target.tbTitle = null;
            target.ivIcon = null;
            target.llMode = null;
            target.llBg = null;
            target.impOnoff = null;
            target.mImpClock = null;
            target.ptvTemp = null;
            target.ptvLight = null;
            target.mImpAuto = null;
            target.mImpMode = null;
            target.mLlOpen = null;
            target.sbBrightness = null;
            target.mRbItem1 = null;
            target.mRbItem2 = null;
            target.mRbItem3 = null;
            target.mRbItem4 = null;
            target.mRgTemp = null;

            // Removing the listeners stops late clicks on these views from reaching the cleared
            // activity.
            viewImpOnoff.setOnClickListener(null);
            viewImpOnoff = null;
            viewImpClock.setOnClickListener(null);
            viewImpClock = null;
            viewImpAuto.setOnClickListener(null);
            viewImpAuto = null;
            viewImpMode.setOnClickListener(null);
            viewImpMode = null;
            viewRbItem1.setOnClickListener(null);
            viewRbItem1 = null;
            viewRbItem2.setOnClickListener(null);
            viewRbItem2 = null;
            viewRbItem3.setOnClickListener(null);
            viewRbItem3 = null;
            viewRbItem4.setOnClickListener(null);
            viewRbItem4 = null;
            viewTbSetting.setOnClickListener(null);
            viewTbSetting = null;
        }
    }
}
