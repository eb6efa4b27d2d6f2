/*
 * Connects a WifiCurtainActivity to its layout through ButterKnife's Unbinder. The constructor
 * looks up thirteen views by id and stores them in the activity's fields. It also sends clicks on
 * iv_clock and tb_setting to the activity's single onViewClicked. unbind reverses this once,
 * clearing the activity's fields and both click listeners, and throws if called again.
 */
package com.dradafen.iot.view.device.curtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WifiCurtainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it first, so a second unbind finds null and throws.
   */
  private WifiCurtainActivity target;

  /**
   * tb_setting has no field in the activity, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View viewTbSetting;

  private View viewIvClock;

  public WifiCurtainActivity_ViewBinding(final WifiCurtainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source and uses the quoted text to
    // name the member in the error, so all these views must exist in the layout.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.impOpen = Utils.findRequiredViewAsType(source, R.id.imp_open, "field 'impOpen'", ImpStateItem.class);
    target.impClose = Utils.findRequiredViewAsType(source, R.id.imp_close, "field 'impClose'", ImpStateItem.class);
    target.impStop = Utils.findRequiredViewAsType(source, R.id.imp_stop, "field 'impStop'", ImpStateItem.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // iv_clock is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept in viewIvClock for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    viewIvClock = view;
    // The listener captures target; repeated clicks are debounced before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWindows = Utils.findRequiredViewAsType(source, R.id.iv_windows, "field 'mIvWindows'", ImageView.class);
    target.mLeftCurtain = Utils.findRequiredViewAsType(source, R.id.left_curtain, "field 'mLeftCurtain'", ImageView.class);
    target.mRightCurtain = Utils.findRequiredViewAsType(source, R.id.right_curtain, "field 'mRightCurtain'", ImageView.class);
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
    // tb_setting feeds the same onViewClicked as iv_clock, which has to tell them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    viewTbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBg = null;
    target.tbTitle = null;
    target.impOpen = null;
    target.impClose = null;
    target.impStop = null;
    target.tvNum = null;
    target.tvHint = null;
    target.ivClock = null;
    target.mIvWindows = null;
    target.mLeftCurtain = null;
    target.mRightCurtain = null;
    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;

    // Removing the listeners drops the views' references to the captured activity.
    viewIvClock.setOnClickListener(null);
    viewIvClock = null;
    viewTbSetting.setOnClickListener(null);
    viewTbSetting = null;
  }
}
