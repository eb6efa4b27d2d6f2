/*
 * Static helpers for the app's UI code, in four groups: color conversion between a 12-digit hex
 * device form, HSL-style triples and RGB; file-size text plus cache deletion and sizing; cache-key
 * builders; and small UI and settings helpers. The color path runs hexToRgbFloats with
 * hueToChannel one way, and rgbToHsv followed by hsbToScaledInts or hsbToHexString the other way,
 * with each 16-bit field scaled against 0xffff. Most key builders read the current server URL,
 * home id or user id from SYSdk at call time, so a key changes when the user switches server, home
 * or account. The class holds no fields, so nothing carries over between calls.
 */
package com.dradafen.iot.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.Md5Utils;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.PermissionItem;

public class CommonUtil {

    public static EventMessage createColorHolder(int color) {
        return new EventMessage(color);
    }

    /**
     * 将12位16进制的(h,s,l)转换为r,g,b
     *
     * @return r,g,b
     */
    public static float[] hexToRgbFloats(String hex) {
        // Returns {0,0,0} unless hex is exactly 12 characters long; each 4-digit field is parsed
        // as hex, so a non-hex digit throws NumberFormatException to the caller.
        float[] rgbFloats = new float[3];
        if (hex != null && hex.length() == 12) {
            String hPart = hex.substring(0, 4);
            String sPart = hex.substring(4, 8);
            String vPart = hex.substring(8);

            // Integer math scales hue to 0-360 and the other two fields to 0-255, truncating; for
            // example "8000ffff8000" gives h = 32768*360/65535 = 180, s = 255 and v = 127.
            int[] hsv = {
                    Integer.parseInt(hPart, 16) * 360 / 0xffff,
                    Integer.parseInt(sPart, 16) * 255 / 0xffff,
                    Integer.parseInt(vPart, 16) * 255 / 0xffff
            };

            int h = hsv[0];
            int s = hsv[1];
            int v = hsv[2];

            float r, g, b;
            // Zero saturation means grey: every channel takes the third value.
            if (s == 0) {
                r = g = b = v;
            } else {
                float m2;

                float sf = s;

                // m2 is the upper level of an HSL-style conversion on a 0-255 scale with 256 as
                // the unit; for the example above, 127*(256+255)/256 ≈ 253.5 and m1 = 2*127 -
                // 253.5 ≈ 0.5.
                if (v < 128) {
                    m2 = v * (256 + sf) / 256;

                } else {
                    m2 = v + sf - (sf * v / 256);
                }

                if (m2 > 255) {
                    m2 = Math.round(m2);

                }
                // Any m2 above 254 ends up as exactly 255.
                if (m2 > 254) {
                    m2 = 255;
                }
                float m1 = 2 * v - m2;

                // Red, green and blue sample the same hue curve 120 degrees apart; for h = 180
                // this gives r ≈ 0.5, g ≈ 253.5 and b ≈ 253.5, which is a cyan.
                r = hueToChannel(m1, m2, h + 120);
                g = hueToChannel(m1, m2, h);
                b = hueToChannel(m1, m2, h - 120);

            }

            // Clamp each channel into 0-255 before it is stored.
            if (r < 0) {
                r = 0;
            }
            if (r > 255) {
                r = 255;
            }
            if (g < 0) {
                g = 0;
            }
            if (g > 255) {
                g = 255;
            }
            if (b < 0) {
                b = 0;
            }
            if (b > 255) {
                b = 255;
            }
            rgbFloats[0] = r;
            rgbFloats[1] = g;
            rgbFloats[2] = b;

        }
        return rgbFloats;
    }

