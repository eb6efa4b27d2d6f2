/*
 * Binds QuestionDetailsActivity's WebView and container fields to views in a layout tree, and
 * clears them on unbind. Each lookup throws if the id is missing or the view has another type, and
 * unbind throws if it is called a second time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
  private QuestionDetailsActivity target;

  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mRlContainer = null;
  }
}
