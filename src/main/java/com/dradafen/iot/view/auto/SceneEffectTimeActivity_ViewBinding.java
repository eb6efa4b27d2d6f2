/*
 * Connects SceneEffectTimeActivity to its layout. It finds the repeat row, the three lists and the
 * repeat-text view by id and stores them in the activity's fields. Debounced taps on the title-bar
 * menu view go to onSubmitViewClicked, which saves the chosen times. Each lookup throws if the id
 * is missing from source or has the wrong view type. unbind nulls the five fields, detaches the
 * menu listener, and throws if called again.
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

public class SceneEffectTimeActivity_ViewBinding implements Unbinder {
  private SceneEffectTimeActivity target;

  private View menuView;

  public SceneEffectTimeActivity_ViewBinding(final SceneEffectTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    // The menu view fills no activity field; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onSubmitViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SceneEffectTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above rejects any second call.
    this.target = null;
    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mRvType = null;
    target.mRvTime = null;
    target.mItemRepeatContent = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
