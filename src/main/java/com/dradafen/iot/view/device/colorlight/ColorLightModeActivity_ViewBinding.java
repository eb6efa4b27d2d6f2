/*
 * Connects ColorLightModeActivity to its layout. It looks up the six mode icons into the
 * activity's fields and gives each of the six mode rows a click listener that forwards the clicked
 * row to onViewClicked. The row views are kept in fields so that unbind can later detach their
 * listeners and drop the icon references. The one-argument constructor searches the activity
 * window's decor view; the two-argument constructor searches any given root view.
 */
package com.dradafen.iot.view.device.colorlight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ColorLightModeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second unbind call.
   */
  private ColorLightModeActivity target;

  private View view2131296762;

  private View view2131296766;

  private View view2131296765;

  private View view2131296763;

  private View view2131296764;

  private View view2131296761;

  @UiThread
  public ColorLightModeActivity_ViewBinding(ColorLightModeActivity target) {
    // Searches the whole window content, so the layout must already be set, as initData2 does
    // before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorLightModeActivity_ViewBinding(final ColorLightModeActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not an
    // ImageView; the quoted text names the field in that error.
    target.ivModeFluxay = Utils.findRequiredViewAsType(source, R.id.iv_mode_fluxay, "field 'ivModeFluxay'", ImageView.class);
    target.ivModeRiotous = Utils.findRequiredViewAsType(source, R.id.iv_mode_riotous, "field 'ivModeRiotous'", ImageView.class);
    target.ivModeNeon = Utils.findRequiredViewAsType(source, R.id.iv_mode_neon, "field 'ivModeNeon'", ImageView.class);
    target.ivModeGorgeous = Utils.findRequiredViewAsType(source, R.id.iv_mode_gorgeous, "field 'ivModeGorgeous'", ImageView.class);
    target.ivModeHeartbeat = Utils.findRequiredViewAsType(source, R.id.iv_mode_heartbeat, "field 'ivModeHeartbeat'", ImageView.class);
    target.ivModeFlorid = Utils.findRequiredViewAsType(source, R.id.iv_mode_florid, "field 'ivModeFlorid'", ImageView.class);
    // The rows, not the icons, receive clicks. Each row is looked up by id, and its listener
    // passes the row itself, whose id onViewClicked switches on.
    view = Utils.findRequiredView(source, R.id.rl_mode_fluxay, "method 'onViewClicked'");
    view2131296762 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread has run
    // the re-enable it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_riotous, "method 'onViewClicked'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_neon, "method 'onViewClicked'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_gorgeous, "method 'onViewClicked'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_heartbeat, "method 'onViewClicked'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_florid, "method 'onViewClicked'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorLightModeActivity target = this.target;
    // Calling unbind a second time throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before any of the remaining steps run.
    this.target = null;

    // Clearing the icon fields releases the views from the activity once the binding ends.
    target.ivModeFluxay = null;
    target.ivModeRiotous = null;
    target.ivModeNeon = null;
    target.ivModeGorgeous = null;
    target.ivModeHeartbeat = null;
    target.ivModeFlorid = null;

    // Removing each listener drops the anonymous class that holds the activity, so the rows no
    // longer keep the activity reachable.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
