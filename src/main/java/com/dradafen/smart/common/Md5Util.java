/*
 * Computes MD5 digests of strings as uppercase hexadecimal, with a helper that keeps the middle
 * sixteen characters.
 */
package com.dradafen.smart.common;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Util {

    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String toHex(byte bytes[]) {

        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Maps the signed byte into 0..255 before splitting it into two hex digits: byte -1
            // becomes 255, high 15 and low 15, so ff.
            int num = bytes[i] < 0 ? bytes[i] + 256 : bytes[i];
            int high = num / 16;
            int low = num % 16;
            ret.append(HEX_DIGITS[high] + HEX_DIGITS[low]);
        }
        return ret.toString();
    }

    //    MD5 加密算法从32位取中间16位 ；
    public static final String md5Half(String pwd) throws NoSuchAlgorithmException {

        String result = "";

        if (!TextUtils.isEmpty(pwd)) {
            //32位
            String md5 = md5(pwd);

            // Keeps characters 8 to 23 of the 32-character digest, so the result is 16 uppercase
            // hex characters. A null or empty input returns an empty string.
            result = md5.substring(8, 24);
        }

        return result;

    }

    public static String md5(String str) {
        String digest = null;
        try {
            digest = new String(str);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8 bytes, so a given string gives the same digest whatever
            // the device's default charset.
            byte[] bs = messageDigest.digest(digest.getBytes("utf-8"));
            digest = Md5Util.toHex(bs);
        } catch (Exception e) {
            // 出错时返回原字符串的大写形式
        }
        return digest.toUpperCase();
    }

}
