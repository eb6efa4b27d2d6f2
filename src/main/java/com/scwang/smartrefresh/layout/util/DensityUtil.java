package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * 屏幕密度换算类
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        // Uses the system display density, not the density of an app Context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 10dp at density 2.75 gives 27.5, returned as 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2dp(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return  (pxValue / scale) ;
    }

}
