/*
 * Saving, reading and deleting all locate the file through avatarFile, so the same object key
 * always reaches the same file; an avatar is readable only after saveImageFile wrote it under that
 * key.
 */
package com.lorretra.applib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.smart.common.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's avatar cached in the app's files folder, one file per object key, named by the key's
 * MD5.
 */
public class FileUtil {

    /**
     * A changed object key maps to a new file; the old one stays until deleted with its old key.
     */
    private static File avatarFile(Context context, String objectKey) {
        return new File(context.getFilesDir(), Md5Util.md5(objectKey));
    }

    /**
     * The cached avatar, or null when there is none for this key.
     */
    public static Bitmap getImageFile(Context context, String objectKey) {
        // Bad input returns null just like a missing file, so callers cannot tell the two apart.
        if (context == null || TextUtils.isEmpty(objectKey)) {
            return null;
        }
        File file = avatarFile(context, objectKey);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null when the file is not a decodable image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static void saveImageFile(Context context, String objectKey, Bitmap bitmap) {
        if (context == null || TextUtils.isEmpty(objectKey) || bitmap == null) {
            LogUtil.e("FileUtil", "saveImageFile context, objectKey 或 bitmap 为空 objectKey=[" + objectKey + "]");
            return;
        }
        // FileOutputStream overwrites an existing file, so saving again replaces the avatar; the
        // stream is closed even when compress fails.
        try (FileOutputStream out = new FileOutputStream(avatarFile(context, objectKey))) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e("FileUtil", "saveImageFile " + e.getMessage());
        }
    }

    public static void deleteAvatarImageFile(Context context, String objectKey) {
        if (context == null || TextUtils.isEmpty(objectKey)) {
            LogUtil.e("FileUtil", "deleteAvatarImageFile context 或 objectKey 为空 objectKey=[" + objectKey + "]");
            return;
        }
        File file = avatarFile(context, objectKey);
        // A missing file is skipped silently, and the delete result is only logged, not returned.
        if (file.exists()) {
            LogUtil.i("FileUtil", "deleteAvatarImageFile result=" + file.delete());
        }
    }

    /**
     * android.resource://package/type/name for a drawable or mipmap resource.
     */
    public static Uri getUriFromDrawableRes(Context context, int id) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(id) + "/"
                + resources.getResourceTypeName(id) + "/"
                + resources.getResourceEntryName(id));
    }
}
