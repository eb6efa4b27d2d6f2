/*
 * Binds IRControlActivity's views by id and routes taps on the settings and add views to its
 * onViewClicked. The two clickable views are kept so that unbind can remove their listeners, and
 * unbind may run only once.
 */
package com.dradafen.iot.view.device.ir;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class IRControlActivity_ViewBinding implements Unbinder {
  private IRControlActivity target;

  private View settingView;

  private View addView;

  public IRControlActivity_ViewBinding(IRControlActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tbMenu is looked up under the tb_share id, typed as an ImageView.
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbMenu'", ImageView.class);
    target.rlDisconnect = Utils.findRequiredViewAsType(source, R.id.rl_disconn, "field 'rlDisconnect'", RelativeLayout.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View view;
    // Click-only views get no field in the activity, so they are held here to clear their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    settingView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRControlActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tbMenu = null;
    target.rlDisconnect = null;
    target.rvDevice = null;
    target.llEmpty = null;

    // Listeners are removed so the views no longer reference the activity through them.
    settingView.setOnClickListener(null);
    settingView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
