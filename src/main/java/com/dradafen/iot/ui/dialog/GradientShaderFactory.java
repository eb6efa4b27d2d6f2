/*
 * Supplies a ShapeDrawable with a diagonal linear gradient from its top-left to its bottom-right
 * corner, using the colours and stops in ProgressColorMap. The dialog passed to the constructor is
 * not kept.
 */
package com.dradafen.iot.ui.dialog;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.dradafen.iot.ui.ProgressColorMap;

 class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
     GradientShaderFactory(ColorfulLightSingeModeParamsDialog colorfulLightSingeModeParamsDialog) {
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0.0f, 0.0f, (float) width, (float) height, ProgressColorMap.GRADIENT_COLORS, ProgressColorMap.GRADIENT_POSITIONS, Shader.TileMode.REPEAT);
    }
}
