/*
 * Reports whether the device's active network is connected, and logs the answer on every call.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorretra.applib.utils.LogUtil;

public class NetworkStatusUtil {

    /**
     * 判断app网络是否可以
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        Object service = context.getSystemService("connectivity");
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        // getActiveNetworkInfo returns null when there is no default network; the
        // NullPointerException that follows is caught and leaves flag false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) service).getActiveNetworkInfo();
        boolean flag = false;
        try {
           flag = activeNetworkInfo.isConnected();
        }catch (Exception e){
        }
        LogUtil.d("MicroMsg.NetStatusUtil", "app Network isConnected() = [" + flag + "]");
        return flag;
    }
}
