/*
 * Binds the remote panel screen's title, list, container and icon views onto Control8KeyActivity,
 * and routes clicks on the settings button to onViewClicked2. unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class Control8KeyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private Control8KeyActivity activity;

  private View settingView;

  public Control8KeyActivity_ViewBinding(final Control8KeyActivity activity, View view) {
    this.activity = activity;

    activity.tbTitle = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'tbTitle'", TextView.class);
    activity.mRv = Utils.findRequiredViewAsType(view, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    activity.mRlVewContainer = Utils.findRequiredViewAsType(view, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    activity.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // The settings button is bound only for its click, so settingView is the sole reference unbind
    // can use to detach it.
    View view2 = Utils.findRequiredView(view, R.id.tb_setting, "method 'onViewClicked2'");
    settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked2(v);
      }
    });
  }

  @Override
  public void unbind() {
    Control8KeyActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tbTitle = null;
    activity.mRv = null;
    activity.mRlVewContainer = null;
    activity.ivIcon = null;

    // Detaching the listener stops the view keeping a path to the activity after unbinding.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
