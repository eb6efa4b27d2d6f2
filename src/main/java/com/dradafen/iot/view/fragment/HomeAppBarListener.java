/*
 * Reacts to the home app bar's collapse state by changing shared HomeFragment fields. It logs each
 * state and records it in offsetState. On expansion it asks the fragment for a network state
 * check, and other states hide the humidity text.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.ui.AppBarStateChangeListener;

class HomeAppBarListener extends AppBarStateChangeListener {
  final HomeFragment homeFragment;

  HomeAppBarListener(HomeFragment fragment) {
    super();
    this.homeFragment = fragment;
  }

  @Override
  public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
    LogUtils.debug("STATE", state.name());
    // The first EXPANDED seen while offsetState is still null only records the state and returns
    // early, so no check is posted. Later expansions post one with argument 0.
    if (state == AppBarStateChangeListener.State.EXPANDED) {
      //展开状态
      if (homeFragment.offsetState == null) {
        homeFragment.offsetState = state;
        return;
      }
      homeFragment.postNetworkStateCheck(0);

    } else if (homeFragment.offsetState == AppBarStateChangeListener.State.COLLAPSED) {
      //收缩状态
      homeFragment.mTvHumidity.setVisibility(View.GONE);
    } else {
      //中间状态  不显示 湿度布局
      homeFragment.mTvHumidity.setVisibility(View.GONE);
    }
    // Stored last, so the COLLAPSED test above compares against the state before this one.
    homeFragment.offsetState = state;
  }
}
