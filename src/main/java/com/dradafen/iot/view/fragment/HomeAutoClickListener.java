/*
 * Handles a tap on one automation item in the home list. It reads the adapter item at the captured
 * position and passes either its wisdom name and id, or its auto-mesh object, to the fragment.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.data.bean.HomeAutoModel;

class HomeAutoClickListener implements View.OnClickListener {
  final HomeFragment homeFragment;
  final BaseQuickAdapter adapter;
  final int position;

  /**
   * The position is fixed when the listener is built, so getItem reads whatever item sits at that
   * index when the click arrives.
   */
  HomeAutoClickListener(HomeFragment fragment, BaseQuickAdapter adapter, int position) {
    this.homeFragment = fragment;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // A failed cast or a null item or wisdom throws inside this block. The exception is only
    // printed, and the tap then has no effect.
    try {
      HomeAutoModel homeAutoModel = (HomeAutoModel) adapter.getItem(position);
      int modelType = homeAutoModel.modelType;
      // model type 1 is a wisdom, everything else an auto mesh
      if (modelType == 1) {
        homeFragment.updateWisdomHomePage(
                homeAutoModel.mWisdomModel.getWisdom().getWisdomName(),
                homeAutoModel.mWisdomModel.getWisdom().getWid()
        );
      } else {
        homeFragment.addMeshWisdom2(
                homeAutoModel.mAutoMesh
        );
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
