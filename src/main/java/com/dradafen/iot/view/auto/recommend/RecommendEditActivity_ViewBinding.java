/*
 * Binds RecommendEditActivity's annotated views by id from a root view and wires the add button to
 * onViewClicked; unbind clears them again.
 */
package com.dradafen.iot.view.auto.recommend;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RecommendEditActivity_ViewBinding implements Unbinder {
  private RecommendEditActivity target;

  private View view2131296327;

  @UiThread
  public RecommendEditActivity_ViewBinding(RecommendEditActivity target) {
    // Binds against the window's decor view, so the content layout must already be set, as
    // initData2 does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendEditActivity_ViewBinding(final RecommendEditActivity target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The add button is looked up once and serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    // Kept so unbind can detach the listener.
    view2131296327 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendEditActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.ivScene = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.btAdd = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
