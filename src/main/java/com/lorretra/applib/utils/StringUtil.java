/*
 * Builds short strings: a two-digit, zero-padded number through TimeUtil.zero, and random letters
 * and digits drawn with SecureRandom.
 */
package com.lorretra.applib.utils;

import java.security.SecureRandom;

public class StringUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Two digits for 0..9: 5 gives "05".
     */
    public static String getLengthFormat(int value) {
        return TimeUtil.zero(value);
    }

    /**
     * length random letters and digits.
     */
    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the 62 in CHARS, each with the same chance; a length of
            // 0 gives "".
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