    /**
     * Passes the three inputs to rgbToHsv as r, g, b on a 0-255 scale, then rescales hue from
     * 0-360 and the other two values from 0-255 onto 0-65535, truncating; {255,0,0} gives {0,
     * 65535, 32767}.
     */
    public static int[] hsbToScaledInts(float[] hsb) {
        int[] scaledColor = new int[3];

        float[] values = rgbToHsv(hsb[0], hsb[1], hsb[2]);
        scaledColor[0] = (int) (values[0] / 360.0f * 65535.0f);
        scaledColor[1] = (int) (values[1] / 255.0f * 65535.0f);
        scaledColor[2] = (int) (values[2] / 255.0f * 65535.0f);

        return scaledColor;
    }

    /**
     * Uses the same scaling as hsbToScaledInts, then writes each value as 4 lowercase hex digits;
     * {255,0,0} becomes "0000ffff7fff", which hexToRgbFloats turns back into about (253.5, 0.5,
     * 0.5).
     */
    public static String hsbToHexString(float[] hsb) {
        int[] scaledColor = new int[3];

        float[] values = rgbToHsv(hsb[0], hsb[1], hsb[2]);
        scaledColor[0] = (int) (values[0] / 360.0f * 65535.0f);
        scaledColor[1] = (int) (values[1] / 255.0f * 65535.0f);
        scaledColor[2] = (int) (values[2] / 255.0f * 65535.0f);

        StringBuilder hexBuilder = new StringBuilder();
        for (int cmd : scaledColor) {
            String hexCmd = String.format(Locale.ENGLISH, "%04x", cmd);
            hexBuilder.append(hexCmd);
        }
        return hexBuilder.toString();
    }

    /**
     * The third result is the lightness (max+min)/2 and saturation follows the HSL formula with
     * 256 as the unit; the inputs and these two outputs are on a 0-255 scale, and hue is in
     * degrees within [0,360).
     */
    public static float[] rgbToHsv(float r, float g, float b) {
        float h;
        float s;
        float v;
        float min = Math.min(r, Math.min(b, g));
        float max = Math.max(r, Math.max(b, g));
        float sum = max + min;
        float dif = max - min;
        float half = sum / 2;
        float rawSaturation;
        // Grey input: hue and saturation are 0, and the third value is the shared channel level.
        if (dif == 0) {
            h = s = 0;
            v = max;
        } else {
            // Lightness below half the range divides by max+min, otherwise by 512-max-min; pure
            // red (255,0,0) has half = 127.5, so the result is 256*255/255 = 256, which is later
            // capped.
            if (half < 128) {
                rawSaturation = 256 * dif / sum;
            } else {
                rawSaturation = 256 * dif / (512 - max - min);
            }
            // Each tmp value is 180 plus 60 times that channel's distance from max over the
            // spread, and their differences give the offset inside the sector of the largest
            // channel; for red, tmpB - tmpG = 240 - 240 = 0.
            float tmpR = (360 * dif / 2 + (max - r) * 360 / 6) / dif;
            float tmpG = (360 * dif / 2 + (max - g) * 360 / 6) / dif;
            float tmpB = (360 * dif / 2 + (max - b) * 360 / 6) / dif;

            if (r == max) {
                h = tmpB - tmpG;
            } else if (g == max) {
                h = 120 + tmpR - tmpB;
            } else if (b == max) {
                h = 240 + tmpG - tmpR;
            } else {
                h = 0;
            }
            // Wrap hue once into [0,360).
            h = h < 0 ? 360 + h : h;
            h = h >= 360 ? h - 360 : h;

            // Both values are capped at 255, so pure red's saturation of 256 becomes 255.
            half = half >= 256 ? 255 : half;
            rawSaturation = rawSaturation >= 256 ? 255 : rawSaturation;
            s = rawSaturation;
            v = half;
        }
        return new float[]{h, s, v};
    }

