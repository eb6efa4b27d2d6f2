/*
 * Connects AutoInfoActivity's three view fields and its menu click to views found under a given
 * root, and undoes that on unbind. The one-argument constructor uses the activity's decor view as
 * that root. Each lookup requires the view to be present with the expected type. Clicks on tb_menu
 * go through a debouncing listener to onViewClicked.
 */
package com.dradafen.iot.view.auto;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AutoInfoActivity_ViewBinding implements Unbinder {
  private AutoInfoActivity target;

  private View view2131296947;

  @UiThread
  public AutoInfoActivity_ViewBinding(AutoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoInfoActivity_ViewBinding(final AutoInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131296947 = view;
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
    AutoInfoActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rvIcon = null;
    target.tbTitle = null;

    // Detaching the listener drops the view's reference back to this binding and its activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
