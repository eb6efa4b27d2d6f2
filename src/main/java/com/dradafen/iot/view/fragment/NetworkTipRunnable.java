/*
 * Decides whether the home humidity text shows a connection warning. It sets isShowNoNetwork when
 * the device has no network or the SDK's MQTT link is down. It shows the matching message unless
 * the app bar is collapsed, and otherwise hides the text.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.sdk.SYSdk;

class NetworkTipRunnable implements Runnable {
  final HomeFragment homeFragment;

  NetworkTipRunnable(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void run() {
    try {
      // Example: with the network up but MQTT down this is true, and the text below reads
      // global_tip_connect_error.
      homeFragment.isShowNoNetwork = !NetworkStatusUtil.isNetworkConnected(App.getInstance()) || !SYSdk.getResourceManager().getMqttIsConnect();
      // While collapsed, the text stays hidden even when there is a problem, in line with
      // HomeAppBarListener.
      if (homeFragment.isShowNoNetwork && homeFragment.offsetState != AppBarStateChangeListener.State.COLLAPSED) {
        homeFragment.mTvHumidity.setVisibility(View.VISIBLE);
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
          //设置为 当前网络不可用
          homeFragment.mTvHumidity.setText(R.string.global_tip_network_error);
        } else {
          homeFragment.mTvHumidity.setText(R.string.global_tip_connect_error);
        }
      } else {
        homeFragment.mTvHumidity.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      // Errors are only printed, leaving the text as it was.
      e.printStackTrace();
    }
  }
}
