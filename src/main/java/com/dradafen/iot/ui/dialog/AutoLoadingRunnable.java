/*
 * Delayed reset posted by the auto-center item click handler. It re-enables the item view, stops
 * the spinner animation and shows the success icon. It also hides the overlay mask when one was
 * given. Any exception during the reset is caught and printed.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

class AutoLoadingRunnable implements Runnable {
    final View view;
    final ImageView imageView;
    final View overlayView;

    AutoLoadingRunnable(AlertAutoCenterDialog dialog, View view, ImageView imageView, View overlayView) {
        this.view = view;
        this.imageView = imageView;
        this.overlayView = overlayView;
    }

    public void run() {
        try {
            view.setEnabled(true);
            AppHelper.isFeatureV();
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
            // Only the overlay gets a null check. The other two views are used directly.
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
