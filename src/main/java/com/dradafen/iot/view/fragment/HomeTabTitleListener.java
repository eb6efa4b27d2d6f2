/*
 * Sets each tab title for the home TabLayoutMediator from the room id that the adapter holds at
 * the tab's position. This is the same position-to-room mapping the page listener uses.
 */
package com.dradafen.iot.view.fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;

class HomeTabTitleListener implements TabLayoutMediator.TabConfigurationStrategy {
  final HomeFragment homeFragment;

  HomeTabTitleListener(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void onConfigureTab(final TabLayout.Tab tab, final int position) {

    int curRoomId = homeFragment.mAdapter.getRoomIdAt(position);

    // The room name is looked up here only for the log. The tab text below uses the localized
    // my-device string instead when the room id is 0.
    LogUtils.info(homeFragment.tag, new StringBuilder("pageTitle:").append(AppHelper.getRoomName(curRoomId)).toString());

    // room id 0 is the default room
    tab.setText(curRoomId == 0 ?
            App.getInstance().getString(R.string.main_page_tab_my_device)
            : AppHelper.getRoomName(curRoomId)
    );
  }
}
