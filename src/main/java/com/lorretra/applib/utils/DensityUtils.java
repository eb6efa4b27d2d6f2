package com.lorretra.applib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * Width in dp the layouts are drawn for; adaptScreen scales every screen to it.
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * Pixels for dp at the context's density, rounded: 50 dp at density 2.0 gives 100.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Sets the activity's density so the screen width is DESIGN_WIDTH_DP dp wide; text keeps its
     * ratio to the system font scale.
     */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
