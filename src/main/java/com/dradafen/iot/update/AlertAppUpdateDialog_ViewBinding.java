/*
 * Assigns the update dialog's six view fields from the inflated layout, and nulls them again on
 * unbind. ButterKnife.bind on the dialog uses this class.
 */
package com.dradafen.iot.update;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AlertAppUpdateDialog_ViewBinding implements Unbinder {
  private AlertAppUpdateDialog target;

  public AlertAppUpdateDialog_ViewBinding(AlertAppUpdateDialog target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes the lookup throw
    // with the field name in the message, before any listener is set.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'mAlertTitle'", TextView.class);
    target.mAlertUpdateInfo = Utils.findRequiredViewAsType(source, R.id.alert_update_info, "field 'mAlertUpdateInfo'", TextView.class);
    target.mAlertContent = Utils.findRequiredViewAsType(source, R.id.alert_content, "field 'mAlertContent'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mAlertForceUpdate = Utils.findRequiredViewAsType(source, R.id.alert_force_update, "field 'mAlertForceUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertAppUpdateDialog target = this.target;
    // A second unbind throws instead of passing silently. The target reference is dropped before
    // the fields are cleared, so the binding no longer holds the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertTitle = null;
    target.mAlertUpdateInfo = null;
    target.mAlertContent = null;
    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mAlertForceUpdate = null;
  }
}
