/*
 * Connects InputRouterPasswordActivity's three view fields to the views in its layout and sends
 * taps on the menu view to onViewClicked. The constructor must run after setContentView, because
 * every lookup is required and throws if its id is absent. unbind reverses each assignment and
 * detaches the listener.
 */
package com.dradafen.iot.view.addDevice.ap;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class InputRouterPasswordActivity_ViewBinding implements Unbinder {
  private InputRouterPasswordActivity target;

  private View tbMenuView;

  @UiThread
  public InputRouterPasswordActivity_ViewBinding(InputRouterPasswordActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputRouterPasswordActivity_ViewBinding(final InputRouterPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables it, so a
    // quick double tap does not start the config screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputRouterPasswordActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mTbMenu = null;
    target.mTvWifiName = null;

    // tbMenuView is kept only so that this listener, which holds the activity, can be removed
    // here.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
