/*
 * Binds ThirdServiceDetailsActivity's WebView and container fields to the views with ids webview
 * and rl_container under the given root, and throws when either is absent or has another type.
 * unbind sets both fields to null and throws on a repeat call, because target is cleared the first
 * time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ThirdServiceDetailsActivity_ViewBinding implements Unbinder {
    private ThirdServiceDetailsActivity target;

    public ThirdServiceDetailsActivity_ViewBinding(ThirdServiceDetailsActivity target, View source) {
        this.target = target;
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ThirdServiceDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mRlContainer = null;
    }
}
