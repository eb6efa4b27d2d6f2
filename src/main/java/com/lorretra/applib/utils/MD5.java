package com.lorretra.applib.utils;

import com.dradafen.smart.common.Md5Util;

public class MD5 {

    /**
     * Uppercase hex MD5 of the UTF-8 text (Md5Util.md5).
     */
    public static String MD5Encode(String text) {
        return Md5Util.md5(text);
    }
}
