package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.dradafen.smart.common.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialised objects as files in the app's files dir, one file per name.
 */
public class FileSystem {

    /**
     * Writes to a temporary file first and renames it over the old one, so a crash while writing
     * leaves the last saved copy intact.
     */
    public static synchronized boolean writeAsObject(Context context, String fileName, Serializable obj) {
        File file = new File(context.getFilesDir(), fileName);
        File tmp = new File(context.getFilesDir(), fileName + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(obj);
        } catch (Exception e) {
            LogUtil.e("FileSystem", "writeAsObject() failed: " + fileName + " " + e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /**
     * Null when the file is missing or cannot be read back, e.g. after a class change.
     */
    public static synchronized Object readAsObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("FileSystem", "readAsObject() failed: " + fileName + " " + e);
            return null;
        }
    }
}
