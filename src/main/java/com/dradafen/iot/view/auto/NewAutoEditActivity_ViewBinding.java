/*
 * Connects NewAutoEditActivity to its layout. It stores the auto list, the delete button and the
 * effective-time row in the activity's fields. Taps on the delete, effective-time and title-bar
 * menu views go through debouncing listeners to their handler methods. Every id must be present in
 * source. unbind clears the three fields and the three listeners and throws if called again.
 */
package com.dradafen.iot.view.auto;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class NewAutoEditActivity_ViewBinding implements Unbinder {
  private NewAutoEditActivity target;

  /**
   * The click views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View deleteView;

  private View effectTimeView;

  private View menuView;

  public NewAutoEditActivity_ViewBinding(final NewAutoEditActivity target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    // One view serves as both field and click target. It is looked up once as a plain View and
    // cast afterwards; the cast fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_effect_time, "field 'mRlEffectTime' and method 'onEffectViewClicked'");
    // The same pattern applies: a lookup shared by the field and the click handler, with the cast
    // requiring a RelativeLayout.
    target.mRlEffectTime = Utils.castView(view, R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
    effectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEffectViewClicked();
      }
    });
    // The menu view fills no field, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewAutoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, which makes the guard above reject a second call.
    this.target = null;
    target.rvAuto = null;
    target.mBtnDelete = null;
    target.mRlEffectTime = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    effectTimeView.setOnClickListener(null);
    effectTimeView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
