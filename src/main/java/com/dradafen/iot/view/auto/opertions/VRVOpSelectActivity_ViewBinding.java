/*
 * Finds VRVOpSelectActivity's title, select-all header and unit list views by id. It routes
 * debounced clicks on the header to onClick and on tb_menu to onViewClicked. unbind reverses all
 * of this, and a second call throws.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class VRVOpSelectActivity_ViewBinding implements Unbinder {
  private VRVOpSelectActivity target;

  private View viewSelectAllTop;

  private View viewTbMenu;

  public VRVOpSelectActivity_ViewBinding(final VRVOpSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onClick'");
    // The view is found first and then cast, because this one view serves as both a field and a
    // click target.
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    viewSelectAllTop = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, which keeps
    // onClick from toggling twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The unit list is bound after the header, but both must exist in the layout, or the
    // constructor throws.
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VRVOpSelectActivity target = this.target;
    // Nulling target before the fields makes every unbind after the first one fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSelectAllTop = null;
    target.mRvDevice = null;

    // Both click listeners are removed, so the views no longer hold a reference to the activity.
    viewSelectAllTop.setOnClickListener(null);
    viewSelectAllTop = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
