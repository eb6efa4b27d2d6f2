package com.videogo.util;

import android.content.Context;

/**
 * Stand-in for the camera open SDK's helpers (com.videogo.util.Utils): only dip2px.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
