/*
 * ButterKnife binding for AutoFragment. The constructor finds four required views in the inflated
 * layout and stores them in the fragment's fields. It wires the add button to onViewClicked(View)
 * and the more button to onClick through debouncing listeners. unbind nulls the fields, detaches
 * both listeners, and throws IllegalStateException if called again.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.NoScrollViewPager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  private View tbAddView;

  private View tbMoreView;

  public AutoFragment_ViewBinding(AutoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.tb_add, "field 'tbAdd' and method 'onViewClicked'");
    target.tbAdd = Utils.castView(view, R.id.tb_add, "field 'tbAdd'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    tbAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", NoScrollViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_more, "field 'mTbMore' and method 'onClick'");
    target.mTbMore = Utils.castView(view, R.id.tb_more, "field 'mTbMore'", ImageView.class);
    tbMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AutoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of running twice.
    this.target = null;

    target.tbAdd = null;
    target.vpView = null;
    target.tabTitle = null;
    target.mTbMore = null;

    // Detaching the listeners stops the retained views from calling back into the fragment.
    tbAddView.setOnClickListener(null);
    tbAddView = null;
    tbMoreView.setOnClickListener(null);
    tbMoreView = null;
  }
}
