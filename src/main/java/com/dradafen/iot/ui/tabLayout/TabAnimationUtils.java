/*
 * Shared helpers for tab animation: a single fast-out-slow-in interpolator, and integer
 * interpolation between two values.
 */
package com.dradafen.iot.ui.tabLayout;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class TabAnimationUtils {
    static final Interpolator INTERPOLATOR;

    static {
        new LinearInterpolator();
        INTERPOLATOR = new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
    }

    /**
     * Rounds the scaled difference before adding the start. Example: lerp(10, 20, 0.25f) gives
     * round(2.5) + 10 = 13. A fraction outside 0–1 extrapolates beyond the two ends.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
