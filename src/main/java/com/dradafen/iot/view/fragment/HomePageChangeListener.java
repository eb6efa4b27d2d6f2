/*
 * Tracks which room page the home ViewPager2 shows. On each selection it saves that page's room id
 * under "home_current_rid" and points the fragment's mCurrentFragment and currentRoomId at the
 * selected page. The scroll callbacks are left empty.
 */
package com.dradafen.iot.view.fragment;

import androidx.viewpager2.widget.ViewPager2;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;

class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
  final HomeFragment homeFragment;

  HomePageChangeListener(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
      int curRid = homeFragment.mAdapter.getRoomIdAt(position);
      // The room id is saved before the try, so it is stored even if resolving the fragment below
      // throws.
      SPUtil.put(App.getInstance(), "home_current_rid", curRid);
      try {
          homeFragment.mCurrentFragment = (DeviceListFragment) homeFragment.mAdapter.getItem(position);

          // When the adapter returns null for the position, getCurrentFragment3 supplies a
          // fallback. If that is null too, currentRoomId keeps its earlier value, and the log line
          // shows that older id.
          if (homeFragment.mCurrentFragment == null) {
          homeFragment.mCurrentFragment = homeFragment.getCurrentFragment3();
        }
        if (homeFragment.mCurrentFragment != null) {
          homeFragment.currentRoomId = homeFragment.mCurrentFragment.getRoomId();
        }
        LogUtils.debug(homeFragment.tag, "onPageSelected() called with: position = [" + position + "]"
                + " curRid=" + homeFragment.currentRoomId
                + " mCurrentFragment=[" + homeFragment.mCurrentFragment + "]");

      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
