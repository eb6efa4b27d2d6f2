/*
 * Binds four views of VrvDeviceSortActivity by resource id and wires the tb_menu button to
 * onViewClicked through a debouncing listener, which is how the save action is triggered. unbind
 * nulls those fields, detaches the listener and throws if it is called a second time.
 */
package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class VrvDeviceSortActivity_ViewBinding implements Unbinder {
  private VrvDeviceSortActivity target;

  private View menuView;

  public VrvDeviceSortActivity_ViewBinding(final VrvDeviceSortActivity target, View source) {
    this.target = target;

    target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // The menu view is kept only so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    VrvDeviceSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllTop = null;
    target.mRv = null;
    target.mRlTop = null;
    target.mTvHint = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
