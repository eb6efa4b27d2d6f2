/*
 * Binds the views of the LightStripColorActivity layout into its fields and connects the
 * edit-color click, then clears them in unbind. The constructor looks up each required id under
 * the source view, and a missing id or a wrong type throws. The edit-color view is kept in a
 * private field only so unbind can remove its listener.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class LightStripColorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws IllegalStateException.
   */
  private LightStripColorActivity target;

  private View itemEditColorView;

  /**
   * All the views here are required, so the layout must contain every id or binding fails during
   * construction.
   */
  public LightStripColorActivity_ViewBinding(final LightStripColorActivity target, View source) {
    this.target = target;

    target.sbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbColor'", SeekBar.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
    target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
    View view;
    // The description names both the field and the method so a missing view's error points at this
    // binding.
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    itemEditColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler calls the no-argument onViewClicked, which opens the color editor.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read and nulled before clearing anything, so any later call fails fast.
    LightStripColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbColor = null;
    target.rvColor = null;
    target.mColorView = null;
    target.mTvSaturation = null;
    target.mRlSaturation = null;
    target.mItemEditColor = null;

    // The listener captures the target, so removing it stops the view from keeping the activity
    // reachable.
    itemEditColorView.setOnClickListener(null);
    itemEditColorView = null;
  }
}
