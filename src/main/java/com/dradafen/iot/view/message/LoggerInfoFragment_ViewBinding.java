/*
 * Wires LoggerInfoFragment to its layout: the constructor looks up the RecyclerView and refresh
 * layout by id and stores them in the fragment's fields, and unbind clears those fields and the
 * target.
 */
package com.dradafen.iot.view.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoggerInfoFragment_ViewBinding implements Unbinder {
  private LoggerInfoFragment target;

  public LoggerInfoFragment_ViewBinding(LoggerInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoggerInfoFragment target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMsg = null;
    target.refreshLayout = null;
  }
}
