/*
 * Assigns the progress dialog's eight view fields from the inflated layout and nulls all of them
 * on unbind. ButterKnife.bind in the dialog's onCreate uses this class, which is why the fields
 * are package-private.
 */
package com.dradafen.iot.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AlertAppUpdateProgressDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog from construction until unbind. The null check in unbind relies on it to
   * detect a second call.
   */
  private AlertAppUpdateProgressDialog target;

  public AlertAppUpdateProgressDialog_ViewBinding(AlertAppUpdateProgressDialog target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing id or a mismatched view type throws during bind, so the
    // dialog's onCreate fails before its listeners and EventBus registration rather than later on
    // a null field.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
    target.mPbUpdateProgress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mPbUpdateProgress'", ProgressBar.class);
    target.mAlertForceUpdate = Utils.findRequiredViewAsType(source, R.id.alert_force_update, "field 'mAlertForceUpdate'", TextView.class);
    target.mAlertLineDivider = Utils.findRequiredViewAsType(source, R.id.alert_line_divider, "field 'mAlertLineDivider'", TextView.class);
    target.mAlertRetry = Utils.findRequiredViewAsType(source, R.id.alert_retry, "field 'mAlertRetry'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // parent_view has to be a RelativeLayout. The dialog attaches its retry click to it only when
    // the update is not forced.
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlertAppUpdateProgressDialog target = this.target;
    // Unbinding twice throws. The reference is cleared before the fields so the binding no longer
    // keeps the dialog reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertTitle = null;
    target.mPbUpdateProgress = null;
    target.mAlertForceUpdate = null;
    target.mAlertLineDivider = null;
    target.mAlertRetry = null;
    target.mLlBottom = null;
    target.mTvProgress = null;
    target.mParentView = null;
  }
}
