package com.dradafen.iot.ui.tabLayout;

import a.e.a.a.a_2;
import a.e.a.a.b_2;
import a.e.a.a.c_2;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class TabAnimationUtils {
    static final Interpolator INTERPOLATOR;

    static {
        new LinearInterpolator();
        INTERPOLATOR = new b_2();
        new a_2();
        new c_2();
        new DecelerateInterpolator();
    }

    /**
     * Linear blend rounded to int. For example lerp(10, 20, 0.25f) gives round(2.5) + 10 = 13.
     * Fractions outside 0 to 1 go past the ends.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
