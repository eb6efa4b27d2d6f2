/*
 * Drives the end of an execute tap. When the spinner starts, the item is disabled. When it ends,
 * the spinner stops and shows the success icon, and 500 ms later the mask is hidden and the item
 * is enabled again.
 */
package com.dradafen.iot.view.auto.my;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;

class ExecuteAnimationListener implements Animation.AnimationListener {
    final AutoMyFragment fragment;
    final ImageView loadingView;
    final View itemView;
    final View maskView;

    ExecuteAnimationListener(AutoMyFragment fragment, ImageView loadingView, View itemView, View maskView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.itemView = itemView;
        this.maskView = maskView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both steps go through the fragment's shared handler, so its removeCallbacksAndMessages
        // in onDestroy cancels them if the screen is destroyed first.
        fragment.handler.post(() -> {
            loadingView.clearAnimation();
            loadingView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);

            fragment.handler.postDelayed(() -> {
                // Any exception while hiding the mask or enabling the item is printed rather than
                // thrown on the main thread.
                try {
                    maskView.setVisibility(View.GONE);


                    itemView.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500);
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        LogUtils.debug(fragment.tag, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LogUtils.debug(fragment.tag, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
        itemView.setEnabled(false);
    }
}
