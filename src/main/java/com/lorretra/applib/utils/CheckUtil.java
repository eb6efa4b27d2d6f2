package com.lorretra.applib.utils;

public class CheckUtil {

    /**
     * Pads text with leading zeros to length digits: ("FF", 4) gives "00FF". Longer text is
     * returned as it is.
     */
    public static String checkStringDigit(String text, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }

    public static String checkStringDigitHead(String text, int length) {
        return checkStringDigit(text, length);
    }
}
