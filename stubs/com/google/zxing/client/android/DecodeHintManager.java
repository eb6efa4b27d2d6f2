package com.google.zxing.client.android;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the capture library's DecodeHintManager (a customised ZXing Android capture
 * library, not served by any registry): decode hints a scan request carries as extras named after
 * DecodeHintType, a boolean for flag hints and a string for the others. Null when there are none.
 */
public final class DecodeHintManager {

    private DecodeHintManager() {
    }

    public static Map<DecodeHintType, ?> parseDecodeHints(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        for (DecodeHintType type : DecodeHintType.values()) {
            Object value = extras.get(type.name());
            if (value == null) {
                continue;
            }
            if (type.getValueType() == Void.class || type.getValueType() == Boolean.class) {
                if (Boolean.TRUE.equals(value)) {
                    hints.put(type, Boolean.TRUE);
                }
            } else if (type.getValueType() == String.class && value instanceof String) {
                hints.put(type, value);
            }
        }
        return hints.isEmpty() ? null : hints;
    }
}
