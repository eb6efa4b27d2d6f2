/*
 * Drives the controls around the recommendation loading animation. The action button is disabled
 * while the animation runs. When it ends, the fragment's delayHandler swaps the icon for a success
 * image, and 500 ms later it hides the loading view and enables the button again. A repeat only
 * logs.
 */
package com.dradafen.iot.view.auto.recommend;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;

class RecommendLoadingAnimListener implements Animation.AnimationListener {
     final ImageView imageView;
     final View loadingView;
     final View actionButton;
     final LDWSAutoRecommendFragment fragment;


RecommendLoadingAnimListener(LDWSAutoRecommendFragment fragment, ImageView imageView, View actionButton, View loadingView){
     this.fragment = fragment;
     this.imageView = imageView;
     this.actionButton = actionButton;
     this.loadingView = loadingView;
}
    @Override
    public void onAnimationStart(Animation animation) {
        LogUtils.debug(fragment.tag, "onAnimationStart() called with: animation = [" + animation + "]" + imageView);
        actionButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Handler delayHandler = fragment.delayHandler;
        ImageView imageView = this.imageView;
        View loadingView = this.loadingView;
        View actionButton = this.actionButton;
        delayHandler.post(() -> {
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
            // Because of this 500 ms delay the success image stays on screen before the overlay
            // disappears; an exception thrown while touching the views is caught and printed here.
            fragment.delayHandler.postDelayed(() -> {
                try {
                    loadingView.setVisibility(View.GONE);
                    actionButton.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500);
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        LogUtils.debug(fragment.tag, "onAnimationRepeat() called with: animation = [" + animation + "]" + imageView);
    }
}
