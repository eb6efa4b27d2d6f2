/*
 * Connects RouterSpeedLimitActivity to its layout. It stores the toggle image and the two speed
 * fields in the activity, and sends clicks on the toggle and the tb_menu view to onViewClicked.
 * unbind nulls those fields, removes both listeners, and may run only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ClearableEditText;

public class RouterSpeedLimitActivity_ViewBinding implements Unbinder {
  private RouterSpeedLimitActivity target;

  private View toggleButtonView;

  private View menuView;

  public RouterSpeedLimitActivity_ViewBinding(final RouterSpeedLimitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle_button, "field 'mIvToggleButton' and method 'onViewClicked'");
    target.mIvToggleButton = Utils.castView(view, R.id.iv_toggle_button, "field 'mIvToggleButton'", ImageView.class);
    toggleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The speed fields get no click listener; their text is read only when save runs in
    // onViewClicked.
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", ClearableEditText.class);
    target.mTvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'mTvDownloadSpeed'", ClearableEditText.class);
    // tb_menu has no field in the activity; it is found only to attach the save click listener and
    // is kept in menuView so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterSpeedLimitActivity target = this.target;
    // target is null only after a previous unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvToggleButton = null;
    target.mTvUploadSpeed = null;
    target.mTvDownloadSpeed = null;

    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
