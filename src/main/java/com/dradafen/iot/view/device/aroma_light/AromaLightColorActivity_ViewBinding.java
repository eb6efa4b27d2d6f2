/*
 * Binds AromaLightColorActivity's view fields to views found by id in the given source view.
 * Clicks on the settings icon, the six color buttons and the on/off icon are passed to
 * onViewClicked through debouncing listeners. The constructor does all lookups and listener setup;
 * unbind nulls the fields and detaches those listeners, and it can succeed only once.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AromaLightColorActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks that the bindings have been cleared.
   */
  private AromaLightColorActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View tbSettingView;
  private View btnColor1View;
  private View btnColor2View;
  private View btnColor3View;
  private View btnColor4View;
  private View btnColor5View;
  private View btnColor6View;
  private View lightOnoffView;

  /**
   * If a view is missing or has the wrong type, ButterKnife throws, and the description string
   * names the field in the message.
   */
  public AromaLightColorActivity_ViewBinding(AromaLightColorActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Reused for each clickable view between lookup and listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the current click has finished
    // and a posted re-enable has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTvS'", TextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    // Color buttons 1 through 6 map to selectColor(0) through selectColor(5) in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_color_1, "field 'mBtnColor1' and method 'onViewClicked'");
    target.mBtnColor1 = Utils.castView(view, R.id.btn_color_1, "field 'mBtnColor1'", Button.class);
    btnColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_2, "field 'mBtnColor2' and method 'onViewClicked'");
    target.mBtnColor2 = Utils.castView(view, R.id.btn_color_2, "field 'mBtnColor2'", Button.class);
    btnColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_3, "field 'mBtnColor3' and method 'onViewClicked'");
    target.mBtnColor3 = Utils.castView(view, R.id.btn_color_3, "field 'mBtnColor3'", Button.class);
    btnColor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_4, "field 'mBtnColor4' and method 'onViewClicked'");
    target.mBtnColor4 = Utils.castView(view, R.id.btn_color_4, "field 'mBtnColor4'", Button.class);
    btnColor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_5, "field 'mBtnColor5' and method 'onViewClicked'");
    target.mBtnColor5 = Utils.castView(view, R.id.btn_color_5, "field 'mBtnColor5'", Button.class);
    btnColor5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_6, "field 'mBtnColor6' and method 'onViewClicked'");
    target.mBtnColor6 = Utils.castView(view, R.id.btn_color_6, "field 'mBtnColor6'", Button.class);
    btnColor6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The on/off icon asks for the opposite of the current isOn in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    lightOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only bound; mSbColor's listener is set by the activity in initListeners.
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mTvClosed = Utils.findRequiredViewAsType(source, R.id.tv_closed, "field 'mTvClosed'", TextView.class);
    target.mSbColorDisable = Utils.findRequiredViewAsType(source, R.id.sb_color_disable, "field 'mSbColorDisable'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AromaLightColorActivity target = this.target;
    // A second unbind fails here instead of calling null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.mTbSetting = null;
    target.mTvS = null;
    target.mTvColorName = null;
    target.mBtnColor1 = null;
    target.mBtnColor2 = null;
    target.mBtnColor3 = null;
    target.mBtnColor4 = null;
    target.mBtnColor5 = null;
    target.mBtnColor6 = null;
    target.mIvLightOnoff = null;
    target.mSbColor = null;
    target.mTvClosed = null;
    target.mSbColorDisable = null;

    // Removing the listeners drops their captured reference to the activity.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    btnColor1View.setOnClickListener(null);
    btnColor1View = null;
    btnColor2View.setOnClickListener(null);
    btnColor2View = null;
    btnColor3View.setOnClickListener(null);
    btnColor3View = null;
    btnColor4View.setOnClickListener(null);
    btnColor4View = null;
    btnColor5View.setOnClickListener(null);
    btnColor5View = null;
    btnColor6View.setOnClickListener(null);
    btnColor6View = null;
    lightOnoffView.setOnClickListener(null);
    lightOnoffView = null;
  }
}
