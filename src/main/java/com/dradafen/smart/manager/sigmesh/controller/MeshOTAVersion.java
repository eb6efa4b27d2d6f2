/*
 * Decides whether a firmware version string is older than a target version, to tell if an OTA
 * update is due. The one-argument isHaveOTA takes the target from the last entry of otaTargetList
 * and hands it to the two-argument form. That form compares fixed digit ranges of both strings as
 * numbers and falls back to string order when they are equal.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.util.Log;

public class MeshOTAVersion {
    public static String[] otaTargetList = {"T3.01.M02.B000"};
    public static int[] otaResList = {};
    private static final String TAG = "OTAVersion";


    /**
     * 最新的目标固件版本号
     */
    public static String getLastVersion() {
        // Needs at least one entry; with an empty array the index is -1 and this throws.
        return otaTargetList[otaTargetList.length - 1];
    }

    public static int getLastRes() {
        return otaResList[otaResList.length - 1];
    }

    public static boolean isHaveOTA(String curVersion) {
        return isHaveOTA(curVersion, getLastVersion());
    }

    /**
     * curVersion < lastVersion
     *
     * @param curVersion 当前固件版本号
     * @param lastVersion 最新固件版本号
     */
    public static boolean isHaveOTA(String curVersion, String lastVersion) {
        try {
            Log.d(TAG, "isHaveOTA() called with: curVersion = [" + curVersion + "], lastVersion = [" + lastVersion + "]");
            // An empty current version gives false. Null, too-short or non-numeric input throws
            // inside the try, which also ends in false.
            if (curVersion.length() > 0) {
                // 版本号格式如 T3.01.M02.B000，依次比较 M 段、B 段和后缀

                String curA = curVersion.substring(7, 9); // 从左到右从一开始 应该 减去一 例01->[0~1]
                // In T3.01.M02.B000, indices 7 to 9 hold "02". For example, current M01 against
                // target M02 returns true here; only equal M values go on to the B digits at
                // indices 11 to 14.
                String lastA = lastVersion.substring(7, 9);
                if (Integer.valueOf(lastA) > Integer.valueOf(curA)) {
                    return true;
                } else if (Integer.valueOf(lastA) < Integer.valueOf(curA)) {
                    return false;
                }

                /*C*/
                String curC = curVersion.substring(11, 14); // 从左到右从一开始 应该 减去一 例01->[0~1]
                String lastC = lastVersion.substring(11, 14);
                if (Integer.valueOf(lastC) > Integer.valueOf(curC)) {
                    return true;
                } else if (Integer.valueOf(lastC) < Integer.valueOf(curC)) {
                    return false;
                }

                /*D*/
                if (curVersion.length() >= 18 && lastVersion.length() >= 18) {
                    String curD = curVersion.substring(15, 16); // 从左到右从一开始 应该 减去一 例01->[0~1]
                    String lastD = lastVersion.substring(15, 16);
                    if (curD.equals(lastD)) {
                        String curE = curVersion.substring(16, 18);
                        String lastE = lastVersion.substring(16, 18);
                        if (Integer.valueOf(lastE) > Integer.valueOf(curE)) {
                            return true;
                        }
                    }
                }


                /*其余情况按字符串比较*/
                if (lastVersion.compareTo(curVersion) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
