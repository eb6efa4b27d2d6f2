/*
 * ButterKnife binding for CustomSeekBar. The constructor fills its four view fields from the
 * source, and unbind clears them once.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class CustomSeekBar_ViewBinding implements Unbinder {
  private CustomSeekBar target;

  public CustomSeekBar_ViewBinding(CustomSeekBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that does not match fails during binding.
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    target.mPtvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'mPtvLight'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomSeekBar target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mSbLight = null;
    target.mIvLight = null;
    target.mTvLight = null;
    target.mPtvLight = null;
  }
}
