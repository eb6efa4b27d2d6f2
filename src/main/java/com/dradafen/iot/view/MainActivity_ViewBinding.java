/*
 * Connects MainActivity to its inflated layout: each required view is looked up by id and stored
 * in the activity's fields. Views that take clicks get a debouncing listener forwarding to
 * onViewClicked or onClick. Each clickable view is also kept in a private field so unbind can
 * detach its listener later. The constructor needs the layout already set on source, and unbind
 * may be called only once, since a second call throws.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private MainActivity target;

    /**
     * These are held only so unbind can remove their listeners; menuCancelClickView is the one
     * stored here with no matching activity field.
     */
    private View menuTopClickView;
    private View menuBottomClickView;
    private View menuAllClickView;
    private View menuDeleteClickView;
    private View menuMoveClickView;
    private View nextClickView;
    private View skipClickView;
    private View menuCancelClickView;

    /**
     * Each lookup throws if the id is missing from source, and the typed lookups and castView
     * throw if the view has another type; the string argument names the field or method for that
     * error message. Clicks go through ButterKnife's DebouncingOnClickListener, which drops a
     * further click that arrives before the current one has finished being handled.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ScrollViewpager.class);
        View view;
        // Both bars are fields and also click targets; their clicks reach onViewClicked, whose
        // switch has no branch for these ids.
        view = Utils.findRequiredView(source, R.id.rl_menu_top, "field 'rlMenuTop' and method 'onViewClicked'");
        target.rlMenuTop = Utils.castView(view, R.id.rl_menu_top, "field 'rlMenuTop'", RelativeLayout.class);
        menuTopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_bottom, "field 'rlMenuBottom' and method 'onViewClicked'");
        target.rlMenuBottom = Utils.castView(view, R.id.rl_menu_bottom, "field 'rlMenuBottom'", RelativeLayout.class);
        menuBottomClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_all, "field 'menuAll' and method 'onViewClicked'");
        target.menuAll = Utils.castView(view, R.id.menu_all, "field 'menuAll'", TextView.class);
        menuAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_select_hint, "field 'menuHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menuDelete' and method 'onViewClicked'");
        target.menuDelete = Utils.castView(view, R.id.menu_delete, "field 'menuDelete'", TextView.class);
        menuDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_move, "field 'menuMove' and method 'onViewClicked'");
        target.menuMove = Utils.castView(view, R.id.menu_move, "field 'menuMove'", TextView.class);
        menuMoveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mLlMsgPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_msg_placeholder, "field 'mLlMsgPlaceholder'", LinearLayout.class);
        target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
        target.mRbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'mRbMall'", RadioButton.class);
        target.mRbAuto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'mRbAuto'", RadioButton.class);
        target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
        target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'mRlGuide'", RelativeLayout.class);
        // The two guide buttons route to onClick rather than onViewClicked, so their handling
        // lives apart from the edit menu's.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager2.class);
        target.mRgIndicate = Utils.findRequiredViewAsType(source, R.id.rg_indicate, "field 'mRgIndicate'", RadioGroup.class);
        // menu_cancel is bound for clicks only, and the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onViewClicked'");
        menuCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the target reference first, then every activity field and every stored listener, so
     * neither the views nor the activity are reachable through this object afterwards. After this
     * call the activity's view fields are null and must not be used until a new binding is made.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTab = null;
        target.vpMain = null;
        target.rlMenuTop = null;
        target.rlMenuBottom = null;
        target.menuAll = null;
        target.menuHint = null;
        target.menuDelete = null;
        target.menuMove = null;
        target.mRlMain = null;
        target.mLlMsgPlaceholder = null;
        target.mRbHome = null;
        target.mRbMall = null;
        target.mRbAuto = null;
        target.mRbMy = null;
        target.mRlGuide = null;
        target.mTvNext = null;
        target.mTvSkip = null;
        target.mVpGuide = null;
        target.mRgIndicate = null;

        menuTopClickView.setOnClickListener(null);
        menuTopClickView = null;
        menuBottomClickView.setOnClickListener(null);
        menuBottomClickView = null;
        menuAllClickView.setOnClickListener(null);
        menuAllClickView = null;
        menuDeleteClickView.setOnClickListener(null);
        menuDeleteClickView = null;
        menuMoveClickView.setOnClickListener(null);
        menuMoveClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        skipClickView.setOnClickListener(null);
        skipClickView = null;
        menuCancelClickView.setOnClickListener(null);
        menuCancelClickView = null;
    }
}
