package com.dradafen.iot.common;

import java.io.File;

/**
 * Size text for the download and cache screens, built on the CommonUtil size helpers.
 */
public class DataCleanManager {

    public static String getFormatSize(double size) {
        return CommonUtil.formatFileSize(size);
    }

    /**
     * Formatted size of a file or of everything under a folder; zero when it cannot be read.
     */
    public static String getFolderSize(File file) {
        try {
            if (file == null || !file.exists()) return getFormatSize(0);
            long size = file.isDirectory() ? CommonUtil.getDirSize(file) : file.length();
            return getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            return getFormatSize(0);
        }
    }
}
