package com.lorretra.applib.utils;

import android.content.Context;

/**
 * Short name kept by a caller (BleTopLightManifest) for removing a stored setting; b is
 * SPUtil.remove.
 */
public class f {

    public static void b(Context context, String key) {
        SPUtil.remove(context, key);
    }
}
