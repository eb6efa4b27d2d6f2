/*
 * Connects the activity's ButterKnife fields and click handler to views in its layout, and undoes
 * that on unbind. The constructor looks up the list and update button, casts them into the
 * activity's fields, and routes taps on the update button and the share view to onViewClicked.
 */
package com.dradafen.iot.view.auto;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AutoUpdateActivity_ViewBinding implements Unbinder {
  private AutoUpdateActivity target;

  private View btUpdateView;

  private View tbShareView;

  @UiThread
  public AutoUpdateActivity_ViewBinding(AutoUpdateActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoUpdateActivity_ViewBinding(final AutoUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_update, "field 'mBtUpdate' and method 'onViewClicked'");
    target.mBtUpdate = Utils.castView(view, R.id.bt_update, "field 'mBtUpdate'", Button.class);
    btUpdateView = view;
    // The debouncing listener ignores extra taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share view gets no field, only a listener; its reference is kept so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoUpdateActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.mBtUpdate = null;

    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
