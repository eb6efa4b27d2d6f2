/*
 * Hides rlParent and reloads the verification page in FindPwdActivity's mWebVerify on click, the
 * same step SlideVerifyJsBridge schedules after a slide.
 */
package com.dradafen.iot.view.my;

import android.view.View;

class AliCodeClickListener implements View.OnClickListener {
    final FindPwdActivity activity;

    AliCodeClickListener(FindPwdActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.rlParent.setVisibility(View.GONE);
        activity.mWebVerify.loadUrl("https://cdn.example/app/ali_code.html");
    }


}
