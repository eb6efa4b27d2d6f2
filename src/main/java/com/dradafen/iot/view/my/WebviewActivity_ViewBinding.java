/*
 * Butter Knife binding for the web view activity: the constructor finds the web view, title text
 * and container layout in the source view and assigns them to the target, and unbind clears those
 * fields.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mWebview = Utils.findRequiredViewAsType(source,
                R.id.webview, "field 'mWebview'", WebView.class);
        target.mTbTitle = Utils.findRequiredViewAsType(source,
                R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source,
                R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mTbTitle = null;
        target.mRlContainer = null;
    }
}
