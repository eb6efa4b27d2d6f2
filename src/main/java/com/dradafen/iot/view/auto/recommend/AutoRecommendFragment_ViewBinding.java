/*
 * Binds R.id.rv_recommend in the inflated view to the fragment's rvRecommend, failing if the view
 * is absent or not a RecyclerView. unbind clears the field and refuses a second call.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AutoRecommendFragment_ViewBinding implements Unbinder {
  private AutoRecommendFragment target;

  public AutoRecommendFragment_ViewBinding(AutoRecommendFragment target, View source) {
    this.target = target;

    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoRecommendFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
  }
}
