/*
 * Measures folders recursively, formats byte counts, and empties the internal and external cache
 * folders while keeping the folders themselves.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders.
 */
public class CacheUtil {

    public static long getFolderSize(File file) {
        long size = 0;
        // This is null for a plain file or an unreadable folder, which then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    public static String formatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // 1536 becomes 1.50KB; GB is the last unit, so 2048 GB prints as 2048.00GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(size) + units[unit];
    }

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        // Skipped when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children go first because delete fails on a folder that is not empty.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
