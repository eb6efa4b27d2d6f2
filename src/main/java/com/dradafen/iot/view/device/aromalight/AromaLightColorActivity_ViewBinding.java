/*
 * Connects the aroma light color screen's layout to the fields of an AromaLightColorActivity, and
 * sends clicks from the setting icon, six color buttons and on/off icon to the activity's single
 * onViewClicked method. The constructor finds every required view under a root view and stores it
 * in the target's fields. For each clickable view it also keeps its own reference and attaches a
 * debouncing listener. unbind reverses this once: it clears the target's fields, removes the
 * listeners and drops the kept references, so it must follow a successful construction and be
 * called only one time.
 */
package com.dradafen.iot.view.device.aromalight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AromaLightColorActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null and checks it to detect a second
   * unbind.
   */
  private AromaLightColorActivity target;

  /**
   * References kept only for views that got a click listener, so unbind can remove those
   * listeners; views bound without a listener are not kept here.
   */
  private View tbSettingView;
  private View btnColor1View;
  private View btnColor2View;
  private View btnColor3View;
  private View btnColor4View;
  private View btnColor5View;
  private View btnColor6View;
  private View ivLightOnoffView;

  @UiThread
  public AromaLightColorActivity_ViewBinding(AromaLightColorActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AromaLightColorActivity_ViewBinding(final AromaLightColorActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable views are found and cast in two steps so the same View object can both fill the
    // field and receive the listener; the description string only labels the error raised if the
    // view is absent or of the wrong type.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingView = view;
    // The debouncing listener ignores a rapid repeat tap before calling onViewClicked, so one
    // quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTvS'", TextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    // All six color buttons forward to the same onViewClicked, so the activity must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_color_1, "field 'mBtnColor1' and method 'onViewClicked'");
    target.mBtnColor1 = Utils.castView(view, R.id.btn_color_1, "field 'mBtnColor1'", Button.class);
    btnColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_2, "field 'mBtnColor2' and method 'onViewClicked'");
    target.mBtnColor2 = Utils.castView(view, R.id.btn_color_2, "field 'mBtnColor2'", Button.class);
    btnColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_3, "field 'mBtnColor3' and method 'onViewClicked'");
    target.mBtnColor3 = Utils.castView(view, R.id.btn_color_3, "field 'mBtnColor3'", Button.class);
    btnColor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_4, "field 'mBtnColor4' and method 'onViewClicked'");
    target.mBtnColor4 = Utils.castView(view, R.id.btn_color_4, "field 'mBtnColor4'", Button.class);
    btnColor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_5, "field 'mBtnColor5' and method 'onViewClicked'");
    target.mBtnColor5 = Utils.castView(view, R.id.btn_color_5, "field 'mBtnColor5'", Button.class);
    btnColor5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_6, "field 'mBtnColor6' and method 'onViewClicked'");
    target.mBtnColor6 = Utils.castView(view, R.id.btn_color_6, "field 'mBtnColor6'", Button.class);
    btnColor6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    ivLightOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both seek bars are bound as plain fields with no listener here; any change handling has to
    // be attached by the activity itself.
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mTvClosed = Utils.findRequiredViewAsType(source, R.id.tv_closed, "field 'mTvClosed'", TextView.class);
    target.mSbColorDisable = Utils.findRequiredViewAsType(source, R.id.sb_color_disable, "field 'mSbColorDisable'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AromaLightColorActivity target = this.target;
    // A second unbind fails fast here instead of running the clearing steps again on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected after unbinding; the
    // activity must not use these fields afterwards.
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

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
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
    ivLightOnoffView.setOnClickListener(null);
    ivLightOnoffView = null;
  }
}
