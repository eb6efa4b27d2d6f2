/*
 * Reads a file bundled in the app's assets whole into one string.
 */
package com.lorretra.applib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsFilesUtils {

    /**
     * The whole asset as UTF-8 text; "" when it cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read returns -1, so an asset of any size ends up whole
            // in out.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.error("AssetsFilesUtils", "getFromAssets " + fileName + ": " + e.getMessage());
            // A failed read gives "", the same as an empty asset.
            return "";
        }
    }
}
