/*
 * Finds the light-strip activity's views in its layout, stores them in the activity's fields and
 * wires their click handlers; unbind later undoes both. The constructor looks up each view in
 * source by resource id and casts it to the field's type before assigning it to target. For each
 * clickable view it also keeps the raw View in a private field and installs a
 * DebouncingOnClickListener. That listener forwards to one of six handler methods on target:
 * onViewClicked, onViewClicked2, onViewClickedMix, onClick, onClick3 or onClick1. unbind nulls
 * target's fields and detaches every listener through the saved View fields, so it needs a fully
 * completed constructor and may run only once.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ColorfulLightStripActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets this to null, and that is how a second unbind is
     * detected.
     */
    private ColorfulLightStripActivity target;

    /**
     * These Views are kept only so unbind can remove the click listeners placed on them. Two of
     * them, for iv_diy_expend and iv_diy_close, have no matching field on target.
     */
    private View viewMeteor;
    private View viewWave;
    private View viewCatchUp;
    private View viewStatic;
    private View viewStack;
    private View viewFlash;
    private View viewFlow;
    private View viewBreath;
    private View viewImpOnoff;
    private View viewImpClock;
    private View viewIbAdd;
    private View viewIbMinus;
    private View viewTbSetting;
    private View viewIvExpend;
    private View viewIvClose;
    private View viewRlMusicMode1;
    private View viewRlMusicMode2;
    private View viewIvDiyExpend;
    private View viewIvDiyClose;

    /**
     * Every lookup is required: findRequiredView throws if source lacks the id, and castView
     * throws if the view is not the expected class. The quoted description names the field or
     * method in the error message. If the constructor throws partway, target keeps only the fields
     * set before the failure, and this instance cannot be unbound.
     */
    public ColorfulLightStripActivity_ViewBinding(final ColorfulLightStripActivity target, View source) {
        this.target = target;

        // A reused scratch variable. Each clickable view is looked up, cast into its field, saved
        // for unbind and given its listener before the next lookup overwrites it.
        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        // findRequiredView followed by castView is used here, not findRequiredViewAsType, because
        // the uncast View is needed again, both to save for unbind and to attach the listener.
        view = Utils.findRequiredView(source, R.id.meteor_view, "field 'mMeteorView' and method 'onViewClicked'");
        target.mMeteorView = Utils.castView(view, R.id.meteor_view, "field 'mMeteorView'", AnimationItemView.class);
        viewMeteor = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, and this applies across all such listeners. Two quick taps on different effect
        // views therefore deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // All eight effect views (meteor, wave, catch-up, static, stack, flash, flow,
                // breath) call this one handler, which gets the clicked view to tell them apart.
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wave_view, "field 'mWaveView' and method 'onViewClicked'");
        target.mWaveView = Utils.castView(view, R.id.wave_view, "field 'mWaveView'", AnimationItemView.class);
        viewWave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.catch_up_view, "field 'mCatchUpView' and method 'onViewClicked'");
        target.mCatchUpView = Utils.castView(view, R.id.catch_up_view, "field 'mCatchUpView'", AnimationItemView.class);
        viewCatchUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.static_view, "field 'mStaticView' and method 'onViewClicked'");
        target.mStaticView = Utils.castView(view, R.id.static_view, "field 'mStaticView'", AnimationItemView.class);
        viewStatic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.stack_view, "field 'mStackView' and method 'onViewClicked'");
        target.mStackView = Utils.castView(view, R.id.stack_view, "field 'mStackView'", AnimationItemView.class);
        viewStack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flash_view, "field 'mFlashView' and method 'onViewClicked'");
        target.mFlashView = Utils.castView(view, R.id.flash_view, "field 'mFlashView'", AnimationItemView.class);
        viewFlash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flow_view, "field 'mFlowView' and method 'onViewClicked'");
        target.mFlowView = Utils.castView(view, R.id.flow_view, "field 'mFlowView'", AnimationItemView.class);
        viewFlow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.breath_view, "field 'mBreathView' and method 'onViewClicked'");
        target.mBreathView = Utils.castView(view, R.id.breath_view, "field 'mBreathView'", AnimationItemView.class);
        viewBreath = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // These are plain field bindings with no listener. Any seek-bar change listeners or
        // recycler adapters must be attached by the activity itself.
        target.mRvColorCustom = Utils.findRequiredViewAsType(source, R.id.rv_color_custom, "field 'mRvColorCustom'", RecyclerView.class);
        target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
        target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
        target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
        target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
        target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
        target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
        target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
        target.mScrollViewSingleMode = Utils.findRequiredViewAsType(source, R.id.scrollView_single_mode, "field 'mScrollViewSingleMode'", ScrollView.class);
        target.mLlSingleMode = Utils.findRequiredViewAsType(source, R.id.ll_single_mode, "field 'mLlSingleMode'", LinearLayout.class);
        target.mRlMixMode = Utils.findRequiredViewAsType(source, R.id.rl_mix_mode, "field 'mRlMixMode'", RelativeLayout.class);
        target.mRlMusicMode = Utils.findRequiredViewAsType(source, R.id.rl_music_mode, "field 'mRlMusicMode'", RelativeLayout.class);
        // The on/off item and the clock item use their own handler, onViewClicked2, separate from
        // the effect views.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked2'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateSmallItem.class);
        viewImpOnoff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked2(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked2'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateSmallItem.class);
        viewImpClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked2(clickView);
            }
        });
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        // The add and minus buttons, and tb_setting further down, all send their clicks to
        // onViewClickedMix.
        view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClickedMix'");
        target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
        viewIbAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedMix(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClickedMix'");
        target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
        viewIbMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedMix(clickView);
            }
        });
        target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
        target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
        target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
        target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
        target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
        target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
        target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_m_mode, "field 'mTvMMode'", TextView.class);
        target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
        // tb_back is bound only as a field and gets no click listener here, unlike tb_setting on
        // the next lines.
        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClickedMix'");
        target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
        viewTbSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClickedMix(clickView);
            }
        });
        target.mRlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'mRlOpen'", RelativeLayout.class);
        target.mTvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'mTvMargin'", TextView.class);
        target.mRvDIY = Utils.findRequiredViewAsType(source, R.id.rv_diy, "field 'mRvDIY'", RecyclerView.class);
        // Bound with findRequiredView and no cast, so the mLlDIYMode field takes a plain View
        // rather than a specific widget type.
        target.mLlDIYMode = Utils.findRequiredView(source, R.id.ll_diy_mode, "field 'mLlDIYMode'");
        target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
        target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
        target.mTvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'mTvOnlineCount'", TextView.class);
        // The expand icon and the close icon both call target.onClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_expend, "field 'mIvExpend' and method 'onClick'");
        target.mIvExpend = Utils.castView(view, R.id.iv_expend, "field 'mIvExpend'", ImageView.class);
        viewIvExpend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.mIvMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'mIvMusic'", ImageView.class);
        target.mLlBottomExpend = Utils.findRequiredViewAsType(source, R.id.ll_bottom_expend, "field 'mLlBottomExpend'", LinearLayout.class);
        target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
        target.mPtvDiyLightness = Utils.findRequiredViewAsType(source, R.id.ptv_diy_lightness, "field 'mPtvDiyLightness'", TextView.class);
        target.mSbSpeedDiy = Utils.findRequiredViewAsType(source, R.id.sb_speed_diy, "field 'mSbSpeedDiy'", SeekBar.class);
        target.mPtvSpeedDiy = Utils.findRequiredViewAsType(source, R.id.ptv_speed_diy, "field 'mPtvSpeedDiy'", TextView.class);
        target.mLlDiyBottom = Utils.findRequiredViewAsType(source, R.id.ll_diy_bottom, "field 'mLlDiyBottom'", LinearLayout.class);
        target.mLlBottomDiyExpend = Utils.findRequiredViewAsType(source, R.id.ll_bottom_diy_expend, "field 'mLlBottomDiyExpend'", LinearLayout.class);
        // Both music-mode rows share onClick3, which receives the row that was tapped.
        view = Utils.findRequiredView(source, R.id.rl_music_mode1, "field 'mRlMusicMode1' and method 'onClick3'");
        target.mRlMusicMode1 = Utils.castView(view, R.id.rl_music_mode1, "field 'mRlMusicMode1'", RelativeLayout.class);
        viewRlMusicMode1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick3(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_music_mode2, "field 'mRlMusicMode2' and method 'onClick3'");
        target.mRlMusicMode2 = Utils.castView(view, R.id.rl_music_mode2, "field 'mRlMusicMode2'", RelativeLayout.class);
        viewRlMusicMode2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick3(clickView);
            }
        });
        // Only a listener is bound here: the description names a method and no field, so the view
        // is held only in viewIvDiyExpend for later detaching.
        view = Utils.findRequiredView(source, R.id.iv_diy_expend, "method 'onClick1'");
        viewIvDiyExpend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick1(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_diy_close, "method 'onClick1'");
        viewIvDiyClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick1(clickView);
            }
        });
    }

    /**
     * The anonymous listeners capture target, so each view keeps a reference to the activity until
     * its listener is removed here.
     */
    @Override
    public void unbind() {
        ColorfulLightStripActivity target = this.target;
        // A null target means unbind has already run. A second call throws here instead of failing
        // on the view fields that were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so any later call hits the check above.
        this.target = null;

        // Every field the constructor assigned is reset, including mLlDIYMode. The two DIY icons
        // bound for listeners only have no field to clear.
        target.tbTitle = null;
        target.ivIcon = null;
        target.tvState = null;
        target.tvHint = null;
        target.rvColor = null;
        target.mMeteorView = null;
        target.mWaveView = null;
        target.mCatchUpView = null;
        target.mStaticView = null;
        target.mStackView = null;
        target.mFlashView = null;
        target.mFlowView = null;
        target.mBreathView = null;
        target.mRvColorCustom = null;
        target.mSbLightColor = null;
        target.mSbColorLightness = null;
        target.mPtvColorLightness = null;
        target.mSbColorSaturation = null;
        target.mPtvTempSaturation = null;
        target.mSbSpeed = null;
        target.mPtvSpeed = null;
        target.mScrollViewSingleMode = null;
        target.mLlSingleMode = null;
        target.mRlMixMode = null;
        target.mRlMusicMode = null;
        target.mImpOnoff = null;
        target.mImpClock = null;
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
        target.mRlClose = null;
        target.mTbBack = null;
        target.mTbSetting = null;
        target.mRlOpen = null;
        target.mTvMargin = null;
        target.mRvDIY = null;
        target.mLlDIYMode = null;
        target.mTabTitle = null;
        target.mTvOffline = null;
        target.mTvOnlineCount = null;
        target.mIvExpend = null;
        target.mIvClose = null;
        target.mIvMusic = null;
        target.mLlBottomExpend = null;
        target.mSbDiyLightness = null;
        target.mPtvDiyLightness = null;
        target.mSbSpeedDiy = null;
        target.mPtvSpeedDiy = null;
        target.mLlDiyBottom = null;
        target.mLlBottomDiyExpend = null;
        target.mRlMusicMode1 = null;
        target.mRlMusicMode2 = null;

        // Each saved view loses its listener before its reference is dropped. Otherwise the view
        // tree would keep the activity reachable through the listener.
        viewMeteor.setOnClickListener(null);
        viewMeteor = null;
        viewWave.setOnClickListener(null);
        viewWave = null;
        viewCatchUp.setOnClickListener(null);
        viewCatchUp = null;
        viewStatic.setOnClickListener(null);
        viewStatic = null;
        viewStack.setOnClickListener(null);
        viewStack = null;
        viewFlash.setOnClickListener(null);
        viewFlash = null;
        viewFlow.setOnClickListener(null);
        viewFlow = null;
        viewBreath.setOnClickListener(null);
        viewBreath = null;
        viewImpOnoff.setOnClickListener(null);
        viewImpOnoff = null;
        viewImpClock.setOnClickListener(null);
        viewImpClock = null;
        viewIbAdd.setOnClickListener(null);
        viewIbAdd = null;
        viewIbMinus.setOnClickListener(null);
        viewIbMinus = null;
        viewTbSetting.setOnClickListener(null);
        viewTbSetting = null;
        viewIvExpend.setOnClickListener(null);
        viewIvExpend = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewRlMusicMode1.setOnClickListener(null);
        viewRlMusicMode1 = null;
        viewRlMusicMode2.setOnClickListener(null);
        viewRlMusicMode2 = null;
        // The DIY icons have no field on target, so these saved references are the only way their
        // listeners are removed.
        viewIvDiyExpend.setOnClickListener(null);
        viewIvDiyExpend = null;
        viewIvDiyClose.setOnClickListener(null);
        viewIvDiyClose = null;
    }
}
