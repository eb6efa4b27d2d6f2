package com.google.zxing.client.android;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the capture library's DecodeFormatManager (a customised ZXing Android capture
 * library, not served by any registry): the formats a scan request asks for in its SCAN_FORMATS
 * extra, comma-separated BarcodeFormat names. Null when it names none, meaning every format.
 */
public final class DecodeFormatManager {

    private DecodeFormatManager() {
    }

    public static Set<BarcodeFormat> parseDecodeFormats(Intent intent) {
        String formats = intent.getStringExtra("SCAN_FORMATS");
        if (formats == null) {
            return null;
        }
        Set<BarcodeFormat> set = EnumSet.noneOf(BarcodeFormat.class);
        for (String name : formats.split(",")) {
            try {
                set.add(BarcodeFormat.valueOf(name.trim()));
            } catch (IllegalArgumentException e) {
                // An unknown name is left out.
            }
        }
        return set.isEmpty() ? null : set;
    }
}