    /**
     * Standard HSB to RGB conversion. Only the fractional part of hue is used, so 1.0 and 0.0 both
     * mean red; saturation and brightness are 0-1 and the output channels are 0-255 floats. Hue
     * 0.5 with s = b = 1 gives h = 3, f = 0, p = 0 and q = 1, so case 3 yields (0, 255, 255).
     */
    public static float[] hsbToRgb(float hue, float saturation, float brightness) {
        float red = 0, green = 0, blue = 0;
        if (saturation == 0) {
            red = green = blue = brightness * 255.0f;
        } else {
            float h = (hue - (float) Math.floor(hue)) * 6.0f;
            float f = h - (float) Math.floor(h);
            float p = brightness * (1.0f - saturation);
            float q = brightness * (1.0f - saturation * f);
            float t = brightness * (1.0f - (saturation * (1.0f - f)));
            // (int) h picks one of six 60-degree sectors; within each sector, p sets the lowest
            // channel and t or q sets the rising or falling one.
            switch ((int) h) {
                case 0:
                    red = (brightness * 255.0f);
                    green = (t * 255.0f);
                    blue = (p * 255.0f);
                    break;
                case 1:
                    red = (q * 255.0f);
                    green = (brightness * 255.0f);
                    blue = (p * 255.0f);
                    break;
                case 2:
                    red = (p * 255.0f);
                    green = (brightness * 255.0f);
                    blue = (t * 255.0f);
                    break;
                case 3:
                    red = (p * 255.0f);
                    green = (q * 255.0f);
                    blue = (brightness * 255.0f);
                    break;
                case 4:
                    red = (t * 255.0f);
                    green = (p * 255.0f);
                    blue = (brightness * 255.0f);
                    break;
                case 5:
                    red = (brightness * 255.0f);
                    green = (p * 255.0f);
                    blue = (q * 255.0f);
                    break;
            }
        }
        return new float[]{red, green, blue};
    }

    //将rgb转换为h,s,b
    //解析结果h,s,b均为(0-1)，保留两位小数
    public static float[] rgbToHsb(float red, float green, float blue, float[] hsb) {
        float hue, saturation, brightness;
        // A caller may pass in an array to reuse; with null a new one is allocated, and the filled
        // array is returned in either case.
        if (hsb == null) {
            hsb = new float[3];
        }
        float cmax = (red > green) ? red : green;
        if (blue > cmax) {
            cmax = blue;
        }
        float cmin = (red < green) ? red : green;
        if (blue < cmin) {
            cmin = blue;
        }

        // Brightness is max/255 and saturation is the spread over max; black gets saturation 0 so
        // that nothing divides by zero.
        brightness = cmax / 255.0f;
        if (cmax != 0) {
            saturation = (cmax - cmin) / cmax;
        } else {
            saturation = 0;
        }
        if (saturation == 0) {
            hue = 0;
        } else {
            // Hue is first computed in sixths, where each c value is that channel's distance from
            // max over the spread; (255,0,0) gives 1 - 1 = 0, and (0,0,255) gives 4 + 1 - 1 = 4,
            // which becomes 4/6.
            float redc = (cmax - red) / (cmax - cmin);
            float greenc = (cmax - green) / (cmax - cmin);
            float bluec = (cmax - blue) / (cmax - cmin);
            if (red == cmax) {
                hue = bluec - greenc;
            } else if (green == cmax) {
                hue = 2.0f + redc - bluec;
            } else {
                hue = 4.0f + greenc - redc;
            }
            hue = hue / 6.0f;
            // Hue goes negative when red is max and green is below blue; adding 1 wraps it into
            // [0,1).
            if (hue < 0) {
                hue = hue + 1.0f;
            }
        }
        // The unrounded values are logged through LogUtils and also printed to standard output.
        String hsbContent = "hue=" + hue + " saturation=" + saturation + " brightness=" + brightness;
        LogUtils.debug("h s b =", hsbContent);
        System.out.println("tag=h s b =content=" + hsbContent);
        // Rounds to two decimals by adding 0.5 and truncating, so 4/6 becomes 0.67.
        hsb[0] = ((int) (hue * 100 + 0.5f)) / 100.0f;

        // Near full brightness, a saturation below 0.02 is truncated instead of rounded, so 0.015
        // becomes 0.01 rather than 0.02.
        if (brightness > 0.99d && saturation < 0.02) {
            hsb[1] = ((int) (saturation * 100)) / 100.0f;
        } else {
            hsb[1] = ((int) (saturation * 100 + 0.5f)) / 100.0f;
        }

        // When brightness and saturation are both above 0.99, brightness is rounded with 0.6, so
        // 0.994 gives 99.4 + 0.6 = 100, i.e. 1.0, where plain rounding would give 0.99.
        if (brightness > 0.99d && saturation > 0.99) {
            hsb[2] = ((int) (brightness * 100 + 0.6f)) / 100.0f;
        } else {
            hsb[2] = ((int) (brightness * 100 + 0.5f)) / 100.0f;
        }

        return hsb;
    }

