/*
 * Eases animations along a piecewise curve scaled so input 1 maps to 1: scale is about 1.00058,
 * offset about 0, and input 0 gives 0.
 */
package com.scwang.smartrefresh.layout.util;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private static final float scale;
    private static final float offset;
    static {
        scale = 1f / computeElastic(1);
        offset = 1f - scale * computeElastic(1);
    }
    // 前段按指数减速，后段从 1/e 平滑过渡到 1
    private static float computeElastic(float pct) {
        // At pct 0.125, where pct2 is 1, both branches give 1/e, about 0.3679, so the curve is
        // continuous.
        final float pct2 = pct * 8;
        return (pct2 < 1) ? pct2 + -1 * (1 - (float)Math.exp(-pct2)) : (1f - (float)Math.exp(1-pct2)) * 0.63212055f + 0.36787945f;
    }
    @Override
    public float getInterpolation(final float pct) {
        final float value = scale * computeElastic(pct);
        return value > 0.0f ? value + offset : value;
    }
}
