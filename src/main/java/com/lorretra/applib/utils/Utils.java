/*
 * The same dp conversion as ScreenUtils, through DensityUtils.dpToPx.
 */
package com.lorretra.applib.utils;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