    /**
     * Delegates to Android's Color.colorToHSV, so hue here is in degrees 0-360 while saturation
     * and value are 0-1, unlike the 0-1 hue returned by rgbToHsb.
     */
    public static float[] colorToHsb(int color) {
        float[] floatArray = new float[3];
        android.graphics.Color.colorToHSV(color, floatArray);
        return floatArray;
    }

    /**
     * Piecewise hue curve for hexToRgbFloats. After a single shift of 360 into [0,360), it ramps
     * from m1 to m2 over 0-60, holds m2 up to 180, ramps back down to 240 and stays at m1 beyond
     * that; h = 30 gives the midpoint of m1 and m2.
     */
    public static float hueToChannel(float m1, float m2, float h) {
        if (h < 0) {
            h += 360;
        }
        if (h >= 360) {
            h -= 360;
        }
        if (h < 60) {
            m1 = m1 + (m2 - m1) * h / 60;
        } else {
            if (h < 180) {
                m1 = m2;
            } else {
                if (h < 240) {
                    m1 = m1 + (m2 - m1) * (240 - h) / 60;
                }
            }
        }
        return m1;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(double fileS) {
        // fileS is a byte count and anything under 1 MB stays in KB, with two decimals rounded
        // half-up; 100 bytes give "0.10KB" and 1536 bytes give "1.50KB".
        double kiloByte = fileS / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal value
            // instead of the exact binary double.
            BigDecimal b = new BigDecimal(Double.toString(kiloByte));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(megaByte));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal b = new BigDecimal(Double.toString(gigaByte));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal a = new BigDecimal(teraByte);
        return a.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 清除自身缓存数据
     */
    public static void clearAppCache(Context context) {
        // The cache directory itself is removed as well, because deleteRecursively ends by
        // deleting the directory it was given; its boolean result is ignored here.
        File file = context.getCacheDir();
        deleteRecursively(file);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     */
    private static boolean deleteRecursively(File dir) {
        // b starts as dir != null, but the &= below still calls dir.isDirectory(), so a null dir
        // throws and the catch returns false.
        boolean b = (true & (null != dir));
        try {
            if ((b &= dir.isDirectory())) {
                String[] children = dir.list();

                // Children are deleted depth-first, and the walk stops at the first failure,
                // leaving the remaining entries in place; a null listing throws and is caught as
                // false.
                for (int i = 0; i < children.length; i++) {
                    b = deleteRecursively(new File(dir, children[i]));
                    if (!b) {
                        return false;
                    }
                }
            }
            // Reached for plain files and for directories whose children are already gone, since
            // delete() fails on a non-empty directory.
            return dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 取得目录大小
     */
    public static long getDirSize(File dir) throws Exception {
        // File lengths are summed recursively; any exception, such as a null listFiles() result,
        // is caught, and the sum gathered so far is returned instead of being thrown.
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 取得目录大小的文本
     */
    public static String getDirSizeText(File dir) throws Exception {
        // For example, a directory holding 1536 bytes reads "1.50KB".
        return CommonUtil.formatFileSize(CommonUtil.getDirSize(dir));
    }

    /**
     * 解析23:53
     */
    private static int parseTimeToMinutes(String time) {
        // Expects "HH:mm", so "23:53" gives 23*60 + 53 = 1433; a null string, a missing colon or a
        // non-number is caught and yields 0.
        int minutes = 0;
        try {
            int hours = Integer.parseInt(time.split(":")[0]) * 60;
            int second = Integer.parseInt(time.split(":")[1]);
            minutes = hours + second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * 比较时间，返回相差分钟
     */
    public static int compareTimeStrings(String dTimeStr, String sTimeStr) {
        // The result is the first time minus the second in minutes; "22:00" against "06:00" gives
        // 1320 - 360 = 960.
        int dTimeMinutes = parseTimeToMinutes(dTimeStr);
        int sTimeMinutes = parseTimeToMinutes(sTimeStr);
        return dTimeMinutes - sTimeMinutes;
    }

    public static String getDeviceLoadingFlagKey(int deviceId) {
        return AppHelper.concat("data_device_need_show_loading_flag", deviceId);
    }


    /**
     * Keys of this shape are built by AppHelper from a prefix, the server-URL hash and the user
     * id, so each server and account gets its own cached entry.
     */
    public static String getSharedKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("shared"), getServerUrlHash(), userId);
    }

    public static String getSharedMemberKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("shared_member"), getServerUrlHash(), userId);
    }

    /**
     * Built from the user name, a fixed name and the server-URL hash; the key is also logged under
     * the tag CacheKeys.
     */
    public static String getLoginRememberKey(String userName) {
        String key = AppHelper.buildString(userName, "data_login_is_remember_password").append(getServerUrlHash()).toString();
        LogUtils.debug("CacheKeys", AppHelper.buildString("getLoginRememberCacheKey() called with: key = [", key, "]  url=[").append(getServerUrlHash()).append("]").toString());
        return key;
    }

    public static String getLoginSecretKey(String userName) {
        return AppHelper.buildString(userName, "data_login_secret").append(getServerUrlHash()).toString();
    }

    /**
     * This key is a constant that does not depend on server or user; the call only logs it before
     * returning it.
     */
    public static String getUserAccountCacheKey2() {
        AppHelper.logMessage("getUserAccountCacheKey() called with: key = [", "data_user_account_cache", "] ", "CacheKeys");
        return "data_user_account_cache";
    }

    public static String getEzAccessTokenKey(int resId) {
        return AppHelper.concat("data_ez_access_token_bean", resId);
    }

    public static String getFeedbackKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("feedback"), getServerUrlHash(), userId);
    }

    public static String getFeedbackPairKey(int homeId, int userId) {
        // The home id and the user id are appended one after the other with no separator.
        return AppHelper.newBuilder("feedback").append(getServerUrlHash()).append(homeId).append(userId).toString();
    }

    /**
     * The server-URL hash and the current language tag are hashed together, so cached question
     * lists differ by both server and language.
     */
    public static String getQuestionListKey() {
        String url = getServerUrlHash();
        String language = LanguageUtils.getLanguageTag(App.getInstance());
        return AppHelper.newBuilder("question_list").append(Md5Utils.md5(url + language)).toString();
    }

    /**
     * The server URL is read from SYSdk on every call, so every key built from this hash follows a
     * server switch.
     */
    private static String getServerUrlHash() {
        return Md5Utils.md5(SYSdk.getResourceManager().getCurrentServerUrl());
    }

    public static String getBindKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("bind"), getServerUrlHash(), userId);
    }

    public static String getBindKeyWithType(int userId, int type) {
        // The type number sits right after "bind", so type 2 starts the key with "bind2".
        return AppHelper.appendToString(new StringBuilder().append("bind").append(type), getServerUrlHash(), userId);
    }

    public static String getUserAutoCacheKey() {
        // Scoped by server, current home and user, with an underscore between the home id and the
        // user id; all of these are read from the SYSdk cache on each call.
        return AppHelper.newBuilder("uauto").append(getServerUrlHash()).append(SYSdk.getCacheInstance().getCurrentHomeId()).append("_").append(SYSdk.getCacheInstance().getUserId()).toString();
    }

    public static String getUhmAutoKey() {
        return AppHelper.newBuilder("uhmauto").append(getServerUrlHash()).append(SYSdk.getCacheInstance().getCurrentHomeId()).append("_").append(SYSdk.getCacheInstance().getUserId()).toString();
    }

    public static String getMusicWisdomKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("music_wisdom"), getServerUrlHash(), userId);
    }

    public static String getDelayAutoKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("dauto"), getServerUrlHash(), userId);
    }

    public static String getThirdServiceCacheKey() {
        return AppHelper.newBuilder("data_third_service_cache").append(getServerUrlHash()).toString();
    }

    public static String getCustomSceneKey(int groupId, int sceneId) {
        // Not scoped by server or user; an underscore separates the two ids, so group 1 and scene
        // 23 give "data_device_custom_scene_cache1_23".
        return "data_device_custom_scene_cache" + groupId + "_" + sceneId;
    }

    public static String getEdgeKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("edge"), getServerUrlHash(), userId);
    }

    public static String getEdgeCurrentKey() {
        return AppHelper.newBuilder("edge_current").append(getServerUrlHash()).toString();
    }

    public static String getGroupSkipKey(int groupId, int sceneId) {
        // Starts with the current user id, so the same group and scene give a different key for
        // each account.
        return SYSdk.getCacheInstance().getUserId() + "DATA_GROUP_SKIP" + groupId + "_" + sceneId;
    }

    public static String getGroupSceneKey(int groupId, int deviceId) {
        return "data_device_group_scene_cache" + groupId + "_" + deviceId;
    }

    public static String getGroupStateKey(int groupId) {
        return AppHelper.concat("data_group_state_cache", groupId);
    }

    public static String getGroupOnOffKey(int groupId) {
        return AppHelper.concat("data_group_onff_cache", groupId);
    }

    public static String getCountdownKey(int userId) {
        return AppHelper.concat("data_countdown_cache", userId);
    }

    public static String getProductItemKey(String typeId, String productId) {
        // The server hash, product id and type id are concatenated and hashed again as a single
        // string.
        return AppHelper.newBuilder("data_product_item_cache").append(Md5Utils.md5(getServerUrlHash() + productId + typeId)).toString();
    }

    public static int getWeekDayIndex() {
        // Calendar counts Sunday as 1 through Saturday as 7; after subtracting 1, the table maps
        // Sunday to 7 and Monday to Saturday to 1 to 6, so Wednesday (4) gives index 3 and returns
        // 3.
        int[] weekDays = {7, 1, 2, 3, 4, 5, 6};
        Calendar calendar = Calendar.getInstance();
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[weekDay < 0 ? 0 : weekDay];
    }

    public static int parseRepeatBits(String repeat) {
        // Null or empty means a one-off timer; otherwise the string is read as binary, so
        // "1111100" gives 124, and any digit other than 0 or 1 throws NumberFormatException.
        if (TextUtils.isEmpty(repeat)) {
            return TimeInfo.REPEAT_ONCE;
        }
        return Integer.parseInt(repeat, 2);
    }

    public static String getDeviceVersionKey(int userId) {
        return AppHelper.concat("data_device_version_cache", userId);
    }

    public static String getIrTypeListKey(int userId) {
        return AppHelper.appendToString(AppHelper.newBuilder("ir_type_list"), getServerUrlHash(), userId);
    }

    public static String getPowerSettingKey(int id) {
        // Setting keys combine the current home id and the device id with no separator and no
        // server hash.
        return AppHelper.newBuilder("setting_power").append(SYSdk.getCacheInstance().getCurrentHomeId()).append(id).toString();
    }

    public static String getSlowOnSettingKey(int id) {
        return AppHelper.newBuilder("setting_slow_on").append(SYSdk.getCacheInstance().getCurrentHomeId()).append(id).toString();
    }

    public static String getSlowOffSettingKey(int id) {
        return AppHelper.newBuilder("setting_slow_off").append(SYSdk.getCacheInstance().getCurrentHomeId()).append(id).toString();
    }

    public static String formatTimeBean(TimeInfo.TimeBean time) {
        // Each field is padded with TimeUtils.padZero and joined by a colon, the form that
        // compareTimeStrings parses.
        int hour = time.getHour();
        int min = time.getMin();
        return TimeUtils.padZero(hour) + ":" + TimeUtils.padZero(min);
    }

    public static String getEffectiveTimeText(WisdomEffectiveTime effectiveTime) {
        // Types 1 to 3 map to fixed strings, and a type outside 1 to 4 yields an empty string.
        if (effectiveTime == null) {
            return App.getInstance().getResources().getString(R.string.common_clock_page_un_set);
        } else if (effectiveTime.getType() == 1) {
            return App.getInstance().getResources().getString(R.string.scene_effect_time_type1);
        } else if (effectiveTime.getType() == 2) {
            return App.getInstance().getResources().getString(R.string.scene_effect_time_type2);
        } else if (effectiveTime.getType() == 3) {
            return App.getInstance().getResources().getString(R.string.scene_effect_time_type3);
        } else if (effectiveTime.getType() == 4) {
            String startTime = formatTimeBean(effectiveTime.getStartInfo());
            String endTime = formatTimeBean(effectiveTime.getEndInfo());
            // A start that is not earlier than the end, including equal times, is shown as running
            // into the next day; 22:00 to 06:00 gives a difference of 960, so the next-day label
            // goes before the end time.
            if (compareTimeStrings(startTime, endTime) < 0) {
                return formatTimeBean(effectiveTime.getStartInfo()) + "-" + formatTimeBean(effectiveTime.getEndInfo());
            } else {
                return AppHelper.buildString(startTime, "-").append(App.getInstance().getString(R.string.scene_effect_time_next_day)).append(endTime).toString();
            }
        }
        return "";
    }

    /**
     * Only items flagged isNeedShowSettingDialog are listed: their names are joined with the
     * ideographic comma and followed by the cancel text. No dialog appears when no item is
     * flagged, and any exception is caught and printed.
     */
    public static void showPermissionSettingDialog(List<PermissionItem> permissions, Activity activity) {
        try {
            String cancelMsg = App.getInstance().getString(R.string.x0213);
            StringBuffer permissionMessage = new StringBuffer();
            boolean isNeedShowNeverAskAgainDialog = false;
            List<PermissionItem> neverAskAgainPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                if (permissions.get(i).isNeedShowSettingDialog) {
                    neverAskAgainPermissionList.add(permissions.get(i));
                    isNeedShowNeverAskAgainDialog = true;
                }
            }
            for (int i = 0; i < neverAskAgainPermissionList.size(); i++) {
                permissionMessage.append(neverAskAgainPermissionList.get(i).PermissionName);
                if (i != neverAskAgainPermissionList.size() - 1) {
                    permissionMessage.append("、");
                }
            }

            permissionMessage.append(cancelMsg);
            if (isNeedShowNeverAskAgainDialog) {
                AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(activity, permissionMessage.toString(), new PermissionSettingListener(activity));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A device without a Bluetooth adapter reports false.
     */
    public static boolean isBluetoothEnabled() {
        boolean bluetoothOpened = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothOpened = bluetoothAdapter.isEnabled();
        }
        return bluetoothOpened;
    }

    /**
     * 打开应用通知设置页，失败时打开应用详情页
     */
    public static void openNotificationSettings(Activity activity, View view) {
        try {
            // Opens the app's notification settings with package extras under both the platform
            // key and the app_package/app_uid pair. If no activity handles the intent,
            // startActivity throws and the catch opens the app details page instead.
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
