/*
 * ButterKnife binding for HomeFragment. The constructor looks up fifteen required views by id and
 * stores them in the fragment's fields; six of them also get debouncing click listeners. Five of
 * those listeners call onViewClicked with the clicked view, while the auto-edit layout calls the
 * no-argument onViewClicked. Each clickable view is also kept in a field of its own so unbind can
 * remove its listener. unbind nulls the fragment's fields first, then detaches the listeners, and
 * refuses a second call.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These six fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View ivMenuView;

  private View ivAddView;

  private View ivMsgView;

  private View tvHomeNameView;

  private View rlAutoEditView;

  private View ivRoomMenuView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout. The
    // text names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops a click that follows one ButterKnife has just handled, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares the handler with the menu button, so onViewClicked has to tell these views apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The home name text is clickable too and routes to the same view-taking handler.
    view = Utils.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName' and method 'onViewClicked'");
    target.tvHomeName = Utils.castView(view, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    tvHomeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners use findRequiredViewAsType, which finds and casts in one step.
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager2.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'mTvHumidity'", TextView.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_edit, "field 'mRlAutoEdit' and method 'onViewClicked'");
    target.mRlAutoEdit = Utils.castView(view, R.id.rl_auto_edit, "field 'mRlAutoEdit'", RelativeLayout.class);
    rlAutoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other clickable views this calls the no-argument onViewClicked, so that
        // handler receives no view.
        target.onViewClicked();
      }
    });
    target.mRlAuto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'mRlAuto'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The room menu goes back to the view-taking handler, like the first four buttons.
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'mIvRoomMenu' and method 'onViewClicked'");
    target.mIvRoomMenu = Utils.castView(view, R.id.iv_room_menu, "field 'mIvRoomMenu'", ImageView.class);
    ivRoomMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'mRlRoom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    // Nulling every bound field leaves the fragment with no reference to the layout's views.
    target.ivMenu = null;
    target.ivAdd = null;
    target.ivMsg = null;
    target.tvHomeName = null;
    target.tabRoom = null;
    target.vpDevice = null;
    target.mRefreshLayout = null;
    target.mRvAuto = null;
    target.mTvHumidity = null;
    target.mAblBar = null;
    target.mRlAutoEdit = null;
    target.mRlAuto = null;
    target.mToolbar = null;
    target.mIvRoomMenu = null;
    target.mRlRoom = null;

    // Listeners are removed in the same order they were set, and each kept view is then dropped.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    tvHomeNameView.setOnClickListener(null);
    tvHomeNameView = null;
    rlAutoEditView.setOnClickListener(null);
    rlAutoEditView = null;
    ivRoomMenuView.setOnClickListener(null);
    ivRoomMenuView = null;
  }
}
