/*
 * Connects the eight-key panel's layout to WallPanel8KeyActivity and later disconnects it. The
 * constructor finds each view by id in source, checks it against the activity field's type and
 * stores it there. For the seven clickable views it also keeps the view and attaches a debouncing
 * listener that calls target.onViewClicked. unbind undoes every step: it clears all the activity
 * fields, then removes each listener. It can succeed only once.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WallPanel8KeyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it, and any later unbind call fails on that check.
     */
    private WallPanel8KeyActivity target;
    /**
     * These seven fields exist only so unbind can detach the listeners. settingView has no
     * matching activity field.
     */
    private View openAllView;
    private View closeAllView;
    private View settingView;
    private View minusView;
    private View plusView;
    private View clockView;
    private View timerView;

    /**
     * Each lookup is required. A missing id or a view of another class throws with the field named
     * in the message, and the views after it are not bound.
     */
    public WallPanel8KeyActivity_ViewBinding(final WallPanel8KeyActivity target, View source) {
        this.target = target;

        // findRequiredView followed by castView is used where the view also gets a listener;
        // findRequiredViewAsType is used where only the field is set.
        View view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
        clockView = view;
        // Repeat clicks that arrive before the first one has been handled are dropped. All seven
        // listeners forward to the same onViewClicked, which must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
        timerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Background, title and countdown views get no click handling.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
        openAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
        closeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'mRbLeft'", RadioButton.class);
        target.mRbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mRbRight'", RadioButton.class);
        target.mCsSwitch = Utils.findRequiredViewAsType(source, R.id.cs_switch, "field 'mCsSwitch'", ConstraintLayout.class);
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
        target.mRgFun = Utils.findRequiredViewAsType(source, R.id.rg_fun, "field 'mRgFun'", RadioGroup.class);
        // mLeft1, mLeft2, mRight1 and mRight2 are LinearLayouts, while the 3 and 4 views are
        // TextViews. The class given here must match the layout, or binding throws.
        target.mLeft1 = Utils.findRequiredViewAsType(source, R.id.left_1, "field 'mLeft1'", LinearLayout.class);
        target.mLeft2 = Utils.findRequiredViewAsType(source, R.id.left_2, "field 'mLeft2'", LinearLayout.class);
        target.mLeft3 = Utils.findRequiredViewAsType(source, R.id.left_3, "field 'mLeft3'", TextView.class);
        target.mLeft4 = Utils.findRequiredViewAsType(source, R.id.left_4, "field 'mLeft4'", TextView.class);
        target.mRight1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'mRight1'", LinearLayout.class);
        target.mRight2 = Utils.findRequiredViewAsType(source, R.id.right_2, "field 'mRight2'", LinearLayout.class);
        target.mRight3 = Utils.findRequiredViewAsType(source, R.id.right_3, "field 'mRight3'", TextView.class);
        target.mRight4 = Utils.findRequiredViewAsType(source, R.id.right_4, "field 'mRight4'", TextView.class);
        target.mRlBottomSwitch = Utils.findRequiredViewAsType(source, R.id.rl_bottom_switch, "field 'mRlBottomSwitch'", RelativeLayout.class);
        target.mRlBottomLight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_light, "field 'mRlBottomLight'", RelativeLayout.class);
        // Minus and plus are clickable, and minusView and plusView keep them for unbind.
        view = Utils.findRequiredView(source, R.id.imp_minus, "field 'mImpMinus' and method 'onViewClicked'");
        target.mImpMinus = Utils.castView(view, R.id.imp_minus, "field 'mImpMinus'", ImpStateItem.class);
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_plus, "field 'mImpPlus' and method 'onViewClicked'");
        target.mImpPlus = Utils.castView(view, R.id.imp_plus, "field 'mImpPlus'", ImpStateItem.class);
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvTip is for display only and has no listener.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The setting button is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WallPanel8KeyActivity target = this.target;
        // target is nulled before any field is cleared, so a repeat call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor sets is nulled here, so a field added above needs a matching
        // line here.
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;
        target.mRbLeft = null;
        target.mRbRight = null;
        target.mCsSwitch = null;
        target.mArcSeekBar = null;
        target.mRlLight = null;
        target.mRgFun = null;
        target.mLeft1 = null;
        target.mLeft2 = null;
        target.mLeft3 = null;
        target.mLeft4 = null;
        target.mRight1 = null;
        target.mRight2 = null;
        target.mRight3 = null;
        target.mRight4 = null;
        target.mRlBottomSwitch = null;
        target.mRlBottomLight = null;
        target.mImpMinus = null;
        target.mImpPlus = null;
        target.tvTip = null;

        // Listeners are removed after the fields are cleared, and each stored view is then
        // dropped, so the binding holds no views afterwards.
        clockView.setOnClickListener(null);
        clockView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        openAllView.setOnClickListener(null);
        openAllView = null;
        closeAllView.setOnClickListener(null);
        closeAllView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
