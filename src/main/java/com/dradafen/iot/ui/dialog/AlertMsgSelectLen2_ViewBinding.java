/*
 * Binding for the second dialog: the constructor looks up the required title view and then always
 * throws, and unbind always throws the already-cleared error.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlertMsgSelectLen2_ViewBinding implements Unbinder {

  public AlertMsgSelectLen2_ViewBinding(AlertMsgSelectLen2 target, View source) {
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
