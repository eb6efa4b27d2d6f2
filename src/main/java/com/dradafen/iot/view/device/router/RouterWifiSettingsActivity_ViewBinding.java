/*
 * Connects RouterWifiSettingsActivity to its layout views and click handlers. The constructor
 * finds each view by id in source, stores it in the activity's fields and attaches debounced click
 * listeners. The merge and band switches and the title menu call onViewClicked, while the three
 * eye icons call onViewClicked2. unbind undoes this by nulling the fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterWifiSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RouterWifiSettingsActivity target;

  /**
   * Every view that gets a listener is kept in a field like this, so unbind can later remove that
   * listener. The anonymous listeners hold a reference to the target.
   */
  private View help24gView;

  private View help5gView;

  private View helpOnlyView;

  private View toggle5gView;

  private View toggle24View;

  private View toggleButtonView;

  private View menuView;

  public RouterWifiSettingsActivity_ViewBinding(final RouterWifiSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, and the quoted
    // field name appears in the message. A layout mismatch therefore fails during binding rather
    // than as a later null field.
    target.mRlCombine = Utils.findRequiredViewAsType(source, R.id.rl_combine, "field 'mRlCombine'", RelativeLayout.class);
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    target.mLl24g = Utils.findRequiredViewAsType(source, R.id.ll_24g, "field 'mLl24g'", LinearLayout.class);
    target.mLl5g = Utils.findRequiredViewAsType(source, R.id.ll_5g, "field 'mLl5g'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
    target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
    toggleButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the previous one. A quick double tap, for example on save, runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle24, "field 'mIvToggle24' and method 'onViewClicked'");
    target.mIvToggle24 = Utils.castView(view, R.id.iv_toggle24, "field 'mIvToggle24'", ImageView.class);
    toggle24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle5g, "field 'mIvToggle5g' and method 'onViewClicked'");
    target.mIvToggle5g = Utils.castView(view, R.id.iv_toggle5g, "field 'mIvToggle5g'", ImageView.class);
    toggle5gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName24 = Utils.findRequiredViewAsType(source, R.id.et_name24, "field 'mEtName24'", ClearableEditText.class);
    target.mTvPwd24 = Utils.findRequiredViewAsType(source, R.id.tv_pwd24, "field 'mTvPwd24'", ClearableEditText.class);
    target.mEtName5g = Utils.findRequiredViewAsType(source, R.id.et_name5g, "field 'mEtName5g'", ClearableEditText.class);
    target.mTvPwd5g = Utils.findRequiredViewAsType(source, R.id.tv_pwd5g, "field 'mTvPwd5g'", ClearableEditText.class);
    target.mEtOnlyWifiName = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_name, "field 'mEtOnlyWifiName'", ClearableEditText.class);
    target.mEtOnlyWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_only_wifi_password, "field 'mEtOnlyWifiPassword'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.super_help_only, "field 'mSuperHelpOnly' and method 'onViewClicked2'");
    target.mSuperHelpOnly = Utils.castView(view, R.id.super_help_only, "field 'mSuperHelpOnly'", ImageView.class);
    helpOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_help24g, "field 'mSuperHelp24g' and method 'onViewClicked2'");
    target.mSuperHelp24g = Utils.castView(view, R.id.super_help24g, "field 'mSuperHelp24g'", ImageView.class);
    help24gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_help5g, "field 'mSuperHelp5g' and method 'onViewClicked2'");
    target.mSuperHelp5g = Utils.castView(view, R.id.super_help5g, "field 'mSuperHelp5g'", ImageView.class);
    help5gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The menu button gets a listener but no field. Its id reaches onViewClicked as the tb_menu
    // case, which checks and saves the settings.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RouterWifiSettingsActivity target = this.target;
    // Throws on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCombine = null;
    target.mLlOne = null;
    target.mLl24g = null;
    target.mLl5g = null;
    target.mIvToggleButton = null;
    target.mIvToggle24 = null;
    target.mIvToggle5g = null;
    target.mEtName24 = null;
    target.mTvPwd24 = null;
    target.mEtName5g = null;
    target.mTvPwd5g = null;
    target.mEtOnlyWifiName = null;
    target.mEtOnlyWifiPassword = null;
    target.mSuperHelpOnly = null;
    target.mSuperHelp24g = null;
    target.mSuperHelp5g = null;

    // Every stored view is used here without a null check, so unbind relies on the constructor
    // having completed.
    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
    toggle24View.setOnClickListener(null);
    toggle24View = null;
    toggle5gView.setOnClickListener(null);
    toggle5gView = null;
    helpOnlyView.setOnClickListener(null);
    helpOnlyView = null;
    help24gView.setOnClickListener(null);
    help24gView = null;
    help5gView.setOnClickListener(null);
    help5gView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
