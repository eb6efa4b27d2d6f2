package com.dradafen.iot.helper;

import java.util.Locale;

/**
 * String.format with an explicit locale, so numbers sent to devices never use the user's digits
 * or decimal separator.
 */
public class FormatHelper {

    public static String format(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }

    public static String formatLocale(Locale locale, String format, Object... args) {
        return format(locale, format, args);
    }
}
