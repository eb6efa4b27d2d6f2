package com.dradafen.iot.common;

import android.content.Context;

/**
 * Older name for NetworkStatusUtil; both checks ask whether the active network is connected.
 */
public class NetStatusUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkStatusUtil.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkStatusUtil.isNetworkConnected(context);
    }
}
